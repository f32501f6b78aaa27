/*
 * Renders one capability command as an expandable settings group row and sends user edits back
 * through the SubSettingsClickListener. onBind reads the type of the command's first parameter to
 * choose a list row (arrow plus the selected item's label), a switch row (toggle, summary hidden)
 * or, with no parameters, a plain row whose click reports the command. Switch and click handlers
 * write the new value into the parameter object before calling settingsChanged, so the listener
 * receives the already updated command. expand and collapse turn the arrow half a turn, and
 * rotationAngle makes a repeated call in the same state do nothing.
 */
package com.milavan.knight.client.settings;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milavan.knight.client.R;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.capabilities.CapabilityCommand;
import com.milavan.knight.client.core.capabilities.CommandParameter;
import com.milavan.knight.client.core.capabilities.parameters.ListParameter;
import com.milavan.knight.client.expandablerecyclerview.viewholders.GroupViewHolder;
import com.milavan.knight.client.uicomponents.CheckableLinearLayout;
import com.milavan.knight.client.uicomponents.Dialogs;
import com.milavan.knight.client.uicomponents.SwitchCompatWithoutNotifier;
import com.milavan.knight.client.utils.ImageUtils;

import java.util.List;

public class SettingsGroupViewHolder extends GroupViewHolder {

    /**
     * These view fields are null until ButterKnife.bind runs in the constructor, and onBind uses
     * every one of them.
     */
    @BindView(R.id.container)
    CheckableLinearLayout parent;

    @BindView(R.id.setting_group_title)
    TextView settingGroupTitle;

    @BindView(R.id.summary)
    TextView settingSummary;

    @BindView(R.id.settingToggleButton)
    SwitchCompatWithoutNotifier switchCompat;

    @BindView(R.id.arrow)
    ImageView ivArrow;

    @BindView(R.id.settings_group_icon)
    ImageView settingsGroupIcon;

    /**
     * Needed to open the NUC dialog and to load the icon drawable.
     */
    private Context context;

    /**
     * Arrow rotation in degrees. Each animation adds 180 and wraps at 360, so the value is only
     * ever 0 (collapsed) or 180 (expanded).
     */
    private int rotationAngle = 0;

    /**
     * Receives the whole command after any of its values changes.
     */
    private final DisplaySettingsAdapter.SubSettingsClickListener listener;

