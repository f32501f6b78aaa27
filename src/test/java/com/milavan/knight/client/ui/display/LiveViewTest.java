/*
 * Opens the live view through LiveViewRun against the class-wide StandInCamera and checks it in
 * LOCAL and HOTSPOT modes, after a logout and new sign-in, and across a recreated activity. Each
 * test sets the camera mode itself before connecting, and closeScreens tears the opened screens
 * down after each one. Progress is read from the info card's text: count parses the frame label
 * and number parses the fps figure, and both give 0 while the text is not yet in that form.
 */
package com.milavan.knight.client.ui.display;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.milavan.knight.client.Frame;
import com.milavan.knight.client.R;
import com.milavan.knight.client.StandInCameraRule;
import com.milavan.knight.client.ui.Screens;
import com.milavan.knight.client.ui.menu.MenuActivity;
import com.milavan.knight.client.utils.PreferencesUtil;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import stubs.camera.StandInCamera;
import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Live view from the menu's Camera item, in RTSP (LOCAL) and RTP (HOTSPOT) mode, and the phone turned. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {

    /**
     * A static class rule, so every test in this class works against one rule instance.
     */
    @ClassRule
    public static final StandInCameraRule camera = new StandInCameraRule();

    @After
    public void closeScreens() {
        // Runs after failures too, so the live view's port and the connection are freed before the
        // next test connects.
        LiveViewRun.close();
    }

    @Test
    public void rtspFramesAndFiguresUntilTheCameraStopsTheStream() {
        camera.get().setCameraMode(StandInCamera.MODE_LOCAL);
        DisplayActivity display = LiveViewRun.openCamera(LiveViewRun.connectedMenu()).get();
        display.findViewById(R.id.menu_info).performClick();
        TextView frames = display.findViewById(R.id.info_tv_frames_recvd);
        TextView fps = display.findViewById(R.id.info_tv_fps);
        TextView packets = display.findViewById(R.id.info_tv_packet_recvd);
        View spinner = display.findViewById(R.id.progressBar_buffer);
        // The camera sends 15 fps: frames are drawn, the card refreshes each second, no buffering.
        assertTrue(Host.waitWithRunningClock(() -> count(frames) >= 20 && number(fps) > 11
                && spinner.getVisibility() == View.GONE, 10000));
        assertTrue(count(frames) >= Integer.parseInt(packets.getText().toString()));
        // 0.2 sec is the maximum latency shown while no setting has been changed.
        assertEquals("0.2 sec", ((TextView) display.findViewById(R.id.info_tv_max_latency)).getText().toString());
        // The buffer is sized like a 4:2:0 frame: 320 × 240 = 76800 luma bytes plus half as much
        // again for chroma, 115200 bytes in all.
        display.drawFrame(new Frame(0, 320, 240, new byte[320 * 240 * 3 / 2])); // the stream grows

        camera.get().media().stopStreamOnCameraSide();
        // When the camera stops its stream, the Alert! dialog and the buffering spinner must both
        // show, and confirming the dialog finishes the live view.
        assertTrue(Host.waitWithRunningClock(() -> LiveViewRun.dialogTitled("Alert!") != null
                && spinner.getVisibility() == View.VISIBLE, 5000));
        LiveViewRun.tapPositive(LiveViewRun.dialogTitled("Alert!"));
        assertTrue(display.isFinishing());
    }

    @Test
    public void rtpStartFailsWithoutTheHotspotAddressThenPlaysAndBackAsksBeforeExit() {
        camera.get().setCameraMode(StandInCamera.MODE_HOTSPOT);
        ActivityController<MenuActivity> menu = LiveViewRun.connectedMenu();
        // The phone has no address on the camera's Wi-Fi yet: the camera refuses to stream to it.
        LiveViewRun.tapCamera(menu);
        // The refusal shows as the start-failure dialog, which is dismissed before the same menu
        // tries again.
        assertTrue(Host.waitWithRunningClock(() -> LiveViewRun.dialogTitled("Unable to start the stream") != null, 5000));
        LiveViewRun.tapPositive(LiveViewRun.dialogTitled("Unable to start the stream"));

        // With a Wi-Fi address set, the same menu can open the live view; openCamera fails the
        // test with the dialog text if it still cannot.
        Host.setWifiAddress("127.0.0.1");
        DisplayActivity display = LiveViewRun.openCamera(menu).get();
        display.findViewById(R.id.menu_info).performClick();
        TextView frames = display.findViewById(R.id.info_tv_frames_recvd);
        assertTrue(Host.waitWithRunningClock(() -> count(frames) >= 10, 10000));

        // Back works in layers: the first press only hides the info card, the second asks Stop
        // streaming?, and confirming that finishes the activity.
        display.onBackPressed(); // closes the info card
        View card = display.findViewById(R.id.menu_info_card);
        assertTrue(Host.waitWithRunningClock(() -> card.getVisibility() != View.VISIBLE, 3000));
        display.onBackPressed();
        MaterialDialog exit = LiveViewRun.dialogTitled("Stop streaming?");
        assertNotNull(exit);
        LiveViewRun.tapPositive(exit);
        assertTrue(display.isFinishing());
    }

    @Test
    public void afterLoggingOutAndInAgainTheLiveViewOpensWithoutTheCameraControls() {
        camera.get().setCameraMode(StandInCamera.MODE_LOCAL);
        MenuActivity connected = LiveViewRun.connectedMenu().get();
        ((RecyclerView) connected.findViewById(R.id.menu_recycler)).scrollToPosition(7);
        Screens.tap(connected, "Logout");
        Screens.tap(connected, "Yes");
        assertNotNull(Host.follow(connected)); // the web account screen
        // Signed in to the web account again; the camera stays joined
        new PreferencesUtil(Host.app()).save("email", StandInCamera.ADMIN_EMAIL);
        // A new MenuActivity is set up with only the email saved again, and the live view it opens
        // must have its settings control GONE.
        DisplayActivity display = LiveViewRun.openCamera(Robolectric.buildActivity(MenuActivity.class).setup()).get();
        assertEquals(View.GONE, display.findViewById(R.id.settings).getVisibility());
    }

    @Test
    public void turningThePhoneWhileRecordingMakesTheLiveViewAnew() {
        camera.get().setCameraMode(StandInCamera.MODE_LOCAL);
        ActivityController<DisplayActivity> screen = LiveViewRun.openCamera(LiveViewRun.connectedMenu());
        // The settings are opened (their pages join the screen's fragments), then a video started.
        for (int id : new int[]{R.id.settings, R.id.camera_video, R.id.camera_capture}) {
            screen.get().findViewById(id).performClick();
            Host.idleFor(50); // one tap after the other
        }
        TextView timer = screen.get().findViewById(R.id.camera_video_duration);
        // 00:01 confirms that a recording is under way before the activity is recreated.
        assertTrue(Host.waitWithRunningClock(() -> "00:01".contentEquals(timer.getText()), 5000));

        screen.recreate(); // Android makes the screen anew for the turned phone
        Host.idleFor(50);
        // The timer view belongs to the destroyed activity, so its text must stay the same over
        // the next 2.5 s.
        String stopped = timer.getText().toString(); // the old screen's timer went with it
        Host.idleFor(2500);
        assertEquals(stopped, timer.getText().toString());
        // On the new activity, the settings drawer must still open and list its tabs.
        screen.get().findViewById(R.id.settings).performClick();
        RecyclerView tabs = screen.get().findViewById(R.id.rlSettings).findViewById(R.id.recyclerView);
        assertTrue(Host.waitWithRunningClock(() -> LiveViewRun.itemWithText(tabs, "Recording") != null, 3000));
    }

    /**
     * Parses the leading integer of a label ending in frames, so 42 frames gives 42; any other
     * text counts as 0.
     */
    private static int count(TextView frames) {
        String text = frames.getText().toString();
        return text.endsWith(" frames") ? Integer.parseInt(text.substring(0, text.indexOf(' '))) : 0;
    }

    /**
     * A decimal comma is turned into a point, so 14,8 parses as 14.8; empty text counts as 0.
     */
    private static float number(TextView view) {
        String text = view.getText().toString().replace(',', '.');
        return text.isEmpty() ? 0f : Float.parseFloat(text);
    }
}
