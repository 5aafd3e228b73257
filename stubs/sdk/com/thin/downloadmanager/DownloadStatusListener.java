// Stand-in for ThinDownloadManager's DownloadStatusListener (com.thin.downloadmanager), which no
// registry serves. Called on the main thread.
package com.thin.downloadmanager;

public interface DownloadStatusListener {
    void onDownloadComplete(int id);

    /** errorCode: the HTTP status of a refused download, else 0. */
    void onDownloadFailed(int id, int errorCode, String errorMessage);

    /** progress: percent, 0 to 100. */
    void onProgress(int id, long totalBytes, long downloadedBytes, int progress);
}
