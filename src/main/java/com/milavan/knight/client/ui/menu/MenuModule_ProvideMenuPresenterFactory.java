package com.milavan.knight.client.ui.menu;

import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.utils.PreferencesUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds MenuContract.Presenter through MenuModule. Dependencies are fetched from their providers
 * on every get().
 */
public final class MenuModule_ProvideMenuPresenterFactory implements Factory<MenuContract.Presenter> {
  private MenuModule module;

  private Provider<BaseSchedulerProvider> schedulerProvider;

  private Provider<RxBus> rxBusProvider;

  private Provider<PreferencesUtil> preferencesUtilProvider;

  @Override
  public MenuContract.Presenter get() {  
    return provideInstance(module, schedulerProvider, rxBusProvider, preferencesUtilProvider);
  }

  public static MenuContract.Presenter provideInstance(MenuModule module, 
      Provider<BaseSchedulerProvider> schedulerProvider, 
      Provider<RxBus> rxBusProvider, 
      Provider<PreferencesUtil> preferencesUtilProvider) {  
    return proxyProvideMenuPresenter(
    module, 
    schedulerProvider.get(), 
    rxBusProvider.get(), 
    preferencesUtilProvider.get());
   }

  public static MenuContract.Presenter proxyProvideMenuPresenter(MenuModule instance, BaseSchedulerProvider schedulerProvider, RxBus rxBus, PreferencesUtil preferencesUtil) {  
    // The @Provides method must not return null. A null result throws with this message.
    return Preconditions.checkNotNull(
    instance.provideMenuPresenter(schedulerProvider, rxBus, preferencesUtil), 
    "Cannot return null from a non-@Nullable @Provides method");
   }
}
