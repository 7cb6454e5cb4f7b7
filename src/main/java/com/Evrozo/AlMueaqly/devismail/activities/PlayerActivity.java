/*
 * Shows the player screen for one item taken from the Database arrays and drives PlayerService
 * through PlayerService.startAction, while a local broadcast receiver turns the service's events
 * into play-state icons, seek bar position, times and next or previous track changes. The item
 * arrives as six string extras plus an index under the keys "1" to "7". onCreate reads them,
 * builds the views, registers the receiver and restarts playback when neither the name nor the
 * path matches the service's current ones. Track moves update getPosition, ask the service to play
 * that index, then read the service's current* fields back after 500 ms. Favourites live in
 * DB_HelperFv, keyed by all six strings and the index joined together, and a sleep timer panel, a
 * delayed rating dialog and AdsManager ads run alongside.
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
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.Evrozo.AlMueaqly.devismail.Config;
import com.Evrozo.AlMueaqly.devismail.DB_HelperFv;
import com.Evrozo.AlMueaqly.devismail.DataListFav;
import com.Evrozo.AlMueaqly.devismail.Helper.ApplicationPrefs;
import com.Evrozo.AlMueaqly.devismail.Helper.Utils;
import com.Evrozo.AlMueaqly.devismail.R;
import com.Evrozo.AlMueaqly.devismail.Services.PlayerService;
import com.Evrozo.AlMueaqly.devismail.database.Database;
import com.Evrozo.AlMueaqly.devismail.utils.AdsManager;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Implements View.OnClickListener so that one onClick serves every control registered in
 * setOnclickViews, with setViewClick choosing the action by view id.
 */
