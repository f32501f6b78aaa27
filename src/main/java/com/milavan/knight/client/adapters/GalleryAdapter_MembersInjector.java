/*
 * Sets GalleryAdapter's two injected fields from their providers. injectMembers fetches one value
 * from each provider and assigns it directly to the adapter's package-visible field.
 */
package com.milavan.knight.client.adapters;

import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryAdapter_MembersInjector implements MembersInjector<GalleryAdapter> {
  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<RxBus> eventBusProvider;

  public GalleryAdapter_MembersInjector(
      Provider<BaseSchedulerProvider> schedulerProvider, Provider<RxBus> eventBusProvider) {
    this.schedulerProvider = schedulerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<GalleryAdapter> create(
      Provider<BaseSchedulerProvider> schedulerProvider, Provider<RxBus> eventBusProvider) {
    return new GalleryAdapter_MembersInjector(schedulerProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(GalleryAdapter instance) {
    // The scheduler provider is set first, then the event bus; each provider is asked exactly once
    // per injection.
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectSchedulerProvider(GalleryAdapter instance,
      BaseSchedulerProvider schedulerProvider) {
    // Direct field assignment only works because the adapter's fields are package-visible and this
    // class is in the same package.
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectEventBus(GalleryAdapter instance, RxBus eventBus) {
    instance.eventBus = eventBus;
  }
}
