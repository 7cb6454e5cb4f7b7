/*
 * Splash screen that animates its views, fetches an online list from Config.JSON_URL, and then
 * opens Home, sometimes after an app-open ad. A successful fetch with a non-null result stores the
 * list in the static onlinePlayList. A failed fetch, or prefs that disable the ad, open Home after
 * a 2000 ms delay. When the ad is attempted, three flags coordinate a 200 ms timer with the ad's
 * shown and dismissed callbacks, so Home opens only after both have finished.
 */
package com.Evrozo.AlMueaqly.devismail.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Evrozo.AlMueaqly.devismail.Config;
import com.Evrozo.AlMueaqly.devismail.DataList;
import com.Evrozo.AlMueaqly.devismail.Helper.ApplicationPrefs;
import com.Evrozo.AlMueaqly.devismail.Helper.ConnectionHelper;
import com.Evrozo.AlMueaqly.devismail.R;
import com.Evrozo.AlMueaqly.devismail.activities.Interfaces.OnConnectionListener;
import com.Evrozo.AlMueaqly.devismail.utils.AdsManager;
import com.Evrozo.AlMueaqly.devismail.utils.AppOpenAdManager;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.ArrayList;
import java.util.List;

public class Splash extends AppCompatActivity {

    public static final String TAG = "Splash";
    TextView textView1, textView2;
    Animation top, bottom;
    private RelativeLayout img1;
    AdsManager adsManager;
    /**
     * This field is static, so it outlives the activity. A null fetch result leaves it at its
     * previous value, which starts out empty.
     */
    public static List<DataList> onlinePlayList = new ArrayList<>();
    private boolean isAdShown = false;
    private boolean isAdDismissed = false;
    private boolean isLoadCompleted = false;
    boolean isForceOpenAds;
    protected String link;
    private ApplicationPrefs applicationPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        applicationPrefs = new ApplicationPrefs(getApplicationContext());
        adsManager = new AdsManager(this);
        adsManager.initializeAd();

        isForceOpenAds = true;

        img1 = findViewById(R.id.img1);
        textView1 = findViewById(R.id.textView1);
        textView2 = findViewById(R.id.textView2);
        top = AnimationUtils.loadAnimation(this, R.anim.top);
        bottom = AnimationUtils.loadAnimation(this, R.anim.bottom);

        textView1.setAnimation(bottom);
        textView2.setAnimation(bottom);
        img1.setAnimation(top);

        // Starts the fetch. Everything after the splash animation is driven by the connection
        // listener's callbacks.
        makeConnectionAds(Config.JSON_URL);

    }


    private void makeConnectionAds(String link) {
        this.link = link;
        new ConnectionHelper(this, Config.JSON_URL).setOnConnectionListener(new OnConnectionListener() {
            @Override
            public void onConnectionSuccessful(List<DataList> onlinePlayList) {
                if (onlinePlayList != null) {
                    Splash.onlinePlayList = onlinePlayList;
                }
                onSplashFinished();
            }

            @Override
            public void onConnectionFailed(String message) {
                // On failure, the ad step is skipped entirely and Home opens directly.
                launchMainScreen();
            }

        });
    }

    private void onSplashFinished() {
        // An ad is attempted only when status is "1", type is "admob" and the app-open id is not
        // "0". Every other combination opens Home.
        if (applicationPrefs.getAdStatus().equals("1")) {
            if (applicationPrefs.getAdType().equals("admob")) {
                if (!applicationPrefs.getAdMobAppOpenAdId().equals("0")) {
                    launchAppOpenAd();
                } else {
                    launchMainScreen();
                }
            } else {
                launchMainScreen();
            }
        } else {
            launchMainScreen();
        }
    }

    /**
     * Runs a short load timer alongside the ad. Home opens when both the timer has fired and a
     * shown ad is dismissed, whichever happens last; when no ad has shown by then, the timer alone
     * opens it.
     */
    private void launchAppOpenAd() {
        MyApplication application = (MyApplication) getApplication();
        AppOpenAdManager appOpenAdManager = application.getAppOpenAdManager();
        // The timer starts before the ad request, so its 200 ms runs alongside the ad loading.
        loadResources();

        appOpenAdManager.showAdIfAvailable(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isAdShown = true;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                isAdDismissed = true;
                // This branch needs isAdShown as well as isLoadCompleted. It covers the ad being
                // dismissed after the timer has already fired.
                if (isLoadCompleted && isAdShown) {
                    launchMainScreen();
                    Log.d(TAG, "isLoadCompleted and launch main screen...");
                } else {
                    Log.d(TAG, "Waiting resources to be loaded...");
                }
            }
        });

    }

    private void loadResources() {

        Handler handler = new Handler(Looper.getMainLooper());
        // Worked example: the ad shows at 100 ms, so at 200 ms the timer sees it shown but not
        // dismissed and waits. When the ad is dismissed later, the dismiss callback sees
        // isLoadCompleted and opens Home.
        handler.postDelayed(() -> {
            isLoadCompleted = true;
            if (isAdShown) {
                if (isAdDismissed) {
                    launchMainScreen();
                    Log.d(TAG, "isAdDismissed and launch main screen...");
                } else {
                    Log.d(TAG, "Waiting for ad to be dismissed...");
                }
                Log.d(TAG, "Ad shown...");
            } else {
                launchMainScreen();
                Log.d(TAG, "Ad not shown...");
            }
        }, 200);
    }

    private void launchMainScreen() {
        // Home starts 2000 ms after this call. finish removes the splash so Back does not return
        // to it.
        new Handler().postDelayed(() -> {
            Intent intent = new Intent(getApplicationContext(), Home.class);
            startActivity(intent);
            finish();
        }, 2000);
    }

}
