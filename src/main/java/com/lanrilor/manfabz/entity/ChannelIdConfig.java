/*
 * Maps a channel name, read from a string resource, to a numeric channel id through a fixed lookup
 * table held by a singleton.
 */
package com.lanrilor.manfabz.entity;

import com.lanrilor.manfabz.App;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.HashMap;

public final class ChannelIdConfig {
  public static final ChannelIdConfig INSTANCE = new ChannelIdConfig();
  
  private static final HashMap<String, Integer> values = MapsKt.hashMapOf(TuplesKt.to("huawei", 8), TuplesKt.to("vivo", 9), TuplesKt.to("xiaomi", 11), TuplesKt.to("oppo", 12), TuplesKt.to("tecent", 13), TuplesKt.to("wandoujia", 14), TuplesKt.to("three", 15), TuplesKt.to("baidu", 16), TuplesKt.to("meizu", 17));
  
  private ChannelIdConfig() {}
  
  public static final Integer getValue() {
    // Returns null when the resource string is not one of the nine keys, which are matched
    // case-sensitively; App.getContext() must already be available.
    return values.get(App.getContext().getString(2131689507));
  }
}
