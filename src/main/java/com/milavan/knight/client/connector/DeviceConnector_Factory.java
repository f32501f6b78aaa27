/*
 * Builds DeviceConnector instances for Dagger from six providers, one for each constructor
 * parameter. create stores the providers in a factory, and get passes them to provideInstance.
 * provideInstance asks each provider for its value and hands the results to the package-private
 * constructor. The factory keeps no instance, so each get builds a new DeviceConnector, which
 * subscribes again to the buses of the managers it receives.
 */
package com.milavan.knight.client.connector;

import com.milavan.knight.client.connector.hotspot.HotspotManager;
import com.milavan.knight.client.connector.local.LocalManager;
import com.milavan.knight.client.connector.wifip2p.WifiP2PManager;
import com.milavan.knight.client.models.webuser.WebUserRepository;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceConnector_Factory implements Factory<DeviceConnector> {
  private final Provider<WifiP2PManager> wifiP2PManagerProvider;

  private final Provider<LocalManager> localManagerProvider;

  private final Provider<HotspotManager> hotspotManagerProvider;

  /**
   * Supplies the BaseSchedulerProvider; the field keeps the constructor parameter's name.
   */
  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<WebUserRepository> webUserRepositoryProvider;

  public DeviceConnector_Factory(Provider<WifiP2PManager> wifiP2PManagerProvider,
      Provider<LocalManager> localManagerProvider,
      Provider<HotspotManager> hotspotManagerProvider,
      Provider<BaseSchedulerProvider> schedulerProvider, Provider<RxBus> rxBusProvider,
      Provider<WebUserRepository> webUserRepositoryProvider) {
    this.wifiP2PManagerProvider = wifiP2PManagerProvider;
    this.localManagerProvider = localManagerProvider;
    this.hotspotManagerProvider = hotspotManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.rxBusProvider = rxBusProvider;
    this.webUserRepositoryProvider = webUserRepositoryProvider;
  }

  @Override
  public DeviceConnector get() {
    // Delegates to the static provideInstance, so get and direct callers build the connector the
    // same way.
    return provideInstance(wifiP2PManagerProvider, localManagerProvider, hotspotManagerProvider,
        schedulerProvider, rxBusProvider, webUserRepositoryProvider);
  }

  public static DeviceConnector provideInstance(Provider<WifiP2PManager> wifiP2PManagerProvider,
      Provider<LocalManager> localManagerProvider,
      Provider<HotspotManager> hotspotManagerProvider,
      Provider<BaseSchedulerProvider> schedulerProvider, Provider<RxBus> rxBusProvider,
      Provider<WebUserRepository> webUserRepositoryProvider) {
    // The arguments follow the DeviceConnector constructor's order. Each provider's get runs once
    // per call, before the constructor registers the three managers.
    return new DeviceConnector(wifiP2PManagerProvider.get(), localManagerProvider.get(),
        hotspotManagerProvider.get(), schedulerProvider.get(), rxBusProvider.get(),
        webUserRepositoryProvider.get());
  }

  /**
   * Only stores the providers. Nothing is built until get is called.
   */
  public static DeviceConnector_Factory create(Provider<WifiP2PManager> wifiP2PManagerProvider,
      Provider<LocalManager> localManagerProvider,
      Provider<HotspotManager> hotspotManagerProvider,
      Provider<BaseSchedulerProvider> schedulerProvider, Provider<RxBus> rxBusProvider,
      Provider<WebUserRepository> webUserRepositoryProvider) {
    return new DeviceConnector_Factory(wifiP2PManagerProvider, localManagerProvider,
        hotspotManagerProvider, schedulerProvider, rxBusProvider, webUserRepositoryProvider);
  }
}
