/*
 * Sets CheckUpdateJob's two injected fields from providers. injectMembers takes one value from
 * each provider per call and passes it to the matching static setter. The setters can also be
 * called directly with values already in hand.
 */
package com.milavan.knight.client.tasks;

import com.milavan.knight.client.network.retrofit.models.update.UpdateRepository;
import com.milavan.knight.client.rx.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckUpdateJob_MembersInjector implements MembersInjector<CheckUpdateJob> {
  @Override
  public void injectMembers(CheckUpdateJob instance) {
    // The bus is set first, then the repository. Each provider's get() runs once per injectMembers
    // call.
    injectRxBus(instance, rxBusProvider.get());
    injectUpdateRepository(instance, updateRepositoryProvider.get());
  }

  private Provider<RxBus> rxBusProvider;

  private Provider<UpdateRepository> updateRepositoryProvider;

  public CheckUpdateJob_MembersInjector(
      Provider<RxBus> rxBusProvider,
      Provider<UpdateRepository> updateRepositoryProvider) {
    this.rxBusProvider = rxBusProvider;
    this.updateRepositoryProvider = updateRepositoryProvider;
  }

  public static void injectRxBus(CheckUpdateJob instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }

  public static void injectUpdateRepository(CheckUpdateJob instance,
      UpdateRepository updateRepository) {
    instance.updateRepository = updateRepository;
  }
}
