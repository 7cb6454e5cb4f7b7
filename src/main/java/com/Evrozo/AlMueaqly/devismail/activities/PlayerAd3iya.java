/*
 * Shows a player screen for one entry of the Ad3iya list and drives a separate PlayerService
 * through static startAction calls. The starting track arrives as intent extras; setPlayerLocal
 * registers a local broadcast receiver and restarts the service only when that track differs from
 * the one the service holds. The receiver then updates the play button, seek bar and time labels
 * from the service's "loaded", "current_pos", "pause" and other events, and moves through the
 * static arrays on "next" and "previous". Shared state lives in PlayerService's static fields
 * (isPlaying, isPaused, isRandom, isRepeat and the current names), which this screen reads and
 * partly toggles. A sleep-timer panel, a delayed rating prompt, banner and interstitial ads, and a
 * storage-permission path hang off the same activity.
 */
package com.Evrozo.AlMueaqly.devismail.activities;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.Evrozo.AlMueaqly.devismail.Config;
import com.Evrozo.AlMueaqly.devismail.DB_Helper;
import com.Evrozo.AlMueaqly.devismail.DataList;
import com.Evrozo.AlMueaqly.devismail.Helper.ApplicationPrefs;
import com.Evrozo.AlMueaqly.devismail.Helper.Utils;
import com.Evrozo.AlMueaqly.devismail.R;
import com.Evrozo.AlMueaqly.devismail.Services.PlayerService;
import com.Evrozo.AlMueaqly.devismail.database.Ad3iya;
import com.Evrozo.AlMueaqly.devismail.database.Database;
import com.Evrozo.AlMueaqly.devismail.utils.AdsManager;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Serves as the one click listener for the player buttons: each click reaches onClick and then
 * setViewClick, which switches on the view id.
 */
public class PlayerAd3iya extends AppCompatActivity implements View.OnClickListener {
    // User interface elements references
    boolean isMute = false;
    private ImageView play;
    private TextView FullTime, CountTime;
    private ImageView previous;
    private ImageView next;
    private ImageView repeat;
    private ImageView random;
    private TextView Title;
    private TextView Title1;
    private TextView Title3;
    private TextView Title4;
    private TextView Title2;
    private RelativeLayout relative_pause;
    private RelativeLayout share;
    private RelativeLayout back;
    private ImageView mini;
    private RelativeLayout img1;
    private SeekBar mSeekBar;
    private ImageView unmute;
    private ImageView selping;
    private ImageView download;
    private ImageView fav;
    private ImageView backgroundImage;

    // Track information that is passed on by surahs activity
    private String getNames, getNames4, getNames1, getNames2, getNames3, getPaths;
    /**
     * Index into Ad3iya.listad3iya and the parallel Database arrays; starts at the "position1"
     * extra (0 when absent) and is moved by getNextTrack and getPreviousTrack.
     */
    private int getPosition;

    // Loading dialog reference
    private AlertDialog dialog_wait;

    //Animation references
    Animation top, bottom;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    private ImageView option;

    DB_Helper db_helper;
    private static final String TAG = "PlayerAd3iya";// Debug

    /**
     * Name of the private preferences file that holds the "hi" flag, which is set to "go" after
     * the user gives a rating of 3 or more.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * Intent extra keys read in onCreate; a caller opening this screen must put the track fields
     * under these keys.
     */
    public static final String mItemsNames = "names1";
    public static final String mItemsNames1 = "names11";
    public static final String mItemsNames2 = "names21";
    public static final String mItemsNames3 = "names31";
    public static final String mItemsNames4 = "names41";
    public static final String mItemsPaths = "paths1";
    public static final String mPosition = "position1";
    EqualizerView equalizerView;

    private int seconds,hours;
    // Playbale surahs data
    List<String> ItemsNames;
    List<String> ItemsNames1;
    List<String> ItemsNames2;
    List<String> ItemsNames3;
    List<String> ItemsNames4;
    List<String> ItemsPaths;

    // Intent filter used to catch messages from the service
    private IntentFilter mIntentFilter;

    // Broadcast manager to keep in touch with services
    private LocalBroadcastManager broadcastManager = null;

