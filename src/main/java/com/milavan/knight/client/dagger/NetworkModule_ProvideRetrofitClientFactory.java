/*
 * Dagger factory for the Retrofit binding. It holds providers for the named base URL and for the
 * OkHttpClient. Each get() resolves both and passes them to NetworkModule.provideRetrofitClient,
 * rejecting a null result. Any sharing of the result comes from the Singleton scope being applied
 * outside this class.
 */
package com.milavan.knight.client.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitClientFactory
    implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideRetrofitClientFactory(
      NetworkModule module,
      Provider<String> baseUrlProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, baseUrlProvider, clientProvider);
  }

  public static Retrofit provideInstance(
      NetworkModule module,
      Provider<String> baseUrlProvider,
      Provider<OkHttpClient> clientProvider) {
    // The base URL is resolved before the client. Each resolution of the client provider builds a
    // new OkHttpClient.
    return proxyProvideRetrofitClient(module, baseUrlProvider.get(), clientProvider.get());
  }

  public static NetworkModule_ProvideRetrofitClientFactory create(
      NetworkModule module,
      Provider<String> baseUrlProvider,
      Provider<OkHttpClient> clientProvider) {
    // The static creator takes the same three dependencies as the constructor, in the same order.
    return new NetworkModule_ProvideRetrofitClientFactory(
        module, baseUrlProvider, clientProvider);
  }

  public static Retrofit proxyProvideRetrofitClient(
      NetworkModule instance, String baseUrl, OkHttpClient client) {
    // A null Retrofit from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideRetrofitClient(baseUrl, client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
