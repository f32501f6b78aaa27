/*
 * A plain stand-in for the maker's sign-in/update web server: a small HTTP server on 127.0.0.1 that
 * keeps web accounts, verification and recovery keys and camera firmware in memory and answers the
 * app's requests from them (sign in, register, verify, recover, firmware update check and download).
 * The keys the real server would email are printed as links the app opens as deep links.
 */
package stubs.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class StandInWebServer {

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final int MIN_PASSWORD_LENGTH = 8;

    private static final class Account {
        final String email;
        final String name;
        String password;
        boolean verified;

        Account(String email, String password, String name) {
            this.email = email;
            this.password = password;
            this.name = name;
        }
    }

    private static final class Firmware {
        final String variant;
        final String version;
        final String fileName;
        final String timestamp;
        final byte[] bytes;

        Firmware(String variant, String version, String fileName, String timestamp, byte[] bytes) {
            this.variant = variant;
            this.version = version;
            this.fileName = fileName;
            this.timestamp = timestamp;
            this.bytes = bytes;
        }
    }

    private final int requestedPort;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Account> accounts = new HashMap<>();
    /** Verification key -> email; a key is removed once used. */
    private final Map<String, String> verifyKeys = new HashMap<>();
    private final Set<String> usedVerifyKeys = new HashSet<>();
    /** Recovery key -> email; a key is removed once the new password is set. */
    private final Map<String, String> recoveryKeys = new HashMap<>();
    private final List<Firmware> firmwares = new ArrayList<>();

    private String lastVerifyKey;
    private String lastRecoveryKey;

    private HttpServer server;
    private ExecutorService executor;

    /**
     * @param port the port to listen on at 127.0.0.1; 0 takes any free port (see getPort)
     */
    public StandInWebServer(int port) {
        this.requestedPort = port;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        System.out.println("Stand-in web server on " + getBaseUrl());
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public synchronized int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The base URL for the app's Retrofit (it ends in '/').
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public synchronized String getLastVerifyKey() {
        return lastVerifyKey;
    }

    public synchronized String getLastRecoveryKey() {
        return lastRecoveryKey;
    }

    /**
     * The link the verification email would carry; WebRegistrationActivity handles it as a deep link.
     */
    public String verifyLink(String key) {
        return getBaseUrl() + "v0.9/verify/?key=" + key;
    }

    /**
     * The link the recovery email would carry; WebRegistrationActivity handles it as a deep link.
     */
    public String recoveryLink(String key) {
        return getBaseUrl() + "v0.9/user/recovery/?key=" + key;
    }

    /**
     * Offers a firmware for a camera variant. The update check offers the highest version that is
     * newer than the camera's; it is downloaded from /ota/&lt;file&gt;.
     */
    public synchronized void addFirmware(String variant, String version, byte[] bytes) {
        String fileName = ("firmware_" + variant + "_" + version).replaceAll("[^A-Za-z0-9._-]", "_") + ".zip";
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        firmwares.add(new Firmware(variant, version, fileName, timestamp, bytes));
    }

    // ---- request handling ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            Map<String, String> form = "GET".equals(method) ? new HashMap<>() : parseForm(readBody(exchange));

            if (path.equals("/auth/") && method.equals("POST")) {
                login(exchange, form);
            } else if (path.equals("/v0.9/user/") && method.equals("POST")) {
                register(exchange, form);
            } else if (path.equals("/v0.9/verify/") && method.equals("POST")) {
                requestVerification(exchange, form);
            } else if (path.equals("/v0.9/verify/") && method.equals("GET")) {
                verify(exchange, query);
            } else if (path.equals("/verified/") && method.equals("GET")) {
                sendText(exchange, 200, "Verification result: " + query.get("code"));
            } else if (path.equals("/v0.9/user/recovery/") && method.equals("POST")) {
                requestRecovery(exchange, form);
            } else if (path.equals("/v0.9/user/recovery/") && method.equals("GET")) {
                recoveryEmail(exchange, query);
            } else if (path.equals("/v0.9/user/recovery/") && method.equals("PUT")) {
                updatePassword(exchange, form);
            } else if (path.equals("/v0.9/ota/camera/") && method.equals("GET")) {
                checkFirmware(exchange, query);
            } else if (path.startsWith("/ota/") && method.equals("GET")) {
                downloadFirmware(exchange, path.substring("/ota/".length()));
            } else {
                sendStatus(exchange, 404, "No such resource: " + method + " " + path);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            exchange.close();
        }
    }

    private synchronized void login(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String email = form.get("email");
        if (!isEmail(email)) {
            sendStatus(exchange, 400, "Invalid email");
            return;
        }
        Account account = accounts.get(email);
        if (account == null) {
            sendStatus(exchange, 404, "No such user");
        } else if (!account.password.equals(form.get("password"))) {
            sendStatus(exchange, 401, "Wrong password");
        } else if (!account.verified) {
            sendStatus(exchange, 403, "Account not verified");
        } else {
            JSONObject data = new JSONObject()
                    .put("token_type", "Bearer")
                    .put("access_token", newKey())
                    .put("expires_in", 3600)
                    .put("refresh_token", newKey());
            sendJson(exchange, 200, "Logged in", data);
        }
    }

    private synchronized void register(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String email = form.get("email");
        String password = form.get("password");
        if (!isEmail(email)) {
            sendStatus(exchange, 400, "Invalid email");
        } else if (password == null || password.length() < MIN_PASSWORD_LENGTH) {
            sendStatus(exchange, 400, "Password too short");
        } else if (accounts.containsKey(email)) {
            sendStatus(exchange, 409, "Already registered");
        } else {
            accounts.put(email, new Account(email, password, form.get("name")));
            sendJson(exchange, 201, "Registered; not verified yet", null);
        }
    }

    private synchronized void requestVerification(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String email = form.get("email");
        Account account = isEmail(email) ? accounts.get(email) : null;
        if (!isEmail(email)) {
            sendStatus(exchange, 400, "Invalid email");
        } else if (account == null) {
            sendStatus(exchange, 404, "No such user");
        } else if (account.verified) {
            sendStatus(exchange, 403, "Account already active");
        } else {
            String key = newKey();
            verifyKeys.put(key, email);
            lastVerifyKey = key;
            System.out.println("Verification link for " + email + ": " + verifyLink(key));
            sendJson(exchange, 200, "Verification email sent", null);
        }
    }

    /**
     * Verifies the account of the key and redirects to a page whose code query parameter tells the
     * result: 200 verified, 410 key already used, 404 unknown key.
     */
    private synchronized void verify(HttpExchange exchange, Map<String, String> query) throws IOException {
        String key = query.get("key");
        int code;
        String email = key == null ? null : verifyKeys.remove(key);
        if (email != null && accounts.containsKey(email)) {
            accounts.get(email).verified = true;
            usedVerifyKeys.add(key);
            code = 200;
        } else if (key != null && usedVerifyKeys.contains(key)) {
            code = 410;
        } else {
            code = 404;
        }
        exchange.getResponseHeaders().set("Location", getBaseUrl() + "verified/?code=" + code);
        exchange.sendResponseHeaders(302, -1);
    }

    private synchronized void requestRecovery(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String email = form.get("email");
        Account account = isEmail(email) ? accounts.get(email) : null;
        if (!isEmail(email)) {
            sendStatus(exchange, 400, "Invalid email");
        } else if (account == null) {
            sendStatus(exchange, 404, "No such user");
        } else if (!account.verified) {
            sendStatus(exchange, 403, "Account not verified");
        } else {
            String key = newKey();
            recoveryKeys.put(key, email);
            lastRecoveryKey = key;
            System.out.println("Password recovery link for " + email + ": " + recoveryLink(key));
            sendJson(exchange, 200, "Recovery email sent", null);
        }
    }

    private synchronized void recoveryEmail(HttpExchange exchange, Map<String, String> query) throws IOException, JSONException {
        String email = query.get("key") == null ? null : recoveryKeys.get(query.get("key"));
        if (email == null) {
            sendStatus(exchange, 404, "Unknown or used recovery key");
        } else {
            sendJson(exchange, 200, "Recovery key valid", new JSONObject().put("email", email));
        }
    }

    private synchronized void updatePassword(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String key = form.get("key");
        String email = key == null ? null : recoveryKeys.get(key);
        String password = form.get("password");
        if (email == null) {
            sendStatus(exchange, 404, "Unknown or used recovery key");
        } else if (!email.equals(form.get("email"))) {
            sendStatus(exchange, 400, "The key is not for this email");
        } else if (password == null || password.length() < MIN_PASSWORD_LENGTH) {
            sendStatus(exchange, 400, "Password too short");
        } else if (!accounts.get(email).verified) {
            sendStatus(exchange, 403, "Account not verified");
        } else {
            accounts.get(email).password = password;
            recoveryKeys.remove(key);
            sendJson(exchange, 200, "Password updated", null);
        }
    }

    private synchronized void checkFirmware(HttpExchange exchange, Map<String, String> query) throws IOException, JSONException {
        String variant = query.get("variant");
        String version = query.get("version");
        Firmware newest = null;
        for (Firmware firmware : firmwares) {
            if (firmware.variant.equals(variant) && compareVersions(firmware.version, version) > 0
                    && (newest == null || compareVersions(firmware.version, newest.version) > 0)) {
                newest = firmware;
            }
        }
        if (newest == null) {
            sendStatus(exchange, 404, "No newer firmware for variant " + variant + " than " + version);
            return;
        }
        JSONObject data = new JSONObject()
                .put("aosp_version", newest.version)
                .put("app_version", newest.version)
                .put("variant", newest.variant)
                .put("timestamp", newest.timestamp)
                .put("download_link", getBaseUrl() + "ota/" + newest.fileName);
        sendJson(exchange, 200, "Update available", data);
    }

    private void downloadFirmware(HttpExchange exchange, String fileName) throws IOException, JSONException {
        byte[] bytes = null;
        synchronized (this) {
            for (Firmware firmware : firmwares) {
                if (firmware.fileName.equals(fileName)) {
                    bytes = firmware.bytes;
                }
            }
        }
        if (bytes == null) {
            sendStatus(exchange, 404, "No such file");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- helpers ----

    /**
     * Compares dotted versions number by number ("1.10" > "1.9"); a missing version is older than any.
     */
    static int compareVersions(String a, String b) {
        if (b == null || b.isEmpty()) {
            return (a == null || a.isEmpty()) ? 0 : 1;
        }
        if (a == null || a.isEmpty()) {
            return -1;
        }
        String[] pa = a.split("[^0-9]+");
        String[] pb = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long na = i < pa.length && !pa[i].isEmpty() ? Long.parseLong(pa[i]) : 0;
            long nb = i < pb.length && !pb[i].isEmpty() ? Long.parseLong(pb[i]) : 0;
            if (na != nb) {
                return Long.compare(na, nb);
            }
        }
        return a.compareTo(b);
    }

    private static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    private String newKey() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Reads an application/x-www-form-urlencoded body or a query string.
     */
    private static Map<String, String> parseForm(String encoded) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return values;
    }

    private static String reason(int code) {
        switch (code) {
            case 200: return "OK";
            case 201: return "Created";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 409: return "Conflict";
            default: return "Error";
        }
    }

    /**
     * The body the app's BaseResponse reads: status (the code and its reason, e.g. "200 OK"), type,
     * description, and data when there is any.
     */
    private static void sendJson(HttpExchange exchange, int code, String description, JSONObject data) throws IOException, JSONException {
        JSONObject body = new JSONObject()
                .put("status", code + " " + reason(code))
                .put("type", code < 400 ? "success" : "error")
                .put("description", description);
        if (data != null) {
            body.put("data", data);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendStatus(HttpExchange exchange, int code, String description) throws IOException, JSONException {
        sendJson(exchange, code, description, null);
    }

    private static void sendText(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Starts the server and blocks. Arguments: [port (default 0 = any)] then any number of
     * variant:version:file triples, each offering that file's bytes as the firmware of a variant.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInWebServer server = new StandInWebServer(port);
        for (int i = 1; i < args.length; i++) {
            String[] parts = args[i].split(":", 3);
            server.addFirmware(parts[0], parts[1], java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(parts[2])));
            System.out.println("Firmware " + parts[1] + " for variant " + parts[0] + " from " + parts[2]);
        }
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
