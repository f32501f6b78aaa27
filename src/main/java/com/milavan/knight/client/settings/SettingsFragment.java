/*
 * Shows one capability category as a page: an expandable list of its commands, a title, and, for
 * some categories, an on/off switch. Tapping a command whose first parameter is a range loads that
 * range into the seek bar shared by all pages and asks the host to show it. Dragging the bar
 * stores the value and sends it at a throttled rate, and releasing it sends the final value and
 * returns to the settings panel. SettingEvents from the RxBus update matching commands and redraw
 * their rows. All outgoing commands and panel changes go through SettingsClickListener, which
 * SettingsDrawer implements.
 */
package com.milavan.knight.client.settings;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milavan.knight.client.R;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.capabilities.CapabilityCategory;
import com.milavan.knight.client.core.capabilities.CapabilityCommand;
import com.milavan.knight.client.core.capabilities.CommandParameter;
import com.milavan.knight.client.core.capabilities.parameters.RangeParameter;
import com.milavan.knight.client.events.SettingEvent;
import com.milavan.knight.client.opencv.CVConfig;
import com.milavan.knight.client.opencv.motiondetection.MotionDetectionAlgo;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.widgets.ArrowedVerticalSeekBar;

import dagger.android.support.DaggerFragment;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import timber.log.Timber;

public class SettingsFragment extends DaggerFragment {
    /**
     * Static, so one range command is shared by every page; whichever page's seek bar callbacks
     * are installed reads the command picked last on any page.
     */
    private static CapabilityCommand lastModifiedRangeCommand;
    private DisplaySettingsAdapter adapter;
    private CapabilityCategory settingCategory;
    private SettingsFragment.SettingsClickListener listener;
    private TextView seekArcLabel;
    private ArrowedVerticalSeekBar seekBar;
    private Disposable disposable;
    /**
     * Epoch milliseconds of the last send while dragging; it starts at 0, so the first change
     * always sends.
     */
    private long seekDebounceLastSent;
    /**
     * command, enabled and disabled are set only by setUpCategoryToggle for categories that show
     * the switch, and stay 0 otherwise.
     */
    private int command;
    private int enabled;
    private int disabled;

