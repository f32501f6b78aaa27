package com.milavan.knight.client.models.webuser;

import com.milavan.knight.client.utils.PreferencesUtil;

import dagger.MembersInjector;

public final class WebUserRepository_MembersInjector
    implements MembersInjector<WebUserRepository> {
  /**
   * Writes the package-private field directly, so this class must stay in the repository's
   * package.
   */
  public static void injectPref(WebUserRepository instance, PreferencesUtil pref) {
    instance.pref = pref;
  }
}
