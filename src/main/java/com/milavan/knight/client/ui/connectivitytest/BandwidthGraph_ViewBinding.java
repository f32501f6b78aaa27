/*
 * Binds and unbinds BandwidthGraph's chart field. The constructor looks up the view with id
 * bandwidth_chart under source and fails if it is missing or not a GraphView; unbind clears the
 * field once and throws on a second call.
 */
package com.milavan.knight.client.ui.connectivitytest;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jjoe64.graphview.GraphView;
import com.milavan.knight.client.R;

/**
 * Bandwidth graph binding class.
 */
public class BandwidthGraph_ViewBinding implements Unbinder {
    private BandwidthGraph target;

    @UiThread
    public BandwidthGraph_ViewBinding(BandwidthGraph target, View source) {
        this.target = target;

        target.graph = Utils.findRequiredViewAsType(source, R.id.bandwidth_chart, "field 'graph'", GraphView.class);
    }

    @Override
    public void unbind() {
        BandwidthGraph target = this.target;
        if (target == null) throw new IllegalStateException("Binding already cleared.");
        this.target = null;

        target.graph = null;
    }
}
