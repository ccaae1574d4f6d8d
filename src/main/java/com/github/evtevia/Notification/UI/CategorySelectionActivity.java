/*
 * Screen whose creation runs the parent setup and then inflates its category-selection layout,
 * with no further logic.
 */
package com.github.evtevia.Notification.UI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lanvanor.mylibrary.R;

public class CategorySelectionActivity extends AppCompatActivity {

    private DisplayImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Placed after super.onCreate so the base activity is initialized before the view is
        // inflated.
        setContentView(R.layout.notification_activity_category_selection);

    }

}
