/*
 * Fills the four @Inject fields of BaseActivity from Providers held since construction.
 * injectMembers asks each Provider for one value per call and writes the fields in declaration
 * order, while the static inject methods set one field from a ready value with no Provider
 * involved.
 */
package com.milavan.knight.client.ui;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.utils.PreferencesUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    public static MembersInjector<BaseActivity> create(
            Provider<PreferencesUtil> preferencesUtilProvider,
            Provider<RxBus> rxEventBusProvider,
            Provider<BaseSchedulerProvider> schedulerProvider,
            Provider<DeviceConnector> deviceConnectorProvider) {
        // create only forwards to the constructor, so both take providers in the same order:
        // preferences, event bus, schedulers, connector.
        return new BaseActivity_MembersInjector(
                preferencesUtilProvider, rxEventBusProvider, schedulerProvider, deviceConnectorProvider);
    }

    private final Provider<PreferencesUtil> preferencesUtilProvider;
    private final Provider<RxBus> rxEventBusProvider;
    private final Provider<BaseSchedulerProvider> schedulerProvider;
    private final Provider<DeviceConnector> deviceConnectorProvider;

    public BaseActivity_MembersInjector(
            Provider<PreferencesUtil> preferencesUtilProvider,
            Provider<RxBus> rxEventBusProvider,
            Provider<BaseSchedulerProvider> schedulerProvider,
            Provider<DeviceConnector> deviceConnectorProvider) {
        // These asserts reject a null provider only when the JVM runs with assertions enabled;
        // otherwise the null is stored and fails later at get() in injectMembers.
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
    public void injectMembers(BaseActivity instance) {
        // A null activity fails at once, before any Provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks every Provider again; whether two activities receive the same objects
        // depends on the Provider, not on this class.
        instance.preferencesUtil = preferencesUtilProvider.get();
        instance.rxEventBus = rxEventBusProvider.get();
        instance.schedulerProvider = schedulerProvider.get();
        instance.deviceConnector = deviceConnectorProvider.get();
    }

    /**
     * The static setters do no null check, so passing null leaves that field null on the activity.
     */
    public static void injectPreferencesUtil(
            BaseActivity instance, PreferencesUtil preferencesUtil) {
        instance.preferencesUtil = preferencesUtil;
    }

    public static void injectRxEventBus(BaseActivity instance, RxBus rxEventBus) {
        instance.rxEventBus = rxEventBus;
    }

    public static void injectSchedulerProvider(
            BaseActivity instance, BaseSchedulerProvider schedulerProvider) {
        instance.schedulerProvider = schedulerProvider;
    }

    public static void injectDeviceConnector(
            BaseActivity instance, DeviceConnector deviceConnector) {
        instance.deviceConnector = deviceConnector;
    }
}
