/*
 * Holds one chat message and its sender, visible only within this package.
 */
package net.kt.el3abeksab.messages;

public class MessagesModel {
    String sender;
    String message;

    MessagesModel(String sender, String message) {
        this.sender = sender;
        this.message = message;
    }
}
