/*
 * A SwitchCompat whose checked state can be set in code without notifying its listener.
 * setOnCheckedChangeListener wraps the listener so that it checks a flag first, and
 * setChecked(checked, false) raises that flag only around the inner setChecked call.
 */
package com.milavan.knight.client.uicomponents;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchCompatWithoutNotifier extends SwitchCompat {
    /**
     * True only while setChecked(checked, false) runs.
     */
    private boolean ignoreCheckedChange = false;

    public SwitchCompatWithoutNotifier(Context context) {
        super(context);
    }

    public SwitchCompatWithoutNotifier(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchCompatWithoutNotifier(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnCheckedChangeListener(final CompoundButton.OnCheckedChangeListener listener) {
        // Every listener is wrapped, so checks made through setChecked(checked, false) are not
        // reported. A null listener clears it.
        super.setOnCheckedChangeListener(listener == null ? null : (buttonView, isChecked) -> {
            if (ignoreCheckedChange) {
                return;
            }
            listener.onCheckedChanged(buttonView, isChecked);
        });
    }

    public void setChecked(boolean checked, boolean event) {
        ignoreCheckedChange = !event;
        setChecked(checked);
        // Resetting the flag here lets later user taps and plain setChecked calls reach the
        // listener again.
        ignoreCheckedChange = false;
    }
}
