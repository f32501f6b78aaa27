/*
 * Groups key names under empty nested classes, plus an Update enum with the two kinds FIRMWARE and
 * CLIENT.
 */
package com.milavan.knight.client.core;

@SuppressWarnings("SpellCheckingInspection")
public final class Keys {

    /**
     * JSON Keys
     */
    public class Body {}

    public class Parameters {}

    public class Messages {}

    public class Palettes {}

    public class DeviceCapability {}

    public class CameraInfo {}

    public class StorageInfo {}

    public class SoftwareInfo {}

    public class HardwareInfo {}

    public enum Update {
        FIRMWARE, CLIENT

    }

}
