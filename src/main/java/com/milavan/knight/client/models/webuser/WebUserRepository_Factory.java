/*
 * Builds WebUserRepository instances for Dagger. It creates the repository with its no-argument
 * constructor, then sets its pref field through the members injector, so pref is filled in before
 * the instance is returned.
 */
package com.milavan.knight.client.models.webuser;

import com.milavan.knight.client.utils.PreferencesUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebUserRepository_Factory
    implements Factory<WebUserRepository> {
  private final Provider<PreferencesUtil> prefProvider;

  public WebUserRepository_Factory(Provider<PreferencesUtil> prefProvider) {
    this.prefProvider = prefProvider;
  }

  @Override
  public WebUserRepository get() {
    // Each call builds a new repository and fetches a new PreferencesUtil from the provider.
    return provideInstance(prefProvider);
  }

  public static WebUserRepository provideInstance(Provider<PreferencesUtil> prefProvider) {
    WebUserRepository instance = new WebUserRepository();
    WebUserRepository_MembersInjector.injectPref(instance, prefProvider.get());
    return instance;
  }

  public static WebUserRepository_Factory create(Provider<PreferencesUtil> prefProvider) {
    return new WebUserRepository_Factory(prefProvider);
  }
}
