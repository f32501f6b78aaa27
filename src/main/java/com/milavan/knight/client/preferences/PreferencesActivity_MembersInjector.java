/*
 * Dagger members injector for PreferencesActivity whose injectMembers sets no fields, so injection
 * leaves the activity unchanged.
 */
package com.milavan.knight.client.preferences;

import dagger.MembersInjector;

public final class PreferencesActivity_MembersInjector implements
    MembersInjector<PreferencesActivity> {

  @Override
  public void injectMembers(PreferencesActivity instance) {
  }
}
