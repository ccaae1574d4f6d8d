package com.lanvanor.PhotoEditorforInstaPic.Model;

/**
 * One recommended app of the app lists: its name, icon file, store link and shown rating.
 */
public class RecomendedAppModel {

    private String name;
    private String icon;
    private String link;
    private float rating;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
}
