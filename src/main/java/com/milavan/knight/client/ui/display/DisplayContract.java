/*
 * Defines the display screen's three roles. The View renders frames and stream statistics, the
 * Presenter is attached to a View and handles its actions, and the Model holds the stream address
 * and forwards commands to the device. DisplayActivity implements View, DisplayModel implements
 * Model, and DisplayModule supplies DisplayPresenter as the Presenter.
 */
package com.milavan.knight.client.ui.display;

import com.milavan.knight.client.Frame;
import com.milavan.knight.client.models.BriefWifiInfo;
import com.milavan.knight.client.ui.BaseModel;
import com.milavan.knight.client.ui.BasePresenter;
import com.milavan.knight.client.ui.BaseView;

public interface DisplayContract {
    interface View extends BaseView<Presenter> {
        void drawFrame(Frame frame);

        void startStreaming(String streamingProtocol, String streamingUrl);

        /**
         * DisplayActivity divides maxLatency by 1,000,000,000 before showing it and uses
         * liveFpsCount to decide whether to show buffering.
         */
        void updateStreamInfo(int packetLost,
                              int packetReceived,
                              long maxLatency,
                              float avgFpsCount,
                              float liveFpsCount);

        /**
         * DisplayActivity zeroes the live fps if no stream info has arrived in the last two
         * seconds.
         */
        void checkLiveFps();

        void setWifiInfo(BriefWifiInfo briefWiFiInfo);

        void streamingStopped();
    }

    interface Presenter extends BasePresenter<View> {
        void init();

        void setModel(Model model);

        /**
         * DisplayActivity passes the menu's latency setting divided by 10.
         */
        void nativeChangeLatency(float latency);

        void setFaceDetectionEnabled(boolean enabled);

        void setMotionDetectionEnabled(boolean enabled);

        void takeSnapShot();

        void stopRecording(String filePath);

        void startRecording();
    }

    interface Model extends BaseModel {

        String getStreamingProtocol();

        void setStreamingProtocol(String streamingProtocol);

        String getStreamingUrl();

        void setStreamingUrl(String streamingUrl);

        /**
         * messageId must be a value Id.Command.get accepts.
         */
        void sendMessage(int messageId, Object value);
    }
}
