package com.milavan.knight.client.models;

import java.util.Locale;

public class ThermalPalette {

    private int paletteId;
    private String paletteName;

    public int getPaletteId() {
        return paletteId;
    }

    public String getPaletteName() {
        return paletteName;
    }

    public ThermalPalette(int paletteId, String paletteName) {
        this.paletteId = paletteId;
        this.paletteName = paletteName;
    }

    /**
     * Lowercases and replaces spaces with underscores, for loading static color scale resources
     *
     * @return String to use for identifying color scale resource
     */
    public String getColorScaleResourceName() {
        // Example: "Iron Bow" becomes "iron_bow" in any locale. Only spaces are replaced, and other
        // characters pass through unchanged.
        return paletteName.toLowerCase(Locale.ROOT).replace(' ', '_');
    }
}
