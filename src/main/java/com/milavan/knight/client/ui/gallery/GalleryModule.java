/*
 * Builds a new GalleryPresenter from the RxBus and scheduler provider for every
 * GalleryContract.Presenter request, because the provider method carries no scope annotation.
 */
package com.milavan.knight.client.ui.gallery;

import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class GalleryModule {

    @Provides
    GalleryContract.Presenter provideGalleryPresenter(RxBus rxBus, BaseSchedulerProvider schedulerProvider) {
        return new GalleryPresenter(rxBus, schedulerProvider);
    }

}
