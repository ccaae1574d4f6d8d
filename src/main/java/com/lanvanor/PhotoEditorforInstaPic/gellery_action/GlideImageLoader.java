/*
 * The picker's thumbnail loader: GalleryFinal hands it a picture's path and the cell's ImageView,
 * and Glide decodes the file at the cell's size, showing the default drawable until it is ready.
 */
package com.lanvanor.PhotoEditorforInstaPic.gellery_action;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import cn.finalteam.galleryfinal.ImageLoader;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height) {
        Glide.with(activity)
                .load(new File(path))
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .override(width, height)
                .centerCrop()
                .into(imageView);
    }
}
