/*
 * Shows a live YUV420 video stream full-screen and wraps it with touch gestures, a compact control
 * menu and stream statistics. drawFrame copies each frame's three planes into direct buffers,
 * uploads them as luminance textures and draws them on a textured rectangle through EGL on the
 * video SurfaceView. The SurfaceHolder callback creates the EGL core and window surface and
 * records the viewport size, and onStop releases them again. Menu actions become presenter calls,
 * static detection config or device messages sent through the model. The presenter is attached in
 * onResume and dropped in onPause.
 */
package com.milavan.knight.client.ui.display;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.milavan.knight.client.Frame;
import com.milavan.knight.client.R;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.gles.Drawable2d;
import com.milavan.knight.client.gles.EglCore;
import com.milavan.knight.client.gles.GlUtil;
import com.milavan.knight.client.gles.ProjectionMatrix;
import com.milavan.knight.client.gles.Sprite3d;
import com.milavan.knight.client.gles.ViewportScreen;
import com.milavan.knight.client.gles.WindowSurface;
import com.milavan.knight.client.gles.YuvTexture2dProgram;
import com.milavan.knight.client.models.BriefWifiInfo;
import com.milavan.knight.client.models.DeviceStateInfo;
import com.milavan.knight.client.opencv.CVConfig;
import com.milavan.knight.client.opencv.motiondetection.MotionDetectionAlgo;
import com.milavan.knight.client.ui.BaseActivity;
import com.milavan.knight.client.ui.gallerydevice.GalleryDeviceActivity;
import com.milavan.knight.client.uicomponents.CompactMenuDrawer;
import com.milavan.knight.client.uicomponents.Dialogs;
import com.milavan.knight.client.uicomponents.DrawSurfaceView;
import com.milavan.knight.client.uicomponents.TouchSurfaceView;
import com.milavan.knight.client.utils.DirectionUtil;

import java.nio.ByteBuffer;

import javax.inject.Inject;

import org.freedesktop.gstreamer.GStreamer;

import timber.log.Timber;

public class DisplayActivity extends BaseActivity implements DisplayContract.View {
    @Inject
    DisplayContract.Presenter presenter;
    @Inject
    DisplayContract.Model model;
    @BindView(R.id.display_surface_video)
    TouchSurfaceView surfaceVideo;
    @BindView(R.id.display_surface_draw)
    DrawSurfaceView surfaceDraw;
    @BindView(R.id.display_compact_menu)
    CompactMenuDrawer compactMenuDrawer;

    // These can be null when not in use, upon recreation of view they are loaded
    @Nullable
    private Sprite3d videoRect;
    /**
     * Created in surfaceCreated and released and nulled in onStop. Frame uploads and draws return
     * early while it or displayWindowSurface is null.
     */
    private EglCore eglCore;
    private WindowSurface displayWindowSurface;
    private YuvTexture2dProgram videoProgram;
    /**
     * One direct buffer per plane (Y, U, V). They are allocated lazily on the first frame after
     * onStart and sized from that frame, and again for a larger frame.
     */
    private ByteBuffer[] videoYuvBuffers;
    /**
     * Texture names for the Y, U and V planes, starting at 0. Each upload passes the previous name
     * to GlUtil.createImageTexture and keeps the one it returns.
     */
    private int[] videoTextureIds = new int[3];

    // Internal
    private BriefWifiInfo briefWiFiInfo = new BriefWifiInfo();
    /**
     * Holds the surface size recorded in surfaceChanged and the orthographic projection built in
     * setupVideoRect.
     */
    private ViewportScreen displayViewportScreen = new ViewportScreen();
    private Dialogs dialogs;
    /**
     * Reset by startStreaming and onStop, counted up in drawFrame and shown on the info card.
     */
    private long totalFramesReceived = 0;
    /**
     * Set by startStreaming. onInfoRequested measures the stream's life time from it.
     */
    private long startMilliseconds = 0;
    private float liveFpsCount = 0f;
    private float avgFpsCount = 0f;
    private long packetLostCount = 0;
    private long packetReceivedCount = 0;
    private float maxLatencyCount = 0f;
    /**
     * Starts at -1, so until the first updateStreamInfo the gap checked in checkLiveFps always
     * exceeds two seconds and the live fps stays 0.
     */
    private long streamInfoTimestamp = -1;

