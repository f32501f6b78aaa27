/*
 * Fills BatteryView's three @Inject fields (bus, scheduler provider, connector). injectMembers
 * takes one instance from each provider per call and assigns it through a static setter. The
 * setters write the package-visible fields directly, and initView uses all three fields right
 * after its inject call.
 */
package com.milavan.knight.client.uicomponents;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatteryView_MembersInjector implements MembersInjector<BatteryView> {
  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseSchedulerProvider> schedulerProviderProvider;

  private final Provider<DeviceConnector> deviceConnectorProvider;

  public BatteryView_MembersInjector(Provider<RxBus> rxBusProvider,
      Provider<BaseSchedulerProvider> schedulerProviderProvider,
      Provider<DeviceConnector> deviceConnectorProvider) {
    this.rxBusProvider = rxBusProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.deviceConnectorProvider = deviceConnectorProvider;
  }

  @Override
  public void injectMembers(BatteryView instance) {
    // Assignment order does not matter for BatteryView itself, since it reads these fields only
    // after injection returns.
    injectRxBus(instance, rxBusProvider.get());
    injectSchedulerProvider(instance, schedulerProviderProvider.get());
    injectDeviceConnector(instance, deviceConnectorProvider.get());
  }

  /**
   * Static so a component can assign an instance it already holds without going through a
   * provider.
   */
  public static void injectRxBus(BatteryView instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }

  public static void injectSchedulerProvider(BatteryView instance,
      BaseSchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectDeviceConnector(BatteryView instance, DeviceConnector deviceConnector) {
    instance.deviceConnector = deviceConnector;
  }
}
