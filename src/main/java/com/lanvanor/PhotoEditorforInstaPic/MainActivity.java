/*
 * Hosts the home fragment in home_container. It adds the fragment only on first creation and finds
 * the restored one after a recreation, so homeFragment always refers to the fragment on screen. A
 * successful UCrop result opens OneCollageFrame with that fragment's position and the cropped file
 * path. Each menu item maps to one screen class, started the same way. Back opens
 * RecomendedAppsDialog and finishes this activity.
 */
package com.lanvanor.PhotoEditorforInstaPic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.github.evtevia.Notification.UI.Notification_MainActivity;
import com.github.evtevia.Notification.UI.PreferenceActivity;
import com.lanvanor.PhotoEditorforInstaPic.collage.OneCollageFrame;
import com.lanvanor.PhotoEditorforInstaPic.exit.RecomendedAppsDialog;
import com.lanvanor.PhotoEditorforInstaPic.exit.RecommandedAppsActivity;
import com.yalantis.ucrop.UCrop;

/**
 * The home screen: it shows TabOneFragmentHomeActivity, opens the other screens from its menu,
 * ends Insta Square's crop in OneCollageFrame, and sends Back to the exit screen.
 */
public class MainActivity extends AppCompatActivity {

    private TabOneFragmentHomeActivity homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a restore, the fragment manager has already re-added the fragment, so adding again
        // would stack a second copy.
        if (savedInstanceState == null) {
            homeFragment = new TabOneFragmentHomeActivity();
            getSupportFragmentManager().beginTransaction().add(R.id.home_container, homeFragment).commit();
        } else {
            homeFragment = (TabOneFragmentHomeActivity) getSupportFragmentManager().findFragmentById(R.id.home_container);
        }
    }

    /**
     * The home fragment starts the crop with this activity, so the crop comes back here and
     * opens the one-photo frame of the fragment's position; other results go on to the fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled crops, and every other request code, only pass through super, which forwards
        // them to the fragments.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, OneCollageFrame.class);
            // The fragment's position field is read when the result arrives.
            intent.putExtra("Position", homeFragment.position);
            // getPath turns the crop's output file Uri into a file path.
            intent.putExtra("Path", UCrop.getOutput(data).getPath());
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> screen;
        switch (item.getItemId()) {
            case R.id.menu_privacy:
                screen = PrivacyPolicyActivity.class;
                break;
            case R.id.menu_offers:
                screen = OfferWebViewActivity.class;
                break;
            case R.id.menu_gallery:
                screen = GalleryWebViewActivity.class;
                break;
            case R.id.menu_recommended:
                screen = RecommandedAppsActivity.class;
                break;
            case R.id.menu_notifications:
                screen = Notification_MainActivity.class;
                break;
            case R.id.menu_settings:
                screen = PreferenceActivity.class;
                break;
            // Unknown ids fall through to the default handling instead of starting a screen.
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this, screen));
        return true;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, RecomendedAppsDialog.class));
        // finish removes this screen from the back stack, so leaving the dialog does not return
        // here.
        finish();
    }
}
