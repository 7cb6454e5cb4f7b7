/*
 * Runs the audio player screen: it reads the chosen track's five title strings, audio path and
 * list index from the launching Intent, shows them, and drives PlayerService through its static
 * startAction calls and static flags. Playback state comes back as local broadcasts that
 * mBroadcastReceiver turns into play-button, seek-bar and time updates, while user seeks go out as
 * "seek_to" broadcasts. Favorites are read and written through DB_HelperFv, keyed by the
 * concatenated track fields and index. A sleep timer panel stops the service when its countdown
 * ends, a delayed rating prompt may open the store page, and a raw click sound plays on several
 * controls.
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
import androidx.appcompat.widget.Toolbar;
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
 * Every registered control sends its click to onClick, which hands it to setViewClick; the
 * activity is the only listener object for those views.
 */
public class PlayerActivity1 extends AppCompatActivity implements View.OnClickListener  {

    private static final String TAG = "PlayerActivity";

    /**
     * Name of the private preferences file; its "hi" key is set to "go" once the rating prompt has
     * opened the store, which stops rate() from being scheduled in later onCreate calls.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    /**
     * Intent extra keys: callers put the five title strings under "1" to "5" and the audio path
     * under "6"; any missing string extra reads as null.
     */
    public static final String mItemsNames = "1";
    public static final String mItemsNames1= "2";
    public static final String mItemsNames2 = "3";
    public static final String mItemsNames3 = "4";
    public static final String mItemsNames4= "5";
    public static final String mItemsPaths= "6";

    /**
     * Extra key for the int index into the Database arrays; onCreate uses 0 when it is absent.
     */
    public static final String mPosition= "7";

    private SeekBar mSeekBar;
    private RelativeLayout back;
    private RelativeLayout share;
    private ImageView play;
    private ImageView next;
    private ImageView download;
    private ImageView previous;
    private TextView FullTime;
    private TextView Title2;
    private TextView Title;
    private TextView Title1;
    private TextView Title3,Title4;
    private TextView CountTime,barname;
    private ImageView fav;
    private ImageView random;
    private ImageView repeat;
    private ImageView unmute;
    private ImageView selping;
    private ImageView option;
    private RelativeLayout relative_pause;
    private AlertDialog dialog_wait;
    /**
     * Current track's five display strings and audio path; set from the Intent in onCreate and
     * replaced from PlayerService's current* statics in updateInfo, and sent with every
     * startAction call.
     */
    private  String getNames,getNames1,getNames2,getNames3,getNames4, getPaths;
    /**
     * Index into the parallel Database arrays; next and previous step from it, and it is part of
     * the favorite key checked by isAdded.
     */
    private int getPosition;
    private RelativeLayout img1;
    AdsManager  adsManager;
    ApplicationPrefs applicationPrefs;
    Animation top,bottom;
    List<String> ItemsNames  ;
    List<String> ItemsNames1 ;
    List<String> ItemsNames2 ;
    List<String> ItemsNames3 ;
    List<String> ItemsNames4 ;
    List<String> ItemsPaths   ;
    /**
     * Local mute state, starting false on each creation; each unmute click flips it and sends the
     * matching "mute" or "unmute" action.
     */
    boolean isMute=false;
    private ImageView backgroundImage;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    EqualizerView equalizerView;
    DB_HelperFv db_helper1;
    /**
     * Obtained in onCreate before setPlayerLocal, which registers mBroadcastReceiver through it
     * and needs it to be non-null.
     */
    private LocalBroadcastManager broadcastManager= null;

    /**
     * Cached favorites rows; isAdded, the favorite click and onResume all reload it from the
     * database, so it is only as fresh as the last reload.
     */
    ArrayList<DataListFav> PlayListArray1 = new ArrayList<DataListFav>();

