/*
 * Detaches a view from its current ViewGroup parent so it can be added elsewhere; a null view or a
 * parent that is not a ViewGroup is left alone.
 */
package com.lanrilor.manfabz.toktik;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class PlayerViewUtils {

    private PlayerViewUtils() {
    }

    public static void removeFromParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
