package com.milavan.knight.client.ui.display;

import dagger.MembersInjector;

public final class DisplayActivity_MembersInjector implements MembersInjector<DisplayActivity> {
  public DisplayActivity_MembersInjector() { }

  public static void injectPresenter(DisplayActivity instance, DisplayContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectModel(DisplayActivity instance, DisplayContract.Model model) {
    instance.model = model;
  }
}
