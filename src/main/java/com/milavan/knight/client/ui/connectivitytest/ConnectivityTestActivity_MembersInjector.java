/*
 * Injects ConnectivityTestActivity with the four fields it inherits from BaseActivity; the
 * activity declares no @Inject fields of its own. Providers are taken in the order preferences,
 * event bus, schedulers, connector and held for the life of the injector.
 */
package com.milavan.knight.client.ui.connectivitytest;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.utils.PreferencesUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectivityTestActivity_MembersInjector implements MembersInjector<ConnectivityTestActivity> {
    public static MembersInjector<ConnectivityTestActivity> create(
            Provider<PreferencesUtil> preferencesUtilProvider,
            Provider<RxBus> rxEventBusProvider,
            Provider<BaseSchedulerProvider> schedulerProvider,
            Provider<DeviceConnector> deviceConnectorProvider) {
        return new ConnectivityTestActivity_MembersInjector(
                preferencesUtilProvider, rxEventBusProvider, schedulerProvider, deviceConnectorProvider);
    }

    private final Provider<PreferencesUtil> preferencesUtilProvider;
    private final Provider<RxBus> rxEventBusProvider;
    private final Provider<BaseSchedulerProvider> schedulerProvider;
    private final Provider<DeviceConnector> deviceConnectorProvider;

    public ConnectivityTestActivity_MembersInjector(
            Provider<PreferencesUtil> preferencesUtilProvider,
            Provider<RxBus> rxEventBusProvider,
            Provider<BaseSchedulerProvider> schedulerProvider,
            Provider<DeviceConnector> deviceConnectorProvider) {
        // The asserts guard against null providers only when assertions are enabled; without them
        // a null provider surfaces as a NullPointerException on its first get().
        assert preferencesUtilProvider != null;
        this.preferencesUtilProvider = preferencesUtilProvider;
        assert rxEventBusProvider != null;
        this.rxEventBusProvider = rxEventBusProvider;
        assert schedulerProvider != null;
        this.schedulerProvider = schedulerProvider;
        assert deviceConnectorProvider != null;
        this.deviceConnectorProvider = deviceConnectorProvider;
    }

    @Override
    public void injectMembers(ConnectivityTestActivity instance) {
        // A null instance fails before any provider is consulted, so no field is half-written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call writes all four fields from fresh get() calls in declaration order; a Provider
        // that throws leaves the later fields unset.
        instance.preferencesUtil = preferencesUtilProvider.get();
        instance.rxEventBus = rxEventBusProvider.get();
        instance.schedulerProvider = schedulerProvider.get();
        instance.deviceConnector = deviceConnectorProvider.get();
    }
}
