/*
 * Binds the activity's four view fields to views found by id under the given source view, and
 * unbind sets them back to null. Binding and unbinding must pair one to one for each target.
 */
package com.milavan.knight.client.ui.wifi;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;

public class WifiSelectorActivity_ViewBinding implements Unbinder {
  private WifiSelectorActivity target;

  @UiThread
  public WifiSelectorActivity_ViewBinding(WifiSelectorActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once when the id is absent or the view is of another type;
    // the quoted field name appears in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.wifi_toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.wifi_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.searchingLayout = Utils.findRequiredViewAsType(source, R.id.wifi_searching, "field 'searchingLayout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.wifi_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WifiSelectorActivity target = this.target;
    // A second unbind throws, because the first call clears target before it nulls the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.searchingLayout = null;
    target.swipeRefreshLayout = null;
  }
}
