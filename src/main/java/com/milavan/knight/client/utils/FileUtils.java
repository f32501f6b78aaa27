package com.milavan.knight.client.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import com.milavan.knight.client.R;
import com.milavan.knight.client.models.GalleryMedia;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Static helpers for per-device media files, sharing, hashing and the bundled model file; the
 * private constructor blocks instantiation.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * Returns the photos of a device, sorted by file name in descending order
     *
     * @return ArrayList of GalleryMedia
     */
    public static ArrayList<GalleryMedia> getPhotos(String deviceId) {
        File folder = BasePath.getPhotosFolder(deviceId);
        // Only regular files are listed, so subdirectories never become gallery items.
        File[] files = folder.listFiles(File::isFile);
        ArrayList<GalleryMedia> mediaList = new ArrayList<>();
        for (File file : files) {
            mediaList.add(new GalleryMedia(file.getName(), null, file, file.length(), GalleryMedia.GalleryType.PHOTO));
        }
        // The comparator compares t1 to the first argument, which reverses String order, so
        // "b.png" sorts before "a.png".
        Collections.sort(mediaList, (galleryMedia, t1) -> t1.getFileName().compareTo(galleryMedia.getFileName()));
        return mediaList;
    }

    /**
     * Returns the videos of a device, sorted by file name in descending order
     *
     * @return ArrayList of GalleryMedia
     */
    public static ArrayList<GalleryMedia> getVideos(String deviceId) {
        File folder = BasePath.getVideosFolder(deviceId);
        File[] files = folder.listFiles(File::isFile);
        ArrayList<GalleryMedia> mediaList = new ArrayList<>();
        for (File file : files) {
            // The thumbnail has the same file name as the video but lives in the thumbnail folder,
            // so deleteFiles can remove both.
            String thumbnailName = file.getName();
            mediaList.add(
                new GalleryMedia(thumbnailName, new File(BasePath.getVideosThumbnailFolder(deviceId), thumbnailName), file,
                    file.length(), GalleryMedia.GalleryType.VIDEO));
        }
        Collections.sort(mediaList, (galleryMedia, t1) -> t1.getFileName().compareTo(galleryMedia.getFileName()));
        return mediaList;
    }


    /**
     * Tries a frame near the start, then a platform thumbnail, and returns the placeholder only
     * when both give null.
     */
    public static Bitmap createThumbnailForVideo(File file, Bitmap placeholder) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(file.getAbsolutePath());
        // The time is in microseconds, so 1000 is 1 ms. PREVIOUS_SYNC takes the sync frame at or
        // before that time.
        Bitmap bmFrame = retriever.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
        if (bmFrame == null) {
            // MICRO_KIND requests the smallest platform thumbnail size.
            bmFrame = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND);
        }
        if (bmFrame == null) {
            bmFrame = placeholder;
        }
        return bmFrame;
    }

    /**
     * get file size in whole kb (1000 bytes)
     *
     * @param file file
     * @return kb
     */
    public static long getFileSize(@NonNull File file) {
        // Uses decimal kilobytes and truncates: 1999 bytes gives 1, and 999 bytes gives 0.
        return file.length() / 1000;
    }

    /**
     * Save bitmap as PNG to the given file, creating its parent directory if needed
     *
     * @param bitmap bitmap
     */
    public static void saveBitmap(@NonNull Bitmap bitmap, @NonNull File imageFile) {
        File parent = imageFile.getParentFile();
        if (!parent.exists()) {
            parent.mkdir();
            parent.mkdirs();
        }
        FileOutputStream fileOutputStream;
        try {
            // FileOutputStream truncates an existing file, so the old image is replaced, not
            // appended to.
            fileOutputStream = new FileOutputStream(imageFile);// overwrites this image every time
            // PNG is lossless, so Bitmap.compress ignores the quality value 90.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the file's SHA-1 as Base64 text. Base64.DEFAULT adds a trailing newline, so the
     * 20-byte digest gives 28 characters plus "\n".
     */
    public static String getHashSum(File file) throws NoSuchAlgorithmException, IOException {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        InputStream fileInputStream = new FileInputStream(file);
        byte[] dataBytes = new byte[8192];
        int bytesRead = 0;
        // The loop ends when read returns -1. A zero-length read is skipped by the bytesRead > 0
        // check.
        while (bytesRead != -1) {
            bytesRead = fileInputStream.read(dataBytes);
            if (bytesRead > 0) digest.update(dataBytes, 0, bytesRead);
        }
        byte[] hashBytes = digest.digest();
        return Base64.encodeToString(hashBytes, Base64.DEFAULT);
    }

    /**
     * Share media with other apps
     *
     * @param mediaList media to be sent
     */
    public static void shareMedia(Context context, List<GalleryMedia> mediaList) {
        ArrayList<Uri> files = new ArrayList<>();
        for (GalleryMedia media : mediaList) {
            Uri uri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(media.getFile());
            } else {
                uri = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider",
                    media.getFile());
            }
            files.add(uri);
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("*/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        context.startActivity(Intent.createChooser(shareIntent, "Share using"));
    }

    /**
     * Delete files from storage
     *
     * @param mediaList mediaList
     */
    public static void deleteFiles(List<GalleryMedia> mediaList) {
        for (GalleryMedia media : mediaList) {
            // A failed delete is only logged. The loop still goes on to the thumbnail and the
            // remaining items.
            if (!media.getFile().delete()) {
                Timber.e("Unable to delete file : %s", media.getFile().getName());
            }
            // Photos have a null thumbnail file, so only videos delete a second file.
            File thumbFile = media.getThumbnailFile();
            if (thumbFile != null) {
                if (!thumbFile.delete()) {
                    Timber.e("Unable to delete file : %s", thumbFile.getName());
                }
            }
        }
    }

    /**
     * Copies the model file from app's raw resources to the given file,
     * unless the YML file already has content
     *
     * @param context    context used to open the raw resource
     * @param outputFile destination file
     * @return true if the file is present or was copied, false on I/O error
     */
    private static boolean writeFileToStorage(Context context, File outputFile) {
        try {
            // Any non-empty file counts as present: 1 byte gives 1/1024 ≈ 0.001, which is not 0.
            // The check reads BasePath.getYMLFile(), not outputFile.
            final float filesize = (float) BasePath.getYMLFile().length() / 1024;
            if (filesize != 0) {
                return true;
            }
            try (InputStream inputStream = context.getResources().openRawResource(R.raw.face_hog_48_48);
                 FileOutputStream output = new FileOutputStream(outputFile)) {
                byte[] buffer = new byte[1024];
                int bytesRead = 0;
                // The loop stops at end of stream. Try-with-resources closes both streams, even
                // when an exception is thrown.
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    output.write(buffer, 0, bytesRead);
                }
            }
        } catch (IOException e) {
            Timber.e(e);
            return false;
        }
        return true;
    }

    /**
     * Shares the device's single KML file through the same chooser path as shareMedia.
     */
    public static void shareKml(Context context, String deviceId) {
        Uri uri;

        ArrayList<Uri> files = new ArrayList<>();
        File kmlFile = BasePath.getKMLFile(deviceId);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(kmlFile);
        } else {
            uri = FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".provider",
                kmlFile);
        }
        files.add(uri);

        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("*/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        context.startActivity(Intent.createChooser(shareIntent, "Share using"));
    }

    /**
     * Load YML file
     * Loads from raw resources and saves to app storage
     */
    public static void loadYMLFile(Context context) {
        // so we don't have to keep loading the model every time
        final float filesize = (float) BasePath.getYMLFile().length() / 1024;
        // Copies only when the file is missing or empty. A failed copy is logged, not thrown.
        if (filesize == 0 && !writeFileToStorage(context, BasePath.getYMLFile())) {
            Timber.e("Unable to load YML file");
        }
    }

    /**
     * Delete a file
     *
     * @param filePath full path to where file is
     * @return true if file deleted
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Returns false both when the file is absent and when deletion fails.
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Callback for SnapshotAsync. It receives true only when the PNG was written.
     */
    public interface OnFileTaskListener {

        /**
         * Triggered on item file task completion
         */
        void onFileTaskComplete(boolean success);
    }


    /**
     * Create PNG files from Live Stream snapshot
     */
    public static class SnapshotAsync extends AsyncTask<Void, Boolean, Boolean> {

        /**
         * frame holds one YUV420p image of width x height, which is width*height*3/2 bytes:
         * 640x480 gives 460800.
         */
        private String deviceId;
        private byte[] frame;
        private int width;
        private int height;
        private OnFileTaskListener onFileTaskListener;

        @Override
        protected Boolean doInBackground(Void... params) {
            // The try block closes the stream on every path. Only IOException is caught, so other
            // exceptions propagate.
            try (BufferedOutputStream imageFile = new BufferedOutputStream(
                new FileOutputStream(BasePath.getNextImageFile(deviceId)))) {
                // One packed ARGB int per pixel: 640x480 needs 307200 ints.
                int[] rgbPixels = new int[width * height];
                // convert frame to rgb image
                ColorConversions.yuv420pToRGBA8888(rgbPixels, frame, width, height);
                // Ask java to convert the raw rgb pixel data to a bitmap format.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Send the buffer of rgb pixels to with bitmap
                bitmap.setPixels(rgbPixels, 0, width, 0, 0, width, height);
                //save image to storage
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, imageFile);
                // recycle frees the pixel memory at once, so the bitmap must not be used after
                // this.
                bitmap.recycle();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // Runs on the main thread, so the listener may touch the UI. The listener must be set
            // before execute.
            onFileTaskListener.onFileTaskComplete(success);
        }
    }
}
