/*
 * Binds BatteryView's icon and text fields to views found by id under the given source, and unbind
 * sets them back to null.
 */
package com.milavan.knight.client.uicomponents;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;

public class BatteryView_ViewBinding implements Unbinder {
  private BatteryView target;

  @UiThread
  public BatteryView_ViewBinding(BatteryView target, View source) {
    this.target = target;

    // Both lookups fail at once if the inflated layout lacks the id or holds another view type
    // there.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    BatteryView target = this.target;
    // A second unbind throws, because the first call clears target first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
