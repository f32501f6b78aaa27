/*
 * Runs DownloadFileUtil against a StandInCamera reached over a local connection and checks the
 * reports its callback receives as {progress or code, file position, list size}. The first test
 * lists a captured photo, a photo the camera never captured, and a recorded video, then expects a
 * start report, per-file percentages, a final -3 and byte-equal local copies. The second test
 * cancels a long download and checks that no end code follows and that no shortened file is left.
 */
package com.milavan.knight.client.network;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.models.GalleryMedia;
import com.milavan.knight.client.utils.BasePath;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import stubs.camera.StandInCamera;
import stubs.host.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** DownloadFileUtil's reports as GalleryDevicePresenter reads them: -1, 0..100 per file, then -2 or -3. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFileUtilTest {

    private File cameraRoot;
    private StandInCamera camera;
    private DeviceConnector connector;
    private final List<int[]> reports = new ArrayList<>();

    @Before
    public void connect() throws Exception {
        cameraRoot = Files.createTempDirectory("camera").toFile();
        camera = new StandInCamera(cameraRoot);
        camera.start();
        connector = Host.connectLocalCamera(StandInCamera.NAME, StandInCamera.PORT);
    }

    @After
    public void stopCamera() {
        camera.stop();
    }

    @Test
    public void reportsEachFileThenAFailureWhenOneFails() throws Exception {
        List<GalleryMedia> list = new ArrayList<>();
        list.add(item(camera.media().capturePhoto()));
        // The camera never captured this photo, so its download is the one that fails.
        list.add(new GalleryMedia("IMG_0099.jpg", null, new File("/media/photos/IMG_0099.jpg"), 1000, GalleryMedia.GalleryType.PHOTO));
        JSONObject video = camera.media().stopVideo();
        list.add(item(video));

        new DownloadFileUtil(connector, new OkHttpClient(), list, (p, position, size) -> reports.add(new int[]{p, position, size})).execute();
        // Waits until the last report is below -1, which is an end code.
        assertTrue(Host.waitFor(() -> !reports.isEmpty() && reports.get(reports.size() - 1)[0] < -1, 10000));

        // The start report: code -1 at position 0 of 3 files.
        assertArrayEquals(new int[]{-1, 0, 3}, reports.get(0));
        assertEquals(-3, reports.get(reports.size() - 1)[0]);
        int position = 1;
        for (int[] report : reports.subList(1, reports.size() - 1)) {
            assertTrue(report[0] >= 0 && report[0] <= 100 && report[2] == 3);
            // The position stays or rises by exactly one, and it rises only on a 0 report; for
            // example, (100, 1) followed by (0, 2) passes, while (50, 2) directly after position 1
            // fails.
            assertTrue(report[1] == position || (report[1] == position + 1 && report[0] == 0));
            position = report[1];
        }
        // Ending at position 3 shows the video was still tried after the second file failed.
        assertEquals(3, position);
        assertFalse(new File(BasePath.getPhotosFolder(StandInCamera.NAME), "IMG_0099.jpg").exists());
        // Local copies land in per-camera photo and video folders and must match the camera's
        // bytes.
        assertSame(list.get(0).getFile(), new File(BasePath.getPhotosFolder(StandInCamera.NAME), "IMG_0001.jpg"));
        assertSame(list.get(2).getFile(), new File(BasePath.getVideosFolder(StandInCamera.NAME), "VID_0001.avi"));
        assertSame(new File(video.getString("thumbnail_file")), new File(BasePath.getVideosThumbnailFolder(StandInCamera.NAME), "VID_0001.avi"));
    }

    @Test
    public void aCancelledDownloadReportsNoEndAndLeavesNoPartialFile() {
        List<GalleryMedia> list = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            // Five entries point at the same large file, so the download runs long enough to be
            // cancelled midway.
            list.add(new GalleryMedia("big" + i + ".test", null, new File("/static/large_data_rate_test_file.test"), 0,
                    GalleryMedia.GalleryType.PHOTO));
        }
        DownloadFileUtil download = new DownloadFileUtil(connector, new OkHttpClient(), list,
                (p, position, size) -> reports.add(new int[]{p, position, size}));
        download.execute();
        // More than two reports means the start report plus at least two progress reports.
        assertTrue(Host.waitFor(() -> reports.size() > 2, 10000));
        download.cancel(true);
        // Gives the cancelled task time to stop before its output is checked.
        Host.idleFor(1000);

        for (int[] report : reports) assertTrue(report[0] >= -1);
        // Every file left in the photos folder must be full size, so the download cut off by
        // cancel left nothing behind.
        long size = new File(cameraRoot, "http/static/large_data_rate_test_file.test").length();
        for (File file : BasePath.getPhotosFolder(StandInCamera.NAME).listFiles()) {
            assertEquals(size, file.length());
        }
    }

    private static GalleryMedia item(JSONObject json) throws Exception {
        return new GalleryMedia(json.getString("file_name"), new File(json.getString("thumbnail_file")),
                new File(json.getString("file")), json.getLong("file_size"), GalleryMedia.GalleryType.valueOf(json.getString("gallery_type")));
    }

    /**
     * The camera serves remote paths from the http folder under its root, so that is where the
     * expected bytes are read.
     */
    private void assertSame(File remote, File local) throws Exception {
        assertArrayEquals(Files.readAllBytes(new File(cameraRoot, "http" + remote.getPath()).toPath()), Files.readAllBytes(local.toPath()));
    }
}
