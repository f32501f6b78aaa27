/*
 * Chooses which media files a gallery page lists. init records the page type and takes the device
 * id from the folder's name, and initAdapter loads the matching list through FileUtils and gives
 * it to the attached view. init has to run before initAdapter; otherwise deviceId is still null
 * when FileUtils is queried and type is still 0.
 */
package com.milavan.knight.client.ui.gallery;

import com.milavan.knight.client.models.GalleryMedia;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.ui.AbstractPresenter;
import com.milavan.knight.client.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class GalleryPresenter extends AbstractPresenter<GalleryContract.View> implements GalleryContract.Presenter {

    private String deviceId;
    private int type;

    GalleryPresenter(RxBus rxBus, BaseSchedulerProvider schedulerProvider) {
        super(rxBus, schedulerProvider);
    }

    @Override
    public void init(int type, File deviceFolder) {
        this.type = type;
        this.deviceId = deviceFolder.getName();
    }

    @Override
    public void initAdapter() {
        if (view != null) {
            view.setupAdapter(getFiles(type));
        }
    }

    /**
     * Type 0 selects photos, 1 videos, and any other value an empty list; for example, type 2
     * leaves the page showing its empty placeholder.
     */
    private ArrayList<GalleryMedia> getFiles(int type) {
        switch (type) {
            case 0:
                return FileUtils.getPhotos(deviceId);
            case 1:
                return FileUtils.getVideos(deviceId);
            default:
                return new ArrayList<GalleryMedia>();
        }
    }
}
