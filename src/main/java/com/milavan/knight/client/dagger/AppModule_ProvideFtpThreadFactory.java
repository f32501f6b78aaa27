/*
 * Factory that builds an FtpThread through AppModule.provideFtpThread on each get(), so every
 * consumer receives a new thread object.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.network.FtpThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideFtpThreadFactory implements Factory<FtpThread> {
  private final AppModule module;

  public AppModule_ProvideFtpThreadFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FtpThread get() {
    return provideInstance(module);
  }

  public static FtpThread provideInstance(AppModule module) {
    return proxyProvideFtpThread(module);
  }

  public static FtpThread proxyProvideFtpThread(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideFtpThread(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
