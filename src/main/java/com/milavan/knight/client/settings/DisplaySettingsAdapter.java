/*
 * Turns one capability category into an expandable list whose group rows are the category's
 * commands and whose child rows are the items of a command's first parameter list. Group and child
 * holders get the same change listener, so a change made in either kind of row reaches one
 * callback. The activity supplies the layout inflater, and group holders also receive the activity
 * itself.
 */
package com.milavan.knight.client.settings;

import android.app.Activity;
import android.view.ViewGroup;

import com.milavan.knight.client.R;
import com.milavan.knight.client.core.capabilities.CapabilityCategory;
import com.milavan.knight.client.core.capabilities.CapabilityCommand;
import com.milavan.knight.client.core.capabilities.CommandParameter;
import com.milavan.knight.client.core.capabilities.parameters.ListParameter;
import com.milavan.knight.client.expandablerecyclerview.ExpandableRecyclerViewAdapter;

public class DisplaySettingsAdapter extends ExpandableRecyclerViewAdapter<SettingsGroupViewHolder, SettingsViewHolder> {

    /**
     * Passed unchanged to every holder; in SettingsFragment it sends the changed command and then
     * redraws this whole adapter.
     */
    private final SubSettingsClickListener listener;
    private final Activity activity;

    /**
     * Package-private, so only code in this package builds it; the base class receives the
     * category as its data.
     */
    DisplaySettingsAdapter(CapabilityCategory category, Activity activity, SubSettingsClickListener listener) {
        super(category);
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public SettingsGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new SettingsGroupViewHolder(activity, activity.getLayoutInflater().inflate(R.layout.list_item_settings_group, parent, false), listener);
    }

    @Override
    public SettingsViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new SettingsViewHolder(activity.getLayoutInflater().inflate(R.layout.list_item_settings, parent, false), listener);
    }

    /**
     * Binds an item of the command's first parameter list to its view holder
     */
    @Override
    public void onBindChildViewHolder(SettingsViewHolder holder, CapabilityCommand displaySetting, int index) {
        // Only parameter 0 is read, so the command must have at least one parameter and that
        // parameter must carry a list.
        CommandParameter parameter = displaySetting.getParameters().get(0);
        // The child index is the position within that list; for example, index 2 binds the third
        // list item.
        ListParameter.ListParameterItem item = parameter.getList().getItems().get(index);
        holder.onBind(displaySetting, parameter, item);

    }

    /**
     * Binds a command to its group row
     */
    @Override
    public void onBindGroupViewHolder(SettingsGroupViewHolder holder, CapabilityCommand displaySetting) {
        holder.onBind(displaySetting);
    }


    /**
     * Notified when a setting is changed from a view holder
     */
    public interface SubSettingsClickListener {
        void settingsChanged(CapabilityCommand displaySetting);
    }
}
