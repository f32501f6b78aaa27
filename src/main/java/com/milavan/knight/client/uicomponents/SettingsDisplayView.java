/*
 * A scrolling settings panel that shows stream statistics (fps, frame count, uptime) as bracketed
 * text, exposes its settings rows to callers, and forwards gallery-button clicks to an optional
 * listener. Its fields stay null until a binding fills them, and every setter and getter here uses
 * those fields directly.
 */
package com.milavan.knight.client.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milavan.knight.client.R;

public class SettingsDisplayView extends ScrollView {

    private static final String TAG = "SettingsDisplayView";

    @BindView(R.id.display_fps) TextView tvFps;
    @BindView(R.id.display_frames) TextView tvFrames;
    @BindView(R.id.display_uptime) TextView tvUptime;

    @BindView(R.id.display_data_recvd) TextView tvDataRecvd;

    @BindView(R.id.brightness) SettingsItemView itemBrightness;
    @BindView(R.id.contrast) SettingsItemView itemContrast;
    @BindView(R.id.zoom) SettingsItemView itemZoom;
    @BindView(R.id.face_detection) SettingsItemView itemFaceDetection;

    @BindView(R.id.scale_factor) SeekBar scaleFactor;
    @BindView(R.id.confidence) SeekBar confidence;
    @BindView(R.id.min_detections) SeekBar minDetections;
    @BindView(R.id.resize_factor) SeekBar resizeFactor;

    @BindView(R.id.display_btn_gallery) Button btnGallery;

    /**
     * May stay null, and gallery clicks are then ignored.
     */
    private OnDisplayViewSettingsChanged listener;

    public SettingsDisplayView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    //Public API
    public SettingsItemView getItemBrightness() { return itemBrightness; }
    public SettingsItemView getItemContrast() { return itemContrast; }
    public SettingsItemView getItemZoom() { return itemZoom; }
    public SettingsItemView getItemFaceDetection() { return itemFaceDetection; }

    public void setOnDisplayViewSettingsChanged(OnDisplayViewSettingsChanged listener)
    {
        this.listener = listener;
    }

    @OnClick(R.id.display_btn_gallery)
    public void onBtnDisplayGalleryClick()
    {
        if(listener != null)
        {
            listener.openGallery();
        }
    }

    public void setFps(double fps)
    {
        // Uses the default locale with two decimals. For example, 29.974 gives "[29.97] fps" where
        // the decimal mark is a dot.
        String fpsStr = "["+String.format("%.2f",fps)+"] fps";
        tvFps.setText(fpsStr);
    }

    public void setTotalFrames(long totalFrames)
    {
        // For example, 1200 gives "[1200] frames".
        String tFrames = "["+totalFrames+"] frames";
        tvFrames.setText(tFrames);
    }

    public void setUpTime(long upTime)
    {
        // The value is shown raw in brackets with no unit or formatting.
        String uptime = "["+upTime+"]";
        tvUptime.setText(uptime);
    }

    public void setZoomText(double zoom)
    {
        // zoom is a fraction scaled to percent, so 1.5 gives "150.00%".
        String zoomStr = String.format("%.2f", zoom*100)+"%";
        itemZoom.setTextContent(zoomStr);
        itemZoom.refreshView();
    }

    /**
     * Callback for the gallery button, set through setOnDisplayViewSettingsChanged.
     */
    public interface OnDisplayViewSettingsChanged{

        void openGallery();
    }
}