    @Inject
    BaseSchedulerProvider schedulerProvider;
    @Inject
    RxBus rxBus;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.categoryToggleButton)
    SwitchCompat switchCompat;


    /**
     * The fragment must be created here: its category, listener and shared views are plain fields
     * and are not put in an arguments Bundle.
     */
    public static Fragment newInstance(TextView seekArcLabel, ArrowedVerticalSeekBar seekBar, CapabilityCategory category, SettingsClickListener listener) {
        SettingsFragment fragment = new SettingsFragment();
        fragment.seekArcLabel = seekArcLabel;
        fragment.seekBar = seekBar;
        fragment.settingCategory = category;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, before any view exists, so onViewCreated can attach it; a changed
        // setting is sent first, then the whole list is redrawn.
        adapter = new DisplaySettingsAdapter(settingCategory, getActivity(), command -> {
            listener.sendCommand(command);
            adapter.notifyDataSetChanged();
        });

        adapter.setOnGroupClickListener(lastModifiedRangeCommand -> {
            // Only a command whose first parameter is a range opens the seek bar; any other group
            // click just falls through to the refresh.
            if (lastModifiedRangeCommand.hasParameters() && lastModifiedRangeCommand.getParameters().get(0).getParameterType() == CommandParameter.Type.RANGE) {

                SettingsFragment.lastModifiedRangeCommand = lastModifiedRangeCommand;


                CommandParameter lastModifiedParameter = SettingsFragment.lastModifiedRangeCommand.getParameters().get(0);
                RangeParameter range = lastModifiedParameter.getRange();
                // The bar runs from 0 to last minus init, and values are shifted by init: with a
                // range of 10 to 90 and a value of 35, max is 80 and progress is 25.
                seekBar.setMin(0);
                seekBar.setIdealMin(range.getInit());
                seekBar.setMax(range.getLast() - range.getInit());
                seekBar.setProgress(lastModifiedParameter.getValue() - range.getInit());
                seekArcLabel.setText(SettingsFragment.lastModifiedRangeCommand.getCommandLabel());
                listener.displayRange(SettingsFragment.lastModifiedRangeCommand);

            }


            // Runs for every group click, whether or not it opened the seek bar.
            listener.refreshAdapter();

        });

        // Every page sets a listener on the same seek bar, and each call replaces the one before;
        // because the command is read from the static field, any of them acts on the range chosen
        // last.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                CommandParameter lastModifiedParameter = lastModifiedRangeCommand.getParameters().get(0);
                RangeParameter range = lastModifiedParameter.getRange();
                // The label shows the real value, not the offset; progress 25 with init 10 shows
                // 35.
                seekArcLabel.setText(String.valueOf(progress + range.getInit()));

                int toSend = seekBar.getProgress() +
                        range.getInit();
                // The value is stored before the throttle check, so a skipped send still leaves
                // the latest value for the send on release.
                lastModifiedParameter.setValue(toSend);

                // Debounce: send at most one update every 200 ms while dragging
                long now = System.currentTimeMillis();
                // With changes at 150 ms and 250 ms after a send, only the 250 ms change goes out,
                // and it resets the timer.
                if ((now - seekDebounceLastSent) > 200) {
                    listener.performSwitch(lastModifiedRangeCommand);
                    seekDebounceLastSent = now;
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                RangeParameter range = lastModifiedRangeCommand.getParameters().get(0).getRange();
                // The label shows the current value as soon as the touch starts, before any move.
                seekArcLabel.setText(String.valueOf(seekBar.getProgress() + range.getInit()));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the stored value is sent, since a change within 200 ms of the last
                // send was not. Lists are redrawn with the new value, then the seek bar is swapped
                // back for the settings panel.
                listener.performSwitch(lastModifiedRangeCommand);
                listener.refreshAdapter();
                listener.hideRange();
                listener.showSettings();
            }
        });

        // The subscription lives from onCreate until onDestroy disposes it.
        disposable = createSettingsSubscriptions();
    }

    private Disposable createSettingsSubscriptions() {
        // Events are delivered on the Android main thread because updateSetting changes parameter
        // values and notifies the adapter.
        return rxBus.register(SettingEvent.class)
                .subscribeOn(schedulerProvider.runOnBackground())
                .observeOn(schedulerProvider.androidThread())
                .subscribe(setting -> {
                    updateSetting(setting.getCommand(), setting.getValue());
                }, Timber::e);
    }

    /**
     * Every command whose id matches gets the value written to its first parameter, and its row is
     * notified by the command's index in the category.
     */
    private void updateSetting(Id.Command command, int value) {
        final int numCommand = settingCategory.getCommands().size();
        for (int i = 0; i < numCommand; i++) {
            CapabilityCommand setting = settingCategory.getCommands().get(i);
            if (setting.getCommand() == command) {
                setting.getParameters().get(0).setValue(value);
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Disposing stops bus events from reaching a destroyed fragment.
        disposable.dispose();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        // Fields are bound here, so onViewCreated can use recyclerView, tvTitle and switchCompat.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        tvTitle.setText(settingCategory.getCategoryLabel());
        // Registered before setUpCategoryToggle, so the command, enabled and disabled values are
        // read when the user toggles, not when the listener is set.
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Sends this category's command with the enabled or disabled value chosen in
            // setUpCategoryToggle().
            listener.sendCommandWithValue(command, isChecked ? enabled : disabled);
        });


        setUpCategoryToggle();

    }

    /**
     * Configures the category toggle switch for categories that have one, and hides it otherwise
     */
    private void setUpCategoryToggle() {

        // The label is matched exactly and is case sensitive; any other label hides the switch,
        // and a null label throws NullPointerException.
        switch (settingCategory.getCategoryLabel()) {
            case "Stabilization":
                command = 107;
                enabled = 50;
                disabled = 0;
                switchCompat.setVisibility(View.VISIBLE);

                break;

            case "Face Detection":
                command = 112;
                enabled = 65;
                disabled = 100;
                switchCompat.setVisibility(View.VISIBLE);
                // Besides configuring the switch, this case writes a global CVConfig value and
                // unchecks the switch every time the view is created; the motion case does the
                // same with its own global setting.
                CVConfig.confidence = 100;
                switchCompat.setChecked(false);

                break;

            case "Motion Detection":
                command = 114;
                enabled = 50;
                disabled = 0;
                switchCompat.setVisibility(View.VISIBLE);
                MotionDetectionAlgo.setSensitivity(80);
                switchCompat.setChecked(false);
                break;

            default:
                switchCompat.setVisibility(View.GONE);
                break;


        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter writes its own state into the same Bundle and reads it back in
        // onViewStateRestored, which receives null on first creation.
        adapter.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        adapter.onRestoreInstanceState(savedInstanceState);
    }

    public DisplaySettingsAdapter getAdapter() {
        return adapter;
    }

    /**
     * Implemented by SettingsDrawer; the pages use it for panel visibility, list refreshes and
     * sending commands.
     */
    public interface SettingsClickListener {

        void showSettings();

        void hideRange();

        void refreshAdapter();

        void sendCommand(CapabilityCommand command);

        void performSwitch(CapabilityCommand lastModifiedRangeCommand);

        void displayRange(CapabilityCommand lastModifiedRangeCommand);

        void sendCommandWithValue(int command, int value);
    }
}
