package com.milavan.knight.client.utils;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Provides miscellaneous methods that could not fit in other classes
 * They should be moved to other classes if it makes sense to do so
 */
public final class Utils {

    private static final String TAG = "Utils";

    private Utils() {
    }

    /**
     * @param context context to get network status
     * @return true if there is a connected network, false otherwise
     */
    public static boolean isNetworkAvailable(final Context context) {
        // True only when a default network exists and is connected. Being connected does not prove
        // internet access.
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        return connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
