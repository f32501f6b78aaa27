package com.milavan.knight.client.connector.hotspot;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HotspotManager_Factory implements Factory<HotspotManager> {
  private final Provider<HotspotConnector> connectorProvider;
  private final Provider<HotspotMessenger> messengerProvider;

  public HotspotManager_Factory(
      Provider<HotspotConnector> connectorProvider, Provider<HotspotMessenger> messengerProvider) {
    this.connectorProvider = connectorProvider;
    this.messengerProvider = messengerProvider;
  }

  @Override
  public HotspotManager get() {
    return provideInstance(connectorProvider, messengerProvider);
  }

  public static HotspotManager provideInstance(
      Provider<HotspotConnector> connectorProvider, Provider<HotspotMessenger> messengerProvider) {
    return new HotspotManager(connectorProvider.get(), messengerProvider.get());
  }

  public static HotspotManager_Factory create(
      Provider<HotspotConnector> connectorProvider, Provider<HotspotMessenger> messengerProvider) {
    return new HotspotManager_Factory(connectorProvider, messengerProvider);
  }
}
