// Stands in for Anko's AnkoInternals: starts an activity with the pairs as intent extras.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import kotlin.Pair;

public final class AnkoInternals {

    private AnkoInternals() {}

    public static void internalStartActivity(Context ctx, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, activity);
        for (Pair<String, ?> param : params) {
            Object value = param.getSecond();
            if (value == null || value instanceof Serializable) {
                intent.putExtra(param.getFirst(), (Serializable) value);
            } else {
                throw new IllegalArgumentException("Intent extra " + param.getFirst() + " has a wrong type " + value.getClass().getName());
            }
        }
        ctx.startActivity(intent);
    }
}
