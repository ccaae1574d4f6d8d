package com.lanvanor.PhotoEditorforInstaPic.bost;

/**
 * One cell of a tool's item grid: the thumbnail shown and the drawable applied when tapped.
 */
public class ArrayListForCheckBOSTItem {

    private String ID;
    private boolean type;
    private int drawableThumb;
    private int drawableOrignal;

    public void setID(String ID) {
        this.ID = ID;
    }

    public boolean getType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public int getDrawableThumb() {
        return drawableThumb;
    }

    public void setDrawableThumb(int drawableThumb) {
        this.drawableThumb = drawableThumb;
    }

    public int getDrawableOrignal() {
        return drawableOrignal;
    }

    public void setDrawableOrignal(int drawableOrignal) {
        this.drawableOrignal = drawableOrignal;
    }
}
