/*
 * Reads a UTF-8 asset into one string and parses it, either with Gson as a list of ImgBean or
 * through TiktokBean's own array parser.
 */
package com.lanrilor.manfabz.toktik;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrilor.manfabz.entity.ImgBean;
import com.lanrilor.manfabz.entity.TiktokBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Reads the JSON lists shipped in assets.
 */
public final class AssetJsonLoader {

    private AssetJsonLoader() {
    }

    private static String readAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            // The whole file is kept in memory, read in 8 KB chunks until read returns -1.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception, so callers get no
            // empty-list fallback.
            throw new IllegalStateException("Cannot read asset " + fileName, e);
        }
    }

    public static List<TiktokBean> loadTiktokList(Context context, String fileName) {
        return TiktokBean.arrayTiktokBeanFromData(readAsset(context, fileName));
    }

    public static List<ImgBean> getImgList(Context context, String fileName) {
        // The TypeToken keeps the generic List<ImgBean> type, so Gson builds ImgBean elements
        // rather than maps.
        return new Gson().fromJson(readAsset(context, fileName), new TypeToken<List<ImgBean>>() {
        }.getType());
    }
}
