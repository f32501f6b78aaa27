/*
 * Connects an ArrowedVerticalSeekBar to its inflated children. It looks up the label and the inner
 * bar by id, stores them in the target's fields, and wires the up and down buttons to the target's
 * up and down methods. unbind undoes all of this and may run only once.
 */
package com.milavan.knight.client.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;

public class ArrowedVerticalSeekBar_ViewBinding implements Unbinder {
  private ArrowedVerticalSeekBar target;

  private View view2131361876;

  private View view2131361871;

  @UiThread
  public ArrowedVerticalSeekBar_ViewBinding(final ArrowedVerticalSeekBar target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent or has the wrong type, naming the field or
    // method in the message.
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.vertical_seekbar, "field 'seekBar'", VerticalSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_up, "method 'up'");
    view2131361876 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.up(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_down, "method 'down'");
    view2131361871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.down(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrowedVerticalSeekBar target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
    target.seekBar = null;

    // Removing the click listeners drops the buttons' references to the target.
    view2131361876.setOnClickListener(null);
    view2131361876 = null;
    view2131361871.setOnClickListener(null);
    view2131361871 = null;
  }
}
