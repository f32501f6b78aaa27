/*
 * Factory that asks AppModule.provideSchedulerProvider for a new SchedulerProvider on every get(),
 * returned as the BaseSchedulerProvider type; because that method is unscoped, consumers do not
 * share one provider.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSchedulerProviderFactory
    implements Factory<BaseSchedulerProvider> {
  private final AppModule module;

  public AppModule_ProvideSchedulerProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BaseSchedulerProvider get() {
    return provideInstance(module);
  }

  public static BaseSchedulerProvider provideInstance(AppModule module) {
    return proxyProvideSchedulerProvider(module);
  }

  /**
   * Static creator that wraps the module so the factory can serve as a Provider.
   */
  public static AppModule_ProvideSchedulerProviderFactory create(AppModule module) {
    return new AppModule_ProvideSchedulerProviderFactory(module);
  }

  /**
   * Null from the module is turned into a NullPointerException with this message.
   */
  public static BaseSchedulerProvider proxyProvideSchedulerProvider(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSchedulerProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
