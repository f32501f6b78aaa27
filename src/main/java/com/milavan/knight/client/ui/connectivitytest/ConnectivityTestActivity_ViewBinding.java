/*
 * Binds the activity's rate text and graph views from source by id and clears them on unbind. A
 * missing view or one of the wrong type fails at bind time, and unbinding twice throws
 * IllegalStateException.
 */
package com.milavan.knight.client.ui.connectivitytest;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;

public class ConnectivityTestActivity_ViewBinding implements Unbinder {
    private ConnectivityTestActivity target;

    @UiThread
    public ConnectivityTestActivity_ViewBinding(ConnectivityTestActivity target, View source) {
        this.target = target;

        target.tvDataRate = Utils.findRequiredViewAsType(source, R.id.tv_datarate, "field 'tvDataRate'", TextView.class);
        // The BandwidthGraph found here has already bound its own chart in its constructor.
        target.graph = Utils.findRequiredViewAsType(source, R.id.graph, "field 'graph'", BandwidthGraph.class);
    }

    @Override
    public void unbind() {
        ConnectivityTestActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDataRate = null;
        target.graph = null;
    }
}
