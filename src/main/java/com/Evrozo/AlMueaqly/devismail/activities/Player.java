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
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.Evrozo.AlMueaqly.devismail.Config;
import com.Evrozo.AlMueaqly.devismail.DB_Helper;
import com.Evrozo.AlMueaqly.devismail.DataList;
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
 * Implementing View.OnClickListener lets every control button share one onClick, which hands the
 * view to setViewClick to switch on its id.
 */
@SuppressWarnings("ALL")
public class Player extends AppCompatActivity implements View.OnClickListener {


    /**
     * Used as the log tag for the sleep timer's per-second log line.
     */
    private static final String TAG = "Player";
    /**
     * Static, so one chosen duration is shared by all instances; written by the timer seek bar and
     * read when Set is pressed, and it stays 1 until the bar is moved.
     */
    public static long minutes = 1;

    //FindViews
    private ImageView play, random, repeat, fav, download, previous, next, unmute, selping, option, backgroundImage;

    /**
     * Filled in initializeViews with Arrays.asList views of the Database arrays, which are
     * fixed-size lists backed by those arrays.
     */
    List<String> ItemsNames;
    List<String> ItemsNames1;
    List<String> ItemsNames2;
    List<String> ItemsNames3;
    List<String> ItemsNames4;
    List<String> ItemsPaths;
    /**
     * Root of the sleep-timer overlay; its visibility decides whether the alarm button opens the
     * panel again.
     */
    View lytDialogTimer;
    /**
     * Cached favourite rows, reloaded from the database in onCreate, onResume, every isAdded call
     * and after each add or delete.
     */
    ArrayList<DataList> PlayListArray1 = new ArrayList<>();
    /**
     * Kept only in this activity and toggled by the mute button; each new Player starts with it
     * false whatever the service is doing.
     */
    boolean isMute = false;
    /**
     * Guards the cancel calls in onBackPressed and onDestroy, because countDownTimer stays null
     * when rate() has no delay to wait.
     */
    boolean is_timer_run;
    private TextView CountTime, FullTime;
    private TextView barname, Title, Title1, Title2, Title3, Title4;
    private RelativeLayout relative_pause, share, back, img1;
    DB_Helper db_helper;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    /**
     * Name of the private preferences file that holds the "hi" flag marking that the rating prompt
     * has led to the store page.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Intent extra keys a launching screen must use: keys 1 to 5 carry the five name strings, 6
     * the audio path and 7 the int index.
     */
    public static final String mItemsNames = "1";
    public static final String mItemsNames1 = "2";
    public static final String mItemsNames2 = "3";
    public static final String mItemsNames3 = "4";
    public static final String mItemsNames4 = "5";
    public static final String mItemsPaths = "6";
    public static final String mPosition = "7";
    /**
     * Loaded in initializeViews; top is attached to img1 in setOnclickViews.
     */
    Animation top, bottom;
    EqualizerView equalizerView;
    /**
     * Current track fields: seeded from the extras, replaced by updateInfo from the service, sent
     * with every startAction call and used to build the favourites key.
     */
    private String getNames, getNames1, getNames2, getNames3, getNames4, getPaths;
    /**
     * Index into the Database arrays, moved by getNextTrack and getPreviousTrack; it is never read
     * back from the service.
     */
    private int getPosition;
    /**
     * mCountDownTimer is the sleep timer built by setCountDownTimer; countDownTimer is the delay
     * before the rating dialog.
     */
    CountDownTimer mCountDownTimer, countDownTimer;
    /**
     * Click sound created in onCreate, played by several buttons and released in onDestroy.
     */
    MediaPlayer mp;
    private SeekBar mSeekBar;
    /**
     * Carries the in-process broadcasts exchanged with the service: state messages coming in and
     * "seek_to" going out.
     */
    private LocalBroadcastManager broadcastManager = null;
    AdsManager adsManager;
    ApplicationPrefs applicationPrefs;


    private AlertDialog dialog_wait;


