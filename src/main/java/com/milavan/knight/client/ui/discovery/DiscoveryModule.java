/*
 * Tells the dependency graph how to build the discovery presenter. It takes six objects from the
 * graph and constructs a new DiscoveryPresenter with them on each call, returned as the contract's
 * Presenter type.
 */
package com.milavan.knight.client.ui.discovery;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.models.KnightModel;
import com.milavan.knight.client.models.webuser.WebUserRepository;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.utils.PreferencesUtil;

import dagger.Module;
import dagger.Provides;

@Module
public class DiscoveryModule {

    @Provides
    DiscoveryContract.Presenter provideDiscoveryPresenter(PreferencesUtil preferencesUtil,
                                                          KnightModel knightModel,
                                                          BaseSchedulerProvider schedulerProvider,
                                                          DeviceConnector deviceConnector,
                                                          WebUserRepository webUserRepository,
                                                          RxBus rxBus) {
        // The argument order differs from this method's parameters: rxBus comes before
        // webUserRepository, as the constructor requires.
        return new DiscoveryPresenter(preferencesUtil,
            knightModel,
            schedulerProvider,
            deviceConnector,
            rxBus,
            webUserRepository);
    }
}
