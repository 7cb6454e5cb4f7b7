/*
 * Click and remove callbacks for a favourites row; both take the same ten arguments: the View,
 * eight strings describing one audio item, and its position in the list.
 */
package com.Evrozo.AlMueaqly.devismail.activities.Interfaces;

import android.view.View;

public interface OnListFavouriteListener {


    void onFavouriteItemsClick(View v, String songslPath, String audioID, String assetID , String titleAudio , String duration, String date, String shortTitle, String audioFileName, int position);
    void onFavouriteItemsRemove(View v,  String songslPath, String audioID, String assetID , String titleAudio , String duration, String date, String shortTitle, String audioFileName, int position);



}
