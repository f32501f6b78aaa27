package com.milavan.knight.client.ui.gallery;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.models.KnightModel;

import dagger.MembersInjector;

public final class GalleryFragment_MembersInjector implements MembersInjector<GalleryFragment> {
  public static void injectDeviceConnector(GalleryFragment instance, DeviceConnector deviceConnector) {
    instance.deviceConnector = deviceConnector;
  }

  /**
   * The presenter arrives as Object and is cast. Any other type throws ClassCastException here.
   */
  public static void injectPresenter(GalleryFragment instance, Object presenter) {
    instance.presenter = (GalleryContract.Presenter) presenter;
  }

  /**
   * Each injector writes a field directly, so these fields cannot be private.
   */
  public static void injectKnightModel(GalleryFragment instance, KnightModel knightModel) {
    instance.knightModel = knightModel;
  }
}
