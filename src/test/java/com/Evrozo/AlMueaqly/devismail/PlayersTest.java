/*
 * Tests, under Robolectric, that open each player through its list row, launch the intent that tap
 * records, and drive the screen with clicks plus local broadcasts in place of what PlayerService
 * sends back. The streamed columns are static arrays rewritten in place to point at a server on
 * this machine that serves the bundled 001.mp3. restoreStreams copies the saved values back after
 * each test. checkControls runs the checks every player shares; the other tests cover the sleep
 * timer, the rating prompt, the error dialog and what a destroyed player lets go of.
 */
package com.Evrozo.AlMueaqly.devismail;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.Evrozo.AlMueaqly.devismail.Helper.ApplicationPrefs;
import com.Evrozo.AlMueaqly.devismail.Holder.HolderList;
import com.Evrozo.AlMueaqly.devismail.Holder.HolderListAd3ia;
import com.Evrozo.AlMueaqly.devismail.Services.PlayerService;
import com.Evrozo.AlMueaqly.devismail.activities.Home;
import com.Evrozo.AlMueaqly.devismail.activities.Player;
import com.Evrozo.AlMueaqly.devismail.activities.PlayerActivity;
import com.Evrozo.AlMueaqly.devismail.database.Ad3iya;
import com.Evrozo.AlMueaqly.devismail.database.Database;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The four player screens, each opened from its list row, with their controls, the sleep timer,
 * the rating prompt and the error dialog.
 */
public class PlayersTest extends AppTest {

    /**
     * These are the arrays themselves, not copies, so writing through streams changes what
     * Database and Ad3iya hold for every later reader in the same JVM.
     */
    private final String[][] streams = {Database.QURANMP3AUDIO1, Database.QURANMP3AUDIO2, Ad3iya.linkad3iya};
    /**
     * The clones are taken at construction, before any test writes. This field must stay declared
     * after streams, because it reads streams during initialisation.
     */
    private final String[][] saved = {streams[0].clone(), streams[1].clone(), streams[2].clone()};

    @After
    public void restoreStreams() {
        // Contents are copied back into the same array objects that Database and Ad3iya expose;
        // reassigning streams would restore nothing.
        for (int i = 0; i < streams.length; i++) System.arraycopy(saved[i], 0, streams[i], 0, saved[i].length);
    }

    /** Points the streamed recitations and supplications at a server on this machine. */
    private void serveStreams() throws Exception {
        // serve is given status 200 and the bytes of 001.mp3, and its returned base is used as a
        // URL prefix.
        String base = serve(200, Files.readAllBytes(Paths.get("src/main/assets/001.mp3")));
        for (String[] column : streams) {
            // Each index gets its own path, for example index 6 becomes base + "6.mp3", so
            // currentPath comparisons can tell neighbouring tracks apart.
            for (int i = 0; i < column.length; i++) column[i] = base + i + ".mp3";
        }
    }

