package com.milavan.knight.client.network.retrofit.repository;

import com.milavan.knight.client.network.retrofit.LoginApiInterface;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.MembersInjector;

public final class LoginRepository_MembersInjector implements MembersInjector<LoginRepository> {

  public static void injectSchedulerProvider(
      LoginRepository instance, BaseSchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectApi(LoginRepository instance, LoginApiInterface api) {
    instance.api = api;
  }
}
