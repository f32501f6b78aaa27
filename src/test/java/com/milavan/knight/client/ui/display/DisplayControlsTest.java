/*
 * Drives the live view in LOCAL mode through simulated user input and checks the effects both on
 * screen and on the StandInCamera held by the class rule. Before each test, openLiveView sets the
 * camera mode and then has LiveViewRun connect the menu and open the DisplayActivity. After each
 * test, closeScreens tears every opened screen down and disconnects. Gestures are built as raw
 * MotionEvents and dispatched to the activity or to single views, while button presses go through
 * performClick, and results are polled with Host.waitWithRunningClock. Two reflection helpers read
 * DisplayActivity's private videoRect sprite and entry 0 of its model-view matrix to measure zoom.
 */
package com.milavan.knight.client.ui.display;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.knight.client.R;
import com.milavan.knight.client.StandInCameraRule;
import com.milavan.knight.client.adapters.SettingsFragmentAdapter;
import com.milavan.knight.client.gles.Sprite3d;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Locale;

import stubs.camera.StandInCamera;
import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** What the user does on the live view (LOCAL mode): touch, capture, palettes, settings, battery. */
@RunWith(RobolectricTestRunner.class)
public class DisplayControlsTest {

    /**
     * The rule is static and applied once around the whole class by JUnit, so every test here
     * works against the same rule instance rather than one made per test.
     */
    @ClassRule
    public static final StandInCameraRule camera = new StandInCameraRule();
    /**
     * The live view of the current test, replaced in openLiveView before each test.
     */
    private DisplayActivity display;

    @Before
    public void openLiveView() {
        // Set before connectedMenu runs, so the camera is already in LOCAL mode when discovery and
        // the menu first reach it.
        camera.get().setCameraMode(StandInCamera.MODE_LOCAL);
        display = LiveViewRun.openCamera(LiveViewRun.connectedMenu()).get();
    }

    @After
    public void closeScreens() {
        // JUnit runs this even when a test fails, so screens and the connection from one test are
        // closed before the next one connects.
        LiveViewRun.close();
    }

    @Test
    public void tapTogglesTheOverlayPinchZoomsDoubleTapResets() throws Exception {
        // Until the activity has made its video sprite, videoRect returns null and scaleX would
        // fail reading the matrix from a null instance, so the test waits for it first.
        assertTrue(Host.waitWithRunningClock(() -> videoRect() != null, 5000));
        View screen = display.getWindow().getDecorView();
        float x = screen.getWidth() / 2f, y = screen.getHeight() / 2f;
        // The first single tap shows the compact menu and a second one, taken with a fresh uptime
        // well after the first, hides it again.
        tap(x, y, SystemClock.uptimeMillis());
        assertTrue(Host.waitWithRunningClock(() -> display.compactMenuDrawer.isMenuVisible(), 2000));
        tap(x, y, SystemClock.uptimeMillis());
        assertTrue(Host.waitWithRunningClock(() -> !display.compactMenuDrawer.isMenuVisible(), 2000));

        // The first finger moves from 30% to 5% of each axis and the second mirrors it, so their
        // distance grows from 0.4 to 0.9 of the diagonal, a spread of 2.25 times.
        pinch(screen.getWidth(), screen.getHeight());
        assertTrue(scaleX() > 1.5f);
        long t = SystemClock.uptimeMillis();
        // Two taps 150 ms apart at one point form a double tap, which must bring the scale back to
        // exactly 1; a menu still hidden afterwards shows that neither tap was taken as a single
        // tap that opens it.
        tap(x, y, t);
        tap(x, y, t + 150);
        assertEquals(1f, scaleX(), 0.001f);
        assertFalse(display.compactMenuDrawer.isMenuVisible());
    }

