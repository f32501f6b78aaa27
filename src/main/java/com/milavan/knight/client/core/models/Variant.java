package com.milavan.knight.client.core.models;

/**
 * A variant is the type of device the client is connecting to. This enum holds the tag and
 * name of each device type.
 */
public enum Variant {
    KNIGHT_SIGHT("KNS", "knight_sight"),
    CINDER("KNC", "cinder"),
    KNIGHT_OEM("KNO", "knight_oem"),
    KNIGHT_POE("KNP", "knight_poe"),
    KNIGHT_HEADLESS("KNH", "knight_headless");

    /**
     * getName supplies the string that DeviceInfo.isKnightPoe compares, ignoring case, with the
     * reported variant.
     */
    private String tag;
    private String name;

    Variant(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
