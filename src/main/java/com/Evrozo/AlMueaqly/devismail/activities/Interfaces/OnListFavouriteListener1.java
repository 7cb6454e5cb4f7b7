/*
 * Same parameters as OnListFavouriteListener, but the method names end in 1, so a class that
 * implements both interfaces gets a separate method for each.
 */
package com.Evrozo.AlMueaqly.devismail.activities.Interfaces;

import android.view.View;

public interface OnListFavouriteListener1 {


    void onFavouriteItemsClick1(View v, String songslPath, String audioID, String assetID , String titleAudio , String duration, String date, String shortTitle, String audioFileName, int position);
    void onFavouriteItemsRemove1(View v,  String songslPath, String audioID, String assetID , String titleAudio , String duration, String date, String shortTitle, String audioFileName, int position);



}
