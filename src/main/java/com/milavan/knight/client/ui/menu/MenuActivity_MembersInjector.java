/*
 * Fills MenuActivity's four @Inject fields from Dagger providers. injectMembers takes one instance
 * from each provider, in the order presenter, device connector, web user repository, knight model,
 * and assigns it straight to the field; that is why those fields are not private. The static
 * inject methods do the same assignment with an instance the caller already holds.
 */
package com.milavan.knight.client.ui.menu;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.models.KnightModel;
import com.milavan.knight.client.models.webuser.WebUserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuActivity_MembersInjector implements MembersInjector<MenuActivity> {
  private final Provider<MenuContract.Presenter> presenterProvider;

  private final Provider<DeviceConnector> deviceConnectorProvider;

  private final Provider<WebUserRepository> webUserRepositoryProvider;

  private final Provider<KnightModel> knightModelProvider;

  /**
   * Keeps the providers without resolving them; nothing is created until injectMembers runs.
   */
  public MenuActivity_MembersInjector(Provider<MenuContract.Presenter> presenterProvider, Provider<DeviceConnector> deviceConnectorProvider, Provider<WebUserRepository> webUserRepositoryProvider, Provider<KnightModel> knightModelProvider) {
    this.presenterProvider = presenterProvider;
    this.deviceConnectorProvider = deviceConnectorProvider;
    this.webUserRepositoryProvider = webUserRepositoryProvider;
    this.knightModelProvider = knightModelProvider;
  }

  public static MembersInjector<MenuActivity> create(Provider<MenuContract.Presenter> presenterProvider, Provider<DeviceConnector> deviceConnectorProvider, Provider<WebUserRepository> webUserRepositoryProvider, Provider<KnightModel> knightModelProvider) {
    return new MenuActivity_MembersInjector(presenterProvider, deviceConnectorProvider, webUserRepositoryProvider, knightModelProvider);
  }

  @Override
  public void injectMembers(MenuActivity instance) {
    // get() is called at injection time. MenuModule's provider method has no scope annotation, so
    // each injected activity receives a new MenuPresenter.
    injectPresenter(instance, presenterProvider.get());
    injectDeviceConnector(instance, deviceConnectorProvider.get());
    injectWebUserRepository(instance, webUserRepositoryProvider.get());
    injectKnightModel(instance, knightModelProvider.get());
  }

  public static void injectPresenter(MenuActivity instance, MenuContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectDeviceConnector(MenuActivity instance, DeviceConnector deviceConnector) {
    instance.deviceConnector = deviceConnector;
  }

  public static void injectWebUserRepository(MenuActivity instance, WebUserRepository webUserRepository) {
    instance.webUserRepository = webUserRepository;
  }

  public static void injectKnightModel(MenuActivity instance, KnightModel knightModel) {
    instance.knightModel = knightModel;
  }
}
