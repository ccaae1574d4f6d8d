/*
 * For each data message, stamps the current time, saves a News row through DatabaseHandler, and
 * broadcasts NEW_NOTIFICATION. It then checks that all twelve DIALOG_FIELDS keys are present. Only
 * if they are does it copy every data entry into extras and start Dailoge_Text.
 */
package com.github.evtevia.Notification.Push;

import android.content.Intent;

import com.github.evtevia.Notification.Database.DatabaseHandler;
import com.github.evtevia.Notification.Database.News;
import com.github.evtevia.Notification.UI.Dailoge_Text;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Stores each incoming message as News and tells the open screens; a message that carries the
 * fields of Dailoge_Text also opens that dialog with them.
 */
public class FCMMessagingService extends FirebaseMessagingService {

    private static final String[] DIALOG_FIELDS = {"title_text_color", "button1_color", "button1_text_color",
            "button2_text_color", "button2_color", "button1_text", "button2_text", "title", "bgcolor",
            "btn_seprator", "title_bgcolor", "user_field"};

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // The pattern gives day, short month name, year and 24-hour time, in the device's default
        // locale.
        String date = new SimpleDateFormat("dd-MMM-yyyy HH:mm").format(new Date());
        new DatabaseHandler(this).addContact(new News(-1, field(data, "title"), date,
                field(data, "image"), field(data, "link"), field(data, "type")));
        // setPackage confines the broadcast to receivers in this app.
        sendBroadcast(new Intent(FCMActivity.NEW_NOTIFICATION).setPackage(getPackageName()));

        boolean dialog = true;
        for (String key : DIALOG_FIELDS) {
            // One missing key makes this false for good; a key that is present counts even when
            // its value is empty.
            dialog = dialog && data.containsKey(key);
        }
        if (dialog) {
            Intent intent = new Intent(this, Dailoge_Text.class);
            for (Map.Entry<String, String> entry : data.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
            // NEW_TASK is required because a Service, not an Activity, starts the dialog.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private static String field(Map<String, String> data, String key) {
        // A missing key is stored as an empty string.
        return data.containsKey(key) ? data.get(key) : "";
    }
}
