/*
 * Lists every entry from the Database arrays in a one-column RecyclerView and lets the user
 * bookmark an entry or open it in PlayerActivity. AdapterList1 reads six parallel string arrays
 * and two image-id arrays, all indexed by adapter position, and checks bookmark state against
 * DB_HelperFv rows on every bind. Tapping a row sends its texts, path and position to
 * PlayerActivity as extras and requests an interstitial. Tapping the bookmark icon adds or removes
 * the row in the database and rebinds the list. onResume rebuilds the helper and the adapter, so
 * the list shows the stored bookmarks each time the screen returns.
 */
package com.Evrozo.AlMueaqly.devismail.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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

public class mList extends AppCompatActivity {


    RelativeLayout back;
    Animation top, bottom;
    List<String> ItemsNames, ItemsNames1, ItemsNames2, ItemsNames3, ItemsNames4, ItemsPaths;
    RecyclerView recyclerView, recyclerView1;
    RecyclerView.LayoutManager layoutManager, layoutManager1;
    /**
     * Bookmark rows read from DB_HelperFv; replaced in onCreate and again in onResume.
     */
    ArrayList<DataListFav> PlayListArray1 = new ArrayList<>();
    DB_HelperFv db_helper1;
    AdapterList1 adapterList1;

    AdsManager adsManager;
    MediaPlayer player;
    ApplicationPrefs applicationPrefs;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        player = MediaPlayer.create(this, R.raw.sound);

        top = AnimationUtils.loadAnimation(mList.this, R.anim.top);
        bottom = AnimationUtils.loadAnimation(mList.this, R.anim.bottom);

        setContentView(R.layout.my_list);

        adsManager = new AdsManager(this);
        applicationPrefs = new ApplicationPrefs(getApplicationContext());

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

