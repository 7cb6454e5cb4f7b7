/*
 * Builds the main menu. On creation it starts the ad setup, loads the banner and the interstitial,
 * and copies three stored settings into static fields that Utils and Website read later. It then
 * wires six entries through open and five actions through Utils. The banner is resumed on each
 * resume and destroyed before the activity finishes tearing down.
 */
package com.Evrozo.AlMueaqly.devismail.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.Evrozo.AlMueaqly.devismail.Helper.ApplicationPrefs;
import com.Evrozo.AlMueaqly.devismail.Helper.Utils;
import com.Evrozo.AlMueaqly.devismail.R;
import com.Evrozo.AlMueaqly.devismail.utils.AdsManager;

/**
 * The main menu: one entry for each list, the favourites and the website, and the share, rate,
 * more apps, privacy policy and report bugs actions. Back sends the app to the home screen.
 */
public class Home extends AppCompatActivity {

    /**
     * Taken from the stored settings each time the menu is created; Utils and Website read them.
     */
    public static String more_apps = "";
    /**
     * These static copies are refreshed only in onCreate, so a change to the stored settings shows
     * up on the next creation of Home.
     */
    public static String policy = "";
    public static String Link_SITEWEB = "";

    AdsManager adsManager;
    ApplicationPrefs applicationPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        adsManager = new AdsManager(this);
        applicationPrefs = new ApplicationPrefs(getApplicationContext());
        // The ads are initialised and the consent status updated before any banner or interstitial
        // load is requested.
        adsManager.initializeAd();
        adsManager.updateConsentStatus();
        adsManager.loadBannerAd(true);
        // The interstitial uses the interval kept in the stored settings.
        adsManager.loadInterstitialAd(true, applicationPrefs.getInterstitialAdInterval());

        more_apps = applicationPrefs.getMoreapps();
        policy = applicationPrefs.getPrivacy();
        Link_SITEWEB = applicationPrefs.getWEBUrl();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title text is set only when the toolbar actually became the action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            TextView title = findViewById(R.id.toolbar_title);
            title.setText(R.string.app_name);
        }

        open(R.id.menu_list, MenuList.class);
        open(R.id.m_list, mList.class);
        open(R.id.m_list1, mList1.class);
        open(R.id.m_list_ad3iya, mListAd3iya.class);
        open(R.id.menu_fav, MenuFav.class);
        open(R.id.website, Website.class);
        findViewById(R.id.share_app).setOnClickListener(v -> Utils.setShareApplication(this));
        findViewById(R.id.rate_app).setOnClickListener(v -> Utils.setRateApplication(this));
        findViewById(R.id.more_apps).setOnClickListener(v -> Utils.setMoreApps(this));
        findViewById(R.id.privacy_policy).setOnClickListener(v -> Utils.setPrivacyPolicyApplication(this));
        findViewById(R.id.report_bugs).setOnClickListener(v -> Utils.setReportBugs(this));
    }

    /**
     * Every menu entry shares this handler, which plays the view animation and then starts the
     * screen for that entry.
     */
    private void open(int id, Class<?> screen) {
        findViewById(id).setOnClickListener(v -> {
            Utils.setAnimationViews(v);
            startActivity(new Intent(this, screen));
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity; Utils starts the home-category intent, so Home stays
        // alive underneath.
        Utils.minimizeApp(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        adsManager.resumeBannerAd(true);
    }

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy runs.
        adsManager.destroyBannerAd();
        super.onDestroy();
    }
}
