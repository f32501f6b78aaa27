/*
 * Looks up the four views the activity marks with BindView in the given source view and assigns
 * them to its fields. The lookup fails with an error naming the field if an id is missing or has
 * the wrong type.
 */
package com.milavan.knight.client.ui.waypoints;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;

public class ViewWaypointsActivity_ViewBinding implements Unbinder
{
    private ViewWaypointsActivity target;

    @UiThread
    public ViewWaypointsActivity_ViewBinding(ViewWaypointsActivity target, View source)
    {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TableLayout.class);
        target.noDataTextView = Utils.findRequiredViewAsType(source, R.id.noDataTextView, "field 'noDataTextView'", TextView.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.llStatus, "field 'statusLayout'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        ViewWaypointsActivity target = this.target;
        // Clearing target makes a second unbind fail with IllegalStateException instead of
        // silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.table = null;
        target.noDataTextView = null;
        target.statusLayout = null;
    }
}
