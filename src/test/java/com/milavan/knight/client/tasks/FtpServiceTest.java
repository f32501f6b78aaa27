package com.milavan.knight.client.tasks;

import com.milavan.knight.client.app.KnightApplication;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.events.TransferEvent;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.utils.BasePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import stubs.camera.StandInCamera;
import stubs.host.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** FTP transfers as the upgrade and waypoint screens start them: FtpService schedules, android-job runs FtpTransferJob. */
@RunWith(RobolectricTestRunner.class)
public class FtpServiceTest {

    private StandInCamera camera;
    private FtpService ftpService;
    /**
     * Bus subscribers add to this list off the test thread, so it is a synchronized list;
     * iterating it still needs the explicit synchronized blocks used in ended and assertProgress.
     */
    private final List<TransferEvent> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void connect() throws Exception {
        camera = new StandInCamera(Files.createTempDirectory("camera").toFile());
        camera.start();
        DeviceConnector connector = Host.connectLocalCamera(StandInCamera.NAME, StandInCamera.PORT);
        // the app's bus, as Dagger gives it to FtpService and to each FtpTransferJob
        FtpTransferJob injected = new FtpTransferJob();
        ((KnightApplication) Host.app()).getAppComponent().inject(injected);
        // The bus is read from a job that Dagger filled, so the events posted by the jobs reach
        // the subscription below.
        RxBus bus = injected.rxEventBus;
        // The subscription is made before the service exists, so no event from any transfer can
        // come before it.
        bus.register(TransferEvent.class).subscribe(events::add);
        ftpService = FtpService_Factory.newFtpService(bus, connector);
    }

    @After
    public void stopCamera() {
        camera.stop();
    }

    @Test
    public void uploadAndDownloadReportProgressAndTheirEnd() throws Exception {
        byte[] firmware = new byte[300_000];
        // Random content makes a swapped or dropped chunk show up in assertArrayEquals, and the
        // fixed seed of 7 gives the same bytes on every run.
        new Random(7).nextBytes(firmware);
        File upload = new File(BasePath.getOtaFolder(), "knight-2.1.0.bin");
        Files.write(upload.toPath(), firmware);
        ftpService.transferFile(TransferEvent.Type.UPLOAD, upload.getAbsolutePath(), "/ota/" + upload.getName(), -1L);
        // The one transfer request is expected to yield exactly one job for Host to run.
        assertEquals(1, Host.runJobs());
        // waitFor returns false after 20 s, so a transfer that never ends fails here instead of
        // hanging the test.
        assertTrue(Host.waitFor(() -> ended(TransferEvent.Type.UPLOAD) != null, 20000));
        assertEquals(TransferEvent.Status.COMPLETED, ended(TransferEvent.Type.UPLOAD));
        // The remote path "/ota/knight-2.1.0.bin" is checked as the file "ota/knight-2.1.0.bin"
        // under the camera's FTP root.
        assertArrayEquals(firmware, Files.readAllBytes(new File(camera.media().ftpRoot(), "ota/" + upload.getName()).toPath()));
        assertProgress(TransferEvent.Type.UPLOAD, firmware.length);

        byte[] kml = "<kml><Document><name>route</name></Document></kml>".getBytes("UTF-8");
        // The file is written directly into the camera's FTP root so that the download has
        // something to fetch.
        Files.write(new File(camera.media().ftpRoot(), "kml/route.kml").toPath(), kml);
        File download = new File(BasePath.getKmlsFolder(StandInCamera.NAME), "route.kml");
        ftpService.transferFile(TransferEvent.Type.DOWNLOAD, download.getAbsolutePath(), "/kml/route.kml", -1L);
        assertEquals(1, Host.runJobs());
        assertTrue(Host.waitFor(() -> ended(TransferEvent.Type.DOWNLOAD) != null, 20000));
        assertEquals(TransferEvent.Status.COMPLETED, ended(TransferEvent.Type.DOWNLOAD));
        assertArrayEquals(kml, Files.readAllBytes(download.toPath()));
        assertProgress(TransferEvent.Type.DOWNLOAD, kml.length);
    }

    @Test
    public void aMissingRemoteFileFails() {
        File download = new File(BasePath.getKmlsFolder(StandInCamera.NAME), "none.kml");
        ftpService.transferFile(TransferEvent.Type.DOWNLOAD, download.getAbsolutePath(), "/kml/none.kml", -1L);
        assertEquals(1, Host.runJobs());
        assertTrue(Host.waitFor(() -> ended(TransferEvent.Type.DOWNLOAD) != null, 20000));
        // A missing remote file must end with FAILED, not COMPLETED.
        assertEquals(TransferEvent.Status.FAILED, ended(TransferEvent.Type.DOWNLOAD));
        // A failed download must leave no local file behind.
        assertFalse(download.exists());
    }

    @Test
    public void aRequestMadeDuringATransferWaitsForItsEnd() throws Exception {
        File first = new File(BasePath.getOtaFolder(), "first.bin");
        File second = new File(BasePath.getOtaFolder(), "second.bin");
        Files.write(first.toPath(), new byte[100_000]);
        Files.write(second.toPath(), new byte[100_000]);
        ftpService.transferFile(TransferEvent.Type.UPLOAD, first.getAbsolutePath(), "/ota/first.bin", -1L);
        ftpService.transferFile(TransferEvent.Type.UPLOAD, second.getAbsolutePath(), "/ota/second.bin", -1L);
        // The two requests come back to back, but only one job is expected to run at first.
        assertEquals(1, Host.runJobs());
        // the second starts once the first has ended
        assertTrue(Host.waitFor(() -> Host.runJobs() == 1, 20000));
        // The second upload counts as done once the file on the camera reaches the full 100,000
        // bytes.
        assertTrue(Host.waitFor(() -> new File(camera.media().ftpRoot(), "ota/second.bin").length() == 100_000, 20000));
    }

    /**
     * Returns the status of the earliest COMPLETED or FAILED event of the given type in arrival
     * order, or null while none has arrived. Callers poll it.
     */
    private TransferEvent.Status ended(TransferEvent.Type type) {
        synchronized (events) {
            for (TransferEvent event : events) {
                if (event.getType() == type && (event.getStatus() == TransferEvent.Status.COMPLETED
                        || event.getStatus() == TransferEvent.Status.FAILED)) {
                    return event.getStatus();
                }
            }
        }
        return null;
    }

    /** TRANSFERRING events count up against the real size, up to all of it. */
    private void assertProgress(TransferEvent.Type type, long size) {
        // Starting at -1 lets a first progress of 0 pass the non-decreasing check. If there are no
        // TRANSFERRING events, last stays -1 and the final assert fails. For example, uploads
        // reporting 65536, 131072 and 300000 of 300000 end with last = 300000.
        long last = -1;
        synchronized (events) {
            for (TransferEvent event : events) {
                if (event.getType() == type && event.getStatus() == TransferEvent.Status.TRANSFERRING) {
                    assertEquals(size, event.getTotalSize());
                    assertTrue(event.getProgress() >= last);
                    last = event.getProgress();
                }
            }
        }
        // The last progress must equal the whole size, so a transfer that reports only part of the
        // file fails.
        assertEquals(size, last);
    }
}
