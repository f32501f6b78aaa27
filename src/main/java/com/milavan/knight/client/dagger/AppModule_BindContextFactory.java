/*
 * Dagger factory that produces a Context on every get() by reading the Application from its
 * provider and passing it through AppModule.bindContext.
 */
package com.milavan.knight.client.dagger;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_BindContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_BindContextFactory(
      AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, applicationProvider);
  }

  public static Context provideInstance(
      AppModule module, Provider<Application> applicationProvider) {
    // The Application is fetched here at get() time, not when the factory is built, and nothing is
    // cached between calls.
    return proxyBindContext(module, applicationProvider.get());
  }

  public static AppModule_BindContextFactory create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_BindContextFactory(module, applicationProvider);
  }

  public static Context proxyBindContext(AppModule instance, Application app) {
    return Preconditions.checkNotNull(
        instance.bindContext(app),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
