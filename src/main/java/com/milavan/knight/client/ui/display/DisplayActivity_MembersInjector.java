/*
 * Fills DisplayActivity's injected presenter and model fields. injectMembers takes one instance
 * from each provider per call and assigns it through the static helpers, which can also be called
 * directly. The fields are package-private in the activity, so this class shares its package.
 */
package com.milavan.knight.client.ui.display;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DisplayActivity_MembersInjector implements MembersInjector<DisplayActivity> {
  private final Provider<DisplayContract.Presenter> presenterProvider;

  private final Provider<DisplayContract.Model> modelProvider;

  public DisplayActivity_MembersInjector(Provider<DisplayContract.Presenter> presenterProvider,
      Provider<DisplayContract.Model> modelProvider) {
    this.presenterProvider = presenterProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public void injectMembers(DisplayActivity instance) {
    // The presenter is assigned before the model.
    injectPresenter(instance, presenterProvider.get());
    injectModel(instance, modelProvider.get());
  }

  public static void injectPresenter(DisplayActivity instance, DisplayContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectModel(DisplayActivity instance, DisplayContract.Model model) {
    instance.model = model;
  }
}
