package com.milavan.knight.client.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import timber.log.Timber;

public final class ImageUtils {
    private ImageUtils() {
        // unused
    }

    /**
     * Looks the name up among the app's drawables.
     *
     * @return the drawable, or null when the app has no drawable of that name
     */
    public static Drawable getDrawableFromString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            Timber.w("No drawable named %s", name);
            return null;
        }
        return ContextCompat.getDrawable(context, id);
    }
}