    // Alarm dialogue timer properties
    View lytDialogTimer;
    AdsManager adsManager;
    ApplicationPrefs applicationPrefs;
    /**
     * mCountDownTimer is the sleep timer built by setCountDownTimer; countDownTimer is the delay
     * before the rating dialog and is created only in rate().
     */
    CountDownTimer mCountDownTimer, countDownTimer;
    MediaPlayer sound;
    /**
     * Set only when rate() starts its countdown, so onBackPressed and onDestroy know
     * countDownTimer exists before cancelling it.
     */
    boolean is_timer_run;
    /**
     * Sleep timer length in minutes, set by the timer seek bar; it is static, so the last chosen
     * value is shared by every instance of this screen and starts at 1.
     */
    public static long minutes = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.player);
        // Short click sound played by several buttons; released in onDestroy, so no button may use
        // it after that.
        sound = MediaPlayer.create(this, R.raw.sound);

        adsManager = new AdsManager(this);

        applicationPrefs = new ApplicationPrefs(getApplicationContext());
        adsManager.initializeAd();
        adsManager.updateConsentStatus();
        adsManager.loadBannerAd(true);
        adsManager.loadInterstitialAd(true, applicationPrefs.getInterstitialAdInterval());
        Config.status_app = "on";

        // A missing extra comes back null; setPlayerLocal compares getNames and getPaths with the
        // service's current track.
        getNames = getIntent().getStringExtra(mItemsNames);
        getNames1 = getIntent().getStringExtra(mItemsNames1);
        getNames2 = getIntent().getStringExtra(mItemsNames2);
        getNames3 = getIntent().getStringExtra(mItemsNames3);
        getNames4 = getIntent().getStringExtra(mItemsNames4);
        getPaths = getIntent().getStringExtra(mItemsPaths);
        getPosition = getIntent().getIntExtra(mPosition, 0);
        Log.d("motya", "Position comming is : " + getPosition);


        // The editor is kept in a field so the rating listener can later store the "hi" flag.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();


        equalizerView = findViewById(R.id.equalizer_view);

        // Init broadcast manager and register to it
        broadcastManager = LocalBroadcastManager.getInstance(this);

        db_helper = new DB_Helper(this);
        PlayListArray = db_helper.getAllPlaylistRows();


        // Wires the sleep-timer panel; it only looks up views and sets listeners, so it does not
        // depend on initializeViews having run.
        tTimer();



        // Initializing application
        initializeViews();
        // initializeViews must run before setPlayerLocal, because isPlaying there updates the play
        // button and pause overlay found during setup and the equalizer found above;
        // broadcastManager must already be set for the receiver registration in setPlayer.
        setPlayerLocal();



        backgroundImage = findViewById(R.id.img10);
        backgroundImage.setBackgroundResource(R.drawable.kkkk);


        // The default "no" means the rating prompt is scheduled each time this screen is created
        // until a high rating stores "go".
        if (!sharedpreferences.getString("hi", "no").equals("go")) {
            rate();
        }

    }
    /**
     * Schedules a one-shot rating dialog after getRateTime() seconds, and a value of 0 turns it
     * off. For example 30 gives a 30000 ms countdown whose one-second ticks do nothing; onFinish
     * then inflates dialog_saved and waits for a rating.
     */
    public void rate() {
        if (applicationPrefs.getRateTime() != 0) {
            int timeOut = applicationPrefs.getRateTime() * 1000; // milliseconds
            is_timer_run = true;
            countDownTimer = new CountDownTimer(timeOut, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Any exception while building or showing the dialog is caught and ignored, so
                    // the countdown end then does nothing.
                    try {
                        android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(PlayerAd3iya.this);
                        View view = getLayoutInflater().inflate(R.layout.dialog_saved, null);
                        RatingBar ratingBar = view.findViewById(R.id.ratingbar);
                        builder1.setView(view);
                        final android.app.AlertDialog dialog = builder1.create();


                        // Drops the title bar and makes the window background transparent so only
                        // the inflated layout shows.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                            @Override
                            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                                // A rating of 3 or more opens the app's store page in a new task.
                                // The "hi" flag is saved only after startActivity returns, so if
                                // no app can open the link the prompt is scheduled again next
                                // time. Lower ratings just close the dialog.
                                if (rating >= 3.0) {
                                    String packageName = getApplicationContext().getPackageName();
                                    try {
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        getApplicationContext().startActivity(i);
                                        editor.putString("hi", "go");
                                        editor.commit();
                                    } catch (ActivityNotFoundException anfe) {
                                    }
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            }.start();

        }
    }

    /**
     * Registers the receiver, syncs the play button with the service's static state, and restarts
     * playback only when the requested track differs from the one the service holds.
     */
    private void setPlayerLocal() {
        setPlayer();
        // This is just used to initialize the buttons correctly. Set the current play text to "Pause"
        isPlaying(PlayerService.isPlaying);
        // Both the name and the path must differ; if either one matches, the service's track is
        // left alone and this screen just reflects it. Play is posted 500 ms after stop, so the
        // two actions reach the service in that order with a gap between them.
        if (!getNames.equals(PlayerService.currentName) &&
                !getPaths.equals(PlayerService.currentPath)) {
            PlayerService.startAction(this, "stop", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayerService.startAction(getApplicationContext(), "play", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                }
            }, 500);
        }
    }

    // --------------------------------------------------------------
    // Private functions
    // --------------------------------------------------------------

    // Setup the user interface.
    private void initializeViews() {

// for fav button
        fav = findViewById(R.id.unfav);

        // The bookmark button is hidden from the start, though updateInfo still sets its icon.
        fav.setVisibility(View.GONE);
        download = findViewById(R.id.download);
        // Get the buttons
        repeat = findViewById(R.id.repeat_btn);


        previous = findViewById(R.id.previous_btn);
        play = findViewById(R.id.playe_btn);
        next = findViewById(R.id.next_btn);
        random = findViewById(R.id.random_btn);

        Title = findViewById(R.id.title_playing);
        Title1 = findViewById(R.id.title_playing1);
        Title2 = findViewById(R.id.title_playing2);
        Title3 = findViewById(R.id.title_playing3);
        Title4 = findViewById(R.id.title_playing4);

        relative_pause = findViewById(R.id.icon_player_pause);
        share = findViewById(R.id.share);
        unmute = findViewById(R.id.unmute);
        back = findViewById(R.id.back);
        selping = findViewById(R.id.selping);
        option = findViewById(R.id.option);
        FullTime = findViewById(R.id.full_time);
        CountTime = findViewById(R.id.reduce_time);

        mini = findViewById(R.id.minimize);

        // One Star1 tint is applied with SRC_ATOP to most control icons so each drawable takes
        // that color; repeat and random keep their own drawables, which change with their state.
        int color = getResources().getColor(R.color.Star1);
        unmute.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        play.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        next.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        previous.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        fav.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        selping.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        option.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        download.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        img1 = findViewById(R.id.img1);
        mini.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        mini.setVisibility(View.VISIBLE);
        // Animations
        top = AnimationUtils.loadAnimation(this, R.anim.top);
        bottom = AnimationUtils.loadAnimation(this, R.anim.bottom);


        // Initialize the toolbar properties
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.title5511111);
        }

        // Music player seekbar
        mSeekBar = findViewById(R.id.player_seekbar);
        // Storage permissions and system write-settings access are both handled from the option
        // button.
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.setAnimationViews(option);

                // On API 23 and up, both storage permissions come first: if any is missing,
                // checkPermissions requests it and this tap ends. With both granted and no
                // write-settings access, the system screen for this package is opened; on older
                // versions the tap does nothing beyond the animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissions()) {
                        if (!Settings.System.canWrite(PlayerAd3iya.this)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                    .setData(Uri.parse("package:" + PlayerAd3iya.this.getPackageName()))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }


                    }
                }

            }
        });
        // Add SeekBar listener to handle seek_to event
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Only user drags are forwarded; progress set by the current_pos broadcast has
            // fromUser false, so it is not sent back to the service.
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Register the user input into the seek bar and
                // deliver the newly saved values to the internal player
                // through a broadcast.
                if (fromUser) {
                    seekBarBroadcast(String.valueOf(i));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Condition the repeat and shuffle button according to the current service actions
        if (PlayerService.isRepeat) {
            repeat.setImageResource(R.drawable.ic_repeat_on);
        }
        if (PlayerService.isRandom) {
            random.setImageResource(R.drawable.ic_shuffle_on);
        }
        // Titles come straight from the intent extras; a null extra shows empty text.
        Title4.setText(getNames4);
        Title3.setText(getNames3);
        Title2.setText(getNames2);
        Title.setText(getNames);
        Title1.setText(getNames1);
        Context appContext = getApplicationContext();
        Resources res = appContext.getResources();

        ItemsNames = Arrays.asList(Ad3iya.listad3iya);
        ItemsNames1 = Arrays.asList(Database.surahNamesArb1);
        ItemsNames2 = Arrays.asList(Database.surahNamesEng);
        ItemsNames3 = Arrays.asList(Database.surahNamesArb2);
        ItemsNames4 = Arrays.asList(Ad3iya.listad3iya);
        ItemsPaths = Arrays.asList(Ad3iya.linkad3iya);

        // Link buttons with their onClick listener
        setOnclickViews();
    }

    // Setup individual views for setOnclickListener
    private void setOnclickViews() {
        // Each listed view sends its clicks to this activity's onClick; the click sound also plays
        // once when setup finishes, and img1 gets the top animation.
        play.setOnClickListener(this);
        next.setOnClickListener(this);
        previous.setOnClickListener(this);
        random.setOnClickListener(this);
        repeat.setOnClickListener(this);
        fav.setOnClickListener(this);
        download.setOnClickListener(this);
        selping.setOnClickListener(this);
        unmute.setOnClickListener(this);
        mini.setOnClickListener(this);
        sound.start();
        img1.setAnimation(top);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    /**
     * Playlist rows from DB_Helper; loaded in onCreate, reloaded in onResume and again on each
     * isAdded call.
     */
    ArrayList<DataList> PlayListArray = new ArrayList<>();
    /**
     * Reloads the playlist and reports whether any row's getNamePosition equals the concatenation
     * of all seven arguments; a null list gives false.
     */
    private boolean isAdded(String surahName, String nameArb, String surahNo, String surahNoArb, String nameEng, String linkRadio, int radioNo) {
        PlayListArray = db_helper.getAllPlaylistRows();
        boolean isAdded = false;
        if (PlayListArray != null) {
            for (int j = 0; j < PlayListArray.size(); j++) {
                // The key is plain string concatenation, so for example "A", "B", "C", "D", "E",
                // "url" and 3 must match a stored "ABCDEurl3"; different splits of the same
                // characters also match.
                if ((PlayListArray.get(j).getNamePosition()).equals(surahName + nameArb + surahNo + surahNoArb +
                        nameEng + linkRadio + radioNo)) {
                    isAdded = true;

                }
            }

        }
        return isAdded;
    }

    @Override
    public void onClick(View view) {
        setViewClick(view);
    }

    // --------------------------------------------------------------
    // Public functions
    // --------------------------------------------------------------

    // Set up the broadcast function
    private void setPlayer() {
        // Create an intent filter to listen to some specific events and filter them
        mIntentFilter = new IntentFilter();
        // .. loaded events
        mIntentFilter.addAction("loaded");
        // .. error events
        mIntentFilter.addAction("error");
        // .. buffering events
        mIntentFilter.addAction("buffering");
        // .. current_pos event
        mIntentFilter.addAction("current_pos");
        // .. play event
        mIntentFilter.addAction("play");
        // .. pause event
        mIntentFilter.addAction("pause");
        // .. previous event
        mIntentFilter.addAction("previous");
        // .. next event
        mIntentFilter.addAction("next");
        // .. stop event
        mIntentFilter.addAction("stop");
        // Register the broadcast manager with
        // the intents filtering structure
        broadcastManager.registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    // Broadcast receiver that receives all app action events
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Each event carries its data, if any, in the "payload" string extra; current_pos also
        // reads "total".
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String payload = intent.getStringExtra("payload");

            // Action names are compared without regard to case.
            if (action.equalsIgnoreCase("loaded")) {
                isPlaying(true);
            } else if (action.equalsIgnoreCase("error")) {
                // A load failure marks the screen not playing and shows a non-cancelable dialog;
                // each error builds a new dialog and dialog_wait points to the latest one.
                isPlaying(false);
                Log.d("motya", "Loading...");
                AlertDialog.Builder dialogBuilder_wait = new AlertDialog.Builder(PlayerAd3iya.this);
                LayoutInflater inflater_wait = getLayoutInflater();
                View dialogView_wait = inflater_wait.inflate(R.layout.dialogue_loading1, null);
                dialogBuilder_wait.setView(dialogView_wait);
                dialogBuilder_wait.setCancelable(false);
                dialog_wait = dialogBuilder_wait.create();
                RelativeLayout closeButton = dialogView_wait.findViewById(R.id.colos_btn);
                final ProgressBar progressBar1 = dialogView_wait.findViewById(R.id.progress_bar);
                Button refresh = dialogView_wait.findViewById(R.id.refresh);
                // Refresh retries only with a network: it closes the dialog and sends play for the
                // current fields, otherwise it hides the spinner again and keeps the dialog open.
                refresh.setOnClickListener(view -> {
                    progressBar1.setVisibility(View.VISIBLE);
                    if (checkConnection()) {
                        dialog_wait.dismiss();
                        PlayerService.startAction(PlayerAd3iya.this, "play", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                    } else {
                        progressBar1.setVisibility(View.GONE);
                    }
                });
                dialog_wait.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Closing the dialog ends this screen.
                closeButton.setOnClickListener(view -> finish());

                // Skips showing while the activity is finishing, so no dialog is attached to a
                // closing window.
                if (!isFinishing())
                    dialog_wait.show();
            } else if (action.equalsIgnoreCase("play")) {
                // play switches the button only when the service's static flag confirms playback;
                // otherwise the button keeps its state.
                if (PlayerService.isPlaying) {
                    isPlaying(true);
                }
            } else if (action.equalsIgnoreCase("pause")) {
                isPlaying(false);
            } else if (action.equalsIgnoreCase("stop")) {
                isPlaying(false);
                // Stop also clears the bar and both time labels to zero.
                resetSeekbarAndTime();
            } else if (action.equalsIgnoreCase("current_pos")) {
                try {

                    // payload is the current position and "total" the length, both as strings in
                    // the unit getTimeFromSec treats as seconds. For example payload "65" and
                    // total "3725" give progress 65 of max 3725, shown as "01:05" and "01:02:05".
                    // A total of -100 leaves the bar and labels as they are, a missing payload
                    // hides the bar, and a missing or non-numeric total throws and is only
                    // printed.
                    if (payload != null) {
                        int currentPosition = Integer.parseInt(payload);
                        int total = Integer.valueOf(intent.getStringExtra("total"));

                        if (total != -100) {

                            mSeekBar.setMax(total);
                            mSeekBar.setProgress(currentPosition);
                            mSeekBar.setVisibility(View.VISIBLE);
                            String totalDuration = getTimeFromSec(total);
                            String currentDuration = getTimeFromSec(currentPosition);
                            // Displaying total and current duration time
                            FullTime.setText(totalDuration);
                            CountTime.setText(currentDuration);

                        }
                    } else
                        mSeekBar.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equalsIgnoreCase("next")) {
                // next and previous events move this screen's own position and send the new track
                // to the service.
                getNextTrack();
            } else if (action.equalsIgnoreCase("previous")) {
                getPreviousTrack();
            }
        }


    };

    // Verify if there's a network connection
    private boolean checkConnection() {
        // Needs the ACCESS_NETWORK_STATE permission for getActiveNetworkInfo.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        boolean isConnected;
        if (activeNetwork != null) {
            // Wi-Fi or mobile counts as connected by type alone; any other type must report
            // isConnectedOrConnecting, and no active network gives false.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                isConnected = true;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                isConnected = true;
            } else isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        } else {
            isConnected = false;
        }
        return isConnected;
    }

    // Get next surah track in ascending order, the same order displayed on the screen
    private void getNextTrack() {
        // Any exception here, such as an index past the end of a Database array, is only printed,
        // and updateInfo still runs afterwards.
        try {
            // Stops at the last index: with 10 entries, position 8 moves to 9 and plays it, while
            // at 9 nothing is sent. The Database arrays are indexed at the same position, so they
            // must be at least as long as Ad3iya.listad3iya.
            if (getPosition < Ad3iya.listad3iya.length - 1) {
                // In shuffle mode the position kept is a random index below
                // Ad3iya.listad3iya.length, which may equal the current one.
                if (PlayerService.isRandom) {
                    getPosition = getRandom(Ad3iya.listad3iya.length);
                    getPosition = getRandom(Database.surahNamesArb1.length);
                    getPosition = getRandom(Database.surahNamesEng.length);
                    getPosition = getRandom(Database.surahNamesArb2.length);
                    getPosition = getRandom(Ad3iya.listad3iya.length);
                } else {
                    getPosition = getPosition + 1;
                }
                Log.d("motya", "counter next : " + getPosition);
                PlayerService.startAction(this, "play", Ad3iya.listad3iya[getPosition], Database.surahNamesArb1[getPosition], Database.surahNamesEng[getPosition], Database.surahNamesArb2[getPosition], Ad3iya.listad3iya[getPosition], Ad3iya.linkad3iya[getPosition]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Load new track information
        updateInfo();
    }

    // Get previous surah in descending order, the same order displayed on the screen
    private void getPreviousTrack() {
        try {
            // At index 0 nothing is sent, though updateInfo still runs; otherwise this is the
            // mirror of getNextTrack, going down by one or drawing a random index.
            if (getPosition > 0) {

                if (PlayerService.isRandom) {
                    getPosition = getRandom(Ad3iya.listad3iya.length);
                    getPosition = getRandom(Database.surahNamesArb1.length);
                    getPosition = getRandom(Database.surahNamesEng.length);
                    getPosition = getRandom(Database.surahNamesArb2.length);
                    getPosition = getRandom(Ad3iya.listad3iya.length);
                } else {
                    getPosition = getPosition - 1;
                }

                Log.d("motya", "counter previous : " + getPosition);
                PlayerService.startAction(this, "play", Ad3iya.listad3iya[getPosition], Database.surahNamesArb1[getPosition], Database.surahNamesEng[getPosition], Database.surahNamesArb2[getPosition], Ad3iya.listad3iya[getPosition], Ad3iya.linkad3iya[getPosition]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Load new track information
        updateInfo();
    }

    //  Read the loaded track information and update related user interface elements
    private void updateInfo() {
        // Wait for the service to load the new track before reading its information
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Takes the service's current track as the new state, so later button actions send
                // whatever the service reports after 500 ms.
                getNames = PlayerService.currentName;
                getNames1 = PlayerService.currentName1;
                getNames2= PlayerService.currentName2;
                getNames3 = PlayerService.currentName3;
                getNames4 = PlayerService.currentName4;
                getPaths = PlayerService.currentPath;

                Title4.setText(getNames4);
                Title3.setText(getNames3);
                Title2.setText(getNames2);
                Title.setText(getNames);
                Title1.setText(getNames1);
                //Apply fav icon
                if (isAdded(getNames, getNames1, getNames2, getNames3, getNames4, getPaths, getPosition)) {
                    fav.setImageResource(R.drawable.ic_bookmarked);
                } else {
                    fav.setImageResource(R.drawable.ic_bookmark);
                }

            }
        }, 500);
    }

    // Generate a random non-negative number below "maxVal"
    private int getRandom(int maxVal) {
        // maxVal must be positive, since Random.nextInt throws IllegalArgumentException for 0 or
        // less; a new Random is made on each call.
        return new Random().nextInt(maxVal);
    }

    /**
     * Looks up the sleep-timer panel views and sets their listeners; the panel stays hidden until
     * showTimerDialog(true).
     */
    public void tTimer(){

        lytDialogTimer = findViewById(R.id.lyt_dialog_timer);
        ConstraintLayout panelView = findViewById(R.id.lyt_panel_view_timer);
        LinearLayout layoutPanel = findViewById(R.id.lyt_panel_dialog_timer);
        TextView txtSeekBar = findViewById(R.id.txt_minutes);
        // The semi-transparent backdrop covers the player while the panel is open.
        panelView.setBackgroundColor(getResources().getColor(R.color.semiTransparentColor));
        layoutPanel.setBackgroundResource(R.drawable.btn_cancel);

        // prevent click on background
        panelView.setOnClickListener(view -> {
        });

        // set up seek bar timer
        SeekBar seekBarTimer = findViewById(R.id.seek_bar_timer);
        seekBarTimer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Progress i is taken as whole minutes and stored in the static minutes field,
                // which the set button reads; 0 is stored as is.
                txtSeekBar.setText(i + " " + getString(R.string.dialogue_min));
                minutes = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        TextView txtTop = findViewById(R.id.list_text);
        TextView txtCenter = findViewById(R.id.list_text1);
        ImageView imageView = findViewById(R.id.img);

        ConstraintLayout cancelBtn = findViewById(R.id.btn_cancel_timer);
        LinearLayout setBtn = findViewById(R.id.btn_set_timer);
        LinearLayout stopBtn = findViewById(R.id.btn_stop_timer);

        // Each panel button hands its work to Utils.postDelayed with 300 as the delay.
        cancelBtn.setOnClickListener(view -> Utils.postDelayed(() -> showTimerDialog(false), 300));
        // Set hides the panel, switches the label to the countdown text and starts the timer with
        // the last chosen minutes.
        setBtn.setOnClickListener(view -> Utils.postDelayed(() -> {

            showTimerDialog(false);

            // set top text visibility gone
            txtTop.setVisibility(View.GONE);
            imageView.setBackgroundResource(R.drawable.ic_alarm_off);
            TextView txtBottom = findViewById(R.id.list_text1);
            txtBottom.setText(R.string.dialogue_alarme_countdown);

            startTimer(minutes);
        }, 300));

        // Stop hides the panel, restores the title text and cancels the running countdown.
        stopBtn.setOnClickListener(view -> Utils.postDelayed(() -> {
            showTimerDialog(false);

            // set top text visibility visible
            txtTop.setVisibility(View.VISIBLE);
            TextView txtBottom = findViewById(R.id.list_text1);
            txtBottom.setText(R.string.dialogue_alarme_title);
            imageView.setBackgroundResource(R.drawable.ic_alarm_off);
            stopTimer();
        }, 300));


    }

    /**
     * Shows or hides the timer panel with a 300 ms slide and alpha fade; showing makes the layout
     * visible first so the animation can be seen.
     */
    private void showTimerDialog(boolean show) {
        if (show) {

            lytDialogTimer.setVisibility(View.VISIBLE);
            slideUp(findViewById(R.id.dialog_card_view_timer));
            ObjectAnimator.ofFloat(lytDialogTimer, View.ALPHA, 0.1f, 1f).setDuration(300).start();
        } else {
            slideDown(findViewById(R.id.dialog_card_view_timer));
            ObjectAnimator.ofFloat(lytDialogTimer, View.ALPHA, 1f, 0.1f).setDuration(300).start();
            // GONE is applied after the same 300 ms the fade takes, so the panel fades out before
            // it leaves the layout.
            new Handler(Looper.getMainLooper()).postDelayed(() -> lytDialogTimer.setVisibility(View.GONE), 300);
        }
    }

    /**
     * Converts minutes to seconds, then setCountDownTimer to milliseconds: 15 minutes gives 900
     * seconds and a 900000 ms countdown.
     */
    private void startTimer(long minutes) {

        long seconds = minutes * 60;


        // The timer is built before start() is called on it; setCountDownTimer replaces
        // mCountDownTimer on each call.
        setCountDownTimer(seconds);
        showSetTimerButton(true);
        selping.setImageResource(R.drawable.ic_alarm_on);
        mCountDownTimer.start();

    }

    /**
     * Needs a timer from an earlier startTimer, since it cancels mCountDownTimer directly; the
     * buttons return to the set state and the alarm icon to off.
     */
    private void stopTimer() {
        TextView txtTimer = findViewById(R.id.txt_timer);
        mCountDownTimer.cancel();

        showSetTimerButton(true);
        selping.setImageResource(R.drawable.ic_alarm_off);


        txtTimer.setText("00:00:00");
    }

    /**
     * Builds the sleep countdown with one-second ticks; each tick shows the remaining whole
     * seconds through Utils.formatSeconds, and the end stops playback.
     */
    private void setCountDownTimer(long seconds) {
        TextView txtTimer = findViewById(R.id.txt_timer);
        mCountDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                txtTimer.setText(Utils.formatSeconds(millisUntilFinished / 1000));

                // While time remains, the stop button and countdown text are shown instead of the
                // set button and seek bar.
                if (millisUntilFinished > 0) {
                    showSetTimerButton(false);
                } else {
                    showSetTimerButton(true);
                }
                Log.d(TAG, "seconds remaining: " + millisUntilFinished / 1000);

            }


            public void onFinish() {
                txtTimer.setText("00:00:00");
                showSetTimerButton(true);
                // The "stop" intent goes through startService only when the service is already
                // running, so an idle service is not started just to be told to stop.
                if (isServiceRunning()) {
                    Intent stopService = new Intent(PlayerAd3iya.this, PlayerService.class);
                    stopService.setAction("stop");
                    startService(stopService);
                }
            }
        };
    }

    /**
     * true shows the set button and minutes seek bar and hides the stop button and countdown;
     * false does the reverse.
     */
    private void showSetTimerButton(boolean flag) {
        LinearLayout layoutBtnSet = findViewById(R.id.btn_set_timer);
        LinearLayout layoutBtnStop = findViewById(R.id.btn_stop_timer);
        TextView txtTimer = findViewById(R.id.txt_timer);
        LinearLayout layoutSeekbar = findViewById(R.id.lyt_seekbar_timer);
        if (flag) {
            layoutBtnSet.setVisibility(View.VISIBLE);
            layoutBtnStop.setVisibility(View.GONE);
            txtTimer.setVisibility(View.GONE);
            layoutSeekbar.setVisibility(View.VISIBLE);
        } else {
            layoutBtnSet.setVisibility(View.GONE);
            layoutBtnStop.setVisibility(View.VISIBLE);
            txtTimer.setVisibility(View.VISIBLE);
            layoutSeekbar.setVisibility(View.GONE);
        }
    }

    /**
     * Reports whether PlayerService appears among the running services known to ActivityManager.
     */
    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for as many entries as the system will give; the match is on the
        // full class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (PlayerService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the view one full height of R.id.main below its place and moves it up in 300 ms;
     * setFillAfter keeps the end position.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, findViewById(R.id.main).getHeight(), 0);
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    // slide the view from its current position to below itself
    public void slideDown(View view) {
        // setFillAfter keeps the card offscreen after the 300 ms; the card itself stays VISIBLE,
        // and showTimerDialog hides the parent layout afterwards.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, findViewById(R.id.main).getHeight());
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    // Set the play/pause button text and resources
    private void isPlaying(boolean isPlaying) {
        // The pause icon shows only when playing and the service is not paused; otherwise the play
        // icon and the pause overlay appear and the equalizer bars stop.
        if (isPlaying && !PlayerService.isPaused) {
            play.setImageResource(R.drawable.ic_pause);
            relative_pause.setVisibility(View.GONE);
            equalizerView.animateBars();


        } else {
            play.setImageResource(R.drawable.ic_play);

            relative_pause.setVisibility(View.VISIBLE);
            equalizerView.stopBars();
        }
    }

    // Reset the time bar and seek bar to there initial values
    private void resetSeekbarAndTime() {
        // Used when the service reports stop, so the next track starts from a clean bar.
        mSeekBar.setProgress(0);
        FullTime.setText("00:00");
        CountTime.setText("00:00");
        isPlaying(false);
    }

    // Send the chosen seek position to the player service through a broadcast
    private void seekBarBroadcast(String rdtn) {
        // The value is the raw seek bar progress as a string, in the same unit as the current_pos
        // values that set the bar's max.
        Intent intent = new Intent("seek_to");
        intent.putExtra("payload", rdtn);
        broadcastManager.sendBroadcast(intent);
    }

    // Transform the duration time from seconds to the format xx:xx:xx
    public String getTimeFromSec(int milliseconds) {

        // The argument is treated as whole seconds: 3725 gives 1 hour, 2 minutes, 5 seconds,
        // "01:02:05"; 125 gives "02:05", since the hours field is dropped when it is 0.
        int seconds = milliseconds;
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;

        if (hours == 0) {
            // Format seconds components to always be at least 2 digits long.
            return String.format("%02d", minutes) + ":" + String.format("%02d", seconds);

        } else
            return String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
    }

    // Check the storage permissions and request the missing ones
    private boolean checkPermissions() {

        // Returns true only when both read and write are already granted; otherwise the missing
        // ones are requested with code 3 and false is returned at once, before the user answers.
        int result_r = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int result_w = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermission = new ArrayList<>();
        if (result_r != PackageManager.PERMISSION_GRANTED) {
            listPermission.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (result_w != PackageManager.PERMISSION_GRANTED) {
            listPermission.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermission.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermission.toArray(new String[listPermission.size()]), 3);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; a grant for request code 3 shows a toast, and a denial
        // or an empty result shows the denied toast whatever the code.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 3:
                    Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                    break;

            }

        } else {
            Toast.makeText(getApplicationContext(), "Opps..Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every branch plays the button animation first; most also play the click sound, while next,
     * play, previous, random and repeat do not.
     */
    private void setViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                Utils.setAnimationViews(back);
                sound.start();
                finish();
                break;

            case R.id.minimize:
                Utils.setAnimationViews(mini);
                sound.start();
                Utils.minimizeApp(this);
                break;
            // Up next track
            case R.id.next_btn:
                Utils.setAnimationViews(next);
                PlayerService.startAction(this, "next", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                break;
            // Play or pause current playing track
            case R.id.playe_btn:
                Utils.setAnimationViews(play);
                int color = getResources().getColor(R.color.Star1);
                play.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                // When the service is not paused, the tap sends pause; when it is paused, it sends
                // play for the current fields.
                if (!PlayerService.isPaused) {
                    PlayerService.startAction(this, "pause", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);

                } else {
                    PlayerService.startAction(this, "play", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);

                }
                break;
            // Down prev track
            case R.id.previous_btn:
                Utils.setAnimationViews(previous);
                PlayerService.startAction(this, "previous", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                break;
            // Shuffle surahs
            case R.id.random_btn:
                Utils.setAnimationViews(random);
                // The icon shows the state after the toggle, so it is picked from the old value
                // before PlayerService.isRandom is flipped; getNextTrack and getPreviousTrack read
                // that flag.
                if (PlayerService.isRandom) {
                    random.setImageResource(R.drawable.ic_shuffle);
                } else
                    random.setImageResource(R.drawable.ic_shuffle_on);
                // Toggle Random
                PlayerService.isRandom = !PlayerService.isRandom;
                break;
            // Repeat current track
            case R.id.repeat_btn:
                Utils.setAnimationViews(repeat);
                // Same pattern as shuffle: the icon is chosen from the old value, then the static
                // repeat flag is flipped.
                if (PlayerService.isRepeat) {
                    repeat.setImageResource(R.drawable.ic_repeat_off);
                } else
                    repeat.setImageResource(R.drawable.ic_repeat_on);
                // Toggle Repeat
                PlayerService.isRepeat = !PlayerService.isRepeat;
                break;
            // Open the sleep timer dialog
            case R.id.selping:
                Utils.setAnimationViews(selping);
                // Opens the timer panel only when it is not already shown, so repeated taps do not
                // restart its animation.
                if (lytDialogTimer.getVisibility() != View.VISIBLE) {
                    showTimerDialog(true);
                    sound.start();
                }
                break;
            // Share the application
            case R.id.share:
                Utils.setAnimationViews(share);
                sound.start();
                // Sharing uses the application context rather than this activity.
                Utils.setShareApplication(getApplicationContext());
                break;

            // Toggle mute of the player
            case R.id.unmute:
                Utils.setAnimationViews(unmute);

                sound.start();
                // Unmuting also shows an interstitial through adsManager; muting does not.
                if (isMute == true) {
                    isMute = false;


                    unmute.setImageResource(R.drawable.unmute);
                    sound.start();
                    PlayerService.startAction(this, "unmute", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                    adsManager.showInterstitialAd();
                } else {
                    isMute = true;

                    PlayerService.startAction(this, "mute", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);

                    unmute.setImageResource(R.drawable.mute);
                    sound.start();
                }
                break;


            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The receiver is unregistered here and again in onDestroy, for the other ways out. The
        // rating countdown is cancelled only if rate() started it.
        if (broadcastManager != null)
            broadcastManager.unregisterReceiver(mBroadcastReceiver);
        if (is_timer_run) {
            countDownTimer.cancel();
        }
    }

    // Reload the playlist rows when coming back to the screen
    @Override
    public void onResume() {
        // Clears Config.is_app_open on each return, resumes the banner and reloads the playlist
        // rows with a new DB_Helper.
        super.onResume();
        Config.is_app_open = false;
        adsManager.resumeBannerAd(true);
        db_helper = new DB_Helper(this);
        PlayListArray = db_helper.getAllPlaylistRows();
    }

    @Override
    protected void onDestroy() {
        // The banner, the receiver, the rating countdown and the click sound are released before
        // the activity's own teardown.
        adsManager.destroyBannerAd();
        broadcastManager.unregisterReceiver(mBroadcastReceiver);
        if (is_timer_run)
            countDownTimer.cancel();
        sound.release();
        super.onDestroy();
    }
}
