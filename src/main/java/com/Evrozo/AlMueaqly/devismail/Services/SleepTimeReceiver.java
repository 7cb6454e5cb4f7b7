/*
 * Handles media-button broadcasts: it shows a short toast for every broadcast, ignores other
 * actions and broadcasts that carry no key event, and otherwise aborts the broadcast so
 * lower-priority receivers of an ordered broadcast never see the key.
 */
package com.Evrozo.AlMueaqly.devismail.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

public class SleepTimeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "Received!", Toast.LENGTH_SHORT).show();
        String action = intent.getAction();

        if (!Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            return;
        }

        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return;
        }

        // to block a key
        abortBroadcast();
    }
}
