/*
 * Sets WebUserRepository's package-visible pref field for Dagger. injectMembers takes a
 * PreferencesUtil from the provider and passes it to the static injectPref, which the factory also
 * calls directly.
 */
package com.milavan.knight.client.models.webuser;

import com.milavan.knight.client.utils.PreferencesUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebUserRepository_MembersInjector
    implements MembersInjector<WebUserRepository> {
  private final Provider<PreferencesUtil> prefProvider;

  public WebUserRepository_MembersInjector(Provider<PreferencesUtil> prefProvider) {
    this.prefProvider = prefProvider;
  }

  @Override
  public void injectMembers(WebUserRepository instance) {
    injectPref(instance, prefProvider.get());
  }

  public static void injectPref(WebUserRepository instance, PreferencesUtil pref) {
    instance.pref = pref;
  }
}
