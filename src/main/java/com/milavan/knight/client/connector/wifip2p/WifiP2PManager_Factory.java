/*
 * Builds WifiP2PManager instances for dependency injection from three providers: one for the
 * connector, one for the messenger and one for the preferences helper. The factory keeps the
 * providers it was created with. On each get it asks every provider for a value and passes the
 * three to the WifiP2PManager constructor in that order. Whether those values are shared or fresh
 * depends on the providers, not on this class.
 */
package com.milavan.knight.client.connector.wifip2p;

import com.milavan.knight.client.utils.PreferencesUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiP2PManager_Factory implements Factory<WifiP2PManager> {
  private final Provider<WifiP2PConnector> connectorProvider;

  private final Provider<WifiP2PMessenger> messengerProvider;

  private final Provider<PreferencesUtil> preferencesUtilProvider;

  public WifiP2PManager_Factory(Provider<WifiP2PConnector> connectorProvider,
      Provider<WifiP2PMessenger> messengerProvider,
      Provider<PreferencesUtil> preferencesUtilProvider) {
    this.connectorProvider = connectorProvider;
    this.messengerProvider = messengerProvider;
    this.preferencesUtilProvider = preferencesUtilProvider;
  }

  @Override
  public WifiP2PManager get() {
    // Delegates to the static builder so that the instance and static routes build the object the
    // same way.
    return provideInstance(connectorProvider, messengerProvider, preferencesUtilProvider);
  }

  public static WifiP2PManager provideInstance(Provider<WifiP2PConnector> connectorProvider,
      Provider<WifiP2PMessenger> messengerProvider,
      Provider<PreferencesUtil> preferencesUtilProvider) {
    return new WifiP2PManager(connectorProvider.get(), messengerProvider.get(), preferencesUtilProvider.get());
  }

  public static WifiP2PManager_Factory create(Provider<WifiP2PConnector> connectorProvider,
      Provider<WifiP2PMessenger> messengerProvider,
      Provider<PreferencesUtil> preferencesUtilProvider) {
    return new WifiP2PManager_Factory(connectorProvider, messengerProvider, preferencesUtilProvider);
  }
}
