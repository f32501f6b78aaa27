/*
 * Looks up SettingsDrawer's views by id under the given source view, stores them in its fields,
 * and wires the back button to backClicked. unbind undoes all of this. Each lookup throws if the
 * id is missing or the view has a different type, and the message names the field.
 */
package com.milavan.knight.client.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;
import com.milavan.knight.client.widgets.ArrowedVerticalSeekBar;

public class SettingsDrawer_ViewBinding implements Unbinder {
  private SettingsDrawer target;

  /**
   * The back button is kept so that unbind can detach its click listener.
   */
  private View ivBackView;

  @UiThread
  public SettingsDrawer_ViewBinding(SettingsDrawer target, View source) {
    this.target = target;

    target.clRootLayout = Utils.findRequiredViewAsType(source, R.id.settings_root_layout, "field 'clRootLayout'", ViewGroup.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", ArrowedVerticalSeekBar.class);
    target.seekArcLabel = Utils.findRequiredViewAsType(source, R.id.textView, "field 'seekArcLabel'", TextView.class);
    // A single lookup serves both the field and the click handler, which is why the description
    // names both.
    View view = Utils.findRequiredView(source, R.id.btnBack, "field 'ivBack' and method 'backClicked'");
    target.ivBack = Utils.castView(view, R.id.btnBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener filters out rapid repeated clicks, so a double tap does not run
    // backClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    target.rlSettings = Utils.findRequiredViewAsType(source, R.id.rlSettings, "field 'rlSettings'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsDrawer target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRootLayout = null;
    target.pager = null;
    target.recyclerView = null;
    target.seekBar = null;
    target.seekArcLabel = null;
    target.ivBack = null;
    target.rlSettings = null;

    // Removing the listener drops the anonymous class's hold on target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