    /**
     * The protocol and URL travel as extras that onCreate reads back into the model. With
     * FLAG_ACTIVITY_SINGLE_TOP, an instance already on top of the task is reused rather than
     * stacked again.
     */
    public static void startActivity(Context context, String streamingProtocol, String streamingUrl) {
        Intent intent = new Intent(context, DisplayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("streamingProtocol", streamingProtocol);
        intent.putExtra("streamingUrl", streamingUrl);
        context.startActivity(intent);
    }

    private final TouchSurfaceView.OnTouchSurfaceViewListener
            touchSurfaceViewListener = new TouchSurfaceView.OnTouchSurfaceViewListener() {

        @Override
        public void onSingleClick() {
            compactMenuDrawer.toggleDrawer();
        }

        // Puts back the transform that setupVideoRect applies: no translation, no rotation, and Y
        // mirrored by the -1 scale. Any pinch zoom is discarded.
        @Override
        public void onDoubleTap() {
            if (videoRect != null) {
                videoRect.resetModelViewMatrix();
                videoRect.transform(new Sprite3d.Transformer().reset()
                        .translate(0f, 0f, 0f)
                        .rotateAroundZ(0)
                        .scale(1f, -1f, 1f)
                        .build());
            }
        }

        // Unlike onDoubleTap, nothing is reset here. The factor is applied as an X/Y scale
        // factor and Z stays at 1.
        @Override
        public void onPinchZoom(float factor) {
            if (videoRect != null)
                videoRect.transform(new Sprite3d.Transformer()
                        .scale(factor, factor, 1f)
                        .build());
        }

        // Scrolling has no effect on the video.
        @Override
        public void onScroll(DirectionUtil direction, boolean isMoving) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No fragments are restored: the settings drawer's pages can't be made without the drawer
        // and its views, and the drawer makes them anew when the settings are opened.
        super.onCreate(null);
        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }

        setContentView(R.layout.activity_display);
        ButterKnife.bind(this);

        // GStreamer must be initialised before presenter.init runs. A failure ends the activity
        // with a RuntimeException.
        try {
            GStreamer.init(this);
        } catch (Exception e) {
            throw new RuntimeException("Unable to start Gstreamer");
        }

        dialogs = new Dialogs(this);
        surfaceVideo.setTouchSurfaceViewListener(touchSurfaceViewListener);
        // The callback drives EGL setup, so no frame can be drawn until the surface exists.
        surfaceVideo.getHolder().addCallback(callback);
        // The overlay surface is translucent and layered above the video surface, so what
        // DrawSurfaceView paints shows over the video.
        surfaceDraw.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        surfaceDraw.setZOrderMediaOverlay(true);

        // The model needs protocol and URL before it is handed to the presenter and before init.
        model.setStreamingProtocol(getIntent().getStringExtra("streamingProtocol"));
        model.setStreamingUrl(getIntent().getStringExtra("streamingUrl"));

        presenter.setModel(model);
        compactMenuDrawer.setCompactMenuListener(compactMenuListener, surfaceVideo);

        presenter.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with dropView in onPause, so the presenter holds this view only while the activity
        // is in the foreground.
        presenter.takeView(this);
        hideStatusBar();
    }

    @Override
    public void setWifiInfo(BriefWifiInfo briefWiFiInfo) {
        this.briefWiFiInfo = briefWiFiInfo;
    }

