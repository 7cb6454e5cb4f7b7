/*
 * Stores ints in the private "SettingsPref" file under a key built by concatenating seven strings
 * and the int RewardVideo. The stored value is RewardVideo itself. For example,
 * ("a","b","","","","","",3) writes 3 under "ab3", and getAudioRewardVideo with the same arguments
 * then returns 3, or -1 if it was never set. Different splits such as ("ab","","","","","","",3)
 * build the same key.
 */
package com.Evrozo.AlMueaqly.devismail.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefSettings {

    private final SharedPreferences sharedPreferences;
    private final SharedPreferences.Editor editor;

    public PrefSettings(Context context) {
        sharedPreferences = context.getSharedPreferences("SettingsPref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setAudioRewardVideo(String audioRewardVideo,String audioRewardVideo1,String audioRewardVideo2,String audioRewardVideo4,String audioRewardVideo5,String audioRewardVideo6,String audioRewardVideo7, int RewardVideo) {
        editor.putInt(audioRewardVideo+audioRewardVideo1+audioRewardVideo2+audioRewardVideo4+audioRewardVideo5+audioRewardVideo6+audioRewardVideo7+ RewardVideo, RewardVideo);
        editor.apply();
    }

    public int getAudioRewardVideo(String audioRewardVideo,String audioRewardVideo1,String audioRewardVideo2,String audioRewardVideo4,String audioRewardVideo5,String audioRewardVideo6,String audioRewardVideo7, int RewardVideo) {
        return sharedPreferences.getInt(audioRewardVideo+audioRewardVideo1+audioRewardVideo2+audioRewardVideo4+audioRewardVideo5+audioRewardVideo6+audioRewardVideo7+ RewardVideo, -1);
    }
}
