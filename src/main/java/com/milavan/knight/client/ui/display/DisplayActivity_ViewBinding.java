/*
 * Finds the activity's video surface, overlay surface and menu drawer by id in a given root view
 * and assigns them to its fields. A missing view or one of the wrong type makes the lookup fail.
 * unbind clears the fields and may run only once.
 */
package com.milavan.knight.client.ui.display;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;
import com.milavan.knight.client.uicomponents.CompactMenuDrawer;
import com.milavan.knight.client.uicomponents.DrawSurfaceView;
import com.milavan.knight.client.uicomponents.TouchSurfaceView;

public class DisplayActivity_ViewBinding implements Unbinder {
  private DisplayActivity target;

  @UiThread
  public DisplayActivity_ViewBinding(DisplayActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the lookup fails.
    target.surfaceVideo = Utils.findRequiredViewAsType(source, R.id.display_surface_video, "field 'surfaceVideo'", TouchSurfaceView.class);
    target.surfaceDraw = Utils.findRequiredViewAsType(source, R.id.display_surface_draw, "field 'surfaceDraw'", DrawSurfaceView.class);
    target.compactMenuDrawer = Utils.findRequiredViewAsType(source, R.id.display_compact_menu, "field 'compactMenuDrawer'", CompactMenuDrawer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceVideo = null;
    target.surfaceDraw = null;
    target.compactMenuDrawer = null;
  }
}
