/*
 * Fills SettingsFragment's two injected fields, rxBus and schedulerProvider, each from its own
 * provider. injectMembers sets both, and each static helper sets one. DaggerFragment performs this
 * injection when the fragment attaches. Both fields must be set before onCreate builds the event
 * subscription, which uses them.
 */
package com.milavan.knight.client.settings;

import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseSchedulerProvider> schedulerProviderProvider;

  public SettingsFragment_MembersInjector(Provider<RxBus> rxBusProvider,
      Provider<BaseSchedulerProvider> schedulerProviderProvider) {
    this.rxBusProvider = rxBusProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectRxBus(instance, rxBusProvider.get());
    injectSchedulerProvider(instance, schedulerProviderProvider.get());
  }

  public static void injectRxBus(SettingsFragment instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }

  public static void injectSchedulerProvider(SettingsFragment instance, BaseSchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}
