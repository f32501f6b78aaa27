/*
 * Drives the live display screen: it sends capture and Wi-Fi commands to the device through
 * DeviceConnector, starts a stream through FrameManager once a view is attached, and passes frames
 * and stream statistics to the view on the Android scheduler. init must run before takeView,
 * because takeView and dropView use the FrameManager that init creates. setModel must also come
 * first, because startStreaming reads the protocol and URL from the model. Replies delivered to
 * commandReceived update the view's Wi-Fi info or report a stopped stream, and a one-second timer
 * asks the view to check its live frame rate.
 */
package com.milavan.knight.client.ui.display;

import com.milavan.knight.client.Frame;
import com.milavan.knight.client.FrameManager;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.messaging.RequestMessages;
import com.milavan.knight.client.events.MessageEvent;
import com.milavan.knight.client.models.BriefWifiInfo;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.ui.AbstractPresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class DisplayPresenter extends AbstractPresenter<DisplayContract.View>
        implements FrameManager.FrameAvailableListener, FrameManager.StreamInfoAvailableListener, DisplayContract.Presenter {

    private final DeviceConnector deviceConnector;
    private DisplayContract.Model model;
    private FrameManager frameManager;

    DisplayPresenter(RxBus rxBus, DeviceConnector deviceConnector, BaseSchedulerProvider schedulerProvider) {
        super(rxBus, schedulerProvider);
        this.deviceConnector = deviceConnector;
    }

    @Override
    public void init() {
        frameManager = new FrameManager(deviceConnector);
        // The FPS timer starts once here rather than in takeView, and its subscription is kept in
        // compositeDisposable next to the per-frame subscriptions.
        compositeDisposable.add(registerFpsChecker());
    }

    @Override
    public void setModel(DisplayContract.Model model) {
        this.model = model;
    }



    @Override
    public void setMotionDetectionEnabled(boolean enabled) {

    }

    @Override
    public void setFaceDetectionEnabled(boolean enabled) {
    }

    @Override
    public void startRecording() {
        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.CAPTURE_VIDEO_START));
    }

    @Override
    public void stopRecording(String mediaPath) {
        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.CAPTURE_VIDEO_STOP));
    }

    @Override
    public void takeSnapShot() {
        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.CAPTURE_IMAGE));
    }

    @Override
    public void takeView(DisplayContract.View view) {
        super.takeView(view);
        // Both listeners are registered before startStreaming calls play, so frames and statistics
        // from the very start of playback reach this presenter. The reply to the Wi-Fi info
        // request arrives later through commandReceived.
        frameManager.registerListener(this);
        frameManager.registerStreamInfoListener(this);
        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.WIFI_GET_INFO));
        startStreaming();
    }

    @Override
    public void dropView() {
        // The frame listener is removed before stop() and super.dropView() runs last, so view is
        // still set while the FrameManager is being torn down.
        frameManager.unregisterListener(this);
        frameManager.stop();
        frameManager.unregisterStreamInfoListener(this);
        super.dropView();
    }

    @Override
    public void commandReceived(MessageEvent event) {
        // Only WIFI_GET_INFO and STREAM_STOPPED are acted on; every other command falls through
        // the switch and is ignored. Both handled cases call view directly.
        switch (event.getCommand()) {

            case WIFI_GET_INFO:
                BriefWifiInfo info = BriefWifiInfo.fromJson(event.getBody());
                view.setWifiInfo(info);
                break;

            case STREAM_STOPPED:
                view.streamingStopped();
                break;
        }
    }

    private Disposable registerFpsChecker() {
        // Ticks once per second on the background scheduler and switches to the Android thread, so
        // checkLiveFps runs on the UI thread. Errors end the timer and are logged through Timber.
        return Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(schedulerProvider.runOnBackground())
                .observeOn(schedulerProvider.androidThread())
                .subscribe(aLong -> view.checkLiveFps(), Timber::e);
    }

    private void startStreaming() {
        // The view learns the protocol and URL before FrameManager is set up. Only "rtsp" passes
        // the URL to FrameManager, and "rtp" calls initRtp with no arguments. Any other protocol
        // string skips initialization but still reaches play(). A null protocol throws
        // NullPointerException at the switch.
        view.startStreaming(model.getStreamingProtocol(), model.getStreamingUrl());
        switch (model.getStreamingProtocol()) {
            case "rtsp":
                frameManager.initRtsp(model.getStreamingUrl());
                break;
            case "rtp":
                frameManager.initRtp();
                break;
        }
        frameManager.play();
    }


    @Override
    public void onFrameAvailable() {
        // Observable.just evaluates frameManager.get() right away on the calling thread, not on
        // the io scheduler, so only delivery moves to the Android thread. Each frame adds one more
        // disposable to compositeDisposable.
        Disposable disposable = Observable.just(frameManager.get())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.androidThread())
                .subscribe(this::drawFrame);
        compositeDisposable.add(disposable);
    }

    @Override
    public void onStreamInfoAvailable(int packetsLost, int packetsReceived, long maxLatency, float avgFps, float liveFps) {
        view.updateStreamInfo(packetsLost, packetsReceived, maxLatency, avgFps, liveFps);
    }

    @Override
    public void nativeChangeLatency(float latency) {
        // The latency value is passed straight to FrameManager; no range is checked here.
        frameManager.nativeChangeLatency(latency);
    }

    private void drawFrame(Frame frame) {
        // A frame posted to the Android thread may be delivered when no view is attached, and it
        // is then dropped.
        if (view != null) {
            view.drawFrame(frame);
        }
    }



}
