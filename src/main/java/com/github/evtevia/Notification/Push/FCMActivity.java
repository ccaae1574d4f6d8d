package com.github.evtevia.Notification.Push;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that follow incoming notifications.
 */
public class FCMActivity extends AppCompatActivity {

    /**
     * Broadcast by FCMMessagingService after it stores a message.
     */
    public static final String NEW_NOTIFICATION = "com.github.evtevia.Notification.NEW_NOTIFICATION";
}
