/*
 * Sets the four injected fields of DiscoveryActivity: presenter, preferencesUtil, userRepository
 * and webUserRepository. The constructor stores one Provider for each field. injectMembers asks
 * every Provider for a value on each call and assigns the values in that fixed order through the
 * matching static setters. Those setters can also be called one at a time with an instance already
 * in hand.
 */
package com.milavan.knight.client.ui.discovery;

import com.milavan.knight.client.models.user.UserRepository;
import com.milavan.knight.client.models.webuser.WebUserRepository;
import com.milavan.knight.client.utils.PreferencesUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoveryActivity_MembersInjector implements MembersInjector<DiscoveryActivity> {
  /**
   * Each field holds a Provider rather than a value, so the object is only obtained when
   * injectMembers runs.
   */
  private final Provider<DiscoveryContract.Presenter> presenterProvider;

  private final Provider<PreferencesUtil> preferencesUtilProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<WebUserRepository> webUserRepositoryProvider;

  public DiscoveryActivity_MembersInjector(
      Provider<DiscoveryContract.Presenter> presenterProvider,
      Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<WebUserRepository> webUserRepositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.preferencesUtilProvider = preferencesUtilProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.webUserRepositoryProvider = webUserRepositoryProvider;
  }

  @Override
  public void injectMembers(DiscoveryActivity instance) {
    // The setters write straight into the activity's fields, so those fields cannot be private.
    injectPresenter(instance, presenterProvider.get());
    injectPreferencesUtil(instance, preferencesUtilProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectWebUserRepository(instance, webUserRepositoryProvider.get());
  }

  public static void injectPresenter(DiscoveryActivity instance,
      DiscoveryContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPreferencesUtil(DiscoveryActivity instance,
      PreferencesUtil preferencesUtil) {
    instance.preferencesUtil = preferencesUtil;
  }

  public static void injectUserRepository(DiscoveryActivity instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectWebUserRepository(DiscoveryActivity instance,
      WebUserRepository webUserRepository) {
    instance.webUserRepository = webUserRepository;
  }
}
