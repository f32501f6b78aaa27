package com.milavan.knight.client.ui.update;

import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.milavan.knight.client.R;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.messaging.RequestMessages;
import com.milavan.knight.client.tasks.KnightJobCreator;
import com.milavan.knight.client.ui.Screens;
import com.milavan.knight.client.ui.discovery.CameraLogin;
import com.milavan.knight.client.ui.splash.PermissionsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;

import stubs.camera.StandInCamera;
import stubs.host.Host;
import stubs.web.StandInWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upgrade screen against the stand-in camera and update server: check, download, upload over FTP, hash, install. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

    /**
     * Fresh for each test; tests read which firmware it installed.
     */
    private StandInCamera camera;
    /**
     * Reassigned by the test that restarts the server, so stopStandIns stops whichever server is
     * current.
     */
    private StandInWebServer web;
    /**
     * Set by openUpgradeScreen.
     */
    private UpgradeActivity upgrade;

    @Before
    public void startStandIns() throws Exception {
        camera = new StandInCamera(Files.createTempDirectory("camera").toFile());
        camera.start();
        web = new StandInWebServer(0);
        web.start();
        // Before anything builds the app's Retrofit client
        Host.useThisMachine(web.getBaseUrl());
        // A new job manager for each test, so runJobs only runs jobs scheduled in this test.
        Host.newJobManager(new KnightJobCreator());
    }

    @After
    public void stopStandIns() {
        camera.stop();
        web.stop();
    }

    @Test
    public void checkDownloadUploadHashAndInstall() {
        // A 1.1.0 firmware on the server is newer than the camera's 1.0.0 shown below, so the
        // check offers an update.
        web.addFirmware("knight_sight", "1.1.0", firmware());
        openUpgradeScreen();
        assertEquals("v1.3.11", ((TextView) upgrade.findViewById(R.id.clientVersion)).getText().toString());
        assertEquals("v1.3.11", ((TextView) upgrade.findViewById(R.id.cameraVersion)).getText().toString());
        assertEquals("1.0.0", ((TextView) upgrade.findViewById(R.id.firmwareVersion)).getText().toString());

        assertTrue(withJobs(() -> Screens.showsNow(upgrade, "Camera update available!")));
        Screens.tap(upgrade, "Download");

        assertTrue(withJobs(() -> Screens.showsNow(upgrade, "Camera is updating...")));
        assertTrue(Screens.dialogShown(upgrade.getString(R.string.transferring_to_camera)));
        // After the transfer the camera holds the firmware under the name ota.zip.
        assertEquals("ota.zip", camera.installedFirmware());

        Screens.tap(upgrade, "Close");
        // Closing the screen leads to the permissions screen.
        assertEquals(PermissionsActivity.class, Host.follow(upgrade).get().getClass());
    }

    @Test
    public void aCameraUpdateTheServerNoLongerHoldsFailsToDownload() throws Exception {
        web.addFirmware("knight_sight", "1.1.0", firmware());
        openUpgradeScreen();
        assertTrue(withJobs(() -> Screens.showsNow(upgrade, "Camera update available!")));
        // The server starts again without the firmware, so its download link answers 404
        int port = web.getPort();
        web.stop();
        web = new StandInWebServer(port);
        web.start();
        Screens.tap(upgrade, "Download");
        assertTrue(Screens.shows(upgrade, upgrade.getString(R.string.failed_download_update)));
    }

    @Test
    public void installAZipChosenFromTheSdCard() throws Exception {
        // The zip sits under the Download folder of external storage, where the install chooser is
        // expected to list it.
        File zip = new File(Environment.getExternalStorageDirectory(), "Download/knight_fw.zip");
        zip.getParentFile().mkdirs();
        Files.write(zip.toPath(), firmware());
        openUpgradeScreen();

        ((Toolbar) upgrade.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.action_install_from_sdcard_firmware, 0);
        // Picks the first entry in the chooser's list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        assertTrue(withJobs(() -> Screens.showsNow(upgrade, "Camera is updating...")));
        // A firmware installed from storage keeps its file name on the camera.
        assertEquals("knight_fw.zip", camera.installedFirmware());
    }

    @Test
    public void theUpdateCheckTellsNoUpdatesOrFailedToCheck() throws Exception {
        // No firmware is added to the server here, so the check finds nothing newer.
        openUpgradeScreen();
        assertTrue(withJobs(() -> Screens.showsNow(upgrade, "The camera is running the latest firmware")));
        assertEquals("No updates available", ((TextView) upgrade.findViewById(R.id.tvStatus)).getText().toString());
        // Waiting for the first message to clear keeps the next wait from matching stale text.
        assertTrue(Screens.waitFor(() -> !Screens.showsNow(upgrade, "The camera is running the latest firmware"), 10000));

        // With the server stopped, a second check cannot reach it and reports a failure.
        web.stop();
        Screens.click(upgrade.findViewById(R.id.btnCheck));
        assertTrue(withJobs(() -> Screens.showsNow(upgrade, "Failed to check for updates")));
    }

    @Test
    public void anUpdateCheckThatTimesOutTellsFailedToCheck() throws Exception {
        // Port 0 lets the system choose a free port; the socket is bound on loopback but never
        // accepts, so requests get no reply and time out. The try block closes it after the test.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Host.useThisMachine("http://127.0.0.1:" + silent.getLocalPort() + "/");
            openUpgradeScreen();
            assertTrue(withJobs(() -> Screens.showsNow(upgrade, "Failed to check for updates")));
        }
    }

    @Test
    public void aFailedUploadOrHashCheckShowsItsDialog() throws Exception {
        openUpgradeScreen();
        // The camera holds no such upload, so its hash check fails
        upgrade.deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.FILES_MATCH_HASH_SUM, "ota.zip", "no-hash"));
        assertTrue(Screens.shows(upgrade, upgrade.getString(R.string.failed_hashsum_match)));
        Screens.tap(upgrade, "Okay");

        File zip = new File(Environment.getExternalStorageDirectory(), "knight_fw.zip");
        Files.write(zip.toPath(), firmware());
        // With the camera's media side stopped, the upload from storage is expected to fail.
        camera.media().stop();
        ((Toolbar) upgrade.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.action_install_from_sdcard_firmware, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(withJobs(() -> Screens.showsNow(upgrade, upgrade.getString(R.string.failed_to_send_ota))));
    }

    /**
     * Logs in before building the screen, so the screen starts with a camera connection.
     */
    private void openUpgradeScreen() {
        CameraLogin.login(StandInCamera.ADMIN_EMAIL);
        ActivityController<UpgradeActivity> screen = Robolectric.buildActivity(UpgradeActivity.class).setup();
        upgrade = screen.get();
    }

    /** Waits for the condition while the phone runs the app's scheduled jobs. */
    private static boolean withJobs(BooleanSupplier condition) {
        // Each poll runs any scheduled jobs first and then checks the condition, for up to 20
        // seconds in all.
        return Screens.waitFor(() -> {
            Host.runJobs();
            return condition.getAsBoolean();
        }, 20000);
    }

    private static byte[] firmware() {
        // 256 KiB of bytes from a Random seeded with 7, so every call returns the same content.
        byte[] bytes = new byte[256 * 1024];
        new Random(7).nextBytes(bytes);
        return bytes;
    }
}
