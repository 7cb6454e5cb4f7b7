/*
 * Runs audio playback as a started Android service: callers send intents built by startAction, and
 * onStartCommand dispatches on the action string (play, pause, stop, next, previous, mute, unmute,
 * notification stop). The titles and the stream path live in static fields, so the notification,
 * the focus handler and re-sent intents all reuse the last known values. A changed path marks the
 * ExoPlayer for a fresh prepare. Player state changes, errors and a half-second position and
 * duration tick go back to the app as LocalBroadcastManager broadcasts, and seek requests arrive
 * the other way on the seek_to broadcast. A MediaSession's transport controls drive a foreground
 * media notification whose buttons re-enter the service through PendingIntents.
 */
package com.Evrozo.AlMueaqly.devismail.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media.session.MediaButtonReceiver;

import com.Evrozo.AlMueaqly.devismail.Config;
import com.Evrozo.AlMueaqly.devismail.R;
import com.Evrozo.AlMueaqly.devismail.activities.MenuList;
import com.Evrozo.AlMueaqly.devismail.activities.mList;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * Also receives audio-focus callbacks; the system starts sending them once a play request has
 * asked for focus with this object as the listener.
 */
public class PlayerService extends Service implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Assigned only in createInstance, and getInstance returns it as is, so it stays null until
     * createInstance has been called.
     */
    static PlayerService service;
