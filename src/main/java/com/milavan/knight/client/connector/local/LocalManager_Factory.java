/*
 * Dagger factory for LocalManager. get and provideInstance build a new manager each time from the
 * connector and messenger providers, and create wraps those two providers. Whether callers share
 * one manager depends on what these providers return, because each new manager registers its own
 * bus subscription and replaces the messenger's socket listener.
 */
package com.milavan.knight.client.connector.local;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalManager_Factory implements Factory<LocalManager> {
  private final Provider<LocalConnector> connectorProvider;
  private final Provider<LocalMessenger> messengerProvider;

  public LocalManager_Factory(
      Provider<LocalConnector> connectorProvider, Provider<LocalMessenger> messengerProvider) {
    this.connectorProvider = connectorProvider;
    this.messengerProvider = messengerProvider;
  }

  @Override
  public LocalManager get() {
    return provideInstance(connectorProvider, messengerProvider);
  }

  public static LocalManager provideInstance(
      Provider<LocalConnector> connectorProvider, Provider<LocalMessenger> messengerProvider) {
    // The constructor registers the bus subscription and the listener, so building a manager
    // already starts reacting to connected events.
    return new LocalManager(connectorProvider.get(), messengerProvider.get());
  }

  public static LocalManager_Factory create(
      Provider<LocalConnector> connectorProvider, Provider<LocalMessenger> messengerProvider) {
    return new LocalManager_Factory(connectorProvider, messengerProvider);
  }
}
