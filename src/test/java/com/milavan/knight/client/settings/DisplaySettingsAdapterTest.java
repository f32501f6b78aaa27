/*
 * Parses capability JSON with MoshiUtils into one CapabilityCategory and shows it through
 * DisplaySettingsAdapter in a RecyclerView inside a plain activity. The adapter's command callback
 * records each sent command's first parameter value, or -1 for a command without parameters, and
 * its group listener records the labels of clicked rows. The tests click row views and then
 * compare those two lists and the item count. Layout is forced at a fixed size after each change,
 * so that getChildAt returns the new rows.
 */
package com.milavan.knight.client.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milavan.knight.client.R;
import com.milavan.knight.client.core.capabilities.CapabilityCategory;
import com.milavan.knight.client.core.capabilities.CapabilityCommand;
import com.milavan.knight.client.utils.MoshiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The settings rows: a LIST command expands into its items, RANGE and SWITCH rows have none. */
@RunWith(RobolectricTestRunner.class)
public class DisplaySettingsAdapterTest {

    /**
     * One Video category with three commands: Frame rate as a LIST of 9, 15 and 30, Brightness as
     * a RANGE from 0 to 100 in steps of 1, and Pitch guidelines as a SWITCH that starts off.
     */
    private static final String CATEGORY = "[{\"category_id\":1,\"category_label\":\"Video\",\"commands\":["
            + "{\"command_id\":5,\"label\":\"Frame rate\",\"enabled\":true,\"parameters\":[{\"parameter_id\":0,"
            + "\"value\":15,\"defaultValue\":15,\"list\":{\"items\":[{\"label\":\"9 fps\",\"value\":9},"
            + "{\"label\":\"15 fps\",\"value\":15},{\"label\":\"30 fps\",\"value\":30}]}}]},"
            + "{\"command_id\":1,\"label\":\"Brightness\",\"enabled\":true,\"parameters\":[{\"parameter_id\":0,"
            + "\"value\":50,\"defaultValue\":50,\"range\":{\"init\":0,\"step\":1,\"final\":100}}]},"
            + "{\"command_id\":16,\"label\":\"Pitch guidelines\",\"enabled\":true,\"parameters\":[{\"parameter_id\":0,"
            + "\"value\":0,\"defaultValue\":0,\"switch\":{}}]}]}]";

    /** Frame rate, Reset (no parameters), a disabled switch, a switch that is on, two ranges. */
    private static final String SIX_ROWS = CATEGORY.substring(0, CATEGORY.indexOf(",{\"command_id\":1,"))
            + ",{\"command_id\":0,\"label\":\"Reset settings\",\"parameters\":[]},"
            + "{\"command_id\":16,\"label\":\"Pitch guidelines\",\"enabled\":false,\"parameters\":[{\"parameter_id\":0,"
            + "\"value\":0,\"defaultValue\":0,\"switch\":{}}]},"
            + "{\"command_id\":17,\"label\":\"Roll guidelines\",\"parameters\":[{\"parameter_id\":0,"
            + "\"value\":1,\"defaultValue\":0,\"switch\":{}}]},"
            + "{\"command_id\":1,\"label\":\"Brightness\",\"parameters\":[{\"parameter_id\":0,"
            + "\"value\":50,\"defaultValue\":50,\"range\":{\"init\":0,\"step\":1,\"final\":100}}]},"
            + "{\"command_id\":2,\"label\":\"Contrast\",\"parameters\":[{\"parameter_id\":0,"
            + "\"value\":50,\"defaultValue\":50,\"range\":{\"init\":0,\"step\":1,\"final\":100}}]}]}]";

