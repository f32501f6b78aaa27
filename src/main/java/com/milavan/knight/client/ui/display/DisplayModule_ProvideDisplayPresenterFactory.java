/*
 * Supplies a DisplayContract.Presenter by taking the RxBus, DeviceConnector and scheduler provider
 * from their providers and passing them to DisplayModule.provideDisplayPresenter. Because this
 * happens on every get, nothing is cached here. A null result from the module method is rejected
 * with an exception instead of being returned.
 */
package com.milavan.knight.client.ui.display;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DisplayModule_ProvideDisplayPresenterFactory implements Factory<DisplayContract.Presenter> {
  private final DisplayModule module;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<DeviceConnector> deviceConnectorProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  public DisplayModule_ProvideDisplayPresenterFactory(DisplayModule module,
      Provider<RxBus> rxBusProvider, Provider<DeviceConnector> deviceConnectorProvider,
      Provider<BaseSchedulerProvider> schedulerProvider) {
    this.module = module;
    this.rxBusProvider = rxBusProvider;
    this.deviceConnectorProvider = deviceConnectorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public DisplayContract.Presenter get() {
    return provideInstance(module, rxBusProvider, deviceConnectorProvider, schedulerProvider);
  }

  /**
   * The static form builds a presenter from a module and providers without needing a factory
   * instance. The dependencies are fetched in the order the module method takes them.
   */
  public static DisplayContract.Presenter provideInstance(DisplayModule module,
      Provider<RxBus> rxBusProvider, Provider<DeviceConnector> deviceConnectorProvider,
      Provider<BaseSchedulerProvider> schedulerProvider) {
    return proxyProvideDisplayPresenter(module, rxBusProvider.get(), deviceConnectorProvider.get(), schedulerProvider.get());
  }

  public static DisplayContract.Presenter proxyProvideDisplayPresenter(DisplayModule instance,
      RxBus rxBus, DeviceConnector deviceConnector, BaseSchedulerProvider schedulerProvider) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null.
    return Preconditions.checkNotNull(instance.provideDisplayPresenter(rxBus, deviceConnector, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
