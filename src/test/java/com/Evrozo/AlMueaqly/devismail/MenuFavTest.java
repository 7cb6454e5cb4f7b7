/*
 * Tests, under Robolectric, of the favourites screen reached from Home's menu_fav entry. Bookmarks
 * go straight into DB_Helper's table for bundled surahs or DB_HelperFv's for streamed ones before
 * open() runs. Each open() starts a fresh Home, so the screen is expected to read both tables when
 * it is created. The tests cover the empty view, the two tabs, the players their rows open, and
 * the trash dialog.
 */
package com.Evrozo.AlMueaqly.devismail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Evrozo.AlMueaqly.devismail.Holder.HolderListFavourite;
import com.Evrozo.AlMueaqly.devismail.Holder.HolderListFavouriteNit;
import com.Evrozo.AlMueaqly.devismail.activities.Home;
import com.Evrozo.AlMueaqly.devismail.activities.MenuFav;
import com.Evrozo.AlMueaqly.devismail.activities.Player;
import com.Evrozo.AlMueaqly.devismail.activities.PlayerActivity;
import com.Evrozo.AlMueaqly.devismail.database.Database;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The favourites screen: its two tabs, the empty view and the delete dialog.
 */
public class MenuFavTest extends AppTest {

    /**
     * Copies index i of each Database column into DB_Helper's table, with the bundled path
     * QURANMP3AUDIO[i] and i as the position.
     */
    private void bookmarkBundled(int i) {
        new DB_Helper(context).addChansonToPlaylist(Database.surahTitles[i], Database.surahNamesArb1[i], Database.surahNamesEng[i],
                Database.surahNamesArb2[i], Database.revelationPlaces[i], Database.QURANMP3AUDIO[i], i);
    }

    /**
     * Works like bookmarkBundled, but writes into DB_HelperFv's table with the streamed path
     * QURANMP3AUDIO1[i].
     */
    private void bookmarkStreamed(int i) {
        new DB_HelperFv(context).addChansonToPlaylist1(Database.surahTitles[i], Database.surahNamesArb1[i], Database.surahNamesEng[i],
                Database.surahNamesArb2[i], Database.revelationPlaces[i], Database.QURANMP3AUDIO1[i], i);
    }

    private MenuFav open() throws Exception {
        Home home = start(Home.class);
        home.findViewById(R.id.menu_fav).performClick();
        return (MenuFav) follow(home);
    }

    private static int count(MenuFav fav, int listId) {
        return ((RecyclerView) fav.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void theEmptyViewShowsOnlyWhenBothTablesAreEmpty() throws Exception {
        // With nothing saved, the empty view shows. A single streamed bookmark hides it, so the
        // view depends on both tables, and a fresh open() is needed to see the change.
        assertEquals(View.VISIBLE, open().findViewById(R.id.relative_empty).getVisibility());
        bookmarkStreamed(0);
        assertEquals(View.GONE, open().findViewById(R.id.relative_empty).getVisibility());
    }

    @Test
    public void theTabsListEachTableAndOpenTheirPlayers() throws Exception {
        // The different indexes, 2 and 3, let each tab's row be told apart from the other.
        bookmarkBundled(2);
        bookmarkStreamed(3);
        MenuFav fav = open();
        assertEquals(1, count(fav, R.id.recyclerview_fav));
        HolderListFavourite bundled = (HolderListFavourite) row(fav, R.id.recyclerview_fav, 0);
        // Index 2 shows as number "3" and opens Player with "003.mp3" and position 2.
        assertEquals("3", bundled.number.getText().toString());
        bundled.relativeLayout.performClick();
        Intent player = shadowOf(fav).getNextStartedActivity();
        assertEquals(Player.class.getName(), player.getComponent().getClassName());
        assertEquals("003.mp3", player.getStringExtra("6"));
        assertEquals(2, player.getIntExtra("7", -1));

        // button_qorae shows the streamed list and hides the bundled one; button_list swaps them
        // back.
        fav.findViewById(R.id.button_qorae).performClick();
        assertEquals(View.VISIBLE, fav.findViewById(R.id.recyclerview_fav1).getVisibility());
        assertEquals(View.GONE, fav.findViewById(R.id.recyclerview_fav).getVisibility());
        HolderListFavouriteNit streamed = (HolderListFavouriteNit) row(fav, R.id.recyclerview_fav1, 0);
        assertEquals("سورة النساء", streamed.surahTitle.getText().toString());
        streamed.relativeLayout1.performClick();
        Intent playerActivity = shadowOf(fav).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), playerActivity.getComponent().getClassName());
        // The streamed row opens PlayerActivity with the QURANMP3AUDIO1 path of index 3.
        assertEquals(Database.QURANMP3AUDIO1[3], playerActivity.getStringExtra("6"));

        fav.findViewById(R.id.button_list).performClick();
        assertEquals(View.VISIBLE, fav.findViewById(R.id.recyclerview_fav).getVisibility());
        assertEquals(View.GONE, fav.findViewById(R.id.recyclerview_fav1).getVisibility());
    }

    @Test
    public void theTrashAsksNoKeepsTheRowAndYesDeletesIt() throws Exception {
        bookmarkBundled(0);
        MenuFav fav = open();
        HolderListFavourite holder = (HolderListFavourite) row(fav, R.id.recyclerview_fav, 0);
        // The trash click opens a confirmation dialog; "no" only closes it and leaves the table
        // row in place.
        holder.trash.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_no).performClick();
        assertFalse(ask.isShowing());
        assertEquals(1, new DB_Helper(context).getAllPlaylistRows().size());

        // A second click opens a new dialog, taken as the latest one. "yes" removes the row from
        // both the table and the adapter and toasts the removal.
        holder.trash.performClick();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.findViewById(R.id.btn_yes).performClick();
        assertEquals(0, new DB_Helper(context).getAllPlaylistRows().size());
        assertEquals(0, count(fav, R.id.recyclerview_fav));
        assertEquals("تم حدف : سورة الفاتحة من المفضلة", ShadowToast.getTextOfLatestToast());
    }
}
