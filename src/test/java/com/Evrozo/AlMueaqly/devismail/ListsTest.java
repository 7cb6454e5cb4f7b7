/*
 * Tests, under Robolectric, that reach each list screen as a user does: they start Home, click one
 * of its entries, then check a row's contents, the intent its tap records, the bookmark toggle
 * against the database helpers, and the back button. checkSurahList holds the checks shared by the
 * three surah lists. Each caller gives it a Home entry, the expected player, a path column and a
 * supplier that re-reads its bookmark table on every get. The supplication list is checked on its
 * own because its holder and extra keys differ.
 */
package com.Evrozo.AlMueaqly.devismail;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Evrozo.AlMueaqly.devismail.Holder.HolderList;
import com.Evrozo.AlMueaqly.devismail.Holder.HolderListAd3ia;
import com.Evrozo.AlMueaqly.devismail.activities.Home;
import com.Evrozo.AlMueaqly.devismail.activities.Player;
import com.Evrozo.AlMueaqly.devismail.activities.PlayerActivity;
import com.Evrozo.AlMueaqly.devismail.activities.PlayerActivity1;
import com.Evrozo.AlMueaqly.devismail.activities.PlayerAd3iya;
import com.Evrozo.AlMueaqly.devismail.database.Ad3iya;
import com.Evrozo.AlMueaqly.devismail.database.Database;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The four list screens, each opened from Home's entry, and the bookmarks they keep.
 */
public class ListsTest extends AppTest {

    /** Opens the list from Home, as a user does. */
    private Activity open(int entry) throws Exception {
        Home home = start(Home.class);
        home.findViewById(entry).performClick();
        // Under Robolectric a click only records the intent it starts, so the list screen is
        // obtained from Home through follow rather than from the click itself.
        return follow(home);
    }