    @Override
    public void streamingStopped() {
        // The dialog can't be cancelled, so its Close button is the only way out, and it ends the
        // activity.
        new MaterialDialog.Builder(this)
                .title("Alert!")
                .content("Streaming is stopped by the Harrow Lumen")
                .cancelable(false)
                .positiveText(R.string.close)
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    DisplayActivity.this.finish();
                }).build().show();
    }

    @Override
    protected void onPause() {
        presenter.dropView();
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh array with no buffers each time the activity starts. onStop sets it back to
        // null.
        videoYuvBuffers = new ByteBuffer[3];
    }

    @Override
    protected void onStop() {
        startMilliseconds = 0;
        totalFramesReceived = 0;

        // The window surface is released before the EGL core it was made with.
        if (displayWindowSurface != null) {
            displayWindowSurface.release();
            displayWindowSurface = null;
        }

        // Dropping the rectangle makes drawFrame rebuild it, with a new projection and program, on
        // the next frame.
        if (videoRect != null) {
            videoRect = null;
        }

        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
        videoYuvBuffers = null;
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Collapse menu if expanded
        if (compactMenuDrawer.onBackPressed()) {
            return;
        }

        // Close menu drawer if visible
        if (compactMenuDrawer.isMenuVisible()) {
            compactMenuDrawer.toggleDrawer();
        } else if (compactMenuDrawer.isRecordingActive()) {
            Toast.makeText(this, "Please stop recording before going back to menu", Toast.LENGTH_SHORT).show();
        } else {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        dialogs.showStopStreamingDialog(bundle -> finish());
    }

    @Override
    public void startStreaming(String streamingProtocol, String streamingUrl) {
        compactMenuDrawer.closeDrawer();
        startMilliseconds = System.currentTimeMillis();
        totalFramesReceived = 0;
    }

    @Override
    public void updateStreamInfo(int packetLost,
                                 int packetReceived,
                                 long maxLatency,
                                 float avgFpsCount,
                                 float liveFpsCount) {
        this.streamInfoTimestamp = System.currentTimeMillis();
        this.liveFpsCount = liveFpsCount;
        this.packetLostCount = packetLost;
        this.packetReceivedCount = packetReceived;
        // The latency is divided by 1,000,000,000, so 1,500,000,000 is stored as 1.5.
        this.maxLatencyCount = (float) maxLatency / 1_000_000_000;
        this.avgFpsCount = avgFpsCount;
        // The buffering indicator is updated only when stream info arrives.
        updateBufferingStatus();
    }

    @Override
    public void drawFrame(Frame frame) {
        // Built lazily on the first frame after start or after surfaceChanged, once the window
        // surface exists, so the projection matches the current viewport and frame size.
        if (videoRect == null && displayWindowSurface != null) {
            setupVideoRect(frame.getWidth(), frame.getHeight());
        }

        ++totalFramesReceived;
        displayToSurfaceView(frame.getData(), frame.getWidth(), frame.getHeight());
    }

    /**
     * The projection spans the frame's height exactly and widens to the viewport's aspect ratio.
     * For a 1920x1080 viewport (ratio 1.778) and a 1280x720 frame, halfHeight is 360 and halfWidth
     * 640, so the frame fills the screen. A 640x480 frame gets halfHeight 240 and halfWidth about
     * 426.7, which leaves bands at the sides.
     */
    private void setupVideoRect(int videoWidth, int videoHeight) {
        float viewportRatio = (float) displayViewportScreen.getViewportWidth() / displayViewportScreen.getViewportHeight();
        float halfHeight = videoHeight / 2;
        float halfWidth = halfHeight * viewportRatio;
        ProjectionMatrix projectionMatrix = new ProjectionMatrix(
                ProjectionMatrix.TYPE.ORTHO,
                -halfWidth, halfWidth,
                -halfHeight, halfHeight,
                -1, 1);
        // update viewport screen
        displayViewportScreen.setProjectionMatrix(projectionMatrix);

        // build video rectangle
        videoRect = new Sprite3d(new Drawable2d(videoWidth, videoHeight));

        // update opengl es
        displayWindowSurface.makeCurrent();
        // Made after makeCurrent so its GL objects belong to the window surface's context.
        videoProgram = new YuvTexture2dProgram();
        videoRect.transform(new Sprite3d.Transformer().reset()
                .translate(0f, 0f, 0f)
                .rotateAroundZ(0)
                .scale(1f, -1f, 1f)
                .build());
    }

    // draw frame into display surface
    private void displayToSurfaceView(byte[] image420, int width, int height) {
        if (eglCore == null || displayWindowSurface == null) return;

        int size = width * height;
        // size/4 must be exact to give the chroma plane length. For example, 6x3 = 18 is rejected.
        if (size % 4 != 0) {
            throw new RuntimeException("w*h has to be divisible by 4 if you're receiving YUV420");
        }

        // update buffers
        if (videoYuvBuffers[0] == null || videoYuvBuffers[0].capacity() < size) {
            videoYuvBuffers[0] = ByteBuffer.allocateDirect(size);
        }

        if (videoYuvBuffers[1] == null || videoYuvBuffers[1].capacity() < size / 4) {
            videoYuvBuffers[1] = ByteBuffer.allocateDirect(size / 4);
        }

        if (videoYuvBuffers[2] == null || videoYuvBuffers[2].capacity() < size / 4) {
            videoYuvBuffers[2] = ByteBuffer.allocateDirect(size / 4);
        }

        // put advances the position, and position(0) rewinds it so the texture upload reads from
        // the first byte.
        videoYuvBuffers[0].put(image420, 0, size);
        videoYuvBuffers[0].position(0);

        videoYuvBuffers[1].put(image420, size, size / 4);
        videoYuvBuffers[1].position(0);

        videoYuvBuffers[2].put(image420, size * 5 / 4, size / 4);
        videoYuvBuffers[2].position(0);

        // The textures must be uploaded into the same context that draws them.
        displayWindowSurface.makeCurrent();

        // update textures
        videoTextureIds[0] = GlUtil.createImageTexture(
                videoYuvBuffers[0], width, height, GLES20.GL_LUMINANCE, videoTextureIds[0]);

        // The chroma planes are half the width and half the height of the luma plane.
        videoTextureIds[1] = GlUtil.createImageTexture(
                videoYuvBuffers[1], width / 2, height / 2, GLES20.GL_LUMINANCE, videoTextureIds[1]);

        videoTextureIds[2] = GlUtil.createImageTexture(
                videoYuvBuffers[2], width / 2, height / 2, GLES20.GL_LUMINANCE, videoTextureIds[2]);

        drawFrameToSurfaceView();
    }


    /**
     * Sets the viewport from the stored surface size, clears, draws the rectangle with the
     * projection and the identity matrix, and swapBuffers presents the result. If no rectangle
     * exists yet, the frame stays cleared.
     */
    private void drawFrameToSurfaceView() {
        if ((eglCore == null) || displayWindowSurface == null) {
            Timber.d("drawFrameToSurfaceView: shutdown");
            return;
        }

        displayWindowSurface.makeCurrent();
        GLES20.glViewport(0, 0,
                displayViewportScreen.getViewportWidth(),
                displayViewportScreen.getViewportHeight());
        videoProgram.clear();

        if (videoRect != null) {
            videoRect.setTextureId(videoTextureIds);
            videoRect.draw(videoProgram,
                    displayViewportScreen.getProjectionMatrix().getMatrix(),
                    GlUtil.IDENTITY_MATRIX);
        }

        displayWindowSurface.swapBuffers();
    }

    @Override
    public void checkLiveFps() {
        // No stream info within the last two seconds means the stream has stalled
        if (System.currentTimeMillis() - streamInfoTimestamp > 2000) {
            liveFpsCount = 0f;
        }
    }

    private final SurfaceHolder.Callback callback =
            new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // Each new surface gets its own EGL core and window surface, made current at
                    // once.
                    eglCore = new EglCore(null, 1);
                    displayWindowSurface = new WindowSurface(eglCore, holder.getSurface(), false);
                    displayWindowSurface.makeCurrent();
                    Timber.d("Surface wh " + displayWindowSurface.getWidth() +
                            " " + displayWindowSurface.getHeight());
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder,
                                           int format,
                                           int width,
                                           int height) {
                    // Dropping videoRect here makes the next drawFrame rebuild the projection for
                    // the new aspect ratio.
                    displayViewportScreen.setViewportWidth(width);
                    displayViewportScreen.setViewportHeight(height);
                    videoRect = null;
                }

                // Nothing is released here; onStop does that.
                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                }
            };

    private CompactMenuDrawer.CompactMenuListener compactMenuListener = new CompactMenuDrawer.CompactMenuListener() {

        @Override
        public void navigationClicked() {

        }

        // The flash is shown at once and does not wait for the presenter's snapshot.
        @Override
        public void onSnapshotRequested() {
            presenter.takeSnapShot();
            compactMenuDrawer.showScreenFlash();
        }

        @Override
        public void onVideoRecordStopRequested() {
            // An empty path is passed to the presenter.
            stopVideoRecording("");
        }

        @Override
        public void onVideoRecordStartRequested() {
            presenter.startRecording();
        }

        @Override
        public void onInfoRequested() {
            // The life time is in milliseconds since startStreaming. Bitrate comes from the
            // DeviceStateInfo singleton, and the encoding is fixed text.
            long lifeTime = (System.currentTimeMillis() - startMilliseconds);

            compactMenuDrawer.getInfoCard().setBitRate(String.valueOf(DeviceStateInfo.getDeviceState().getCurrentBitrate()) + " kbps");
            compactMenuDrawer.getInfoCard().setEncoding("H.264");
            compactMenuDrawer.getInfoCard().setFps(liveFpsCount);
            compactMenuDrawer.getInfoCard().setFramesReceived(totalFramesReceived);
            compactMenuDrawer.getInfoCard().setLifeTime(lifeTime);
            compactMenuDrawer.getInfoCard().setWifi(briefWiFiInfo);
            compactMenuDrawer.getInfoCard().setPacketLost(packetLostCount);
            compactMenuDrawer.getInfoCard().setPacketReceived(packetReceivedCount);
            compactMenuDrawer.getInfoCard().setMaxLatency(maxLatencyCount);
        }

        @Override
        public void onGalleryRequested() {
            startActivity(new Intent(DisplayActivity.this, GalleryDeviceActivity.class));
        }

        // Each value is cast to Integer. The cases listed are handled on this device, and any
        // other setting goes to the remote device through model.sendMessage.
        @Override
        public void onSettingChanged(int setting, Object value) {
            float confidence;
            Integer sizeOfFace, sensitivity, area, latency;
            switch (Id.Command.get(setting)) {
                case CONFIDENCE:
                    // The value is a percentage: 50 gives 0.5, and 0 is stored as 0.1. The 0.95
                    // cutoff is checked on the value before that floor. At 95 or above, face
                    // detection is switched off and the overlay cleared.
                    confidence = (float) ((Integer) value) / 100;
                    CVConfig.confidence = (confidence == 0f) ? 0.1f : confidence;
                    if (confidence >= 0.95) {
                        presenter.setFaceDetectionEnabled(false);
                        surfaceDraw.clearScreen();
                    } else {
                        presenter.setFaceDetectionEnabled(true);
                    }
                    break;
                case RESIZE_FACTOR:
                    CVConfig.resizeFactor = 0.5f;
                    break;
                case SIZE_OF_FACE:
                    sizeOfFace = (Integer) value;
                    if (sizeOfFace == 0)
                        CVConfig.scaleFactor = 1.2f;
                    else
                        CVConfig.scaleFactor = 1.2f;
                    break;
                case SENSITIVITY:
                    sensitivity = (Integer) value;
                    // The algorithm receives the sensitivity even when it is 0. A value of 0 then
                    // switches motion detection off and clears the overlay.
                    MotionDetectionAlgo.setSensitivity(sensitivity);
                    if (sensitivity == 0) {
                        presenter.setMotionDetectionEnabled(false);
                        surfaceDraw.clearScreen();
                    } else {
                        presenter.setMotionDetectionEnabled(true);
                    }
                    break;
                case MAX_AREA:
                    area = (Integer) value;
                    MotionDetectionAlgo.setArea(area);
                    break;
                case MAX_LATENCY:
                    float newLatency;
                    latency = (Integer) value;
                    // The value is in tenths, so 25 becomes 2.5.
                    newLatency = latency / 10.0f;
                    changeLatency(newLatency);
                    break;
                default:
                    model.sendMessage(setting, value);
                    break;
            }
        }
    };

    private void stopVideoRecording(String filePath) {
        presenter.stopRecording(filePath);
        // The success snackbar is shown right after the stop request, not after the presenter
        // confirms.
        Snackbar bar = Snackbar.make(compactMenuDrawer, R.string.video_success, Snackbar.LENGTH_SHORT);
        bar.show();
    }

    private void updateBufferingStatus() {
        // For example, 10.5 fps shows the buffering bar and 11.0 hides it.
        if (liveFpsCount < 11) {
            compactMenuDrawer.showProgressBarBuffer();
        } else {
            compactMenuDrawer.hideProgressBarBuffer();
        }
    }

    public void changeLatency(float latency) {
        Timber.d("changeLatency() called with: latency = [" + latency + "]");
        presenter.nativeChangeLatency(latency);
    }

}
