/*
 * Connects a CameraButtonsView to its inflated layout: each required id is looked up under source,
 * cast to its field's type and stored on the target, and five views get debounced click listeners
 * that call the target's handler methods. The views that carry listeners are kept in fields so
 * unbind can detach them; unbind clears everything and may run only once.
 */
package com.milavan.knight.client.uicomponents;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;

public class CameraButtonsView_ViewBinding implements Unbinder {
  private CameraButtonsView target;

  /**
   * These five fields hold the views that received click listeners, one per bound method, kept
   * only so unbind can remove those listeners.
   */
  private View view2131361894;

  private View view2131361893;

  private View view2131361896;

  private View view2131361897;

  private View view2131362180;

  @UiThread
  public CameraButtonsView_ViewBinding(final CameraButtonsView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout and names the field and
    // method from the description string, so a layout that lacks any of these ids fails at bind
    // time.
    view = Utils.findRequiredView(source, R.id.camera_gallery_icon, "field 'gallery' and method 'onGalleryClick'");
    target.gallery = Utils.castView(view, R.id.camera_gallery_icon, "field 'gallery'", ImageView.class);
    view2131361894 = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs on the main
    // thread, so a fast double tap calls onGalleryClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalleryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_capture, "field 'capture' and method 'onCapture'");
    target.capture = Utils.castView(view, R.id.camera_capture, "field 'capture'", LinearLayout.class);
    view2131361893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both real clicks in video mode and the performClick issued by the snapshot-mode touch
        // listener arrive here.
        target.onCapture();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_snapshot, "field 'snapshot' and method 'onSnap'");
    target.snapshot = Utils.castView(view, R.id.camera_snapshot, "field 'snapshot'", ImageView.class);
    view2131361896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSnap();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_video, "field 'video' and method 'onVideo'");
    target.video = Utils.castView(view, R.id.camera_video, "field 'video'", ImageView.class);
    view2131361897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideo();
      }
    });
    // The blinker, timer text and inner button have no click handler, so each is looked up and
    // typed in one step.
    target.blinker = Utils.findRequiredViewAsType(source, R.id.camera_video_blinker, "field 'blinker'", ImageView.class);
    target.recordingTimeText = Utils.findRequiredViewAsType(source, R.id.camera_video_duration, "field 'recordingTimeText'", TextView.class);
    target.cameraInnerButton = Utils.findRequiredViewAsType(source, R.id.camera_inner_button, "field 'cameraInnerButton'", LinearLayout.class);
    // The palettes view has only a click method and no field on the target, so it is found without
    // a cast.
    view = Utils.findRequiredView(source, R.id.palettes, "method 'paletteClick'");
    view2131362180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paletteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraButtonsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gallery = null;
    target.capture = null;
    target.snapshot = null;
    target.video = null;
    target.blinker = null;
    target.recordingTimeText = null;
    target.cameraInnerButton = null;

    // Listeners are removed so these views no longer reference the target after unbinding.
    view2131361894.setOnClickListener(null);
    view2131361894 = null;
    view2131361893.setOnClickListener(null);
    view2131361893 = null;
    view2131361896.setOnClickListener(null);
    view2131361896 = null;
    view2131361897.setOnClickListener(null);
    view2131361897 = null;
    view2131362180.setOnClickListener(null);
    view2131362180 = null;
  }
}
