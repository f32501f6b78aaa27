/*
 * Connects a CompactMenuDrawer to its inflated layout: six required views are looked up by id and
 * stored on the target's fields, and the settings, navigation and info views get debounced click
 * listeners that call settingsClicked, navigationClicked and infoClick. unbind may run once; it
 * clears those fields and detaches the three listeners.
 */
package com.milavan.knight.client.uicomponents;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;

public class CompactMenuDrawer_ViewBinding implements Unbinder {
  private CompactMenuDrawer target;

  /**
   * Kept only so unbind can remove the click listeners from these three views.
   */
  private View view2131362252;

  private View view2131362034;

  private View view2131362130;

  @UiThread
  public CompactMenuDrawer_ViewBinding(final CompactMenuDrawer target, View source) {
    this.target = target;

    View view;
    target.rlRootLayout = Utils.findRequiredViewAsType(source, R.id.menu_parent, "field 'rlRootLayout'", RelativeLayout.class);
    target.llTopDrawer = Utils.findRequiredViewAsType(source, R.id.top_drawer, "field 'llTopDrawer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.settings, "field 'ivSettings' and method 'settingsClicked'");
    target.ivSettings = Utils.castView(view, R.id.settings, "field 'ivSettings'", ImageView.class);
    view2131362252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingsClicked();
      }
    });
    // Typed lookups fail at bind time if the id is missing or the view is not an InfoCardView or
    // CameraButtonsView, so the layout must use these custom views.
    target.infoCardView = Utils.findRequiredViewAsType(source, R.id.menu_info_card, "field 'infoCardView'", InfoCardView.class);
    target.llRightDrawer = Utils.findRequiredViewAsType(source, R.id.rightDrawer, "field 'llRightDrawer'", CameraButtonsView.class);
    target.progressBarBuffer = Utils.findRequiredViewAsType(source, R.id.progressBar_buffer, "field 'progressBarBuffer'", ProgressBar.class);
    // ic_nav and menu_info have only click methods and no field on the target.
    view = Utils.findRequiredView(source, R.id.ic_nav, "method 'navigationClicked'");
    view2131362034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_info, "method 'infoClick'");
    view2131362130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompactMenuDrawer target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // paletteDrawerView, settingsDrawer and webUserRepository are not bound here, so unbind leaves
    // them as they are.
    target.rlRootLayout = null;
    target.llTopDrawer = null;
    target.ivSettings = null;
    target.infoCardView = null;
    target.llRightDrawer = null;
    target.progressBarBuffer = null;

    view2131362252.setOnClickListener(null);
    view2131362252 = null;
    view2131362034.setOnClickListener(null);
    view2131362034 = null;
    view2131362130.setOnClickListener(null);
    view2131362130 = null;
  }
}
