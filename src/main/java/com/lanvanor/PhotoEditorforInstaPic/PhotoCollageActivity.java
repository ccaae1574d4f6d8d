/*
 * Shows a full-screen, tabbed screen of collage grid fragments with a banner ad and an
 * interstitial ad. The MEDIATION preference is read once in onCreate and chooses AdMob or Facebook
 * helpers for both ads; onBackPressed reads the same value later. A back press shows the
 * interstitial if it has loaded, and closing that ad finishes the activity. If no ad has loaded,
 * the activity finishes at once. The tabs come from a ViewPager whose adapter holds five grid
 * fragments, ordered from six down to two.
 */
package com.lanvanor.PhotoEditorforInstaPic;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Constant_ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Custom_Admob_Full_Ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Custom_Banner_Ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Custom_Fb_Full_Ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.SharePrefUtils;
import com.lanvanor.PhotoEditorforInstaPic.collage.FiveCollageGrid;
import com.lanvanor.PhotoEditorforInstaPic.collage.FourCollageGrid;
import com.lanvanor.PhotoEditorforInstaPic.collage.SixCollageGrid;
import com.lanvanor.PhotoEditorforInstaPic.collage.ThreeCollageGrid;
import com.lanvanor.PhotoEditorforInstaPic.collage.TwoCollageGrid;

import java.util.ArrayList;
import java.util.List;

public class PhotoCollageActivity extends AppCompatActivity {

    Toolbar toolbar;
    private Custom_Banner_Ad customBannerAd;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private LinearLayout mAdView;
    private String mediation;
    /**
     * Holds whichever interstitial helper matches the mediation choice; it is typed as Object so
     * either class fits, and users check it with instanceof before casting.
     */
    private Object full_ad;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The title feature and fullscreen flag are set before super.onCreate and setContentView,
        // because a window feature must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.photo_collage_activity);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photo Collage");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Defaults to "0" when nothing is stored, so AdMob is the default path; any other stored
        // value selects Facebook.
        mediation = SharePrefUtils.getString(Constant_ad.MEDIATION, "0");

        mAdView=findViewById(R.id.ad_linear1);
        customBannerAd=new Custom_Banner_Ad();

        if(mediation.equals("0")){
            customBannerAd.reload_admob_banner_Ad(this,mAdView);
            load_admob_full_ad();
        }else {
            customBannerAd.reload_fb_banner_Ad(this,mAdView);
            load_fb_full_ad();
        }

        mDeclaration();
    }

    /**
     * Each call builds a new AdMob helper, replaces full_ad with it, registers the listener and
     * starts loading.
     */
    public void load_admob_full_ad(){
        full_ad = new Custom_Admob_Full_Ad();
        ((Custom_Admob_Full_Ad) full_ad).setMyNativeAdListener(new Custom_Admob_Full_Ad.MyAdViewAdListener() {
            @Override
            public void onAdClosed() {
                Log.e("TAG","Interstitial ad Close.");
                // After a back press this close event is the way out of the screen, so the
                // activity finishes here; full_ad is first pointed at a freshly loading helper.
                load_admob_full_ad();
                finish();
            }

            @Override
            public void onAdFailedToLoad() {
                Log.e("TAG","Interstitial ad Failed.");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("TAG","Interstitial ad Left.");
            }

            @Override
            public void onAdLoaded() {
                Log.e("TAG","Interstitial ad Loaded.");
            }

            @Override
            public void onAdOpened() {
                Log.e("TAG","Interstitial ad Open.");
            }
        });
        ((Custom_Admob_Full_Ad) full_ad).reload_admob_full_Ad(this);
    }

    /**
     * Facebook counterpart of load_admob_full_ad; its listener behaves the same, so closing the ad
     * reloads a helper and finishes.
     */
    public void load_fb_full_ad(){
        full_ad = new Custom_Fb_Full_Ad();
        ((Custom_Fb_Full_Ad) full_ad).setMyNativeAdListener(new Custom_Fb_Full_Ad.MyAdViewAdListener() {
            @Override
            public void onAdClosed() {
                Log.e("TAG","Interstitial ad Close.");
                load_fb_full_ad();
                finish();
            }

            @Override
            public void onAdFailedToLoad() {
                Log.e("TAG","Interstitial ad Failed.");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("TAG","Interstitial ad Left.");
            }

            @Override
            public void onAdLoaded() {
                Log.e("TAG","Interstitial ad Loaded.");
            }

            @Override
            public void onAdOpened() {
                Log.e("TAG","Interstitial ad Open.");
            }
        });

        ((Custom_Fb_Full_Ad) full_ad).reload_fb_full_Ad(this);

    }

    private void mDeclaration() {
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        setupViewPager(mViewPager);
        // A limit of 6 covers all five pages, so no grid fragment is destroyed while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(6);
    }

    /**
     * Tab order follows the order of the addFragment calls, so position 0 is the six-photo grid;
     * setupWithViewPager takes the tab labels from getPageTitle.
     */
    private void setupViewPager(ViewPager viewpager) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
          adapter.addFragment(new SixCollageGrid(), "Six");
          adapter.addFragment(new FiveCollageGrid(), "Five");
          adapter.addFragment(new FourCollageGrid(), "Four");
          adapter.addFragment(new ThreeCollageGrid(), "Three");
          adapter.addFragment(new TwoCollageGrid(), "Two");
        viewpager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow goes through onBackPressed, so it also shows the
                // interstitial.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if(mediation.equals("0")){
            if((full_ad instanceof Custom_Admob_Full_Ad)){
                if(((Custom_Admob_Full_Ad) full_ad).isLoaded()){
                    ((Custom_Admob_Full_Ad) full_ad).show_admob_full_Ad(this);
                }else {
                    finish();
                    super.onBackPressed();
                }

            }
        }else {
            if((full_ad instanceof Custom_Fb_Full_Ad)){
                if(((Custom_Fb_Full_Ad) full_ad).isLoaded()){
                    ((Custom_Fb_Full_Ad) full_ad).show_fb_full_Ad(this);
                }else {
                    finish();
                    super.onBackPressed();
                }

            }
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists filled together by addFragment, so index i
     * in each list belongs to the same page; getCount reads the fragment list.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragments = new ArrayList<>();

        List<String> titles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