            TextView textView = findViewById(R.id.toolbar_title);
            textView.setText(R.string.text_Player);

        }

        back = findViewById(R.id.back);
        back.setOnClickListener(view -> {
            Utils.setAnimationViews(back);
            player.start();
            finish();
        });


        recyclerView = findViewById(R.id.recyclerView);
        // A GridLayoutManager with a span count of 1 lays rows out as a single vertical column.
        layoutManager1 = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setHasFixedSize(true);

        db_helper1 = new DB_HelperFv(this);
        PlayListArray1 = db_helper1.getAllPlaylistRows1();

        ItemsNames = Arrays.asList(Database.surahTitles);
        ItemsNames1 = Arrays.asList(Database.surahNamesArb1);
        ItemsNames2 = Arrays.asList(Database.surahNamesEng);
        ItemsNames3 = Arrays.asList(Database.surahNamesArb2);
        ItemsNames4 = Arrays.asList(Database.revelationPlaces);
        ItemsPaths = Arrays.asList(Database.QURANMP3AUDIO1);


        // The arrays are parallel: index i in each one belongs to the same entry. getItemCount
        // takes the length of the first array, Database.surahTitles.
        adapterList1 = new AdapterList1(getApplicationContext(), Database.surahTitles, Database.surahNamesArb1, Database.surahNamesEng, Database.surahNamesArb2, Database.revelationPlaces, Database.QURANMP3AUDIO1, db_helper1, PlayListArray1);
        recyclerView.setAdapter(adapterList1);
        adapterList1.notifyDataSetChanged();

    }








    /**
     * Uses the same rules as the check in Website: Wi-Fi or mobile counts as online, other types
     * need isConnectedOrConnecting, and no active network gives false.
     */
    private boolean checkConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) { // connected to the internet
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                // connected to wifi
                return true;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // connected to the mobile provider's data plan
                return true;
            } else if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                // connected or connecting through another network type
                return true;
            }
        } else {
            return false;
        }
        return false;
    }





    @Override
    public void onPause() {
        super.onPause();
    }



    @Override
    protected void onDestroy() {
        Config.is_app_open = false;
        adsManager.destroyBannerAd();
        player.release();
        super.onDestroy();
    }

    /**
     * Serves assets through this activity's Resources object.
     */
    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public void onResume() {
        super.onResume();

        adsManager.resumeBannerAd(true);

        // onResume also runs right after onCreate, so on first start the helper and adapter built
        // there are replaced at once. Each return to the screen re-reads the bookmark rows, so the
        // icons match the database.
        db_helper1 = new DB_HelperFv(this);
        PlayListArray1 = db_helper1.getAllPlaylistRows1();
        adapterList1 = new AdapterList1(getApplicationContext(), Database.surahTitles, Database.surahNamesArb1, Database.surahNamesEng, Database.surahNamesArb2, Database.revelationPlaces, Database.QURANMP3AUDIO1, db_helper1, PlayListArray1);
        recyclerView.setAdapter(adapterList1);
        adapterList1.notifyDataSetChanged();
    }


    /**
     * Holds the raw arrays and a DB helper. Bookmark state comes from the database on each check,
     * because isAdded overwrites the list passed in.
     */
    public class AdapterList1 extends RecyclerView.Adapter<HolderList> {
        private Context context;
        private final String[] ItemsArray, ItemsArray1, ItemsArray2, ItemsArray3, ItemsArray4, ItemsPaths;
        private DB_HelperFv mDataFavourite1;
        private ArrayList<DataListFav> DataList1;
        /**
         * Image resource ids from Database. They are indexed by position without wrapping, so each
         * array must be at least as long as ItemsArray, or binding throws
         * ArrayIndexOutOfBoundsException.
         */
        int[] meccamedina1;
        int[] sora_name1;


        AdapterList1(Context context, String[] ItemsArray, String[] ItemsArray1, String[] ItemsArray2, String[] ItemsArray3, String[] ItemsArray4, String[] ItemsPaths, DB_HelperFv mDataFavourite1, ArrayList<DataListFav> DataList1) {
            this.context = context;
            this.ItemsArray = ItemsArray;
            this.ItemsArray1 = ItemsArray1;
            this.ItemsArray2 = ItemsArray2;
            this.ItemsArray3 = ItemsArray3;
            this.ItemsArray4 = ItemsArray4;
            this.ItemsPaths = ItemsPaths;
            this.meccamedina1 = Database.mecca_medina;
            this.sora_name1 = Database.sora_name;
            this.mDataFavourite1 = mDataFavourite1;
            this.DataList1 = DataList1;
        }

        @NonNull
        @Override
        public HolderList onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            return new HolderList(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull final HolderList holder, @SuppressLint("RecyclerView") final int position) {
            // The modulo keeps each string index inside its own array. With 10 titles and another
            // array of 8, position 9 reads index 1 of that array.
            final String itemsNames = ItemsArray[position % ItemsArray.length];
            final String itemsNames1 = ItemsArray1[position % ItemsArray1.length];
            final String itemsNames2 = ItemsArray2[position % ItemsArray2.length];
            final String itemsNames3 = ItemsArray3[position % ItemsArray3.length];
            final String itemsNames4 = ItemsArray4[position % ItemsArray4.length];
            final String itemsPaths = ItemsPaths[position % ItemsPaths.length];
            // Tints the name image with the Star1 color; SRC_ATOP paints only over the image's
            // non-transparent pixels.
            int myColor =  getResources().getColor(R.color.Star1);
            holder.soraname.setColorFilter(myColor, PorterDuff.Mode.SRC_ATOP);
            holder.soraname.setImageResource(sora_name1[position]);
            holder.meccamedina.setImageResource(meccamedina1[position]);
            holder.surahTitle1.setText(itemsNames1);
            holder.surahTitle2.setText(itemsNames2);
            holder.surahTitle3.setText(itemsNames3);
            holder.surahTitle4.setText(itemsNames4);
            holder.surahTitle.setText(itemsNames);
            // Numbers shown are one-based: position 0 displays 1.
            holder.number.setText(String.valueOf(position + 1));

            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.setAnimationViews(holder.relativeLayout);
                    // The Intent is built with the application context but started through the
                    // enclosing activity's startActivity.
                    Intent a = new Intent(context,PlayerActivity.class);
                    // Extras use the keys "1" to "6" for the strings and "7" for the int position,
                    // so a reader must use the same keys and getIntExtra for "7".
                    a.putExtra("5",itemsNames4);
                    a.putExtra("4",itemsNames3);
                    a.putExtra("3",itemsNames2);
                    a.putExtra("2",itemsNames1);
                    a.putExtra("1",itemsNames);
                    a.putExtra("6",itemsPaths);
                    a.putExtra("7",position);
                    startActivity(a);
                    // Requested right after the player activity starts; AdsManager decides whether
                    // an ad actually appears.
                    adsManager.showInterstitialAd();

                }
            });

            // The icon is set on every bind because holders are reused; each call to isAdded
            // queries the database.
            if (isAdded(itemsNames, itemsNames1, itemsNames2, itemsNames3, itemsNames4, itemsPaths, position)) {
                holder.mFavourite.setImageResource(R.drawable.ic_bookmarked);
            } else {
                holder.mFavourite.setImageResource(R.drawable.ic_bookmark);
            }

            holder.mFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (isAdded(itemsNames, itemsNames1, itemsNames2, itemsNames3, itemsNames4, itemsPaths, position)) {

                        holder.mFavourite.setImageResource(R.drawable.ic_bookmark);
                        // Removes the row, reloads DataList1 and rebinds all items so the icons
                        // match. The toast names the removed item.
                        mDataFavourite1.deleteChanson1(itemsNames, itemsNames1, itemsNames2, itemsNames3, itemsNames4, itemsPaths, position);
                        DataList1 = mDataFavourite1.getAllPlaylistRows1();
                        notifyDataSetChanged();
                        adsManager.showInterstitialAd();
                        Toast.makeText(getApplicationContext(), "تم حدف : " + itemsNames + " من المفضلة", Toast.LENGTH_SHORT).show();

                    } else {

                        holder.mFavourite.setImageResource(R.drawable.ic_bookmarked);
                        // Adds a row built from the same fields that isAdded matches on, so the
                        // next bind shows the item as bookmarked.
                        mDataFavourite1.addChansonToPlaylist1(itemsNames, itemsNames1, itemsNames2, itemsNames3, itemsNames4, itemsPaths, position);
                        DataList1 = mDataFavourite1.getAllPlaylistRows1();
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
            // The count follows ItemsArray only. The other string arrays are read with
            // wrap-around, and the image arrays without it.
            return ItemsArray.length;
        }

        /**
         * A stored row matches when its getNamePosition1 equals all six strings joined in order
         * with the position appended. For example, names "A", "B", "C", "D", "E", path "p" and
         * position 3 give "ABCDEp3". The loop keeps scanning after a match, and a null list counts
         * as not added.
         */
        private boolean isAdded(String Name, String Name1, String Name2, String Name3, String Name4, String Path, int position) {
            boolean res = false;
            // Replaces DataList1 with fresh rows on every call, so the list given to the
            // constructor is only a starting value.
            DataList1 = mDataFavourite1.getAllPlaylistRows1();
            if (DataList1 != null) {
                for (int i = 0; i < DataList1.size(); i++) {
                    if (DataList1.get(i).getNamePosition1().equals(Name + Name1 + Name2 + Name3 + Name4 + Path + position)) {
                        res = true;
                    }
                }
            }
            return res;
        }


    }


}