public class PlayerActivity extends AppCompatActivity implements View.OnClickListener {
    private final static String TAG = "PlayerActivity";
    /**
     * Keys for the intent extras read in onCreate. mItemsNames to mItemsNames4 and mItemsPaths
     * carry strings, and mPosition carries an int index into the Database arrays. A caller must
     * use these same keys, or the values come back as null and 0.
     */
    public static final String mItemsNames = "1";
    public static final String mItemsNames1 = "2";
    public static final String mItemsNames2 = "3";
    public static final String mItemsNames3 = "4";
    public static final String mItemsNames4 = "5";
    public static final String mItemsPaths = "6";
    public static final String mPosition = "7";
    /**
     * Cached favourite rows from DB_HelperFv, reloaded in onCreate, onResume, isAdded and after
     * each add or delete.
     */
    ArrayList<DataListFav> PlayListArray1 = new ArrayList<>();
    boolean isMute = false;
    /**
     * Sleep timer length in minutes, written by the timer seek bar and read by the set button.
     * Because it is static, the last chosen value carries over to later instances of this
     * activity, and it starts at 1.
     */
    public static long minutes = 1;
    private ImageView backgroundImage;
    public static final String MyPREFERENCES = "MyPrefs";
    AdsManager adsManager;
    ApplicationPrefs applicationPrefs;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    //For Alarm
    CountDownTimer mCountDownTimer, countDownTimer;
    /**
     * Short clip from R.raw.sound. It is created in onCreate before initializeViews because
     * setOnclickViews starts it, several button cases replay it, and onDestroy releases it.
     */
    MediaPlayer mMediaPlayer;
    View lytDialogTimer;
    /**
     * True only after rate() has created countDownTimer, so the cancel calls on it run only when
     * that object exists.
     */
    boolean is_timer_run;
    private ImageView selping;
    private ImageView repeat, play, next, fav, download, option, random, previous;
    private TextView Title;
    private TextView Title1;
    private TextView Title2;
    private TextView Title3;
    private TextView Title4;
    List<String> ItemsNames;
    List<String> ItemsNames1;
    List<String> ItemsNames2;
    List<String> ItemsNames3;
    List<String> ItemsNames4;
    List<String> ItemsPaths;
    private SeekBar mSeekBar;
    private TextView FullTime;
    private TextView CountTime;
    private RelativeLayout relative_pause;
    private RelativeLayout share;
    private ImageView unmute;
    private RelativeLayout back;
    private String getNames;
    private String getNames1;
    private String getNames2;
    private String getNames3;
    private String getNames4;
    private String getPaths;
    /**
     * Index of the current item in the Database arrays. getNextTrack and getPreviousTrack move it,
     * and it also forms part of the favourites key.
     */
    private int getPosition;
    private LocalBroadcastManager broadcastManager = null;
    private RelativeLayout img1;
    Animation top, bottom;
    private AlertDialog dialog_wait;
    DB_HelperFv db_helper1;
    EqualizerView equalizerView;
    /**
     * Handles the actions registered in setPlayer, mapping each service event onto the screen. The
     * payload extra carries the data for current_pos. buffering is registered but has no case
     * here, so it has no effect.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            final String message = intent.getStringExtra("payload");
            switch (action) {
                case "loaded":
                    isPlaying(true);
                    break;
                // On a load error the play state shows as stopped and a non-cancelable dialog
                // offers retry or close.
                case "error":
                    isPlaying(false);
                    Log.d("motya", "Loading...");
                    AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity.this);
                    View view = getLayoutInflater().inflate(R.layout.dialogue_loading1, null);
                    builder.setView(view);
                    builder.setCancelable(false);
                    dialog_wait = builder.create();
                    RelativeLayout closeButton = view.findViewById(R.id.colos_btn);
                    ProgressBar progress_bar = view.findViewById(R.id.progress_bar);
                    Button refresh = view.findViewById(R.id.refresh);
                    // Retry replays the same item only when checkConnection reports a network.
                    // Otherwise the spinner hides again and the dialog stays open.
                    refresh.setOnClickListener(v -> {
                        progress_bar.setVisibility(View.VISIBLE);
                        if (checkConnection()) {
                            dialog_wait.dismiss();
                            PlayerService.startAction(PlayerActivity.this, "play", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                        } else {
                            progress_bar.setVisibility(View.GONE);
                        }
                    });
                    dialog_wait.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Close ends the activity without passing through onBackPressed.
                    closeButton.setOnClickListener(v -> finish());
                    // A dialog cannot be shown for an activity that is finishing, so a late error
                    // broadcast only builds the dialog and does not show it.
                    if (!isFinishing()) {
                        dialog_wait.show();
                    }
                    break;
                case "play":
                    // The play broadcast changes the icon only if the service's own isPlaying flag
                    // agrees.
                    if (PlayerService.isPlaying) {
                        isPlaying(true);
                    }
                    break;
                case "pause":
                    isPlaying(false);
                    break;
                case "stop":
                    isPlaying(false);
                    resetSeekbarAndTime();
                    break;
                // Payload and total are numeric strings in the unit that getTimeFromSec treats as
                // seconds, and a total of -100 leaves the bar and times untouched. Example:
                // payload 65 with total 200 sets max 200 and progress 65, and shows 03:20 and
                // 01:05.
                case "current_pos":
                    try {
                        if (message != null) {
                            int currentPosition = Integer.parseInt(message);
                            int total = Integer.valueOf(intent.getStringExtra("total"));
                            if (total != -100) {
                                mSeekBar.setMax(total);
                                mSeekBar.setProgress(currentPosition);
                                mSeekBar.setVisibility(View.VISIBLE);

                                //show times
                                String timerCount = getTimeFromSec(total);
                                String currentTime = getTimeFromSec(currentPosition);
                                FullTime.setText(timerCount);
                                CountTime.setText(currentTime);
                            }
                        } else {
                            mSeekBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // These broadcasts, not the buttons, move getPosition. The next and previous
                // buttons only send the matching action to PlayerService.
                case "next":
                    getNextTrack();
                    break;
                case "previous":
                    getPreviousTrack();
                    break;
            }
        }
    };

    /**
     * The order matters here. db_helper1 and equalizerView must exist before initializeViews and
     * setPlayerLocal run, because isAdded queries the database and isPlaying changes the play
     * icon, the pause layout and the equalizer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player);
        mMediaPlayer = MediaPlayer.create(this, R.raw.sound);
        //init AD
        adsManager = new AdsManager(this);
        applicationPrefs = new ApplicationPrefs(this.getApplicationContext());
        adsManager.initializeAd();
        adsManager.updateConsentStatus();
        adsManager.loadBannerAd(true);
        adsManager.loadInterstitialAd(true, applicationPrefs.getInterstitialAdInterval());
        Config.status_app = "on";

        // getNames and getPaths must be non-null for setPlayerLocal, which calls equals on them.
        // The position defaults to 0.
        getNames = getIntent().getStringExtra(mItemsNames);
        getNames1 = getIntent().getStringExtra(mItemsNames1);
        getNames2 = getIntent().getStringExtra(mItemsNames2);
        getNames3 = getIntent().getStringExtra(mItemsNames3);
        getNames4 = getIntent().getStringExtra(mItemsNames4);
        getPaths = getIntent().getStringExtra(mItemsPaths);
        getPosition = getIntent().getIntExtra(mPosition, 0);
        Log.d("motya", "Position comming is : " + getPosition);
        equalizerView = findViewById(R.id.equalizer_view);
        sharedpreferences = this.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        db_helper1 = new DB_HelperFv(this);
        PlayListArray1 = db_helper1.getAllPlaylistRows1();
        backgroundImage = findViewById(R.id.img10);
        backgroundImage.setBackgroundResource(R.drawable.image);
        initializeViews();
        setPlayerLocal();
        tTimer();
        // The rating prompt is skipped once "hi" holds "go". The rating dialog writes that value
        // when a rating of 3 or more opens the store page.
        if (!sharedpreferences.getString("hi", "no").equals("go")) {
            rate();
        }
    }

    /**
     * Wires the sleep timer panel in the player layout. The seek bar picks the minutes, and the
     * set, stop and cancel buttons each close the panel through Utils.postDelayed with 300 before
     * acting.
     */
    public void tTimer() {
        lytDialogTimer = findViewById(R.id.lyt_dialog_timer);
        ConstraintLayout lyt = findViewById(R.id.lyt_panel_view_timer);
        LinearLayout lyt_card_dialog = findViewById(R.id.lyt_panel_dialog_timer);
        TextView txtMinutes = findViewById(R.id.txt_minutes);
        lyt.setBackgroundColor(getResources().getColor(R.color.semiTransparentColor));
        lyt_card_dialog.setBackgroundResource(R.drawable.btn_cancel);
        // An empty listener makes the dimmed backdrop clickable, so taps on it are consumed and do
        // not reach the views beneath.
        lyt.setOnClickListener(v -> {
        });
        SeekBar mSeekBarTimer = findViewById(R.id.seek_bar_timer);
        mSeekBarTimer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                txtMinutes.setText(i + " " + getString(R.string.dialogue_min));
                minutes = i;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        TextView listText = findViewById(R.id.list_text);
        ImageView icon = findViewById(R.id.img);
        ConstraintLayout btn_cancel = findViewById(R.id.btn_cancel_timer);
        LinearLayout set_timer = findViewById(R.id.btn_set_timer);
        LinearLayout stop_timer = findViewById(R.id.btn_stop_timer);
        btn_cancel.setOnClickListener(v -> {
            Utils.postDelayed(() -> {
                showTimerDialog(false);
            }, 300);
        });
        // Set swaps the alarm hint for the countdown label and starts a countdown of the chosen
        // minutes.
        set_timer.setOnClickListener(v -> {
            Utils.postDelayed(() -> {
                showTimerDialog(false);
                listText.setVisibility(View.GONE);
                icon.setBackgroundResource(R.drawable.ic_alarm_off);
                TextView listText1 = findViewById(R.id.list_text1);
                listText1.setText(R.string.dialogue_alarme_countdown);
                startTimer(minutes);
            }, 300);
        });
        // Stop restores the hint text and cancels the countdown. It relies on startTimer having
        // run first, because stopTimer calls cancel on mCountDownTimer.
        stop_timer.setOnClickListener(v -> {
            Utils.postDelayed(() -> {
                showTimerDialog(false);
                listText.setVisibility(View.VISIBLE);
                TextView listText1 = findViewById(R.id.list_text1);
                listText1.setText(R.string.dialogue_alarme_title);
                icon.setBackgroundResource(R.drawable.ic_alarm_off);
                stopTimer();
            }, 300);
        });
    }

