/*
 * Builds LoginRepository instances for Dagger: get and provideInstance create a new repository on
 * every call and then set its scheduler and API fields through LoginRepository_MembersInjector,
 * asking each Provider for a value every time.
 */
package com.milavan.knight.client.network.retrofit.repository;

import com.milavan.knight.client.network.retrofit.LoginApiInterface;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<LoginApiInterface> apiProvider;

  public LoginRepository_Factory(
      Provider<BaseSchedulerProvider> schedulerProvider, Provider<LoginApiInterface> apiProvider) {
    this.schedulerProvider = schedulerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public LoginRepository get() { // get a new instance
    return provideInstance(schedulerProvider, apiProvider);
  }

  public static LoginRepository provideInstance(
      Provider<BaseSchedulerProvider> schedulerProvider, Provider<LoginApiInterface> apiProvider) {
    LoginRepository instance = new LoginRepository();
      // inject the fields in the repository
    LoginRepository_MembersInjector.injectSchedulerProvider(
        instance, schedulerProvider.get());
    LoginRepository_MembersInjector.injectApi(instance, apiProvider.get());
    return instance;
  }

  /**
   * Returns a repository with neither field set; it must be injected separately before use,
   * because every request method dereferences api and schedulerProvider.
   */
  public static LoginRepository newLoginRepository() {
    return new LoginRepository();
  }
}
