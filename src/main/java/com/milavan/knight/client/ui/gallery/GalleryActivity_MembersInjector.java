package com.milavan.knight.client.ui.gallery;

import com.milavan.knight.client.connector.DeviceConnector;

import dagger.MembersInjector;

public final class GalleryActivity_MembersInjector implements MembersInjector<GalleryActivity> {
  /**
   * Writes the field directly, so it cannot be private.
   */
  public static void injectDeviceConnector(GalleryActivity instance, DeviceConnector deviceConnector) {
    instance.deviceConnector = deviceConnector;
  }
}
