/*
 * Fills the activity's injected fields: injectMembers takes one RxBus and one DeviceConnector from
 * its providers on each call and writes them straight into the activity. The static helpers set
 * either field alone. They write package-private fields, so this class has to stay in the
 * activity's package.
 */
package com.milavan.knight.client.ui.waypoints;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.rx.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GpsWaypointsActivity_MembersInjector implements MembersInjector<GpsWaypointsActivity> {
  private final Provider<RxBus> rxBusProvider;

  private final Provider<DeviceConnector> deviceConnectorProvider;

  public GpsWaypointsActivity_MembersInjector(Provider<RxBus> rxBusProvider,
      Provider<DeviceConnector> deviceConnectorProvider) {
    this.rxBusProvider = rxBusProvider;
    this.deviceConnectorProvider = deviceConnectorProvider;
  }

  @Override
  public void injectMembers(GpsWaypointsActivity instance) {
    injectRxBus(instance, rxBusProvider.get());
    injectDeviceConnector(instance, deviceConnectorProvider.get());
  }

  public static void injectRxBus(GpsWaypointsActivity instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }

  public static void injectDeviceConnector(GpsWaypointsActivity instance, DeviceConnector deviceConnector) {
    instance.deviceConnector = deviceConnector;
  }
}