    @Test
    public void photoAndVideoAddToTheCameraMedia() {
        // Baseline counts, so media left on the shared camera by earlier tests in the class does
        // not change the expected totals.
        int photos = camera.get().media().photos().length(), videos = camera.get().media().videos().length();
        display.findViewById(R.id.camera_capture).performClick();
        assertTrue(Host.waitWithRunningClock(() -> camera.get().media().photos().length() == photos + 1, 5000));

        display.findViewById(R.id.camera_video).performClick();
        Host.idleFor(50); // one tap after the other, not in the same frame
        display.findViewById(R.id.camera_capture).performClick();
        TextView timer = display.findViewById(R.id.camera_video_duration);
        // Waiting until the camera reports recording and the timer reads 00:02 shows that the
        // duration display keeps advancing during a recording.
        assertTrue(Host.waitWithRunningClock(() -> camera.get().isRecording() && "00:02".contentEquals(timer.getText()), 5000));
        assertEquals(View.VISIBLE, display.findViewById(R.id.camera_video_blinker).getVisibility());
        assertNotNull(display.findViewById(R.id.camera_video_blinker).getAnimation());
        // A further capture click, with the video button still selected, stops the recording and
        // must add one video.
        display.findViewById(R.id.camera_capture).performClick();
        assertTrue(Host.waitWithRunningClock(() -> camera.get().media().videos().length() == videos + 1 && !camera.get().isRecording(), 5000));
        // The success message is searched by text anywhere in the window's view tree, not by id.
        assertTrue(LiveViewRun.hasText(display.getWindow().getDecorView(), display.getString(R.string.video_success)));
    }

    @Test
    public void paletteDrawerSendsThePaletteAndTheTemperatureRange() {
        Locale.setDefault(new Locale("tr", "TR")); // a phone in Turkish, where "I" lowercases to "ı"
        display.findViewById(R.id.palettes).performClick();
        RecyclerView palettes = display.findViewById(R.id.paletteRecyclerView);
        assertTrue(Host.waitWithRunningClock(() -> LiveViewRun.itemWithText(palettes, "Iron Bow") != null, 3000));
        ImageView ironBow = LiveViewRun.itemWithText(palettes, "Iron Bow").findViewById(R.id.palette_color_scale);
        assertNotNull(ironBow.getDrawable()); // its colour scale
        LiveViewRun.itemWithText(palettes, "Iron Bow").performClick();
        // The tap is checked on the camera side: the camera's setting 9 must become 2.
        assertTrue(Host.waitWithRunningClock(() -> camera.get().settingValue(9) == 2, 5000));

        View slider = display.findViewById(R.id.range_slider);
        long t = SystemClock.uptimeMillis();
        int w = slider.getWidth(), y = slider.getHeight() / 2;
        // All three events share downTime t, as one gesture needs; on a 720 px wide slider, for
        // example, the finger goes down at x 700 and is lifted at x 360 within 100 ms.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 20, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w / 2f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w / 2f, y, 0));
        // After the drag, camera setting 11 must be below 200 and setting 10 must be 0.
        assertTrue(Host.waitWithRunningClock(() -> camera.get().settingValue(11) < 200 && camera.get().settingValue(10) == 0, 5000));
    }

    @Test
    public void batteryInTheTopBarWarnsAtTenPercent() {
        TextView level = display.findViewById(R.id.top_drawer).findViewById(R.id.textView);
        // The label must first show the camera's starting level of 76% before the level is
        // changed.
        assertTrue(Host.waitWithRunningClock(() -> "76%".contentEquals(level.getText()), 5000));
        // The level is brought down to the ten percent that the test name gives. The later call at
        // 11%, with the last argument false, must close the same dialog.
        camera.get().setBattery(10, true, true);
        assertTrue(Host.waitWithRunningClock(() -> "10%".contentEquals(level.getText()), 5000));
        // Robolectric records the most recently shown dialog, so this is the warning as long as no
        // other dialog appeared in between.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning != null && warning.isShowing());
        camera.get().setBattery(11, true, false);
        assertTrue(Host.waitWithRunningClock(() -> !warning.isShowing(), 5000));
    }

