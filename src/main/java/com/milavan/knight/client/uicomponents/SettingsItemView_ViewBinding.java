/*
 * ButterKnife.bind(this) in SettingsItemView creates this binding. It looks up each child view by
 * id in the given source view and stores it in the target's package-visible fields. unbind clears
 * those fields and may be called only once.
 */
package com.milavan.knight.client.uicomponents;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;

public class SettingsItemView_ViewBinding implements Unbinder {
    private SettingsItemView target;

    @UiThread
    public SettingsItemView_ViewBinding(SettingsItemView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'tvContent'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'tvTitle'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'ivIcon'", ImageView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.item_seekbar, "field 'seekBar'", SeekBar.class);
        target.itemSwitch = Utils.findRequiredViewAsType(source, R.id.item_switch, "field 'itemSwitch'", Switch.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.item_button, "field 'button'", Button.class);
    }

    @Override
    public void unbind() {
        SettingsItemView target = this.target;
        // A second unbind finds target null and throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.tvTitle = null;
        target.ivIcon = null;
        target.seekBar = null;
        target.itemSwitch = null;
        target.button = null;
    }
}
