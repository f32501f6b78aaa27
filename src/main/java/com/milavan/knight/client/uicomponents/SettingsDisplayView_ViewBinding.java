/*
 * Finds every bound view of a SettingsDisplayView inside a given view, stores each in its field,
 * and routes gallery-button clicks to onBtnDisplayGalleryClick. unbind nulls all those fields and
 * removes the click listener, and a second call throws.
 */
package com.milavan.knight.client.uicomponents;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;

public class SettingsDisplayView_ViewBinding implements Unbinder {
  private SettingsDisplayView target;

  /**
   * Kept so unbind can detach the click listener set in the constructor.
   */
  private View btnGalleryView;

  @UiThread
  public SettingsDisplayView_ViewBinding(SettingsDisplayView target, View view) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view
    // has the wrong type, so a layout missing any of these ids fails at bind time.
    target.tvFps = Utils.findRequiredViewAsType(view, R.id.display_fps, "field 'tvFps'", TextView.class);
    target.tvFrames = Utils.findRequiredViewAsType(view, R.id.display_frames, "field 'tvFrames'", TextView.class);
    target.tvUptime = Utils.findRequiredViewAsType(view, R.id.display_uptime, "field 'tvUptime'", TextView.class);
    target.tvDataRecvd = Utils.findRequiredViewAsType(view, R.id.display_data_recvd, "field 'tvDataRecvd'", TextView.class);
    target.itemBrightness = Utils.findRequiredViewAsType(view, R.id.brightness, "field 'itemBrightness'", SettingsItemView.class);
    target.itemContrast = Utils.findRequiredViewAsType(view, R.id.contrast, "field 'itemContrast'", SettingsItemView.class);
    target.itemZoom = Utils.findRequiredViewAsType(view, R.id.zoom, "field 'itemZoom'", SettingsItemView.class);
    target.itemFaceDetection = Utils.findRequiredViewAsType(view, R.id.face_detection, "field 'itemFaceDetection'", SettingsItemView.class);
    target.scaleFactor = Utils.findRequiredViewAsType(view, R.id.scale_factor, "field 'scaleFactor'", SeekBar.class);
    target.confidence = Utils.findRequiredViewAsType(view, R.id.confidence, "field 'confidence'", SeekBar.class);
    target.minDetections = Utils.findRequiredViewAsType(view, R.id.min_detections, "field 'minDetections'", SeekBar.class);
    target.resizeFactor = Utils.findRequiredViewAsType(view, R.id.resize_factor, "field 'resizeFactor'", SeekBar.class);
    // The gallery button is found once and used both as a field and as the click source, which is
    // why the message names the field and the method.
    View galleryButton = Utils.findRequiredView(view, R.id.display_btn_gallery, "field 'btnGallery' and method 'onBtnDisplayGalleryClick'");
    // castView checks that the view found is a Button before storing it.
    target.btnGallery = Utils.castView(galleryButton, R.id.display_btn_gallery, "field 'btnGallery'", Button.class);
    btnGalleryView = galleryButton;
    // The debouncing listener drops repeat clicks until the main thread next runs.
    btnGalleryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Delegates to the view's method, which itself does nothing when no listener is set.
        target.onBtnDisplayGalleryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsDisplayView target = this.target;
    // Guards against a second unbind, since target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the view's references to the bound children, and any later setter
    // call on the view would then hit a null field.
    target.tvFps = null;
    target.tvFrames = null;
    target.tvUptime = null;
    target.tvDataRecvd = null;
    target.itemBrightness = null;
    target.itemContrast = null;
    target.itemZoom = null;
    target.itemFaceDetection = null;
    target.scaleFactor = null;
    target.confidence = null;
    target.minDetections = null;
    target.resizeFactor = null;
    target.btnGallery = null;

    // The anonymous listener captures target, so removing it drops the button's hold on the
    // settings view.
    btnGalleryView.setOnClickListener(null);
    btnGalleryView = null;
  }
}
