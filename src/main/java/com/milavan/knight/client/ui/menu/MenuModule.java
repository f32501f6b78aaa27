/*
 * Supplies MenuContract.Presenter to Dagger by building a MenuPresenter from the scheduler
 * provider, event bus and preferences helper. The method has no scope annotation, so each request
 * gets a new presenter.
 */
package com.milavan.knight.client.ui.menu;

import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.utils.PreferencesUtil;

import dagger.Module;
import dagger.Provides;

@Module
public class MenuModule {

  @Provides
  MenuContract.Presenter provideMenuPresenter(BaseSchedulerProvider schedulerProvider,
      RxBus rxBus, PreferencesUtil preferencesUtil) {
    return new MenuPresenter(schedulerProvider, rxBus, preferencesUtil);
  }
}
