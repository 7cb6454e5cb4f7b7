/*
 * Holds one row of the item_ad3iya list: the constructor inflates it without attaching and keeps
 * its title, counter and card container in public fields for binding.
 */
package com.Evrozo.AlMueaqly.devismail.Holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Evrozo.AlMueaqly.devismail.R;

public class HolderListAd3ia extends RecyclerView.ViewHolder {

    public TextView surahTitle;
    public TextView number;
    public RelativeLayout relativeLayout;

    public HolderListAd3ia(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.item_ad3iya, parent, false));
        surahTitle = itemView.findViewById(R.id.title_list);
        number = itemView.findViewById(R.id.counter);
        relativeLayout = itemView.findViewById(R.id.cardView);
    }
}
