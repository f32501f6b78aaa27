/*
 * Builds SettingsManager instances from three Dagger providers. get does no caching: each call
 * asks every provider for a value and constructs a new SettingsManager. So any single-instance
 * behaviour depends on how this factory is used.
 */
package com.milavan.knight.client.settings;

import com.milavan.knight.client.core.models.KnightModel;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsManager_Factory implements Factory<SettingsManager> {
  /**
   * The providers are stored, not their values, so resolving them is put off until get.
   */
  private final Provider<KnightModel> knightModelProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  public SettingsManager_Factory(
      Provider<KnightModel> knightModelProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseSchedulerProvider> schedulerProvider) {
    this.knightModelProvider = knightModelProvider;
    this.rxBusProvider = rxBusProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public SettingsManager get() {
    return provideInstance(knightModelProvider, rxBusProvider, schedulerProvider);
  }

  public static SettingsManager provideInstance(Provider<KnightModel> knightModelProvider, Provider<RxBus> rxBusProvider, Provider<BaseSchedulerProvider> schedulerProvider) {
    // The provider values are passed in the order the constructor declares them.
    return new SettingsManager(knightModelProvider.get(), rxBusProvider.get(), schedulerProvider.get());
  }

  /**
   * Only wraps the providers. No SettingsManager exists until get is called.
   */
  public static SettingsManager_Factory create(Provider<KnightModel> knightModelProvider, Provider<RxBus> rxBusProvider, Provider<BaseSchedulerProvider> schedulerProvider) {
    return new SettingsManager_Factory(knightModelProvider, rxBusProvider, schedulerProvider);
  }
}
