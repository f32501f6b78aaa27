/*
 * ButterKnife.bind(this, itemView) in VhDiscoveryItem creates this binding. It finds each child by
 * id in the row view and stores it in the holder's fields. It then gives the four mode buttons
 * click listeners that call onClick, and gives the card a listener that calls onParentClick. It
 * keeps its own reference to every view that got a listener, so unbind can detach those listeners
 * after clearing the holder's fields.
 */
package com.milavan.knight.client.uicomponents;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;

public class VhDiscoveryItem_ViewBinding implements Unbinder {
    private VhDiscoveryItem target;

    /**
     * These hold the views whose click listeners unbind removes; the card view has no field on the
     * holder and is reached only through the last one.
     */
    private View view2131361867;
    private View view2131361866;
    private View view2131361864;
    private View view2131361863;
    private View view2131361902;

    @UiThread
    public VhDiscoveryItem_ViewBinding(final VhDiscoveryItem target, View source) {
        this.target = target;

        target.tvItem = Utils.findRequiredViewAsType(source, R.id.vh_discovery_tv_title, "field 'tvItem'", TextView.class);
        View view;
        // findRequiredView returns a plain View, which is kept for the listener, and castView then
        // checks that it is a Button. The quoted texts name the field and method in a missing-view
        // or wrong-type error.
        target.btnPrivate = Utils.castView(view = Utils.findRequiredView(source, R.id.btnPrivate, "field 'btnPrivate' and method 'onClick'"), R.id.btnPrivate, "field 'btnPrivate'", Button.class);
        view2131361867 = view;
        // DebouncingOnClickListener drops a click that arrives before a re-enable, posted on the
        // main thread by the earlier click, has run. That flag is shared by all such listeners, so
        // quick taps on two mode buttons, or on a button and the card, reach only the first
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.btnLocal = Utils.castView(view = Utils.findRequiredView(source, R.id.btnLocal, "field 'btnLocal' and method 'onClick'"), R.id.btnLocal, "field 'btnLocal'", Button.class);
        view2131361866 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.btnHotspot = Utils.castView(view = Utils.findRequiredView(source, R.id.btnHotspot, "field 'btnHotspot' and method 'onClick'"), R.id.btnHotspot, "field 'btnHotspot'", Button.class);
        view2131361864 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.btnGlobal = Utils.castView(view = Utils.findRequiredView(source, R.id.btnGlobal, "field 'btnGlobal' and method 'onClick'"), R.id.btnGlobal, "field 'btnGlobal'", Button.class);
        view2131361863 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivDevice = Utils.findRequiredViewAsType(source, R.id.image_device, "field 'ivDevice'", ImageView.class);
        // The card is bound only for its click and has no field, so it needs no cast.
        view = Utils.findRequiredView(source, R.id.card_discovery, "method 'onParentClick'");
        view2131361902 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onParentClick();
            }
        });
    }

    @Override
    public void unbind() {
        VhDiscoveryItem target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvItem = null;
        target.btnPrivate = null;
        target.btnLocal = null;
        target.btnHotspot = null;
        target.btnGlobal = null;
        target.ivDevice = null;

        // Removing the listeners drops their references to the holder, which each one captured as
        // target.
        view2131361867.setOnClickListener(null);
        view2131361867 = null;
        view2131361866.setOnClickListener(null);
        view2131361866 = null;
        view2131361864.setOnClickListener(null);
        view2131361864 = null;
        view2131361863.setOnClickListener(null);
        view2131361863 = null;
        view2131361902.setOnClickListener(null);
        view2131361902 = null;
    }
}