    /**
     * The order of steps matters: mp must exist before initializeViews, whose setOnclickViews
     * starts it; the extras and db_helper1 must be set before initializeViews calls isAdded;
     * broadcastManager must be set before setPlayerLocal registers the receiver.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.player);
        // Short click sound from a raw resource, started on open and by several buttons, and
        // released in onDestroy, after which it must not be started.
        mp = MediaPlayer.create(this, R.raw.sound);

        adsManager = new AdsManager(PlayerActivity1.this);
        applicationPrefs = new ApplicationPrefs(this.getApplicationContext());
        adsManager.initializeAd();
        adsManager.updateConsentStatus();
        adsManager.loadBannerAd(true);
        adsManager.loadInterstitialAd(true, applicationPrefs.getInterstitialAdInterval());
        Config.status_app = "on";

        getNames = getIntent().getStringExtra(mItemsNames);
        getNames1 = getIntent().getStringExtra(mItemsNames1);
        getNames2 = getIntent().getStringExtra(mItemsNames2);
        getNames3 = getIntent().getStringExtra(mItemsNames3);
        getNames4 = getIntent().getStringExtra(mItemsNames4);
        getPaths = getIntent().getStringExtra(mItemsPaths);
        // Logged so the incoming index can be checked against the titles that were passed.
        getPosition = getIntent().getIntExtra(mPosition,0);
        Log.d("motya", "Position comming is : "+ getPosition);



        equalizerView = findViewById(R.id.equalizer_view);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // LocalBroadcastManager delivers only within this app's process, so the service broadcasts
        // and seek requests stay inside the app.
        broadcastManager = LocalBroadcastManager.getInstance(this);

        db_helper1 = new DB_HelperFv(this);    //Db helper class object creat
        PlayListArray1 = db_helper1.getAllPlaylistRows1();
        backgroundImage = findViewById(R.id.img10);
        backgroundImage.setBackgroundResource(R.drawable.image);

        initializeViews();
        setPlayerLocal();
        tTimer();

        // The stored "hi" value defaults to "no", so the prompt is scheduled on every creation
        // until a rating of 3 or more has opened the store.
        if(!sharedpreferences.getString("hi","no").equals("go")){
            rate();
        }
    }

    /**
     * mCountDownTimer is the sleep timer made in setCountDownTimer; countDownTimer is the rating
     * prompt delay made in rate(); lytDialogTimer is the sleep timer overlay that showTimerDialog
     * shows and hides.
     */
    View lytDialogTimer;
    CountDownTimer mCountDownTimer, countDownTimer;
    MediaPlayer mp;
    /**
     * Wires the sleep timer panel only: the minutes slider and the cancel, set and stop buttons;
     * no countdown starts until set is pressed.
     */
    public void tTimer() {

        lytDialogTimer = findViewById(R.id.lyt_dialog_timer);

        ConstraintLayout mCardViewTimer = findViewById(R.id.lyt_panel_view_timer);
        LinearLayout mPanelTimer = findViewById(R.id.lyt_panel_dialog_timer);

        TextView txtMinutes = findViewById(R.id.txt_minutes);

        mCardViewTimer.setBackgroundColor(getResources().getColor(R.color.semiTransparentColor));
        mPanelTimer.setBackgroundResource(R.drawable.btn_cancel);

        // The empty listener makes the card clickable, so taps on the card itself are consumed by
        // it instead of falling through to views behind the overlay.
        mCardViewTimer.setOnClickListener(view -> {
        });

        SeekBar seekBar = findViewById(R.id.seek_bar_timer);
        // Slider progress is used as minutes directly, e.g. progress 15 shows "15" plus the
        // minutes label and stores 15 in the static minutes field, which startTimer turns into 900
        // seconds.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtMinutes.setText(progress + " " +getString(R.string.dialogue_min));
                minutes  = progress;

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        TextView listText = findViewById(R.id.list_text);
        TextView listText1 = findViewById(R.id.list_text1);
        ImageView imageView = findViewById(R.id.img);

        ConstraintLayout btn_cancel = findViewById(R.id.btn_cancel_timer);
        LinearLayout btn_set = findViewById(R.id.btn_set_timer);
        LinearLayout btn_stop = findViewById(R.id.btn_stop_timer);

        // Each button's action is passed to Utils.postDelayed with 300, the same 300 ms length
        // that showTimerDialog uses for its animations.
        btn_cancel.setOnClickListener(view -> Utils.postDelayed(()->{
            showTimerDialog(false);
        },300));

        // Closes the panel, switches the label to the countdown text and starts a countdown from
        // the current minutes value, which stays 1 if the slider was never moved.
        btn_set.setOnClickListener(view -> Utils.postDelayed(() ->{
            showTimerDialog(false);
            listText.setVisibility(View.GONE);
            imageView.setBackgroundResource(R.drawable.ic_alarm_off);
            listText1.setText(R.string.dialogue_alarme_countdown);
            startTimer(minutes);
        } , 300));

        // Closes the panel, restores the alarm title and calls stopTimer, which cancels
        // mCountDownTimer and resets the shown time.
        btn_stop.setOnClickListener(view -> Utils.postDelayed(()->{
            showTimerDialog(false);
            listText.setVisibility(View.VISIBLE);
            listText1.setText(R.string.dialogue_alarme_title);
            imageView.setBackgroundResource(R.drawable.ic_alarm_off);
            stopTimer();
        },300));

    }

