/*
 * Lists the bitrate and frame-rate values a user can choose, and the default index into each.
 */
package com.milavan.knight.client.utils;

/**
 * General configuration
 */

public final class Config {
    private Config() {
        // unused
    }

    public static final int[] BITRATE_VALUES = {100, 500, 750, 1000, 2000};
    public static final int[] FPS_VALUES = {15, 24, 30};

    /**
     * 5 - 4 gives index 1, a bitrate of 500. The FPS default, 3 - 1, is index 2, which is 30.
     */
    public static final int DEFAULT_BITRATE_INDEX = BITRATE_VALUES.length - 4;
    public static final int DEFAULT_FPS_INDEX = FPS_VALUES.length - 1;


}
