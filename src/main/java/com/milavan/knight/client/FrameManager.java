package com.milavan.knight.client;

import android.os.Handler;
import android.os.Looper;

import com.milavan.knight.client.connector.DeviceConnector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.freedesktop.gstreamer.VideoPipeline;

import timber.log.Timber;

/**
 * Owns the video pipeline of the live view and keeps its newest frame. Frame listeners are called
 * on the pipeline's thread, so they hop threads themselves; stream info listeners are called on the
 * main thread, once a second while playing.
 */
public class FrameManager {
    /**
     * The port the app asks the camera to send RTP to with START_RTP_STREAM.
     */
    private static final int RTP_PORT = 8554;

    /**
     * The connection the stream was started through. The pipeline itself sends the camera nothing.
     */
    private final DeviceConnector deviceConnector;
    private final List<FrameAvailableListener> frameListeners = new CopyOnWriteArrayList<>();
    private final List<StreamInfoAvailableListener> streamInfoListeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Built by initRtp or initRtsp; null until then, and play and stop do nothing while it is.
     */
    private VideoPipeline pipeline;
    private volatile Frame frame;
    private long frameCount = 0;
    private float latency = VideoPipeline.DEFAULT_LATENCY;

    private final VideoPipeline.Listener pipelineListener = new VideoPipeline.Listener() {
        @Override
        public void onFrame(int width, int height, byte[] i420) {
            frame = new Frame(++frameCount, width, height, i420);
            for (FrameAvailableListener listener : frameListeners) {
                listener.onFrameAvailable();
            }
        }

        @Override
        public void onStreamInfo(int packetsLost, int packetsReceived, long maxLatency, float avgFps, float liveFps) {
            // The listeners are read on the main thread, so one removed before this runs gets nothing.
            mainHandler.post(() -> {
                for (StreamInfoAvailableListener listener : streamInfoListeners) {
                    listener.onStreamInfoAvailable(packetsLost, packetsReceived, maxLatency, avgFps, liveFps);
                }
            });
        }
    };

    public FrameManager(DeviceConnector deviceConnector) {
        this.deviceConnector = deviceConnector;
    }

    public void registerListener(FrameAvailableListener listener) {
        frameListeners.add(listener);
    }

    public void unregisterListener(FrameAvailableListener listener) {
        frameListeners.remove(listener);
    }

    public void registerStreamInfoListener(StreamInfoAvailableListener listener) {
        streamInfoListeners.add(listener);
    }

    public void unregisterStreamInfoListener(StreamInfoAvailableListener listener) {
        streamInfoListeners.remove(listener);
    }

    /**
     * Receives the RTP stream that the camera sends to this phone's RTP_PORT.
     */
    public void initRtp() {
        Timber.d("initRtp() on port %d", RTP_PORT);
        pipeline = VideoPipeline.rtp(RTP_PORT, pipelineListener);
        pipeline.setLatency(latency);
    }

    /**
     * Plays the stream the camera serves at url.
     */
    public void initRtsp(String url) {
        Timber.d("initRtsp() url %s", url);
        pipeline = VideoPipeline.rtsp(url, pipelineListener);
        pipeline.setLatency(latency);
    }

    public void play() {
        if (pipeline != null) pipeline.play();
    }

    /**
     * Stops receiving; the next init and play start a new pipeline.
     */
    public void stop() {
        if (pipeline != null) pipeline.stop();
    }

    /**
     * @return the newest frame, or null before the first one
     */
    public Frame get() {
        return frame;
    }

    /**
     * Sets the pipeline's latency in seconds, now and for the pipelines that later inits build.
     */
    public void nativeChangeLatency(float latency) {
        this.latency = latency;
        if (pipeline != null) pipeline.setLatency(latency);
    }

    public interface FrameAvailableListener {
        void onFrameAvailable();
    }

    public interface StreamInfoAvailableListener {
        /**
         * maxLatency is in nanoseconds; avgFps is over the whole stream, liveFps over the last
         * second.
         */
        void onStreamInfoAvailable(int packetsLost, int packetsReceived, long maxLatency, float avgFps, float liveFps);
    }
}
