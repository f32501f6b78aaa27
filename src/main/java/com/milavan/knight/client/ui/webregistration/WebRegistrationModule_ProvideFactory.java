/*
 * Builds the registration presenter for Dagger by drawing each dependency from its Provider and
 * calling the module's provide method. The call passes get to provideInstance, which resolves the
 * four providers, and then to proxyProvide, which calls the module and rejects a null result.
 * Nothing is cached here, and provide builds a new presenter on every call, so each get returns a
 * separate presenter. create and the constructor only store the module and the providers; no
 * dependency is resolved until get is called.
 */
package com.milavan.knight.client.ui.webregistration;

import com.milavan.knight.client.models.webuser.WebUserRepository;
import com.milavan.knight.client.network.retrofit.repository.LoginRepository;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebRegistrationModule_ProvideFactory
    implements Factory<WebRegistrationContract.Presenter> {
  @SuppressWarnings("NullableProblems")
  private Provider<WebUserRepository> webUserRepositoryProvider;

  @SuppressWarnings("NullableProblems")
  private Provider<LoginRepository> loginRepositoryProvider;

  @SuppressWarnings("NullableProblems")
  private Provider<BaseSchedulerProvider> schedulerProvider;

  @SuppressWarnings("NullableProblems")
  private Provider<RxBus> rxBusProvider;

  @SuppressWarnings("NullableProblems")
  private WebRegistrationModule module;

  public WebRegistrationModule_ProvideFactory(WebRegistrationModule module,
      Provider<WebUserRepository> webUserRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<RxBus> rxBusProvider) {
    this.webUserRepositoryProvider = webUserRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.rxBusProvider = rxBusProvider;
    this.module = module;
  }

  @Override
  @SuppressWarnings("NullableProblems")
  public WebRegistrationContract.Presenter get() {
    // Resolves all four providers again on every call.
    return provideInstance(module, webUserRepositoryProvider, loginRepositoryProvider, schedulerProvider, rxBusProvider);
  }

  public static WebRegistrationContract.Presenter provideInstance(WebRegistrationModule module,
      Provider<WebUserRepository> webUserRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<RxBus> rxBusProvider) {
    // The dependencies are passed in the module's own parameter order: web user repository, login
    // repository, scheduler provider, then RxBus.
    return proxyProvide(module, webUserRepositoryProvider.get(), loginRepositoryProvider.get(), schedulerProvider.get(), rxBusProvider.get());
  }

  public static WebRegistrationContract.Presenter proxyProvide(WebRegistrationModule instance,
      WebUserRepository webUserRepository,
      LoginRepository loginRepository,
      BaseSchedulerProvider schedulerProvider,
      RxBus rxBus) {
    // Throws a NullPointerException carrying this message if provide ever returns null, so callers
    // never receive a null presenter.
    return Preconditions.checkNotNull(
        instance.provide(webUserRepository, loginRepository, schedulerProvider, rxBus), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores its arguments; the module and providers are first used when get runs.
   */
  public static Factory<WebRegistrationContract.Presenter> create(WebRegistrationModule module,
      Provider<WebUserRepository> webUserRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<RxBus> rxBusProvider) {
    return new WebRegistrationModule_ProvideFactory(module, webUserRepositoryProvider, loginRepositoryProvider, schedulerProvider, rxBusProvider);
  }
}
