/*
 * Builds UserRepository instances for Dagger injection: the constructor keeps three providers, and
 * each get() call creates a fresh repository and fills its scheduler, bus and device connector
 * fields from them. The static create and provideInstance methods let the same wiring run without
 * holding a factory instance.
 */
package com.milavan.knight.client.models.user;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<DeviceConnector> deviceConnectorProvider;

  public UserRepository_Factory(
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<RxBus> rxBusProvider,
      Provider<DeviceConnector> deviceConnectorProvider) {
    this.schedulerProvider = schedulerProvider;
    this.rxBusProvider = rxBusProvider;
    this.deviceConnectorProvider = deviceConnectorProvider;
  }

  @Override
  public UserRepository get() {
    // Every call builds a new instance and asks each provider for one value.
    return provideInstance(
        schedulerProvider,
        rxBusProvider,
        deviceConnectorProvider);
  }

  public static UserRepository provideInstance(
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<RxBus> rxBusProvider,
      Provider<DeviceConnector> deviceConnectorProvider) {
    // Fields are injected right after the no-argument constructor, so the repository's fields are
    // null until this method returns.
    UserRepository instance = new UserRepository();
    UserRepository_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    UserRepository_MembersInjector.injectRxBus(instance, rxBusProvider.get());
    UserRepository_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
    return instance;
  }

  public static UserRepository_Factory create(
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<RxBus> rxBusProvider,
      Provider<DeviceConnector> deviceConnectorProvider) {
    return new UserRepository_Factory(schedulerProvider, rxBusProvider, deviceConnectorProvider);
  }
}
