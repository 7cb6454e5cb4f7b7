/*
 * Caches the views of one surah row for a RecyclerView. The constructor inflates item_list and
 * looks up each child once, so binding code can set titles, the counter, the two images and the
 * favourite icon through public fields.
 */
package com.Evrozo.AlMueaqly.devismail.Holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Evrozo.AlMueaqly.devismail.R;

public class HolderList extends RecyclerView.ViewHolder {

    public ImageView soraname;
    public ImageView meccamedina;
    public TextView surahTitle;
    public TextView surahTitle1;
    public TextView surahTitle2;
    public TextView surahTitle3;
    public TextView surahTitle4;
    public TextView number;
    public RelativeLayout relativeLayout;
    public ImageView mFavourite;

    public HolderList(LayoutInflater inflater, ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while leaving the attaching to the RecyclerView itself.
        super(inflater.inflate(R.layout.item_list, parent, false));
        soraname = itemView.findViewById(R.id.sora_name);
        meccamedina = itemView.findViewById(R.id.mecca_medina);
        surahTitle = itemView.findViewById(R.id.title_list);
        surahTitle1 = itemView.findViewById(R.id.title_list1);
        surahTitle2 = itemView.findViewById(R.id.title_list2);
        surahTitle3 = itemView.findViewById(R.id.title_list3);
        surahTitle4 = itemView.findViewById(R.id.title_list4);
        number = itemView.findViewById(R.id.counter);
        // The lookup uses the id cardView, but the field type is RelativeLayout, so the view with
        // that id in item_list must be a RelativeLayout or this cast fails.
        relativeLayout = itemView.findViewById(R.id.cardView);
        mFavourite = itemView.findViewById(R.id.fav);

    }
}
