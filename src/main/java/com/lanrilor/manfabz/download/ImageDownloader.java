/*
 * Saves an image URL into the app's download folder and reports the outcome to a DownloadCallback
 * on the main thread.
 */
package com.lanrilor.manfabz.download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanrilor.manfabz.App;

import f.f.i.p;

public final class ImageDownloader {

    public static final ImageDownloader INSTANCE = new ImageDownloader();

    private ImageDownloader() {
    }

    public void download(Context ctx, String url, DownloadCallback callback) {
        String name = Uri.parse(url).getLastPathSegment();
        // A URL with no last path segment gets its name from the hex hash of the whole URL, so the
        // same URL always maps to the same file.
        if (TextUtils.isEmpty(name)) {
            name = Integer.toHexString(url.hashCode());
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        String path = App.getInstance().getDownloadPath() + name;
        p.m(url).c(path).subscribe(
                file -> mainHandler.post(() -> callback.onSuccess(file)),
                error -> mainHandler.post(callback::onFailure));
    }
}
