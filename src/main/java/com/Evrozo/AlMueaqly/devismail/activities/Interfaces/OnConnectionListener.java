/*
 * Callback pair for a connection attempt: receives the fetched DataList items, or an error text on
 * failure.
 */
package com.Evrozo.AlMueaqly.devismail.activities.Interfaces;

import com.Evrozo.AlMueaqly.devismail.DataList;

import java.util.List;

public interface OnConnectionListener {
    void onConnectionSuccessful(List<DataList> ourBlogList);
    void onConnectionFailed(String errorContent);
}
