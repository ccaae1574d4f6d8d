/* Stand-in for the AppLovin SDK (not served): an ad never fills. */
package com.applovin.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class AppLovinSdkUtils {
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void safePopulateImageView(ImageView imageView, Uri uri, int maxSize) {
        // Ignores maxSize, unlike the AppLovin SDK, which scales the image down to it.
        imageView.setImageURI(uri);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
