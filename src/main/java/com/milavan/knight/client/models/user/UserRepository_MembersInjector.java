/*
 * Sets the three injected fields of an existing UserRepository, either all at once from stored
 * providers through injectMembers or one at a time through the static methods, which the factory
 * also calls.
 */
package com.milavan.knight.client.models.user;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserRepository_MembersInjector implements MembersInjector<UserRepository> {
  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<DeviceConnector> deviceConnectorProvider;

  public UserRepository_MembersInjector(
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<RxBus> rxBusProvider,
      Provider<DeviceConnector> deviceConnectorProvider) {
    this.schedulerProvider = schedulerProvider;
    this.rxBusProvider = rxBusProvider;
    this.deviceConnectorProvider = deviceConnectorProvider;
  }

  @Override
  public void injectMembers(UserRepository instance) {
    // Pulls one value from each provider per call, so calling injectMembers twice may assign new
    // objects if a provider hands out fresh ones.
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectRxBus(instance, rxBusProvider.get());
    injectDeviceConnector(instance, deviceConnectorProvider.get());
  }

  public static void injectSchedulerProvider(
      UserRepository instance, BaseSchedulerProvider schedulerProvider) {
    // Direct assignment works because the repository's fields are package-private and this class
    // shares its package.
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectRxBus(UserRepository instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }

  public static void injectDeviceConnector(
      UserRepository instance, DeviceConnector deviceConnector) {
    instance.deviceConnector = deviceConnector;
  }
}
