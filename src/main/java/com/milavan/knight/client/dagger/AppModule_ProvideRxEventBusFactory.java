/*
 * Factory that calls AppModule.provideRxEventBus on every get(); it keeps no instance itself, so
 * each call here yields a fresh RxEventBus.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.rx.RxBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRxEventBusFactory implements Factory<RxBus> {
  private final AppModule module;

  public AppModule_ProvideRxEventBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RxBus get() {
    return provideInstance(module);
  }

  public static RxBus provideInstance(AppModule module) {
    return proxyProvideRxEventBus(module);
  }

  /**
   * Static creator for places that need a Provider of the bus rather than the bus itself.
   */
  public static AppModule_ProvideRxEventBusFactory create(AppModule module) {
    return new AppModule_ProvideRxEventBusFactory(module);
  }

  /**
   * A null from the module raises NullPointerException with the given message.
   */
  public static RxBus proxyProvideRxEventBus(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRxEventBus(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
