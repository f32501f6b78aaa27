package com.milavan.knight.client.ui.discovery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milavan.knight.client.R;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.models.CameraMode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;

import stubs.camera.StandInCamera;
import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryActivityTest {

    static final String EMAIL = "owner@example.com";
    private static StandInCamera camera;

    @BeforeClass
    public static void startCamera() throws Exception {
        camera = new StandInCamera(Files.createTempDirectory("camera").toFile());
        camera.start();
        Host.useThisMachine(null);
    }

    @AfterClass
    public static void stopCamera() {
        camera.stop();
    }

    @Test
    public void findsTheCameraOverNsdAndJoinsItInLocalModeWithItsSerialId() {
        DeviceConnector connector = connectAsUser(EMAIL);
        assertEquals(CameraMode.LOCAL, connector.getDevice().getSelectedMode());
        assertEquals(StandInCamera.NAME, connector.getDevice().getName());
        assertEquals(StandInCamera.ROLE_ADMIN, camera.userRole(EMAIL));
    }

    /**
     * The user's way to a camera, for the screens that need one: signed in to the web as email,
     * Discovery finds the stand-in camera over NSD, the user picks LOCAL and gives the serial id.
     */
    public static DeviceConnector connectAsUser(String email) {
        ActivityController<DiscoveryActivity> screen = Robolectric.buildActivity(DiscoveryActivity.class);
        DiscoveryActivity activity = screen.get();
        screen.create();
        activity.webUserRepository.setUser(email, "Bearer", "access", "refresh");
        screen.start().resume().visible();
        assertTrue(Host.announceCamera(StandInCamera.NAME, StandInCamera.PORT));
        RecyclerView devices = activity.findViewById(R.id.bottom_sheet_selector_list);
        assertTrue("camera listed", Host.until(() -> devices.getChildCount() > 0, 15000));
        devices.getChildAt(0).findViewById(R.id.btnLocal).performClick();
        Host.until(() -> false, 300);
        devices.getChildAt(0).findViewById(R.id.card_discovery).performClick();
        View serialBox = activity.findViewById(R.id.splash_bar_serial_id);
        assertTrue("serial id asked", Host.until(() -> serialBox.getVisibility() == View.VISIBLE, 20000));
        ((TextView) activity.findViewById(R.id.serial_id)).setText(StandInCamera.SERIAL_ID);
        activity.findViewById(R.id.email_register_serial_button).performClick();
        assertTrue("logged in", Host.until(activity::isFinishing, 20000));
        screen.pause().stop().destroy();
        return activity.deviceConnector;
    }
}