    /**
     * Set to true only in rate() when the prompt timer is created, so onBackPressed and onDestroy
     * cancel countDownTimer only when it exists.
     */
    boolean is_timer_run;

    /**
     * getRateTime is taken as seconds and 0 disables the prompt; e.g. 30 gives a 30000 ms timer
     * with 1000 ms ticks, onTick does nothing, and the dialog appears in onFinish.
     */
    public void rate() {
    if(applicationPrefs.getRateTime() != 0) {
        int i = applicationPrefs.getRateTime() * 1000;

        // This timer is kept in countDownTimer, apart from the sleep timer's mCountDownTimer, and
        // onBackPressed and onDestroy cancel it.
        is_timer_run = true;

        countDownTimer = new CountDownTimer(i, 1000) {

                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {

                    // Any exception while building or showing the dialog is caught and ignored, so
                    // in that case the prompt just does not appear.
                    try { final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PlayerActivity1.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogLayout = inflater.inflate(R.layout.dialog_saved, null);
                        RatingBar ratingBar = dialogLayout.findViewById(R.id.ratingbar);
                        builder.setView(dialogLayout);
                        android.app.AlertDialog alertDialog = builder.create();
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                            @Override
                            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                                // A rating of 3 or more opens the store page for this package
                                // name; FLAG_ACTIVITY_NEW_TASK is needed because the start goes
                                // through the application context, not an activity.
                                if (rating >= 3) {
                                    String name = getApplicationContext().getPackageName();
                                    try {
                                        getApplicationContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + name)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        // The preference is saved only when startActivity did not
                                        // throw, so if no app can handle the link, the prompt is
                                        // scheduled again next time; ratings below 3 just close
                                        // the dialog without saving.
                                        editor.putString("hi", "go");
                                        editor.commit();
                                    } catch (ActivityNotFoundException anfe) {
                                    }
                                    alertDialog.dismiss();
                                } else {
                                    alertDialog.dismiss();
                                }
                        }
                    });
            } catch (Exception e) { }

                }

            };
            countDownTimer.start();

        }

    }

        /**
         * Registers the receiver first, then syncs the play button with the service's static
         * isPlaying, and restarts playback only when both the name and the path differ from the
         * service's current ones; if either one matches, the running playback is left as it is.
         */
        private void setPlayerLocal(){
        setPlayer();
        isPlaying(PlayerService.isPlaying);

        if (!getNames.equals(PlayerService.currentName) &&
                !getPaths.equals(PlayerService.currentPath)){

            PlayerService.startAction(this,"stop",getNames,getNames1,getNames2,
                    getNames3,getNames4,getPaths);

            // A "stop" is sent at once and "play" 500 ms later; the delayed call uses the
            // application context, so it does not need this activity instance when it runs.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayerService.startAction(getApplicationContext(),"play",getNames,getNames1,getNames2,
                            getNames3,getNames4,getPaths);
                }
            },500);
        }
    }

    /**
     * Looks up all views, tints the controls, sets icons from the service flags and the favorites
     * table, fills the titles, and ends by wiring clicks through setOnclickViews.
     */
    private void initializeViews() {
        fav = findViewById(R.id.unfav);
        download = findViewById(R.id.download);
        previous = findViewById(R.id.previous_btn);
        repeat = findViewById(R.id.repeat_btn);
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
        // Both animations are loaded here, but only top is applied, to img1 in setOnclickViews.
        top = AnimationUtils.loadAnimation(this, R.anim.top);
        bottom = AnimationUtils.loadAnimation(this, R.anim.bottom);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            TextView toolbarTitle = findViewById(R.id.toolbar_title);
            toolbarTitle.setText(R.string.text2_Player);

        }

        // All listed controls get the same Star1 tint with SRC_ATOP; the unmute branch of
        // setViewClick applies it again after changing the icon.
        int color = getResources().getColor(R.color.Star1);
        unmute.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        play.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        next.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        previous.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        fav.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        selping.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        option.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        download.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        mSeekBar = findViewById(R.id.player_seekbar);

        // Only user drags (b true) are sent as seek requests; progress set from "current_pos"
        // broadcasts comes with fromUser false, so those updates never echo back to the service.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b){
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

        // Repeat and shuffle icons follow PlayerService's static flags, so a toggle made earlier
        // is still shown after the screen is reopened.
        if (PlayerService.isRepeat){

            repeat.setImageResource(R.drawable.ic_repeat_on);
        }

        if (PlayerService.isRandom){

            random.setImageResource(R.drawable.ic_shuffle_on);
        }

        // The bookmark icon shows whether the favorites table holds a row whose key matches this
        // track's fields and index.
        if(isAdded(getNames,getNames1,getNames2,getNames3,getNames4,getPaths,getPosition)){
            fav.setImageResource(R.drawable.ic_bookmarked);
        }else {
            fav.setImageResource(R.drawable.ic_bookmark);
        }

        if(isAdded(getNames,getNames1,getNames2,getNames3,getNames4,getPaths,getPosition)){
            fav.setImageResource(R.drawable.ic_bookmarked);
        }else {
            fav.setImageResource(R.drawable.ic_bookmark);
        }


        Title4.setText(getNames4);
        Title3.setText(getNames3);
        Title2.setText(getNames2);
        Title.setText(getNames);
        Title1.setText(getNames1);


        // These lists wrap the Database arrays; getNextTrack and getPreviousTrack index the arrays
        // directly and do not read these lists.
        ItemsNames  = Arrays.asList(Database.surahTitles);
        ItemsNames1 = Arrays.asList(Database.surahNamesArb1);
        ItemsNames2 =Arrays.asList(Database.surahNamesEng);
        ItemsNames3 = Arrays.asList(Database.surahNamesArb2);
        ItemsNames4 = Arrays.asList(Database.revelationPlaces);
        ItemsPaths   = Arrays.asList(Database.QURANMP3AUDIO2);

        setOnclickViews();

    }

    /**
     * Also plays the click sound once when the screen opens and attaches the top animation to
     * img1.
     */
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
        mp.start();

        img1.setAnimation(top);

    }

    /**
     * A favorite matches when a row's getNamePosition1 equals the five names, the path and the
     * index joined with no separator, e.g. "A","B","C","D","E", path "p" and index 3 give
     * "ABCDEp3"; the list is reloaded on each call, every row is scanned, and a null list gives
     * false.
     */
    private boolean isAdded(String getNames,String getNames1,String getNames2,String getNames3,String getNames4,String getPaths,int getPosition) {
        PlayListArray1 = db_helper1.getAllPlaylistRows1();
        boolean isExist = false;
        if (PlayListArray1 != null) {
            for (int j = 0; j < PlayListArray1.size(); j++) {
                if (PlayListArray1.get(j).getNamePosition1().equals(getNames+getNames1+getNames2+getNames3+getNames4+getPaths + getPosition)) {
                    isExist = true;
                }
            }
        }
        return isExist;
    }

    /**
     * Delegates to setViewClick, which switches on the view id.
     */
    @Override
    public void onClick(View v) {
        setViewClick(v);

    }

    /**
     * Subscribes the receiver to the nine actions the service broadcasts; it must be unregistered
     * through the same manager, which onBackPressed and onDestroy do.
     */
    private void setPlayer(){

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
     * Dispatches on the action name, compared case-insensitively; "payload" carries the position
     * string for "current_pos" and is unused by the other actions.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String s = intent.getStringExtra("payload");

            if (action.equalsIgnoreCase("loaded")){

                isPlaying(true);
            } else if (action.equalsIgnoreCase("error")) {
                isPlaying(false);

                Log.d("motya", "Loading...");

                AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity1.this);
                final View customLayout = getLayoutInflater().inflate(R.layout.dialogue_loading1, null);
                builder.setView(customLayout);
                builder.setCancelable(false);
                dialog_wait = builder.create();

                RelativeLayout closeButton = customLayout.findViewById(R.id.colos_btn);
                final ProgressBar progressBar =customLayout.findViewById(R.id.progress_bar);

                Button btn_refresh = customLayout.findViewById(R.id.refresh);
                btn_refresh.setOnClickListener(view -> {
                    progressBar.setVisibility(View.VISIBLE);
                    if (checkConnection()) {
                        dialog_wait.dismiss();
                        PlayerService.startAction(PlayerActivity1.this, "play", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                });

                dialog_wait.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                closeButton.setOnClickListener(v -> {
                    finish();
                });
                // The dialog is shown only while the activity is not finishing, since showing a
                // window on an activity that is going away can fail.
                if (!isFinishing())
                    dialog_wait.show();
            } else if (action.equalsIgnoreCase("play")) {
                // The "play" action switches the button to pause only when the service's static
                // flag already says it is playing.
                if (PlayerService.isPlaying){
                    isPlaying(true);
                }
            } else if (action.equalsIgnoreCase("pause")) {
                isPlaying(false);
            } else if (action.equalsIgnoreCase("stop")) {
                isPlaying(false);
                resetSeekbarAndTime();
            } else if (action.equalsIgnoreCase("current_pos")) {
                try {
                    if (s != null) {
                        int i = Integer.parseInt(s);
                        int total = Integer.valueOf(intent.getStringExtra("total"));

                        if (total != -100){
                            mSeekBar.setMax(total);
                            mSeekBar.setProgress(i);
                            mSeekBar.setVisibility(View.VISIBLE);

                            String full_time = getTimeFromSec(total);
                            String dur_now = getTimeFromSec(i);

                            FullTime.setText(full_time);
                            CountTime.setText(dur_now);

                        }
                    }else{

                        mSeekBar.setVisibility(View.GONE);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (action.equalsIgnoreCase("next")) {
                getNextTrack();
            } else if (action.equalsIgnoreCase("previous")) {
                getPreviousTrack();
            }
        }
    };

    /**
     * Sleep timer length in minutes, static so it is shared by all instances of this activity;
     * starts at 1 and is updated by the timer slider.
     */
    public static long minutes = 1;
    /**
     * Returns true when there is an active network whose type is Wi-Fi or mobile, or any other
     * type that is connected or connecting; no active network gives false.
     */
    private boolean checkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else {
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return true;
                } else {
                    if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Moves forward only when the index is below the last one; e.g. with 114 titles, index 112
     * becomes 113, while at 113 nothing is sent, although updateInfo still runs.
     */
    private void getNextTrack(){

        try {
            if (getPosition < Database.surahTitles.length -1){

                // In shuffle mode getPosition ends as the value of the final getRandom call, a
                // uniform index from 0 to revelationPlaces.length - 1.
                if (PlayerService.isRandom){
                    getPosition    = getRandom(Database.surahTitles.length);

                    getPosition    = getRandom(Database.surahNamesArb1.length);

                    getPosition   = getRandom(Database.surahNamesEng.length);

                    getPosition  = getRandom(Database.surahNamesArb2.length);

                    getPosition    = getRandom(Database.revelationPlaces.length);

                }else {

                    getPosition = getPosition + 1;

                }

                Log.d("motya", "counter next : " + getPosition);
                // All six arrays are indexed with the same position, so they must stay parallel;
                // an out-of-range index throws inside the try and is only logged.
                PlayerService.startAction(this,"play",Database.surahTitles[getPosition],Database.surahNamesArb1[getPosition],Database.surahNamesEng[getPosition],Database.surahNamesArb2[getPosition],Database.revelationPlaces[getPosition],Database.QURANMP3AUDIO2[getPosition]);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        updateInfo();
    }

    /**
     * Mirror of getNextTrack: it steps back only above index 0, so at 0 nothing is sent and only
     * updateInfo runs.
     */
    private void getPreviousTrack(){
        try {
            if (getPosition > 0){

                if (PlayerService.isRandom){
                    getPosition    = getRandom(Database.surahTitles.length);

                    getPosition    = getRandom(Database.surahNamesArb1.length);

                    getPosition   = getRandom(Database.surahNamesEng.length);

                    getPosition  = getRandom(Database.surahNamesArb2.length);

                    getPosition    = getRandom(Database.revelationPlaces.length);
                }else {

                    getPosition = getPosition - 1;
                }

                Log.d("motya", "counter previous : " + getPosition);

                PlayerService.startAction(this,"play",Database.surahTitles[getPosition],Database.surahNamesArb1[getPosition],Database.surahNamesEng[getPosition],Database.surahNamesArb2[getPosition],Database.revelationPlaces[getPosition],Database.QURANMP3AUDIO2[getPosition]);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        updateInfo();
    }

    /**
     * After 500 ms, copies whatever track fields the service then holds into the local fields and
     * titles, and refreshes the bookmark icon using those fields with the locally chosen
     * getPosition.
     */
    private void updateInfo(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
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
                Title.setText( getNames);
                Title1.setText(getNames1);


                if(isAdded(getNames,getNames1,getNames2,getNames3,getNames4,getPaths,getPosition)){

                    fav.setImageResource(R.drawable.ic_bookmarked);


                }else {

                    fav.setImageResource(R.drawable.ic_bookmark);

                }

            }
        },500);
    }

    /**
     * Returns a value from 0 to max - 1 using a new Random each call; max must be positive or
     * nextInt throws IllegalArgumentException.
     */
    private int getRandom(int max){
        Random random = new Random();
        return random.nextInt(max);
    }

    /**
     * Shows the pause icon, hides the pause overlay and animates the bars only when status is true
     * and the service is not paused; any other case shows the play state.
     */
    private void isPlaying(boolean status) {
        if (status && !PlayerService.isPaused) {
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
     * Clears the bar and both time labels back to "00:00" and forces the play icon.
     */
    private void resetSeekbarAndTime(){
        mSeekBar.setProgress(0);
        FullTime.setText("00:00");
        CountTime.setText("00:00");
        isPlaying(false);
    }

    /**
     * This activity's own filter does not include "seek_to", so its receiver never handles this
     * request; the position travels as a string in "payload".
     */
    private void seekBarBroadcast(String progress){
        Intent intent = new Intent("seek_to");
        intent.putExtra("payload",progress);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Splits seconds into hours, minutes and seconds and adds the hour part only when it is
     * non-zero; e.g. 75 gives "01:15", and 3725 gives h 1 and remainder 125, so "01:02:05".
     */
    public String getTimeFromSec(int totalSec){
        int h = totalSec/ 3600;
        int temp = totalSec % 3600;
        int m = temp / 60;
        int s = temp % 60;

        if (h == 0){
            return String.format("%02d",m) + ":" + String.format("%02d",s);
        }else {
            return String.format("%02d",h) + ":" + String.format("%02d",m) + ":" + String.format("%02d",s);
        }

    }

    /**
     * A grant for request code 3 shows a toast and grants for other codes stay silent; an empty
     * result or a denied first permission shows the denied toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 3:
                    Toast.makeText(this.getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else
            Toast.makeText(this.getApplicationContext(), "Opps..Permission Denied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Routes every registered control. Some branches play the screen's click sound.
     */
    private void setViewClick(View view) {
        switch (view.getId()){
            // The click sound starts before finish; mp is released later in onDestroy.
            case R.id.back:
                Utils.setAnimationViews(back);
                    mp.start();
                    finish();

                break;
            case R.id.next_btn:
                Utils.setAnimationViews(next);
                // Only asks the service for the next track; the local index moves when the
                // service's "next" broadcast reaches mBroadcastReceiver.
                PlayerService.startAction(this,"next",getNames,getNames1,getNames2,getNames3,getNames4,getPaths);
                break;
            case R.id.previous_btn:
                Utils.setAnimationViews(previous);
                PlayerService.startAction(this,"previous",getNames,getNames1,getNames2,getNames3,getNames4,getPaths);
                break;
            case R.id.playe_btn:
                Utils.setAnimationViews(play);
                // The choice follows the service's static isPaused flag, not the icon that is
                // showing.
                if (!PlayerService.isPaused){
                    PlayerService.startAction(this,"pause",getNames,getNames1,getNames2,getNames3,getNames4,getPaths);
                }else {
                    PlayerService.startAction(this,"play",getNames,getNames1,getNames2,getNames3,getNames4,getPaths);
                }
                break;

            case R.id.repeat_btn:
                Utils.setAnimationViews(repeat);
                // The icon is picked from the old value before the shared static flag is flipped,
                // so icon and flag agree after the click.
                if (PlayerService.isRepeat){
                    repeat.setImageResource(R.drawable.ic_repeat_off);
                }else {
                    repeat.setImageResource(R.drawable.ic_repeat_on);
                }

                PlayerService.isRepeat = !PlayerService.isRepeat;
                break;
            case R.id.random_btn:
                Utils.setAnimationViews(random);
                if (PlayerService.isRandom){
                    random.setImageResource(R.drawable.ic_shuffle);
                }else {
                    random.setImageResource(R.drawable.ic_shuffle_on);
                }

                PlayerService.isRandom = !PlayerService.isRandom;
                break;
            case R.id.selping:
                Utils.setAnimationViews(selping);
                // Opens the timer panel and plays the sound only when the panel is not already
                // visible, so repeated taps do not restart the slide-in.
                if (lytDialogTimer.getVisibility() != View.VISIBLE) {
                    showTimerDialog(true);
                    mp.start();
                }
                break;
            case R.id.unmute:
                Utils.setAnimationViews(unmute);
                mp.start();
                int color = getResources().getColor(R.color.Star1);
                unmute.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                // isMute is flipped and the matching "mute" or "unmute" action is sent with the
                // current track fields.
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
            case R.id.share:
                mp.start();
                Utils.setAnimationViews(share);
                Utils.setShareApplication(getApplicationContext());
                break;

            // Removes the row if this track's key is found, otherwise adds it and then shows an
            // interstitial ad; the list is reloaded after each change so later checks see it.
            case R.id.unfav:

                Utils.setAnimationViews(fav);
                if (isAdded(getNames,getNames1,getNames2,getNames3, getNames4,getPaths,getPosition)) {
                    fav.setImageResource(R.drawable.ic_bookmark);
                    db_helper1.deleteChanson1(getNames, getNames1, getNames2, getNames3, getNames4,getPaths ,getPosition);
                    PlayListArray1 = db_helper1.getAllPlaylistRows1();
                    Toast.makeText(getApplicationContext(), "تم حدف : "+getNames+" من المفضلة" , Toast.LENGTH_SHORT).show();
                }else {
                    fav.setImageResource(R.drawable.ic_bookmarked);
                    db_helper1.addChansonToPlaylist1(getNames, getNames1, getNames2, getNames3 , getNames4,getPaths,getPosition);
                    PlayListArray1 = db_helper1.getAllPlaylistRows1();
                    Toast.makeText(getApplicationContext(), "تمت إضافة : "+getNames+" إلى المفضلة" , Toast.LENGTH_SHORT).show();
                    adsManager.showInterstitialAd();
                }

                break;

        }
    }

    /**
     * Scans the running services for PlayerService's class name; onFinish of the sleep timer sends
     * "stop" only when this returns true.
     */
    private boolean isServiceRunning(){
        ActivityManager activityManager = (ActivityManager)getSystemService(
                ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo :
                activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (PlayerService.class.getName().equals(runningServiceInfo.service.getClassName())){
                return true;
            }
        }
        return false;
    }

    /**
     * Showing makes the overlay visible before the 300 ms slide and fade-in; hiding runs the slide
     * and fade-out and sets GONE after 300 ms, so the view stays visible until the animation ends.
     */
    private void showTimerDialog (boolean show) {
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
     * Minutes become seconds for setCountDownTimer, e.g. 15 gives 900 s, that is 900000 ms; a
     * value of 0 makes a timer that finishes as soon as it starts.
     */
    private void startTimer(long minutes) {
        long seconds = minutes * 60;
        setCountDownTimer(seconds);
        showSetTimerButton(true);
        selping.setImageResource(R.drawable.ic_alarm_on);
        mCountDownTimer.start();
    }

    /**
     * Cancels the sleep countdown, shows the set button again and resets the shown time to
     * "00:00:00".
     */
    private void stopTimer() {
        TextView txtTimer = findViewById(R.id.txt_timer);

        mCountDownTimer.cancel();
        showSetTimerButton(true);
        selping.setImageResource(R.drawable.ic_alarm_off);
        String T = "00:00:00";
        txtTimer.setText(T);
    }

    /**
     * Creates the sleep timer without starting it; startTimer starts it. Each tick shows the
     * remaining whole seconds and swaps the panel to the running state.
     */
    private void setCountDownTimer(long seconds) {

        TextView txtTimer = findViewById(R.id.txt_timer);

        mCountDownTimer = new CountDownTimer(seconds * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                txtTimer.setText(Utils.formatSeconds(millisUntilFinished / 1000));

                if (millisUntilFinished > 0L)
                    showSetTimerButton(false);
                else
                    showSetTimerButton(true);

                Log.d(TAG, "seconds remaining: " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                String T = "00:00:00";
                txtTimer.setText(T);
                showSetTimerButton(true);
                // Checking first means the "stop" is sent only to a running service, because
                // startService would otherwise create the service just to stop it.
                if(isServiceRunning()) {
                    Intent intent = new Intent(PlayerActivity1.this , PlayerService.class);
                    intent.setAction("stop");
                    startService(intent);
                }
            }
        };

    }

    /**
     * Switches between two panel states: set button with slider while idle, or stop button with
     * countdown text while running.
     */
    private void showSetTimerButton(boolean show) {
        LinearLayout btn_set = findViewById(R.id.btn_set_timer);
        LinearLayout btn_stop = findViewById(R.id.btn_stop_timer);
        TextView txt_timer = findViewById(R.id.txt_timer);
        LinearLayout lyt_seekbar = findViewById(R.id.lyt_seekbar_timer);

        if (show) {
            btn_set.setVisibility(View.VISIBLE);
            btn_stop.setVisibility(View.GONE);
            txt_timer.setVisibility(View.GONE);
            lyt_seekbar.setVisibility(View.VISIBLE);
        } else {
            btn_set.setVisibility(View.GONE);
            btn_stop.setVisibility(View.VISIBLE);
            txt_timer.setVisibility(View.VISIBLE);
            lyt_seekbar.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the view up from an offset equal to the main layout's height to its place over 300
     * ms; setFillAfter keeps it at the end position.
     */
    public void slideUp(View view){
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, findViewById(R.id.main).getHeight(), 0);
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Slides the view down by the main layout's height and, with setFillAfter, keeps it there.
     */
    public void slideDown(View view){
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, findViewById(R.id.main).getHeight());
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * The receiver is unregistered and the rating timer cancelled when leaving by Back, and again
     * in onDestroy for the other ways out. is_timer_run is set only by rate().
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (broadcastManager != null)
            broadcastManager.unregisterReceiver(mBroadcastReceiver);
        if(is_timer_run)
            countDownTimer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Resumes the banner, recreates the database helper and reloads favorites so the cached list
     * matches the table.
     */
    @Override
    public void onResume() {

        super.onResume();
        adsManager.resumeBannerAd(true);

        db_helper1 = new DB_HelperFv(this);
        PlayListArray1 = db_helper1.getAllPlaylistRows1();


    }

    /**
     * Clears the open flag, destroys the banner, unregisters the receiver, cancels the rating
     * timer when one was made, and releases the click sound player.
     */
    @Override
    protected void onDestroy() {
        Config.is_app_open = false;
        adsManager.destroyBannerAd();
        broadcastManager.unregisterReceiver(mBroadcastReceiver);
        if(is_timer_run)
            countDownTimer.cancel();
        mp.release();
        super.onDestroy();
    }
}
