/*
 * Does the view lookups and click wiring that the annotations in VhWifiItem ask for. The
 * constructor assigns each bound field from the row view and attaches a click listener to the
 * parent view, which calls onParentClick; unbind undoes all of this. The wifi view, name and
 * status views are required, but divider is optional, so a layout without it leaves that field
 * null instead of failing.
 */
package com.milavan.knight.client.uicomponents;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;
import com.milavan.knight.client.widgets.WifiView;

public class VhWifiItem_ViewBinding implements Unbinder {
    private VhWifiItem target;

    private View parentView;

    @UiThread
    public VhWifiItem_ViewBinding(final VhWifiItem target, View source) {
        this.target = target;

        target.wifiView = Utils.findRequiredViewAsType(source, R.id.wifi_view, "field 'wifiView'", WifiView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.wifi_tv_name, "field 'tvName'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.wifi_tv_status, "field 'tvStatus'", TextView.class);
        target.divider = Utils.findOptionalViewAsType(source, R.id.wifi_divider, "field 'divider'", TextView.class);
        parentView = Utils.findRequiredView(source, R.id.item_wifi_parent, "method 'onParentClick'");
        // ButterKnife's debouncing listener ignores repeat clicks that arrive before the first one
        // is handled, so a quick double tap does not call onParentClick twice.
        parentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onParentClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VhWifiItem target = this.target;
        // Because target is cleared on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wifiView = null;
        target.tvName = null;
        target.tvStatus = null;
        target.divider = null;

        // Removing the listener drops the anonymous class's reference to target, so the view no
        // longer holds on to the holder.
        parentView.setOnClickListener(null);
        parentView = null;
    }
}
