/*
 * A Dagger Factory for AnalyticsHelper that keeps one Provider for each constructor argument.
 * Every call to get() resolves all three providers and builds a new AnalyticsHelper, because this
 * class caches nothing.
 */
package com.milavan.knight.client.analytics;

import android.content.Context;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsHelper_Factory implements Factory<AnalyticsHelper> {
  private final Provider<DeviceConnector> deviceConnectorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  public AnalyticsHelper_Factory(
      Provider<DeviceConnector> deviceConnectorProvider,
      Provider<Context> contextProvider,
      Provider<BaseSchedulerProvider> schedulerProvider) {
    this.deviceConnectorProvider = deviceConnectorProvider;
    this.contextProvider = contextProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AnalyticsHelper get() {
    // Delegates to the static builder so both paths construct the same way.
    return provideInstance(deviceConnectorProvider, contextProvider, schedulerProvider);
  }

  /**
   * Static, so a caller holding bare providers can build an instance without making a factory.
   */
  public static AnalyticsHelper provideInstance(
      Provider<DeviceConnector> deviceConnectorProvider,
      Provider<Context> contextProvider,
      Provider<BaseSchedulerProvider> schedulerProvider) {
    // Providers are resolved in constructor parameter order: connector, context, then schedulers.
    return new AnalyticsHelper(
        deviceConnectorProvider.get(), contextProvider.get(), schedulerProvider.get());
  }

  /**
   * Static constructor helper that only wraps the three providers; nothing is resolved until
   * get().
   */
  public static AnalyticsHelper_Factory create(
      Provider<DeviceConnector> deviceConnectorProvider,
      Provider<Context> contextProvider,
      Provider<BaseSchedulerProvider> schedulerProvider) {
    return new AnalyticsHelper_Factory(deviceConnectorProvider, contextProvider, schedulerProvider);
  }
}
