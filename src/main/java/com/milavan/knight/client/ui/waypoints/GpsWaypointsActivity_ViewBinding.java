/*
 * Connects the activity to its inflated layout: the constructor looks up eight views by id, stores
 * them in the activity's fields and gives five of them click listeners that call the matching
 * activity methods. Each clickable view is also kept in a field of its own so that unbind can
 * remove its listener. unbind reverses all of this and may run only once. A lookup fails with an
 * exception when a view is missing or has another type, so a layout that does not match the
 * activity shows up at bind time.
 */
package com.milavan.knight.client.ui.waypoints;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;

public class GpsWaypointsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind.
   */
  private GpsWaypointsActivity target;

  private View view2131362318;

  private View view2131362355;

  private View view2131362353;

  private View view2131361946;

  private View view2131361944;

  @UiThread
  public GpsWaypointsActivity_ViewBinding(final GpsWaypointsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gpsToggleLayout = Utils.findRequiredViewAsType(source, R.id.gpsToggleLayout, "field 'gpsToggleLayout'", RelativeLayout.class);
    // One lookup serves both the field and the listener, and its description names both, so an
    // error for a missing view points at each use.
    view = Utils.findRequiredView(source, R.id.toogleGpsSwitch, "field 'toggleGpsSwitch' and method 'toggleSwitch'");
    target.toggleGpsSwitch = Utils.castView(view, R.id.toogleGpsSwitch, "field 'toggleGpsSwitch'", Switch.class);
    view2131362318 = view;
    // DebouncingOnClickListener filters out a quick repeated click, so one tap on the switch leads
    // to one TOGGLE_GPS request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to the type the handler takes, here Switch, before the
        // call.
        target.toggleSwitch(Utils.castParam(p0, "doClick", 0, "toggleSwitch", 0, Switch.class));
      }
    });
    // The sub-text view is only stored; it gets no click handler.
    target.toggleGpsSubTextView = Utils.findRequiredViewAsType(source, R.id.toogleGpsSubTextView, "field 'toggleGpsSubTextView'", TextView.class);
    // The row and the button each get their own listener, though both handlers open the same list
    // screen.
    view = Utils.findRequiredView(source, R.id.viewWaypointsLayout, "field 'viewWaypointsLayout' and method 'openWaypointsListActivity'");
    target.viewWaypointsLayout = Utils.castView(view, R.id.viewWaypointsLayout, "field 'viewWaypointsLayout'", RelativeLayout.class);
    view2131362355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openWaypointsListActivity(Utils.castParam(p0, "doClick", 0, "openWaypointsListActivity", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.viewWaypointBtn, "field 'viewWaypointBtn' and method 'viewWaypointsBtnClicked'");
    target.viewWaypointBtn = Utils.castView(view, R.id.viewWaypointBtn, "field 'viewWaypointBtn'", Button.class);
    view2131362353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewWaypointsBtnClicked(Utils.castParam(p0, "doClick", 0, "viewWaypointsBtnClicked", 0, Button.class));
      }
    });
    // Same pattern for the two create entries; both handlers lead to the activity's network check.
    view = Utils.findRequiredView(source, R.id.createWaypointsLayout, "field 'createWaypointsLayout' and method 'createWaypointsLayoutClicked'");
    target.createWaypointsLayout = Utils.castView(view, R.id.createWaypointsLayout, "field 'createWaypointsLayout'", RelativeLayout.class);
    view2131361946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createWaypointsLayoutClicked(Utils.castParam(p0, "doClick", 0, "createWaypointsLayoutClicked", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.createWaypointBtn, "field 'createWaypointBtn' and method 'createWaypointsBtnClicked'");
    target.createWaypointBtn = Utils.castView(view, R.id.createWaypointBtn, "field 'createWaypointBtn'", Button.class);
    view2131361944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createWaypointsBtnClicked(Utils.castParam(p0, "doClick", 0, "createWaypointsBtnClicked", 0, Button.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GpsWaypointsActivity target = this.target;
    // target is nulled before anything else is cleared, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.toolbar = null;
    target.gpsToggleLayout = null;
    target.toggleGpsSwitch = null;
    target.toggleGpsSubTextView = null;
    target.viewWaypointsLayout = null;
    target.viewWaypointBtn = null;
    target.createWaypointsLayout = null;
    target.createWaypointBtn = null;

    // Each listener is an anonymous class holding target, so it is removed from its view before
    // the view reference is dropped.
    view2131362318.setOnClickListener(null);
    view2131362318 = null;
    view2131362355.setOnClickListener(null);
    view2131362355 = null;
    view2131362353.setOnClickListener(null);
    view2131362353 = null;
    view2131361946.setOnClickListener(null);
    view2131361946 = null;
    view2131361944.setOnClickListener(null);
    view2131361944 = null;
  }
}