    @Test
    public void settingsDrawerTabsListSwitchRangeAndCameraPushes() {
        display.findViewById(R.id.settings).performClick();
        RecyclerView tabs = display.findViewById(R.id.rlSettings).findViewById(R.id.recyclerView);
        ViewPager pager = display.findViewById(R.id.pager);
        // Waiting for the Recording tab row makes sure the drawer has been filled before the
        // pager's page count of five is checked.
        assertTrue(Host.waitWithRunningClock(() -> LiveViewRun.itemWithText(tabs, "Recording") != null, 3000));
        assertEquals(5, pager.getAdapter().getCount());

        // Tapping a tab row moves the pager, so the Video row selects page index 1.
        tap(LiveViewRun.itemWithText(tabs, "Video"));
        assertEquals(1, pager.getCurrentItem());
        // Each settings page is a fragment's RecyclerView, reached through the adapter's
        // getItem(index).
        RecyclerView video = page(pager, 1);
        // A list setting shows its options in the same list, and picking 30 fps must set camera
        // setting 5 to 30.
        tap(LiveViewRun.itemWithText(video, "Frame rate"));
        tap(LiveViewRun.itemWithText(video, "30 fps"));
        assertTrue(Host.waitWithRunningClock(() -> camera.get().settingValue(5) == 30, 5000));

        View seekBar = display.findViewById(R.id.seekbar);
        // Tapping a numeric setting shows the shared seekbar, and one press of its up button must
        // bring setting 1 to 51.
        tap(LiveViewRun.itemWithText(video, "Brightness"));
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        tap(seekBar.findViewById(R.id.btn_up));
        assertTrue(Host.waitWithRunningClock(() -> camera.get().settingValue(1) == 51, 5000));

        // The same seekbar is reused for Max latency, and one up press is read back twice: in the
        // info card as 0.6 sec and on the camera as value 5 of setting 7.
        tap(LiveViewRun.itemWithText(video, "Max latency"));
        tap(seekBar.findViewById(R.id.btn_up));
        display.findViewById(R.id.menu_info).performClick();
        TextView latency = display.findViewById(R.id.info_tv_max_latency);
        assertTrue(Host.waitWithRunningClock(() -> "0.6 sec".contentEquals(latency.getText()), 5000));
        assertEquals(5, camera.get().settingValue(7));
        display.onBackPressed(); // closes the info card

        tap(LiveViewRun.itemWithText(tabs, "Thermal"));
        RecyclerView thermal = page(pager, 2);
        // The toggle button inside the row is tapped, not the row itself.
        tap(LiveViewRun.itemWithText(thermal, "Contrast enhancer").findViewById(R.id.settingToggleButton));
        assertTrue(Host.waitWithRunningClock(() -> camera.get().settingValue(12) == 0, 5000));
        // The NUC toggle does not write at once: setting 8 stays 0 until the confirmation dialog's
        // positive button is clicked.
        tap(LiveViewRun.itemWithText(thermal, "NUC").findViewById(R.id.settingToggleButton));
        android.support.v7.app.AlertDialog nuc = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(0, camera.get().settingValue(8));
        nuc.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.waitWithRunningClock(() -> camera.get().settingValue(8) == 1, 5000));

        // This change starts on the camera, setting 14 to 0, and the open thermal page must update
        // its Gain row to Low.
        camera.get().changeSettingOnCamera(14, 0);
        assertTrue(Host.waitWithRunningClock(() -> LiveViewRun.hasText(LiveViewRun.itemWithText(thermal, "Gain"), "Low"), 5000));

        // A quick drag of Sharpness (0..10, at 5) down to 2: the moves come closer than 200 ms.
        tap(LiveViewRun.itemWithText(tabs, "Video"));
        tap(LiveViewRun.itemWithText(video, "Sharpness"));
        View bar = seekBar.findViewById(R.id.vertical_seekbar);
        float step = bar.getHeight() / 10f; // the bar's top is 10, each value a step lower
        long t = SystemClock.uptimeMillis();
        // Each y is the middle of one value's step. Value 5 sits 5.5 steps from the top, so a 500
        // px bar gives a step of 50 and y 275.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, (10 - 5 + 0.5f) * step, 0));
        for (int value = 4; value >= 2; value--) {
            // The moves for values 4, 3 and 2 come at 40, 80 and 120 ms, each 40 ms after the
            // last, and the lift follows at 140 ms.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * (5 - value), MotionEvent.ACTION_MOVE, 0, (10 - value + 0.5f) * step, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, 0, (10 - 2 + 0.5f) * step, 0));
        // Only the final value 2 is checked, on the camera and in the row, so none of the quick
        // intermediate values may be left behind.
        assertTrue(Host.waitWithRunningClock(() -> camera.get().settingValue(3) == 2, 5000));
        assertTrue(LiveViewRun.hasText(LiveViewRun.itemWithText(video, "Sharpness"), "2"));

        // Reset on the General page puts every page back to the camera's defaults.
        tap(LiveViewRun.itemWithText(video, "Zoom"));
        tap(LiveViewRun.itemWithText(video, "4x"));
        // Picking 4x must reach the camera as setting 30 equal to 4 and must also show in the Zoom
        // row.
        assertTrue(Host.waitWithRunningClock(() -> camera.get().settingValue(30) == 4, 5000));
        assertTrue(LiveViewRun.hasText(LiveViewRun.itemWithText(video, "Zoom"), "4x"));
        tap(LiveViewRun.itemWithText(tabs, "General"));
        // Reset is on page 0. Afterwards setting 30 must return to 1 and the Video page's Zoom row
        // must show 1x and no longer 4x, so the reset reaches a page other than the one tapped.
        tap(LiveViewRun.itemWithText(page(pager, 0), "Reset settings"));
        assertTrue(Host.waitWithRunningClock(() -> camera.get().settingValue(30) == 1, 5000));
        View zoom = LiveViewRun.itemWithText(video, "Zoom");
        assertTrue(LiveViewRun.hasText(zoom, "1x") && !LiveViewRun.hasText(zoom, "4x"));
    }

