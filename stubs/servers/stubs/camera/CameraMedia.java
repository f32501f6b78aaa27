// Stand-in for the media side of the network thermal camera (not the real device), for runs and tests on this
// machine: HTTP on 127.0.0.1:8080 (its photos and videos, /static/ files for the connectivity test), FTP on
// 127.0.0.1:8021 through Apache FtpServer (writable /ota/, readable /kml/), the photos and videos it captures, and
// its live video (RTP over UDP or RTSP on 127.0.0.1:8555, see VideoStream). All files live under the given root.
package stubs.camera;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authentication;
import org.apache.ftpserver.ftplet.AuthenticationFailedException;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.AnonymousAuthentication;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Layout under root: http/media/photos/IMG_0001.jpg (+ thumbnails/IMG_0001.jpg),
 * http/media/videos/VID_0001.avi (+ thumbnails/VID_0001.jpg), http/static/..., ftp/ota/, ftp/kml/.
 * An item's "file" and "thumbnail_file" are its HTTP paths ("/media/photos/IMG_0001.jpg"), so the app
 * fetches http://&lt;camera ip&gt;:8080 + file.
 */
public class CameraMedia {
    public static final int HTTP_PORT = 8080;
    public static final int FTP_PORT = 8021;
    static final int TEST_FILE_SIZE = 4 * 1024 * 1024;
    static final int VIDEO_FPS = 10;

    private final File httpRoot;
    private final File ftpRoot;
    private final File photoDir;
    private final File videoDir;

    private HttpServer http;
    private ExecutorService httpExecutor;
    private FtpServer ftp;
    private VideoStream.Rtp rtp;
    private VideoStream.Rtsp rtsp;
    private Runnable onStreamStopped;
    private long videoStartMillis = -1;

    public CameraMedia(File root) {
        httpRoot = new File(root, "http");
        ftpRoot = new File(root, "ftp");
        photoDir = new File(httpRoot, "media/photos");
        videoDir = new File(httpRoot, "media/videos");
        for (File dir : new File[]{new File(photoDir, "thumbnails"), new File(videoDir, "thumbnails"),
                new File(httpRoot, "static"), new File(ftpRoot, "ota"), new File(ftpRoot, "kml")}) {
            dir.mkdirs();
        }
    }

    public synchronized void start() throws IOException {
        File testFile = new File(httpRoot, "static/large_data_rate_test_file.test");
        if (testFile.length() != TEST_FILE_SIZE) {
            MediaFiles.testFile(testFile, TEST_FILE_SIZE);
        }
        File png = new File(httpRoot, "static/knight_poe.png");
        if (!png.isFile()) {
            ImageIO.write(MediaFiles.image(0, 64, 64), "png", png);
        }
        startHttp();
        try {
            startFtp();
        } catch (FtpException e) {
            stop();
            throw new IOException(e);
        }
    }

    public synchronized void stop() {
        stopRtp();
        stopRtsp();
        if (http != null) {
            http.stop(0);
            httpExecutor.shutdownNow();
            http = null;
        }
        if (ftp != null) {
            ftp.stop();
            ftp = null;
        }
    }

    public File ftpRoot() {
        return ftpRoot;
    }

    // ---- HTTP ----

    private void startHttp() throws IOException {
        // The HTTP side binds only the loopback address, so it can be reached from this machine
        // alone, unlike a camera reached over the network.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), HTTP_PORT), 0);
        http.createContext("/", this::serve);
        httpExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(httpExecutor);
        // the server's dispatcher thread takes its daemon flag from the thread that starts it
        Thread starter = VideoStream.daemon("stand-in-http-start", http::start);
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            // "//media/..." (a base url ending in '/' plus a path starting with one) is the same file
            String raw = exchange.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/+", "/");
            String path = URI.create(raw).getPath();
            Path base = httpRoot.getCanonicalFile().toPath();
            File file = new File(httpRoot, path).getCanonicalFile();
            if (!file.toPath().startsWith(base) || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        } finally {
            exchange.close();
        }
    }

