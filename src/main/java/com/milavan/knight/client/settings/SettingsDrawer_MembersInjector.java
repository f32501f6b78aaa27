/*
 * Sets SettingsDrawer's settingsManager field from a provider; SettingsDrawer.initView triggers
 * this through the application component before it reads the field.
 */
package com.milavan.knight.client.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsDrawer_MembersInjector implements MembersInjector<SettingsDrawer> {
  private final Provider<SettingsManager> settingsManagerProvider;

  public SettingsDrawer_MembersInjector(Provider<SettingsManager> settingsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public void injectMembers(SettingsDrawer instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  public static void injectSettingsManager(SettingsDrawer instance, SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
