/*
 * Maps each device command and setting name to the integer id it travels under, and maps ids back
 * to names. Command gives each constant an id through its constructor. getId returns the number
 * for an outgoing value, and get(int) turns a received number into a constant by scanning every
 * constant, falling back to UNKNOWN_COMMAND_V12x. Category numbers setting groups from 0 and
 * action groups from 100, but it keeps the id private. The final class holds only these two nested
 * enums.
 */
package com.milavan.knight.client.core;

@SuppressWarnings({"SpellCheckingInspection", "WeakerAccess", "JavaDoc"})
public final class Id {

    /**
     * Available Commands
     */
    @SuppressWarnings("unused")
    public enum Command {
        /**
         * Device control
         */
        POWER_OFF(1001),
        STANDBY(1002),
        REBOOT(1003),

        /**
         * System upgrade
         */
        UPGRADE_CHECK(1004),
        UPGRADE_DOWNLOAD(1005),
        UPGRADE_DOWNLOAD_STATUS(1092), // Will get download progress if one is currently running
        /**
         * Ids are not banded by group: this upgrade command uses 25 while its neighbours use 1004
         * and 1005, so the range a value falls in says nothing about its kind.
         */
        UPGRADE_INSTALL(25),
        UPLOAD_LOGS(1093),

        FACTORY_RESET(1043),

        /**
         * RTSP streaming
         */
        START_RTSP_STREAM(1007),
        STOP_RTSP_STREAM(1008),

        /**
         * RTP streaming
         */
        START_RTP_STREAM(1009),
        STOP_RTP_STREAM(1010),

        /**
         * Notification when the stream stops
         */
        STREAM_STOPPED(1099),

        /**
         * Pause/Resume streaming
         */
        PAUSE_STREAM(1069),
        RESUME_STREAM(1070),

        /**
         * WIFI
         */
        WIFI_SCAN(1011),
        WIFI_GET_INFO(1012),
        WIFI_CONNECT(1013),
        WIFI_DISCONNECT_AND_FORGET(1014),
        WIFI_DISCONNECT(1015),
        WIFI_FORGET_ALL(1071),
        WIFI_ENABLE(1074),
        WIFI_DISABLE(1075),

        /**
         * WIFI DIRECT
         */
        WIFI_DIRECT_SCAN_START(1016),
        WIFI_DIRECT_SCAN_STOP(1017),
        WIFI_DIRECT_CONNECT(1018),
        WIFI_DIRECT_FORGET_ALL(1019),
        WIFI_DIRECT_SCAN_LIST(1050),
        WIFI_DIRECT_DISCONNECT(1051),

        /**
         * Local Hotspot
         */
        HOTSPOT_START(1072),
        HOTSPOT_STOP(1073),
        HOTSPOT_STATUS(1091),

        /**
         * FTP
         */
        FTP_START(1020),
        FTP_STOP(1021),
        FTP_RESTART(204),

        /**
         * Sockets
         */
        SOCKET_START(1060),
        SOCKET_STOP(1061),

        /**
         * Socket subscription and connection state
         */
        SOCKET_ENABLE_CONTINUOUS_SUBSCRIPTION(1089),
        SOCKET_DISABLE_CONTINUOUS_SUBSCRIPTION(1090),
        SOCKET_CONNECTED(1067),
        SOCKET_DISCONNECTED(1068),

        /**
         * Http Commands
         */
        HTTP_START(1063),
        HTTP_STOP(1064),

        /**
         * CLI Commands
         */
        CLI_START(1065),
        CLI_STOP(1066),

        /**
         * Files
         */
        FILES_DELETE(1023),
        FILES_MATCH_HASH_SUM(24),
        FILES_GET_ALL_PHOTOS(1045),
        FILES_GET_ALL_VIDEOS(1046),
        FILES_GET_ALL_RAV_VIDEOS(1053),

        /**
         * NSD Discovery
         */
        NSD_START_DISCOVERY(1025),
        NSD_STOP_DISCOVERY(1026),

