/*
 * Builds the discovery presenter for the dependency graph in three chained steps. get passes the
 * stored module and Providers to provideInstance, which pulls one value from each Provider.
 * provideInstance hands the values to proxyProvideDiscoveryPresenter, which calls the module's
 * provide method and rejects a null result. Nothing is cached here, so every get returns whatever
 * the module builds, a new presenter each time. The static methods let callers skip the factory
 * object and supply either Providers or plain values.
 */
package com.milavan.knight.client.ui.discovery;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.models.KnightModel;
import com.milavan.knight.client.models.webuser.WebUserRepository;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.utils.PreferencesUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiscoveryModule_ProvideDiscoveryPresenterFactory implements Factory<DiscoveryContract.Presenter> {
  private final DiscoveryModule module;

  private final Provider<PreferencesUtil> preferencesUtilProvider;

  private final Provider<KnightModel> knightModelProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<DeviceConnector> deviceConnectorProvider;

  private final Provider<WebUserRepository> webUserRepositoryProvider;

  private final Provider<RxBus> rxBusProvider;

  public DiscoveryModule_ProvideDiscoveryPresenterFactory(DiscoveryModule module,
      Provider<PreferencesUtil> preferencesUtilProvider, Provider<KnightModel> knightModelProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<DeviceConnector> deviceConnectorProvider,
      Provider<WebUserRepository> webUserRepositoryProvider, Provider<RxBus> rxBusProvider) {
    // Only stores the arguments; no Provider is read until get runs.
    this.module = module;
    this.preferencesUtilProvider = preferencesUtilProvider;
    this.knightModelProvider = knightModelProvider;
    this.schedulerProvider = schedulerProvider;
    this.deviceConnectorProvider = deviceConnectorProvider;
    this.webUserRepositoryProvider = webUserRepositoryProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public DiscoveryContract.Presenter get() {
    // Providers are read at request time, so each get sees what the graph supplies at that moment.
    return provideInstance(module,
        preferencesUtilProvider,
        knightModelProvider,
        schedulerProvider,
        deviceConnectorProvider,
        webUserRepositoryProvider,
        rxBusProvider);
  }

  public static DiscoveryContract.Presenter provideInstance(DiscoveryModule module,
      Provider<PreferencesUtil> preferencesUtilProvider, Provider<KnightModel> knightModelProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<DeviceConnector> deviceConnectorProvider,
      Provider<WebUserRepository> webUserRepositoryProvider, Provider<RxBus> rxBusProvider) {
    // Values are fetched in the module method's parameter order, with webUserRepository before
    // rxBus.
    return proxyProvideDiscoveryPresenter(
        module,
        preferencesUtilProvider.get(),
        knightModelProvider.get(),
        schedulerProvider.get(),
        deviceConnectorProvider.get(),
        webUserRepositoryProvider.get(),
        rxBusProvider.get());
  }

  public static DiscoveryContract.Presenter proxyProvideDiscoveryPresenter(DiscoveryModule instance,
      PreferencesUtil preferencesUtil, KnightModel knightModel,
      BaseSchedulerProvider schedulerProvider, DeviceConnector deviceConnector,
      WebUserRepository webUserRepository, RxBus rxBus) {
    // checkNotNull throws a NullPointerException carrying this message if the module returns null,
    // because the provide method is not marked @Nullable.
    return Preconditions.checkNotNull(
        instance.provideDiscoveryPresenter(
            preferencesUtil,
            knightModel,
            schedulerProvider,
            deviceConnector,
            webUserRepository,
            rxBus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
