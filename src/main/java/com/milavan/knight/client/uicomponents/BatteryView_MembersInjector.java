package com.milavan.knight.client.uicomponents;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.MembersInjector;

public final class BatteryView_MembersInjector implements MembersInjector<BatteryView> {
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
