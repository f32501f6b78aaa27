/*
 * Binds the fragment's RecyclerView and empty-state layout from the inflated root view, and throws
 * if either required view is absent or of another type. unbind sets both fields and its own target
 * to null, so the fragment then sees null for them and a second unbind throws
 * IllegalStateException.
 */
package com.milavan.knight.client.ui.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;

public class GalleryFragment_ViewBinding implements Unbinder {
  private GalleryFragment target;

  @UiThread
  public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