    /**
     * The click-sound player is created before initializeViews because setOnclickViews starts it,
     * and the extras are read first because initializeViews uses them for the titles and the
     * favourite check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player);

        // MediaPlayer.create prepares the raw resource, so start can be called later with no
        // prepare step.
        mp = MediaPlayer.create(this, R.raw.sound);
        adsManager = new AdsManager(this);
        applicationPrefs = new ApplicationPrefs(getApplicationContext());

        adsManager.initializeAd();
        adsManager.updateConsentStatus();
        adsManager.loadBannerAd(true);
        adsManager.loadInterstitialAd(true, applicationPrefs.getInterstitialAdInterval());
        Config.status_app = "off";

        getNames = getIntent().getStringExtra(mItemsNames);
        getNames1 = getIntent().getStringExtra(mItemsNames1);
        getNames2 = getIntent().getStringExtra(mItemsNames2);
        getNames3 = getIntent().getStringExtra(mItemsNames3);
        getNames4 = getIntent().getStringExtra(mItemsNames4);
        getPaths = getIntent().getStringExtra(mItemsPaths);
        getPosition = getIntent().getIntExtra(mPosition, 0);//position of the current track in the lists


        Log.d("player_debug", "Position comming is : " + getPosition);

        equalizerView = findViewById(R.id.equalizer_view);

        // The same editor is reused by the rating dialog to store the "hi" flag.
        sharedpreferences = this.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        db_helper = new DB_Helper(this);
        // First load of the favourites cache; isAdded reloads it again before each check.
        PlayListArray1 = db_helper.getAllPlaylistRows();

        backgroundImage = findViewById(R.id.img10);
        backgroundImage.setBackgroundResource(R.drawable.image);

        // Views must be found and listeners set before setPlayerLocal, because isPlaying there
        // touches play and relative_pause.
        initializeViews();//كل العناصر بالفيو
        setPlayerLocal();
        tTimer();

        // "hi" defaults to "no" and becomes "go" only once a rating of three or more has opened
        // the store page, so until then the delayed prompt is scheduled on every creation.
        if (!sharedpreferences.getString("hi", "no").equals("go")) {
            rate();
        }



    }

    /**
     * Sets up the sleep-timer overlay: the seek bar picks a minute count, Set starts the
     * countdown, Stop cancels it, and Cancel just closes the panel. Each button closes the panel
     * first and then acts, posted with a 300 delay.
     */
    public void tTimer() {

        lytDialogTimer = findViewById(R.id.lyt_dialog_timer);
        ConstraintLayout lytPanelViewTimer = findViewById(R.id.lyt_panel_view_timer);
        LinearLayout lytPanelDialogTimer = findViewById(R.id.lyt_panel_dialog_timer);
        TextView txtMinutes = findViewById(R.id.txt_minutes);

        lytPanelViewTimer.setBackgroundColor(getResources().getColor(R.color.semiTransparentColor));
        lytPanelDialogTimer.setBackgroundResource(R.drawable.btn_cancel);

        // Setting a listener makes the backdrop clickable, so taps on it are consumed instead of
        // reaching the player controls underneath.
        lytPanelViewTimer.setOnClickListener(view -> {
            // Do nothing
        });

        SeekBar seekBar = findViewById(R.id.seek_bar_timer);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                // Progress is taken directly as minutes: at 15 the label reads "15" plus the
                // minutes string and minutes becomes 15. At 0, startTimer gets a zero-length
                // countdown, and CountDownTimer then goes straight to onFinish, which stops the
                // service.
                txtMinutes.setText(progress + " " + getString(R.string.dialogue_min));
                minutes = progress;


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Label and icon in the timer area; Set hides the first label and shows the countdown
        // text, Stop restores both.
        final TextView title1 = findViewById(R.id.list_text);
        final TextView title = findViewById(R.id.list_text1);
        final ImageView icon = findViewById(R.id.img);

        ConstraintLayout btnCancelTimer = findViewById(R.id.btn_cancel_timer);
        LinearLayout btnSetTimer = findViewById(R.id.btn_set_timer);
        LinearLayout btnStopTimer = findViewById(R.id.btn_stop_timer);

        btnCancelTimer.setOnClickListener(v -> {
            Utils.postDelayed(() -> {
                showTimerDialog(false);
            }, 300);
        });

        btnSetTimer.setOnClickListener(v -> {
            Utils.postDelayed(() -> {
                showTimerDialog(false);


                title1.setVisibility(View.GONE);
                icon.setBackgroundResource(R.drawable.ic_alarm_off);

                title.setText(R.string.dialogue_alarme_countdown);
                // Inside the lambda this.minutes resolves to the static field written by the seek
                // bar.
                startTimer(this.minutes);


            }, 300);
        });

        btnStopTimer.setOnClickListener(v -> {
            Utils.postDelayed(() -> {
                showTimerDialog(false);
                title1.setVisibility(View.VISIBLE);
                title.setText(R.string.dialogue_alarme_title);
                icon.setBackgroundResource(R.drawable.ic_alarm_off);


                // mCountDownTimer exists only after Set has run; the Stop button is shown by
                // showSetTimerButton(false), which only a running timer's onTick calls.
                stopTimer();


            }, 300);

        });


    }

