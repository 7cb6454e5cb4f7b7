/*
 * Shows a one-column list built from parallel arrays in Database, where each row can be bookmarked
 * into a playlist stored through DB_Helper, and tapping a row opens Player. onCreate sets up the
 * click sound, ads, toolbar and back button, then loads the stored playlist rows and attaches
 * AdapterList. onResume builds a new helper, playlist and adapter, so the rows reflect the stored
 * playlist each time the screen comes back. A row counts as bookmarked when a stored row's
 * getNamePosition equals all six of its strings plus its position joined together. The MediaPlayer
 * created in onCreate is released in onDestroy.
 */
package com.Evrozo.AlMueaqly.devismail.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evrozo.AlMueaqly.devismail.Config;
import com.Evrozo.AlMueaqly.devismail.DB_Helper;
import com.Evrozo.AlMueaqly.devismail.DataList;
import com.Evrozo.AlMueaqly.devismail.Helper.ApplicationPrefs;
import com.Evrozo.AlMueaqly.devismail.Helper.Utils;
import com.Evrozo.AlMueaqly.devismail.Holder.HolderList;
import com.Evrozo.AlMueaqly.devismail.R;
import com.Evrozo.AlMueaqly.devismail.database.Database;
import com.Evrozo.AlMueaqly.devismail.utils.AdsManager;

import java.util.ArrayList;

public class MenuList extends AppCompatActivity {
    AdsManager adsManager;
    MediaPlayer player;
    ApplicationPrefs applicationPrefs;
    RelativeLayout back;
    Animation top, bottom;
    DB_Helper db_helper;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;

    ArrayList<DataList> PlayListArray = new ArrayList<>();
    AdapterList adapterList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Short sound played by the back button; it is released in onDestroy.
        player = MediaPlayer.create(this, R.raw.sound);
        top = AnimationUtils.loadAnimation(this, R.anim.top);
        bottom = AnimationUtils.loadAnimation(this, R.anim.bottom);
        setContentView(R.layout.my_list);

        // Ad setup runs in this order: initialize, refresh consent, then load the banner and the
        // interstitial. The interstitial uses the interval read from prefs and is shown after a
        // row tap.
        adsManager = new AdsManager(this);
        applicationPrefs = new ApplicationPrefs(getApplicationContext());
        adsManager.initializeAd();
        adsManager.updateConsentStatus();
        adsManager.loadBannerAd(true);
        adsManager.loadInterstitialAd(true, applicationPrefs.getInterstitialAdInterval());