    private Activity activity;
    private CapabilityCategory category;
    private final List<Integer> sent = new ArrayList<>();
    private final List<String> groupClicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Rows are inflated from this activity, so they take the app's theme.
        activity.setTheme(R.style.AppTheme);
        category = MoshiUtils.toList(CATEGORY, CapabilityCategory.class).get(0);
    }

    @Test
    public void listRowExpandsPicksAnItemAndCollapsesRangeRowHasNoItems() {
        DisplaySettingsAdapter adapter = adapter();
        RecyclerView list = list(adapter);
        // Collapsed, each command is one row.
        assertEquals(3, adapter.getItemCount());

        list.getChildAt(0).performClick();
        // Expanding Frame rate puts its three items right after it: rows 1 to 3 are 9, 15 and 30
        // fps, and Brightness moves to row 4.
        assertEquals(6, adapter.getItemCount());
        assertEquals("30 fps", ((TextView) laidOut(list).getChildAt(3).findViewById(R.id.setting_title)).getText().toString());
        list.getChildAt(3).performClick();
        // Picking an item sends its value through the command callback.
        assertEquals(List.of(30), sent);

        list.getChildAt(4).performClick(); // Brightness: RANGE, no items
        // The count stays at 6, so picking an item left the list open, and the RANGE row adds no
        // items.
        assertEquals(6, adapter.getItemCount());
        // The group listener fires for both clicked rows, though only the LIST row expands.
        assertEquals(List.of("Frame rate", "Brightness"), groupClicks);

        Bundle state = new Bundle();
        adapter.onSaveInstanceState(state);
        DisplaySettingsAdapter restored = adapter();
        restored.onRestoreInstanceState(state);
        // A new adapter restored from the saved Bundle keeps Frame rate expanded.
        assertEquals(6, restored.getItemCount());

        // Clicking Frame rate again collapses its items.
        laidOut(list).getChildAt(0).performClick();
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void switchRowSendsOneThenZero() {
        RecyclerView list = list(adapter());
        // Row 2 is Pitch guidelines, whose switch starts at 0.
        View toggle = list.getChildAt(2).findViewById(R.id.settingToggleButton);
        toggle.performClick();
        toggle.performClick();
        // Each click flips the switch and sends its new value.
        assertEquals(List.of(1, 0), sent);
    }

    /**
     * SIX_ROWS keeps CATEGORY only up to Brightness, so of CATEGORY's commands just Frame rate
     * remains, followed by the five appended ones.
     */
    @Test
    public void rowsRedrawnOnOtherPositionsActForTheirNewCommand() {
        // Six rows; a redraw (as the drawer does after each change) hands each row's view to the
        // row above it, since RecyclerView keeps five views of a kind for reuse.
        category = MoshiUtils.toList(SIX_ROWS, CapabilityCategory.class).get(0);
        DisplaySettingsAdapter adapter = adapter();
        RecyclerView list = list(adapter);
        adapter.notifyDataSetChanged();
        laidOut(list);

        // After the redraw, row 2's view shows the disabled Pitch switch.
        SwitchCompat pitch = list.getChildAt(2).findViewById(R.id.settingToggleButton); // disabled
        assertFalse(pitch.isChecked());
        pitch.performClick();
        // A click on the disabled switch sends nothing.
        assertEquals(List.of(), sent);
        list.getChildAt(0).performClick(); // Frame rate expands, in the view Reset had
        assertEquals(List.of("Frame rate"), groupClicks);
        // Six rows plus Frame rate's three items give 9.
        assertEquals(9, adapter.getItemCount());
    }

    private DisplaySettingsAdapter adapter() {
        DisplaySettingsAdapter adapter = new DisplaySettingsAdapter(category, activity,
                command -> sent.add(command.hasParameters() ? command.getParameters().get(0).getValue() : -1));
        adapter.setOnGroupClickListener(command -> groupClicks.add(command.getCommandLabel()));
        return adapter;
    }

    private RecyclerView list(DisplaySettingsAdapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        return laidOut(list);
    }

    /**
     * Measures and lays out at exactly 720 by 1280 so that RecyclerView attaches child views for
     * the current items.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }
}
