// Stands in for WallpaperLib's (minified) setter: makes an image file (or an image URL) the system wallpaper.
package cc.shinichi.wallpaperlib;

import android.app.WallpaperManager;
import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class a {

    private a() {}

    /** authority is the app's FileProvider; a file is read directly, so it is not needed here. */
    public static void a(Context ctx, String path, String authority) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            new Thread(() -> set(app, path), "wallpaper").start();
        } else {
            set(app, path);
        }
    }

    private static void set(Context ctx, String path) {
        boolean url = path.startsWith("http://") || path.startsWith("https://");
        try (InputStream in = url ? new URL(path).openStream() : new FileInputStream(path)) {
            WallpaperManager.getInstance(ctx).setStream(in);
        } catch (IOException e) {
            Log.e("WallpaperLib", "Cannot set wallpaper from " + path, e);
        }
    }
}
