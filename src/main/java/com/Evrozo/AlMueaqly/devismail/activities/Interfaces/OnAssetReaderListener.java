/*
 * Callback pair for loading a list: delivers the DataList items on success, or an error text.
 */
package com.Evrozo.AlMueaqly.devismail.activities.Interfaces;

import com.Evrozo.AlMueaqly.devismail.DataList;

import java.util.List;

public interface OnAssetReaderListener {
    void onAssetsHandleListener( List<DataList> audioList);
    void onListFailed(String errorContent);
}
