/*
 * Supplies WifiP2PMessenger objects through one shared factory, since the messenger takes no
 * dependencies.
 */
package com.milavan.knight.client.connector.wifip2p;

import dagger.internal.Factory;

public final class WifiP2PMessenger_Factory implements Factory<WifiP2PMessenger> {
  private static final WifiP2PMessenger_Factory INSTANCE = new WifiP2PMessenger_Factory();

  @Override
  public WifiP2PMessenger get() {
    return provideInstance();
  }

  public static WifiP2PMessenger provideInstance() {
    // Each call constructs a new messenger; the factory itself holds no state.
    return new WifiP2PMessenger();
  }

  public static WifiP2PMessenger_Factory create() {
    return INSTANCE;
  }
}
