/*
 * Exercises FtpThread against CameraMedia's FTP server on this machine. One thread is started and
 * initialised, then given upload and download steps; each step reports exactly once to a shared
 * ActionCallback, which logs success or failure in order, while a ProgressCall logs bytes done and
 * total. A second thread, started after the server has stopped, must report a single failure for
 * its initialize.
 */
package com.milavan.knight.client.network;

import com.milavan.knight.client.interfaces.ActionCallback;
import com.milavan.knight.client.utils.ProgressCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import stubs.camera.CameraMedia;
import stubs.host.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** FtpThread against the camera's FTP server: one success or failure per step, progress against the real size. */
@RunWith(RobolectricTestRunner.class)
public class FtpThreadTest {

    private CameraMedia media;
    /**
     * Both lists are filled from the FTP thread and read on the test thread, hence the
     * synchronized wrappers.
     */
    private final List<String> results = Collections.synchronizedList(new ArrayList<>());
    private final List<long[]> progress = Collections.synchronizedList(new ArrayList<>());

    private final ActionCallback callback = new ActionCallback() {
        @Override
        public void onSuccess(Object... obj) {
            results.add("success");
        }

        @Override
        public void onFailure(Object... obj) {
            results.add("failure");
        }
    };
    private final ProgressCall progressCall = (done, total) -> progress.add(new long[]{done, total});

    @Before
    public void startCamera() throws Exception {
        media = new CameraMedia(Files.createTempDirectory("camera").toFile());
        media.start();
    }

    @After
    public void stopCamera() {
        media.stop();
    }

    @Test
    public void eachStepReportsOnceWithProgressAgainstTheRealSize() throws Exception {
        byte[] data = new byte[200_000];
        // A fixed seed gives the same 200 000 bytes on every run.
        new Random(3).nextBytes(data);
        File upload = File.createTempFile("upload", ".bin");
        Files.write(upload.toPath(), data);
        File download = File.createTempFile("download", ".bin");

        FtpThread ftp = new FtpThread("ftp_test");
        ftp.start();
        ftp.initialize("127.0.0.1", CameraMedia.FTP_PORT, callback);
        ftp.upload(upload, "/ota/up.bin", callback, progressCall);
        // Two results mean initialize and the first upload have both reported.
        assertTrue(Host.waitFor(() -> results.size() >= 2, 10000));
        assertArrayEquals(new long[]{data.length, data.length}, progress.get(progress.size() - 1));
        progress.clear();
        // These steps are queued without waiting in between; results must come back in queue
        // order.
        ftp.download(download.getAbsolutePath(), "/ota/up.bin", -1, callback, progressCall);
        ftp.download(new File(download.getParent(), "missing.bin").getAbsolutePath(), "/ota/missing.bin", -1, callback, progressCall);
        ftp.upload(upload, "/kml/up.bin", callback, progressCall);
        // join only returns once the thread has ended; the results then show that every queued
        // step ran before destroyFtp took effect.
        ftp.destroyFtp();
        ftp.join(10000);
        // Order: initialize, first upload, first download, then the missing download and the /kml
        // upload, which both fail.
        assertEquals(Arrays.asList("success", "success", "success", "failure", "failure"), results);
        assertArrayEquals(data, Files.readAllBytes(download.toPath()));
        assertArrayEquals(new long[]{data.length, data.length}, progress.get(progress.size() - 1));
        // Each progress step reports the real size as its total, even though the downloads pass
        // -1, and never counts more bytes than that.
        for (long[] step : progress) assertTrue(step[1] == data.length && step[0] <= data.length);

        results.clear();
        // With the server stopped, the second thread's connection is refused.
        media.stop();
        FtpThread refused = new FtpThread("ftp_refused");
        refused.start();
        refused.initialize("127.0.0.1", CameraMedia.FTP_PORT, callback);
        refused.destroyFtp();
        refused.join(10000);
        assertEquals(Collections.singletonList("failure"), results);
    }
}
