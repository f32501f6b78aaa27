/*
 * Creates GalleryContract.Presenter instances by resolving RxBus and BaseSchedulerProvider from
 * their providers on each get() and calling GalleryModule.provideGalleryPresenter. provideInstance
 * and proxyProvideGalleryPresenter offer the same path to callers holding providers or plain
 * values. A null from the module method becomes a NullPointerException with a fixed message.
 */
package com.milavan.knight.client.ui.gallery;

import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GalleryModule_ProvideGalleryPresenterFactory implements Factory<GalleryContract.Presenter> {
    private final GalleryModule module;
    private final Provider<RxBus> rxBusProvider;
    private final Provider<BaseSchedulerProvider> schedulerProvider;

    public GalleryModule_ProvideGalleryPresenterFactory(GalleryModule module, Provider<RxBus> rxBusProvider, Provider<BaseSchedulerProvider> schedulerProvider) {
        this.module = module;
        this.rxBusProvider = rxBusProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public GalleryContract.Presenter get() {
        // Nothing is cached here, so each get() yields a separate presenter.
        return provideInstance(module, rxBusProvider, schedulerProvider);
    }

    public static GalleryContract.Presenter provideInstance(GalleryModule module, Provider<RxBus> rxBusProvider, Provider<BaseSchedulerProvider> schedulerProvider) {
        return proxyProvideGalleryPresenter(module, rxBusProvider.get(), schedulerProvider.get());
    }

    public static GalleryContract.Presenter proxyProvideGalleryPresenter(GalleryModule instance, RxBus rxBus, BaseSchedulerProvider schedulerProvider) {
        return Preconditions.checkNotNull(instance.provideGalleryPresenter(rxBus, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
