/*
 * Immutable row of a winners list: an image url, a name and points, all as strings; only its own
 * package can construct one.
 */
package net.kt.el3abeksab.winners;

public class WinnersModel {
    private String image_url;
    private String name;
    private String points;

    WinnersModel(String image_url, String name, String points) {
        this.image_url = image_url;
        this.name = name;
        this.points = points;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }
}
