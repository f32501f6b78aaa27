/*
 * Fills DeviceActivity's deviceConnector field. injectMembers asks the held Provider for a value
 * on each call and hands it to the static setter, which can also be called directly with an
 * instance already in hand.
 */
package com.milavan.knight.client.ui.device;

import com.milavan.knight.client.connector.DeviceConnector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceActivity_MembersInjector implements MembersInjector<DeviceActivity> {
  private final Provider<DeviceConnector> deviceConnectorProvider;

  public DeviceActivity_MembersInjector(Provider<DeviceConnector> deviceConnectorProvider) {
    this.deviceConnectorProvider = deviceConnectorProvider;
  }

  @Override
  public void injectMembers(DeviceActivity instance) {
    injectDeviceConnector(instance, deviceConnectorProvider.get());
  }

  public static void injectDeviceConnector(DeviceActivity instance,
      DeviceConnector deviceConnector) {
    instance.deviceConnector = deviceConnector;
  }
}
