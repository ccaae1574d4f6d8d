package com.github.evtevia.Notification.Push;

import android.content.Context;
import android.provider.Settings;

/**
 * The id under which the server knows this device.
 */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
