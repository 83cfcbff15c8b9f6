/*
 * Stores the personalised-recommendation switch in a private SharedPreferences file; App must have
 * been created first, since prefs goes through App.getContext.
 */
package com.lanrilor.manfabz.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrilor.manfabz.App;

public final class AdSettings {

    private static final String KEY = "personal_recommend";

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
    }

    public static boolean isPersonalRecommend() {
        // Defaults to true until a value is saved.
        return prefs().getBoolean(KEY, true);
    }

    public static void setPersonalRecommend(boolean personalRecommend) {
        prefs().edit().putBoolean(KEY, personalRecommend).apply();
    }
}
