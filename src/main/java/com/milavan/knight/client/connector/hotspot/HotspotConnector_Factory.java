package com.milavan.knight.client.connector.hotspot;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HotspotConnector_Factory implements Factory<HotspotConnector> {
  private final Provider<Context> contextProvider;

  public HotspotConnector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HotspotConnector get() {
    return provideInstance(contextProvider);
  }

  public static HotspotConnector provideInstance(Provider<Context> contextProvider) {
    return new HotspotConnector(contextProvider.get());
  }

  public static HotspotConnector_Factory create(Provider<Context> contextProvider) {
    return new HotspotConnector_Factory(contextProvider);
  }
}