    /**
     * Reads the resource id the view's current drawable came from, at call time, so icon states
     * compare as R.drawable ids.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** A row shows its surah, a tap opens the player with extras "1".."7", the bookmark toggles. */
    private void checkSurahList(int entry, Class<?> player, String[] paths, Supplier<List<? extends DataList>> bookmarks) throws Exception {
        Activity list = open(entry);
        // The list has one row per surah: 114, the same length theSurahDataAreParallelAndComplete
        // demands of every Database column.
        assertEquals(114, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Position 1 is the second surah, so the number shown is the position plus one, and the
        // extras carry index 1 of each column.
        HolderList holder = (HolderList) row(list, R.id.recyclerView, 1);
        assertEquals("2", holder.number.getText().toString());
        assertEquals("سورة البقرة", holder.surahTitle.getText().toString());
        assertEquals("Al-Baqarah", holder.surahTitle2.getText().toString());
        assertEquals(R.drawable.medina, shadowOf(holder.meccamedina.getDrawable()).getCreatedFromResId());

        holder.relativeLayout.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(player.getName(), open.getComponent().getClassName());
        assertEquals("سورة البقرة", open.getStringExtra("1"));
        assertEquals("البقرة", open.getStringExtra("2"));
        // Extra "6" is the row's entry in the given path column and "7" its zero-based position;
        // the -1 default makes a missing extra fail the check.
        assertEquals(paths[1], open.getStringExtra("6"));
        assertEquals(1, open.getIntExtra("7", -1));

        assertEquals(R.drawable.ic_bookmark, icon(holder.mFavourite));
        holder.mFavourite.performClick();
        assertEquals("تمت إضافة : سورة البقرة إلى المفضلة", ShadowToast.getTextOfLatestToast());
        // Calling the supplier anew shows the table after the click; a size of exactly 1 assumes
        // the table was empty when the test began.
        assertEquals(1, bookmarks.get().size());
        assertEquals(paths[1], bookmarks.get().get(0).getPath());
        // Fetching the row again checks the freshly bound holder, not only the one that was
        // clicked.
        assertEquals(R.drawable.ic_bookmarked, icon(((HolderList) row(list, R.id.recyclerView, 1)).mFavourite));
        holder.mFavourite.performClick();
        assertEquals("تم حدف : سورة البقرة من المفضلة", ShadowToast.getTextOfLatestToast());
        assertEquals(0, bookmarks.get().size());
        assertEquals(R.drawable.ic_bookmark, icon(holder.mFavourite));

        list.findViewById(R.id.back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void bundledSurahsOpenPlayer() throws Exception {
        // The bundled list pairs Player with DB_Helper's table; the last assertion pins the
        // bundled path format at index 1.
        checkSurahList(R.id.menu_list, Player.class, Database.QURANMP3AUDIO, () -> new DB_Helper(context).getAllPlaylistRows());
        assertEquals("002.mp3", Database.QURANMP3AUDIO[1]);
    }

    @Test
    public void firstRecitationOpensPlayerActivity() throws Exception {
        // Both streamed lists read DB_HelperFv's single table through getAllPlaylistRows1.
        checkSurahList(R.id.m_list, PlayerActivity.class, Database.QURANMP3AUDIO1, () -> new DB_HelperFv(context).getAllPlaylistRows1());
    }

    @Test
    public void secondRecitationOpensPlayerActivity1() throws Exception {
        checkSurahList(R.id.m_list1, PlayerActivity1.class, Database.QURANMP3AUDIO2, () -> new DB_HelperFv(context).getAllPlaylistRows1());
    }

    @Test
    public void supplicationsOpenPlayerAd3iya() throws Exception {
        Activity list = open(R.id.m_list_ad3iya);
        assertEquals(58, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Position 57 is the last of the 58 rows and shows number "58".
        HolderListAd3ia holder = (HolderListAd3ia) row(list, R.id.recyclerView, 57);
        assertEquals("58", holder.number.getText().toString());
        holder.relativeLayout.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayerAd3iya.class.getName(), open.getComponent().getClassName());
        // This list uses the named keys "names1", "paths1" and "position1", filled from the Ad3iya
        // arrays at the row's index.
        assertEquals(Ad3iya.listad3iya[57], open.getStringExtra("names1"));
        assertEquals(Ad3iya.linkad3iya[57], open.getStringExtra("paths1"));
        assertEquals(57, open.getIntExtra("position1", -1));
        list.findViewById(R.id.back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void theSurahListsLetGoOfTheirClickSoundWhenDestroyed() throws Exception {
        for (int entry : new int[]{R.id.menu_list, R.id.m_list}) {
            Home home = start(Home.class);
            home.findViewById(entry).performClick();
            // The list is expected to create exactly one MediaPlayer, its click sound, and to have
            // released it once destroyed; the lifecycle runs pause, stop, destroy in the order
            // Android uses.
            List<MediaPlayer> made = madePlayers();
            ActivityController<Activity> list = launch(shadowOf(home).getNextStartedActivity());
            list.pause().stop().destroy();
            assertEquals(1, made.size());
            assertTrue(released(made));
        }
    }

    @Test
    public void theSurahDataAreParallelAndComplete() {
        String[][] texts = {Database.surahTitles, Database.surahNamesArb1, Database.surahNamesEng, Database.surahNamesArb2, Database.revelationPlaces,
                Database.QURANMP3AUDIO, Database.QURANMP3AUDIO1, Database.QURANMP3AUDIO2};
        for (String[] column : texts) assertEquals(114, column.length);
        assertEquals(114, Database.mecca_medina.length);
        assertEquals(114, Database.sora_name.length);
        int verses = 0;
        // Every non-digit is stripped from each surahNamesArb2 entry before parsing, so the last
        // entry, "آياتها 6", counts 6; all 114 must sum to 6236.
        for (String count : Database.surahNamesArb2) verses += Integer.parseInt(count.replaceAll("\\D", ""));
        assertEquals(6236, verses);
        assertEquals("آياتها 6", Database.surahNamesArb2[113]);
    }
}
