/*
 * Defines the gallery screen's view and presenter roles. The presenter is set up with a media type
 * and a device folder, and initAdapter then asks it to hand the view a media list through
 * setupAdapter.
 */
package com.milavan.knight.client.ui.gallery;

import com.milavan.knight.client.models.GalleryMedia;
import com.milavan.knight.client.ui.BasePresenter;
import com.milavan.knight.client.ui.BaseView;

import java.io.File;
import java.util.ArrayList;

public interface GalleryContract {

    interface View extends BaseView<Presenter> {

        void setupAdapter(ArrayList<GalleryMedia> mediaArrayList);
    }

    interface Presenter extends BasePresenter<View> {

        void init(int type, File deviceFolder);

        void initAdapter();
    }
}