        // Sets the process-wide Config.status_app flag each time this screen is created.
        Config.status_app = "off";
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default title is hidden, and the custom toolbar_title view shows the heading
        // instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            TextView title = findViewById(R.id.toolbar_title);
            title.setText(R.string.player_title2);
        }
        back = findViewById(R.id.back);

        back.setOnClickListener(view -> {
            Utils.setAnimationViews(back);
            player.start();
            finish();
        });

        recyclerView = findViewById(R.id.recyclerView);
        // A grid with a span of 1 lays the items out as a single vertical column.
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        // Declares that item changes never resize the RecyclerView itself, so it can skip relayout
        // of its own bounds.
        recyclerView.setHasFixedSize(true);

        db_helper = new DB_Helper(this);
        // These are the stored playlist rows handed to the adapter as its starting favourites
        // list. The adapter also re-reads them on every bookmark check.
        PlayListArray = db_helper.getAllPlaylistRows();

        layoutManager = new GridLayoutManager(this, 1);
        adapterList = new AdapterList(getApplicationContext(), Database.surahTitles, Database.surahNamesArb1, Database.surahNamesEng, Database.surahNamesArb2, Database.revelationPlaces, Database.QURANMP3AUDIO, db_helper, PlayListArray);
        recyclerView.setAdapter(adapterList);
        adapterList.notifyDataSetChanged();
    }

    /**
     * AdapterList is an inner, non-static class. It relies on the activity's getResources,
     * startActivity, getApplicationContext and adsManager.
     */
    public class AdapterList extends RecyclerView.Adapter<HolderList> {

        /**
         * Six parallel string arrays. Row n reads index n of each one, wrapped by modulo in
         * onBindViewHolder.
         */
        private final String[] ItemsArray;
        private final String[] ItemsArray1;
        private final String[] ItemsArray2;
        private final String[] ItemsArray3;
        private final String[] ItemsArray4;
        private final String[] ItemsPaths;
        private Context context;
        private DB_Helper mDataFavourite;
        private ArrayList<DataList>DataList;
        /**
         * Arrays of image resource ids, indexed directly by position with no wrapping.
         */
        int[] meccamedina1;
        int[] sora_name1;

        AdapterList(Context context, String[] ListItems, @Nullable String[] ListItems1, @Nullable String[] ListItems2,
                    @Nullable String[] ListItems3, @Nullable String[] ListItems4, String[] ListItemsPaths,
                    DB_Helper mDataFavourite, ArrayList<DataList>dataLists) {
            super();
            this.context = context;
            this.ItemsArray = ListItems;
            this.ItemsArray1 = ListItems1;
            this.ItemsArray2 = ListItems2;
            this.ItemsArray3 = ListItems3;
            this.ItemsArray4 = ListItems4;
            // ItemsPaths is read from Database.QURANMP3AUDIO rather than from ListItemsPaths. Both
            // call sites pass that same array.
            this.ItemsPaths = Database.QURANMP3AUDIO;
            this.meccamedina1 = Database.mecca_medina;
            this.sora_name1 = Database.sora_name;
            this.mDataFavourite = mDataFavourite;
            this.DataList = dataLists;
        }

        @Override
        public HolderList onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HolderList(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder(final HolderList holder, final int position) {
            // The modulo keeps every read inside its array's bounds. For example, with a 10-entry
            // array, position 12 reads index 2. With arrays of equal length, the modulo has no
            // effect.
            final String itemsNames = ItemsArray[position % ItemsArray.length];
            final String itemsNames1 = ItemsArray1[position % ItemsArray1.length];
            final String itemsNames2 = ItemsArray2[position % ItemsArray2.length];
            final String itemsNames3 = ItemsArray3[position % ItemsArray3.length];
            final String itemsNames4 = ItemsArray4[position % ItemsArray4.length];
            final String itemsPaths = ItemsPaths[position % ItemsPaths.length];

            // Star1 is applied with SRC_ATOP, so only the image's non-transparent pixels take the
            // tint.
            int color = getResources().getColor(R.color.Star1);
            holder.soraname.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

            holder.soraname.setImageResource(sora_name1[position]);
            holder.meccamedina.setImageResource(meccamedina1[position]);

            holder.surahTitle1.setText(itemsNames1);
            holder.surahTitle2.setText(itemsNames2);
            holder.surahTitle3.setText(itemsNames3);
            holder.surahTitle4.setText(itemsNames4);
            holder.surahTitle.setText(itemsNames);
            // The visible number is 1-based, so position 0 shows "1".
            holder.number.setText(String.valueOf(position + 1));
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Utils.setAnimationViews(holder.relativeLayout);
                    // Extras use the keys "1" to "7": the five strings in order, then the path,
                    // then the int position.
                    Intent mIntent = new Intent(context, Player.class);
                    mIntent.putExtra("1", itemsNames);
                    mIntent.putExtra("2", itemsNames1);
                    mIntent.putExtra("3", itemsNames2);
                    mIntent.putExtra("4", itemsNames3);
                    mIntent.putExtra("5", itemsNames4);
                    mIntent.putExtra("6", itemsPaths);
                    mIntent.putExtra("7", position);
                    startActivity(mIntent);
                    // The interstitial is requested right after Player's launch is requested.
                    adsManager.showInterstitialAd();
                }
            });

            // The icon state comes from a fresh database read on every bind, so each bind scans
            // the whole stored playlist.
            if (isAdded(itemsNames, itemsNames1, itemsNames2, itemsNames3, itemsNames4, itemsPaths, position)) {
                holder.mFavourite.setImageResource(R.drawable.ic_bookmarked);
            } else {
                holder.mFavourite.setImageResource(R.drawable.ic_bookmark);
            }

            holder.mFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click re-checks the store rather than trusting the icon, so the toggle
                    // follows the stored state. deleteChanson and addChansonToPlaylist take the
                    // same seven values that isAdded uses to build its key.
                    if (isAdded(itemsNames, itemsNames1, itemsNames2, itemsNames3,
                            itemsNames4, itemsPaths, position)) {
                        holder.mFavourite.setImageResource(R.drawable.ic_bookmark);
                        mDataFavourite.deleteChanson(itemsNames, itemsNames1, itemsNames2, itemsNames3,
                                itemsNames4, itemsPaths, position);
                        // After the write, DataList is refreshed and every row is rebound. Each
                        // row's icon then re-queries the store.
                        DataList = mDataFavourite.getAllPlaylistRows();
                        notifyDataSetChanged();
                        Toast.makeText(getApplicationContext(), "تم حدف : " + itemsNames + " من المفضلة", Toast.LENGTH_SHORT).show();
                    } else {
                        holder.mFavourite.setImageResource(R.drawable.ic_bookmarked);
                        mDataFavourite.addChansonToPlaylist(itemsNames, itemsNames1, itemsNames2, itemsNames3,
                                itemsNames4, itemsPaths, position);
                        DataList = mDataFavourite.getAllPlaylistRows();
                        notifyDataSetChanged();
                        Toast.makeText(getApplicationContext(), "تمت إضافة : " + itemsNames + " إلى المفضلة", Toast.LENGTH_SHORT).show();
                    }
                    Utils.setAnimationViews(holder.mFavourite);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from ItemsArray alone. The image arrays are indexed without
            // wrapping, so they must be at least this long.
            return ItemsArray.length;
        }

        /**
         * Builds the key by joining the six strings and the position with no separators. For
         * example, "A","B","C","D","E","p.mp3" and 3 give "ABCDEp.mp33". It scans every stored row
         * and returns true if any row matches, and false when the list is null or empty.
         */
        private boolean isAdded(final String name, final String name1, final String name2, final String name3, final String name4, final String itemsPath, final int position) {
            DataList = mDataFavourite.getAllPlaylistRows();
            boolean isAdded = false;
            if (DataList != null) {
                for (int i = 0; i < DataList.size(); i++) {
                    if (DataList.get(i).getNamePosition().equals(name + name1 + name2 + name3 + name4 + itemsPath + position)) {
                        isAdded = true;
                    }
                }
            }
            return isAdded;
        }

    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Clears Config.is_app_open, tears down the banner and releases the sound player before the
     * superclass cleanup.
     */
    protected void onDestroy() {
        Config.is_app_open = false;
        adsManager.destroyBannerAd();
        player.release();
        super.onDestroy();
    }

    @Override
    public AssetManager getAssets() {
        // Returns the AssetManager belonging to this activity's Resources.
        return getResources().getAssets();
    }

    /**
     * onResume also runs right after onCreate, so on first start the helper, playlist and adapter
     * are built twice. On later returns, it picks up bookmark changes made elsewhere.
     */
    public void onResume() {
        super.onResume();

        adsManager.resumeBannerAd(true);

        db_helper = new DB_Helper(this);
        PlayListArray = db_helper.getAllPlaylistRows();

        adapterList = new AdapterList(getApplicationContext(), Database.surahTitles, Database.surahNamesArb1, Database.surahNamesEng, Database.surahNamesArb2, Database.revelationPlaces, Database.QURANMP3AUDIO, db_helper, PlayListArray);
        recyclerView.setAdapter(adapterList);
        adapterList.notifyDataSetChanged();

    }

}
