/*
 * Fixed set of camera connection modes, each with a numeric id and a display title; get maps an id
 * back to its mode.
 */
package com.milavan.knight.client.models;

import java.io.Serializable;

import lombok.Getter;

public enum CameraMode implements Serializable {
    IDLE(1, "Not Connected"), PRIVATE(2, "Private (Wi-Fi Direct)"), LOCAL(3, "Local"), GLOBAL(4, "Global"), UPGRADE(5, "Upgrade"), HOTSPOT(6, "Hotspot");

    @Getter
    private final int id;

    @Getter
    private final String title;

    CameraMode(int id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Linear scan over values(): for example, get(3) returns LOCAL, and an id outside 1 to 6
     * throws RuntimeException.
     */
    public static CameraMode get(int id) {
        for (CameraMode mode : CameraMode.values()) {
            if (mode.id == id) {
                return mode;
            }
        }
        throw new RuntimeException("Id_T sent is wrong");
    }
}
