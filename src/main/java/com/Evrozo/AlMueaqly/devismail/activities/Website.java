/*
 * Shows one web page in a WebView, with pull-to-refresh, a progress bar, a failure panel with a
 * retry button, full-screen custom views, and banner plus interstitial ads. onCreate builds the
 * page through loadData, then wires the toolbar, the retry button, the back button and the swipe
 * gesture. Retry and swipe both end in swipeProgress, which reloads the WebView and hides the
 * failure panel when a network is present. MyWebViewClient drives what is visible: page start
 * shows the progress bar, page finish hides it and stops the swipe spinner, and a load error shows
 * the failure panel.
 */
package com.Evrozo.AlMueaqly.devismail.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Evrozo.AlMueaqly.devismail.Config;
import com.Evrozo.AlMueaqly.devismail.Helper.ApplicationPrefs;
import com.Evrozo.AlMueaqly.devismail.Helper.Utils;
import com.Evrozo.AlMueaqly.devismail.R;
import com.Evrozo.AlMueaqly.devismail.utils.AdsManager;

import java.util.Objects;

public class Website extends AppCompatActivity {



    /**
     * Failure panel. onReceivedError shows it, and only a delayed post after a reload that finds a
     * network hides it again.
     */
    private View lyt_failed;
    private WebView myWebView;
    private ProgressBar progressBar;
    
    private RelativeLayout back;

    /**
     * Pull-to-refresh wrapper. swipeProgress starts its spinner and onPageFinished stops it.
     */
    private SwipeRefreshLayout swipe;
    private ImageView btn_failed_retry;

    AdsManager adsManager;
    MediaPlayer player;

