/*
 * Dagger factory for the Wi-Fi presenter. get resolves the scheduler provider and the bus from
 * their providers, passes them to the module's @Provides method and rejects a null result. The
 * static entry points let a component build the presenter with or without going through the
 * provider objects.
 */
package com.milavan.knight.client.ui.wifi;

import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.ui.wifi.WifiSelectorContract.Presenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WifiSelectorModule_ProvidesWifiSelectorPresenterFactory implements Factory<Presenter> {
  private final WifiSelectorModule module;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<RxBus> rxBusProvider;

  public WifiSelectorModule_ProvidesWifiSelectorPresenterFactory(WifiSelectorModule module,
      Provider<BaseSchedulerProvider> schedulerProvider, Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public Presenter get() {
    // Delegates to the static path with this factory's stored module and providers.
    return provideInstance(module, schedulerProvider, rxBusProvider);
  }

  public static Presenter provideInstance(WifiSelectorModule module, Provider<BaseSchedulerProvider> schedulerProvider, Provider<RxBus> rxBusProvider) {
    // Both dependencies are fetched again on every call, so each presenter is built with whatever
    // the providers return at that moment.
    return proxyProvidesWifiSelectorPresenter(module, schedulerProvider.get(), rxBusProvider.get());
  }

  public static Presenter proxyProvidesWifiSelectorPresenter(WifiSelectorModule instance, BaseSchedulerProvider schedulerProvider, RxBus rxBus) {
    // A null from the module method fails here with a NullPointerException carrying this message,
    // never reaching the injected field.
    return Preconditions.checkNotNull(instance.providesWifiSelectorPresenter(schedulerProvider, rxBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