    /**
     * Click-based tap for views. Unlike the touch overload below, which only dispatches events, it
     * also idles after the click.
     */
    private static void tap(View view) {
        view.performClick();
        Host.idleFor(250); // a user's taps are some time apart
    }

    /**
     * Needs the pager's adapter to be a SettingsFragmentAdapter and the fragment at index to
     * already have its view; otherwise the cast or getView() fails.
     */
    private RecyclerView page(ViewPager pager, int index) {
        return ((SettingsFragmentAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Down and up at the same point, 50 ms apart and sharing downTime t. Callers pass t so that
     * two taps can be placed a set time apart for a double tap.
     */
    private void tap(float x, float y, long t) {
        display.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        display.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Two fingers on a diagonal, moving apart. */
    private void pinch(int w, int h) {
        long t = SystemClock.uptimeMillis();
        // Fractions of width and height for the first finger. The second is placed at 1 minus the
        // fraction, so both sit on the main diagonal, symmetric about the centre.
        float[] spread = {0.3f, 0.25f, 0.2f, 0.1f, 0.05f};
        display.dispatchTouchEvent(twoFingers(t, t, MotionEvent.ACTION_DOWN, 1, w, h, spread[0]));
        // The second finger joins as pointer index 1: the index is shifted into the action's
        // pointer-index bits, and this event carries both pointers.
        display.dispatchTouchEvent(twoFingers(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, w, h, spread[0]));
        for (int i = 1; i < spread.length; i++) {
            // Four moves, 20 ms apart, carry the spread from 0.25 down to 0.05.
            display.dispatchTouchEvent(twoFingers(t, t + 20 * i, MotionEvent.ACTION_MOVE, 2, w, h, spread[i]));
        }
        // The second finger lifts first, with its pointer index encoded, and the final ACTION_UP
        // carries only the first pointer.
        display.dispatchTouchEvent(twoFingers(t, t + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, w, h, spread[spread.length - 1]));
        display.dispatchTouchEvent(twoFingers(t, t + 220, MotionEvent.ACTION_UP, 1, w, h, spread[spread.length - 1]));
    }

    /**
     * Builds an event with count finger pointers whose ids start at 0. Pointer 0 sits at edge of
     * width and height and pointer 1 at 1 minus edge, so edge 0.3 on 1000 by 2000 gives (300, 600)
     * and (700, 1400).
     */
    private static MotionEvent twoFingers(long down, long t, int action, int count, int w, int h, float edge) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = w * (i == 0 ? edge : 1 - edge);
            coords[i].y = h * (i == 0 ? edge : 1 - edge);
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The trailing arguments set metaState and buttonState to 0, x and y precision to 1, and
        // deviceId, edgeFlags, source and flags to 0.
        return MotionEvent.obtain(down, t, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Reads DisplayActivity's private videoRect field, which is null until the activity has made
     * the sprite; any reflection failure is rethrown as IllegalStateException.
     */
    private Sprite3d videoRect() {
        try {
            Field field = DisplayActivity.class.getDeclaredField("videoRect");
            field.setAccessible(true);
            return (Sprite3d) field.get(display);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Entry 0 of the sprite's model-view matrix is the x scale while the matrix holds only scale
     * and translation: 1 at rest, and larger after a pinch zoom.
     */
    private float scaleX() throws Exception {
        Field field = Sprite3d.class.getDeclaredField("modelViewMatrix");
        field.setAccessible(true);
        return ((float[]) field.get(videoRect()))[0];
    }
}
