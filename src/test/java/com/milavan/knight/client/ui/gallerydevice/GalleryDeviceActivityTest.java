package com.milavan.knight.client.ui.gallerydevice;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.milavan.knight.client.R;
import com.milavan.knight.client.utils.BasePath;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.camera.StandInCamera;
import stubs.host.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Gallery screen: the phone's folder, then the camera's folder once a sync has fetched its media. */
@RunWith(RobolectricTestRunner.class)
public class GalleryDeviceActivityTest {

    /**
     * Temporary folder holding the camera's media; cameraFiles resolves the paths the camera lists
     * against it.
     */
    private File cameraRoot;
    /**
     * Created and started before each test and stopped after it, so no test sees another test's
     * media.
     */
    private StandInCamera camera;

    @Before
    public void startCamera() throws Exception {
        // A new temporary folder for each test means the camera always starts with only the media
        // captured below.
        cameraRoot = Files.createTempDirectory("camera").toFile();
        camera = new StandInCamera(cameraRoot);
        camera.start();
        // Two photos and one recorded video give the sync media of both kinds, and a thumbnail for
        // the video.
        camera.media().capturePhoto();
        camera.media().capturePhoto();
        camera.media().startVideo();
        camera.media().stopVideo();
    }

    @After
    public void stopCamera() {
        camera.stop();
    }

    @Test
    public void syncDownloadsWhatIsMissingOnce() throws Exception {
        // The camera must be connected before the activity is built, so that the screen starts
        // with a camera.
        Host.connectLocalCamera(StandInCamera.NAME, StandInCamera.PORT);
        GalleryDeviceActivity activity = Robolectric.buildActivity(GalleryDeviceActivity.class).setup().get();
        RecyclerView folders = activity.findViewById(R.id.gallery_recyclerview);
        // Before any sync there is only one folder, the phone's; the camera's folder appears once
        // its media is fetched.
        assertEquals(1, folders.getAdapter().getItemCount());

        sync(activity);
        // Done means at least one determinate download dialog has been shown and no dialog of any
        // kind is still open, so every download has finished.
        assertTrue(Host.waitFor(() -> !progressDialogs().isEmpty() && showing().isEmpty(), 20000));
        assertEquals(2, folders.getAdapter().getItemCount());
        List<File> local = new ArrayList<>();
        // For each photo the camera lists, the local copy has the same file name in the phone's
        // photos folder for this camera and must match byte for byte.
        for (File remote : cameraFiles(camera.media().photos(), "file")) {
            local.add(new File(BasePath.getPhotosFolder(StandInCamera.NAME), remote.getName()));
            assertArrayEquals(Files.readAllBytes(remote.toPath()), Files.readAllBytes(local.get(local.size() - 1).toPath()));
        }
        for (File remote : cameraFiles(camera.media().videos(), "file")) {
            local.add(new File(BasePath.getVideosFolder(StandInCamera.NAME), remote.getName()));
            assertArrayEquals(Files.readAllBytes(remote.toPath()), Files.readAllBytes(local.get(local.size() - 1).toPath()));
        }
        for (File remote : cameraFiles(camera.media().videos(), "thumbnail_file")) {
            // The expected local thumbnail has the camera's thumbnail name with ".jpg" replaced by
            // ".avi", in the videos thumbnail folder.
            File thumbnail = new File(BasePath.getVideosThumbnailFolder(StandInCamera.NAME),
                    remote.getName().replace(".jpg", ".avi"));
            assertArrayEquals(Files.readAllBytes(remote.toPath()), Files.readAllBytes(thumbnail.toPath()));
        }

        // A second sync fetches both lists and downloads nothing
        int downloads = progressDialogs().size();
        // Modification times of every downloaded photo and video, taken before the second sync;
        // any rewrite by that sync would change them.
        long[] modified = local.stream().mapToLong(File::lastModified).toArray();
        // Counting all dialogs shown so far lets the wait below detect the new ones from the
        // second sync.
        int shown = ShadowDialog.getShownDialogs().size();
        sync(activity);
        // Waits for at least two dialogs beyond the earlier count, all closed, within 10 seconds.
        assertTrue(Host.waitFor(() -> ShadowDialog.getShownDialogs().size() >= shown + 2 && showing().isEmpty(), 10000));
        // Gives a download dialog that opens late time to appear before the counts are compared.
        Host.idleFor(300);
        // No new determinate progress dialog means no file was downloaded again.
        assertEquals(downloads, progressDialogs().size());
        assertArrayEquals(modified, local.stream().mapToLong(File::lastModified).toArray());
    }

    @Test
    public void aFileThatFailsShowsTheError() throws Exception {
        // Each video's thumbnail is deleted on the camera, so its download fails while the photos
        // and videos remain.
        for (File thumbnail : cameraFiles(camera.media().videos(), "thumbnail_file")) {
            assertTrue(thumbnail.delete());
        }
        Host.connectLocalCamera(StandInCamera.NAME, StandInCamera.PORT);
        GalleryDeviceActivity activity = Robolectric.buildActivity(GalleryDeviceActivity.class).setup().get();

        sync(activity);
        // The error text is looked up anywhere in the activity's view tree, not in a dialog.
        assertTrue(Host.waitFor(() -> !progressDialogs().isEmpty() && showing().isEmpty()
                && hasText(activity.getWindow().getDecorView(), "Error downloading some files"), 20000));
    }

    /**
     * Depth-first search: true at the first TextView whose text has the same characters as text,
     * false if no view in the tree matches.
     */
    private static boolean hasText(View view, String text) {
        // String.contentEquals compares characters only, so a styled or Spannable text still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Triggers the toolbar's sync action the same way as selecting the menu item.
     */
    private static void sync(GalleryDeviceActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.gallery_toolbar);
        Host.idleFor(0);
        // The sync item must be visible; otherwise the test fails here rather than triggering a
        // hidden item.
        assertTrue(toolbar.getMenu().findItem(R.id.action_sync_gallery).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_sync_gallery, 0);
    }

    /**
     * For each JSON object in items, builds a file under cameraRoot whose name is the string
     * "http" joined to the object's value under key; getString throws when the key is absent.
     */
    private List<File> cameraFiles(JSONArray items, String key) throws Exception {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            files.add(new File(cameraRoot, "http" + items.getJSONObject(i).getString(key)));
        }
        return files;
    }

    /** The download dialogs shown so far (determinate progress). */
    static List<MaterialDialog> progressDialogs() {
        List<MaterialDialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Keeps only MaterialDialogs that have a progress bar in determinate mode;
            // indeterminate dialogs and plain dialogs are left out.
            if (dialog instanceof MaterialDialog && ((MaterialDialog) dialog).getProgressBar() != null
                    && !((MaterialDialog) dialog).isIndeterminateProgress()) {
                found.add((MaterialDialog) dialog);
            }
        }
        return found;
    }

    /**
     * Those of the recorded dialogs still on screen; an empty list means every dialog shown so far
     * has been closed.
     */
    static List<Dialog> showing() {
        List<Dialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) found.add(dialog);
        }
        return found;
    }
}
