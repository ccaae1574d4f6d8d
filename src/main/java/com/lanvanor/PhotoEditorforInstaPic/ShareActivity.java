/*
 * Shows a swipeable pager of saved photo files and lets the user share the visible one, open it in
 * the filter editor, or delete it. The file paths come from the launching intent and are kept in
 * static fields, and the pager's position decides which path each action uses. Editing starts
 * FilterActivity for a result, and onActivityResult copies the edited file back over the original.
 * onResume then rebuilds the pager and restores currentPage. A page-change listener keeps
 * currentPage in step with swipes. A banner ad is loaded when the screen is created, and another
 * inside the delete dialog.
 */
package com.lanvanor.PhotoEditorforInstaPic;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Constant_ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Custom_Banner_Ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.SharePrefUtils;
import com.lanvanor.PhotoEditorforInstaPic.bost.AllStaticData;
import com.lanvanor.PhotoEditorforInstaPic.edit.FilterActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ShareActivity extends AppCompatActivity {

    CustomPagerAdapter pagerAdapter;
    ViewPager viewPager;

    ImageView backgroundBlurLayer;
    ImageView leftArrow;
    ImageView rightArrow;
    ImageView instagramIcon;
    ImageView facebookIcon;
    ImageView whatsAppIcon;
    ImageView moreIcon;

    /**
     * Index of the shown page. It starts from the "current" extra (default 0) and is updated on
     * page selection and before share and edit. The arrows and delete read it instead of asking
     * the pager.
     */
    Integer currentPage;

    /**
     * Static, so these arrays outlive one activity instance; they are only reassigned when the
     * launching intent lacks "ImagePath".
     */
    static String[] fileNames;
    static ArrayList<String> filePaths;

    private LinearLayout mAdView;

    /**
     * Loads the screen's banner; mediation picks which ad network it asks.
     */
    private Custom_Banner_Ad customBannerAd;
    private String mediation;

    private RelativeLayout adContainer;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        //Remove notification bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature and fullscreen flags are set before setContentView, since Android
        // rejects requestWindowFeature once content has been added.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photo Share");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Initialize Controls
        backgroundBlurLayer = (ImageView)findViewById(R.id.BackgroundBlurLayer);
        leftArrow = (ImageView)findViewById(R.id.arrow_left);
        rightArrow = (ImageView)findViewById(R.id.arrow_right);
        facebookIcon = (ImageView)findViewById(R.id.facebook);
        instagramIcon = (ImageView)findViewById(R.id.instagram);
        whatsAppIcon = (ImageView)findViewById(R.id.whatsapp);
        moreIcon = (ImageView)findViewById(R.id.more);

        // A missing preference reads as "0", which selects the AdMob banner below.
        mediation = SharePrefUtils.getString(Constant_ad.MEDIATION, "0");
        mAdView = (LinearLayout) findViewById(R.id.ad_linear1);
        customBannerAd = new Custom_Banner_Ad();
        // AdMob banner when mediation is "0", Facebook banner otherwise
        if (mediation.equals("0"))
            customBannerAd.reload_admob_banner_Ad(ShareActivity.this, mAdView);
        else customBannerAd.reload_fb_banner_Ad(ShareActivity.this, mAdView);


        backgroundBlurLayer  = (ImageView)findViewById(R.id.BackgroundBlurLayer);
        // The blurred backdrop comes from a drawable id held in AllStaticData.
        backgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);

        // Collect Intents
        currentPage = getIntent().getIntExtra("current", 0);	// get the current page

        // When "ImagePath" is present the lists are left as they are, so the pager shows whatever
        // the static fields already hold.
        if(!getIntent().hasExtra("ImagePath")) {
            filePaths = (ArrayList<String>) getIntent().getSerializableExtra("FilePathStrings"); // get ArrayList of file paths
            fileNames = getIntent().getStringArrayExtra("FileNameStrings");		// get names
        }

        // Setup Listeners

        facebookIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                currentPage = viewPager.getCurrentItem();
                Uri uri = Uri.fromFile(new File(filePaths.get(viewPager.getCurrentItem())));
                createFacebookAppIntent("image/*", uri, "");
            }
        });

        instagramIcon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                currentPage = viewPager.getCurrentItem();
                Uri uri = Uri.fromFile(new File(filePaths.get(viewPager.getCurrentItem())));
                createInstagramIntent("image/*", uri, "");

            }
        });

        whatsAppIcon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                currentPage = viewPager.getCurrentItem();
                Uri uri = Uri.fromFile(new File(filePaths.get(viewPager.getCurrentItem())));
                createWhatsAppIntent("image/*", uri, "");
            }
        });

        moreIcon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                currentPage = viewPager.getCurrentItem();

                Uri uri = Uri.fromFile(new File(filePaths.get(viewPager.getCurrentItem())));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(share, "Share photo"));
            }
        });

        pagerAdapter = new CustomPagerAdapter(this, filePaths);
        viewPager = (ViewPager)findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // Opens on the page requested by the caller; onResume applies currentPage again.
        viewPager.setCurrentItem(currentPage, true);

        leftArrow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // On page 0 the left arrow does nothing, which keeps the index from going
                // negative.
                if (currentPage != 0)
                    viewPager.setCurrentItem(currentPage - 1, true);
            }
        });

        rightArrow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Stops at the last index, e.g. with 3 files and page 2 the right arrow does
                // nothing.
                if (currentPage != filePaths.size() - 1)
                    viewPager.setCurrentItem(currentPage + 1, true);
            }
        });

    }
    Toolbar toolbar;
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent returnedIntent) {
        // Any cancelled or failed result is dropped. Request code 0 is the edit launched from the
        // options menu.
        if (resultCode != RESULT_OK) {
            return;
        }
        if ((requestCode == 0) && (resultCode == RESULT_OK)) {
            // The editor returns the edited image as a Uri string under "ImageUri"; only its path
            // part is used to open the temp file.
            String tempPath = Uri.parse(returnedIntent.getStringExtra("ImageUri")).getPath();
            BufferedInputStream reader = null;
            BufferedOutputStream writer = null;
            try {
                reader = new BufferedInputStream(new FileInputStream(tempPath));
                // Append is false, so the edited bytes replace the original file at the current
                // item in place. onResume, which runs after this, rebuilds the pager so the change
                // is shown.
                writer = new BufferedOutputStream(new FileOutputStream(filePaths.get(viewPager.getCurrentItem()), false));
                // Copies in 1024-byte chunks until read returns -1, e.g. a 2500-byte file is
                // written as 1024, 1024 and 452 bytes.
                byte[] buff = new byte[1024];
                int len = reader.read(buff);
                while (len != -1) {
                    writer.write(buff, 0, len);
                    len = reader.read(buff);
                }

            } catch (IOException e) {
                // A failed copy may leave the original file partly overwritten, so the user is
                // told the edit was not saved.
                Toast.makeText(this, "The edited image was not saved", Toast.LENGTH_SHORT).show();
            } finally
            {
                // Both streams are closed in finally so a failed copy still releases the files;
                // a failed close, which can lose the last bytes, is reported too.
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e) {
                    Toast.makeText(this, "The edited image was not saved", Toast.LENGTH_SHORT).show();
                }
            }


        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home)
        {
            // The toolbar's up arrow closes the screen without setting a result.
            finish();
        }
        else if (id == R.id.action_edit)
        {

            Intent i = new Intent(ShareActivity.this, FilterActivity.class);
            Uri uri = Uri.fromFile(new File(filePaths.get(viewPager.getCurrentItem())));
            Log.e("ImageUri",""+uri.toString());
            i.putExtra("ImageUri",uri.toString());
            // Request code 0 is what onActivityResult checks. currentPage is saved so onResume
            // returns to the edited page.
            startActivityForResult(i, 0);
            currentPage = viewPager.getCurrentItem();
        }
        else if(id == R.id.action_delete)
        {
            // Delete targets currentPage, which the page listener keeps equal to the visible page.
            exitDialog(filePaths.get(currentPage));

        }
        // Returns the superclass answer for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }


    private void createInstagramIntent(String type, Uri mediaPath, String caption) {
        // Create the new Intent using the 'Send' action.
        Intent share = new Intent(Intent.ACTION_SEND);

        // Set the MIME type
        share.setType(type);

        // Add the URI to the Intent.
        share.putExtra(Intent.EXTRA_STREAM, mediaPath);

        // EXTRA_TEXT is sent empty here; the caption parameter is not read in this method or the
        // Facebook one.
        share.putExtra(Intent.EXTRA_TEXT, "");

        // setPackage limits the chooser to the Instagram app, so only that target is offered.
        share.setPackage("com.instagram.android");

        startActivity(Intent.createChooser(share, "Share to"));
    }

    private void createFacebookAppIntent(String type, Uri mediaPath, String caption) {
        // Create the new Intent using the 'Send' action.
        Intent share = new Intent(Intent.ACTION_SEND);

        // Set the MIME type
        share.setType(type);

        // Add the URI to the Intent.
        share.putExtra(Intent.EXTRA_STREAM, mediaPath);

        share.putExtra(Intent.EXTRA_TEXT, "");

        share.setPackage("com.facebook.katana");

        startActivity(Intent.createChooser(share, "Share to"));
    }

    private void createWhatsAppIntent(String type, Uri mediaPath, String caption) {
        // Create the new Intent using the 'Send' action.
        Intent share = new Intent(Intent.ACTION_SEND);

        // Set the MIME type
        share.setType(type);

        // Add the URI to the Intent.
        share.putExtra(Intent.EXTRA_STREAM, mediaPath);

        // Unlike the other two helpers, the caption is passed through; the only caller gives "".
        share.putExtra(Intent.EXTRA_TEXT, caption);

        share.setPackage("com.whatsapp");

        startActivity(Intent.createChooser(share, "Share to"));
    }




    @Override
    public void onResume()
    {
        super.onResume();
        // Runs after onCreate and again after returning from the editor. Re-setting the adapter
        // rebuilds the pages so an overwritten file is shown, and the saved currentPage is
        // restored.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage, true);
        // A new listener is added on every resume; each one writes the same position into
        // currentPage.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage matching swipes so the arrows and delete act on the visible
                // photo.
                currentPage = position;
            }
        });
    }


    /**
     * Asks for confirmation before deleting img_path, and shows an AppLovin 250 banner inside the
     * dialog.
     */
    public void exitDialog(final String img_path) {
        //using custom dialog
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.delete_dialog);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clears the blur-behind flag so the screen behind the dialog is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        // The dialog spans the full width and is only as tall as its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView NO_Exit = (TextView) dialog.findViewById(R.id.txtNoExit);
        TextView YES_Exit = (TextView) dialog.findViewById(R.id.txtYesExit);

        YES_Exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a successful delete returns RESULT_OK with "img_path" for the caller, drops
                // the path from the list and closes the screen. If the delete fails, the dialog
                // stays open and nothing changes.
                if (new File(img_path).delete())
                {
                    Intent i = new Intent();
                    i.putExtra("img_path", img_path);
                    setResult(RESULT_OK, i);
                    // remove(Object) matches by string equality and removes only the first
                    // matching entry.
                    filePaths.remove(img_path);
                    dialog.dismiss();
                    finish();
                }
            }
        });

        NO_Exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        dialog.show();

        // The ad container belongs to the dialog's layout, so it is found through the dialog, not
        // the activity.
        adContainer = (RelativeLayout)dialog.findViewById(R.id.native_banner_ad_container);

        //AppLovin Banner250
        new Custom_Banner_Ad().reload_AppLovin_banner250_Ad(ShareActivity.this,adContainer);
    }

}
