/*
 * Takes a message and discards it; constructing one has no other effect.
 */
package net.kt.el3abeksab.helper;

public class Echo {
    public Echo(String msg){
    }
}
