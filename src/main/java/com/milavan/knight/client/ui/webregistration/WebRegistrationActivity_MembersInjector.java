/*
 * Fills the screen's four @Inject fields from Dagger Provider objects. create stores the
 * providers, and injectMembers takes one instance from each and writes it through the static
 * inject methods, which assign the fields directly and so need the fields to be reachable from
 * this package. Every injectMembers call asks each provider again, so whether instances are shared
 * depends on how those providers are scoped.
 */
package com.milavan.knight.client.ui.webregistration;

import com.milavan.knight.client.models.webuser.WebUserRepository;
import com.milavan.knight.client.network.retrofit.repository.LoginRepository;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebRegistrationActivity_MembersInjector
    implements MembersInjector<WebRegistrationActivity> {
  @SuppressWarnings("NullableProblems")
  private Provider<WebUserRepository> webUserRepositoryProvider;

  @SuppressWarnings("NullableProblems")
  private Provider<LoginRepository> loginRepositoryProvider;

  @SuppressWarnings("NullableProblems")
  private Provider<BaseSchedulerProvider> schedulerProvider;

  @SuppressWarnings("NullableProblems")
  private Provider<WebRegistrationContract.Presenter> presenterProvider;

  public WebRegistrationActivity_MembersInjector(
      Provider<WebUserRepository> webUserRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<WebRegistrationContract.Presenter> presenterProvider) {
    this.webUserRepositoryProvider = webUserRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WebRegistrationActivity> create(
      Provider<WebUserRepository> webUserRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<WebRegistrationContract.Presenter> presenterProvider) {
    return new WebRegistrationActivity_MembersInjector(
        webUserRepositoryProvider, loginRepositoryProvider, schedulerProvider, presenterProvider);
  }

  /**
   * Assigns login repository, scheduler provider, presenter and then web user repository; each get
   * call happens just before its own assignment.
   */
  @Override
  public void injectMembers(WebRegistrationActivity instance) {
    injectLoginRepository(
        instance, loginRepositoryProvider.get());
    injectSchedulerProvider(
        instance, schedulerProvider.get());
    injectPresenter(
        instance, presenterProvider.get());
    injectWebUserRepository(
        instance, webUserRepositoryProvider.get());
  }

  /**
   * These static setters each write one field and can be called on their own without building an
   * injector.
   */
  public static void injectWebUserRepository(
      WebRegistrationActivity instance, WebUserRepository webUserRepository) {
    instance.webUserRepository = webUserRepository;
  }

  public static void injectLoginRepository(
      WebRegistrationActivity instance, LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }

  public static void injectSchedulerProvider(
      WebRegistrationActivity instance, BaseSchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectPresenter(
      WebRegistrationActivity instance, WebRegistrationContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
