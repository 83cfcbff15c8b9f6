/*
 * LitePal-stored video entry with a thumbnail, a video URL and a title, plus a Gson helper that
 * parses a JSON array into a list of these entries.
 */
package com.lanrilor.manfabz.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class TiktokBean extends LitePalSupport {

    public String smallUrl;
    public String movUrl;
    public String title;

    public static List<TiktokBean> arrayTiktokBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic ArrayList<TiktokBean> type at
        // runtime, which Gson needs to build typed elements.
        Type listType = new TypeToken<ArrayList<TiktokBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }
}
