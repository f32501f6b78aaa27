/*
 * Fills the activity's presenter field from a provider, taking a new value from that provider on
 * each injectMembers call.
 */
package com.milavan.knight.client.ui.gallerydevice;

import com.milavan.knight.client.ui.gallerydevice.GalleryDeviceContract.Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryDeviceActivity_MembersInjector implements MembersInjector<GalleryDeviceActivity> {
  @Override
  public void injectMembers(GalleryDeviceActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<GalleryDeviceActivity> create(Provider<Presenter> presenterProvider) {
    return new GalleryDeviceActivity_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(GalleryDeviceActivity instance, Presenter presenter) {
    // The field is package-private, so this class in the same package can assign it directly.
    instance.presenter = presenter;
  }

  private final Provider<Presenter> presenterProvider;

  private GalleryDeviceActivity_MembersInjector(Provider<Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }
}
