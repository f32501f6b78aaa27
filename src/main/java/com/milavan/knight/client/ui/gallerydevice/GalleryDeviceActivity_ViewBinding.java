/*
 * Looks up the activity's toolbar, list and empty-state views by id in a source view and stores
 * them in its fields, then clears them again on unbind.
 */
package com.milavan.knight.client.ui.gallerydevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;

public class GalleryDeviceActivity_ViewBinding implements Unbinder {
  private GalleryDeviceActivity target;

  @UiThread
  public GalleryDeviceActivity_ViewBinding(GalleryDeviceActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or belongs to a view of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.gallery_toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gallery_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryDeviceActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
