/*
 * Builds and drives the settings panel: a tab list of capability categories, a view pager with one
 * SettingsFragment page per category, and a vertical seek bar shared by all pages that replaces
 * the panel while a range value is edited. The constructor inflates the layout into the given
 * root, binds the views, shows the panel, and injects SettingsManager before reading categories
 * from it. Pages call back through SettingsClickListener to swap the panel and seek bar, refresh
 * lists and send commands. Every command leaves through SettingsEventListener.sendMessage. A reset
 * also restores default values in the shared category objects.
 */
package com.milavan.knight.client.settings;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milavan.knight.client.R;
import com.milavan.knight.client.adapters.DisplaySettingsTabAdapter;
import com.milavan.knight.client.adapters.SettingsFragmentAdapter;
import com.milavan.knight.client.app.KnightApplication;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.capabilities.CapabilityCategory;
import com.milavan.knight.client.core.capabilities.CapabilityCommand;
import com.milavan.knight.client.core.capabilities.CommandParameter;
import com.milavan.knight.client.interfaces.SettingsEventListener;
import com.milavan.knight.client.utils.Anim;
import com.milavan.knight.client.widgets.ArrowedVerticalSeekBar;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class SettingsDrawer extends ScrollView implements DisplaySettingsTabAdapter.DisplaySettingClickListener, SettingsFragment.SettingsClickListener {

    /**
     * Categories as returned by SettingsManager; entries may be null, and both initView and
     * resetSettings skip them.
     */
    private List<CapabilityCategory> settingsList;

    @Inject
    SettingsManager settingsManager;

    @BindView(R.id.settings_root_layout)
    ViewGroup clRootLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.seekbar)
    ArrowedVerticalSeekBar seekBar;
    @BindView(R.id.textView)
    TextView seekArcLabel;
    @BindView(R.id.btnBack)
    ImageView ivBack;
    @BindView(R.id.rlSettings)
    RelativeLayout rlSettings;

    /**
     * Holds one SettingsFragment per non-null category, in list order; refreshAdapter casts each
     * entry back to SettingsFragment.
     */
    List<Fragment> fragmentList;
    private SettingsEventListener listener;

    /**
     * rootView is the parent the layout is inflated into; listener receives outgoing commands and
     * the closed notice.
     */
    public SettingsDrawer(Context context, ViewGroup rootView, SettingsEventListener listener) {
        super(context);
        this.listener = listener;
        initView(context, rootView);
    }

    @OnClick(R.id.btnBack)
    public void backClicked() {
        // The slide-out is started on the root, the seek bar is hidden as well, and the listener
        // is told only after the root is gone.
        Anim.slideR2LP2Z(clRootLayout);
        hideRange();
        clRootLayout.setVisibility(GONE);
        listener.settingsClosed();
    }


    private void initView(Context context, ViewGroup rootLayout) {
        // With a non-null parent, the layout is attached to rootLayout and rootLayout is returned,
        // so the views live there and ButterKnife searches under it.
        View view = inflate(context, R.layout.component_settings_display_view, rootLayout);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        ButterKnife.bind(this, view);
        // show() touches only bound views, so it must follow bind, but it does not need the
        // injected manager.
        show();
        KnightApplication app = (KnightApplication) context.getApplicationContext();
        // Must run before settingsManager is read below; until then the field is null.
        app.getAppComponent().inject(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        settingsList = settingsManager.getSettingCategories();
        fragmentList = new ArrayList<>(settingsList.size());
        // This drawer is the tab click listener, so settingClicked receives tab positions.
        DisplaySettingsTabAdapter settingsTabAdapter = new DisplaySettingsTabAdapter(context, settingsList, this);
        recyclerView.setAdapter(settingsTabAdapter);

        for (CapabilityCategory settingCategory : settingsList) {

            if (settingCategory != null) {
                // Every page gets the same seek bar and label owned by this drawer, and reports
                // back to this drawer.
                fragmentList.add(SettingsFragment.newInstance(seekArcLabel, seekBar, settingCategory, this));
            } else {
                Timber.e("Capability settings is null");
            }


        }
        // The context must be an AppCompatActivity; otherwise this cast throws ClassCastException.
        SettingsFragmentAdapter fragmentPagerAdapter = new SettingsFragmentAdapter(((AppCompatActivity) context).getSupportFragmentManager(), fragmentList);
        pager.setAdapter(fragmentPagerAdapter);
        pager.setCurrentItem(0, false);
        // A limit equal to the page count keeps every page's fragment and view retained instead of
        // destroyed when off screen.
        pager.setOffscreenPageLimit(fragmentList.size());
    }


    /**
     * Hides the vertical seeker bar
     */
    @Override
    public void hideRange() {
        seekBar.setVisibility(GONE);
        seekArcLabel.setVisibility(GONE);
    }

    /**
     * Switches current view pager item to the one created from the
     * settings category tab adapter
     */
    @Override
    public void settingClicked(int position) {
        // The tab position is used directly as the page index.
        pager.setCurrentItem(position, false);
    }

    /**
     * Shows settings UI and plays show animation
     */
    @Override
    public void showSettings() {
        Anim.slideL2RN2Z(rlSettings);
        rlSettings.setVisibility(VISIBLE);
    }

    @Override
    public void refreshAdapter() {
        // Only fragments that report isVisible() are redrawn; a page whose adapter is still null
        // is skipped.
        for (Fragment fragment : fragmentList) {
            SettingsFragment settingsFragment = (SettingsFragment) fragment;
            if (settingsFragment != null && settingsFragment.isVisible()) {

                DisplaySettingsAdapter adapter = settingsFragment.getAdapter();
                if (adapter != null)
                    adapter.notifyDataSetChanged();

            }

        }
    }

    /**
     * Sends the command with its first parameter value, or 0 if it has no parameters
     *
     * @param command the command to be sent
     */
    @Override
    public void sendCommand(CapabilityCommand command) {
        int value = 0;
        if (command.hasParameters()) {
            // Only the first parameter counts; for example, parameters valued 30 and 5 send 30.
            value = command.getParameters().get(0).getValue();
        }
        sendCommandWithValue(command.getCommandId(), value);
    }

    @Override
    public void sendCommandWithValue(int command, int value) {

        // The message goes out for every command, before any local reset.
        listener.sendMessage(command, value);
        // After a reset command, local parameter values also go back to defaults and every page
        // is redrawn, so the shown values match.
        if (command == Id.Command.RESET.getId()) {
            resetSettings();
            refreshAdapter();
            Toast.makeText(getContext(), "Successfully reset", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Sets every parameter of every command in every category to its default. Null categories are
     * skipped, as in initView.
     */
    public void resetSettings() {
        for (CapabilityCategory category : settingsList) {
            if (category == null) continue;
            for (CapabilityCommand capabilityCommand : category.getCommands()) {
                for (CommandParameter parameter : capabilityCommand.getParameters()) {
                    parameter.setValue(parameter.getDefaultValue());
                }
            }
        }
    }

    /**
     * Hides settings UI and plays hide animation
     */
    public void hideSettings() {
        Anim.slideR2LP2Z(rlSettings);
        rlSettings.setVisibility(GONE);
    }


    /**
     * Hides settings and displays the vertical seeker bar with its label
     */
    @Override
    public void displayRange(CapabilityCommand lastModifiedRangeCommand) {
        // The seek bar was already loaded with the range by the calling page; here only the panel
        // and seek bar visibility swap.
        hideSettings();
        seekBar.setVisibility(VISIBLE);
        seekArcLabel.setVisibility(VISIBLE);
    }

    @Override
    public void performSwitch(CapabilityCommand lastModifiedRangeCommand) {
        // Sends the first parameter's current value, which the seek bar callback stores before
        // calling here; a stored 40 sends 40 with the command id.
        listener.sendMessage(lastModifiedRangeCommand.getCommandId(), lastModifiedRangeCommand.getParameters().get(0).getValue());
    }

    /**
     * Shows view
     */
    public void show() {
        showSettings();
        setVisibility(VISIBLE);
        clRootLayout.setVisibility(VISIBLE);
        Anim.slideL2RN2Z(clRootLayout);

    }

    /**
     * @return true if view is visible
     */
    public boolean isVisible() {
        // Checks only this ScrollView's own visibility flag, not that of the inflated root layout.
        return getVisibility() == VISIBLE;
    }

}
