/*
 * Result of an image download: the saved file's path, or failure.
 */
package com.lanrilor.manfabz.download;

public interface DownloadCallback {

    void onSuccess(String path);

    void onFailure();
}
