/*
 * Tells the injector how to build the display screen's Presenter and Model. Each call constructs a
 * new DisplayPresenter or DisplayModel from the RxBus, DeviceConnector and scheduler provider it
 * is given.
 */
package com.milavan.knight.client.ui.display;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class DisplayModule {
    @Provides
    DisplayContract.Presenter provideDisplayPresenter(RxBus rxBus,
                                                         DeviceConnector deviceConnector,
                                                         BaseSchedulerProvider schedulerProvider) {
        return new DisplayPresenter(rxBus, deviceConnector, schedulerProvider);
    }

    @Provides
    DisplayContract.Model providesDisplayModel(DeviceConnector deviceConnector) {
        return new DisplayModel(deviceConnector);
    }
}