//exo
    public DataSource.Factory dataSourceFactory;
    DefaultExtractorsFactory extractorsFactory;
    private ExoPlayer exoPlayer;

    /**
     * True when the next play request must build and prepare a new media source: set when no
     * player exists yet or when an incoming path differs from currentPath; false means play
     * only resumes the prepared player.
     */
    public boolean needsPrepare;
    private AudioManager mAudioManager;
    private MediaSession mSession;
    /**
     * Replaced on every sendAudioLengthInfo call; the tick runnable checks that it is non-null
     * before posting itself again.
     */
    private Handler handlerPlayerPosition;

    /**
     * Taken from mediaSession's controller in initMediaSessions; onStartCommand calls it for play,
     * pause, next and previous, and each call lands in the session callback.
     */
    private MediaControllerCompat.TransportControls transportControls;
    /**
     * Created by the first play request that gets focus and acquired by each one if not held; the
     * stop branch releases it, if it is still held.
     */
    private WifiManager.WifiLock wifiLock;

    // Resume playback once audio focus comes back
    private boolean shouldResumeAfterInterruption;
    public static final String TAG = "PlayerService";
    /**
     * Last known title, four extra name fields and the media path, shared statically: the
     * notification shows currentName as its title and passes all six to the activities under
     * keys "1" to "6", and re-sent intents (focus changes, notification stop) carry them back in.
     */
    public static String currentName = "";
    public static String currentName1 = "";
    public static String currentName2 = "";
    public static String currentName3 = "";
    public static String currentName4 = "";
    public static String currentPath = "";

    /**
     * Extra keys that startAction writes and onStartCommand reads back.
     */
    private static final String STREAM_NAME_PARAMETER = "getName";
    private static final String STREAM_NAME_PARAMETER1 = "getName1";
    private static final String STREAM_NAME_PARAMETER2 = "getName2";
    private static final String STREAM_NAME_PARAMETER3 = "getName3";
    private static final String STREAM_NAME_PARAMETER4 = "getName4";
    private static final String STREAM_URL_PARAMETER = "getPath";
    /**
     * A second set of extra keys that onStartCommand applies before the first set, so when both
     * sets are present the values from the first set win.
     */
    private static final String FAV_NAME_PARAMETER = "1getName";
    private static final String FAV_NAME_PARAMETER1 = "1getName1";
    private static final String FAV_NAME_PARAMETER2 = "1getName2";
    private static final String FAV_NAME_PARAMETER3 = "1getName3";
    private static final String FAV_NAME_PARAMETER4 = "1getName4";
    private static final String FAV_URL_PARAMETER = "1getPath";

    LocalBroadcastManager broadcastManager;
    /**
     * These strings serve both as intent actions sent to this service and as local broadcast
     * actions sent to the app.
     */
    public static final String ACTION_NEXT = "next";
    public static final String ACTION_PREVIOUS = "previous";
    public static final String ACTION_STOP = "stop";

    /**
     * Extra key holding a number as a string: the seconds to seek to on seek_to broadcasts, or the
     * current position in seconds on current_pos broadcasts.
     */
    public static final String ACTION_PAYLOAD = "payload";

    public static final String ACTION_PLAY = "play";
    public static final String ACTION_SEEK_TO = "seek_to";
    /**
     * Broadcast action for the periodic tick, which carries the duration as "total" and the
     * position as payload, both in whole seconds.
     */
    public static final String ACTION_AUDIO_LENGTH = "current_pos";
    public static final String ACTION_LOADED = "loaded";
    public static final String ACTION_BUFFERING = "buffering";
    public static final String ACTION_ERROR = "error";
    public static final String ACTION_PAUSE = "pause";

    /**
     * Sent by the notification's close button; onStartCommand turns it into a new stop intent
     * addressed to this service.
     */
    public static final String ACTION_NOTIF_STOP = "notification_stop";
    public static final String ACTION_MUTE = "mute";
    public static final String ACTION_UNMUTE = "unmute";

    /**
     * Used both as the channel id when the channel is created and as the builder's channel id, so
     * the two always match.
     */
    public static final String CHANNEL_DEFAULT_IMPORTANCE = "Channel";
    /**
     * Passed to startForeground; rebuilding the notification under the same id replaces the one
     * shown.
     */
    public static final int ONGOING_NOTIFICATION_ID = 19;

    /**
     * Set true on STATE_READY and false on buffering, end, error, timeline change and stop; the
     * position tick keeps running only while it is true.
     */
    public static boolean isPlaying = false;
    /**
     * When true, reaching the end seeks back to 0 instead of broadcasting next.
     */
    public static boolean isRepeat = false;
    public static boolean isRandom = false;


    /**
     * True when the ready path starts with "file:" or equals FROM_RECORDING_PLAYER; a resume that
     * needs no re-prepare then restarts the position tick.
     */
    public static boolean playingRecording = false;
    public static final String FROM_RECORDING_PLAYER = "player0";
    /**
     * Reset to -1 whenever a source that is not a recording becomes ready.
     */
    public static int currentPlayingRecording = -1;
    private MediaSessionCompat mediaSession;

    /**
     * Set by pause and stop and cleared by play; STATE_READY forces playback only when it is
     * false, so a source that becomes ready after a pause stays paused.
     */
    public static boolean isPaused;


    public PlayerService() {
    }

    public static PlayerService getInstance() {
        return service;
    }

    /**
     * Creates the static instance with new on the first call and returns that same object on every
     * later call.
     */
    public static PlayerService createInstance() {
        if (service == null) {
            service = new PlayerService();
        }
        return service;
    }

    /**
     * Packs the action, five names and the path into an explicit intent and calls startService; a
     * null argument becomes a null extra, which onStartCommand skips, so the previous static value
     * is kept.
     */
    public static void startAction(Context context, String action, String name, String name1,String name2, String name3, String name4, String getPath) {
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction(action);
        intent.putExtra(STREAM_NAME_PARAMETER, name);
        intent.putExtra(STREAM_NAME_PARAMETER1, name1);
        intent.putExtra(STREAM_NAME_PARAMETER2, name2);
        intent.putExtra(STREAM_NAME_PARAMETER3, name3);
        intent.putExtra(STREAM_NAME_PARAMETER4, name4);
        intent.putExtra(STREAM_URL_PARAMETER, getPath);
        context.startService(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; start intents alone drive the service.
        return null;
    }

    /**
     * Sends a bare local broadcast with no extras, seen only by receivers registered in this app
     * process.
     */
    private void sendBroadcastAction(String action) {
        Intent broadCastIntent = new Intent(action);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadCastIntent);
    }


    /**
     * The argument picks the second button: ACTION_PLAY shows a play button and anything else a
     * pause button, so callers pass the action the user can take next. The notification is built
     * and posted only on API 23 and above.
     */
    private void buildNotification(String action) {
        Intent intent = new Intent(this, MenuList.class);
        intent.putExtra("1",currentName);
        intent.putExtra("2",currentName1);
        intent.putExtra("3",currentName2);
        intent.putExtra("4",currentName3);
        intent.putExtra("5",currentName4);
        intent.putExtra("6",currentPath);
        Intent intent2 = new Intent(this, mList.class) ;
        intent2.putExtra("1",currentName);
        intent2.putExtra("2",currentName1);
        intent2.putExtra("3",currentName2);
        intent2.putExtra("4",currentName3);
        intent2.putExtra("5",currentName4);
        intent2.putExtra("6",currentPath);

        // Both content intents use request code 0, but their target activities differ, so the
        // system keeps them as separate PendingIntents.
        final PendingIntent realContentIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT) : PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final PendingIntent realContentIntent2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.getActivity(this, 0, intent2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT) : PendingIntent.getActivity(this, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_DEFAULT_IMPORTANCE);
            final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
