/*
 * Shows a single-column list whose rows are built from parallel static string arrays in Database,
 * with icons from two int arrays there. Tapping a row opens PlayerActivity1 with that row's
 * strings, audio path and position as extras. Each row also has a bookmark toggle stored through
 * DB_HelperFv. onCreate sets up the click sound, ads, toolbar, back button and first adapter.
 * onResume re-reads the favourites and installs a fresh adapter, so bookmark icons are recomputed
 * whenever the screen comes back to the foreground. A bookmark is matched by one key made of the
 * row's six strings followed by its position.
 */
package com.Evrozo.AlMueaqly.devismail.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evrozo.AlMueaqly.devismail.Config;
import com.Evrozo.AlMueaqly.devismail.DB_HelperFv;
import com.Evrozo.AlMueaqly.devismail.DataListFav;
import com.Evrozo.AlMueaqly.devismail.Helper.ApplicationPrefs;
import com.Evrozo.AlMueaqly.devismail.Helper.Utils;
import com.Evrozo.AlMueaqly.devismail.Holder.HolderList;
import com.Evrozo.AlMueaqly.devismail.R;
import com.Evrozo.AlMueaqly.devismail.database.Database;
import com.Evrozo.AlMueaqly.devismail.utils.AdsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class mList1 extends AppCompatActivity {

    AdapterList1 adapterList1;
    RecyclerView.LayoutManager layoutManager, layoutManager1;
    RecyclerView recyclerView, recyclerView1;
    RelativeLayout back;
    Animation top, bottom;
    DB_HelperFv db_helper1;
    /**
     * Favourites snapshot handed to the adapter; the adapter replaces it from the database on
     * every isAdded call, so it only seeds the first value.
     */
    ArrayList<DataListFav> PlayListArray1 = new ArrayList<>();

    /**
     * Arrays.asList wraps each Database array without copying; the adapter reads the arrays
     * themselves, not these lists.
     */
    List<String> ItemsNames, ItemsNames1, ItemsNames2, ItemsNames3, ItemsNames4, ItemsPaths;

    AdsManager adsManager;
    MediaPlayer mp;
    ApplicationPrefs applicationPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Click sound for the back button; it is released in onDestroy, so it must not be started
        // after that.
        mp = MediaPlayer.create(this, R.raw.sound);

        top = AnimationUtils.loadAnimation(this, R.anim.top);
        bottom = AnimationUtils.loadAnimation(this, R.anim.bottom);

        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.my_list);

        // Initialize AdsManager
        adsManager = new AdsManager(this);
        applicationPrefs = new ApplicationPrefs(getApplicationContext());

        // Initialize and load ads
        adsManager.initializeAd();
        adsManager.updateConsentStatus();
        adsManager.loadBannerAd(true);
        // The interstitial interval is read from stored preferences rather than fixed here.
        adsManager.loadInterstitialAd(true, applicationPrefs.getInterstitialAdInterval());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden and the text goes into the layout's own toolbar_title view
        // instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            TextView toolbar_title = findViewById(R.id.toolbar_title);
            toolbar_title.setText(R.string.text2_Player);
        }
        back = findViewById(R.id.back);
        // Animates the button and starts the sound, then finishes without waiting for playback to
        // end.
        back.setOnClickListener(view -> {
            Utils.setAnimationViews(back);
            mp.start();
            finish();
        });
        recyclerView = findViewById(R.id.recyclerView);
        // A span count of 1 makes the grid a plain vertical list.
        layoutManager1 = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager1);
        // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
        recyclerView.setHasFixedSize(true);
        db_helper1 = new DB_HelperFv(this);
        PlayListArray1 = db_helper1.getAllPlaylistRows1();

        ItemsNames = Arrays.asList(Database.surahTitles);
        ItemsNames1 = Arrays.asList(Database.surahNamesArb1);
        ItemsNames2 = Arrays.asList(Database.surahNamesEng);
        ItemsNames3 = Arrays.asList(Database.surahNamesArb2);
        ItemsNames4 = Arrays.asList(Database.revelationPlaces);
        ItemsPaths = Arrays.asList(Database.QURANMP3AUDIO2);

        // The row count comes from Database.surahTitles. Every other string array is read modulo its
        // own length, so a shorter array repeats its entries instead of throwing.
        adapterList1 = new AdapterList1(getApplicationContext(), Database.surahTitles, Database.surahNamesArb1, Database.surahNamesEng, Database.surahNamesArb2, Database.revelationPlaces, Database.QURANMP3AUDIO2, db_helper1, PlayListArray1);
        recyclerView.setAdapter(adapterList1);

        adapterList1.notifyDataSetChanged();
    }

    /**
     * Returns true whenever an active network exists and its type is Wi-Fi or mobile, whether or
     * not it is connected yet. Any other type must also be connected or connecting. With no active
     * network the result is false. Example: an Ethernet network that is still connecting gives
     * true, and a Wi-Fi network that is disconnected also gives true.
     */
    private boolean checkConnection() {
        boolean isConnected = false;
        ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();

        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                isConnected = true;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                isConnected = true;
            } else if (info != null && info.isConnectedOrConnecting()) {
                isConnected = true;
            } else {
                isConnected = false;
            }
        }
        return isConnected;
    }

    /**
     * Keeps references to the arrays it is given. Row count and per-row text come from them, and
     * bookmark state comes from the helper.
     */
    public class AdapterList1 extends RecyclerView.Adapter<HolderList> {
        // names and paths of the items
        private final String[] ItemsArray, ItemsArray1, ItemsArray2, ItemsArray3, ItemsArray4, ItemsPaths;

        private DB_HelperFv mDataFavourite1;
        private ArrayList<DataListFav> DataList1;

        private Context context;

        AdapterList1(Context context, String[] ItemsArray, String[] ItemsArray1, String[] ItemsArray2, String[] ItemsArray3
                , String[] ItemsArray4, String[] ItemsPaths, DB_HelperFv mDataFavourite1, ArrayList<DataListFav> DataList1) {
            this.context = context;
            this.ItemsArray = ItemsArray;
            this.ItemsArray1 = ItemsArray1;
            this.ItemsArray2 = ItemsArray2;
            this.ItemsArray3 = ItemsArray3;
            this.ItemsArray4 = ItemsArray4;
            this.ItemsPaths = ItemsPaths;
            this.mDataFavourite1 = mDataFavourite1;
            this.DataList1 = DataList1;
        }

        /**
         * Unlike the string arrays, these icon arrays are indexed by the raw position, so each
         * needs at least as many entries as ItemsArray.
         */
        int[] meccamedina1 = Database.mecca_medina;
        int[] sora_name1 = Database.sora_name;

        @NonNull
        @Override
        public HolderList onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
            return new HolderList(LayoutInflater.from(parent.getContext()), parent);
        }


        @Override
        public void onBindViewHolder(@NonNull final HolderList holder, final int position) {
            // Example of the modulo read: at position 7 with a 5-entry array, 7 % 5 = 2, so index
            // 2 is shown.
            final String itemsNames = ItemsArray[position % ItemsArray.length];
            final String itemsNames1 = ItemsArray1[position % ItemsArray1.length];
            final String itemsNames2 = ItemsArray2[position % ItemsArray2.length];
            final String itemsNames3 = ItemsArray3[position % ItemsArray3.length];
            final String itemsNames4 = ItemsArray4[position % ItemsArray4.length];
            final String itemsPaths = ItemsPaths[position % ItemsPaths.length];

            // The colour is resolved from the activity's resources on every bind and tints the
            // name image.
            int color = getResources().getColor(R.color.Star1);

            // استخدام setColorFilter لتغيير لون الربلة
            holder.soraname.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

            holder.soraname.setImageResource(sora_name1[position]);
            holder.meccamedina.setImageResource(meccamedina1[position]);

            holder.surahTitle1.setText(itemsNames1);
            holder.surahTitle2.setText(itemsNames2);
            holder.surahTitle3.setText(itemsNames3);
            holder.surahTitle4.setText(itemsNames4);
            holder.surahTitle.setText(itemsNames);
            // Displayed numbers are one-based: position 0 shows "1".
            holder.number.setText(String.valueOf(position + 1));
            // The lambda captures the strings and position from this bind. The extras use keys "1"
            // to "7", which the player must read with the same keys. The activity starts the
            // intent, and the interstitial is requested after the launch.
            holder.relativeLayout.setOnClickListener(v -> {
                Utils.setAnimationViews(holder.relativeLayout);
                Intent i = new Intent(context, PlayerActivity1.class);
                i.putExtra("5", itemsNames4);
                i.putExtra("4", itemsNames3);
                i.putExtra("3", itemsNames2);
                i.putExtra("2", itemsNames1);
                i.putExtra("1", itemsNames);
                i.putExtra("6", itemsPaths);
                i.putExtra("7", position);
                startActivity(i);
                adsManager.showInterstitialAd();
            });

            // Queries the database on every bind, so recycled holders always get the icon for
            // their current row.
            if (isAdded(itemsNames, itemsNames1, itemsNames2, itemsNames3, itemsNames4, itemsPaths, position)) {
                holder.mFavourite.setImageResource(R.drawable.ic_bookmarked);
            } else {
                holder.mFavourite.setImageResource(R.drawable.ic_bookmark);
            }

            // State is re-checked in the database at click time rather than taken from the icon.
            // Removal deletes the row and shows an interstitial; adding does not. Both paths
            // reload DataList1 and redraw every row so all icons match the stored state.
            holder.mFavourite.setOnClickListener(v -> {
                if (isAdded(itemsNames, itemsNames1, itemsNames2, itemsNames3, itemsNames4, itemsPaths, position)) {
                    holder.mFavourite.setImageResource(R.drawable.ic_bookmark);
                    mDataFavourite1.deleteChanson1(itemsNames, itemsNames1, itemsNames2, itemsNames3, itemsNames4, itemsPaths, position);
                    DataList1 = mDataFavourite1.getAllPlaylistRows1();
                    notifyDataSetChanged();
                    adsManager.showInterstitialAd();
                    Toast.makeText(getApplicationContext(), "تم حدف : " + itemsNames + " من المفضلة", Toast.LENGTH_SHORT).show();
                } else {
                    holder.mFavourite.setImageResource(R.drawable.ic_bookmarked);
                    mDataFavourite1.addChansonToPlaylist1(itemsNames, itemsNames1, itemsNames2, itemsNames3, itemsNames4, itemsPaths, position);
                    DataList1 = mDataFavourite1.getAllPlaylistRows1();
                    notifyDataSetChanged();
                    Toast.makeText(getApplicationContext(), "تمت إضافة : " + itemsNames + " إلى المفضلة", Toast.LENGTH_SHORT).show();
                }
                Utils.setAnimationViews(holder.mFavourite);
                notifyDataSetChanged();
            });


        }

        @Override
        public int getItemCount() {
            // Only ItemsArray sets the count; every other array is read relative to it.
            return ItemsArray.length;
        }


        /**
         * Reloads the whole favourites list and compares each stored getNamePosition1 value with
         * the plain concatenation of the six strings and the position. Example:
         * "A","B","C","D","E", path "p" and position 3 give "ABCDEp3". The loop does not stop
         * early, so one match anywhere returns true. A null list returns false.
         */
        private boolean isAdded(String itemsNames, String itemsNames1, String itemsNames2, String itemsNames3, String itemsNames4, String itemsPaths, int position) {
            boolean isAdded = false;
            DataList1 = mDataFavourite1.getAllPlaylistRows1();
            if (DataList1 != null) {
                for (int i = 0; i < DataList1.size(); i++) {
                    if (DataList1.get(i).getNamePosition1().equals(itemsNames + itemsNames1 + itemsNames2 + itemsNames3 + itemsNames4 + itemsPaths + position)) {
                        isAdded = true;
                    }
                }
            }
            return isAdded;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared Config.is_app_open flag before the banner is torn down.
        Config.is_app_open = false;
        adsManager.destroyBannerAd();
        // Releases the click sound's native player; the back listener must not fire after this
        // point.
        mp.release();
        super.onDestroy();
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public void onResume() {
        super.onResume();

        adsManager.resumeBannerAd(true);

        // onResume also runs right after onCreate, so on first launch this adapter replaces the
        // one built there. Afterwards it picks up any favourites changed while the screen was
        // hidden.
        db_helper1 = new DB_HelperFv(this);
        PlayListArray1 = db_helper1.getAllPlaylistRows1();
        adapterList1 = new AdapterList1(getApplicationContext(), Database.surahTitles, Database.surahNamesArb1, Database.surahNamesEng, Database.surahNamesArb2, Database.revelationPlaces, Database.QURANMP3AUDIO2, db_helper1, PlayListArray1);
        recyclerView.setAdapter(adapterList1);
        adapterList1.notifyDataSetChanged();
    }
}
