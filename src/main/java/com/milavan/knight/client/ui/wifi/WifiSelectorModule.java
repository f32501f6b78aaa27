/*
 * Tells Dagger how to build the Wi-Fi screen's presenter from the scheduler provider and the bus.
 */
package com.milavan.knight.client.ui.wifi;

import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class WifiSelectorModule {

    /**
     * Carries no scope annotation, so Dagger calls it again for each injection and every activity
     * instance gets a new presenter.
     */
    @Provides
    WifiSelectorContract.Presenter providesWifiSelectorPresenter(BaseSchedulerProvider schedulerProvider, RxBus rxBus) {
        return new WifiSelectorPresenter(schedulerProvider, rxBus);
    }
}
