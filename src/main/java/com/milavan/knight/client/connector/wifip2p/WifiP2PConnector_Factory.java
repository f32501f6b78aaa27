/*
 * Dagger factory for WifiP2PConnector. get and provideInstance build a new connector each time
 * from the current Context and PreferencesUtil; create only wraps the two providers. Each new
 * connector builds its own peer connector and wifi notifier in its constructor, so how many of
 * these exist depends on how often this factory is called.
 */
package com.milavan.knight.client.connector.wifip2p;

import android.content.Context;

import com.milavan.knight.client.utils.PreferencesUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiP2PConnector_Factory implements Factory<WifiP2PConnector> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesUtil> preferencesUtilProvider;

  public WifiP2PConnector_Factory(
      Provider<Context> contextProvider, Provider<PreferencesUtil> preferencesUtilProvider) {
    this.contextProvider = contextProvider;
    this.preferencesUtilProvider = preferencesUtilProvider;
  }

  @Override
  public WifiP2PConnector get() {
    return provideInstance(contextProvider, preferencesUtilProvider);
  }

  public static WifiP2PConnector provideInstance(
      Provider<Context> contextProvider, Provider<PreferencesUtil> preferencesUtilProvider) {
    // The Context and PreferencesUtil are read from their providers each time a connector is
    // built.
    return new WifiP2PConnector(contextProvider.get(), preferencesUtilProvider.get());
  }

  public static WifiP2PConnector_Factory create(
      Provider<Context> contextProvider, Provider<PreferencesUtil> preferencesUtilProvider) {
    return new WifiP2PConnector_Factory(contextProvider, preferencesUtilProvider);
  }
}
