/*
 * Fills GalleryActivity's injected DeviceConnector field, fetching a value from the provider on
 * each injectMembers call. The static setter writes the field directly from another class, so the
 * field cannot be private.
 */
package com.milavan.knight.client.ui.gallery;

import com.milavan.knight.client.connector.DeviceConnector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryActivity_MembersInjector implements MembersInjector<GalleryActivity> {
  private final Provider<DeviceConnector> deviceConnectorProvider;

  public GalleryActivity_MembersInjector(Provider<DeviceConnector> deviceConnectorProvider) {
    this.deviceConnectorProvider = deviceConnectorProvider;
  }

  @Override
  public void injectMembers(GalleryActivity instance) {
    injectDeviceConnector(instance, deviceConnectorProvider.get());
  }

  public static void injectDeviceConnector(GalleryActivity instance, DeviceConnector deviceConnector) {
    instance.deviceConnector = deviceConnector;
  }
}
