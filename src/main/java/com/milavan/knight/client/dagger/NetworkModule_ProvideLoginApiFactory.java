/*
 * Dagger factory for the LoginApiInterface binding. Each get() resolves the Retrofit provider and
 * passes the result to NetworkModule.provideLoginApi, which rejects a null return.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.network.retrofit.LoginApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideLoginApiFactory
    implements Factory<LoginApiInterface> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideLoginApiFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginApiInterface get() {
    // Retrofit is fetched from its provider on each call, so the scope of the Retrofit binding
    // decides whether the instance is shared.
    return provideInstance(module, retrofitProvider);
  }

  public static LoginApiInterface provideInstance(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideLoginApi(module, retrofitProvider.get());
  }

  public static LoginApiInterface proxyProvideLoginApi(
      NetworkModule instance, Retrofit retrofit) {
    // If the module returns null, a NullPointerException with this message is thrown instead of
    // handing the null to the caller.
    return Preconditions.checkNotNull(
        instance.provideLoginApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
