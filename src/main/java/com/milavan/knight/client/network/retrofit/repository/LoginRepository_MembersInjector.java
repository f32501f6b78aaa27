/*
 * Sets the two injected fields of an existing LoginRepository. injectMembers asks each Provider
 * for a value on every call, scheduler first and API second. The static helpers assign directly to
 * the repository's package-private fields, so this class must stay in the repository's package.
 */
package com.milavan.knight.client.network.retrofit.repository;

import com.milavan.knight.client.network.retrofit.LoginApiInterface;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginRepository_MembersInjector implements MembersInjector<LoginRepository> {
  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<LoginApiInterface> apiProvider;

  public LoginRepository_MembersInjector(
      Provider<BaseSchedulerProvider> schedulerProvider, Provider<LoginApiInterface> apiProvider) {
    this.schedulerProvider = schedulerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(LoginRepository instance) {
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectApi(instance, apiProvider.get());
  }

  public static void injectSchedulerProvider(
      LoginRepository instance, BaseSchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  /**
   * Overwrites any API already set, so calling it twice keeps only the last value.
   */
  public static void injectApi(LoginRepository instance, LoginApiInterface api) {
    instance.api = api;
  }
}
