/*
 * Fills WifiSelectorActivity's three @Inject fields (connector, bus, presenter) from Dagger
 * providers. injectMembers takes one instance from each provider per call and hands it to a static
 * setter. Each setter writes the field directly, which needs the activity's fields to be
 * package-visible and not private.
 */
package com.milavan.knight.client.ui.wifi;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.rx.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiSelectorActivity_MembersInjector implements MembersInjector<WifiSelectorActivity> {
  private final Provider<DeviceConnector> deviceConnectorProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<WifiSelectorContract.Presenter> presenterProvider;

  public WifiSelectorActivity_MembersInjector(Provider<DeviceConnector> deviceConnectorProvider,
      Provider<RxBus> rxBusProvider, Provider<WifiSelectorContract.Presenter> presenterProvider) {
    this.deviceConnectorProvider = deviceConnectorProvider;
    this.rxBusProvider = rxBusProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(WifiSelectorActivity instance) {
    // Each provider's get() is called once per injection; whether that yields a shared or a new
    // object depends on how the provider is bound.
    injectDeviceConnector(instance, deviceConnectorProvider.get());
    injectRxBus(instance, rxBusProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so a component can inject an instance it already holds without going through a
   * provider.
   */
  public static void injectDeviceConnector(WifiSelectorActivity instance, DeviceConnector deviceConnector) {
    instance.deviceConnector = deviceConnector;
  }

  public static void injectRxBus(WifiSelectorActivity instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }

  public static void injectPresenter(WifiSelectorActivity instance,
      WifiSelectorContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
