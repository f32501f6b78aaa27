/*
 * Supplies UserMgmtActivity's UserRepository and WebUserRepository fields. It keeps one provider
 * for each. On every call, injectMembers asks each provider for a value and assigns it through the
 * static inject methods, which write the activity's package-visible fields directly. Only these
 * two fields are set here.
 */
package com.milavan.knight.client.ui.profile;

import com.milavan.knight.client.models.user.UserRepository;
import com.milavan.knight.client.models.webuser.WebUserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserMgmtActivity_MembersInjector implements MembersInjector<UserMgmtActivity> {
  @Override
  public void injectMembers(UserMgmtActivity instance) {
    // A fresh get() on each call lets each provider decide whether instances are shared between
    // activities.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectWebUserRepository(instance, webUserRepositoryProvider.get());
  }

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<WebUserRepository> webUserRepositoryProvider;

  public UserMgmtActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<WebUserRepository> webUserRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.webUserRepositoryProvider = webUserRepositoryProvider;
  }

  /**
   * Factory that does the same as the constructor.
   */
  public static MembersInjector<UserMgmtActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<WebUserRepository> webUserRepositoryProvider) {
    return new UserMgmtActivity_MembersInjector(userRepositoryProvider, webUserRepositoryProvider);
  }

  public static void injectUserRepository(
      UserMgmtActivity instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  /**
   * Assigns the field directly, with no check, so a null value is stored as is.
   */
  public static void injectWebUserRepository(
      UserMgmtActivity instance, WebUserRepository webUserRepository) {
    instance.webUserRepository = webUserRepository;
  }

}
