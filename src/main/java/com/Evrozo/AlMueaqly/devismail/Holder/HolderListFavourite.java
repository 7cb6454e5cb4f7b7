/*
 * Caches the views of a favourites row inflated from item_fav. These are the same title, counter
 * and image fields as the surah row, plus a trash icon, so binding code can wire up removal from
 * favourites.
 */
package com.Evrozo.AlMueaqly.devismail.Holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Evrozo.AlMueaqly.devismail.R;

public class HolderListFavourite extends RecyclerView.ViewHolder {

    public ImageView soraname;
    public TextView surahTitle4;
    public TextView surahTitle3;
    public ImageView meccamedina;
    public TextView surahTitle2;
    public TextView surahTitle1;
    public TextView surahTitle;
    public TextView number;
    public RelativeLayout relativeLayout;
    public ImageView trash;

    public HolderListFavourite(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself.
        super(inflater.inflate(R.layout.item_fav, parent, false));
        soraname = itemView.findViewById(R.id.sora_name);
        surahTitle4 = itemView.findViewById(R.id.title_list4);
        surahTitle3 = itemView.findViewById(R.id.title_list3);
        meccamedina = itemView.findViewById(R.id.mecca_medina);
        surahTitle2 = itemView.findViewById(R.id.title_list2);
        surahTitle1 = itemView.findViewById(R.id.title_list1);
        surahTitle = itemView.findViewById(R.id.title_list);
        number = itemView.findViewById(R.id.counter);
        relativeLayout = itemView.findViewById(R.id.cardView);
        // The trash id exists in item_fav but not among the lookups in the item_list holder, which
        // is why this holder uses its own layout.
        trash = itemView.findViewById(R.id.trash);
    }
}
