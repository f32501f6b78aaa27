/*
 * Builds FtpService objects from providers of its two dependencies. get() defers to
 * provideInstance, which takes one value from each provider, while newFtpService takes the
 * dependencies directly. Both routes call the package-private constructor, which also registers
 * the service's TransferEvent subscription.
 */
package com.milavan.knight.client.tasks;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.rx.RxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FtpService_Factory implements Factory<FtpService> {
  @Override
  public FtpService get() {
    // Each call builds a separate FtpService with its own empty queue and its own bus
    // subscription.
    return provideInstance(rxEventBusProvider, deviceConnectorProvider);
  }

  private Provider<RxBus> rxEventBusProvider;

  private Provider<DeviceConnector> deviceConnectorProvider;

  public FtpService_Factory(
      Provider<RxBus> rxEventBusProvider,
      Provider<DeviceConnector> deviceConnectorProvider) {
    this.rxEventBusProvider = rxEventBusProvider;
    this.deviceConnectorProvider = deviceConnectorProvider;
  }

  /** Proxies {@link FtpService#FtpService(RxBus, DeviceConnector)}. */
  public static FtpService newFtpService(RxBus rxEventBus, DeviceConnector deviceConnector) {
    return new FtpService(rxEventBus, deviceConnector);
  }

  public static FtpService provideInstance(
      Provider<RxBus> rxEventBusProvider,
      Provider<DeviceConnector> deviceConnectorProvider) {
    return new FtpService(rxEventBusProvider.get(), deviceConnectorProvider.get());
  }
}
