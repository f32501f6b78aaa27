/*
 * Holds app-wide constants; "en" is the only translation listed as available.
 */
package com.milavan.knight.client.utils;

public final class ApplicationConstants {
    private ApplicationConstants() {
        // unused
    }

    public static final String[] TRANSLATIONS_AVAILABLE = { "en" };
}
