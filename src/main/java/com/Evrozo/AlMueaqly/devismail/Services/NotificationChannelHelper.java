/*
 * Wraps construction of NotificationChannel, an API 26 class, so PlayerService creates its channel
 * behind its own version check; warmUp is an empty call.
 */
package com.Evrozo.AlMueaqly.devismail.Services;

import android.app.NotificationChannel;

public final class NotificationChannelHelper {

  /**
   * Wrapper method for "new NotificationChannel".
   */
  public static NotificationChannel create(String id, CharSequence name, int importance) {
    return new NotificationChannel(id, name, importance);
  }

  /**
   * Does nothing; called before create().
   */
  public static void warmUp() {}
}