        /**
         * ONVIF
         */
        ONVIF_ENABLE(1027),
        ONVIF_DISABLE(1028),
        ONVIF_DISCOVERABLE_ENABLE(1029),
        ONVIF_DISCOVERABLE_DISABLE(1030),
        ONVIF_GET_INFO(1042),

        /**
         * Global WebSocket
         */
        GLOBAL_WS_START(1085),
        GLOBAL_WS_STOP(1086),
        GLOBAL_WS_CONNECTED(1087),
        GLOBAL_WS_DISCONNECTED(1088),

        /**
         * Updates & Info
         */
        STATE_INFO(1033),
        HARDWARE_INFO(1034),
        SOFTWARE_INFO(1035),
        CAMERA_MODE(1000),
        DISCOVERY_IP_INFO(1047),
        BATTERY_INFO(1058),
        /**
         * Capture Commands
         */
        CAPTURE_IMAGE(1036),
        CAPTURE_VIDEO_START(1037),
        CAPTURE_VIDEO_STOP(1038),


        /**
         * Verification (deprecated)
         */
        @Deprecated
        USER_V1_VERIFY_PASSWORD(1039),
        /**
         * The V1 user commands stay declared, so get still turns ids 1039 and 1080 to 1084 into
         * these constants rather than into UNKNOWN_COMMAND_V12x.
         */
        @Deprecated
        USER_V1_CREATE(1080),
        @Deprecated
        USER_V1_DELETE(1081),
        @Deprecated
        USER_V1_MODIFY_PWD(1082),
        @Deprecated
        USER_V1_MODIFY_ROLE(1083),
        @Deprecated
        USER_V1_GET_ALL(1084),

        /**
         * Verification V2
         */
        USER_V2_VERIFY_EMAIL(1100),
        USER_V2_ADD_USER(1101),
        USER_V2_DELETE(1102),
        USER_V2_MODIFY_ROLE(1103),
        USER_V2_GET_ALL(1104),
        USER_V2_ADD_USER_FROM_SERIAL_ID(1105),
        USER_V2_ALLOW_ADD_USER_FROM_SERIAL_ID(1106),
        USER_V2_GET_IS_ALLOW_ADD_USER_FROM_SERIAL_ID(1107),


        /**
         * MISC OPERATIONS
         */
        HEARTBEAT(1048),

        /**
         * Settings and Control
         */
        REQUEST_DEVICE_INFO(500),
        REQUEST_DEVICE_SETTINGS(1040),
        REQUEST_DEVICE_ACTIONS(1041),
        REQUEST_SETTINGS_VALUE(1049),
        REQUEST_ALL_COMMANDS(1052),

        /**
         * GPS
         */
        REQUEST_GPS(1054),

        /**
         * Settings; UNKNOWN_COMMAND_V12x is returned for unknown ids
         */
        UNKNOWN_COMMAND_V12x(-1),
        /**
         * Id 0 resolves to RESET, not to the fallback; only -1 itself or an id matching no
         * constant gives UNKNOWN_COMMAND_V12x.
         */
        RESET(0),
        BRIGHTNESS(1),
        CONTRAST(2),
        SHARPNESS(3),
        EDGE(45),
        BITRATE(4),
        FPS(5),
        ASPECT_RATIO(6),
        MAX_LATENCY(7),
        ZOOM(30),
        PICTURE_IN_PICTURE(36),
        VIDEO_ROTATION(32),
        IN_VIDEO_DISPLACEMENT_X(49),

        NUC(8),
        PALETTES(9),
        PALETTE_MIN_MAX_INDICATOR(115),
        MIN_TEMPERATURE(10),
        MAX_TEMPERATURE(11),
        CONTRAST_ENHANCER(12),
        AGC(13),
        GAIN(14),
        POLARITY(15),
        SENSOR_TEMPERATURE(29),
        LINEAR_STRETCH_MODE (160),
        SELECTIVE_COLORIZATION(180),

        /**
         * Button ids run from 2000 to 2004, above every other command id in this enum.
         */
        LEFT_BUTTON(2000),
        RIGHT_BUTTON(2001),
        UP_BUTTON(2002),
        DOWN_BUTTON(2003),
        CENTER_BUTTON(2004),

