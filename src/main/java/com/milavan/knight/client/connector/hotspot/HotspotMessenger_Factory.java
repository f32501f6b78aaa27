package com.milavan.knight.client.connector.hotspot;

import dagger.internal.Factory;

public final class HotspotMessenger_Factory implements Factory<HotspotMessenger> {
  private static final HotspotMessenger_Factory INSTANCE = new HotspotMessenger_Factory();

  @Override
  public HotspotMessenger get() {
    return provideInstance();
  }

  public static HotspotMessenger provideInstance() {
    return new HotspotMessenger();
  }

  public static HotspotMessenger_Factory create() {
    return INSTANCE;
  }
}