    /** What a tap on the list's row asks to open. */
    private Intent rowIntent(int entry, int position) throws Exception {
        Home home = start(Home.class);
        home.findViewById(entry).performClick();
        Activity list = follow(home);
        Object holder = row(list, R.id.recyclerView, position);
        // Surah lists bind HolderList and the supplication list binds HolderListAd3ia; both expose
        // the card as relativeLayout.
        View card = holder instanceof HolderList ? ((HolderList) holder).relativeLayout : ((HolderListAd3ia) holder).relativeLayout;
        card.performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    private Activity openRow(int entry, int position) throws Exception {
        return launch(rowIntent(entry, position)).get();
    }

    private static int icon(Activity player, int id) {
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private void serviceSays(String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    /**
     * Calls the listener directly with fromUser true, as a user drag would; setting the progress
     * from code would report fromUser false.
     */
    private static void drag(SeekBar bar, int progress) {
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    /** The controls every player shares; nextPath is where the service's "next" leads. */
    private void checkControls(Activity player, String title, String nextPath, boolean bookmark) throws Exception {
        listen();
        // Repeat keeps the track from ending and asking for the next one while the controls are tried.
        PlayerService.isRepeat = true;
        play(() -> broadcasts.contains("loaded"));
        idle(10);
        assertEquals(title, text(player, R.id.title_playing));
        assertEquals(R.drawable.ic_pause, icon(player, R.id.playe_btn));
        assertEquals(View.GONE, player.findViewById(R.id.icon_player_pause).getVisibility());
        assertTrue(((EqualizerView) player.findViewById(R.id.equalizer_view)).isAnimating());

        // full_time shows the clip's length as mm:ss: 00:03 for the three-second file that
        // ServiceTest reports as total "3". Dragging to 2 must then bring reduce_time to 00:02.
        play(() -> text(player, R.id.full_time).equals("00:03"));
        drag(player.findViewById(R.id.player_seekbar), 2);
        play(() -> text(player, R.id.reduce_time).equals("00:02"));

        // deliver runs before isPaused is checked; resuming uses the same pattern.
        player.findViewById(R.id.playe_btn).performClick();
        deliver();
        assertTrue(PlayerService.isPaused);
        serviceSays("pause"); // sent by the media session's callback, which the host does not run
        idle(10);
        assertEquals(R.drawable.ic_play, icon(player, R.id.playe_btn));
        assertEquals(View.VISIBLE, player.findViewById(R.id.icon_player_pause).getVisibility());
        assertFalse(((EqualizerView) player.findViewById(R.id.equalizer_view)).isAnimating());
        player.findViewById(R.id.playe_btn).performClick();
        deliver();
        assertFalse(PlayerService.isPaused);

        // path is the track to come back to. "next" must reach nextPath, for instance
        // QURANMP3AUDIO1[6] from row 5 of the first recitation, and "previous" must return here.
        // The 600 ms idle lets the title catch up with currentName.
        String path = PlayerService.currentPath;
        serviceSays("next");
        play(() -> nextPath.equals(PlayerService.currentPath));
        idle(600);
        assertEquals(PlayerService.currentName, text(player, R.id.title_playing));
        serviceSays("previous");
        play(() -> path.equals(PlayerService.currentPath));

        // Repeat was set true above, so the first click turns it off and the second turns it back
        // on.
        player.findViewById(R.id.repeat_btn).performClick();
        assertFalse(PlayerService.isRepeat);
        assertEquals(R.drawable.ic_repeat_off, icon(player, R.id.repeat_btn));
        player.findViewById(R.id.repeat_btn).performClick();
        assertEquals(R.drawable.ic_repeat_on, icon(player, R.id.repeat_btn));
        player.findViewById(R.id.random_btn).performClick();
        assertTrue(PlayerService.isRandom);
        assertEquals(R.drawable.ic_shuffle_on, icon(player, R.id.random_btn));
        // A shuffled "next" may draw the same track, so up to three draws are tried, stopping as
        // soon as the path changes.
        for (int draw = 0; draw < 3 && path.equals(PlayerService.currentPath); draw++) {
            serviceSays("next");
            idle(10);
            deliver();
        }
        assertNotEquals(path, PlayerService.currentPath);
        player.findViewById(R.id.random_btn).performClick();
        assertEquals(R.drawable.ic_shuffle, icon(player, R.id.random_btn));

        // Each mute click is followed by deliver before the music stream's mute state is read.
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        player.findViewById(R.id.unmute).performClick();
        deliver();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.mute, icon(player, R.id.unmute));
        player.findViewById(R.id.unmute).performClick();
        deliver();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        // A handler for plain-text ACTION_SEND is installed so the share intent resolves; the
        // intent is read from the application's shadow, not the player's.
        installHandler("org.example.share", Intent.ACTION_SEND, null, "text/plain");
        player.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf((android.app.Application) context).getNextStartedActivity().getAction());

        // The supplication player hides its bookmark, so only the other players toggle it, and two
        // clicks leave the track unbookmarked.
        if (bookmark) {
            player.findViewById(R.id.unfav).performClick();
            assertEquals(R.drawable.ic_bookmarked, icon(player, R.id.unfav));
            player.findViewById(R.id.unfav).performClick();
            assertEquals(R.drawable.ic_bookmark, icon(player, R.id.unfav));
        }

    }

    @Test
    public void playerPlaysTheBundledFileEvenAfterAStreamedPlayer() throws Exception {
        // status_app is preset to "on", as after a streamed player; opening the bundled Player
        // must set it back to "off".
        Config.status_app = "on";
        Activity player = openRow(R.id.menu_list, 0);
        assertEquals("off", Config.status_app);
        assertEquals("آياتها 7", text(player, R.id.title_playing3));
        checkControls(player, "سورة الفاتحة", "002.mp3", true);
        assertEquals(0, new DB_Helper(context).getAllPlaylistRows().size());
    }

    @Test
    public void playerActivityStreamsTheFirstRecitation() throws Exception {
        serveStreams();
        // Row 5 of the first recitation sets status_app to "on", and "next" must lead to index 6.
        Activity player = openRow(R.id.m_list, 5);
        assertEquals("on", Config.status_app);
        assertEquals("آياتها 165", text(player, R.id.title_playing3));
        checkControls(player, "سورة الأنعام", Database.QURANMP3AUDIO1[6], true);
    }

    @Test
    public void playerActivity1StreamsTheSecondRecitation() throws Exception {
        serveStreams();
        // Row 112 is the last but one, so "next" leads to index 113, the final entry.
        Activity player = openRow(R.id.m_list1, 112);
        checkControls(player, "سورة الفلق", Database.QURANMP3AUDIO2[113], true);
    }

    @Test
    public void playerAd3iyaPlaysASupplicationMinimizesAndAsksForStorage() throws Exception {
        serveStreams();
        Activity player = openRow(R.id.m_list_ad3iya, 0);
        assertEquals(View.GONE, player.findViewById(R.id.unfav).getVisibility());
        checkControls(player, Ad3iya.listad3iya[0], Ad3iya.linkad3iya[1], false);

        player.findViewById(R.id.minimize).performClick();
        assertTrue(shadowOf(player).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // Without granted permissions, the first option click requests storage access. The
        // activity queued by that click is then drained, so the next read sees only what the
        // second click starts.
        player.findViewById(R.id.option).performClick();
        assertTrue(Arrays.asList(shadowOf(player).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(player).getNextStartedActivity();
        shadowOf((android.app.Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, the app may not write the system settings until the user allows it.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
        // With storage granted but WRITE_SETTINGS refused, option leads to the system screen for
        // that permission.
        player.findViewById(R.id.option).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(player).getNextStartedActivity().getAction());
    }

    @Test
    public void theSleepTimerCountsDownAndStopsPlaybackAndItsStopButtonCancels() throws Exception {
        Activity player = openRow(R.id.menu_list, 1);
        listen();
        PlayerService.isRepeat = true;
        play(() -> broadcasts.contains("loaded"));
        // ActivityManager is made to report PlayerService as running, as a device would once
        // playback began.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(context, PlayerService.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        player.findViewById(R.id.selping).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.lyt_dialog_timer).getVisibility());
        // Timer bar value 1 behaves as a one-minute countdown: after 1.4 s it reads 00:00:5x, and
        // "stop" arrives within the 61 s waits below.
        drag(player.findViewById(R.id.seek_bar_timer), 1);
        player.findViewById(R.id.btn_set_timer).performClick();
        idle(1400);
        assertEquals(View.GONE, player.findViewById(R.id.lyt_dialog_timer).getVisibility());
        assertEquals(R.drawable.ic_alarm_on, icon(player, R.id.selping));
        assertTrue(text(player, R.id.txt_timer).matches("00:00:5\\d"));
        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_stop_timer).getVisibility());

        // The stop button zeroes the display and switches the alarm icon off. 61 s later no "stop"
        // has been broadcast, so the pending countdown was cancelled.
        player.findViewById(R.id.btn_stop_timer).performClick();
        idle(400);
        assertEquals("00:00:00", text(player, R.id.txt_timer));
        assertEquals(R.drawable.ic_alarm_off, icon(player, R.id.selping));
        broadcasts.clear();
        idle(61000);
        deliver();
        idle(10);
        assertFalse(broadcasts.contains("stop"));

        // btn_set_timer is clicked again without reopening the dialog, reusing bar value 1, and
        // this time "stop" arrives.
        player.findViewById(R.id.btn_set_timer).performClick();
        idle(61000);
        deliver();
        idle(10);
        assertTrue(broadcasts.contains("stop"));
    }

    @Test
    public void theRatingPromptOpensTheStoreFromThreeStarsAndThenStops() throws Exception {
        // With rate time 2, waiting 2100 ms after opening lets the rating prompt appear.
        new ApplicationPrefs(context).setRateTime(2);
        Activity player = openRow(R.id.menu_list, 0);
        idle(2100);
        Dialog low = ShadowDialog.getLatestDialog();
        ((RatingBar) low.findViewById(R.id.ratingbar)).setRating(2);
        assertFalse(low.isShowing());
        assertNull(shadowOf((android.app.Application) context).getNextStartedActivity());

        // On the next open, four stars starts the store page built from the package name.
        player.finish();
        player = openRow(R.id.menu_list, 0);
        idle(2100);
        Dialog high = ShadowDialog.getLatestDialog();
        ((RatingBar) high.findViewById(R.id.ratingbar)).setRating(4);
        Intent store = shadowOf((android.app.Application) context).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + context.getPackageName(), store.getDataString());

        // A third open shows no new dialog, so the latest dialog is still the four-star prompt.
        openRow(R.id.menu_list, 0);
        idle(2100);
        assertTrue(ShadowDialog.getLatestDialog() == high);
    }

    @Test
    public void aStreamThatFailsShowsTheErrorDialogWhoseRefreshRetriesAndCloseFinishes() throws Exception {
        // Port 1 on the loopback address serves as an unreachable stream; every entry of column i
        // gets the suffix i.
        for (int i = 0; i < streams.length; i++) Arrays.fill(streams[i], "http://127.0.0.1:1/none" + i + ".mp3");
        listen();
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Player i opens row i of its list: row 0 of the first recitation, row 1 of the second and
        // row 2 of the supplications.
        int[] entries = {R.id.m_list, R.id.m_list1, R.id.m_list_ad3iya};
        for (int i = 0; i < entries.length; i++) {
            Activity player = openRow(entries[i], i);
            broadcasts.clear();
            play(() -> broadcasts.contains("error"));
            idle(10);
            Dialog error = ShadowDialog.getLatestDialog();
            assertTrue(error.isShowing());

            // With no active network, refresh keeps the dialog open, hides its progress bar and
            // starts no service.
            shadowOf(network).setActiveNetworkInfo(null);
            error.findViewById(R.id.refresh).performClick();
            assertTrue(error.isShowing());
            assertEquals(View.GONE, error.findViewById(R.id.progress_bar).getVisibility());
            assertNull(shadowOf((android.app.Application) context).peekNextStartedService());

            // Back online, refresh closes the dialog and sends "play" with the row's path, for
            // example streams[1][1] for the second recitation.
            shadowOf(network).setActiveNetworkInfo(online);
            error.findViewById(R.id.refresh).performClick();
            assertFalse(error.isShowing());
            Intent retry = shadowOf((android.app.Application) context).peekNextStartedService();
            assertEquals("play", retry.getAction());
            assertEquals(streams[i][i], retry.getStringExtra("getPath"));

            // The retry fails the same way, and the close button of the new error dialog finishes
            // the player.
            broadcasts.clear();
            play(() -> broadcasts.contains("error"));
            idle(10);
            ShadowDialog.getLatestDialog().findViewById(R.id.colos_btn).performClick();
            assertTrue(player.isFinishing());
        }
    }

    @Test
    public void eachPlayerHidesTheSeekBarWithoutAPositionAndWhenDestroyedLetsGoOfItsOneClickSoundTheServiceAndTheRatingPrompt() throws Exception {
        // Rate time 10 falls inside the 10100 ms wait after destroy, so a missing dialog there
        // shows the prompt was let go rather than not yet due.
        new ApplicationPrefs(context).setRateTime(10);
        for (int entry : new int[]{R.id.menu_list, R.id.m_list, R.id.m_list1, R.id.m_list_ad3iya}) {
            Intent open = rowIntent(entry, 0);
            List<MediaPlayer> made = madePlayers();
            ActivityController<Activity> player = launch(open);
            // A "current_pos" broadcast that carries no position must leave the seek bar hidden.
            serviceSays("current_pos");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, player.get().findViewById(R.id.player_seekbar).getVisibility());
            // Five control clicks, with repeat and unmute clicked twice each, still create only
            // one MediaPlayer, so the click sound is reused.
            for (int id : new int[]{R.id.repeat_btn, R.id.repeat_btn, R.id.selping, R.id.unmute, R.id.unmute}) {
                player.get().findViewById(id).performClick();
            }
            assertEquals(1, made.size());
            // Drains the service starts queued so far, so the null check after destroy sees only
            // what comes after it.
            while (shadowOf((android.app.Application) context).getNextStartedService() != null) {
                // what the screen asked of the service before it was closed
            }

            player.pause().stop().destroy();
            assertTrue(released(made));
            // After destroy, a "next" broadcast and 10100 ms of idling must start no service and
            // show no dialog.
            serviceSays("next");
            idle(10100);
            assertNull(shadowOf((android.app.Application) context).getNextStartedService());
            assertNull(ShadowDialog.getLatestDialog());
        }
    }
}
