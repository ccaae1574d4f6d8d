package com.lanvanor.PhotoEditorforInstaPic.bost;

/**
 * One cell of a tool's category grid: its thumbnail and its index as a string.
 */
public class ArrayListForCheckBOSTCatagory {

    private int drawableThumb;
    private boolean type;
    private String ID;

    public int getDrawableThumb() {
        return drawableThumb;
    }

    public void setDrawableThumb(int drawableThumb) {
        this.drawableThumb = drawableThumb;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