        RETICLE_TYPE(100),
        RETICLE_X(103),
        RETICLE_Y(104),
        RETICLE_GHOST(150),
        RAV(105),
        RAV_THRESHOLD(130),
        MESH(118),

        PITCH_GUIDELINES(16),
        ROLL_GUIDELINES(17),

        TOGGLE_PREVIEW(31),
        VIDEO_UI_TINT(114),
        AUTO_HIDE_UI(117),

        VIDEO_RECORDING_QUALITY(18),
        VIDEO_RECORDING_MAX_TIME(19),
        /**
         * TIME_OFFSET shares id 19 with VIDEO_RECORDING_MAX_TIME. get(19) scans in declaration
         * order and so returns VIDEO_RECORDING_MAX_TIME, while TIME_OFFSET.getId() still gives 19.
         */
        TIME_OFFSET(19),

        CROP_PERCENT(20),
        DAMPING_FACTOR(21),
        IMU_FILTER(22),
        FILTER_SENSITIVITY(23),
        /**
         * SIZE_OF_FACE and CONFIDENCE sit among the settings yet use 1024 and 1006, so lookups
         * must go through get rather than through any range test on the number.
         */
        SIZE_OF_FACE(1024),
        CONFIDENCE(1006),
        RESIZE_FACTOR(26),
        SENSITIVITY(27),
        MAX_AREA(28),
        SELECT_PRESET(34),
        SAVE_PRESET(35),

        /**
         * Waypoints and GPS
         */
        WAYPOINT_CREATE (1201),
        WAYPOINT_UPDATE(1202),
        WAYPOINT_DELETE(1203),
        WAYPOINT_LIST(1204),
        WAYPOINT_REMOTE(1205),
        NAVIGATE_TO_WAYPOINT(1206),
        TOGGLE_GPS(1207),
        GPS_INFO (1208),
        WAYPOINT_IMPORT (1209),
        WAYPOINT_EXPORT (1210)
        ;

        /**
         * Fixed per constant by the constructor; this is the number sent and compared, not the
         * ordinal.
         */
        private final int id;

        public int getId() {
            return id;
        }

        /**
         * Runs once for each constant when the enum loads, with the number given in that
         * constant's declaration.
         */
        Command(int id) {
            this.id = id;
        }

        /**
         * Searches linearly over values(), which returns a fresh array on each call, so each
         * lookup makes one pass over all constants, and the first constant with a matching id
         * wins. For example, get(1048) returns HEARTBEAT, while get(9999) matches nothing and
         * falls through to the fallback.
         */
        public static Command get(int id) {
            for (Command command : Command.values()) {
                if (command.getId() == id) return command;
            }
            // Callers therefore get a non-null value for any input and must test for this constant
            // themselves to detect an unmatched id.
            return UNKNOWN_COMMAND_V12x;
        }
    }

    /**
     * Setting and action categories
     */
    public enum Category {
        /**
         * Sub categories for general settings
         */
        GENERAL_SETTINGS(0),
        VIDEO(1),
        THERMAL(2),
        INTERFACE(3),
        RECORDING(4),
        STREAMING_SETTINGS(5),
        SURE_SHOT(6),
        PRESETS(7),

        /**
         * General action settings
         */
        POWER(100),
        SYSTEM_UPGRADE(101),
        STREAMING(102),
        WIFI(103),
        WIFI_DIRECT(104),
        FILE_TRANSFER(105),
        FILE_MANAGEMENT(106),
        NSD(107),
        ONVIF(108),
        GLOBAL(109),
        DEVICE_INFO(110),
        CAPTURE_ACTIONS(111),
        USER_MANAGEMENT(112),
        GENERAL_ACTIONS(113),
        SOCKETS(114),
        HTTP(115),
        CLI(116),
        HOTSPOT(117),
        /**
         * GPS Category
         */
        GPS(119);


        /**
         * Set only by the constructor; unlike Command, this enum offers no getter or lookup by id.
         */
        private final int id;

        Category(int id) {
            this.id = id;
        }
    }

}
