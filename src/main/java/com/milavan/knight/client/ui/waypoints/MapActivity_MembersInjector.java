/*
 * Sets MapActivity's injected fields: injectMembers takes one RxBus and one DeviceConnector from
 * its providers on each call and writes them into the activity's package-private fields. The
 * static helpers set either field alone. Injection has to happen before onResume or onMapReady use
 * these fields.
 */
package com.milavan.knight.client.ui.waypoints;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.rx.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapActivity_MembersInjector implements MembersInjector<MapActivity> {
  private final Provider<RxBus> rxBusProvider;

  private final Provider<DeviceConnector> deviceConnectorProvider;

  public MapActivity_MembersInjector(Provider<RxBus> rxBusProvider,
      Provider<DeviceConnector> deviceConnectorProvider) {
    this.rxBusProvider = rxBusProvider;
    this.deviceConnectorProvider = deviceConnectorProvider;
  }

  @Override
  public void injectMembers(MapActivity instance) {
    injectRxBus(instance, rxBusProvider.get());
    injectDeviceConnector(instance, deviceConnectorProvider.get());
  }

  public static void injectRxBus(MapActivity instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }

  public static void injectDeviceConnector(MapActivity instance, DeviceConnector deviceConnector) {
    instance.deviceConnector = deviceConnector;
  }
}
