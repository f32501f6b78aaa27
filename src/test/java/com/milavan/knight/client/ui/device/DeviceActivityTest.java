/*
 * Tests that the device screen shows the connected camera's name and that its Disconnect button
 * still works while the camera floods the phone with battery messages. A background thread pushes
 * battery levels every 2 ms, and a MessageEvent subscriber sleeps 10 ms per message, so messages
 * queue up faster than the phone handles them. After the tap, the test waits until the camera has
 * no clients and the connector has no device model. It then stops the thread and checks that a
 * fresh login succeeds.
 */
package com.milavan.knight.client.ui.device;

import android.content.Intent;
import android.widget.TextView;

import com.milavan.knight.client.StandInCameraRule;
import com.milavan.knight.client.R;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.events.MessageEvent;
import com.milavan.knight.client.ui.discovery.CameraLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import stubs.camera.StandInCamera;
import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {

    @Rule
    public final StandInCameraRule camera = new StandInCameraRule();

    @Test
    public void showsTheDeviceNameAndDisconnects() throws InterruptedException {
        DeviceConnector connector = CameraLogin.login(StandInCamera.ADMIN_EMAIL);
        DeviceActivity screen = Host.<DeviceActivity>start(new Intent(Host.app(), DeviceActivity.class)).get();
        assertEquals(StandInCamera.NAME, ((TextView) screen.findViewById(R.id.splash_tv_id)).getText().toString());

        // the camera pushes its battery state every few milliseconds while the user taps Disconnect, and
        // the phone takes a while over each message
        screen.rxEventBus.register(MessageEvent.class).subscribe(message -> Thread.sleep(10));
        AtomicBoolean pushing = new AtomicBoolean(true);
        Thread battery = new Thread(() -> {
            // The level cycles from 0 to 99, at roughly 500 pushes a second given the 2 ms park
            // below.
            for (int level = 0; pushing.get(); level = (level + 1) % 100) {
                camera.get().setBattery(level, true, true);
                LockSupport.parkNanos(2_000_000);
            }
        });
        battery.start();
        try {
            // The condition is never true, so this waits the full 200 ms and lets the battery
            // pushes pile up before the tap.
            Host.until(() -> false, 200);
            screen.findViewById(R.id.btnDisconnect).performClick();
            // The screen must start finishing at once on the click, without waiting for the queued
            // messages.
            assertTrue(screen.isFinishing());
            assertTrue(Host.until(() -> camera.get().connectedClients() == 0 && !connector.isDeviceModelAvailable(), 10000));
        } finally {
            // Stopping and joining the thread in finally keeps it from outliving the test when an
            // assertion fails.
            pushing.set(false);
            battery.join();
        }
        // A second login must work after the disconnect.
        assertTrue(CameraLogin.login(StandInCamera.ADMIN_EMAIL).isDeviceModelAvailable());
    }
}
