package com.milavan.knight.client.ui.gallerydevice;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.messaging.RequestMessages;
import com.milavan.knight.client.events.MessageEvent;
import com.milavan.knight.client.models.GalleryMedia;
import com.milavan.knight.client.models.GalleryMediaList;
import com.milavan.knight.client.network.DownloadFileUtil;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.ui.AbstractPresenter;
import com.milavan.knight.client.ui.gallerydevice.GalleryDeviceContract.Presenter;
import com.milavan.knight.client.ui.gallerydevice.GalleryDeviceContract.View;
import com.milavan.knight.client.ui.gallerydevice.GalleryDeviceContract.View.DialogTag;
import com.milavan.knight.client.utils.BasePath;
import com.milavan.knight.client.utils.FileUtils;
import com.milavan.knight.client.utils.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import timber.log.Timber;

public class GalleryDevicePresenter extends AbstractPresenter<View>
        implements Presenter {

    private final DeviceConnector deviceConnector;
    private final OkHttpClient client;

    /**
     * The device name is taken once at construction and is empty with no device model. It gates
     * syncing and names the local media set that downloads are checked against.
     */
    private final String deviceId;
    private DownloadFileUtil downloadFileUtil;

    /**
     * Holds the pending photo items first, with video items appended when the second reply
     * arrives.
     */
    private List<GalleryMedia> toDownloadList = new ArrayList<>();

    /**
     * Set by a sync request and cleared by a cancel, so a list reply that arrives after the cancel
     * goes no further.
     */
    private boolean fetching;

    GalleryDevicePresenter(DeviceConnector deviceConnector,
                           OkHttpClient client,
                           RxBus rxBus,
                           BaseSchedulerProvider scheduler) {
        super(rxBus, scheduler);
        this.deviceConnector = deviceConnector;
        this.client = client;
        if (deviceConnector.isDeviceModelAvailable()) {
            deviceId = deviceConnector.getDevice().getName();
        } else {
            deviceId = "";
        }
    }

    @Override
    public void requestGalleryFromCamera() {
        // With an empty deviceId, sync does nothing, not even a dialog.
        if (!deviceId.isEmpty()) {
            // Clearing first stops items left over from an earlier sync from being downloaded
            // again.
            toDownloadList.clear();
            fetching = true;
            requestImagesFromCamera();
        }
    }

    @Override
    public void cancelRequestGalleryFromCamera() {
        if (downloadFileUtil != null) {
            // The running download is cancelled with the interrupt flag set, and the reference is
            // dropped so a later cancel does nothing.
            downloadFileUtil.cancel(true);
            downloadFileUtil = null;
        }
        fetching = false;
        toDownloadList.clear();
    }

    @Override
    public void initDeviceFoldersAdapter() {
        view.setupAdapter(BasePath.getDeviceFolders());
    }

    @Override
    public void requestLocalGalleryForDevice(File deviceFolder) {
        view.openGalleryForDevice(deviceFolder);
    }

    @Override
    public void commandReceived(MessageEvent e) {
        // Replies after a cancel, or before any sync, are ignored.
        if (!fetching) {
            return;
        }
        switch (e.getCommand()) {
            case FILES_GET_ALL_PHOTOS:
                view.dismissDialog(DialogTag.FETCHING_PHOTOS);
                // The photo step must finish before the videos are requested, so the two lists are
                // merged in order into one download batch.
                toDownloadList.addAll(getItemsToBeDownloaded(getGalleryList(e.getBody())));
                requestVideosFromCamera();
                break;
            case FILES_GET_ALL_VIDEOS:
                view.dismissDialog(DialogTag.FETCHING_VIDEOS);
                toDownloadList.addAll(getItemsToBeDownloaded(getGalleryList(e.getBody())));
                // The whole accumulated batch is downloaded once, only after the video reply.
                downloadMedia(toDownloadList);
                break;
            default:
                break;
        }
    }

    /**
     * Parses a list reply into a GalleryMediaList. A read failure is logged and returns an empty
     * list, so nothing from that reply is downloaded.
     */
    private GalleryMediaList getGalleryList(JSONObject json) {
        Moshi moshi = new Moshi.Builder().build();
        JsonAdapter<GalleryMediaList> jsonAdapter = moshi.adapter(GalleryMediaList.class);
        try {
            return jsonAdapter.fromJson(JsonUtils.toString(json));
        } catch (IOException e) {
            Timber.e(e);
        }
        return new GalleryMediaList();
    }

    private void downloadMedia(List<GalleryMedia> list) {
        // An empty batch creates no downloader and shows no download dialog, for example when
        // every file is already local.
        if (list.size() == 0)
            return;
        downloadFileUtil = new DownloadFileUtil(deviceConnector, client, list, (progress, position, size) -> {
            // UI updates are skipped while no view is attached, and the download keeps going.
            if (view != null) {
                // Negative progress values report the download state
                switch (progress) {
                    // -1 opens the progress dialog, -3 reports an error and closes it, and -2
                    // closes it and rebuilds the folder list so new files show up.
                    case -1:
                        view.showDialog(DialogTag.DOWNLOAD);
                        break;
                    case -3:
                        view.showErrorDownloadingFiles();
                        view.dismissDialog(DialogTag.DOWNLOAD);
                        break;
                    case -2:
                        view.dismissDialog(DialogTag.DOWNLOAD);
                        view.setupAdapter(BasePath.getDeviceFolders());
                        break;
                    default:
                        // Other values update the bar and title; progress 40 at position 3 of size
                        // 10 gives a bar at 40 and the title "Downloading Media (3/10)".
                        view.setDialogProgress(progress);
                        view.setDialogTitle(DialogTag.DOWNLOAD, String.format("Downloading Media (%d/%d)", position, size));
                        break;
                }
            }
        });
        downloadFileUtil.execute();
    }

    /**
     * A remote item is skipped only when a local photo or video has the same file name, ignoring
     * case, and the same size. For example, remote "IMG_1.JPG" of 2048 bytes matches local
     * "img_1.jpg" of 2048 bytes, but a size of 2000 would still download.
     */
    private List<GalleryMedia> getItemsToBeDownloaded(GalleryMediaList list) {
        List<GalleryMedia> localList = FileUtils.getPhotos(deviceId);
        List<GalleryMedia> downloadList = new ArrayList<>();
        // Photos and videos are checked together, so a local file of either kind counts as a
        // match.
        localList.addAll(FileUtils.getVideos(deviceId));
        Iterator<GalleryMedia> iterator = list.getMediaList().iterator();
        while (iterator.hasNext()) {
            GalleryMedia media = iterator.next();
            boolean downloadFlag = true;
            for (GalleryMedia localMedia : localList)
                if (media.getFileName().equalsIgnoreCase(localMedia.getFileName())
                        && localMedia.getFileSize() == media.getFileSize()) {
                    downloadFlag = false;
                    break;
                }
            if (downloadFlag)
                downloadList.add(media);
        }
        return downloadList;
    }

    private void requestImagesFromCamera() {
        // The loading dialog opens before the request goes out, and the matching reply in
        // commandReceived closes it.
        view.showDialog(DialogTag.FETCHING_PHOTOS);
        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.FILES_GET_ALL_PHOTOS));
    }

    private void requestVideosFromCamera() {
        view.showDialog(DialogTag.FETCHING_VIDEOS);
        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.FILES_GET_ALL_VIDEOS));
    }
}
