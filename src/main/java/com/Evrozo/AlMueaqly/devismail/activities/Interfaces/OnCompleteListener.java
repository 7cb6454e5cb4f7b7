/*
 * Single no-argument callback that a caller invokes to signal that some work has finished.
 */
package com.Evrozo.AlMueaqly.devismail.activities.Interfaces;

public interface OnCompleteListener {
    void onComplete();
}
