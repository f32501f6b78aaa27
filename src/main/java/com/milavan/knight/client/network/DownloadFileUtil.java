package com.milavan.knight.client.network;

import android.os.AsyncTask;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.models.GalleryMedia;
import com.milavan.knight.client.utils.BasePath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import timber.log.Timber;

/**
 * Downloads the given camera media over HTTP (port 8080 of the device's ip) into the device's
 * local photo and video folders; a video's thumbnail goes to the thumbnail folder under the
 * video's own file name, which is where FileUtils.getVideos looks for it.
 * <p>
 * The listener is called on the main thread: -1 when the download starts, 0..100 for the current
 * file with its 1-based position and the number of files, then -2 when every file arrived or -3
 * when any failed. A cancelled task reports nothing more.
 */
public class DownloadFileUtil extends AsyncTask<Void, Integer, Boolean> {

    private final OkHttpClient client;
    private final List<GalleryMedia> mediaList;
    private final Listener listener;
    private final String deviceName;
    private final HttpUrl baseUrl;

    public DownloadFileUtil(DeviceConnector deviceConnector, OkHttpClient client, List<GalleryMedia> mediaList, Listener listener) {
        this.client = client;
        // A copy, because the presenter clears its own list when the download is cancelled.
        this.mediaList = new ArrayList<>(mediaList);
        this.listener = listener;
        // The folder name must be the one GalleryDevicePresenter compares against.
        this.deviceName = deviceConnector.getDevice().getName();
        this.baseUrl = HttpUrl.parse(String.format("http://%s:8080/", deviceConnector.getDevice().getIp()));
    }

    @Override
    protected void onPreExecute() {
        listener.onProgress(-1, 0, mediaList.size());
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean allSucceeded = true;
        int size = mediaList.size();
        for (int i = 0; i < size && !isCancelled(); i++) {
            GalleryMedia media = mediaList.get(i);
            int position = i + 1;
            publishProgress(0, position, size);
            boolean success;
            if (media.getGalleryType() == GalleryMedia.GalleryType.VIDEO) {
                success = download(media.getFile().getPath(), new File(BasePath.getVideosFolder(deviceName), media.getFileName()), position, size);
                String thumbnail = media.getThumbnailFile() == null ? "" : media.getThumbnailFile().getPath();
                if (success && !thumbnail.isEmpty()) {
                    success = download(thumbnail, new File(BasePath.getVideosThumbnailFolder(deviceName), media.getFileName()), -1, size);
                }
            } else {
                success = download(media.getFile().getPath(), new File(BasePath.getPhotosFolder(deviceName), media.getFileName()), position, size);
            }
            if (!success) {
                Timber.e("Unable to download %s", media.getFileName());
                allSucceeded = false;
            }
        }
        return allSucceeded;
    }

    /**
     * Copies one remote path into localFile byte for byte. Progress is published only when
     * position is positive. A failed or cancelled copy leaves no partial file behind, so a later
     * sync sees it as missing.
     */
    private boolean download(String remotePath, File localFile, int position, int size) {
        Request request = new Request.Builder().url(baseUrl.resolve(remotePath)).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                Timber.e("HTTP %d for %s", response.code(), remotePath);
                return false;
            }
            long total = body.contentLength();
            long done = 0;
            int lastPercent = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(localFile)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    int percent = total > 0 ? (int) (done * 100L / total) : 0;
                    if (position > 0 && percent != lastPercent) {
                        lastPercent = percent;
                        publishProgress(percent, position, size);
                    }
                }
            }
            if (isCancelled() || (total >= 0 && done != total)) {
                localFile.delete();
                return false;
            }
            return true;
        } catch (IOException e) {
            Timber.e(e);
            localFile.delete();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgress(values[0], values[1], values[2]);
    }

    @Override
    protected void onPostExecute(Boolean allSucceeded) {
        listener.onProgress(allSucceeded ? -2 : -3, mediaList.size(), mediaList.size());
    }

    /**
     * Receives the download state; see the class comment for the values of progress.
     */
    public interface Listener {
        void onProgress(int progress, int position, int size);
    }
}
