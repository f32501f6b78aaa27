/*
 * Sets a PaletteDrawerView's settingsManager. injectMembers takes one instance from the provider
 * on each call and passes it to the static setter, which writes the field directly.
 */
package com.milavan.knight.client.uicomponents;

import com.milavan.knight.client.settings.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaletteDrawerView_MembersInjector implements MembersInjector<PaletteDrawerView> {
  private final Provider<SettingsManager> settingsManagerProvider;

  public PaletteDrawerView_MembersInjector(Provider<SettingsManager> settingsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public void injectMembers(PaletteDrawerView instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
  }
  
  public static void injectSettingsManager(PaletteDrawerView instance, SettingsManager settingsManager) {
    // Direct assignment needs settingsManager to stay non-private.
    instance.settingsManager = settingsManager;
  }
}
