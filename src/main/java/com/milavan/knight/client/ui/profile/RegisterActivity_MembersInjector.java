/*
 * Supplies RegisterActivity's two injected fields. It holds one provider for each field. On every
 * call, injectMembers asks each provider for a value and writes it straight into the activity's
 * package-visible field through the static inject methods. Those methods can also be called alone
 * to set a single field.
 */
package com.milavan.knight.client.ui.profile;

import com.milavan.knight.client.models.user.UserRepository;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  @Override
  public void injectMembers(RegisterActivity instance) {
    // The repository is set first, then the scheduler provider. Because get() runs on each
    // injection, the provider decides whether instances are shared.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
  }

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  public RegisterActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Factory that does the same as the constructor.
   */
  public static MembersInjector<RegisterActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider) {
    return new RegisterActivity_MembersInjector(userRepositoryProvider, schedulerProvider);
  }

  /**
   * Assigns the field directly, with no check, so a null value is stored as is.
   */
  public static void injectUserRepository(
      RegisterActivity instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectSchedulerProvider(
      RegisterActivity instance, BaseSchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

}
