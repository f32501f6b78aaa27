// Stand-in camera (a plain stand-in for the network thermal camera device, not the real one): the control side.
// A small TCP server on 127.0.0.1:8880 that speaks the app's message protocol: JSON requests {"command": id,
// "parameter0": ...} each followed by <EOF>, replies {"command", "status", "description", "body"} framed the same way.
// It answers from its own state (name, serial id, users, settings, Wi-Fi, battery, GPS, waypoints, upgrade) and from
// each request; its media, HTTP, FTP and video live in CameraMedia. Replies go to the sender, pushes to the clients.
package stubs.camera;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInCamera {

    public static final int PORT = 8880;
    public static final String NAME = "KNS-StandIn-01";
    public static final String SERIAL_ID = "KNS0012345";
    public static final String ADMIN_EMAIL = "admin@camera.example";
    public static final String WIFI_SSID = "StandInLab";
    public static final String WIFI_PASSKEY = "labpass123";
    static final String EOF = "<EOF>";

    // Command ids as the app numbers them (core.Id.Command)
    static final int CAMERA_MODE = 1000, START_RTSP = 1007, STOP_RTSP = 1008, START_RTP = 1009, STOP_RTP = 1010,
            WIFI_SCAN = 1011, WIFI_GET_INFO = 1012, WIFI_CONNECT = 1013, WIFI_DISCONNECT = 1015,
            WIFI_DIRECT_FORGET_ALL = 1019, CAPTURE_IMAGE = 1036, CAPTURE_VIDEO_START = 1037, CAPTURE_VIDEO_STOP = 1038,
            REQUEST_DEVICE_INFO = 500, REQUEST_DEVICE_SETTINGS = 1040, FILES_GET_ALL_PHOTOS = 1045,
            FILES_GET_ALL_VIDEOS = 1046, HEARTBEAT = 1048, BATTERY_INFO = 1058, SOCKET_ENABLE_SUB = 1089,
            SOCKET_DISABLE_SUB = 1090, HOTSPOT_STATUS = 1091, STREAM_STOPPED = 1099, FTP_RESTART = 204,
            FILES_MATCH_HASH_SUM = 24, UPGRADE_INSTALL = 25,
            USER_VERIFY_EMAIL = 1100, USER_ADD = 1101, USER_DELETE = 1102, USER_GET_ALL = 1104,
            USER_ADD_FROM_SERIAL = 1105, USER_ALLOW_ADD_FROM_SERIAL = 1106, USER_GET_IS_ALLOW_ADD_FROM_SERIAL = 1107,
            WAYPOINT_CREATE = 1201, WAYPOINT_UPDATE = 1202, WAYPOINT_DELETE = 1203, WAYPOINT_LIST = 1204,
            NAVIGATE_TO_WAYPOINT = 1206, TOGGLE_GPS = 1207, GPS_INFO = 1208, WAYPOINT_IMPORT = 1209;
    // Settings (same id space)
    static final int RESET = 0, BRIGHTNESS = 1, CONTRAST = 2, SHARPNESS = 3, FPS = 5, MAX_LATENCY = 7, NUC = 8,
            PALETTES = 9, MIN_TEMPERATURE = 10, MAX_TEMPERATURE = 11, CONTRAST_ENHANCER = 12, AGC = 13, GAIN = 14,
            PITCH_GUIDELINES = 16, ROLL_GUIDELINES = 17, VIDEO_RECORDING_QUALITY = 18, VIDEO_RECORDING_MAX_TIME = 19,
            ZOOM = 30, VIDEO_ROTATION = 32, RETICLE_TYPE = 100, AUTO_HIDE_UI = 117;
    // Camera modes (models.CameraMode ids) and user role levels (User.Role)
    public static final int MODE_PRIVATE = 2, MODE_LOCAL = 3, MODE_HOTSPOT = 6;
    public static final int ROLE_GUEST = 0, ROLE_USER = 1, ROLE_ADMIN = 2;

    static final int STREAM_WIDTH = 160, STREAM_HEIGHT = 120;

    private final CameraMedia media;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private Thread acceptThread;

    // --- state ---
    private int cameraMode = MODE_LOCAL;
    private final Map<String, User> users = new LinkedHashMap<>();
    private boolean allowAddFromSerial = true;
    private final JSONArray categories = new JSONArray();
    private final Map<Integer, Setting> settings = new LinkedHashMap<>();
    private final List<Network> networks = new ArrayList<>();
    private Network connectedWifi;
    private int rememberedP2pGroups = 1;
    /**
     * The battery level stays at 76% unless setBattery changes it. Nothing here drains or charges
     * it.
     */
    private int battery = 76;
    private boolean batteryPresent = true, onBattery = true;
    private boolean gpsOn = true;
    /**
     * The GPS position is fixed. No command moves it, not even NAVIGATE_TO_WAYPOINT.
     */
    private double latitude = 46.2044, longitude = 6.1432;
    private final List<Waypoint> waypoints = new ArrayList<>();
    private int nextWaypointId = 1;
    private Waypoint navigationTarget;
    private volatile String stream; // null, "rtp" or "rtsp"
    private boolean recording;
    private final Map<String, String> matchedHashes = new LinkedHashMap<>();
    private String installedFirmware;
    private int ftpRestarts;

    public StandInCamera(File root) {
        media = new CameraMedia(root);
        media.setOnStreamStopped(this::pushStreamStopped);
        users.put(ADMIN_EMAIL, new User(ADMIN_EMAIL, ROLE_ADMIN, System.currentTimeMillis()));
        // The scan result is this fixed list of three networks. Their passkeys are held in plain
        // fields only so WIFI_CONNECT can compare them.
        networks.add(new Network(1, WIFI_SSID, 4, 82, WIFI_PASSKEY));
        networks.add(new Network(2, "Workshop", 1, 55, "workshop42"));
        networks.add(new Network(3, "OpenCafe", 0, 31, ""));
        connectedWifi = networks.get(0);
        addWaypoint("Base camp", 46.2044, 6.1432);
        addWaypoint("Ridge", 46.2101, 6.1550);
        buildSettings();
    }

    // ---------------------------------------------------------------- settings table

    private void buildSettings() {
        category(0, "general", "ic_settings", "General", "General settings",
                command(RESET, "Reset settings", "reset", "ic_restore", null, 0));
        category(1, "video", "ic_videocam", "Video", "Video settings",
                command(BRIGHTNESS, "Brightness", "brightness", "ic_brightness", range(0, 1, 100), 50),
                command(CONTRAST, "Contrast", "contrast", "ic_contrast", range(0, 1, 100), 50),
                command(SHARPNESS, "Sharpness", "sharpness", "ic_sharpness", range(0, 1, 10), 5),
                command(FPS, "Frame rate", "fps", "ic_fps", list(new int[]{9, 15, 30}, "9 fps", "15 fps", "30 fps"), 15),
                command(ZOOM, "Zoom", "zoom", "ic_zoom", list(new int[]{1, 2, 4}, "1x", "2x", "4x"), 1),
                command(VIDEO_ROTATION, "Rotation", "video_rotation", "ic_rotation",
                        list(new int[]{0, 90, 180, 270}, "0°", "90°", "180°", "270°"), 0),
                command(MAX_LATENCY, "Max latency", "max_latency", "ic_latency", range(0, 1, 50), 5));
        category(2, "thermal", "ic_thermal", "Thermal", "Thermal settings",
                command(NUC, "NUC", "nuc", "ic_nuc", sw(), 0),
                command(PALETTES, "Palette", "palettes", "ic_palette", list(new int[]{0, 1, 2, 3, 4, 5},
                        "White Hot", "Black Hot", "Iron Bow", "Rainbow", "Lava", "Arctic"), 0),
                command(MIN_TEMPERATURE, "Min temperature", "min_temperature", "ic_temperature", range(0, 1, 255), 0),
                command(MAX_TEMPERATURE, "Max temperature", "max_temperature", "ic_temperature", range(0, 1, 255), 255),
                command(CONTRAST_ENHANCER, "Contrast enhancer", "contrast_enhancer", "ic_contrast", sw(), 1),
                command(AGC, "AGC", "agc", "ic_agc", list(new int[]{0, 1, 2}, "Auto", "Linear", "Histogram"), 0),
                command(GAIN, "Gain", "gain", "ic_gain", list(new int[]{0, 1}, "Low", "High"), 1));
        category(3, "interface", "ic_interface", "Interface", "Interface settings",
                command(RETICLE_TYPE, "Reticle", "reticle_type", "ic_reticle",
                        list(new int[]{0, 1, 2, 3}, "None", "Cross", "Dot", "Circle"), 1),
                command(PITCH_GUIDELINES, "Pitch guidelines", "pitch_guidelines", "ic_pitch", sw(), 0),
                command(ROLL_GUIDELINES, "Roll guidelines", "roll_guidelines", "ic_roll", sw(), 0),
                command(AUTO_HIDE_UI, "Auto hide UI", "auto_hide_ui", "ic_hide", sw(), 1));
        category(4, "recording", "ic_recording", "Recording", "Recording settings",
                command(VIDEO_RECORDING_QUALITY, "Recording quality", "video_recording_quality", "ic_quality",
                        list(new int[]{0, 1, 2}, "Low", "Medium", "High"), 2),
                command(VIDEO_RECORDING_MAX_TIME, "Max recording time", "video_recording_max_time", "ic_timer",
                        list(new int[]{1, 5, 10, 30}, "1 min", "5 min", "10 min", "30 min"), 10));
    }

    private void category(int id, String ref, String icon, String label, String description, Setting... commands) {
        JSONArray cmds = new JSONArray();
        for (Setting s : commands) cmds.put(s.command);
        categories.put(obj("category_id", id, "category_ref", ref, "icon", icon, "category_label", label,
                "description", description, "commands", cmds));
    }

    private Setting command(int id, String label, String ref, String icon, JSONObject parameter, int def) {
        Setting s = new Setting(id, parameter, def);
        JSONArray params = new JSONArray();
        if (parameter != null) {
            put(parameter, "parameter_id", 0, "datatype", "int", "description", label, "required", true,
                    "defaultValue", def, "value", def);
            params.put(parameter);
        }
        s.command = obj("command_id", id, "label", label, "label_ref", ref, "icon", icon, "parameters", params,
                "enabled", true, "description", label);
        settings.put(id, s);
        return s;
    }

    private static JSONObject range(int init, int step, int last) {
        return obj("range", obj("init", init, "step", step, "final", last));
    }

    private static JSONObject list(int[] values, String... labels) {
        JSONArray items = new JSONArray();
        for (int i = 0; i < values.length; i++) items.put(obj("label", labels[i], "value", values[i]));
        return obj("list", obj("items", items));
    }

    private static JSONObject sw() { return obj("switch", new JSONObject()); }

    // ---------------------------------------------------------------- lifecycle

    public void start() throws IOException {
        media.start();
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        acceptThread = new Thread(this::acceptLoop, "stand-in-camera-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public void stop() {
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
        for (Client c : clients) c.close();
        clients.clear();
        if (acceptThread != null) {
            try {
                acceptThread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (this) {
            stream = null;
            recording = false;
        }
        media.stop();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Client c = new Client(server.accept());
                clients.add(c);
                Thread t = new Thread(() -> serve(c), "stand-in-camera-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return; // closed by stop()
            }
        }
    }

    private void serve(Client c) {
        try (Reader in = new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8)) {
            StringBuilder buf = new StringBuilder();
            char[] chunk = new char[8192];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buf.append(chunk, 0, n);
                int end;
                while ((end = buf.indexOf(EOF)) >= 0) {
                    String message = buf.substring(0, end);
                    buf.delete(0, end + EOF.length());
                    if (!message.trim().isEmpty()) answer(c, message);
                }
            }
        } catch (IOException ignored) {
            // client gone
        } finally {
            clients.remove(c);
            c.close();
        }
    }

    private void answer(Client c, String message) {
        List<JSONObject> after = new ArrayList<>();
        JSONObject reply;
        int command = -1;
        try {
            JSONObject request = new JSONObject(message);
            command = request.optInt("command", -1);
            reply = handle(c, command, request, after);
        } catch (Exception e) {
            reply = reply(command, 400, "Bad Request: " + e.getMessage(), new JSONObject());
        }
        c.send(reply);
        for (JSONObject push : after) pushAll(push);
    }

    // ---------------------------------------------------------------- commands

    private synchronized JSONObject handle(Client c, int cmd, JSONObject rq, List<JSONObject> after)
            throws JSONException, IOException {
        JSONObject b = new JSONObject();
        switch (cmd) {
            case HEARTBEAT:
                return ok(cmd, put(b, "timestamp", System.currentTimeMillis()));
            case REQUEST_DEVICE_INFO:
                return ok(cmd, put(b, "data", deviceInfo()));
            case REQUEST_DEVICE_SETTINGS:
                return ok(cmd, put(b, "data", new JSONArray(categories.toString())));
            case CAMERA_MODE:
                return ok(cmd, put(b, "camera_mode", cameraMode));
            case SOCKET_ENABLE_SUB:
            case SOCKET_DISABLE_SUB:
                c.subscribed = cmd == SOCKET_ENABLE_SUB;
                return ok(cmd, put(b, "success", true, "subscribed", c.subscribed));

            // users
            case USER_VERIFY_EMAIL: {
                User u = users.get(str(rq, 0));
                if (u == null) return reply(cmd, 401, "Email not registered on this camera", b);
                c.email = u.email;
                return ok(cmd, put(b, "success", true, "data", u.json()));
            }
            case USER_GET_IS_ALLOW_ADD_FROM_SERIAL:
                return ok(cmd, put(b, "data", allowAddFromSerial, "description", allowAddFromSerial
                        ? "Users can be added with the camera's serial id"
                        : "Adding users with the serial id is turned off on this camera"));
            case USER_ALLOW_ADD_FROM_SERIAL:
                if (role(c) < ROLE_ADMIN) return reply(cmd, 401, "Only a camera admin can change this", put(b, "success", false));
                allowAddFromSerial = bool(rq, 0);
                return ok(cmd, put(b, "success", true, "data", allowAddFromSerial));
            case USER_ADD_FROM_SERIAL: {
                String email = str(rq, 0);
                if (!allowAddFromSerial || !SERIAL_ID.equals(str(rq, 1)) || email.trim().isEmpty())
                    return reply(cmd, 401, "Wrong serial id", put(b, "success", false));
                // Whoever holds the serial id owns the camera: the user becomes (or stays) an admin.
                User u = users.get(email);
                if (u == null || u.role < ROLE_ADMIN) {
                    u = new User(email, ROLE_ADMIN, u == null ? System.currentTimeMillis() : u.created);
                    users.put(email, u);
                }
                c.email = email;
                return ok(cmd, put(b, "success", true, "data", u.json()));
            }
            case USER_GET_ALL: {
                if (role(c) < ROLE_ADMIN) return reply(cmd, 401, "Only a camera admin can list users", b);
                JSONArray all = new JSONArray();
                for (User u : users.values()) all.put(u.json());
                return ok(cmd, put(b, "data", all));
            }
            case USER_ADD: {
                if (role(c) < ROLE_ADMIN) return reply(cmd, 401, "Only a camera admin can add users", put(b, "success", false));
                String email = str(rq, 0);
                int level = integer(rq, 1);
                if (email.trim().isEmpty() || level < ROLE_GUEST || level > role(c))
                    return reply(cmd, 400, "Invalid email or role", put(b, "success", false));
                if (users.containsKey(email)) return reply(cmd, 400, "User already exists", put(b, "success", false));
                User u = new User(email, level, System.currentTimeMillis());
                users.put(email, u);
                return ok(cmd, put(b, "success", true, "data", u.json()));
            }
            case USER_DELETE: {
                String email = str(rq, 0);
                boolean self = email.equals(c.email);
                if (!self && role(c) < ROLE_ADMIN) return reply(cmd, 401, "Only a camera admin can delete users", put(b, "success", false));
                if (users.remove(email) == null) return reply(cmd, 404, "No such user", put(b, "success", false));
                for (Client other : clients) if (email.equals(other.email)) other.email = null;
                return ok(cmd, put(b, "success", true));
            }

            // Wi-Fi and hotspot
            case WIFI_SCAN: {
                JSONArray found = new JSONArray();
                for (Network n : networks) found.put(n.json(n == connectedWifi));
                return ok(cmd, put(b, "data", found));
            }
            case WIFI_GET_INFO:
                return ok(cmd, wifiInfo());
            case WIFI_CONNECT: {
                String ssid = str(rq, 0), passkey = rq.optString("parameter1", "");
                Network n = null;
                for (Network candidate : networks) if (candidate.ssid.equals(ssid)) n = candidate;
                if (n == null) return reply(cmd, 404, "Network not in range: " + ssid, put(b, "success", false));
                if (n.security != 0 && !n.passkey.equals(passkey))
                    return reply(cmd, 400, "Wrong passkey for " + ssid, put(b, "success", false));
                // Connecting only changes which entry counts as connected. No network is joined,
                // and the reported address stays 127.0.0.1.
                connectedWifi = n;
                after.add(ok(WIFI_GET_INFO, wifiInfo()));
                return ok(cmd, put(wifiInfo(), "success", true));
            }
            case WIFI_DISCONNECT: {
                int netId = integer(rq, 0);
                if (connectedWifi == null || connectedWifi.netId != netId)
                    return reply(cmd, 404, "Not connected to network " + netId, put(b, "success", false));
                connectedWifi = null;
                after.add(ok(WIFI_GET_INFO, wifiInfo()));
                return ok(cmd, put(wifiInfo(), "success", true));
            }
            case WIFI_DIRECT_FORGET_ALL: {
                int forgotten = rememberedP2pGroups;
                rememberedP2pGroups = 0;
                return ok(cmd, put(b, "success", true, "data", forgotten));
            }
            case HOTSPOT_STATUS:
                return ok(cmd, put(b, "data", cameraMode == MODE_HOTSPOT));
            case BATTERY_INFO:
                return ok(cmd, batteryJson());

            // GPS and waypoints
            case GPS_INFO:
                return ok(cmd, put(b, "success", gpsOn, "data", obj("enabled", gpsOn, "latitude", latitude, "longitude", longitude)));
            case TOGGLE_GPS:
                gpsOn = integer(rq, 0) != 0;
                return ok(cmd, put(b, "success", true, "data", gpsOn));
            case WAYPOINT_LIST:
                return ok(cmd, put(b, "data", waypointsJson()));
            case WAYPOINT_CREATE: {
                String name = str(rq, 2).trim();
                if (name.isEmpty()) return reply(cmd, 400, "Waypoint needs a name", put(b, "success", false));
                Waypoint w = addWaypoint(name, number(rq, 0), number(rq, 1));
                return ok(cmd, put(b, "success", true, "data", w.json()));
            }
            case WAYPOINT_UPDATE: {
                Waypoint w = waypoint(integer(rq, 0));
                String name = str(rq, 1).trim();
                if (w == null || name.isEmpty()) return reply(cmd, 404, "No such waypoint", put(b, "success", false));
                w.name = name;
                return ok(cmd, put(b, "success", true, "data", w.json()));
            }
            case WAYPOINT_DELETE: {
                Waypoint w = waypoint(integer(rq, 0));
                if (w == null) return reply(cmd, 404, "No such waypoint", put(b, "success", false));
                waypoints.remove(w);
                if (w == navigationTarget) navigationTarget = null;
                return ok(cmd, put(b, "success", true));
            }
            case NAVIGATE_TO_WAYPOINT: {
                navigationTarget = new Waypoint(0, str(rq, 0), number(rq, 1), number(rq, 2));
                for (Waypoint w : waypoints) if (w.name.equals(navigationTarget.name)) navigationTarget = w;
                return ok(cmd, put(b, "success", true, "data", navigationTarget.json()));
            }
            case WAYPOINT_IMPORT: {
                String fileName = "waypoints.kml";
                File kml = new File(media.ftpRoot(), "kml");
                kml.mkdirs();
                Files.write(new File(kml, fileName).toPath(), kml().getBytes(StandardCharsets.UTF_8));
                return ok(cmd, put(b, "success", true, "file_name", fileName));
            }

            // capture and streams
            case CAPTURE_IMAGE:
                return ok(cmd, put(b, "success", true, "data", media.capturePhoto()));
            case CAPTURE_VIDEO_START:
                if (recording) return reply(cmd, 400, "Already recording", put(b, "success", false));
                media.startVideo();
                recording = true;
                return ok(cmd, put(b, "success", true));
            case CAPTURE_VIDEO_STOP:
                if (!recording) return reply(cmd, 400, "Not recording", put(b, "success", false));
                recording = false;
                return ok(cmd, put(b, "success", true, "data", media.stopVideo()));
            case START_RTP: {
                String host = str(rq, 0);
                int port = integer(rq, 1);
                // This stand-in only sends to this machine
                if (!InetAddress.getByName(host).isLoopbackAddress())
                    return reply(cmd, 400, "Stand-in camera streams to 127.0.0.1 only, not " + host, put(b, "success", false));
                stopStream();
                media.startRtp(host, port, settings.get(FPS).value, STREAM_WIDTH, STREAM_HEIGHT);
                stream = "rtp";
                return ok(cmd, put(b, "success", true));
            }
            case START_RTSP: {
                stopStream();
                String url = media.startRtsp(settings.get(FPS).value, STREAM_WIDTH, STREAM_HEIGHT);
                stream = "rtsp";
                String key = cameraMode == MODE_HOTSPOT ? "url_hotspot" : cameraMode == MODE_PRIVATE ? "url_p2p" : "url_wifi";
                put(b, "url_wifi", "", "url_hotspot", "", "url_ethernet", "", "url_p2p", "");
                return ok(cmd, put(b, key, url, "success", true));
            }
            case STOP_RTP:
            case STOP_RTSP:
                if ((cmd == STOP_RTP ? "rtp" : "rtsp").equals(stream)) stopStream();
                return ok(cmd, put(b, "success", true));
            case FILES_GET_ALL_PHOTOS:
                return ok(cmd, put(b, "data", media.photos()));
            case FILES_GET_ALL_VIDEOS:
                return ok(cmd, put(b, "data", media.videos()));

            // upgrade
            case FTP_RESTART:
                // FTP_RESTART only counts the request. The FTP server in CameraMedia keeps running
                // and is not restarted.
                ftpRestarts++;
                return ok(cmd, put(b, "success", true));
            case FILES_MATCH_HASH_SUM: {
                JSONObject jValue = rq.optJSONObject("jValue");
                String fileName = new File(rq.has("parameter0") ? str(rq, 0) : jValue.getString("fileName")).getName();
                String expected = rq.has("parameter1") ? str(rq, 1) : jValue.getString("hashSum");
                File file = new File(new File(media.ftpRoot(), "ota"), fileName);
                put(b, "file_name", fileName);
                if (!file.isFile()) return reply(cmd, 404, "No uploaded file " + fileName, put(b, "success", false));
                String actual = hashSum(file);
                boolean match = actual.trim().equals(expected.trim());
                if (match) matchedHashes.put(fileName, actual);
                else matchedHashes.remove(fileName);
                return ok(cmd, put(b, "success", match));
            }
            case UPGRADE_INSTALL: {
                JSONObject value = rq.optJSONObject("value");
                String fileName = new File(rq.has("parameter0") ? str(rq, 0) : value.getString("file_name")).getName();
                File file = new File(new File(media.ftpRoot(), "ota"), fileName);
                String matched = matchedHashes.get(fileName);
                if (matched == null || !file.isFile() || !matched.equals(hashSum(file)))
                    return reply(cmd, 400, "No verified firmware " + fileName, put(b, "success", false, "file_name", fileName));
                matchedHashes.remove(fileName);
                // Installing only records the file name returned by installedFirmware(). No
                // firmware is applied, and the camera's reported versions do not change.
                installedFirmware = fileName;
                return ok(cmd, put(b, "success", true, "file_name", fileName));
            }
            default: {
                Setting s = settings.get(cmd);
                if (s == null) return reply(cmd, 400, "Unknown command " + cmd, b);
                return changeSetting(c, s, rq);
            }
        }
    }

    private JSONObject changeSetting(Client c, Setting s, JSONObject rq) throws JSONException {
        if (s.parameter == null) { // RESET: every setting back to its default
            for (Setting other : settings.values()) {
                if (other.parameter != null && other.value != other.def) {
                    other.set(other.def);
                    push(valueMessage(other), c, true);
                }
            }
            return ok(s.id, obj("success", true));
        }
        int value = integer(rq, 0);
        if (!s.accepts(value))
            return reply(s.id, 400, "Value " + value + " out of range", obj("success", false, "value", s.value));
        s.set(value);
        push(valueMessage(s), c, true);
        return valueMessage(s);
    }

    private JSONObject valueMessage(Setting s) { return ok(s.id, obj("value", s.value)); }

    private void stopStream() {
        if ("rtp".equals(stream)) media.stopRtp();
        if ("rtsp".equals(stream)) media.stopRtsp();
        stream = null;
    }

    // ---------------------------------------------------------------- pushes

    /** Tells every connected client that the stream stopped on the camera's side (STREAM_STOPPED 1099). */
    public void pushStreamStopped() {
        stream = null; // not under the camera's lock: CameraMedia calls this from its own threads
        pushAll(reply(STREAM_STOPPED, 200, "Stream stopped", obj("success", true)));
    }

    private void pushAll(JSONObject message) { push(message, null, false); }

    private void push(JSONObject message, Client except, boolean subscribedOnly) {
        for (Client c : clients) if (c != except && (!subscribedOnly || c.subscribed)) c.send(message);
    }

    // ---------------------------------------------------------------- accessors for runs and tests

    public CameraMedia media() { return media; }

    public String getName() { return NAME; }

    public synchronized int getCameraMode() { return cameraMode; }

    /** 2 PRIVATE (Wi-Fi Direct), 3 LOCAL, 6 HOTSPOT: the mode the camera reports in CAMERA_MODE. */
    public synchronized void setCameraMode(int mode) { cameraMode = mode; }

    public synchronized void addUser(String email, int roleLevel) {
        users.put(email, new User(email, roleLevel, System.currentTimeMillis()));
    }

    /** The role level of a user, or -1 when the camera does not know the email. */
    public synchronized int userRole(String email) {
        User u = users.get(email);
        return u == null ? -1 : u.role;
    }

    public synchronized int userCount() { return users.size(); }

    public synchronized void setAllowAddUserFromSerialId(boolean allow) { allowAddFromSerial = allow; }

    public synchronized int settingValue(int settingId) { return settings.get(settingId).value; }

    /** A setting changed on the camera itself (its buttons): pushed to the subscribed clients. */
    public void changeSettingOnCamera(int settingId, int value) {
        JSONObject message;
        synchronized (this) {
            Setting s = settings.get(settingId);
            s.set(value);
            message = valueMessage(s);
        }
        push(message, null, true);
    }

    /** New battery state, pushed as BATTERY_INFO to the subscribed clients. */
    public void setBattery(int percentage, boolean present, boolean onBatteryPower) {
        JSONObject message;
        synchronized (this) {
            battery = percentage;
            batteryPresent = present;
            onBattery = onBatteryPower;
            message = ok(BATTERY_INFO, batteryJson());
        }
        push(message, null, true);
    }

    public synchronized boolean isGpsOn() { return gpsOn; }

    public synchronized JSONArray waypoints() { return waypointsJson(); }

    public synchronized void clearWaypoints() {
        waypoints.clear();
        navigationTarget = null;
    }

    public synchronized String navigationTargetName() {
        return navigationTarget == null ? null : navigationTarget.name;
    }

    public synchronized String connectedSsid() { return connectedWifi == null ? null : connectedWifi.ssid; }

    public synchronized String installedFirmware() { return installedFirmware; }

    public synchronized boolean isRecording() { return recording; }

    public int connectedClients() { return clients.size(); }

    // ---------------------------------------------------------------- state to JSON

    private JSONObject deviceInfo() {
        return obj("name", NAME, "variant", "knight_sight", "serial_number", SERIAL_ID,
                "app_version_name", "v1.3.11", "merlin_version_name", "1.0.0",
                "lens_in_mm", 19, "lens_fov_horizontal", 32.0, "lens_fov_vertical", 24.0, "lens_aperture", 1.0,
                "sensor_width", STREAM_WIDTH, "sensor_height", STREAM_HEIGHT, "sensor_pitch", 12, "sensor_max_fps", 30,
                "sensor_orientation", 0, "sensor_sensitivity", 40, "battery_name", "Li-ion 2S 3400mAh",
                "analog_format", "PAL", "oled_type", "SVGA", "oled_width", 800, "oled_height", 600, "pack", "standard",
                "has_gps_antenna", true);
    }

    private JSONObject wifiInfo() {
        if (connectedWifi == null)
            return obj("state", "DISCONNECTED", "ssid", "", "rssi", 0, "network_id", -1, "ip", "0.0.0.0",
                    "security_type", 0, "untrusted", false);
        return connectedWifi.json(true);
    }

    private JSONObject batteryJson() {
        return obj("batteryPercentage", battery, "batteryPresent", batteryPresent, "onBattery", onBattery);
    }

    private JSONArray waypointsJson() {
        JSONArray all = new JSONArray();
        for (Waypoint w : waypoints) all.put(w.json());
        return all;
    }

    private Waypoint addWaypoint(String name, double lat, double lon) {
        Waypoint w = new Waypoint(nextWaypointId++, name, lat, lon);
        waypoints.add(w);
        return w;
    }

    private Waypoint waypoint(int id) {
        for (Waypoint w : waypoints) if (w.id == id) return w;
        return null;
    }

    private String kml() {
        StringBuilder k = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n<Document>\n<name>" + xml(NAME) + " waypoints</name>\n");
        for (Waypoint w : waypoints) {
            k.append("<Placemark><name>").append(xml(w.name)).append("</name><Point><coordinates>")
                    .append(w.longitude).append(',').append(w.latitude).append(",0</coordinates></Point></Placemark>\n");
        }
        return k.append("</Document>\n</kml>\n").toString();
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** SHA-1 in Base64 with the trailing newline that android.util.Base64.DEFAULT writes, as FileUtils.getHashSum. */
    static String hashSum(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] data = new byte[8192];
            int n;
            while ((n = in.read(data)) != -1) if (n > 0) digest.update(data, 0, n);
            return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(digest.digest()) + "\n";
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private int role(Client c) {
        User u = c.email == null ? null : users.get(c.email);
        return u == null ? -1 : u.role;
    }

    // ---------------------------------------------------------------- request and reply helpers

    private static Object param(JSONObject rq, int i) {
        Object value = rq.opt("parameter" + i);
        if (value == null || value == JSONObject.NULL) throw new IllegalArgumentException("missing parameter" + i);
        return value;
    }

    private static String str(JSONObject rq, int i) { return String.valueOf(param(rq, i)); }

    private static int integer(JSONObject rq, int i) {
        Object v = param(rq, i);
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(v.toString().trim());
    }

    private static double number(JSONObject rq, int i) {
        Object v = param(rq, i);
        return v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(v.toString().trim());
    }

    private static boolean bool(JSONObject rq, int i) {
        Object v = param(rq, i);
        return v instanceof Boolean ? (Boolean) v : integer(rq, i) != 0;
    }

    private static JSONObject ok(int command, JSONObject body) { return reply(command, 200, "OK", body); }

    private static JSONObject reply(int command, int status, String description, JSONObject body) {
        return obj("command", command, "status", status, "description", description, "body", body);
    }

    private static JSONObject obj(Object... keyValues) { return put(new JSONObject(), keyValues); }

    private static JSONObject put(JSONObject o, Object... keyValues) {
        try {
            for (int i = 0; i < keyValues.length; i += 2) o.put((String) keyValues[i], keyValues[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    // ---------------------------------------------------------------- small state types

    private static final class Client {
        final Socket socket;
        volatile String email;
        volatile boolean subscribed;

        Client(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(JSONObject message) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write((message.toString() + EOF).getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static final class Setting {
        final int id, def;
        final JSONObject parameter; // the parameter object inside the settings JSON, null for a trigger
        JSONObject command;
        int value;

        Setting(int id, JSONObject parameter, int def) {
            this.id = id;
            this.parameter = parameter;
            this.def = def;
            this.value = def;
        }

        boolean accepts(int v) {
            JSONObject list = parameter.optJSONObject("list"), range = parameter.optJSONObject("range");
            if (list != null) {
                JSONArray items = list.optJSONArray("items");
                for (int i = 0; i < items.length(); i++) if (items.optJSONObject(i).optInt("value") == v) return true;
                return false;
            }
            if (range != null) return v >= range.optInt("init") && v <= range.optInt("final");
            return v == 0 || v == 1; // switch
        }

        void set(int v) {
            value = v;
            put(parameter, "value", v);
        }
    }

    private static final class User {
        final String email;
        final int role;
        final long created;

        User(String email, int role, long created) {
            this.email = email;
            this.role = role;
            this.created = created;
        }

        JSONObject json() {
            return obj("email", email, "user_role_level", role, "create_timestamp", created);
        }
    }

    private static final class Network {
        final int netId, security, rssi;
        final String ssid, passkey;

        Network(int netId, String ssid, int security, int rssi, String passkey) {
            this.netId = netId;
            this.ssid = ssid;
            this.security = security;
            this.rssi = rssi;
            this.passkey = passkey;
        }

        JSONObject json(boolean connected) {
            return obj("state", connected ? "CONNECTED" : "DISCONNECTED", "ssid", ssid, "rssi", rssi,
                    "network_id", netId, "ip", connected ? "127.0.0.1" : "0.0.0.0", "security_type", security,
                    "untrusted", false);
        }
    }

    private static final class Waypoint {
        final int id;
        String name;
        final double latitude, longitude;

        Waypoint(int id, String name, double latitude, double longitude) {
            this.id = id;
            this.name = name;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        JSONObject json() {
            return obj("id", id, "name", name, "latitude", latitude, "longitude", longitude);
        }
    }

    // ---------------------------------------------------------------- main

    /** Runs the stand-in camera: args [root folder (default: a new temp folder)] [camera mode id (default 3, LOCAL)]. */
    public static void main(String[] args) throws Exception {
        File root = args.length > 0 ? new File(args[0]) : Files.createTempDirectory("stand-in-camera").toFile();
        root.mkdirs();
        StandInCamera camera = new StandInCamera(root);
        if (args.length > 1) camera.setCameraMode(Integer.parseInt(args[1]));
        camera.start();
        Runtime.getRuntime().addShutdownHook(new Thread(camera::stop));
        System.out.println("Stand-in camera " + NAME + " (serial id " + SERIAL_ID + ", admin " + ADMIN_EMAIL
                + ", mode " + camera.getCameraMode() + ") ready on 127.0.0.1:" + PORT + ", root " + root);
        Thread.currentThread().join();
    }
}