// Create the NotificationChannel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_DEFAULT_IMPORTANCE, getString(R.string.app_name),  NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription(getString(R.string.app_name));
                mChannel.setShowBadge(false);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(mChannel);
            }
            builder.setStyle(mediaStyle());
            builder.setSmallIcon(R.drawable.image)
                    .setContentTitle(currentName)
                    .setLargeIcon(getLargeIcon())
                    .setOnlyAlertOnce(true)
                    .setShowWhen(false)
                    .setContentIntent(realContentIntent)
                    .setContentIntent(realContentIntent2)
                    .setUsesChronometer(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setColor(ContextCompat.getColor(this, R.color.Star))
                    .setOnlyAlertOnce(true)
                    .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP));
            // Action order matters: indices 0 to 3 (previous, play or pause, next, stop) are the
            // ones mediaStyle shows in compact view.
            builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_previous_grey, "Previous", pendingAction(ACTION_PREVIOUS)).build());
            if (action.equalsIgnoreCase(ACTION_PLAY)) {
                builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_play_arrow_white, "Play", pendingAction(ACTION_PLAY)).build());
            } else {
                builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_pause_white, "Pause", pendingAction(ACTION_PAUSE)).build());
            }
            builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_next_grey, "Next", pendingAction(ACTION_NEXT)).build());
            builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_close, "Stop", pendingAction(ACTION_NOTIF_STOP)).build());
            Notification notification = builder.build();
            // Calling startForeground on every rebuild keeps the service in the foreground and
            // replaces the notification under the same id.
            startForeground(ONGOING_NOTIFICATION_ID,notification);
        }
    }

    /**
     * Wraps an action in a service PendingIntent that re-enters onStartCommand; all of them share
     * request code 0 but differ by action string, so each button gets its own PendingIntent.
     */
    private PendingIntent pendingAction(String action) {
        Intent pa = new Intent(this, PlayerService.class);
        pa.setAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.getService(this, 0, pa, PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getService(this, 0, pa, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Builds the media style around the service's one session token;
     * setShowActionsInCompactView(0, 1, 2, 3) needs buildNotification to add at least four
     * actions.
     */
    private androidx.media.app.NotificationCompat.MediaStyle mediaStyle() {
        return new androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(mediaSession.getSessionToken())
                .setShowCancelButton(true)
                .setShowActionsInCompactView(0, 1, 2, 3)
                .setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP));
    }

    /**
     * Decodes the drawable again on every call; it serves as the notification's large icon.
     */
    public Bitmap getLargeIcon() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.image);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {


        if (mediaSession == null) {
            initMediaSessions();
        }
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter seekbarIntentFilter = new IntentFilter();
        seekbarIntentFilter.addAction(ACTION_SEEK_TO);
        broadcastManager.registerReceiver(seekbarBroadcastReceiver, seekbarIntentFilter);

        if (intent != null) {

            if (intent.getAction() != null) {

                String action = intent.getAction();

                String name = intent.getStringExtra(STREAM_NAME_PARAMETER);
                String name1 = intent.getStringExtra(STREAM_NAME_PARAMETER1);
                String name2 = intent.getStringExtra(STREAM_NAME_PARAMETER2);
                String name3 = intent.getStringExtra(STREAM_NAME_PARAMETER3);
                String name4 = intent.getStringExtra(STREAM_NAME_PARAMETER4);

                String url = intent.getStringExtra(STREAM_URL_PARAMETER);
                String fav_name = intent.getStringExtra(FAV_NAME_PARAMETER);
                String fav_name1 = intent.getStringExtra(FAV_NAME_PARAMETER1);
                String fav_name2 = intent.getStringExtra(FAV_NAME_PARAMETER2);
                String fav_name3 = intent.getStringExtra(FAV_NAME_PARAMETER3);
                String fav_name4 = intent.getStringExtra(FAV_NAME_PARAMETER4);

                String fav_url = intent.getStringExtra(FAV_URL_PARAMETER);


                //if exoplayer is null we know that media player will play fresh
                needsPrepare = exoPlayer == null;
                // A null extra leaves the previous static value in place, so an intent carrying
                // only an action replays the last stream.
                if (fav_name != null)
                    currentName = fav_name;
                if (fav_name1 != null)
                    currentName1 = fav_name1;
                if (fav_name2 != null)
                    currentName2 = fav_name2;
                if (fav_name3 != null)
                    currentName3 = fav_name3;
                if (fav_name4 != null)
                    currentName4 = fav_name4;

                // A path that differs from the stored one forces a fresh prepare: with "a.mp3"
                // stored, an incoming "b.mp3" sets needsPrepare true, while the same path leaves
                // needsPrepare as it was computed from whether a player exists.
                if (fav_url != null) {
                    if (!currentPath.equals(fav_url))
                        needsPrepare = true;
                    currentPath = fav_url;
                }


                if (name != null)
                    currentName = name;
                if (name1 != null)
                    currentName1 = name1;
                if (name2 != null)
                    currentName2 = name2;
                if (name3 != null)
                    currentName3 = name3;
                if (name4 != null)
                    currentName4 = name4;


                //check if url is changed so we can know that we'll play different link on media player
                if (url != null) {
                    if (!currentPath.equals(url))
                        needsPrepare = true;
                    currentPath = url;
                }


                mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (intent.getAction().equals(ACTION_MUTE)) {
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            -100, 0);
                } else if (intent.getAction().equals(ACTION_UNMUTE)) {
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            100, 0);

                }




                if (intent.getAction().equals(ACTION_PLAY)) {
                    isPaused = false;
                    // If focus is refused the player is left untouched, though the second dispatch
                    // below still updates the transport controls and the notification.
                    int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                    if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

                        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        if (wifiLock == null)
                            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "wifiLock");

                        if (wifiLock != null) {
                            if (!wifiLock.isHeld()) {
                                wifiLock.acquire();
                            }
                        }

                        if (exoPlayer == null)
                            initializeExoplayer();

                        // A new source is prepared when the player was null on entry or the path
                        // changed; otherwise the prepared player simply resumes.
                        if (needsPrepare) {
                            try {
                                MediaSource audioSource;
                                if (Config.status_app.equals("on")) {
                                    audioSource = buildMediaSource(Uri.parse(currentPath));
                                    exoPlayer.prepare(audioSource);
                                    exoPlayer.setPlayWhenReady(true);
                                } else if (Config.status_app.equals("off")) {
                                    audioSource = buildMediaSource(Uri.parse("asset:///" + currentPath));
                                    exoPlayer.prepare(audioSource);
                                    exoPlayer.setPlayWhenReady(true);
                                }
                            } catch (Exception e) {
                                // On failure the app gets an error broadcast and the service
                                // stops; the player is released and dropped, so the next play
                                // builds a new one.
                                e.printStackTrace();
                                sendBroadcastAction(ACTION_ERROR);
                                exoPlayer.release();
                                exoPlayer = null;
                                stopSelf();
                            }
                        } else {
                            // Changing playWhenReady on a prepared player does not raise
                            // STATE_READY again, so for recordings the position tick is restarted
                            // here.
                            exoPlayer.setPlayWhenReady(true);
                            if (playingRecording)
                                sendAudioLengthInfo();
                        }
                    }
                } else if (action.equalsIgnoreCase(ACTION_PAUSE)) {
                    // Pausing keeps the source prepared, so a later play with the same path only
                    // resumes it.
                    if (exoPlayer != null) {
                        isPaused = true;
                        exoPlayer.setPlayWhenReady(false);
                    }
                } else if (action.equalsIgnoreCase(ACTION_STOP)) {
                    if (exoPlayer != null) {
                        exoPlayer.stop();
                        isPlaying = false;
                        isPaused = true;
                        exoPlayer.release();
                        playingRecording = false;
                        sendBroadcastAction(ACTION_STOP);
                    }
                    if (wifiLock != null) {
                        if (wifiLock.isHeld()) {
                            wifiLock.release();
                        }
                    }
                    // After the stop broadcast and the Wi-Fi lock release the service ends, and
                    // onDestroy then runs its own cleanup.
                    stopSelf();
                }

                // Each transport-control call reaches the session callback in initMediaSessions,
                // which also rebuilds the notification and sends the matching local broadcast.
                if (action.equalsIgnoreCase(ACTION_PLAY)) {
                    transportControls.play();
                    buildNotification(ACTION_PLAY);
                } else if (action.equalsIgnoreCase(ACTION_PAUSE)) {
                    transportControls.pause();
                    buildNotification(ACTION_PLAY);
                } else if (action.equalsIgnoreCase(ACTION_STOP)) {
                    NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(5354);
                } else if (action.equalsIgnoreCase(ACTION_PREVIOUS)) {
                    transportControls.skipToPrevious();
                    buildNotification(ACTION_PAUSE);
                } else if (action.equalsIgnoreCase(ACTION_NEXT)) {
                    transportControls.skipToNext();
                    buildNotification(ACTION_PAUSE);
                } else if (action.equalsIgnoreCase(ACTION_NOTIF_STOP)) {
                    // The close button becomes a normal stop intent carrying the current names and
                    // path, so the stop branch runs on the next start command.
                    startAction(this, ACTION_STOP, currentName, currentName1, currentName2, currentName3, currentName4, currentPath);
                }
            }
        }

        // Returns the default value of Service.onStartCommand.
        return super.onStartCommand(intent, flags, startId);
    }


    //exoplayer builder
    private void initializeExoplayer() {

        // Builds the player with an adaptive track selector and the default load control, then
        // attaches a listener that turns player events into local broadcasts and state flags.
        AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(getApplicationContext(), adaptiveTrackSelectionFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        exoPlayer = new ExoPlayer.Builder(getApplicationContext())
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();
        exoPlayer.addListener(new Player.Listener() {
            // Every timeline change, including the one after a new prepare, marks playback stopped
            // and broadcasts stop before STATE_READY sets isPlaying again.
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.Listener.super.onTimelineChanged(timeline, reason);
                isPlaying = false;
                sendBroadcastAction(ACTION_STOP);
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Player.Listener.super.onPlaybackStateChanged(playbackState);

                // At the end, repeat mode seeks the current item to 0 so playback continues;
                // otherwise a next broadcast asks the app to move on.
                if (playbackState == Player.STATE_ENDED) {
                    isPlaying = false;
                    if (isRepeat) {
                        exoPlayer.seekTo(exoPlayer.getCurrentWindowIndex(), 0);
                    } else {
                        sendBroadcastAction(ACTION_NEXT);
                    }
                } else if (playbackState == Player.STATE_BUFFERING) {
                    isPlaying = false;
                    sendBroadcastAction(ACTION_BUFFERING);
                } else if (playbackState == Player.STATE_READY) {
                    try {
                        // Playback is forced on only if no pause arrived while the source was
                        // loading.
                        if (!isPaused)
                            startPlaying();
                        // A path starting with "file:" or equal to FROM_RECORDING_PLAYER counts as
                        // a recording; any other path resets the recording index to -1.
                        if (currentPath.startsWith("file:") || currentPath.equals(FROM_RECORDING_PLAYER)) {
                            isPlaying = true;
                            playingRecording = true;
                        } else {
                            isPlaying = true;
                            playingRecording = false;
                            currentPlayingRecording = -1;
                        }
                        // Starts the half-second position tick; the loaded broadcast below is sent
                        // even if this block throws.
                        sendAudioLengthInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendBroadcastAction(ACTION_LOADED);
                }
            }

            // Releases and drops the player so the next play builds a new one, reports the error
            // and stops the service.
            @Override
            public void onPlayerError(PlaybackException error) {
                Player.Listener.super.onPlayerError(error);
                sendBroadcastAction(ACTION_ERROR);
                exoPlayer.release();
                exoPlayer = null;
                isPlaying = false;
                stopSelf();
            }
        });

    }

    //prepare exoplayer Source
    private MediaSource buildMediaSource(Uri uri) {
        // The factories are recreated on every call; constant-bitrate seeking lets seek_to work in
        // files that have no seek index.
        dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)));
        extractorsFactory = new DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true);

        return new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(uri));
    }


    /**
     * Expects the payload as whole seconds in a string, so "90" seeks to 90000 ms in the current
     * item. An empty payload or a missing player does nothing; a missing payload or one that is
     * not a number throws, and the exception is caught and only printed.
     */
    BroadcastReceiver seekbarBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                if (!intent.getStringExtra(ACTION_PAYLOAD).equals("") && exoPlayer != null) {
                    long sec = Long.parseLong(intent.getStringExtra(ACTION_PAYLOAD));
                    try {
                        exoPlayer.seekTo(exoPlayer.getCurrentWindowIndex(), 1000 * sec);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Every 500 ms broadcasts current_pos with the duration and position in whole seconds, reusing
     * one Intent. While isPlaying stays true it posts itself again; on the first tick after
     * isPlaying turns false, or once an error has dropped the player, it sends total "-100" and
     * position "0" once and ends. A duration of 185400 ms at position 62300 ms sends total "185"
     * and payload "62".
     */
    private void sendAudioLengthInfo() {
        //seekbar and duration time ( Play time and remains time)
        Intent intent = new Intent(ACTION_AUDIO_LENGTH);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // A Handler built this way binds to the calling thread's looper; both callers run on the
        // main thread.
        handlerPlayerPosition = new Handler();

        try {
            handlerPlayerPosition.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (exoPlayer != null) {
                        intent.putExtra("total", String.valueOf(exoPlayer.getDuration() / 1000));
                        intent.putExtra(ACTION_PAYLOAD, String.valueOf(exoPlayer.getCurrentPosition() / 1000));
                        broadcastManager.sendBroadcast(intent);
                    }
                    if (isPlaying & handlerPlayerPosition != null & exoPlayer != null)
                        handlerPlayerPosition.postDelayed(this, 500);
                    else {
                        intent.putExtra("total", "-100");
                        intent.putExtra(ACTION_PAYLOAD, "0");
                        broadcastManager.sendBroadcast(intent);
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPlaying() {
        exoPlayer.setPlayWhenReady(true);
    }


    /**
     * The loss codes (transient, can-duck, permanent) are all negative, so focusChange <= 0 covers
     * every loss, and whether to resume is captured before the pause is sent. A later gain goes
     * through startAction with the current names, so the play path asks for focus again and only
     * resumes when the path is unchanged.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Any loss of focus pauses; a later gain resumes if playback was active
        if (focusChange <= 0) {
            try {
                shouldResumeAfterInterruption = exoPlayer != null && exoPlayer.getPlayWhenReady();
            } catch (Exception e) {
                e.printStackTrace();
            }
            startAction(this, ACTION_PAUSE, currentName, currentName1, currentName2, currentName3, currentName4, currentPath);
        } else if (shouldResumeAfterInterruption) {
            startAction(this, ACTION_PLAY, currentName, currentName1, currentName2, currentName3, currentName4, currentPath);
        }
    }


    /**
     * Creates the session whose controller supplies transportControls; each callback rebuilds the
     * notification with the button for the user's next step and relays the action as a local
     * broadcast.
     */
    private void initMediaSessions() {

        mediaSession = new MediaSessionCompat(getApplicationContext(), "PlayerSession");
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        transportControls = mediaSession.getController().getTransportControls();
        mediaSession.setActive(true);
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                super.onPlay();
                buildNotification(ACTION_PAUSE);
                sendBroadcastAction(ACTION_PLAY);

            }

            @Override
            public void onPause() {
                super.onPause();
                buildNotification(ACTION_PLAY);
                sendBroadcastAction(ACTION_PAUSE);
            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
                buildNotification(ACTION_PAUSE);
                sendBroadcastAction(ACTION_NEXT);
            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();
                buildNotification(ACTION_PAUSE);
                sendBroadcastAction(ACTION_PREVIOUS);
            }
        });

    }


    @Override
    public boolean onUnbind(Intent intent) {
        if (mSession != null) {
            mSession.release();
        }
        return super.onUnbind(intent);
    }

    /**
     * Abandons focus, unregisters the seek receiver and releases the player and the media
     * session; any exception is swallowed, so super.onDestroy always runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (mAudioManager != null)
                mAudioManager.abandonAudioFocus(this);
            if (broadcastManager != null)
                broadcastManager.unregisterReceiver(seekbarBroadcastReceiver);

            if (exoPlayer != null) {
                exoPlayer.stop();
                exoPlayer.release();
            }
            if (mediaSession != null)
                mediaSession.release();
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }
}
