/*
 * Application subclass that stores itself in a static field when created, so other code can reach
 * a Context, and that builds the folder path that downloads are written to.
 */
package com.lanrilor.manfabz;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import java.io.File;

public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity starts; getInstance and getContext return null until this has
        // run.
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Folder the downloads are saved in, ending in "/" so a file name can be appended.
     */
    public String getDownloadPath() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