    /**
     * Default constructor.
     *
     * @param itemView The {@link View} being hosted in this view holder
     */
    SettingsGroupViewHolder(Context context, View itemView, DisplaySettingsAdapter.SubSettingsClickListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        // Fills the @BindView fields from itemView, which has to happen before onBind can be
        // called.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Rows can be recycled, so the click listener, view visibilities and the switch listener are
     * set again on each bind rather than kept from an earlier command.
     */
    void onBind(final CapabilityCommand command) {

        settingGroupTitle.setText(command.getCommandLabel());
        // A row's click goes to the group handler, as on a new row, unless an enabled command
        // without parameters takes it over below.
        parent.setOnClickListener(this);

        if (command.hasParameters()) {
            // only the first parameter decides how this group is shown: a list gets an arrow,
            // a switch gets a toggle

            final CommandParameter parameter = command.getParameters().get(0);
            // Only the first parameter is examined. Any other parameters are neither shown nor
            // edited here.
            final CommandParameter.Type parameterType = parameter.getParameterType();
            final boolean hasChildren = parameterType == CommandParameter.Type.LIST;
            // A type that is neither LIST nor SWITCH leaves both flags false. The arrow and switch
            // are hidden and the summary shows the raw number, e.g. value 5 shows "5".
            final boolean hasSwitch = parameterType == CommandParameter.Type.SWITCH;

            // This runs before the visibility lines. In the switch case the text it sets is then
            // hidden by the line that hides the summary.
            setSummary(command, hasChildren, parameter.getValue());

            ivArrow.setVisibility(hasChildren ? View.VISIBLE : View.GONE);
            switchCompat.setVisibility(hasSwitch ? View.VISIBLE : View.GONE);
            settingSummary.setVisibility(hasSwitch ? View.GONE : View.VISIBLE);

            if (hasSwitch) {
                if (command.isEnabled()) {
                    // Any nonzero value shows the switch as on. The listener is attached only
                    // after the state is set.
                    switchCompat.setChecked(parameter.getValue() != 0, false);
                    switchCompat.setOnCheckedChangeListener((e, isChecked) -> {
                        // Turning on NUC does not take effect straight away. The switch is turned
                        // back off and the dialog opens, and the value becomes 1 and is reported
                        // only inside the dialog's callback.
                        if (command.getCommand() == Id.Command.NUC && isChecked) {
                            switchCompat.setChecked(false, false);
                            new Dialogs(context).showNucDialog(bundle -> {
                                switchCompat.setChecked(true, false);
                                parameter.setValue(1);
                                listener.settingsChanged(command);
                            });
                        } else {
                            // Every other change writes 1 or 0 into the parameter first, so
                            // settingsChanged sees the new value.
                            parameter.setValue(isChecked ? 1 : 0);
                            listener.settingsChanged(command);
                        }
                    });
                } else {
                    // A disabled command's switch shows off and reports nothing, as on a new row,
                    // whatever command the row showed before.
                    switchCompat.setOnCheckedChangeListener(null);
                    switchCompat.setChecked(false, false);
                }
            }

        } else {
            // hide views
            settingSummary.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
            switchCompat.setVisibility(View.GONE);


            // A disabled command without parameters keeps the group click listener set at the top
            // of onBind.
            if(command.isEnabled()) {
                // set the onclick listener
                parent.setOnClickListener(view -> listener.settingsChanged(command));
            }
        }

        // Set the command's icon if it has one
        String icon = command.getCommandIcon();

        // A null icon leaves the image view unchanged.
        if(icon != null) {
            Drawable iconDrawable = ImageUtils.getDrawableFromString(context, icon);
            settingsGroupIcon.setImageDrawable(iconDrawable);
        }

    }

    /**
     * A disabled command always reads as "disabled", whatever its type. For a list, each item
     * whose value equals the current value sets the text, so the last match wins. With items
     * (1,"Low"),(2,"High") and value 2, it shows "High". If no item matches, the text is left
     * unchanged.
     */
    private void setSummary(CapabilityCommand command, boolean hasChildren, int value) {

        if (!command.isEnabled()) {
            settingSummary.setText(R.string.disabled);

        } else if (hasChildren) {
            List<ListParameter.ListParameterItem> items = command.getParameters().get(0).getList().getItems();

            for (ListParameter.ListParameterItem listParameterItem : items) {
                if (listParameterItem.getValue() == value) {
                    settingSummary.setText(listParameterItem.getLabel());
                    settingSummary.setVisibility(View.VISIBLE);
                }
            }
        } else {
            settingSummary.setText(String.valueOf(value));
        }
    }

    @Override
    public void expand() {

        // Acts only from the collapsed state. It animates 0 to 180 over 500 ms and stores 180, so
        // a second expand does nothing.
        if (rotationAngle == 0) {
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(ivArrow, "rotation",
                    rotationAngle, rotationAngle + 180);
            rotationAnimator.setDuration(500);
            rotationAnimator.start();
            rotationAngle += 180;
            rotationAngle = rotationAngle % 360;
        }
    }

    @Override
    public void collapse() {
        if (rotationAngle == 180) {
            // Animates 180 to 360, which looks the same as 0, and the modulo brings the stored
            // angle back to 0.
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(ivArrow, "rotation",
                    rotationAngle, rotationAngle + 180);
            rotationAnimator.setDuration(500);
            rotationAnimator.start();
            rotationAngle += 180;
            rotationAngle = rotationAngle % 360;
        }
    }
}
