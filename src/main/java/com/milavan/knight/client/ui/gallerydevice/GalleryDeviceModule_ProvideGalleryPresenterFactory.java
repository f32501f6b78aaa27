/*
 * Creates gallery presenters for injection by taking one value from each of four providers and
 * handing them to the module's provides method. get calls provideInstance, which resolves the
 * providers and passes the values to proxyProvideGalleryPresenter. That method calls the module
 * and rejects a null result. Nothing is cached, so each get returns whatever the module builds on
 * that call.
 */
package com.milavan.knight.client.ui.gallerydevice;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.ui.gallerydevice.GalleryDeviceContract.Presenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class GalleryDeviceModule_ProvideGalleryPresenterFactory implements Factory<Presenter> {
  /**
   * The module instance whose provides method does the actual construction.
   */
  private final GalleryDeviceModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<DeviceConnector> deviceConnectorProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  /**
   * Only stores the module and the providers; no provider is read until get is called.
   */
  public GalleryDeviceModule_ProvideGalleryPresenterFactory(
      GalleryDeviceModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<DeviceConnector> deviceConnectorProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseSchedulerProvider> schedulerProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.deviceConnectorProvider = deviceConnectorProvider;
    this.rxBusProvider = rxBusProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Presenter get() {
    // Each call resolves every provider again, so an unscoped dependency can differ between
    // presenters.
    return provideInstance(module, okHttpClientProvider, deviceConnectorProvider, rxBusProvider, schedulerProvider);
  }

  public static Factory<Presenter> create(GalleryDeviceModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<DeviceConnector> deviceConnectorProvider, Provider<RxBus> rxBusProvider, Provider<BaseSchedulerProvider> schedulerProvider) {
    return new GalleryDeviceModule_ProvideGalleryPresenterFactory(module, okHttpClientProvider, deviceConnectorProvider, rxBusProvider, schedulerProvider);
  }

  /** Proxies {@link GalleryDeviceModule#provideGalleryPresenter(OkHttpClient, DeviceConnector, RxBus, BaseSchedulerProvider)}. */
  public static Presenter proxyProvideGalleryPresenter(GalleryDeviceModule instance, OkHttpClient okHttpClient, DeviceConnector deviceConnector, RxBus rxBus, BaseSchedulerProvider scheduler) {
    // A null from the module throws NullPointerException with this message instead of letting null
    // reach the activity's field.
    return Preconditions.checkNotNull(
        instance.provideGalleryPresenter(okHttpClient, deviceConnector, rxBus, scheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Presenter provideInstance(GalleryDeviceModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<DeviceConnector> deviceConnectorProvider, Provider<RxBus> rxBusProvider, Provider<BaseSchedulerProvider> schedulerProvider) {
    // The providers are read in the order client, connector, bus, scheduler, once each per call.
    return proxyProvideGalleryPresenter(module, okHttpClientProvider.get(), deviceConnectorProvider.get(), rxBusProvider.get(), schedulerProvider.get());
  }
}
