/*
 * Builds a phone-side gallery on disk from CameraMedia output, then walks the folder list, a
 * camera's photo and video tabs, the photo viewer, the video player, share and delete. The files
 * are copied into BasePath's photo and video folders for CAMERA before any screen starts, and
 * Host.startProviders runs before the folder screen is built. Helpers find each tab's grid by the
 * fragment's type argument, check that a cell shows a BitmapDrawable, and select every item with a
 * long click on the first and plain clicks on the rest.
 */
package com.milavan.knight.client.ui.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.milavan.knight.client.GalleryViewerActivity;
import com.milavan.knight.client.R;
import com.milavan.knight.client.VideoPlayerActivity;
import com.milavan.knight.client.ui.gallerydevice.GalleryDeviceActivity;
import com.milavan.knight.client.utils.BasePath;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.camera.CameraMedia;
import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A camera's folder in the gallery: photo and video tabs, the viewer, the player, share and delete. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /**
     * Name of the camera folder that the files are copied into through BasePath.
     */
    private static final String CAMERA = "KNS-StandIn-01";

    @Test
    public void browseViewPlayShareAndDelete() throws Exception {
        // what an earlier sync left on the phone: two photos and a video (its thumbnail still to be made)
        File cameraRoot = Files.createTempDirectory("camera").toFile();
        // CameraMedia writes under a temporary root; each item's bytes are found by joining
        // cameraRoot with "http" followed by the item's file value.
        CameraMedia media = new CameraMedia(cameraRoot);
        List<File> photos = new ArrayList<>();
        for (JSONObject item : new JSONObject[]{media.capturePhoto(), media.capturePhoto()}) {
            // The copy keeps the camera's file_name, so the gallery lists the files under those
            // names.
            File local = new File(BasePath.getPhotosFolder(CAMERA), item.getString("file_name"));
            Files.copy(new File(cameraRoot, "http" + item.getString("file")).toPath(), local.toPath());
            photos.add(local);
        }
        JSONObject videoItem = media.stopVideo();
        File video = new File(BasePath.getVideosFolder(CAMERA), videoItem.getString("file_name"));
        Files.copy(new File(cameraRoot, "http" + videoItem.getString("file")).toPath(), video.toPath());

        // Content providers are started before any screen, and the share step later opens each
        // shared Uri through them.
        Host.startProviders();
        GalleryDeviceActivity folders = Robolectric.buildActivity(GalleryDeviceActivity.class).setup().get();
        RecyclerView folderList = folders.findViewById(R.id.gallery_recyclerview);
        Host.idleFor(0);
        // After idling, two folders are listed, and the camera's folder is the one at position 1.
        assertEquals(2, folderList.getAdapter().getItemCount());
        folderList.findViewHolderForAdapterPosition(1).itemView.performClick();
        GalleryActivity gallery = (GalleryActivity) Host.follow(folders).get();
        Host.idleFor(0);

        // Tabs are told apart by the fragment's type argument: 0 is the photo grid and 1 the video
        // grid.
        RecyclerView photoGrid = grid(gallery, 0);
        RecyclerView videoGrid = grid(gallery, 1);
        assertEquals(2, photoGrid.getAdapter().getItemCount());
        assertEquals(1, videoGrid.getAdapter().getItemCount());
        File thumbnail = new File(BasePath.getVideosThumbnailFolder(CAMERA), video.getName());
        // The video was copied without a thumbnail, so the gallery must make one, named after the
        // video, within 10 s.
        assertTrue(Host.waitFor(thumbnail::isFile, 10000));
        // each cell shows its decoded image, not the placeholder
        assertTrue(Host.waitFor(() -> drawn(photoGrid, 0) && drawn(photoGrid, 1) && drawn(videoGrid, 0), 10000));

        // a photo opens in the viewer at that photo, a video plays
        photoGrid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity viewer = Host.follow(gallery).get();
        assertTrue(viewer instanceof GalleryViewerActivity);
        // Position 1 opens the first copied photo as item 2 of 2, so the grid lists the photos in
        // the reverse of their copy order.
        assertEquals(photos.get(0).getName() + " (2/2)", viewer.getTitle().toString());
        ViewPager pager = viewer.findViewById(R.id.gallery_viewer_pager);
        // The pager's first page holds the image view that must show a decoded bitmap.
        assertTrue(Host.waitFor(() -> drawn(((ViewGroup) pager.getChildAt(0)).getChildAt(0)), 10000));
        videoGrid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity player = Host.follow(gallery).get();
        assertTrue(player instanceof VideoPlayerActivity);
        ShadowVideoView playing = shadowOf((VideoView) player.findViewById(R.id.video_player_view));
        // The player must be given the video's absolute path and be in the started state.
        assertEquals(video.getAbsolutePath(), playing.getVideoPath());
        assertEquals(ShadowVideoView.START, playing.getCurrentVideoState());

        // select both photos: share offers them to other apps
        selectAll(photoGrid);
        gallery.findViewById(R.id.action_share_media).performClick();
        // Share starts a chooser wrapping an ACTION_SEND_MULTIPLE intent with one Uri for each
        // selected photo.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> shared = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, shared.size());
        for (Uri uri : shared) {
            // Each Uri must open through the content resolver and yield at least one byte.
            assertTrue(Host.app().getContentResolver().openInputStream(uri).read() >= 0);
        }

        // select both again: delete removes them from disk and list, and the empty view shows
        selectAll(photoGrid);
        // Only the selected photos are deleted: the video file must survive, and the emptied photo
        // tab shows the empty layout beside its grid.
        gallery.findViewById(R.id.action_delete_media).performClick();
        Host.idleFor(0);
        for (File photo : photos) assertFalse(photo.exists());
        assertEquals(0, photoGrid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ((View) photoGrid.getParent()).findViewById(R.id.empty_layout).getVisibility());
        assertTrue(video.exists());
    }

    /**
     * Checks the thumbnail ImageView of the cell at position; its view holder must already be
     * bound, or the lookup fails.
     */
    private static boolean drawn(RecyclerView grid, int position) {
        return drawn(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.gallery_item_thumbnail));
    }

    private static boolean drawn(View image) {
        return ((ImageView) image).getDrawable() instanceof BitmapDrawable;
    }

    /**
     * A long click on the first cell starts the selection and each further click adds one item;
     * the idles let the cells be bound before the clicks and settle after.
     */
    private static void selectAll(RecyclerView grid) {
        Host.idleFor(0);
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        for (int i = 1; i < grid.getAdapter().getItemCount(); i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        Host.idleFor(0);
    }

    /**
     * Returns the grid of the first fragment whose type argument matches and fails the test if
     * none does; a fragment without arguments would throw on getInt.
     */
    private static RecyclerView grid(GalleryActivity gallery, int type) {
        for (Fragment fragment : gallery.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("type") == type) {
                return fragment.getView().findViewById(R.id.fragment_recyclerview);
            }
        }
        throw new AssertionError("no tab of type " + type);
    }
}
