/* Small working replacement for GalleryFinal (cn.finalteam, not served): only the members the app calls. */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Keeps the one global configuration set by init and opens PhotoSelectActivity, which hands the
 * picked paths to the callback of the latest open call.
 */
public class GalleryFinal {

    private static CoreConfig mCoreConfig;
    private static OnHanlderResultCallback mCallback;
    private static int mRequestCode;

    public static void init(CoreConfig coreConfig) {
        mCoreConfig = coreConfig;
    }

    /** Opens the picker for one photo. The picker offers no camera, edit or crop, so functionConfig changes nothing. */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, false, 1, callback);
    }

    /** Opens the picker for up to maxSize photos. */
    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        open(requestCode, true, maxSize, callback);
    }

    private static void open(int requestCode, boolean muti, int maxSize, OnHanlderResultCallback callback) {
        if (mCoreConfig == null) {
            if (callback != null) {
                callback.onHanlderFailure(requestCode, "Please init GalleryFinal first");
            }
            return;
        }
        mCallback = callback;
        mRequestCode = requestCode;
        Intent intent = new Intent(mCoreConfig.getContext(), PhotoSelectActivity.class);
        intent.putExtra(PhotoSelectActivity.EXTRA_MUTI, muti);
        intent.putExtra(PhotoSelectActivity.EXTRA_MAX_SIZE, maxSize);
        if (!(mCoreConfig.getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mCoreConfig.getContext().startActivity(intent);
    }

    static CoreConfig getCoreConfig() {
        return mCoreConfig;
    }

    /** Called by the picker once the user has taken the photos. */
    static void deliver(List<PhotoInfo> resultList) {
        OnHanlderResultCallback callback = mCallback;
        mCallback = null;
        if (callback != null) {
            callback.onHanlderSuccess(mRequestCode, resultList);
        }
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
