/*
 * Playlist row callbacks, each given the View and the position: a click passes eight strings
 * ending in a songs path, while the locked case passes seven, with no path and with duration
 * before date.
 */
package com.Evrozo.AlMueaqly.devismail.activities.Interfaces;

import android.view.View;

public interface OnPlayListListener {

    void onPlayListItemsClick(View v, String assetIDPlayList, String audioIDPlayList , String coverUrlPlayList , String titleAudioPlayList , String datePlayList, String durationPlayList, String shortTitlePlayList, String songsPathPlayList, int position);
    void onPlayListLocked(View v, String assetIDPlayList,  String audioIDPlayList, String coverUrlPlayList , String titleAudioPlayList , String durationPlayList, String date, String shortTitlePlayList,  int position);

}
