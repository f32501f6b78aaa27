/*
 * Dagger module that builds the update presenter from the repository, device connector, scheduler
 * provider and event bus that the object graph supplies.
 */
package com.milavan.knight.client.ui.update;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.network.retrofit.models.update.UpdateRepository;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class UpgradeModule {

    @Provides
    UpgradeContract.Presenter providesUpgradePresenter(
            UpdateRepository updateRepository,
            DeviceConnector deviceConnector,
            BaseSchedulerProvider schedulerProvider,
            RxBus rxBus) {
        // The method carries no scope annotation, so Dagger creates a new presenter on each
        // request.
        return new UpgradePresenter(updateRepository, deviceConnector, schedulerProvider, rxBus);
    }

}
