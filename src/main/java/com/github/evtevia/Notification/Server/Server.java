package com.github.evtevia.Notification.Server;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.evtevia.Notification.Push.DeviceUtils;
import com.github.evtevia.Notification.Push.PushUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Addresses of the app's server and the registration of this device's token. The system property
 * "notification.server" replaces ServerConfig.BASE_URL, e.g. http://127.0.0.1:8080 for the
 * stand-in server in stubs/server.
 */
public class Server {

    public static String getAbsoluteUrl(String relativeUrl) {
        return System.getProperty("notification.server", ServerConfig.BASE_URL) + relativeUrl;
    }

    /**
     * Posts the token; the API key of the reply is kept under PushUser.API_KEY in the "GCM"
     * preferences, where Dailoge_Text reads it.
     */
    public static void updateToken(final Context context, String token) {
        AndroidNetworking.post(getAbsoluteUrl(ServerConfig.REGISTRATION_URL))
                .addBodyParameter(PushUser.TOKEN, "" + token)
                .addBodyParameter(PushUser.APP_CODE, PushUser.APP_CODE_VALUE)
                .addBodyParameter(PushUser.APP_ANDROID_ID, "" + DeviceUtils.getDeviceId(context))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            context.getSharedPreferences("GCM", Activity.MODE_PRIVATE).edit()
                                    .putString(PushUser.API_KEY, response.getString(PushUser.API_KEY))
                                    .commit();
                        } catch (JSONException e) {
                            Log.e("Server", "No API key in " + response);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Server", "" + anError);
                    }
                });
    }
}
