/*
 * Tests, under Robolectric, that drive PlayerService only as the players do: commands through
 * PlayerService.startAction with fixed surah details and a path, and local broadcasts such as
 * seek_to. Results are read from what the service broadcasts back, from its static flags and from
 * the system services it touches. The tests cover bundled and streamed playback, the end of a
 * track, the notification, mute and audio focus, and the media-button receiver.
 */
package com.Evrozo.AlMueaqly.devismail;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.Evrozo.AlMueaqly.devismail.Services.PlayerService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The playback service, driven only by PlayerService.startAction and local broadcasts, as the
 * players drive it, and the media-button receiver.
 */
public class ServiceTest extends AppTest {

    /**
     * Only the action and path vary; the details are those of the first surah, and a null path is
     * used for commands that act on the current track.
     */
    private void send(String action, String path) {
        PlayerService.startAction(context, action, "سورة الفاتحة", "الفاتحة", "Al-Fatiha", "آياتها 7", "مكية", path);
    }

    /**
     * Parses the latest position broadcast's "payload" as whole seconds; callers must make sure at
     * least one position has arrived.
     */
    private int position() {
        return Integer.parseInt(positions.get(positions.size() - 1).getStringExtra("payload"));
    }

    private String total() {
        return positions.get(positions.size() - 1).getStringExtra("total");
    }

    /**
     * Seconds travel as a string in "payload", the same way position() reads them back.
     */
    private void seek(int seconds) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("seek_to").putExtra("payload", String.valueOf(seconds)));
    }

    @Test
    public void aBundledFilePlaysPausesResumesSeeksAndStops() throws Exception {
        listen();
        send("play", "001.mp3");
        play(() -> broadcasts.contains("loaded") && !positions.isEmpty());
        // 001.mp3 reports a total of "3" seconds, and playback must pass its first second.
        assertEquals("3", total());
        play(() -> position() >= 1);

        send("pause", null);
        deliver();
        idle(1000);
        // While paused, two readings taken a second apart must match.
        int paused = position();
        idle(1000);
        assertEquals(paused, position());
        assertTrue(PlayerService.isPaused);

        // Seeking to 0 before resuming means the next position seen is 1; a seek to 2 then moves
        // it forward.
        seek(0);
        send("play", null);
        play(() -> position() == 1);
        seek(2);
        play(() -> position() == 2);

        // Clearing first makes sure the "stop" seen comes from this command; afterwards the base's
        // service handle is expected to be null.
        broadcasts.clear();
        send("stop", null);
        deliver();
        idle(10);
        assertTrue(broadcasts.contains("stop"));
        assertEquals(null, service);
    }

    @Test
    public void theEndAsksForTheNextTrackOrRepeats() throws Exception {
        listen();
        // With repeat on, reaching second 2 wraps back to 0 without any "next"; with repeat off,
        // the end broadcasts "next".
        PlayerService.isRepeat = true;
        send("play", "002.mp3");
        play(() -> !positions.isEmpty() && position() == 2);
        play(() -> position() == 0);
        assertFalse(broadcasts.contains("next"));

        PlayerService.isRepeat = false;
        play(() -> broadcasts.contains("next"));
    }

    /**
     * Counts live threads named like ExoPlayer's playback thread, which each player instance owns.
     */
    private static long playbackThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("ExoPlayer:Playback") && t.isAlive()).count();
    }

    @Test
    public void aStreamPlaysWhenOnAndAnUnreachableOneBroadcastsErrorAndLetsGoOfThePlayer() throws Exception {
        // With status_app "on", a URL served from this machine plays; its body is 003.mp3, whose
        // total reads "3".
        Config.status_app = "on";
        String address = serve(200, Files.readAllBytes(Paths.get("src/main/assets/003.mp3"))) + "003.mp3";
        listen();
        send("play", address);
        play(() -> broadcasts.contains("loaded") && !positions.isEmpty());
        assertEquals("3", total());
        // The count taken while the stream plays is the baseline. After the unreachable URL
        // broadcasts "error", one playback thread must end, and waitFor allows for that to happen
        // asynchronously.
        long players = playbackThreads();

        send("play", "http://127.0.0.1:1/none.mp3");
        play(() -> broadcasts.contains("error"));
        waitFor(() -> playbackThreads() == players - 1);
    }

    @Test
    public void theNotificationFollowsTheTrackAndItsStopButtonStopsAndLetsGoOfWifi() throws Exception {
        listen();
        send("play", "004.mp3");
        play(() -> broadcasts.contains("loaded"));
        // The foreground notification takes its title from the first startAction detail and lists
        // four actions in order.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("سورة الفاتحة", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        String[] titles = new String[notification.actions.length];
        for (int i = 0; i < titles.length; i++) titles[i] = notification.actions[i].title.toString();
        // The play or pause button in between follows the media session's callback, which the host
        // does not deliver; the dispatch itself builds it as play.
        assertEquals("[Previous, Play, Next, Stop]", java.util.Arrays.toString(titles));

        // A second play with other details rebuilds the notification. Its content intent carries
        // extras "1" and "6" for the new track, while the media session stays the same.
        PlayerService.startAction(context, "play", "سورة البقرة", "البقرة", "Al-Baqarah", "آياتها 286", "مدنية", "002.mp3");
        deliver();
        Notification second = shadowOf(service.get()).getLastForegroundNotification();
        Intent open = shadowOf(second.contentIntent).getSavedIntent();
        assertEquals("سورة البقرة", open.getStringExtra("1"));
        assertEquals("002.mp3", open.getStringExtra("6"));
        assertEquals(notification.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION), second.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION));

        broadcasts.clear();
        // Action 3 of the first notification, Stop, broadcasts "stop" and leaves no Wi-Fi lock
        // held.
        notification.actions[3].actionIntent.send();
        deliver();
        idle(10);
        assertTrue(broadcasts.contains("stop"));
        assertEquals(0, shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getActiveLockCount());
    }

    @Test
    public void muteUnmuteAndFocusLoss() throws Exception {
        listen();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A player's mute can reach the service before any play does.
        send("mute", null);
        deliver();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        send("play", "005.mp3");
        play(() -> broadcasts.contains("loaded"));
        send("unmute", null);
        deliver();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        // Calls the listener of the last focus request with a transient loss, which must pause;
        // positions read 1 s apart after settling must then match.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        deliver();
        assertTrue(PlayerService.isPaused);
        idle(500);
        int paused = position();
        idle(1000);
        assertEquals(paused, position());
    }

    @Test
    public void theMediaButtonReceiverToastsAndStopsTheKey() {
        boolean[] reached = {false};
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);
        // Priority -1 ranks this receiver below the default in the ordered broadcast, so reached
        // stays false only if an earlier receiver aborts the broadcast after its toast.
        filter.setPriority(-1);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                reached[0] = true;
            }
        }, filter);
        Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
        context.sendOrderedBroadcast(key, null);
        idle(10);
        assertEquals("Received!", ShadowToast.getTextOfLatestToast());
        assertFalse(reached[0]);
    }
}
