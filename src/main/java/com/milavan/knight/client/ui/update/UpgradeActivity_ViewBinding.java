/*
 * Binds UpgradeActivity's toolbar, version labels, progress bar, status text, check button and
 * coordinator layout from a layout, and wires the check button to onUpgradeCheckClicked. unbind
 * reverses this by nulling each field and removing the click listener, and it throws if called
 * twice.
 */
package com.milavan.knight.client.ui.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;

public class UpgradeActivity_ViewBinding implements Unbinder {
  private UpgradeActivity target;

  /**
   * Holds the check button so unbind can still remove its click listener after the target's field
   * is cleared.
   */
  private View view2131361861;

  @UiThread
  public UpgradeActivity_ViewBinding(final UpgradeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvClientVersion = Utils.findRequiredViewAsType(source, R.id.clientVersion, "field 'tvClientVersion'", TextView.class);
    target.tvCameraVersion = Utils.findRequiredViewAsType(source, R.id.cameraVersion, "field 'tvCameraVersion'", TextView.class);
    target.tvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.firmwareVersion, "field 'tvFirmwareVersion'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    // Looked up as a plain View first because it serves both the field and the click handler, then
    // cast to FloatingActionButton for the field.
    view = Utils.findRequiredView(source, R.id.btnCheck, "field 'btnCheckUpgrade' and method 'onUpgradeCheckClicked'");
    target.btnCheckUpgrade = Utils.castView(view, R.id.btnCheck, "field 'btnCheckUpgrade'", FloatingActionButton.class);
    view2131361861 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap starts only one
    // update check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpgradeCheckClicked();
      }
    });
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeActivity target = this.target;
    // A second unbind fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvClientVersion = null;
    target.tvCameraVersion = null;
    target.tvFirmwareVersion = null;
    target.progressBar = null;
    target.tvStatus = null;
    target.btnCheckUpgrade = null;
    target.coordinatorLayout = null;

    // Removing the listener stops the button from keeping a reference to the activity through the
    // listener.
    view2131361861.setOnClickListener(null);
    view2131361861 = null;
  }
}