    ApplicationPrefs applicationPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web);

        // Click sound for the back button. It is created once here and released in onDestroy.
        player = MediaPlayer.create(this,R.raw.sound);

        // Starts the WebView load before the toolbar and the other views are looked up. The client
        // callbacks use progressBar, swipe and lyt_failed, which are assigned further down in this
        // method, and WebView callbacks arrive on the main thread only after onCreate returns.
        loadData();


        adsManager = new AdsManager(this);
        applicationPrefs = new ApplicationPrefs(getApplicationContext());

        adsManager.initializeAd();

        adsManager.updateConsentStatus();

        adsManager.loadBannerAd(true);

        adsManager.loadInterstitialAd(true, applicationPrefs.getInterstitialAdInterval());


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            TextView textView = findViewById(R.id.toolbar_title);
            textView.setText(R.string.button_web);

        }

        progressBar = findViewById(R.id.progressBar);
        lyt_failed = findViewById(R.id.lyt_failed);


        btn_failed_retry = findViewById(R.id.btn_failed_retry);
        // Retry takes the same path as a swipe: swipeProgress shows the spinner, reloads, and
        // clears the failure panel if a network is found.
        btn_failed_retry.setOnClickListener(v -> {
            Utils.setAnimationViews(btn_failed_retry);
            requestAction();
        });

        back = findViewById(R.id.back);
        back.setOnClickListener(view -> {
            Utils.setAnimationViews(back);
            // The sound starts and finish follows at once; the player is released only when
            // onDestroy runs.
            player.start();
            finish();
        });


        swipe = findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // This reload is followed by a second one inside swipeProgress, reached through
                // requestAction.
                myWebView.reload();

                requestAction();

                if (!checkConnection()) {
                    // no connection
                } else {
                    // A zero delay still moves the hiding of the panel to a later turn of the main
                    // looper, after the reload calls above have returned.
                    new Handler().postDelayed(() -> lyt_failed.setVisibility(View.GONE), 0);
                }
            }
        });
    }



    public void loadData(){

        // JavaScript is enabled, and pinch zoom is allowed while the on-screen zoom buttons stay
        // off.
        myWebView = findViewById(R.id.web);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setBuiltInZoomControls(false);
        myWebView.getSettings().setSupportZoom(true);
        myWebView.setWebViewClient(new MyWebViewClient());

        // Loads the URL held in Home.Link_SITEWEB. shouldOverrideUrlLoading is consulted only for
        // navigations after this loadUrl call.
        myWebView.loadUrl(Home.Link_SITEWEB);


        myWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only key-down is handled, so the matching key-up does not cause a second goBack.
                // Back with no history returns false and falls through to the activity's normal
                // back handling, which closes the screen.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) view;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });


        FrameLayout customViewContainer;
        customViewContainer = findViewById(R.id.customViewContainer);

        myWebView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Full-screen content from the page, such as video, takes the WebView's place
                // inside customViewContainer until onHideCustomView runs.
                myWebView.setVisibility(View.INVISIBLE);
                customViewContainer.setVisibility(View.VISIBLE);
                customViewContainer.addView(view);
            }
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                myWebView.setVisibility(View.VISIBLE);
                customViewContainer.setVisibility(View.GONE);
                // Clearing the container leaves it empty for the next full-screen view.
                customViewContainer.removeAllViews();
            }
        });
    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                socialHandler(url,"intent://instagram","com.instagram.android");
                socialHandler(url,"instagram://","com.instagram.android");
                socialHandler(url,"twitter://","com.twitter.android");
                socialHandler(url,"https://maps.google.com","com.google.android.apps.maps");
                socialHandler(url,"https://api.whatsapp.com","com.whatsapp");
                // A null package leaves the intent open to any app that can view the link.
                socialHandler(url,"https://play.google.com/store/apps/details?id=",null);
                return false;
            } else {
                // Non-http(s) schemes go to the system as ACTION_VIEW, if an app handles them.
                // Returning true keeps the WebView from trying to load them.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // With no app for the scheme the link is dropped, and true is still returned
                    // below.
                    ex.printStackTrace();
                }
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // onPageFinished or onReceivedError hides it again.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            swipe.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            // Looks up the WebView again by id; it is the same view as myWebView.
            findViewById(R.id.web).setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            progressBar.setVisibility(View.GONE);
            checkConnection();
            // The panel stays until a retry or swipe finds a network and the delayed hide runs.
            lyt_failed.setVisibility(View.VISIBLE);

        }

        public void socialHandler(String url,String protocol,String pkg) {
            // requireNonNull throws at once if no PackageManager is returned.
            PackageManager p = Objects.requireNonNull(getPackageManager());
            if (url != null && url.startsWith(protocol)) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                try {
                    intent.setPackage(pkg);
                    intent.setData(Uri.parse(url));
                    // resolveActivity returns null when no installed activity matches, so nothing
                    // starts in that case. Other failures are caught and logged.
                    if (intent.resolveActivity(p) != null) {
                        startActivity(intent);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void requestAction() {
        swipeProgress(true);
    }

    private void swipeProgress(final boolean show){
        // requestAction always passes true; false would only stop the spinner.
        if(!show){
            swipe.setRefreshing(false);
            return;
        }
        // Posting moves the spinner start onto the view's message queue rather than running it
        // inside this call.
        swipe.post(() -> swipe.setRefreshing(true));


        myWebView.reload();

        if (!checkConnection()) {
            // no connection
        } else {
            // The failure panel is hidden 1500 ms later. Without a network it keeps its current
            // state.
            new Handler().postDelayed(() -> lyt_failed.setVisibility(View.GONE), 1500);
        }
    }





    /**
     * Returns true for any active Wi-Fi or mobile network without checking whether it is
     * connected. For other types it asks isConnectedOrConnecting, and with no active network it
     * returns false.
     */
    private boolean checkConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) { // connected to the internet
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                // connected to wifi
                return true;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // connected to the mobile provider's data plan
                return true;
            } else if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                // connected or connecting through another network type
                return true;
            }
        } else {

            return false;
        }
        return false;
    }





    @Override
    public void onPause() {
        super.onPause();
        adsManager.resumeBannerAd(true);
    }



    @Override
    protected void onDestroy() {
        // Clears the shared flag in Config, then releases the banner and the player before the
        // superclass teardown.
        Config.is_app_open = false;
        adsManager.destroyBannerAd();
        player.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