    /**
     * Waits getRateTime() seconds before showing the rating dialog: a value of 30 gives a 30000 ms
     * countdown whose ticks do nothing. A value of 0 schedules nothing and leaves is_timer_run
     * false.
     */
    public void rate() {
        if (applicationPrefs.getRateTime() != 0) {
            int secInMillis = applicationPrefs.getRateTime() * 1000;
            is_timer_run = true;
            countDownTimer = new CountDownTimer(secInMillis, 1000) {
                @Override
                public void onTick(long l) {
                }


                @Override
                public void onFinish() {
                    try {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Player.this);
                        final View view = Player.this.getLayoutInflater()
                                .inflate(R.layout.dialog_saved, null);
                        RatingBar ratingBar = view.findViewById(R.id.ratingbar);
                        builder.setView(view);
                        final android.app.AlertDialog dialog = builder.create();
                        dialog.requestWindowFeature(1);
                        dialog.getWindow()
                                .setBackgroundDrawable(new ColorDrawable(0));
                        dialog.show();
                        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                                // Ratings below three only close the dialog; three or more open
                                // the store page for this package.
                                if (rating < 3.0f) {
                                    dialog.dismiss();
                                } else {
                                    String packageName = getApplicationContext().getPackageName();
                                    try {
                                        // The activity is started from the application context,
                                        // which needs FLAG_ACTIVITY_NEW_TASK.
                                        getApplicationContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        // The flag is written only after the view intent starts;
                                        // on ActivityNotFoundException it stays unset and the
                                        // prompt returns on the next creation.
                                        editor.putString("hi", "go");
                                        // commit writes synchronously, so the flag is on disk
                                        // before the dialog closes.
                                        editor.commit();
                                    } catch (ActivityNotFoundException e) {

                                    }

                                    dialog.dismiss();
                                }
                            }
                        });
                    } catch (Exception unused) {
                    }

                }
            }.start();
        }

    }

    /**
     * Registers the receiver before anything can be broadcast, then draws the play state from the
     * service's static flag.
     */
    private void setPlayerLocal() {
        setPlayer();
        isPlaying(PlayerService.isPlaying);//to check if from recent app if already playing or not
        //check if the play is new or already available

        if (!getNames.equals(PlayerService.currentName) && !getPaths.equals(PlayerService.currentPath)) {

            PlayerService.startAction(Player.this, "stop", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
            // The play command is posted 500 ms after stop so the service receives them in that
            // order, with a gap between.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayerService.startAction(getApplicationContext(), "play", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                }
            }, 500);
        }
    }

    /**
     * Finds the views, sets up the toolbar, tints, seek bar, shuffle, repeat and favourite icons
     * and the titles, then attaches the click listeners.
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

        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toolbar title is set only when the action bar exists, which setSupportActionBar
        // above provides.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            TextView toolbarTitle = findViewById(R.id.toolbar_title);
            toolbarTitle.setText(R.string.player_title2);
        }


        // One tint is applied to eight buttons; repeat, random, back and share keep their own
        // colours.
        int mycolor = getResources().getColor(R.color.Star1);

        unmute.setColorFilter(mycolor, PorterDuff.Mode.SRC_ATOP);
        play.setColorFilter(mycolor, PorterDuff.Mode.SRC_ATOP);
        next.setColorFilter(mycolor, PorterDuff.Mode.SRC_ATOP);
        previous.setColorFilter(mycolor, PorterDuff.Mode.SRC_ATOP);
        fav.setColorFilter(mycolor, PorterDuff.Mode.SRC_ATOP);
        selping.setColorFilter(mycolor, PorterDuff.Mode.SRC_ATOP);
        option.setColorFilter(mycolor, PorterDuff.Mode.SRC_ATOP);
        download.setColorFilter(mycolor, PorterDuff.Mode.SRC_ATOP);
        mSeekBar = findViewById(R.id.player_seekbar);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags send "seek_to"; the setProgress calls from current_pos updates
                // arrive with fromUser false, so they are not echoed back to the service.
                if (b) {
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
        // Only the "on" images are set here, so the "off" state is whatever the layout defines.
        if (PlayerService.isRepeat) {
            repeat.setImageResource(R.drawable.ic_repeat_on);
        }
        if (PlayerService.isRandom) {
            random.setImageResource(R.drawable.ic_shuffle_on);
        }
        // Each isAdded call reads every favourite row from the database.
        if (isAdded(getNames, getNames1, getNames2, getNames3, getNames4, getPaths, getPosition)) {
            fav.setImageResource(R.drawable.ic_bookmarked);
        } else {
            fav.setImageResource(R.drawable.ic_bookmark);
        }
        //favorite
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


        // Six parallel arrays, indexed by the same position as getPosition.
        this.ItemsNames = Arrays.asList(Database.surahTitles);
        this.ItemsNames1 = Arrays.asList(Database.surahNamesArb1);
        this.ItemsNames2 = Arrays.asList(Database.surahNamesEng);
        this.ItemsNames3 = Arrays.asList(Database.surahNamesArb2);
        this.ItemsNames4 = Arrays.asList(Database.revelationPlaces);
        this.ItemsPaths = Arrays.asList(Database.QURANMP3AUDIO);


        setOnclickViews();
    }

    private void setOnclickViews() {//كل ما يتعلق بنقرات الأزرار

        play.setOnClickListener(this);//puese and playe

        next.setOnClickListener(this);//next btn
        previous.setOnClickListener(this);//previouse btn

        random.setOnClickListener(this);//shufffle and unshuffle

        repeat.setOnClickListener(this);

        fav.setOnClickListener(this);
        download.setOnClickListener(this);
        selping.setOnClickListener(this);
        unmute.setOnClickListener(this);
        back.setOnClickListener(this);
        share.setOnClickListener(this);

        // Plays the click sound once as the screen opens.
        mp.start();//Media for clik sound

        // setAnimation starts the animation when img1 is next drawn, not at once.
        img1.setAnimation(top);

    }

    /**
     * The parameters shadow the fields. The list is reloaded from the database on each call, and a
     * track counts as a favourite when any row's getNamePosition equals all the strings and the
     * index joined with no separator, e.g. "A","B","C","D","E", path "p", index 3 gives "ABCDEp3".
     * A null name joins as "null", and a null list returns false.
     */
    private boolean isAdded(String Namess, String Names, String Names2, String NamesA, String Names4, String paths, int position) {
        PlayListArray1 = db_helper.getAllPlaylistRows();

        boolean isAdded = false;


        if (PlayListArray1 != null) {//checks whether the track is already in the favorites list
            for (int i = 0; i < PlayListArray1.size(); i++) {

                if (PlayListArray1.get(i).getNamePosition().equals(Namess + Names + Names2 + NamesA + Names4 + paths + position)) {
                    isAdded = true;
                }
            }
        }
        return isAdded;
    }

    @Override
    public void onClick(View v) {
        setViewClick(v);
    }

    /**
     * Listens for nine actions from the service; "buffering" is registered but the receiver has no
     * branch for it.
     */
    private void setPlayer() {
        IntentFilter filter = new IntentFilter();//player state broadcasts sent by the service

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
     * At the last index nothing is sent, yet updateInfo still runs and reloads the current fields.
     * Otherwise, for example, index 5 without shuffle becomes 6 and "play" is sent with element 6
     * of each array.
     */
    private void getNextTrack() {
        try {
            if (getPosition < Database.surahTitles.length - 1) {//if not on the last track, move forward by one, or to a random one when shuffle is on
                // In shuffle mode each getRandom call overwrites the previous one, so only the
                // index drawn from Database.revelationPlaces.length is kept. That index is then used in all
                // six arrays, so they must be at least that long.
                if (PlayerService.isRandom) {//with the same Length forall
                    getPosition = getRandom(Database.surahTitles.length);
                    getPosition = getRandom(Database.surahNamesArb1.length);
                    getPosition = getRandom(Database.surahNamesEng.length);
                    getPosition = getRandom(Database.surahNamesArb2.length);
                    getPosition = getRandom(Database.revelationPlaces.length);
                } else {
                    // Shuffle is only reached inside the bound check, so at the last index neither
                    // shuffle nor stepping happens.
                    getPosition++;
                }

                Log.d("player_debug", "counter next : " + getPosition);
                PlayerService.startAction(Player.this, "play", Database.surahTitles[getPosition], Database.surahNamesArb1[getPosition], Database.surahNamesEng[getPosition], Database.surahNamesArb2[getPosition], Database.revelationPlaces[getPosition], Database.QURANMP3AUDIO[getPosition]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateInfo();//refresh the titles once the service has switched tracks
    }

    /**
     * Mirror of getNextTrack: at index 0 nothing is sent; otherwise 6 becomes 5, or a random index
     * when shuffle is on.
     */
    private void getPreviousTrack() {
        try {
            if (getPosition > 0) {//if not on the first track, move back by one, or to a random one when shuffle is on

                if (PlayerService.isRandom) {//with the same Length forall
                    getPosition = getRandom(Database.surahTitles.length);
                    getPosition = getRandom(Database.surahNamesArb1.length);
                    getPosition = getRandom(Database.surahNamesEng.length);
                    getPosition = getRandom(Database.surahNamesArb2.length);
                    getPosition = getRandom(Database.revelationPlaces.length);
                } else {
                    getPosition--;
                }
                Log.d("player_debug", "counter previous : " + getPosition);
                PlayerService.startAction(Player.this, "play", Database.surahTitles[getPosition], Database.surahNamesArb1[getPosition], Database.surahNamesEng[getPosition], Database.surahNamesArb2[getPosition], Database.revelationPlaces[getPosition], Database.QURANMP3AUDIO[getPosition]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateInfo();//refresh the titles once the service has switched tracks

    }

    /**
     * The 500 ms delay gives the service time to switch before its static current fields are read.
     * getPosition is not taken from the service, so the favourite check uses the index kept by
     * this activity.
     */
    private void updateInfo() {
        //read the new track info from the service after a short delay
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

                //to show only fave icon not unfave

                if (isAdded(getNames, getNames1, getNames2, getNames3, getNames4, getPaths, getPosition)) {
                    fav.setImageResource(R.drawable.ic_bookmarked);
                } else {
                    fav.setImageResource(R.drawable.ic_bookmark);
                }
            }
        }, 500);
    }

    /**
     * A new Random is made per call; the result lies from 0 to length-1, and length 0 throws
     * IllegalArgumentException.
     */
    private int getRandom(int length) {
        Random random1 = new Random();
        return random1.nextInt(length);
    }

    /**
     * The pause icon and moving bars appear only when playing and not paused; any other mix shows
     * the play icon, the pause overlay and still bars.
     */
    private void isPlaying(boolean isPlaying) {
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

    /**
     * Dispatches on the action name ignoring case; "payload" carries the string value used by
     * current_pos.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            String getValue = intent.getStringExtra("payload");

            if (action.equalsIgnoreCase("loaded")) {

                isPlaying(true);

            } else if (action.equalsIgnoreCase("error")) {

                isPlaying(false);

            } else if (action.equalsIgnoreCase("play")) {


                // A "play" message changes the UI only when the service's static flag already
                // reports playing; otherwise the icons stay as they are.
                if (PlayerService.isPlaying) {
                    isPlaying(true);
                }

            } else if (action.equalsIgnoreCase("pause")) {

                isPlaying(false);

            } else if (action.equalsIgnoreCase("stop")) {

                isPlaying(false);
                resetSeekbarAndTime();

            } else if (action.equalsIgnoreCase("current_pos")) {

                // Payload is the current position and "total" the full length, both parsed from
                // strings and formatted as seconds. A missing total makes Integer.valueOf throw
                // NumberFormatException, which is caught and logged.
                try {
                    if (getValue != null) {
                        int currentPosition = Integer.parseInt(getValue);

                        int fullTime = Integer.valueOf(intent.getStringExtra("total"));

                        // A total of -100 leaves the bar and both labels unchanged.
                        if (fullTime != -100) {

                            mSeekBar.setMax(fullTime);
                            mSeekBar.setProgress(currentPosition);
                            mSeekBar.setVisibility(View.VISIBLE);
                            // For example total 245 and position 75 show "04:05" and "01:15".
                            String full = getTimeFromSec(fullTime);
                            String count = getTimeFromSec(currentPosition);

                            FullTime.setText(full);
                            CountTime.setText(count);
                        }
                    } else {

                        // A "current_pos" message with no payload hides the seek bar until a later
                        // one carries a value.
                        mSeekBar.setVisibility(View.GONE);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equalsIgnoreCase("next")) {

                // The next button only sends "next" to the service; the index changes when a
                // "next" broadcast arrives here.
                getNextTrack();

            } else if (action.equalsIgnoreCase("previous")) {

                getPreviousTrack();
            }

        }
    };

    /**
     * Sets the progress to zero but keeps the previous max, and resets both labels.
     */
    private void resetSeekbarAndTime() {

        mSeekBar.setProgress(0);
        FullTime.setText("00:00");
        CountTime.setText("00:00");
        isPlaying(false);
    }

    /**
     * Seek requests go out as a "seek_to" local broadcast with the progress as a string, in the
     * same units as the max set from "total".
     */
    private void seekBarBroadcast(String progress) {
        Intent intent = new Intent("seek_to");
        intent.putExtra("payload", progress);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Minutes and seconds are zero-padded, and hours are shown only when nonzero: 3725 gives
     * "01:02:05" and 125 gives "02:05".
     */
    public String getTimeFromSec(int sec) {
        int hours = (sec / 3600);
        int minutes = (sec % 3600) / 60;
        int seconds = sec % 60;


        return hours == 0 ? String.format("%02d", minutes) + ":" + String.format("%02d", seconds) : String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
    }

    /**
     * Only request code 3 gets the granted toast; a grant under any other code shows nothing,
     * while any denial or an empty result shows the denied toast whatever the code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Checking whether user granted the permission or not.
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

    //this function is for set the click listeners
    private void setViewClick(View view) {
        // The one click sound of this screen is played only for some buttons.

        switch (view.getId()) {
            // finish does not pass through onBackPressed, so here the receiver is unregistered in
            // onDestroy.
            case R.id.back:

                Utils.setAnimationViews(back);
                mp.start();
                finish();

                break;
            case R.id.next_btn:

                Utils.setAnimationViews(next);
                PlayerService.startAction(this, "next", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                break;

            // The choice between pause and play comes from the service's static isPaused flag, not
            // from the icon shown.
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


            // The icon is picked from the old value before the shared flag is flipped, so both
            // toggles read the state as it was before the tap.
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
                } else
                    repeat.setImageResource(R.drawable.ic_repeat_on);

                PlayerService.isRepeat = !PlayerService.isRepeat;
                break;
            // The panel opens only when it is not already visible, so repeated taps do not replay
            // the slide-in.
            case R.id.selping:
                Utils.setAnimationViews(selping);

                if (lytDialogTimer.getVisibility() != View.VISIBLE) {
                    showTimerDialog(true);
                    mp.start();

                }
                break;
            case R.id.share:
                mp.start();
                Utils.setAnimationViews(share);
                Utils.setShareApplication(getApplicationContext());
                break;
            // Toggles the favourite: the icon changes first, then the row is deleted or added, the
            // cache is reloaded, and a toast naming the track is shown. The interstitial ad is
            // shown only when adding.
            case R.id.unfav:
                Utils.setAnimationViews(fav);

                if (isAdded(getNames, getNames1, getNames2, getNames3, getNames4, getPaths, getPosition)) {

                    fav.setImageResource(R.drawable.ic_bookmark);
                    db_helper.deleteChanson(getNames, getNames1, getNames2, getNames3, getNames4, getPaths, getPosition);
                    PlayListArray1 = db_helper.getAllPlaylistRows();
                    Toast.makeText(getApplicationContext(), "تم حدف" + " : " + getNames + " من المفضلة", Toast.LENGTH_SHORT).show();

                } else {
                    fav.setImageResource(R.drawable.ic_bookmarked);

                    db_helper.addChansonToPlaylist(getNames, getNames1, getNames2, getNames3, getNames4, getPaths, getPosition);
                    PlayListArray1 = db_helper.getAllPlaylistRows();
                    Toast.makeText(getApplicationContext(), "تمت إضافة" + " : " + getNames + " إلى المفضلة", Toast.LENGTH_SHORT).show();

                    adsManager.showInterstitialAd();


                }
                break;


            case R.id.unmute:

                Utils.setAnimationViews(unmute);
                mp.start();

                int mycolor2 = getResources().getColor(R.color.Star1);
                unmute.setColorFilter(mycolor2, PorterDuff.Mode.SRC_ATOP);

                // The mute state lives only in isMute, so the command sent follows this screen's
                // last toggle rather than the service's actual volume.
                if (isMute) {
                    isMute = false;

                    unmute.setImageResource(R.drawable.unmute);
                    PlayerService.startAction(this, "unmute", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);


                } else {
                    isMute = true;

                    PlayerService.startAction(this, "mute", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                    unmute.setImageResource(R.drawable.mute);
                    mp.start();


                }
                break;

        }
    }


    /**
     * Checks whether any running service has PlayerService's class name, so the sleep timer's stop
     * is sent only when one is found; startService would otherwise create the service.
     */
    private boolean isServiceRunning() {

        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))

            if (PlayerService.class.getName().equals(service.service.getClassName()))

                return true;

        return false;

    }


    /**
     * Showing slides the card up and fades the overlay from 0.1 to 1 over 300 ms. Hiding runs the
     * reverse and sets GONE after 300 ms, matching the animation length so the view disappears
     * only after both animations end.
     */
    private void showTimerDialog(boolean show) {

        if (show) {
            lytDialogTimer.setVisibility(View.VISIBLE);
            slideUp(findViewById(R.id.dialog_card_view_timer));
            ObjectAnimator.ofFloat(lytDialogTimer, View.ALPHA, 0.1f, 1.0f).setDuration(300).start();

        } else {//to close dialog
            slideDown(findViewById(R.id.dialog_card_view_timer));
            ObjectAnimator.ofFloat(lytDialogTimer, View.ALPHA, 1.0f, 0.1f).setDuration(300).start();
            new Handler(Looper.getMainLooper()).postDelayed(() -> lytDialogTimer.setVisibility(View.GONE), 300);
        }

    }

    /**
     * Minutes become seconds here, e.g. 15 gives 900 s and a 900000 ms countdown. A new timer is
     * built on every call, and the buttons switch to the stop state when its onTick runs.
     */
    private void startTimer(long minutes) {
        long seconds = minutes * 60;
        setCountDownTimer(seconds);
        showSetTimerButton(true);

        selping.setImageResource(R.drawable.ic_alarm_on);//show the timer icon as active

        mCountDownTimer.start();


    }

    /**
     * Cancels the sleep timer, restores the Set state and alarm icon, and resets the countdown
     * text.
     */
    private void stopTimer() {

        TextView txtTimer = findViewById(R.id.txt_timer);
        mCountDownTimer.cancel();

        showSetTimerButton(true);
        selping.setImageResource(R.drawable.ic_alarm_off);

        txtTimer.setText("00:00:00");


    }


    /**
     * Builds, without starting, a one-second-interval timer; the inner seconds shadows the
     * parameter. For example 62500 ms remaining passes 62 to formatSeconds.
     */
    private void setCountDownTimer(long seconds) {


        TextView txtTimer = findViewById(R.id.txt_timer);


        mCountDownTimer = new CountDownTimer(seconds * 1000, 1000) {

            public void onTick(long millisUntilFinished) {

                long seconds = millisUntilFinished / 1000;
                txtTimer.setText(Utils.formatSeconds(seconds));

                // show the stop button while time remains
                if (millisUntilFinished > 0) {
                    showSetTimerButton(false);

                } else {
                    showSetTimerButton(true);
                }
                Log.d(TAG, "seconds remaining: " + millisUntilFinished / 1000);

            }

            // Only the stop intent affects playback here; the label, the alarm icon and the title
            // set by Set are not changed.
            public void onFinish() {
                // Set Time Left = 00:00:00
                txtTimer.setText("00:00:00");

                showSetTimerButton(true);

                // stop playback when the sleep timer ends
                if (isServiceRunning()) {
                    // Sends "stop" as the action of an explicit intent to PlayerService, not
                    // through startAction.
                    Intent serviceIntent = new Intent(Player.this, PlayerService.class);
                    serviceIntent.setAction("stop");
                    startService(serviceIntent);
                }

            }


        };
    }

    /**
     * Two states: Set with the minute seek bar, or Stop with the countdown text; the four views
     * are looked up again on each call.
     */
    private void showSetTimerButton(boolean setTimer) {
        LinearLayout btnSetTimer = findViewById(R.id.btn_set_timer);
        LinearLayout btnStopTimer = findViewById(R.id.btn_stop_timer);
        TextView txtTimer = findViewById(R.id.txt_timer);
        LinearLayout lytSeekBarTimer = findViewById(R.id.lyt_seekbar_timer);
        if (setTimer) {
            btnSetTimer.setVisibility(View.VISIBLE);
            btnStopTimer.setVisibility(View.GONE);
            txtTimer.setVisibility(View.GONE);
            lytSeekBarTimer.setVisibility(View.VISIBLE);

        } else {
            btnSetTimer.setVisibility(View.GONE);
            btnStopTimer.setVisibility(View.VISIBLE);
            txtTimer.setVisibility(View.VISIBLE);
            lytSeekBarTimer.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the view one full height of R.id.main below its place and moves it up in 300 ms;
     * fillAfter keeps the end position.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);

        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                findViewById(R.id.main).getHeight(),  // fromYDelta
                0);                // toYDelta

        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Moves the view down by the height of R.id.main and, through fillAfter, leaves it there until
     * the next slideUp; its visibility is not changed here.
     */
    public void slideDown(View view) {

        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                0,                             // fromYDelta
                findViewById(R.id.main).getHeight());            // toYDelta

        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }


    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity, so onDestroy follows and unregisters
        // the receiver a second time.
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
     * A new DB_Helper is made and the favourites cache reloaded, so changes made on other screens
     * are picked up while away.
     */
    @Override
    public void onResume() {
        super.onResume();
        adsManager.resumeBannerAd(true);

        db_helper = new DB_Helper(this);
        PlayListArray1 = db_helper.getAllPlaylistRows();

    }

    /**
     * The rating timer is cancelled and the click-sound player released before super.onDestroy; mp
     * must not be used after this.
     */
    @Override
    protected void onDestroy() {
        Config.is_app_open = false;
        adsManager.destroyBannerAd();
        broadcastManager.unregisterReceiver(mBroadcastReceiver);
        if (is_timer_run) countDownTimer.cancel();
        mp.release();
        super.onDestroy();


    }

}
