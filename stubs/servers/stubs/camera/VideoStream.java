// Stand-in camera (not the real device): the video it streams. It computes uncompressed I420 frames and sends
// them in the agreed video wire format, over UDP (RTP mode) or RTSP-interleaved over TCP 127.0.0.1:8555 (RTSP mode).
package stubs.camera;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * One packet per frame: 12-byte RTP header (V=2, marker, payload type 96, sequence = frame number,
 * timestamp = frameNo*90000/fps, SSRC 0x4B4E4754), uint16 width, uint16 height, then the I420 bytes.
 */
final class VideoStream {
    static final int SSRC = 0x4B4E4754;
    static final int RTSP_PORT = 8555;
    static final String RTSP_URL = "rtsp://127.0.0.1:" + RTSP_PORT + "/live";

    private VideoStream() {
    }

    /**
     * Luma of the pattern: a diagonal gradient that moves 4 steps a frame, with a bright square
     * (side h/4) that moves 2 pixels right and 1 down a frame. So Y(0,0) of frame n is (4n) mod 256
     * while the square is elsewhere.
     */
    static int luma(int x, int y, int n, int w, int h) {
        int side = Math.max(1, h / 4);
        int sx = (n * 2) % Math.max(1, w - side);
        int sy = n % Math.max(1, h - side);
        if (x >= sx && x < sx + side && y >= sy && y < sy + side) {
            return 235;
        }
        return (x + y + 4 * n) & 0xff;
    }

    /** Frame n as I420: Y plane (w*h), then U at w*h and V at w*h*5/4, each one value that turns with n. */
    static byte[] i420(int n, int w, int h) {
        byte[] frame = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                frame[y * w + x] = (byte) luma(x, y, n, w, h);
            }
        }
        int quarter = w * h / 4;
        java.util.Arrays.fill(frame, w * h, w * h + quarter, (byte) (128 + 60 * Math.sin(n / 10.0)));
        java.util.Arrays.fill(frame, w * h + quarter, frame.length, (byte) (128 + 60 * Math.cos(n / 10.0)));
        return frame;
    }

    static byte[] packet(int n, int fps, int w, int h) {
        byte[] frame = i420(n, w, h);
        ByteBuffer b = ByteBuffer.allocate(12 + 4 + frame.length);
        b.put((byte) 0x80).put((byte) (0x80 | 96)).putShort((short) n)
                .putInt((int) ((long) n * 90000 / fps)).putInt(SSRC)
                .putShort((short) w).putShort((short) h).put(frame);
        return b.array();
    }

    interface Sink {
        void send(byte[] packet) throws IOException;
    }

    /** Sends frame 0, 1, 2 ... to the sink at fps on the calling thread while running says so. */
    static void pace(int fps, int w, int h, Sink sink, BooleanSupplier running) throws IOException {
        long period = 1_000_000_000L / fps;
        long next = System.nanoTime();
        for (int n = 0; running.getAsBoolean(); n++) {
            sink.send(packet(n, fps, w, h));
            next += period;
            long wait = next - System.nanoTime();
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    static void quietClose(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    static Thread daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** RTP mode: UDP datagrams from 127.0.0.1 to host:port. */
    static final class Rtp implements Closeable {
        private final DatagramSocket socket;
        private final Thread thread;
        private volatile boolean running = true;

        Rtp(String host, int port, int fps, int w, int h) throws IOException {
            socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            InetSocketAddress to = new InetSocketAddress(host, port);
            thread = daemon("stand-in-rtp", () -> {
                try {
                    pace(fps, w, h, p -> socket.send(new DatagramPacket(p, p.length, to)), () -> running);
                } catch (IOException e) {
                    if (running) {
                        System.err.println("stand-in camera: RTP send failed: " + e);
                    }
                }
            });
        }

        boolean isRunning() {
            return running && thread.isAlive();
        }

        @Override
        public void close() {
            running = false;
            thread.interrupt();
            socket.close();
        }
    }

    /**
     * RTSP mode: answers each request with 200 OK and its CSeq; after PLAY it sends '$', channel 0,
     * uint16 length, then the packet, for each frame until the client leaves or the server closes.
     */
    static final class Rtsp implements Closeable {
        private final ServerSocket server;
        private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
        private volatile boolean running = true;
        private final Thread acceptThread;

        Rtsp(int fps, int w, int h) throws IOException {
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), RTSP_PORT));
            acceptThread = daemon("stand-in-rtsp", () -> {
                while (running) {
                    try {
                        Socket s = server.accept();
                        clients.add(s);
                        daemon("stand-in-rtsp-client", () -> serve(s, fps, w, h));
                    } catch (IOException e) {
                        return;
                    }
                }
            });
        }

        private void serve(Socket s, int fps, int w, int h) {
            try (Socket socket = s) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
                String method;
                do {
                    String request = in.readLine();
                    if (request == null) {
                        return;
                    }
                    String cseq = "0";
                    for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                        if (line.regionMatches(true, 0, "CSeq:", 0, 5)) {
                            cseq = line.substring(5).trim();
                        }
                    }
                    out.write(("RTSP/1.0 200 OK\r\nCSeq: " + cseq + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    method = request.trim().split(" ")[0];
                } while (!method.equals("PLAY"));
                pace(fps, w, h, p -> {
                    out.writeByte('$');
                    out.writeByte(0);
                    out.writeShort(p.length);
                    out.write(p);
                    out.flush();
                }, () -> running);
            } catch (IOException e) {
                // the client left or the stream was stopped
            } finally {
                clients.remove(s);
            }
        }

        @Override
        public void close() {
            running = false;
            quietClose(server);
            clients.forEach(VideoStream::quietClose);
            // The port is freed only once the accept thread has left accept(), so a new stream can bind it.
            try {
                acceptThread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
