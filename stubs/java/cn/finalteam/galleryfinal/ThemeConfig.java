/* Small working replacement for GalleryFinal (cn.finalteam, not served): only the members the app calls. */
package cn.finalteam.galleryfinal;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * The picker's looks. The plain picker has no title bar, crop controls, folder list or buttons
 * of its own style, so it uses only the check colour (the frame around a taken photo).
 */
public class ThemeConfig {

    private final int checkSelectedColor;

    private ThemeConfig(Builder builder) {
        checkSelectedColor = builder.checkSelectedColor;
    }

    int getCheckSelectedColor() {
        return checkSelectedColor;
    }

    public static class Builder {
        private int checkSelectedColor = Color.BLUE;

        public Builder setFabNornalColor(int color) {
            return this;
        }

        public Builder setFabPressedColor(int color) {
            return this;
        }

        public Builder setEditPhotoBgTexture(Drawable drawable) {
            return this;
        }

        public Builder setPreviewBg(Drawable drawable) {
            return this;
        }

        public Builder setTitleBarTextColor(int color) {
            return this;
        }

        public Builder setCropControlColor(int color) {
            return this;
        }

        public Builder setTitleBarBgColor(int color) {
            return this;
        }

        public Builder setIconFolderArrow(int resId) {
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            checkSelectedColor = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
