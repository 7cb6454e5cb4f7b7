/*
 * Shows a single-column list of names from Ad3iya.listad3iya, each paired with the entry at the
 * same index in Ad3iya.linkad3iya. Tapping a row opens PlayerAd3iya with that name, link and
 * position. onCreate sets a shared status flag and sets up the click sound, ads, toolbar and back
 * button. It also loads a snapshot from DB_HelperAd3iya and builds the adapter. onResume repeats
 * the helper, snapshot and adapter steps, so each return to the foreground installs a fresh
 * adapter.
 */
package com.Evrozo.AlMueaqly.devismail.activities;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evrozo.AlMueaqly.devismail.Config;
import com.Evrozo.AlMueaqly.devismail.DB_HelperAd3iya;
import com.Evrozo.AlMueaqly.devismail.DataListAd3iya;
import com.Evrozo.AlMueaqly.devismail.Helper.ApplicationPrefs;
import com.Evrozo.AlMueaqly.devismail.Helper.Utils;
import com.Evrozo.AlMueaqly.devismail.Holder.HolderListAd3ia;
import com.Evrozo.AlMueaqly.devismail.R;
import com.Evrozo.AlMueaqly.devismail.database.Ad3iya;
import com.Evrozo.AlMueaqly.devismail.utils.AdsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class mListAd3iya extends AppCompatActivity {

    AdapterList4 adapterList4;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView mRecyclerView;
    RelativeLayout back;
    DB_HelperAd3iya db_helper4;
    ArrayList<DataListAd3iya> PlayListArray4 = new ArrayList<>();

    List<String> ItemsNames, ItemsPaths;

    AdsManager adsManager;
    MediaPlayer mp;
    ApplicationPrefs applicationPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the findViewById calls below; it reuses the my_list layout.
        setContentView(R.layout.my_list);

        // Writes the shared Config.status_app field on every creation of this screen.
        Config.status_app = "on";

        // Click sound for the back button, released in onDestroy.
        mp = MediaPlayer.create(this, R.raw.sound);

        // Initialize AdsManager
        adsManager = new AdsManager(this);
        applicationPrefs = new ApplicationPrefs(getApplicationContext());

        // Initialize and load ads
        adsManager.initializeAd();
        adsManager.updateConsentStatus();
        adsManager.loadBannerAd(true);
        adsManager.loadInterstitialAd(true, applicationPrefs.getInterstitialAdInterval());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            TextView toolbar_title = findViewById(R.id.toolbar_title);
            toolbar_title.setText(R.string.qa2mtiiad3iya);
        }
        back = findViewById(R.id.back);
        back.setOnClickListener(view -> {
            Utils.setAnimationViews(back);
            // The sound is started and the activity finishes at once; playback is not awaited.
            mp.start();
            finish();
        });
        db_helper4 = new DB_HelperAd3iya(this);

        // Snapshot passed to the adapter and replaced again in onResume.
        PlayListArray4 = db_helper4.getAllPlaylistRows4();

        mRecyclerView = findViewById(R.id.recyclerView);
        // A span count of 1 gives a plain vertical list.
        layoutManager = new GridLayoutManager(this, 1);

        // Fixed size lets RecyclerView skip re-measuring itself on adapter changes.
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(layoutManager);


        ItemsNames = Arrays.asList(Ad3iya.listad3iya);
        ItemsPaths = Arrays.asList(Ad3iya.linkad3iya);

        adapterList4 = new AdapterList4(getApplicationContext(), Ad3iya.listad3iya, Ad3iya.linkad3iya, db_helper4, PlayListArray4);
        mRecyclerView.setAdapter(adapterList4);

        adapterList4.notifyDataSetChanged();
    }

    /**
     * Binds the name and a one-based number to each row and launches the player on tap. The number
     * of rows comes only from ItemsArray.
     */
    public class AdapterList4 extends RecyclerView.Adapter<HolderListAd3ia> {
        // names and paths of the items
        private final String[] ItemsArray, ItemsPaths;
        private ArrayList<DataListAd3iya> DataListAd3iya;

        private Context context;

        /**
         * Only the context, the two arrays and the list are kept.
         */
        AdapterList4(Context context, String[] ItemsArray, String[] ItemsPaths, DB_HelperAd3iya db_helper, ArrayList<DataListAd3iya> DataListAd3iya) {
            this.context = context;
            this.ItemsArray = ItemsArray;
            this.ItemsPaths = ItemsPaths;
            this.DataListAd3iya = DataListAd3iya;
        }

        @NonNull
        @Override
        public HolderListAd3ia onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
            return new HolderListAd3ia(LayoutInflater.from(parent.getContext()), parent);
        }


        @Override
        public void onBindViewHolder(@NonNull final HolderListAd3ia holder, final int position) {
            // Both arrays are read modulo their own lengths, so a shorter link array repeats.
            // Example: with 10 names and 4 links, position 6 reads link 6 % 4 = 2.
            final String itemsNames = ItemsArray[position % ItemsArray.length];
            final String itemsPaths = ItemsPaths[position % ItemsPaths.length];

            holder.surahTitle.setText(itemsNames);
            holder.number.setText(String.valueOf(position + 1));

            // The extras use the keys "names1", "paths1" and "position1", which the player must
            // read with the same keys. The interstitial is requested after the activity starts.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.setAnimationViews(holder.relativeLayout);
                    Intent i = new Intent(context, PlayerAd3iya.class);
                    i.putExtra("names1", itemsNames);
                    i.putExtra("paths1", itemsPaths);
                    i.putExtra("position1", position);
                    startActivity(i);
                    adsManager.showInterstitialAd();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Only the name array sets how many rows exist.
            return ItemsArray.length;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared Config.is_app_open flag, destroys the banner and frees the click sound
        // before the superclass teardown.
        Config.is_app_open = false;
        adsManager.destroyBannerAd();
        mp.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        adsManager.resumeBannerAd(true);

        // This also runs right after onCreate, so on first launch this adapter replaces the one
        // built there.
        db_helper4 = new DB_HelperAd3iya(this);
        PlayListArray4 = db_helper4.getAllPlaylistRows4();
        adapterList4 = new AdapterList4(getApplicationContext(), Ad3iya.listad3iya, Ad3iya.linkad3iya, db_helper4, PlayListArray4);
        mRecyclerView.setAdapter(adapterList4);
        adapterList4.notifyDataSetChanged();
    }
}
