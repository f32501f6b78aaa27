/*
 * Builds UpdateRepository instances for Dagger. The factory holds one Provider per dependency.
 * Each get call creates a new repository with the no-argument constructor and then fills its four
 * fields through UpdateRepository_MembersInjector, taking one value from each Provider. The
 * factory keeps no cache, so every call yields a separate instance.
 */
package com.milavan.knight.client.network.retrofit.models.update;

import com.milavan.knight.client.core.models.KnightModel;
import com.milavan.knight.client.network.api.CheckUpdateApi;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class UpdateRepository_Factory implements Factory<UpdateRepository> {
  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<KnightModel> knightModelProvider;

  private final Provider<CheckUpdateApi> apiProvider;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * The providers come in the order scheduler, model, api, client, which must match create and
   * provideInstance.
   */
  public UpdateRepository_Factory(Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<KnightModel> knightModelProvider, Provider<CheckUpdateApi> apiProvider,
      Provider<OkHttpClient> clientProvider) {
    this.schedulerProvider = schedulerProvider;
    this.knightModelProvider = knightModelProvider;
    this.apiProvider = apiProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public UpdateRepository get() {
    // Delegates to the static provideInstance, so the same build steps can run without a factory
    // object.
    return provideInstance(schedulerProvider, knightModelProvider, apiProvider, clientProvider);
  }

  public static UpdateRepository provideInstance(
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<KnightModel> knightModelProvider, Provider<CheckUpdateApi> apiProvider,
      Provider<OkHttpClient> clientProvider) {
    // The constructor sets nothing, and the repository's methods dereference these fields, so the
    // four injections must finish before the instance is used.
    UpdateRepository instance = new UpdateRepository();
    UpdateRepository_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    UpdateRepository_MembersInjector.injectKnightModel(instance, knightModelProvider.get());
    UpdateRepository_MembersInjector.injectApi(instance, apiProvider.get());
    UpdateRepository_MembersInjector.injectClient(instance, clientProvider.get());
    return instance;
  }

  /**
   * Static alternative to the constructor that takes the same four providers in the same order.
   */
  public static UpdateRepository_Factory create(Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<KnightModel> knightModelProvider, Provider<CheckUpdateApi> apiProvider,
      Provider<OkHttpClient> clientProvider) {
    return new UpdateRepository_Factory(schedulerProvider, knightModelProvider, apiProvider, clientProvider);
  }
}
