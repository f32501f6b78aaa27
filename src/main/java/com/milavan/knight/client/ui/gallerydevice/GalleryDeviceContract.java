/*
 * Defines the two-way contract between the device gallery screen and its presenter. The view side
 * covers list setup, dialogs keyed by DialogTag, navigation and errors, and the presenter side
 * covers the sync, cancel, list-fill and folder-open actions that the view triggers.
 */
package com.milavan.knight.client.ui.gallerydevice;

import com.milavan.knight.client.ui.BasePresenter;
import com.milavan.knight.client.ui.BaseView;

import java.io.File;
import java.util.List;

public interface GalleryDeviceContract {
    interface View extends BaseView<Presenter> {

        void setupAdapter(List<File> deviceFolders);

        void showDialog(DialogTag type);

        void dismissDialog(DialogTag type);

        void setDialogProgress(int progress);

        void setDialogTitle(DialogTag type, String title);

        void openGalleryForDevice(File device);

        void showErrorDownloadingFiles();

        /**
         * The two fetch tags map to one titled loading dialog in the activity, and DOWNLOAD maps
         * to a cancellable progress dialog.
         */
        enum DialogTag {
            FETCHING_PHOTOS,
            FETCHING_VIDEOS,
            DOWNLOAD
        }
    }

    interface Presenter extends BasePresenter<View> {

        void requestGalleryFromCamera();

        void cancelRequestGalleryFromCamera();

        void initDeviceFoldersAdapter();

        void requestLocalGalleryForDevice(File deviceFolder);
    }
}
