/*
 * Dagger factory that wraps the module's provider method. On get(), it pulls one instance from
 * each dependency Provider, hands them to the module and rejects a null result.
 */
package com.milavan.knight.client.ui.update;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.network.retrofit.models.update.UpdateRepository;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UpgradeModule_ProvidesUpgradePresenterFactory
    implements Factory<UpgradeContract.Presenter> {
  /**
   * The module and the four providers are set only by the constructor and are read on every get().
   */
  private UpgradeModule module;

  private Provider<UpdateRepository> updateRepositoryProvider;

  private Provider<DeviceConnector> deviceConnectorProvider;

  private Provider<BaseSchedulerProvider> schedulerProvider;

  private Provider<RxBus> rxBusProvider;

  public UpgradeModule_ProvidesUpgradePresenterFactory(
      UpgradeModule module,
      Provider<UpdateRepository> updateRepositoryProvider,
      Provider<DeviceConnector> deviceConnectorProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.updateRepositoryProvider = updateRepositoryProvider;
    this.deviceConnectorProvider = deviceConnectorProvider;
    this.schedulerProvider = schedulerProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public UpgradeContract.Presenter get() {
    // The providers are resolved again on every call, so each call can yield fresh dependencies
    // and always yields a new presenter.
    return provideInstance(
        module,
        updateRepositoryProvider,
        deviceConnectorProvider,
        schedulerProvider,
        rxBusProvider);
  }

  public static UpgradeContract.Presenter provideInstance(
      UpgradeModule module,
      Provider<UpdateRepository> updateRepositoryProvider,
      Provider<DeviceConnector> deviceConnectorProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<RxBus> rxBusProvider) {
    // Providers are resolved in parameter order: repository, connector, scheduler provider, bus.
    return proxyProvidesUpgradePresenter(
        module,
        updateRepositoryProvider.get(),
        deviceConnectorProvider.get(),
        schedulerProvider.get(),
        rxBusProvider.get());
  }

  /** Proxies {@link UpgradeModule#providesUpgradePresenter(UpdateRepository, DeviceConnector, BaseSchedulerProvider, RxBus)}. */
  public static UpgradeContract.Presenter proxyProvidesUpgradePresenter(
      UpgradeModule instance,
      UpdateRepository updateRepository,
      DeviceConnector deviceConnector,
      BaseSchedulerProvider schedulerProvider,
      RxBus rxBus) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null.
    return Preconditions.checkNotNull(
        instance.providesUpgradePresenter(
            updateRepository, deviceConnector, schedulerProvider, rxBus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
