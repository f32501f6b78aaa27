/*
 * Dagger members injector that fills the four @Inject fields of PreferencesFragment from providers
 * given at construction. injectMembers calls get() on each provider once per injection. It assigns
 * the results in field order through the static inject methods, which write the package-visible
 * fields directly. Those static methods can also be called alone to set a single field.
 */
package com.milavan.knight.client.preferences;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.models.KnightModel;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferencesFragment_MembersInjector implements
    MembersInjector<PreferencesFragment> {
  /**
   * Providers are kept instead of values, so each injection receives whatever the provider returns
   * at that moment.
   */
  private final Provider<KnightModel> knightModelProvider;

  private final Provider<DeviceConnector> deviceConnectorProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  public PreferencesFragment_MembersInjector(Provider<KnightModel> knightModelProvider,
      Provider<DeviceConnector> deviceConnectorProvider, Provider<RxBus> rxBusProvider,
      Provider<BaseSchedulerProvider> schedulerProvider) {
    this.knightModelProvider = knightModelProvider;
    this.deviceConnectorProvider = deviceConnectorProvider;
    this.rxBusProvider = rxBusProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Static factory, equivalent to calling the constructor.
   */
  public static MembersInjector<PreferencesFragment> create(
      Provider<KnightModel> knightModelProvider,
      Provider<DeviceConnector> deviceConnectorProvider, Provider<RxBus> rxBusProvider,
      Provider<BaseSchedulerProvider> schedulerProvider) {
    return new PreferencesFragment_MembersInjector(
        knightModelProvider, deviceConnectorProvider, rxBusProvider, schedulerProvider);
  }

  /**
   * Nothing is checked here, so a provider returning null leaves that field null.
   */
  @Override
  public void injectMembers(PreferencesFragment instance) {
    injectKnightModel(instance, knightModelProvider.get());
    injectDeviceConnector(instance, deviceConnectorProvider.get());
    injectRxBus(instance, rxBusProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
  }

  public static void injectKnightModel(PreferencesFragment instance,
      KnightModel knightModel) {
    instance.knightModel = knightModel;
  }

  public static void injectDeviceConnector(PreferencesFragment instance,
      DeviceConnector deviceConnector) {
    instance.deviceConnector = deviceConnector;
  }

  public static void injectRxBus(PreferencesFragment instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }

  public static void injectSchedulerProvider(PreferencesFragment instance,
      BaseSchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}
