/*
 * Dagger factory for the CheckUpdateApi binding. It keeps the module and a Retrofit provider.
 * get() resolves Retrofit through provideInstance and calls NetworkModule.provideUpdateApiService
 * through proxyProvideUpdateApiService, which rejects a null result.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.network.api.CheckUpdateApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideUpdateApiServiceFactory
    implements Factory<CheckUpdateApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideUpdateApiServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CheckUpdateApi get() {
    // Nothing is cached, so each get() asks Retrofit to create a new proxy for the interface.
    return provideInstance(module, retrofitProvider);
  }

  public static CheckUpdateApi provideInstance(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideUpdateApiService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideUpdateApiServiceFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    // The static creator is equivalent to the constructor.
    return new NetworkModule_ProvideUpdateApiServiceFactory(module, retrofitProvider);
  }

  public static CheckUpdateApi proxyProvideUpdateApiService(
      NetworkModule instance, Retrofit retrofit) {
    // Returning null from provideUpdateApiService raises a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        instance.provideUpdateApiService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
