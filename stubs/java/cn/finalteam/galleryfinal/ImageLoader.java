/* Small working replacement for GalleryFinal (cn.finalteam, not served): only the members the app calls. */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.Serializable;

/** What the picker calls to show the thumbnail of a picture file (the app gives a Glide one). */
public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height);
}
