/*
 * Plain holder for one recommended-app entry: six strings and a float rating with matching getters
 * and setters. Nothing is validated, and a setter stores exactly what it is given.
 */
package com.lanvanor.PhotoEditorforInstaPic.exit;

/**
 * One recommended app of the server's reply, with the rating the adapters give it for display.
 */
public class RecommandDatabaseModel {

    /**
     * These strings stay null until their setters are called.
     */
    private String name, icon, icon2, icon3, link, type;
    /**
     * The rating stays 0.0f until setRating is called.
     */
    private float rating;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon2() {
        return icon2;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public String getIcon3() {
        return icon3;
    }

    public void setIcon3(String icon3) {
        this.icon3 = icon3;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
}
