/*
 * Dagger factory for LocalConnector. Each call to get or provideInstance constructs a new
 * LocalConnector from the Context that the provider supplies at that moment, and create only wraps
 * the provider.
 */
package com.milavan.knight.client.connector.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalConnector_Factory implements Factory<LocalConnector> {
  private final Provider<Context> contextProvider;

  public LocalConnector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalConnector get() {
    return provideInstance(contextProvider);
  }

  public static LocalConnector provideInstance(Provider<Context> contextProvider) {
    return new LocalConnector(contextProvider.get());
  }

  public static LocalConnector_Factory create(Provider<Context> contextProvider) {
    return new LocalConnector_Factory(contextProvider);
  }
}
