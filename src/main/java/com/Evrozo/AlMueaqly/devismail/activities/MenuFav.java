/*
 * Shows two favourites lists, each read from its own database helper: DB_Helper rows (DataList)
 * and DB_HelperFv rows (DataListFav). Each list sits in its own RecyclerView, and two tab buttons
 * switch which one is visible while re-tinting the tab icons and labels. onCreate wires the views
 * and loads data, and onResume then rebuilds both adapters from fresh queries every time the
 * activity comes to the front. Each adapter re-reads its helper on every bind, opens a player
 * screen with the row's fields as extras, and deletes a row through a confirmation dialog held in
 * the shared dialog field. AdsManager drives the banner and interstitial ads, and a MediaPlayer
 * click sound plays when the user leaves through the back view.
 */
package com.Evrozo.AlMueaqly.devismail.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evrozo.AlMueaqly.devismail.Config;
import com.Evrozo.AlMueaqly.devismail.DB_Helper;
import com.Evrozo.AlMueaqly.devismail.DB_HelperFv;
import com.Evrozo.AlMueaqly.devismail.DataList;
import com.Evrozo.AlMueaqly.devismail.DataListFav;
import com.Evrozo.AlMueaqly.devismail.Helper.ApplicationPrefs;
import com.Evrozo.AlMueaqly.devismail.Helper.Utils;
import com.Evrozo.AlMueaqly.devismail.Holder.HolderListFavourite;
import com.Evrozo.AlMueaqly.devismail.Holder.HolderListFavouriteNit;
import com.Evrozo.AlMueaqly.devismail.R;
import com.Evrozo.AlMueaqly.devismail.database.Database;
import com.Evrozo.AlMueaqly.devismail.utils.AdsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuFav extends AppCompatActivity {
    List<String> ItemsNames;
    List<String> ItemsNames1;
    List<String> ItemsNames2;
    String[] ItemsNames3;
    String[] ItemsNames4;
    List<String> ItemsPaths;
    /**
     * Shared by both adapters' BuilDiag; each call overwrites it, and the yes/no listeners dismiss
     * whatever dialog this field holds when they are clicked.
     */
    AlertDialog dialog;
    /**
     * Rows from DB_Helper.getAllPlaylistRows(), replaced on every onResume and handed to
     * AdapaterDB.
     */
    ArrayList<DataList> PlayListArray = new ArrayList<>();
    /**
     * Rows from DB_HelperFv.getAllPlaylistRows1(), replaced on every onResume and handed to
     * AdapaterDB1.
     */
    ArrayList<DataListFav> PlayListArray1 = new ArrayList<>();
    /**
     * mRecyclerView lists the DB_Helper rows and mRecyclerView1 the DB_HelperFv rows; the tab
     * listeners keep exactly one of them visible.
     */
    RecyclerView mRecyclerView;
    RecyclerView mRecyclerView1;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.LayoutManager layoutManager1;
    AdapaterDB adapaterDB;
    AdapaterDB1 adapaterDB1;
    DB_Helper db_helper;
    DB_HelperFv db_helper1;
    /**
     * Shown when there is nothing to list; its visibility depends on both row lists, not on which
     * tab is active.
     */
    RelativeLayout empty;
    RelativeLayout back;
    ImageView mg1, mg2, mg3, mg4;
    ImageView buttonList, buttonQuraa;
    AdsManager adsManager;
    /**
     * Click sound: created in onCreate, started by the back view and released in onDestroy, so it
     * must not be started after release.
     */
    MediaPlayer player;
    ApplicationPrefs applicationPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_fav);
        player = MediaPlayer.create(MenuFav.this, R.raw.sound);

        // AdsManager is initialised and its consent status updated before either ad is loaded; the
        // interstitial interval comes from ApplicationPrefs.
        adsManager = new AdsManager(this);
        applicationPrefs = new ApplicationPrefs(getApplicationContext());
        adsManager.initializeAd();
        adsManager.updateConsentStatus();
        adsManager.loadBannerAd(true);
        adsManager.loadInterstitialAd(true, applicationPrefs.getInterstitialAdInterval());

        empty = findViewById(R.id.relative_empty);
        back = findViewById(R.id.back);
        buttonList = findViewById(R.id.button_list);
        buttonQuraa = findViewById(R.id.button_qorae);

        Toolbar toolbar = findViewById(R.id.toolbar);

        // ضبط الـ Toolbar كأكشن بار:
        setSupportActionBar(toolbar);
        // The built-in title is hidden, and the custom toolbar_title TextView carries the
        // R.string.qa2mtii text instead; it is set only when an action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            TextView toolbarTitle = findViewById(R.id.toolbar_title);
            toolbarTitle.setText(R.string.qa2mtii);
        }

        mg2 = findViewById(R.id.mg2);
        mg1 = findViewById(R.id.mg1);
        mg3 = findViewById(R.id.mg3);
        mg4 = findViewById(R.id.mg4);
        // Starting tint: mg1 and mg2 in Star1, mg3 and mg4 in white.
        int color2 = getResources().getColor(R.color.Star1);
        mg1.setColorFilter(color2, PorterDuff.Mode.SRC_ATOP);
        mg2.setColorFilter(color2, PorterDuff.Mode.SRC_ATOP);
        int color1 = getResources().getColor(R.color.white);
        mg3.setColorFilter(color1, PorterDuff.Mode.SRC_ATOP);
        mg4.setColorFilter(color1, PorterDuff.Mode.SRC_ATOP);
        buttonList = findViewById(R.id.button_list);
        buttonQuraa = findViewById(R.id.button_qorae);
        // List tab: shows mRecyclerView, colours tt2 Star1 and tt1 white, and tints mg1 and mg4
        // Star1 and mg2 and mg3 white. It reads mRecyclerView and mRecyclerView1, which are
        // assigned further down in onCreate; this works because clicks are delivered only after
        // onCreate returns.
        buttonList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.setAnimationViews(buttonList);
                buttonList.setBackgroundResource(R.drawable.btn_homel);
                buttonQuraa.setBackgroundResource(R.drawable.btn_home);
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView1.setVisibility(View.GONE);
                TextView tex1 = findViewById(R.id.tt2);
                tex1.setTextColor(getResources().getColor(R.color.Star1));
                TextView tex2 = findViewById(R.id.tt1);
                tex2.setTextColor(getResources().getColor(R.color.white));
                int color2 = getResources().getColor(R.color.Star1);
                int color1 = getResources().getColor(R.color.white);
                mg1.setColorFilter(color2, PorterDuff.Mode.SRC_ATOP);
                mg2.setColorFilter(color1, PorterDuff.Mode.SRC_ATOP);
                mg3.setColorFilter(color1, PorterDuff.Mode.SRC_ATOP);
                mg4.setColorFilter(color2, PorterDuff.Mode.SRC_ATOP);
            }
        });
        // Second tab: mirrors the list tab, showing mRecyclerView1, colouring tt1 Star1, and
        // tinting mg2 and mg3 Star1 and mg1 and mg4 white.
        buttonQuraa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mg1's background becomes logo2 here, and the list tab never sets it back, so it
                // keeps that background after the first switch.
                mg1.setBackgroundResource(R.drawable.logo2);
                Utils.setAnimationViews(buttonQuraa);
                buttonQuraa.setBackgroundResource(R.drawable.btn_homel);
                buttonList.setBackgroundResource(R.drawable.btn_home);
                mRecyclerView.setVisibility(View.GONE);
                mRecyclerView1.setVisibility(View.VISIBLE);
                TextView tex1 = findViewById(R.id.tt2);
                tex1.setTextColor(getResources().getColor(R.color.white));
                TextView tex2 = findViewById(R.id.tt1);
                tex2.setTextColor(getResources().getColor(R.color.Star1));
                int color1 = getResources().getColor(R.color.white);
                int color2 = getResources().getColor(R.color.Star1);
                mg3.setColorFilter(color2, PorterDuff.Mode.SRC_ATOP);
                mg4.setColorFilter(color1, PorterDuff.Mode.SRC_ATOP);
                mg1.setColorFilter(color1, PorterDuff.Mode.SRC_ATOP);
                mg2.setColorFilter(color2, PorterDuff.Mode.SRC_ATOP);
            }

        });
        // Plays the click sound and then closes the activity, which leads to onDestroy releasing
        // the player.
        back.setOnClickListener(view -> {
            Utils.setAnimationViews(back);
            player.start();
            finish();
        });
        // mRecyclerView1 starts hidden, so the DB_Helper list is the one visible by default. A
        // GridLayoutManager with span 1 lays the rows out in a single column.
        mRecyclerView1 = findViewById(R.id.recyclerview_fav1);
        layoutManager1 = new GridLayoutManager(this, 1);
        mRecyclerView1.setHasFixedSize(true);
        mRecyclerView1.setVisibility(View.GONE);
        mRecyclerView1.setLayoutManager(layoutManager1);
        mRecyclerView = findViewById(R.id.recyclerview_fav);
        layoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // Arrays.asList gives fixed-size list views backed by the Database arrays. ItemsNames2 is
        // assigned three times and ends up holding revelationPlaces.
        ItemsNames = Arrays.asList(Database.surahTitles);
        ItemsNames1 = Arrays.asList(Database.surahNamesArb1);
        ItemsNames2 = Arrays.asList(Database.surahNamesEng);
        ItemsNames2 = Arrays.asList(Database.surahNamesArb2);
        ItemsNames2 = Arrays.asList(Database.revelationPlaces);
        ItemsPaths = Arrays.asList(Database.QURANMP3AUDIO);
        db_helper = new DB_Helper(MenuFav.this);
        // In onCreate the DB_HelperFv list is queried only when the DB_Helper list is empty.
        // onResume always runs after onCreate and attaches both adapters anyway.
        PlayListArray = db_helper.getAllPlaylistRows();
        if (PlayListArray.size() > 0) {
            adapaterDB = new AdapaterDB(getApplicationContext(), Database.surahTitles, Database.surahNamesArb1,
                    Database.surahNamesEng, ItemsNames3, ItemsNames4, Database.QURANMP3AUDIO, db_helper, PlayListArray);
            mRecyclerView.setAdapter(adapaterDB);
            // Notify the adapter
            mRecyclerView.post(new Runnable() {
                public void run() {
                    adapaterDB.notifyDataSetChanged();

                }
            });
            empty.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.VISIBLE);
            ItemsNames = Arrays.asList(Database.surahTitles);
            ItemsNames1 = Arrays.asList(Database.surahNamesArb1);
            ItemsNames2 = Arrays.asList(Database.surahNamesEng);
            ItemsNames2 = Arrays.asList(Database.surahNamesArb2);
            ItemsNames2 = Arrays.asList(Database.revelationPlaces);
            ItemsPaths = Arrays.asList(Database.QURANMP3AUDIO);
            // Reached only when the DB_Helper query returned no rows; the empty view stays visible
            // unless this second list has rows.
            db_helper1 = new DB_HelperFv(MenuFav.this);
            PlayListArray1 = db_helper1.getAllPlaylistRows1();
            if (PlayListArray1.size() > 0) {
                adapaterDB1 = new AdapaterDB1(getApplicationContext(), Database.surahTitles, Database.surahNamesArb1,
                        Database.surahNamesEng, ItemsNames3, ItemsNames4, Database.QURANMP3AUDIO, db_helper1, PlayListArray1);
                mRecyclerView1.setAdapter(adapaterDB1);
                // Notify the adapter
                mRecyclerView1.post(new Runnable() {
                    public void run() {
                        adapaterDB1.notifyDataSetChanged();

                    }
                });
                empty.setVisibility(View.GONE);
            } else {
                empty.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Calls AdsManager.resumeBannerAd(true) before the framework's own pause handling.
     */
    @Override
    public void onPause() {
        adsManager.resumeBannerAd(true);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Tears down the banner, resets the Config.is_app_open flag to false and releases the
        // click-sound player before the framework destroy.
        adsManager.destroyBannerAd();
        Config.is_app_open = false;
        player.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fresh helpers and queries each time the activity returns to the front, so both lists
        // reflect the current database contents. Both adapters are replaced regardless of which
        // tab is showing.
        db_helper1 = new DB_HelperFv(MenuFav.this);
        db_helper = new DB_Helper(MenuFav.this);
        PlayListArray = db_helper.getAllPlaylistRows();
        PlayListArray1 = db_helper1.getAllPlaylistRows1();
        adapaterDB1 = new AdapaterDB1(getApplicationContext(), Database.surahTitles, Database.surahNamesArb1,
                Database.surahNamesEng, ItemsNames3, ItemsNames4, Database.QURANMP3AUDIO, db_helper1, PlayListArray1);
        adapaterDB = new AdapaterDB(getApplicationContext(), Database.surahTitles, Database.surahNamesArb1,
                Database.surahNamesEng, ItemsNames3, ItemsNames4, Database.QURANMP3AUDIO, db_helper, PlayListArray);
        mRecyclerView1.setAdapter(adapaterDB1);
        mRecyclerView.setAdapter(adapaterDB);
        adapaterDB1.notifyDataSetChanged();
        adapaterDB.notifyDataSetChanged();
        // The empty view is hidden when either list has rows and shown only when both are empty.
        // For example, 0 DB_Helper rows and 3 DB_HelperFv rows give GONE, and 2 DB_Helper rows
        // return early with GONE.
        if (PlayListArray.size() > 0) {
            empty.setVisibility(View.GONE);
            return;
        }
        empty.setVisibility(View.VISIBLE);
        if (PlayListArray1.size() > 0) {
            empty.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adapter over DB_Helper rows using HolderListFavourite. A tap opens Player, and the trash
     * button deletes through DB_Helper.deleteChanson after confirmation.
     */
    public class AdapaterDB extends RecyclerView.Adapter<HolderListFavourite> {

        private final String[] ItemsArray;
        private final String[] ItemsArray1;
        private final String[] ItemsArray2;
        private final String[] ItemsArray3;
        private final String[] ItemsArray4;
        private final String[] ItemsPaths;
        private Context context;
        private DB_Helper mDataFavourite;
        /**
         * Shares the name of the DataList row type; inside this class the bare name in expressions
         * refers to this field. getItemCount reads it, and onBindViewHolder and the delete
         * confirmation replace it with fresh queries.
         */
        private ArrayList<DataList> DataList;
        /**
         * Drawable resource ids indexed by each row's stored position, taken from
         * Database.sora_name and Database.mecca_medina.
         */
        int[] sora_name1;
        int[] meccamedina1;

        AdapaterDB(Context context, String[] names, String[] names1, String[] names2, String[] names3,
                   String[] names4, String[] paths, DB_Helper mDataFavourite, ArrayList<DataList> DataList) {
            this.context = context;
            this.ItemsArray = names;
            this.ItemsArray1 = names1;
            this.ItemsArray2 = names2;
            this.ItemsArray3 = names3;
            this.ItemsArray4 = names4;
            this.ItemsPaths = paths;
            this.meccamedina1 = Database.mecca_medina;
            this.sora_name1 = Database.sora_name;
            this.mDataFavourite = mDataFavourite;
            this.DataList = DataList;

        }

        @Override
        public HolderListFavourite onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            return new HolderListFavourite(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final HolderListFavourite holder, int position) {
            // Reloads the whole list from the helper on every bind and replaces the field, so each
            // bound row shows the database contents at bind time.
            DataList = mDataFavourite.getAllPlaylistRows();
            final String nameData4 = (DataList.get(position)).getName4();
            final String nameData3 = DataList.get(position).getName3();
            final String nameData2 = DataList.get(position).getName2();
            final String nameData1 = DataList.get(position).getName1();
            final String nameData = DataList.get(position).getName();
            // The stored position string must parse as an int (otherwise parseInt throws
            // NumberFormatException) and must lie within the sora_name1 and meccamedina1 bounds,
            // since it indexes both arrays.
            final int positionData = Integer.parseInt(DataList.get(position).getPosition());
            final String pathData = DataList.get(position).getPath();
            int color = getResources().getColor(R.color.Star1);
            holder.soraname.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            holder.soraname.setImageResource(sora_name1[positionData]);
            holder.meccamedina.setImageResource(meccamedina1[positionData]);
            holder.surahTitle4.setText(nameData4);
            holder.surahTitle3.setText(nameData3);
            holder.surahTitle2.setText(nameData2);
            holder.surahTitle1.setText(nameData1);
            holder.surahTitle.setText(nameData);
            // Shown one-based: a stored position of "0" displays "1", and "4" displays "5".
            holder.number.setText("" + String.valueOf(positionData + 1));
            // Extras go out under string keys: "1" to "5" carry name through name4, "6" the path,
            // and "7" the int position. The interstitial is requested after startActivity.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.setAnimationViews(holder.relativeLayout);
                    Intent player = new Intent(context, Player.class);
                    player.putExtra("5", nameData4);
                    player.putExtra("4", nameData3);
                    player.putExtra("3", nameData2);
                    player.putExtra("2", nameData1);
                    player.putExtra("1", nameData);


                    player.putExtra("6", pathData);
                    player.putExtra("7", positionData);
                    startActivity(player);
                    adsManager.showInterstitialAd();
                }
            });
            // notifyDataSetChanged here runs as soon as the dialog is shown, before the user
            // answers; the actual removal happens in BuilDiag's yes listener.
            holder.trash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.setAnimationViews(holder.trash);
                    BuilDiag(nameData, nameData1, nameData2, nameData3, nameData4, pathData, positionData);
                    notifyDataSetChanged();
                    adsManager.showInterstitialAd();
                }
            });

        }

        @Override
        public int getItemCount() {

            return DataList.size();

        }

        /**
         * Inflates delete_fav into a non-cancelable dialog, so back presses and outside touches do
         * not close it and only its two buttons dismiss it. The transparent window background
         * leaves only the inflated layout visible.
         */
        void BuilDiag(String name, String name1, String name2, String name3, String name4, String path, final int position1) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MenuFav.this);
            View view = getLayoutInflater().inflate(R.layout.delete_fav, null);
            dialogBuilder.setView(view);
            dialogBuilder.setCancelable(false);

            dialog = dialogBuilder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.show();

            Button yes = view.findViewById(R.id.btn_yes);
            final String nameData = name;
            final String nameData1 = name1;
            final String nameData2 = name2;
            final String nameData3 = name3;
            final String nameData4 = name4;
            final String pathData = path;
            final int positionData = position1;
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The delete runs only while the list is non-empty; the dialog is dismissed
                    // either way.
                    if (DataList.size() > 0) {
                        // All five names, the path and the position are passed, and DB_Helper
                        // decides which row they match.
                        mDataFavourite.deleteChanson(nameData, nameData1
                                , nameData2, nameData3
                                , nameData4, pathData, positionData);
                        // Re-queried before notifying, so getItemCount already reflects the
                        // removal when the list redraws.
                        DataList = mDataFavourite.getAllPlaylistRows();
                        notifyDataSetChanged();

                        adsManager.showInterstitialAd();

                        // The toast names the removed item by its name field.
                        Toast.makeText(getApplicationContext(), "تم حدف : " + nameData + " من المفضلة", Toast.LENGTH_SHORT).show();


                    }
                    dialog.dismiss();


                }
            });
            Button no = view.findViewById(R.id.btn_no);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }
    }

    /**
     * Mirrors AdapaterDB for DB_HelperFv rows: it binds HolderListFavouriteNit, uses its
     * relativeLayout1, opens PlayerActivity instead of Player and deletes through deleteChanson1.
     */
    public class AdapaterDB1 extends RecyclerView.Adapter<HolderListFavouriteNit> {

        private final String[] ItemsArray;
        private final String[] ItemsArray1;
        private final String[] ItemsArray2;
        private final String[] ItemsArray3;
        private final String[] ItemsArray4;
        private final String[] ItemsPaths;
        private Context context;
        private DB_HelperFv mDataFavourite1;
        private ArrayList<DataListFav> DataList1;
        int[] meccamedina1;
        int[] sora_name1;

        /**
         * The parameter names differ from AdapaterDB's, but the arguments are stored in the same
         * positional slots: the third argument goes to ItemsArray2, and so on.
         */
        AdapaterDB1(Context context, String[] names, String[] names0, String[] names1, String[] names2,
                    String[] names3, String[] paths, DB_HelperFv mDataFavourite1, ArrayList<DataListFav> DataList1) {
            this.context = context;
            this.ItemsArray = names;
            this.ItemsArray1 = names0;
            this.ItemsArray2 = names1;
            this.ItemsArray3 = names2;
            this.ItemsArray4 = names3;
            this.ItemsPaths = paths;
            this.sora_name1 = Database.sora_name;
            this.meccamedina1 = Database.mecca_medina;
            this.mDataFavourite1 = mDataFavourite1;
            this.DataList1 = DataList1;


        }

        @NonNull
        @Override
        public HolderListFavouriteNit onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater1 = LayoutInflater.from(parent.getContext());
            return new HolderListFavouriteNit(layoutInflater1, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull final HolderListFavouriteNit holder, int position) {

            // Reloads from DB_HelperFv on every bind, exactly as AdapaterDB does with its helper.
            DataList1 = mDataFavourite1.getAllPlaylistRows1();
            final String nameData4 = (DataList1.get(position)).getName4();
            final String nameData3 = DataList1.get(position).getName3();
            final String nameData2 = DataList1.get(position).getName2();
            final String nameData1 = DataList1.get(position).getName1();

            final String nameData = DataList1.get(position).getName();
            // Same precondition as in AdapaterDB: the string must be numeric and within both icon
            // arrays.
            final int positionData = Integer.parseInt(DataList1.get(position).getPosition());
            final String pathData = DataList1.get(position).getPath();
            int color = getResources().getColor(R.color.Star1);
            holder.soraname.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            holder.soraname.setImageResource(sora_name1[positionData]);
            holder.meccamedina.setImageResource(meccamedina1[positionData]);

            holder.surahTitle4.setText(nameData4);
            holder.surahTitle3.setText(nameData3);
            holder.surahTitle2.setText(nameData2);
            holder.surahTitle1.setText(nameData1);

            holder.surahTitle.setText(nameData);
            holder.number.setText("" + String.valueOf(positionData + 1));

            // Uses the same extra keys "1" to "7" as AdapaterDB, so PlayerActivity receives the
            // same layout of values that Player does.
            holder.relativeLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.setAnimationViews(holder.relativeLayout1);
                    Intent playerActivity = new Intent(context, PlayerActivity.class);
                    playerActivity.putExtra("5", nameData4);
                    playerActivity.putExtra("4", nameData3);
                    playerActivity.putExtra("3", nameData2);
                    playerActivity.putExtra("2", nameData1);
                    playerActivity.putExtra("1", nameData);
                    playerActivity.putExtra("6", pathData);
                    playerActivity.putExtra("7", positionData);
                    startActivity(playerActivity);
                    adsManager.showInterstitialAd();
                }
            });

            // The refresh fires immediately after the dialog opens; removal waits for the yes
            // button.
            holder.trash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.setAnimationViews(holder.trash);
                    BuilDiag(nameData, nameData1, nameData2, nameData3, nameData4, pathData, positionData);
                    notifyDataSetChanged();
                    adsManager.showInterstitialAd();
                }
            });

        }

        @Override
        public int getItemCount() {
            return DataList1.size();
        }

        /**
         * Writes the same activity-level dialog field that AdapaterDB.BuilDiag uses.
         */
        void BuilDiag(String name, String name1, String name2, String name3, String name4, String path, final int position1) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MenuFav.this);
            View view = getLayoutInflater().inflate(R.layout.delete_fav, null);
            dialogBuilder.setView(view);
            dialogBuilder.setCancelable(false);
            dialog = dialogBuilder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            Button yes = view.findViewById(R.id.btn_yes);
            final String nameData = name;
            final String nameData1 = name1;
            final String nameData2 = name2;
            final String nameData3 = name3;
            final String nameData4 = name4;
            final String pathData = path;
            final int positionData = position1;
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guarded the same way: no delete on an empty list, but the dialog is still
                    // dismissed.
                    if (DataList1.size() > 0) {
                        mDataFavourite1.deleteChanson1(nameData, nameData1
                                , nameData2, nameData3
                                , nameData4, pathData, positionData);
                        // Re-queried after deleteChanson1 so the count and rows match the database
                        // before the redraw.
                        DataList1 = mDataFavourite1.getAllPlaylistRows1();
                        notifyDataSetChanged();
                        adsManager.showInterstitialAd();
                        Toast.makeText(getApplicationContext(), "تم حدف : " + nameData + " من المفضلة", Toast.LENGTH_SHORT).show();

                    }
                    dialog.dismiss();

                }
            });
            Button no = view.findViewById(R.id.btn_no);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }
    }

}