    /**
     * Rating prompt after a delay from ApplicationPrefs, in seconds. A value of 0 disables it.
     * Example: 30 gives 30000 ms, ticking each second with nothing done per tick. is_timer_run is
     * set only here, and onBackPressed and onDestroy check it.
     */
    public void rate() {
        if (applicationPrefs.getRateTime() != 0) {
            int count_time = applicationPrefs.getRateTime() * 1000;
            is_timer_run = true;
            countDownTimer = new CountDownTimer(count_time, 1000) {
                public void onTick(long millisUntilFinished) {

                }

                // The dialog is built when the delay ends. Any exception while building or showing
                // it is swallowed.
                public void onFinish() {
                    try {
                        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(PlayerActivity.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogView = inflater.inflate(R.layout.dialog_saved, null);
                        RatingBar ratingBar = dialogView.findViewById(R.id.ratingbar);
                        dialogBuilder.setView(dialogView);
                        android.app.AlertDialog b = dialogBuilder.create();
                        b.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        b.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        b.show();
                        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                            @Override
                            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                                // A rating of 3 or more opens this package's store page in a new
                                // task and stores "go" under "hi", so onCreate stops scheduling
                                // the prompt. If no activity can open the link, nothing is stored.
                                // Lower ratings only close the dialog.
                                if (rating >= 3) {
                                    final String appPackageName = getApplicationContext().getPackageName();
                                    try {
                                        getApplicationContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        editor.putString("hi", "go");
                                        editor.commit();
                                    } catch (ActivityNotFoundException anfe) {
                                    }
                                    b.dismiss();
                                } else {
                                    b.dismiss();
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
     * Registers the receiver first so that broadcasts caused by the stop and play requests below
     * reach it, then shows the service's current play state. Playback restarts only when both the
     * name and the path differ from the service's; if either one matches, the running item keeps
     * playing. The play request is sent 500 ms after the stop request.
     */
    private void setPlayerLocal() {
        setPlayer();
        isPlaying(PlayerService.isPlaying);
        if (!getNames.equals(PlayerService.currentName) && !getPaths.equals(PlayerService.currentPath)) {
            PlayerService.startAction(this, "stop", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayerService.startAction(getApplicationContext(), "play", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                }
            }, 500);
        }
    }

    /**
     * Finds the views and tints the controls. It then restores the repeat, shuffle and bookmark
     * icons from PlayerService and the database, and fills the five title views, all before
     * setOnclickViews attaches the listeners.
     */
    private void initializeViews() {
        fav = findViewById(R.id.unfav);
        download = findViewById(R.id.download);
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
        img1 = findViewById(R.id.img1);
        top = AnimationUtils.loadAnimation(this, R.anim.top);
        bottom = AnimationUtils.loadAnimation(this, R.anim.bottom);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            TextView barname = findViewById(R.id.toolbar_title);
            barname.setText(R.string.text_Player);
        }
        //get Any Kind Of Colors
        int color = getResources().getColor(R.color.Star1);
        unmute.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        play.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        next.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        previous.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        fav.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        selping.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        option.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        download.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        //Seek Bar
        mSeekBar = findViewById(R.id.player_seekbar);
        // Only drags by the user are sent to the service as seek_to, so progress set from
        // current_pos broadcasts is not sent back.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    seekBarBroadcast(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Only the on states are set here; the off icons come from the layout.
        if (PlayerService.isRepeat) {
            repeat.setImageResource(R.drawable.ic_repeat_on);
        }
        if (PlayerService.isRandom) {
            random.setImageResource(R.drawable.ic_shuffle_on);
        }
        if (isAdded(getNames, getNames1, getNames2, getNames3, getNames4, getPaths, getPosition)) {
            fav.setImageResource(R.drawable.ic_bookmarked);
        } else {
            fav.setImageResource(R.drawable.ic_bookmark);
        }
        Title4.setText(getNames4);
        Title3.setText(getNames3);
        Title2.setText(getNames2);
        Title.setText(getNames);
        Title1.setText(getNames1);
        // Arrays.asList wraps each Database array as a fixed-size list view, not a copy.
        ItemsNames = Arrays.asList(Database.surahTitles);
        ItemsNames1 = Arrays.asList(Database.surahNamesArb1);
        ItemsNames2 = Arrays.asList(Database.surahNamesEng);
        ItemsNames3 = Arrays.asList(Database.surahNamesArb2);
        ItemsNames4 = Arrays.asList(Database.revelationPlaces);
        ItemsPaths = Arrays.asList(Database.QURANMP3AUDIO1);

        setOnclickViews();
    }

    private void setOnclickViews() {
        play.setOnClickListener(this);
        next.setOnClickListener(this);
        previous.setOnClickListener(this);
        random.setOnClickListener(this);
        repeat.setOnClickListener(this);
        fav.setOnClickListener(this);
        download.setOnClickListener(this);
        selping.setOnClickListener(this);
        unmute.setOnClickListener(this);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        // The clip plays once as the screen opens.
        mMediaPlayer.start();
        img1.setAnimation(top);

    }

    /**
     * A row matches when its getNamePosition1 equals the six strings and the index joined with no
     * separator. For names A, B, C, D, E, path p and index 3, the key is ABCDEp3, and null strings
     * join as "null". The list is reloaded on every call. Any matching row gives true, and a null
     * list gives false.
     */
    private boolean isAdded(String names, String names1, String names2, String names3, String names4, String paths, int getPosition) {
        boolean isCheck = false;
        PlayListArray1 = db_helper1.getAllPlaylistRows1();
        if (PlayListArray1 != null) {
            for (int i = 0; i < PlayListArray1.size(); i++) {
                if (PlayListArray1.get(i).getNamePosition1().equals(names + names1 + names2 + names3 + names4 + paths + getPosition)) {
                    isCheck = true;
                }
            }
        }
        return isCheck;
    }
    @Override
    public void onClick(View v) {
        setViewClick(v);
    }

    /**
     * The matching unregisterReceiver calls are in onBackPressed and onDestroy.
     */
    private void setPlayer() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("loaded");
        filter.addAction("error");
        filter.addAction("buffering");
        filter.addAction("current_pos");
        filter.addAction("play");
        filter.addAction("pause");
        filter.addAction("previous");
        filter.addAction("next");
        filter.addAction("stop");
        broadcastManager.registerReceiver(mBroadcastReceiver, filter);
    }
    /**
     * A Wi-Fi or mobile network counts as present even when it is not yet connected. Other network
     * types count only when connected or connecting, and no active network gives false.
     */
    private boolean checkConnection() {
        boolean d = false;
        ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = cManager.getActiveNetworkInfo();
        if (nInfo != null) {
            if (nInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                d = true;
            } else if (nInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                d = true;
            } else if (nInfo != null && nInfo.isConnectedOrConnecting()) {
                d = true;
            }
            return d;

        } else
            return false;
    }

    /**
     * Moves forward one index, or to a random one in shuffle mode, then asks the service to play
     * that index from each array. Example: index 4 without shuffle becomes 5, and the entries at 5
     * are sent. Exceptions are printed, and updateInfo runs either way.
     */
    private void getNextTrack() {
        try {
            int counter = getPosition;
            // The end check comes before shuffle, so from the last index nothing plays, even in
            // shuffle mode.
            if (counter < Database.surahTitles.length - 1) {
                if (PlayerService.isRandom) {
                    // Each draw overwrites the one before, so only the draw bounded by
                    // Database.revelationPlaces.length decides the counter.
                    counter = getRandom(Database.surahTitles.length);
                    counter = getRandom(Database.surahNamesArb1.length);
                    counter = getRandom(Database.surahNamesEng.length);
                    counter = getRandom(Database.surahNamesArb2.length);
                    counter = getRandom(Database.revelationPlaces.length);

                } else {
                    counter += 1;
                }
                getPosition = counter;
                Log.d("motya", "counter next : " + counter);
                PlayerService.startAction(PlayerActivity.this, "play", Database.surahTitles[counter], Database.surahNamesArb1[counter], Database.surahNamesEng[counter], Database.surahNamesArb2[counter], Database.revelationPlaces[counter],
                        Database.QURANMP3AUDIO1[counter]);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateInfo();
    }

    /**
     * Works like getNextTrack in reverse. It steps back one index, or picks a random one in
     * shuffle mode, and at index 0 it starts nothing but still calls updateInfo.
     */
    private void getPreviousTrack() {
        try {
            int counter = getPosition;
            if (counter > 0) {
                if (PlayerService.isRandom) {
                    counter = getRandom(Database.surahTitles.length);
                    counter = getRandom(Database.surahNamesArb1.length);
                    counter = getRandom(Database.surahNamesEng.length);
                    counter = getRandom(Database.surahNamesArb2.length);
                    counter = getRandom(Database.revelationPlaces.length);
                } else {
                    counter -= 1;
                }
                getPosition = counter;
                Log.d("motya", "counter previous : " + counter);
                PlayerService.startAction(PlayerActivity.this, "play", Database.surahTitles[counter], Database.surahNamesArb1[counter], Database.surahNamesEng[counter], Database.surahNamesArb2[counter], Database.revelationPlaces[counter],
                        Database.QURANMP3AUDIO1[counter]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateInfo();
    }

    /**
     * After 500 ms, copies the service's current* fields into the getNames fields, refreshes the
     * titles and recomputes the bookmark icon with getPosition. The fields are read half a second
     * after the play request rather than at once. Later button actions and favourite changes use
     * the copied values.
     */
    private void updateInfo() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getNames = PlayerService.currentName;
                getNames1 = PlayerService.currentName1;
                getNames2 = PlayerService.currentName2;
                getNames3 = PlayerService.currentName3;
                getNames4 = PlayerService.currentName4;
                getPaths = PlayerService.currentPath;
                Title4.setText(getNames4);
                Title3.setText(getNames3);
                Title2.setText(getNames2);
                Title.setText(getNames);
                Title1.setText(getNames1);
                if (isAdded(getNames, getNames1, getNames2, getNames3, getNames4, getPaths, getPosition)) {
                    fav.setImageResource(R.drawable.ic_bookmarked);
                } else {
                    fav.setImageResource(R.drawable.ic_bookmark);
                }
            }
        }, 500);
    }

    /**
     * Returns a value from 0 to max - 1. max must be positive, or nextInt throws.
     */
    private int getRandom(int max) {
        Random random = new Random();
        return random.nextInt(max);
    }

    /**
     * Even when flag is true, a paused service gets the play icon, a visible pause layout and
     * stopped equalizer bars.
     */
    private void isPlaying(boolean flag) {
        if (flag && !PlayerService.isPaused) {
            play.setImageResource(R.drawable.ic_pause);
            relative_pause.setVisibility(View.GONE);
            equalizerView.animateBars();
        } else {
            play.setImageResource(R.drawable.ic_play);
            relative_pause.setVisibility(View.VISIBLE);
            equalizerView.stopBars();
        }
    }

    /**
     * Clears the bar and both times, as done for the stop broadcast.
     */
    private void resetSeekbarAndTime() {
        mSeekBar.setProgress(0);
        FullTime.setText("00:00");
        CountTime.setText("00:00");
        isPlaying(false);
    }

    /**
     * Sends the position as a string in the payload extra of a seek_to broadcast, the same extra
     * name the receiver reads for current_pos.
     */
    private void seekBarBroadcast(String data) {
        Intent intent = new Intent("seek_to");
        intent.putExtra("payload", data);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Splits seconds into hours, minutes and seconds, pads each to two digits, and drops the hour
     * field when it is 0. Example: 3725 gives 1 hour; 3725 % 3600 = 125 gives 2 minutes; and 5
     * seconds remain, shown as 01:02:05. The value 125 alone gives 02:05. The local minutes hides
     * the static field inside this method.
     */
    public String getTimeFromSec(int time) {
        int remaining_minutes = time % 3600;
        int hours = time / 3600;
        int minutes = remaining_minutes / 60;
        int seconds = time % 60;
        if (hours == 0) {
            return String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
        } else {
            return String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
        }
    }

    /**
     * Only request code 3 shows a granted message, and other granted codes show nothing. An empty
     * or denied result always shows the denied message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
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
     * Each case first animates the tapped view with Utils.setAnimationViews. Playback actions go
     * to PlayerService along with the current item's six strings.
     */
    private void setViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                Utils.setAnimationViews(back);
                mMediaPlayer.start();
                finish();
                break;
            case R.id.next_btn:
                Utils.setAnimationViews(next);
                PlayerService.startAction(this, "next", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                break;
            // The service's isPaused flag chooses between pause and play, so the button follows
            // the service's state, not a local one.
            case R.id.playe_btn:
                Utils.setAnimationViews(play);
                if (!PlayerService.isPaused) {
                    PlayerService.startAction(this, "pause", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                } else {
                    PlayerService.startAction(this, "play", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                }
                break;
            case R.id.previous_btn:
                Utils.setAnimationViews(previous);
                PlayerService.startAction(this, "previous", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                break;
            // The icon is chosen from the old flag value, and then the flag in PlayerService is
            // flipped; getNextTrack and getPreviousTrack read that flag.
            case R.id.random_btn:
                Utils.setAnimationViews(random);
                if (PlayerService.isRandom) {
                    random.setImageResource(R.drawable.ic_shuffle);
                } else {
                    random.setImageResource(R.drawable.ic_shuffle_on);
                }
                PlayerService.isRandom = !PlayerService.isRandom;
                break;
            case R.id.repeat_btn:
                Utils.setAnimationViews(repeat);
                if (PlayerService.isRepeat) {
                    repeat.setImageResource(R.drawable.ic_repeat_off);
                } else {
                    repeat.setImageResource(R.drawable.ic_repeat_on);
                }
                PlayerService.isRepeat = !PlayerService.isRepeat;
                break;

            // The timer panel opens only when it is not already visible.
            case R.id.selping:
                Utils.setAnimationViews(selping);
                if (lytDialogTimer.getVisibility() != View.VISIBLE) {
                    showTimerDialog(true);
                    mMediaPlayer.start();
                }

                break;
            case R.id.share:
                mMediaPlayer.start();
                Utils.setAnimationViews(share);
                Utils.setShareApplication(getApplicationContext());
                break;

            // Toggles the favourite: it removes the entry when isAdded finds the key and adds it
            // otherwise. The cached list is reloaded in both cases, and an interstitial is
            // requested only after an add.
            case R.id.unfav:
                Utils.setAnimationViews(fav);
                if (isAdded(getNames, getNames1, getNames2, getNames3, getNames4, getPaths, getPosition)) {
                    fav.setImageResource(R.drawable.ic_bookmark);
                    db_helper1.deleteChanson1(getNames, getNames1, getNames2, getNames3, getNames4, getPaths, getPosition);
                    PlayListArray1 = db_helper1.getAllPlaylistRows1();
                    Toast.makeText(getApplicationContext(), "تم حدف : " + getNames + " من المفضلة", Toast.LENGTH_SHORT).show();
                } else {
                    fav.setImageResource(R.drawable.ic_bookmarked);
                    db_helper1.addChansonToPlaylist1(getNames, getNames1, getNames2, getNames3, getNames4, getPaths, getPosition);
                    PlayListArray1 = db_helper1.getAllPlaylistRows1();
                    Toast.makeText(getApplicationContext(), "تمت إضافة : " + getNames + " إلى المفضلة", Toast.LENGTH_SHORT).show();
                    adsManager.showInterstitialAd();

                }
                break;
            // isMute belongs to this activity and starts false in each new instance. Each tap
            // flips it and sends mute or unmute to the service.
            case R.id.unmute:
                Utils.setAnimationViews(unmute);
                mMediaPlayer.start();
                int color = getResources().getColor(R.color.Star1);
                unmute.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                if (isMute) {
                    isMute = false;
                    unmute.setImageResource(R.drawable.unmute);
                    PlayerService.startAction(this, "unmute", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                } else {
                    isMute = true;
                    PlayerService.startAction(this, "mute", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                    unmute.setImageResource(R.drawable.mute);
                    mMediaPlayer.start();

                }
                break;

        }

    }

    /**
     * Scans the running services for PlayerService by class name, so the timer sends its stop
     * request only when that service is found.
     */
    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (PlayerService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Showing makes the panel visible before the slide and fade start. Hiding runs the same 300 ms
     * animations and sets GONE only afterwards, so the panel stays in place while it fades.
     */
    private void showTimerDialog(boolean show) {
        if (show) {
            lytDialogTimer.setVisibility(View.VISIBLE);
            slideUp(findViewById(R.id.dialog_card_view_timer));
            ObjectAnimator.ofFloat(lytDialogTimer, View.ALPHA, 0.1f, 1f).setDuration(300).start();
        } else {
            slideDown(findViewById(R.id.dialog_card_view_timer));
            ObjectAnimator.ofFloat(lytDialogTimer, View.ALPHA, 1f, 0.1f).setDuration(300).start();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                lytDialogTimer.setVisibility(View.GONE);
            }, 300);
        }
    }

    /**
     * Minutes become seconds here and milliseconds in setCountDownTimer. For example, 15 gives 900
     * s and a 900000 ms countdown.
     */
    private void startTimer(long minutes) {
        setCountDownTimer(minutes * 60);
        showSetTimerButton(true);
        selping.setImageResource(R.drawable.ic_alarm_on);
        mCountDownTimer.start();

    }

    /**
     * Returns the panel to its set state and the alarm icon to off.
     */
    private void stopTimer() {
        TextView txtTimer = findViewById(R.id.txt_timer);
        mCountDownTimer.cancel();
        showSetTimerButton(true);
        selping.setImageResource(R.drawable.ic_alarm_off);
        txtTimer.setText("00:00:00");

    }

    /**
     * Builds a new countdown on each call and stores it in mCountDownTimer; startTimer starts it.
     */
    private void setCountDownTimer(long time) {
        TextView txtTimer = findViewById(R.id.txt_timer);

        mCountDownTimer = new CountDownTimer(time * 1000, 1000) {
            // Each tick shows the remaining whole seconds through Utils.formatSeconds and keeps
            // the stop button in view.
            public void onTick(long millisUntilFinished) {
                txtTimer.setText(Utils.formatSeconds(millisUntilFinished / 1000));
                if (millisUntilFinished > 0) {
                    showSetTimerButton(false);
                } else {
                    showSetTimerButton(true);
                }
                Log.d(TAG, "seconds remaining: " + millisUntilFinished / 1000);
            }

            // At the end the display resets and, if PlayerService is running, a stop action goes
            // straight to it through startService.
            public void onFinish() {
                txtTimer.setText("00:00:00");
                showSetTimerButton(true);
                if (isServiceRunning()) {
                    Intent intent = new Intent(PlayerActivity.this, PlayerService.class);
                    intent.setAction("stop");
                    startService(intent);
                }
            }
        };
    }

    /**
     * Switches the panel between its set state (set button and minute seek bar) and its running
     * state (stop button and countdown text).
     */
    private void showSetTimerButton(boolean show) {
        LinearLayout btnSetTimer = findViewById(R.id.btn_set_timer);
        LinearLayout btnStopTimer = findViewById(R.id.btn_stop_timer);
        TextView txtTimer = findViewById(R.id.txt_timer);
        LinearLayout lytSeekbar = findViewById(R.id.lyt_seekbar_timer);
        if (show) {
            btnSetTimer.setVisibility(View.VISIBLE);
            btnStopTimer.setVisibility(View.GONE);
            txtTimer.setVisibility(View.GONE);
            lytSeekbar.setVisibility(View.VISIBLE);
        } else {
            btnSetTimer.setVisibility(View.GONE);
            btnStopTimer.setVisibility(View.VISIBLE);
            txtTimer.setVisibility(View.VISIBLE);
            lytSeekbar.setVisibility(View.GONE);
        }
    }

    /**
     * Starts one full height of the main layout below its place and slides into place in 300 ms;
     * fillAfter keeps the end position.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                findViewById(R.id.main).getHeight(),
                0);
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    // slide the view from its current position to below itself
    public void slideDown(View view) {
        // Moves down by the main layout's height, and fillAfter holds it there until slideUp runs
        // again.
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                findViewById(R.id.main).getHeight());
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * The back and close buttons call finish() directly and do not pass through this method;
     * onDestroy repeats the cleanup for them.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
        // is_timer_run is set only by rate(), and this cancels its timer; a sleep timer in
        // mCountDownTimer keeps running.
        if (is_timer_run) {
            countDownTimer.cancel();
        }

    }



    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Resumes the banner and builds a fresh DB_HelperFv, reloading favourites so that the cache
     * matches the database each time the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        adsManager.resumeBannerAd(true);
        db_helper1 = new DB_HelperFv(this);
        PlayListArray1 = db_helper1.getAllPlaylistRows1();


    }

    /**
     * Config.is_app_open is cleared and the banner destroyed before unregistering. The rating
     * timer is cancelled only if rate() started it, and the clip is released last.
     */
    @Override
    protected void onDestroy() {
        Config.is_app_open = false;

        // Destroy banner ad
        adsManager.destroyBannerAd();
        broadcastManager.unregisterReceiver(mBroadcastReceiver);
        if (is_timer_run) countDownTimer.cancel();
        mMediaPlayer.release();

        super.onDestroy();
    }

}
