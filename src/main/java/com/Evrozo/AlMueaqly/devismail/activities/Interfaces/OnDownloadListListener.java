/*
 * Reports a download keyed by its id: progress values, the saved file path, or failure.
 */
package com.Evrozo.AlMueaqly.devismail.activities.Interfaces;

public interface OnDownloadListListener {

    void onDownloadedStatus(String id,  int  progress);
    void onMapDownloadedSuccessful(String id, String pathFile);
    void onMapDownloadedFailed(String id);


}
