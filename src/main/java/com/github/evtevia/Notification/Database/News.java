/*
 * Immutable holder for one notification row. The constructor takes every column, and only getters
 * follow.
 */
package com.github.evtevia.Notification.Database;

/**
 * One stored notification; id is -1 until the database gives it one.
 */
public class News {

    /**
     * This mirrors the id column; deleteContact finds the row by this value alone.
     */
    private int id;
    private String name, date, image, link, type;

    public News(int id, String name, String date, String image, String link, String type) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.image = image;
        this.link = link;
        this.type = type;
    }

    public int getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }
}
