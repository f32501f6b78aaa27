/*
 * Fills KnightApplication's two @Inject fields from providers. injectMembers resolves each
 * provider when it is called, the device connector first and then the analytics helper, and
 * assigns the results straight to the fields.
 */
package com.milavan.knight.client.app;

import com.milavan.knight.client.analytics.AnalyticsHelper;
import com.milavan.knight.client.connector.DeviceConnector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KnightApplication_MembersInjector implements MembersInjector<KnightApplication> {
  private final Provider<DeviceConnector> deviceConnectorProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public KnightApplication_MembersInjector(
      Provider<DeviceConnector> deviceConnectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.deviceConnectorProvider = deviceConnectorProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<KnightApplication> create(
      Provider<DeviceConnector> deviceConnectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new KnightApplication_MembersInjector(deviceConnectorProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(KnightApplication instance) {
    // The connector is resolved and assigned before the analytics helper is requested.
    injectDeviceConnector(instance, deviceConnectorProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  /**
   * Writes the field directly, which works because the field has package access and this class
   * shares its package.
   */
  public static void injectDeviceConnector(
      KnightApplication instance, DeviceConnector deviceConnector) {
    instance.deviceConnector = deviceConnector;
  }

  public static void injectAnalyticsHelper(
      KnightApplication instance, AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
