/*
 * Dagger factory for LocalMessenger. It needs no dependencies, so create returns one shared
 * factory, while each get or provideInstance call still constructs a new messenger.
 */
package com.milavan.knight.client.connector.local;

import dagger.internal.Factory;

public final class LocalMessenger_Factory implements Factory<LocalMessenger> {
  private static final LocalMessenger_Factory INSTANCE = new LocalMessenger_Factory();

  @Override
  public LocalMessenger get() {
    return provideInstance();
  }

  public static LocalMessenger provideInstance() {
    return new LocalMessenger();
  }

  public static LocalMessenger_Factory create() {
    return INSTANCE;
  }
}
