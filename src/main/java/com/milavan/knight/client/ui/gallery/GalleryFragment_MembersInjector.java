/*
 * Sets the three injected fields of GalleryFragment in the order connector, presenter, model,
 * taking each value from its provider on every injectMembers call. The presenter setter accepts
 * Object and casts it to GalleryContract.Presenter. Passing any other type therefore fails with
 * ClassCastException when injection runs, not at compile time.
 */
package com.milavan.knight.client.ui.gallery;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.models.KnightModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryFragment_MembersInjector implements MembersInjector<GalleryFragment> {
  private final Provider<DeviceConnector> deviceConnectorProvider;

  private final Provider<GalleryContract.Presenter> presenterProvider;

  private final Provider<KnightModel> knightModelProvider;

  public GalleryFragment_MembersInjector(
      Provider<DeviceConnector> deviceConnectorProvider,
      Provider<GalleryContract.Presenter> presenterProvider,
      Provider<KnightModel> knightModelProvider) {
    this.deviceConnectorProvider = deviceConnectorProvider;
    this.presenterProvider = presenterProvider;
    this.knightModelProvider = knightModelProvider;
  }

  @Override
  public void injectMembers(GalleryFragment instance) {
    injectDeviceConnector(instance, deviceConnectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectKnightModel(instance, knightModelProvider.get());
  }

  public static void injectDeviceConnector(GalleryFragment instance, DeviceConnector deviceConnector) {
    instance.deviceConnector = deviceConnector;
  }

  public static void injectPresenter(GalleryFragment instance, Object presenter) {
    instance.presenter = (GalleryContract.Presenter) presenter;
  }

  public static void injectKnightModel(GalleryFragment instance, KnightModel knightModel) {
    instance.knightModel = knightModel;
  }
}
