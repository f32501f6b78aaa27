/*
 * Shows one child row under a list-type group, labelled with a single list item. A tap writes that
 * item's value into the group's parameter and reports the whole command to the listener. onClick
 * reads the fields set by onBind, so a row must be bound before it is clicked.
 */
package com.milavan.knight.client.settings;

import android.view.View;
import android.widget.TextView;

import com.milavan.knight.client.R;
import com.milavan.knight.client.core.capabilities.CapabilityCommand;
import com.milavan.knight.client.core.capabilities.CommandParameter;
import com.milavan.knight.client.core.capabilities.parameters.ListParameter;
import com.milavan.knight.client.expandablerecyclerview.viewholders.ChildViewHolder;

public class SettingsViewHolder extends ChildViewHolder implements View.OnClickListener {

  private TextView settingTitle;

  private final DisplaySettingsAdapter.SubSettingsClickListener listener;

  /**
   * These three are set by onBind and read by onClick. They are replaced each time a recycled row
   * is rebound.
   */
  private CapabilityCommand capabilityCommand;
  private CommandParameter commandParameter;
  private ListParameter.ListParameterItem item;

  /**
   * Default constructor.
   *
   * @param itemView The {@link View} being hosted in this view holder
   */
  SettingsViewHolder(View itemView, DisplaySettingsAdapter.SubSettingsClickListener listener) {
    super(itemView);
    this.listener = listener;

    this.settingTitle = itemView.findViewById(R.id.setting_title);

    // Registered once for the life of the holder. It works after rebinds because it reads the
    // current fields on each click.
    itemView.setOnClickListener(this);
  }

  void onBind(CapabilityCommand command, CommandParameter parameter, ListParameter.ListParameterItem item) {
    this.capabilityCommand = command;
    this.commandParameter = parameter;
    this.item = item;
    this.settingTitle.setText(item.getLabel());
  }

  @Override
  public void onClick(View view) {
    // The value is written before the listener is called, so the listener sees it. For example, an
    // item with value 3 sets the parameter to 3, then reports the command.
    commandParameter.setValue(item.getValue());
    listener.settingsChanged(capabilityCommand);
  }
}
