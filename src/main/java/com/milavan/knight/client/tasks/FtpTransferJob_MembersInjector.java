/*
 * Fills FtpTransferJob's three injected fields, the bus, the FTP thread and the device connector,
 * from providers. injectMembers takes one value from each provider per call and passes it to the
 * matching static setter. The setters can also be used directly with values already in hand.
 */
package com.milavan.knight.client.tasks;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.network.FtpThread;
import com.milavan.knight.client.rx.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FtpTransferJob_MembersInjector implements MembersInjector<FtpTransferJob> {
  @Override
  public void injectMembers(FtpTransferJob instance) {
    // FtpTransferJob calls this injection at the start of onRunJob, so all three fields are null
    // until the job begins running.
    injectRxEventBus(instance, rxEventBusProvider.get());
    injectFtpThread(instance, ftpThreadProvider.get());
    injectDeviceConnector(instance, deviceConnectorProvider.get());
  }

  private Provider<RxBus> rxEventBusProvider;

  private Provider<FtpThread> ftpThreadProvider;

  private Provider<DeviceConnector> deviceConnectorProvider;

  public FtpTransferJob_MembersInjector(
      Provider<RxBus> rxEventBusProvider,
      Provider<FtpThread> ftpThreadProvider,
      Provider<DeviceConnector> deviceConnectorProvider) {
    this.rxEventBusProvider = rxEventBusProvider;
    this.ftpThreadProvider = ftpThreadProvider;
    this.deviceConnectorProvider = deviceConnectorProvider;
  }

  public static void injectRxEventBus(FtpTransferJob instance, RxBus rxEventBus) {
    instance.rxEventBus = rxEventBus;
  }

  public static void injectFtpThread(FtpTransferJob instance, FtpThread ftpThread) {
    instance.ftpThread = ftpThread;
  }

  public static void injectDeviceConnector(FtpTransferJob instance,
      DeviceConnector deviceConnector) {
    instance.deviceConnector = deviceConnector;
  }
}
