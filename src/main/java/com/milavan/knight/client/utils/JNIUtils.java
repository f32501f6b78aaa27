package com.milavan.knight.client.utils;

import android.util.Log;

/**
 * Provides methods to interface with JNI
 */
public final class JNIUtils {
    private static final String TAG = "JNIUtils";

    private JNIUtils() {
    }

    /**
     * Attempts to load a local library given the library's name
     * @param name name of the library to load
     * @return true if the library loaded, false otherwise
     */
    public static boolean loadLibrary(String name) {
        Log.d(TAG, "Trying to load library " + name);
        boolean result;
        try {
            // The name omits the "lib" prefix and ".so" suffix: "foo" loads libfoo.so.
            System.loadLibrary(name);
            Log.d(TAG, "Library " + name + " loaded");
            result = true;
        } catch (UnsatisfiedLinkError e) {
            Log.d(TAG, "Cannot load library \"" + name + "\"");
            e.printStackTrace();
            result = false;
        }
        return result;
    }

}
