/*
 * Dagger factory that builds a PreferencesUtil from the Context supplied by its provider.
 */
package com.milavan.knight.client.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesUtil_Factory implements Factory<PreferencesUtil> {
  private final Provider<Context> contextProvider;

  public PreferencesUtil_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesUtil get() {
    // Each call asks the provider for a Context and constructs a fresh PreferencesUtil; the
    // factory itself caches nothing.
    return provideInstance(contextProvider);
  }

  public static PreferencesUtil provideInstance(Provider<Context> contextProvider) {
    return new PreferencesUtil(contextProvider.get());
  }

  public static PreferencesUtil_Factory create(Provider<Context> contextProvider) {
    return new PreferencesUtil_Factory(contextProvider);
  }
}
