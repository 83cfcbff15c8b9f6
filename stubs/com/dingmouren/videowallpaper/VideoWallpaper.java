// Stands in for the VideoWallpaper library. A live wallpaper is a device feature: this keeps the video's
// path and asks the system to change the live wallpaper; it has no wallpaper service of its own.
package com.dingmouren.videowallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class VideoWallpaper {

    public void b(Context ctx, String path) {
        ctx.getSharedPreferences("video_wallpaper", Context.MODE_PRIVATE).edit().putString("path", path).apply();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("VideoWallpaper", "No live wallpaper chooser", e);
        }
    }
}
