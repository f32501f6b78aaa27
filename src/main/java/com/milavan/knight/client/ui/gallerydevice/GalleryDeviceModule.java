/*
 * Supplies the gallery presenter to the dependency graph. It builds a new GalleryDevicePresenter
 * from the HTTP client, device connector, event bus and scheduler provider each time one is asked
 * for, since the method carries no scope.
 */
package com.milavan.knight.client.ui.gallerydevice;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.ui.gallerydevice.GalleryDeviceContract.Presenter;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

@Module
public class GalleryDeviceModule {
    @Provides
    Presenter provideGalleryPresenter(OkHttpClient client, DeviceConnector deviceConnector, RxBus rxBus, BaseSchedulerProvider scheduler) {
        // The constructor takes the connector before the client, the reverse of this method's
        // parameter order.
        return new GalleryDevicePresenter(deviceConnector, client, rxBus, scheduler);
    }
}
