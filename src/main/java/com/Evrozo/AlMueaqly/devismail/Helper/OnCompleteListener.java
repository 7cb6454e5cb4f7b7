/*
 * One-method callback interface; onComplete takes no arguments and returns nothing.
 */
package com.Evrozo.AlMueaqly.devismail.Helper;

public interface OnCompleteListener {
    void onComplete();
}
