// Stand-in for the app's native video pipeline (GStreamer for Android driven through the app's own JNI library;
// neither is served by any registry nor can be built here). It receives the camera's video in the agreed wire
// format: one RTP packet per frame (12-byte header, uint16 width, uint16 height, then the I420 bytes), either as
// UDP datagrams on 127.0.0.1:<port> or RTSP-interleaved over TCP after a PLAY request to an rtsp:// url. It hands
// each frame and, once a second while playing, the stream's statistics to its listener.
package org.freedesktop.gstreamer;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPipeline {
    private static final String TAG = "VideoPipeline";
    private static final int RTP_HEADER_SIZE = 12;
    private static final int DEFAULT_RTSP_PORT = 554;

    /** The jitter buffer latency a pipeline starts with, in seconds (rtpjitterbuffer's default). */
    public static final float DEFAULT_LATENCY = 0.2f;

    public interface Listener {
        /** Called on the pipeline's thread with a new array for each frame: I420, Y then U then V. */
        void onFrame(int width, int height, byte[] i420);

        /**
         * Called once a second while playing, on the pipeline's timer thread. maxLatency is in
         * nanoseconds, avgFps counts from the first frame, liveFps over the last second.
         */
        void onStreamInfo(int packetsLost, int packetsReceived, long maxLatency, float avgFps, float liveFps);
    }

    private final String rtspUrl;
    private final int udpPort;
    private final Listener listener;

    private volatile float latency = DEFAULT_LATENCY;
    private volatile Closeable socket;
    private Thread receiver;
    private Timer statsTimer;

    // Statistics, guarded by this.
    private int packetsReceived;
    private int packetsLost;
    private int lastSequence = -1;
    private long framesTotal;
    private long framesInSecond;
    private long firstFrameMillis;
    private long lastStatsMillis;

    private VideoPipeline(String rtspUrl, int udpPort, Listener listener) {
        this.rtspUrl = rtspUrl;
        this.udpPort = udpPort;
        this.listener = listener;
    }

    /** RTP over UDP, received on 127.0.0.1:port. */
    public static VideoPipeline rtp(int port, Listener listener) {
        return new VideoPipeline(null, port, listener);
    }

    /** RTP interleaved in the RTSP connection to url (rtsp://host:port/path). */
    public static VideoPipeline rtsp(String url, Listener listener) {
        return new VideoPipeline(url, 0, listener);
    }

    /** Sets the jitter buffer latency in seconds; the statistics report it as the max latency. */
    public void setLatency(float seconds) {
        latency = seconds;
    }

    public synchronized void play() {
        if (receiver != null) return;
        packetsReceived = 0;
        packetsLost = 0;
        lastSequence = -1;
        framesTotal = 0;
        framesInSecond = 0;
        firstFrameMillis = 0;
        lastStatsMillis = System.currentTimeMillis();

        receiver = new Thread(rtspUrl != null ? this::receiveRtsp : this::receiveUdp, TAG);
        receiver.start();
        statsTimer = new Timer(TAG + "-stats", true);
        statsTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                postStreamInfo();
            }
        }, 1000, 1000);
    }

    /** Stops receiving; no frame arrives from this pipeline once stop returns. play starts it again. */
    public void stop() {
        Thread thread;
        synchronized (this) {
            if (receiver == null) return;
            thread = receiver;
            receiver = null;
            statsTimer.cancel();
            statsTimer = null;
        }
        closeSocket();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private synchronized boolean isReceiving(Thread thread) {
        return receiver == thread;
    }

    private void receiveUdp() {
        Thread self = Thread.currentThread();
        try (DatagramSocket udp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), udpPort))) {
            socket = udp;
            if (!isReceiving(self)) return;
            byte[] buffer = new byte[65536];
            DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
            while (isReceiving(self)) {
                datagram.setLength(buffer.length);
                udp.receive(datagram);
                onRtpPacket(buffer, datagram.getLength());
            }
        } catch (IOException e) {
            if (isReceiving(self)) Log.e(TAG, "RTP receive failed", e);
        }
    }

    private void receiveRtsp() {
        Thread self = Thread.currentThread();
        try (Socket tcp = new Socket()) {
            socket = tcp;
            if (!isReceiving(self)) return;
            URI uri = URI.create(rtspUrl);
            tcp.connect(new InetSocketAddress(uri.getHost(), uri.getPort() == -1 ? DEFAULT_RTSP_PORT : uri.getPort()));
            OutputStream out = tcp.getOutputStream();
            out.write(("PLAY " + rtspUrl + " RTSP/1.0\r\nCSeq: 1\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();

            DataInputStream in = new DataInputStream(new BufferedInputStream(tcp.getInputStream()));
            String status = readLine(in);
            // The reply's headers end with an empty line; the interleaved packets follow.
            while (!readLine(in).isEmpty()) {
            }
            if (!status.startsWith("RTSP/1.0 200")) {
                Log.e(TAG, "RTSP PLAY refused: " + status);
                return;
            }

            byte[] packet = new byte[65536];
            while (isReceiving(self)) {
                // Interleaved frame: '$', channel, uint16 length, then the RTP packet.
                if (in.readUnsignedByte() != '$') continue;
                int channel = in.readUnsignedByte();
                int length = in.readUnsignedShort();
                in.readFully(packet, 0, length);
                if (channel == 0) onRtpPacket(packet, length);
            }
        } catch (IOException e) {
            if (isReceiving(self)) Log.e(TAG, "RTSP receive failed", e);
        }
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.readUnsignedByte()) != '\n') {
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    /** Depayloads one packet: the sequence number counts losses, the payload is one whole frame. */
    private void onRtpPacket(byte[] packet, int length) {
        if (length < RTP_HEADER_SIZE + 4) return;
        int sequence = ((packet[2] & 0xff) << 8) | (packet[3] & 0xff);
        int width = ((packet[12] & 0xff) << 8) | (packet[13] & 0xff);
        int height = ((packet[14] & 0xff) << 8) | (packet[15] & 0xff);
        int start = RTP_HEADER_SIZE + 4;
        int size = width * height * 3 / 2;

        synchronized (this) {
            packetsReceived++;
            if (lastSequence >= 0) {
                int gap = (sequence - lastSequence - 1) & 0xffff;
                // A gap of half the sequence space or more is a late or repeated packet, not a loss.
                if (gap < 0x8000) packetsLost += gap;
            }
            lastSequence = sequence;
            if (length - start < size) return;
            framesTotal++;
            framesInSecond++;
            if (firstFrameMillis == 0) firstFrameMillis = System.currentTimeMillis();
        }
        listener.onFrame(width, height, Arrays.copyOfRange(packet, start, start + size));
    }

    private void postStreamInfo() {
        int lost;
        int received;
        float avgFps;
        float liveFps;
        synchronized (this) {
            long now = System.currentTimeMillis();
            lost = packetsLost;
            received = packetsReceived;
            avgFps = firstFrameMillis == 0 || now == firstFrameMillis ? 0f
                    : framesTotal * 1000f / (now - firstFrameMillis);
            liveFps = now == lastStatsMillis ? 0f : framesInSecond * 1000f / (now - lastStatsMillis);
            framesInSecond = 0;
            lastStatsMillis = now;
        }
        listener.onStreamInfo(lost, received, (long) (latency * 1_000_000_000L), avgFps, liveFps);
    }

    private void closeSocket() {
        Closeable s = socket;
        if (s == null) return;
        try {
            s.close();
        } catch (IOException ignored) {
            // Closing only ends the receive loop.
        }
    }
}
