/*
 * Inflates the same item_fav layout as HolderListFavourite and finds the same ids. The only
 * difference is that the card container is held in relativeLayout1, so code that binds it must use
 * that field name.
 */
package com.Evrozo.AlMueaqly.devismail.Holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Evrozo.AlMueaqly.devismail.R;

public class HolderListFavouriteNit extends RecyclerView.ViewHolder {
    public ImageView soraname;
    public TextView surahTitle4;
    public TextView surahTitle3;
    public ImageView meccamedina;
    public TextView surahTitle2;
    public TextView surahTitle1;
    public TextView surahTitle;
    public TextView number;
    public ImageView trash;
    public RelativeLayout relativeLayout1;

    public HolderListFavouriteNit(LayoutInflater inflater, ViewGroup parent) {
        // The same layout and ids as the other favourites holder, so any change to item_fav
        // affects both.
        super(inflater.inflate(R.layout.item_fav, parent, false));
        soraname = itemView.findViewById(R.id.sora_name);
        surahTitle4 = itemView.findViewById(R.id.title_list4);
        surahTitle3 = itemView.findViewById(R.id.title_list3);
        meccamedina = itemView.findViewById(R.id.mecca_medina);
        surahTitle2 = itemView.findViewById(R.id.title_list2);
        surahTitle1 = itemView.findViewById(R.id.title_list1);
        surahTitle = itemView.findViewById(R.id.title_list);
        number = itemView.findViewById(R.id.counter);
        // The view with the cardView id must be a RelativeLayout here too, or the assignment fails
        // at runtime.
        relativeLayout1 = itemView.findViewById(R.id.cardView);
        trash = itemView.findViewById(R.id.trash);

    }
}
