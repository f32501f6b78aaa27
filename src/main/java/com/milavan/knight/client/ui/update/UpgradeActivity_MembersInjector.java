/*
 * Fills UpgradeActivity's three injected fields from providers. injectMembers asks each provider
 * for an instance in the order presenter, FtpService, model. Each static injector assigns one
 * field and can also be called on its own.
 */
package com.milavan.knight.client.ui.update;

import com.milavan.knight.client.core.models.KnightModel;
import com.milavan.knight.client.tasks.FtpService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpgradeActivity_MembersInjector implements MembersInjector<UpgradeActivity> {
  /**
   * Each provider is queried on every injectMembers call, so whether instances are shared depends
   * on the provider.
   */
  private final Provider<UpgradeContract.Presenter> presenterProvider;

  private final Provider<FtpService> ftpServiceProvider;

  private final Provider<KnightModel> knightModelProvider;

  public UpgradeActivity_MembersInjector(Provider<UpgradeContract.Presenter> presenterProvider,
      Provider<FtpService> ftpServiceProvider, Provider<KnightModel> knightModelProvider) {
    this.presenterProvider = presenterProvider;
    this.ftpServiceProvider = ftpServiceProvider;
    this.knightModelProvider = knightModelProvider;
  }

  @Override
  public void injectMembers(UpgradeActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectFtpService(instance, ftpServiceProvider.get());
    injectKnightModel(instance, knightModelProvider.get());
  }

  public static void injectPresenter(UpgradeActivity instance, UpgradeContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFtpService(UpgradeActivity instance, FtpService ftpService) {
    instance.ftpService = ftpService;
  }

  public static void injectKnightModel(UpgradeActivity instance, KnightModel knightModel) {
    instance.knightModel = knightModel;
  }
}
