/*
 * Builds MenuContract.Presenter for Dagger. get() resolves the scheduler, bus and preferences
 * providers, calls MenuModule's provider method with the results and rejects a null result. The
 * static methods let callers that hold providers, or plain instances, take the same path without a
 * factory object.
 */
package com.milavan.knight.client.ui.menu;

import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.utils.PreferencesUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenuModule_ProvideMenuPresenterFactory implements Factory<MenuContract.Presenter> {
  private final MenuModule module;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<PreferencesUtil> preferencesUtilProvider;

  public MenuModule_ProvideMenuPresenterFactory(MenuModule module,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<RxBus> rxBusProvider,
      Provider<PreferencesUtil> preferencesUtilProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.rxBusProvider = rxBusProvider;
    this.preferencesUtilProvider = preferencesUtilProvider;
  }

  @Override
  public MenuContract.Presenter get() {  
    // Each call resolves the providers again and builds a new presenter.
    return provideInstance(module, schedulerProvider, rxBusProvider, preferencesUtilProvider);
  }

  public static MenuContract.Presenter provideInstance(MenuModule module, 
      Provider<BaseSchedulerProvider> schedulerProvider, 
      Provider<RxBus> rxBusProvider, 
      Provider<PreferencesUtil> preferencesUtilProvider) {  
    // Resolves the three dependencies in this order and then hands them to the module.
    return proxyProvideMenuPresenter(
    module, 
    schedulerProvider.get(), 
    rxBusProvider.get(), 
    preferencesUtilProvider.get());
   }

  public static MenuContract.Presenter proxyProvideMenuPresenter(MenuModule instance, BaseSchedulerProvider schedulerProvider, RxBus rxBus, PreferencesUtil preferencesUtil) {  
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(
    instance.provideMenuPresenter(schedulerProvider, rxBus, preferencesUtil), 
    "Cannot return null from a non-@Nullable @Provides method");
   }
}
