/*
 * Finds each view of a settings group row by id and assigns it to the matching
 * SettingsGroupViewHolder field, then sets those fields back to null on unbind. The quoted field
 * names appear in the error raised when a view is missing or has the wrong type.
 */
package com.milavan.knight.client.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;
import com.milavan.knight.client.uicomponents.CheckableLinearLayout;
import com.milavan.knight.client.uicomponents.SwitchCompatWithoutNotifier;

public class SettingsGroupViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder is kept until unbind. After that it is null, which marks the bindings as cleared.
   */
  private SettingsGroupViewHolder target;

  @UiThread
  public SettingsGroupViewHolder_ViewBinding(SettingsGroupViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class fails here instead of
    // leaving a null field.
    target.settingsGroupIcon = Utils.findRequiredViewAsType(source, R.id.settings_group_icon, "field 'settingsGroupIcon'", ImageView.class);
    target.settingGroupTitle = Utils.findRequiredViewAsType(source, R.id.setting_group_title, "field 'settingGroupTitle'", TextView.class);
    target.settingSummary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'settingSummary'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'ivArrow'", ImageView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.container, "field 'parent'", CheckableLinearLayout.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.settingToggleButton, "field 'switchCompat'", SwitchCompatWithoutNotifier.class);
  }

  @Override
  public void unbind() {
    SettingsGroupViewHolder target = this.target;
    // A second unbind throws, because target was set to null the first time, before the fields
    // were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsGroupIcon = null;
    target.settingGroupTitle = null;
    target.settingSummary = null;
    target.ivArrow = null;
    target.parent = null;
    target.switchCompat = null;
  }
}
