package com.lanvanor.PhotoEditorforInstaPic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

/**
 * Connection check and the offline dialog of the screens that load from the network.
 */
public class Utility {

    public static boolean isConnectivityAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shows the message with a Retry button, which reports true through
     * onTaskCompleted(Boolean); the screen's loadData then checks the connection again.
     */
    public static void alertDialog(Activity activity, final OnTaskCompleted onTaskCompleted, String message) {
        new AlertDialog.Builder(activity)
                .setTitle("No connection")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onTaskCompleted.onTaskCompleted(true);
                    }
                })
                .show();
    }
}
