/*
 * Sets the four package-private @Inject fields of an existing UpdateRepository. injectMembers
 * takes one value from each Provider and assigns it through the static helpers, which
 * UpdateRepository_Factory also calls directly. The helpers write the fields directly, so this
 * class must stay in UpdateRepository's package.
 */
package com.milavan.knight.client.network.retrofit.models.update;

import com.milavan.knight.client.core.models.KnightModel;
import com.milavan.knight.client.network.api.CheckUpdateApi;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class UpdateRepository_MembersInjector implements MembersInjector<UpdateRepository> {
  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<KnightModel> knightModelProvider;

  private final Provider<CheckUpdateApi> apiProvider;

  private final Provider<OkHttpClient> clientProvider;

  public UpdateRepository_MembersInjector(Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<KnightModel> knightModelProvider, Provider<CheckUpdateApi> apiProvider,
      Provider<OkHttpClient> clientProvider) {
    this.schedulerProvider = schedulerProvider;
    this.knightModelProvider = knightModelProvider;
    this.apiProvider = apiProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public void injectMembers(UpdateRepository instance) {
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectKnightModel(instance, knightModelProvider.get());
    injectApi(instance, apiProvider.get());
    injectClient(instance, clientProvider.get());
  }

  /**
   * Plain assignment with no null check, so a null argument leaves the field null.
   */
  public static void injectSchedulerProvider(UpdateRepository instance,
      BaseSchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectKnightModel(UpdateRepository instance, KnightModel knightModel) {
    instance.knightModel = knightModel;
  }

  public static void injectApi(UpdateRepository instance, CheckUpdateApi api) {
    instance.api = api;
  }

  public static void injectClient(UpdateRepository instance, OkHttpClient client) {
    instance.client = client;
  }
}
