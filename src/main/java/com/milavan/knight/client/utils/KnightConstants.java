package com.milavan.knight.client.utils;

import com.milavan.knight.client.R;

/**
 * Maps device names to drawable resources by code substrings, using a table of rows that each pair
 * a string resource with a drawable resource id.
 */
public final class KnightConstants {

    /**
     * Row order matters: getVariantImageFromName picks images by row index, and column 1 holds the
     * drawable id.
     */
    private static final Object[][] KNIGHT_VARIANTS = {
            {R.string.knight_sight, R.drawable.knight_sight},
            {R.string.knight_oem, R.drawable.knight_oem},
            {R.string.knight_poe, R.drawable.knight_poe},
            {R.string.knight_headless_50, R.drawable.knight_headless_50},
            {R.string.knight_headless_15, R.drawable.knight_headless_15},
            {R.string.cinder, R.drawable.cinder_device}
    };

    public static Object[][] getVariants() {
        return KNIGHT_VARIANTS;
    }

    public static int getVariantImageFromName(String name) {
        // Checks run in order on the upper-cased name, so a name containing both KNS and KNC
        // matches KNS first; a name with no known code gets the generic module icon.
        if (name.toUpperCase().contains("KNS")) {
            return (int) getVariants()[0][1];
        } else if (name.toUpperCase().contains("KNO")) {
            return (int) getVariants()[1][1];
        } else if (name.toUpperCase().contains("KNP")) {
            return (int) getVariants()[2][1];
        } else if (name.toUpperCase().contains("KNH")) {
            return (int) getVariants()[3][1];
        } else if (name.toUpperCase().contains("KNC")) {
            return (int) getVariants()[5][1];
        }
        else {
            return R.drawable.ic_module_256_shadow;
        }
    }

}
