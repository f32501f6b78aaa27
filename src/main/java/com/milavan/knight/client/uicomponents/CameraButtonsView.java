/*
 * Drives a row of camera controls: a capture button, snapshot and video mode icons, a gallery
 * icon, a palette button and a blinking recording timer. Clicks change the private CameraMode,
 * redraw the icons through updateUI and are passed on to a CameraControlsListener. While
 * recording, a java.util.Timer ticks once a second on its own thread and posts to a Handler, which
 * updates the mm:ss text on the handler's thread. setListener must be called before any click,
 * since every click path calls the listener without a null check.
 */
package com.milavan.knight.client.uicomponents;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milavan.knight.client.R;
import com.milavan.knight.client.utils.PixelUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class CameraButtonsView extends RelativeLayout {
    @BindView(R.id.camera_capture)
    LinearLayout capture;
    @BindView(R.id.camera_gallery_icon)
    ImageView gallery;
    @BindView(R.id.camera_snapshot)
    ImageView snapshot;
    @BindView(R.id.camera_video)
    ImageView video;
    @BindView(R.id.camera_video_blinker)
    ImageView blinker;
    @BindView(R.id.camera_video_duration)
    TextView recordingTimeText;
    @BindView(R.id.camera_inner_button)
    LinearLayout cameraInnerButton;

    /**
     * Elapsed recording seconds; setRecordingTime shows the current value and then adds one, and
     * onCapture resets it to 0 when recording stops.
     */
    private int recordingTime;

    /**
     * Non-null only while ticks are scheduled; start creates one only when this is null, and the
     * stop method and onDetachedFromWindow cancel it and clear it.
     */
    private Timer recordingBlinkerTextTimer;
    private CameraControlsListener listener;
    private Animation blinkAnim;
    private CameraButtonHandler handler;
    private CameraMode cameraMode;

    public CameraButtonsView(Context context) {
        super(context);
        initView(context);
    }

    public CameraButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CameraButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setListener(CameraControlsListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        inflate(context, R.layout.component_camera_buttons, this);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        ButterKnife.bind(this);
        // The field is still null during construction, so every new view starts in SNAPSHOT mode.
        if (cameraMode == null) {
            cameraMode = CameraMode.SNAPSHOT;
        }
        blinkAnim = AnimationUtils.loadAnimation(getContext(), R.anim.blink);

        updateUI();
        // A Handler built with no Looper argument is tied to the constructing thread, normally the
        // UI thread, so timer ticks posted to it update views there.
        handler = new CameraButtonHandler(this);

        // In snapshot mode the inner button shrinks while pressed and the capture fires on release
        capture.setOnTouchListener((v, event) -> {
            if (cameraMode == CameraMode.SNAPSHOT) {
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) cameraInnerButton.getLayoutParams();
                // Returning true on ACTION_DOWN is needed to keep receiving the rest of the
                // gesture, including ACTION_UP.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    p.width = p.height = (int) PixelUtils.convertDpToPixel(48, context);
                    cameraInnerButton.setLayoutParams(p);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    p.width = p.height = (int) PixelUtils.convertDpToPixel(54, context);
                    cameraInnerButton.setLayoutParams(p);
                    // The consumed ACTION_DOWN never reached the layout's own touch handling, so
                    // the click is fired by hand, which runs the bound onCapture through its click
                    // listener.
                    capture.performClick();
                }
            }
            // Outside snapshot mode the touch is not consumed, and the layout's normal click
            // handling calls onCapture.
            return false;
        });
    }

    @OnClick(R.id.camera_capture)
    public void onCapture() {
        // In SNAPSHOT, capture only asks for a picture; in the two video modes it toggles between
        // recording and stopped, telling the listener first, then redrawing and starting or
        // stopping the timer.
        switch (cameraMode) {
            case SNAPSHOT:
                listener.onSnapshotRequested();
                break;
            case VIDEO_RECORDING:
                recordingTime = 0;
                listener.onVideoStopRequested();
                cameraMode = CameraMode.VIDEO_RECORDING_STOPPED;
                updateUI();
                // stopRecordingTimerDisplay dereferences the timer, so it is reached only from
                // VIDEO_RECORDING, the one mode that is set next to startRecordingTimerDisplay.
                stopRecordingTimerDisplay();
                break;
            case VIDEO_RECORDING_STOPPED:
                listener.onVideoStartRequested();
                cameraMode = CameraMode.VIDEO_RECORDING;
                updateUI();
                startRecordingTimerDisplay();
                break;
        }
    }

    @OnClick(R.id.palettes)
    public void paletteClick() {
        listener.onPaletteClicked();
    }

    @OnClick(R.id.camera_gallery_icon)
    public void onGalleryClick() {
        listener.onGalleryRequested();
    }

    private void startRecordingTimerDisplay() {
        if (recordingBlinkerTextTimer == null) {
            recordingBlinkerTextTimer = new Timer();
            recordingBlinkerTextTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            }, 0, 1000);
        }
    }

    private void stopRecordingTimerDisplay() {
        recordingBlinkerTextTimer.cancel();
        recordingBlinkerTextTimer = null;
        // One more tick after cancelling refreshes the text; called from onCapture after
        // recordingTime was reset, it writes 00:00.
        handler.sendEmptyMessage(1);
    }

    /**
     * The ticks end with the view, so the Timer thread does not keep it once its screen is gone.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (recordingBlinkerTextTimer != null) {
            recordingBlinkerTextTimer.cancel();
            recordingBlinkerTextTimer = null;
        }
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.camera_snapshot)
    public void onSnap() {
        cameraMode = CameraMode.SNAPSHOT;
        updateUI();
    }

    @OnClick(R.id.camera_video)
    public void onVideo() {
        cameraMode = CameraMode.VIDEO_RECORDING_STOPPED;
        updateUI();
    }

    private void updateUI() {
        switch (cameraMode) {
            case SNAPSHOT:
                showSnapshotMode();
                break;
            case VIDEO_RECORDING:
                showRecordingStartMode();
                break;
            case VIDEO_RECORDING_STOPPED:
                showRecordingStoppedMode();
                break;
        }
    }

    /**
     * The icon for the other mode is offered, here the snapshot icon, while the red inner button
     * marks that capture will start recording.
     */
    private void showRecordingStoppedMode() {
        snapshot.setVisibility(View.VISIBLE);
        video.setVisibility(View.GONE);
        blinker.setVisibility(View.GONE);
        blinker.clearAnimation();
        recordingTimeText.setVisibility(View.INVISIBLE);
        cameraInnerButton.setBackgroundResource(R.drawable.circle_background_red);
    }

    /**
     * The snapshot icon is hidden so the mode cannot be switched while recording; the video icon
     * is not touched and stays GONE from the stopped mode that comes before.
     */
    private void showRecordingStartMode() {
        recordingTimeText.setVisibility(View.VISIBLE);
        blinker.setVisibility(View.VISIBLE);
        blinker.setImageResource(R.color.red);
        blinker.startAnimation(blinkAnim);
        snapshot.setVisibility(View.GONE);
        cameraInnerButton.setBackgroundResource(R.drawable.circle_background_white);
    }

    /**
     * The video icon is offered to switch into video, and the timer text is made INVISIBLE rather
     * than GONE, so it keeps its layout space.
     */
    private void showSnapshotMode() {
        snapshot.setVisibility(View.GONE);
        video.setVisibility(View.VISIBLE);
        recordingTimeText.setVisibility(View.INVISIBLE);
        blinker.setVisibility(View.GONE);
        cameraInnerButton.setBackgroundResource(R.drawable.circle_background_white);
    }

    private void setRecordingTime() {
        // Minutes and seconds, both zero-padded: 75 gives 75 / 60 = 1 and 75 % 60 = 15, shown as
        // 01:15.
        String timerString = String.format(Locale.getDefault(), "%02d:%02d", recordingTime / 60, recordingTime % 60);
        recordingTimeText.setText(timerString);

        recordingTime++;
    }

    public boolean isRecording() {
        return cameraMode == CameraMode.VIDEO_RECORDING;
    }

    /**
     * Holds the view weakly, so queued messages do not keep it alive; a message that arrives after
     * the view is collected is dropped.
     */
    private static class CameraButtonHandler extends Handler {
        private WeakReference<CameraButtonsView> weakView;

        CameraButtonHandler(CameraButtonsView view) {
            weakView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            CameraButtonsView view = weakView.get();
            if (view == null)
                return;

            switch (msg.what) {
                // 1 is the only code; both the timer tick and the final refresh on stop use it.
                case 1:
                    view.setRecordingTime();
                    break;
            }
        }
    }

    public interface CameraControlsListener {
        void onSnapshotRequested();

        void onVideoStopRequested();

        void onVideoStartRequested();

        void onGalleryRequested();

        void onPaletteClicked();
    }

    /**
     * SNAPSHOT is set at construction and by onSnap; onVideo enters VIDEO_RECORDING_STOPPED, and
     * capture presses alternate between the two video states.
     */
    private enum CameraMode {
        SNAPSHOT,
        VIDEO_RECORDING,
        VIDEO_RECORDING_STOPPED
    }
}
