/*
 * Looks up the slide's three views in an inflated layout, assigns them to the fragment's fields,
 * and clears them again on unbind. Binding throws if an id is missing or has the wrong view type,
 * and unbind may run only once.
 */
package com.milavan.knight.client.ui.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;

public class PermissionSlideFragment_ViewBinding implements Unbinder {
  private PermissionSlideFragment target;

  @UiThread
  public PermissionSlideFragment_ViewBinding(PermissionSlideFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionSlideFragment target = this.target;
    // A second unbind fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the fragment's setters skip view updates once the view is gone.
    target.tvTitle = null;
    target.tvDescription = null;
    target.img = null;
  }
}
