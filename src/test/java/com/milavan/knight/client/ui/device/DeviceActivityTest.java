package com.milavan.knight.client.ui.device;

import android.content.Intent;
import android.widget.TextView;

import com.milavan.knight.client.StandInCameraRule;
import com.milavan.knight.client.R;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.ui.discovery.CameraLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import stubs.camera.StandInCamera;
import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {

    @Rule
    public final StandInCameraRule camera = new StandInCameraRule();



    @Test
    public void showsTheDeviceNameAndDisconnects() {
        DeviceConnector connector = CameraLogin.login(StandInCamera.ADMIN_EMAIL);
        DeviceActivity screen = Host.<DeviceActivity>start(new Intent(Host.app(), DeviceActivity.class)).get();
        assertEquals(StandInCamera.NAME, ((TextView) screen.findViewById(R.id.splash_tv_id)).getText().toString());

        screen.findViewById(R.id.btnDisconnect).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(Host.until(() -> camera.get().connectedClients() == 0 && !connector.isDeviceModelAvailable(), 10000));
    }
}
