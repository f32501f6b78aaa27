/*
 * Dagger factory for the unscoped OkHttpClient binding. It holds the module and a DeviceConnector
 * provider. Each get() goes through provideInstance, which resolves the connector, and then
 * through proxyProvideOkHttpClient, which calls the module and rejects a null result.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.connector.DeviceConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory
    implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<DeviceConnector> deviceConnectorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      NetworkModule module, Provider<DeviceConnector> deviceConnectorProvider) {
    this.module = module;
    this.deviceConnectorProvider = deviceConnectorProvider;
  }

  @Override
  public OkHttpClient get() {
    // There is no caching here, so every get() builds a new client with its own interceptor.
    return provideInstance(module, deviceConnectorProvider);
  }

  public static OkHttpClient provideInstance(
      NetworkModule module, Provider<DeviceConnector> deviceConnectorProvider) {
    return proxyProvideOkHttpClient(module, deviceConnectorProvider.get());
  }

  /**
   * This static factory is used by the component wiring in place of calling the constructor.
   */
  public static NetworkModule_ProvideOkHttpClientFactory create(
      NetworkModule module, Provider<DeviceConnector> deviceConnectorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, deviceConnectorProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(
      NetworkModule instance, DeviceConnector deviceConnector) {
    // A null return from provideOkHttpClient raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(deviceConnector),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
