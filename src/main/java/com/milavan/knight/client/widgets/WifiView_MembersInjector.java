/*
 * Fills WifiView's three injected fields from Dagger providers. injectMembers asks each provider
 * for a value and assigns it through the static setters, which can also be called one at a time.
 * The fields are package-private, so this class in the same package can write them.
 */
package com.milavan.knight.client.widgets;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiView_MembersInjector implements MembersInjector<WifiView> {
  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseSchedulerProvider> schedulerProviderProvider;

  private final Provider<DeviceConnector> deviceConnectorProvider;

  public WifiView_MembersInjector(
      Provider<RxBus> rxBusProvider,
      Provider<BaseSchedulerProvider> schedulerProviderProvider,
      Provider<DeviceConnector> deviceConnectorProvider) {
    this.rxBusProvider = rxBusProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.deviceConnectorProvider = deviceConnectorProvider;
  }

  @Override
  public void injectMembers(WifiView instance) {
    // Each call asks the provider again, so whether the value is shared or new depends on that
    // provider's binding scope.
    injectRxBus(instance, rxBusProvider.get());
    injectSchedulerProvider(instance, schedulerProviderProvider.get());
    injectDeviceConnector(instance, deviceConnectorProvider.get());
  }

  public static void injectRxBus(WifiView instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }

  public static void injectSchedulerProvider(
      WifiView instance, BaseSchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectDeviceConnector(WifiView instance, DeviceConnector deviceConnector) {
    instance.deviceConnector = deviceConnector;
  }
}