    private static String contentType(String name) {
        return name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".avi") ? "video/x-msvideo" : "application/octet-stream";
    }

    // ---- FTP: the app logs in anonymously (it has no FTP credentials); writes only under /ota ----

    private void startFtp() throws FtpException {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(FTP_PORT);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassiveAddress("127.0.0.1");
        data.setActiveLocalAddress("127.0.0.1");
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        factory.addListener("default", listener.createListener());
        ConnectionConfigFactory connection = new ConnectionConfigFactory();
        connection.setAnonymousLoginEnabled(true);
        factory.setConnectionConfig(connection.createConnectionConfig());
        BaseUser anonymous = new BaseUser();
        anonymous.setName("anonymous");
        anonymous.setHomeDirectory(ftpRoot.getAbsolutePath());
        anonymous.setAuthorities(Arrays.asList(new WritePermission("/ota"), new ConcurrentLoginPermission(0, 0)));
        // a user manager of its own: a properties user manager keeps no write folder, only yes or no
        factory.setUserManager(new UserManager() {
            public User getUserByName(String name) { return doesExist(name) ? anonymous : null; }
            public String[] getAllUserNames() { return new String[]{anonymous.getName()}; }
            public void delete(String name) { }
            public void save(User user) { }
            public boolean doesExist(String name) { return anonymous.getName().equals(name); }
            public String getAdminName() { return "admin"; }
            public boolean isAdmin(String name) { return false; }

            public User authenticate(Authentication authentication) throws AuthenticationFailedException {
                if (authentication instanceof AnonymousAuthentication) {
                    return anonymous;
                }
                throw new AuthenticationFailedException("only anonymous login");
            }
        });
        ftp = factory.createServer();
        ftp.start();
    }

    // ---- media ----

    /** Writes the next photo (320x240 JPEG) and its 80x60 thumbnail; returns its item. */
    public synchronized JSONObject capturePhoto() {
        int index = nextIndex(photoDir);
        String name = String.format("IMG_%04d", index);
        try {
            // The photo is not captured from a sensor. MediaFiles.image draws it from frame index
            // * 10 of the computed stream pattern.
            BufferedImage img = MediaFiles.image(index * 10, 320, 240);
            File file = new File(photoDir, name + ".jpg");
            ImageIO.write(img, "jpg", file);
            ImageIO.write(MediaFiles.scaled(img, 80, 60), "jpg", thumbnail(photoDir, file));
            return item(file, photoDir, "PHOTO");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized void startVideo() {
        videoStartMillis = System.currentTimeMillis();
    }

    /**
     * Writes the recorded video: a 160x120 MJPEG AVI at 10 fps with one frame per 100 ms recorded
     * (5 to 50 frames), and a thumbnail of its first frame; returns its item.
     */
    public synchronized JSONObject stopVideo() {
        long millis = videoStartMillis < 0 ? 0 : System.currentTimeMillis() - videoStartMillis;
        videoStartMillis = -1;
        int frames = (int) Math.max(5, Math.min(50, millis * VIDEO_FPS / 1000));
        int index = nextIndex(videoDir);
        File file = new File(videoDir, String.format("VID_%04d.avi", index));
        try {
            List<byte[]> jpegs = new ArrayList<>();
            for (int n = 0; n < frames; n++) {
                jpegs.add(MediaFiles.jpeg(MediaFiles.image(index * 100 + n, 160, 120)));
            }
            MediaFiles.avi(file, jpegs, VIDEO_FPS, 160, 120);
            ImageIO.write(MediaFiles.scaled(MediaFiles.image(index * 100, 160, 120), 80, 60), "jpg", thumbnail(videoDir, file));
            return item(file, videoDir, "VIDEO");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized JSONArray photos() {
        return list(photoDir, "PHOTO");
    }

    public synchronized JSONArray videos() {
        return list(videoDir, "VIDEO");
    }

    private JSONArray list(File dir, String type) {
        File[] files = dir.listFiles(File::isFile);
        Arrays.sort(files);
        JSONArray array = new JSONArray();
        for (File file : files) {
            array.put(item(file, dir, type));
        }
        return array;
    }

    private JSONObject item(File file, File dir, String type) {
        try {
            return new JSONObject()
                    .put("file_name", file.getName())
                    .put("file", httpPath(file))
                    .put("thumbnail_file", httpPath(thumbnail(dir, file)))
                    .put("file_size", file.length())
                    .put("gallery_type", type);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File thumbnail(File dir, File file) {
        String name = file.getName();
        return new File(new File(dir, "thumbnails"), name.substring(0, name.lastIndexOf('.')) + ".jpg");
    }

    private String httpPath(File file) {
        return "/" + httpRoot.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
    }

    /** 1 + the highest number in the folder's file names (IMG_0007.jpg gives 8). */
    private static int nextIndex(File dir) {
        int max = 0;
        for (File file : dir.listFiles(File::isFile)) {
            String digits = file.getName().replaceAll("\\D", "");
            if (!digits.isEmpty()) {
                max = Math.max(max, Integer.parseInt(digits));
            }
        }
        return max + 1;
    }

    // ---- live video ----

    /** Sends frames over UDP to host:port at fps (160x120 fits one datagram). */
    public synchronized void startRtp(String host, int port, int fps, int width, int height) {
        stopRtp();
        try {
            rtp = new VideoStream.Rtp(host, port, fps, width, height);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized void stopRtp() {
        if (rtp != null) {
            rtp.close();
            rtp = null;
        }
    }

    /** Serves the frames on 127.0.0.1:8555 and returns rtsp://127.0.0.1:8555/live. */
    public synchronized String startRtsp(int fps, int width, int height) {
        stopRtsp();
        try {
            rtsp = new VideoStream.Rtsp(fps, width, height);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return VideoStream.RTSP_URL;
    }

    public synchronized void stopRtsp() {
        if (rtsp != null) {
            rtsp.close();
            rtsp = null;
        }
    }

    public synchronized boolean isStreaming() {
        return (rtp != null && rtp.isRunning()) || rtsp != null;
    }

    public synchronized void setOnStreamStopped(Runnable onStreamStopped) {
        this.onStreamStopped = onStreamStopped;
    }

    /** The camera stops its stream by itself (what a run or test calls); the listener is told. */
    public void stopStreamOnCameraSide() {
        Runnable listener;
        synchronized (this) {
            stopRtp();
            stopRtsp();
            listener = onStreamStopped;
        }
        if (listener != null) {
            listener.run();
        }
    }
}
