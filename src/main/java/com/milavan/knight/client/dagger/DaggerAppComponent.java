package com.milavan.knight.client.dagger;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.milavan.knight.client.GalleryViewerActivity;
import com.milavan.knight.client.VideoPlayerActivity;
import com.milavan.knight.client.adapters.GalleryAdapter;
import com.milavan.knight.client.adapters.GalleryAdapter_MembersInjector;
import com.milavan.knight.client.analytics.AnalyticsHelper;
import com.milavan.knight.client.analytics.AnalyticsHelper_Factory;
import com.milavan.knight.client.app.KnightApplication;
import com.milavan.knight.client.app.KnightApplication_MembersInjector;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.connector.DeviceConnector_Factory;
import com.milavan.knight.client.connector.hotspot.HotspotConnector;
import com.milavan.knight.client.connector.hotspot.HotspotConnector_Factory;
import com.milavan.knight.client.connector.hotspot.HotspotManager;
import com.milavan.knight.client.connector.hotspot.HotspotManager_Factory;
import com.milavan.knight.client.connector.hotspot.HotspotMessenger;
import com.milavan.knight.client.connector.hotspot.HotspotMessenger_Factory;
import com.milavan.knight.client.connector.local.LocalConnector;
import com.milavan.knight.client.connector.local.LocalConnector_Factory;
import com.milavan.knight.client.connector.local.LocalManager;
import com.milavan.knight.client.connector.local.LocalManager_Factory;
import com.milavan.knight.client.connector.local.LocalMessenger;
import com.milavan.knight.client.connector.local.LocalMessenger_Factory;
import com.milavan.knight.client.connector.wifip2p.WifiP2PConnector;
import com.milavan.knight.client.connector.wifip2p.WifiP2PConnector_Factory;
import com.milavan.knight.client.connector.wifip2p.WifiP2PManager;
import com.milavan.knight.client.connector.wifip2p.WifiP2PManager_Factory;
import com.milavan.knight.client.connector.wifip2p.WifiP2PMessenger;
import com.milavan.knight.client.connector.wifip2p.WifiP2PMessenger_Factory;
import com.milavan.knight.client.core.models.KnightModel;
import com.milavan.knight.client.core.models.KnightModel_Factory;
import com.milavan.knight.client.models.user.UserRepository;
import com.milavan.knight.client.models.user.UserRepository_Factory;
import com.milavan.knight.client.models.webuser.WebUserRepository;
import com.milavan.knight.client.models.webuser.WebUserRepository_Factory;
import com.milavan.knight.client.network.retrofit.LoginApiInterface;
import com.milavan.knight.client.network.retrofit.models.update.UpdateRepository;
import com.milavan.knight.client.network.retrofit.models.update.UpdateRepository_Factory;
import com.milavan.knight.client.network.retrofit.repository.LoginRepository;
import com.milavan.knight.client.network.retrofit.repository.LoginRepository_Factory;
import com.milavan.knight.client.network.retrofit.repository.LoginRepository_MembersInjector;
import com.milavan.knight.client.preferences.PreferencesActivity;
import com.milavan.knight.client.preferences.PreferencesFragment;
import com.milavan.knight.client.preferences.PreferencesFragment_MembersInjector;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.settings.SettingsDrawer;
import com.milavan.knight.client.settings.SettingsDrawer_MembersInjector;
import com.milavan.knight.client.settings.SettingsFragment;
import com.milavan.knight.client.settings.SettingsFragment_MembersInjector;
import com.milavan.knight.client.settings.SettingsManager;
import com.milavan.knight.client.settings.SettingsManager_Factory;
import com.milavan.knight.client.tasks.CheckUpdateJob;
import com.milavan.knight.client.tasks.CheckUpdateJob_MembersInjector;
import com.milavan.knight.client.tasks.FtpService;
import com.milavan.knight.client.tasks.FtpService_Factory;
import com.milavan.knight.client.tasks.FtpTransferJob;
import com.milavan.knight.client.tasks.FtpTransferJob_MembersInjector;
import com.milavan.knight.client.ui.BaseActivity_MembersInjector;
import com.milavan.knight.client.ui.connectivitytest.ConnectivityTestActivity;
import com.milavan.knight.client.ui.device.DeviceActivity;
import com.milavan.knight.client.ui.device.DeviceActivity_MembersInjector;
import com.milavan.knight.client.ui.discovery.DiscoveryActivity;
import com.milavan.knight.client.ui.discovery.DiscoveryActivity_MembersInjector;
import com.milavan.knight.client.ui.discovery.DiscoveryContract;
import com.milavan.knight.client.ui.discovery.DiscoveryModule;
import com.milavan.knight.client.ui.discovery.DiscoveryModule_ProvideDiscoveryPresenterFactory;
import com.milavan.knight.client.ui.display.DisplayActivity;
import com.milavan.knight.client.ui.display.DisplayActivity_MembersInjector;
import com.milavan.knight.client.ui.display.DisplayContract;
import com.milavan.knight.client.ui.display.DisplayModule;
import com.milavan.knight.client.ui.display.DisplayModule_ProvideDisplayPresenterFactory;
import com.milavan.knight.client.ui.display.DisplayModule_ProvidesDisplayModelFactory;
import com.milavan.knight.client.ui.gallery.GalleryActivity;
import com.milavan.knight.client.ui.gallery.GalleryActivity_MembersInjector;
import com.milavan.knight.client.ui.gallery.GalleryFragment;
import com.milavan.knight.client.ui.gallery.GalleryFragment_MembersInjector;
import com.milavan.knight.client.ui.gallery.GalleryModule;
import com.milavan.knight.client.ui.gallery.GalleryModule_ProvideGalleryPresenterFactory;
import com.milavan.knight.client.ui.gallerydevice.GalleryDeviceActivity;
import com.milavan.knight.client.ui.gallerydevice.GalleryDeviceActivity_MembersInjector;
import com.milavan.knight.client.ui.gallerydevice.GalleryDeviceContract;
import com.milavan.knight.client.ui.gallerydevice.GalleryDeviceModule;
import com.milavan.knight.client.ui.gallerydevice.GalleryDeviceModule_ProvideGalleryPresenterFactory;
import com.milavan.knight.client.ui.menu.MenuActivity;
import com.milavan.knight.client.ui.menu.MenuActivity_MembersInjector;
import com.milavan.knight.client.ui.menu.MenuContract;
import com.milavan.knight.client.ui.menu.MenuModule;
import com.milavan.knight.client.ui.menu.MenuModule_ProvideMenuPresenterFactory;
import com.milavan.knight.client.ui.profile.RegisterActivity;
import com.milavan.knight.client.ui.profile.RegisterActivity_MembersInjector;
import com.milavan.knight.client.ui.profile.UserMgmtActivity;
import com.milavan.knight.client.ui.profile.UserMgmtActivity_MembersInjector;
import com.milavan.knight.client.ui.splash.PermissionsActivity;
import com.milavan.knight.client.ui.update.UpgradeActivity;
import com.milavan.knight.client.ui.update.UpgradeActivity_MembersInjector;
import com.milavan.knight.client.ui.update.UpgradeContract;
import com.milavan.knight.client.ui.update.UpgradeModule;
import com.milavan.knight.client.ui.update.UpgradeModule_ProvidesUpgradePresenterFactory;
import com.milavan.knight.client.ui.waypoints.GpsWaypointsActivity;
import com.milavan.knight.client.ui.waypoints.GpsWaypointsActivity_MembersInjector;
import com.milavan.knight.client.ui.waypoints.MapActivity;
import com.milavan.knight.client.ui.waypoints.MapActivity_MembersInjector;
import com.milavan.knight.client.ui.waypoints.ViewWaypointsActivity;
import com.milavan.knight.client.ui.waypoints.ViewWaypointsActivity_MembersInjector;
import com.milavan.knight.client.ui.webregistration.WebRegistrationActivity;
import com.milavan.knight.client.ui.webregistration.WebRegistrationActivity_MembersInjector;
import com.milavan.knight.client.ui.webregistration.WebRegistrationContract;
import com.milavan.knight.client.ui.webregistration.WebRegistrationModule;
import com.milavan.knight.client.ui.webregistration.WebRegistrationModule_ProvideFactory;
import com.milavan.knight.client.ui.wifi.WifiSelectorActivity;
import com.milavan.knight.client.ui.wifi.WifiSelectorActivity_MembersInjector;
import com.milavan.knight.client.ui.wifi.WifiSelectorContract;
import com.milavan.knight.client.ui.wifi.WifiSelectorModule;
import com.milavan.knight.client.ui.wifi.WifiSelectorModule_ProvidesWifiSelectorPresenterFactory;
import com.milavan.knight.client.uicomponents.BatteryView;
import com.milavan.knight.client.uicomponents.BatteryView_MembersInjector;
import com.milavan.knight.client.uicomponents.CompactMenuDrawer;
import com.milavan.knight.client.uicomponents.CompactMenuDrawer_MembersInjector;
import com.milavan.knight.client.uicomponents.PaletteDrawerView;
import com.milavan.knight.client.uicomponents.PaletteDrawerView_MembersInjector;
import com.milavan.knight.client.utils.PreferencesUtil;
import com.milavan.knight.client.utils.PreferencesUtil_Factory;
import com.milavan.knight.client.widgets.WifiView;
import com.milavan.knight.client.widgets.WifiView_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DaggerActivity_MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Instances come only from Builder.build through the private constructor. Every field below is
 * assigned exactly once inside initialize, so all of them are set before any inject method can run
 * on a finished component.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Providers of subcomponent builders, one per activity class. They are created in initialize as
   * anonymous providers whose get() returns a brand-new builder, so each activity injection starts
   * from empty builder state. The top-level activity map is the only place these nineteen fields
   * are read.
   */
  private Provider<ActivityBindingModule_SplashScreen.PermissionsActivitySubcomponent.Builder>
      permissionsActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_MenuActivity.MenuActivitySubcomponent.Builder>
      menuActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_DisplayActivity.DisplayActivitySubcomponent.Builder>
      displayActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_UpgradeActivity.UpgradeActivitySubcomponent.Builder>
      upgradeActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_WifiSelectorActivity.WifiSelectorActivitySubcomponent.Builder>
      wifiSelectorActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_GalleryActivity.GalleryActivitySubcomponent.Builder>
      galleryActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_Gallery2Activity.GalleryDeviceActivitySubcomponent.Builder>
      galleryDeviceActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_GalleryViewerActivity.GalleryViewerActivitySubcomponent.Builder>
      galleryViewerActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_DiscoveryActivity.DiscoveryActivitySubcomponent.Builder>
      discoveryActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_VideoPlayerActivity.VideoPlayerActivitySubcomponent.Builder>
      videoPlayerActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_DeviceActivity.DeviceActivitySubcomponent.Builder>
      deviceActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_RegisterActivity.RegisterActivitySubcomponent.Builder>
      registerActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_UserActivity.UserMgmtActivitySubcomponent.Builder>
      userMgmtActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_PreferencesActivity.PreferencesActivitySubcomponent.Builder>
      preferencesActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_ConnectivityTest.ConnectivityTestActivitySubcomponent.Builder>
      connectivityTestActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_WebRegistrationActivity.WebRegistrationActivitySubcomponent.Builder>
      webRegistrationActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_GpsWaypointsActivity.GpsWaypointsActivitySubcomponent.Builder>
      gpsWaypointsActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_ViewWaypointsActivity.ViewWaypointsActivitySubcomponent.Builder>
      viewWaypointsActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_CreateWaypointActivity.MapActivitySubcomponent.Builder>
      mapActivitySubcomponentBuilderProvider;

  /**
   * The two fragment builder providers are not in the top-level maps. Every activity and fragment
   * subcomponent reads them when it builds its own support-fragment map, which is how a
   * GalleryFragment or SettingsFragment hosted by any of those activities finds its subcomponent.
   */
  private Provider<FragmentBindingModule_SettingsFragment.SettingsFragmentSubcomponent.Builder>
      settingsFragmentSubcomponentBuilderProvider;

  private Provider<FragmentBindingModule_GalleryFragment.GalleryFragmentSubcomponent.Builder>
      galleryFragmentSubcomponentBuilderProvider;

  /**
   * Cached KnightModel with no constructor dependencies. The preferences fragment, the gallery
   * fragment, the menu, upgrade and discovery graphs, the update repository and the settings
   * manager all receive this one object from the component.
   */
  private Provider<KnightModel> knightModelProvider;

  /**
   * Same AppModule object that the factories in initialize captured from the builder; the inject
   * helpers pass it as the receiver of the scheduler-provider and FTP-thread module methods.
   */
  private AppModule appModule;

  /**
   * Read at call time by getOkHttpClient and getLoginApiInterface, which call NetworkModule
   * methods directly instead of going through a stored provider.
   */
  private NetworkModule networkModule;

  /**
   * Holds the Application passed to the builder; applicationProvider wraps that same object.
   */
  private Application application;

  /**
   * Each of the three transports has the same shape: a connector, a messenger with no
   * dependencies, and a manager built from both. All nine are cached, so DeviceConnector and
   * anything else that reaches a manager shares the same transport objects.
   */
  private Provider<WifiP2PConnector> wifiP2PConnectorProvider;

  private Provider<WifiP2PMessenger> wifiP2PMessengerProvider;

  private Provider<WifiP2PManager> wifiP2PManagerProvider;

  private Provider<LocalConnector> localConnectorProvider;

  private Provider<LocalMessenger> localMessengerProvider;

  private Provider<LocalManager> localManagerProvider;

  private Provider<HotspotConnector> hotspotConnectorProvider;

  private Provider<HotspotMessenger> hotspotMessengerProvider;

  private Provider<HotspotManager> hotspotManagerProvider;

  /**
   * Cached update repository; CheckUpdateJob and the upgrade presenter receive this one object.
   */
  private Provider<UpdateRepository> updateRepositoryProvider;

  /**
   * The base URL, OkHttp and update-API factories are kept as their concrete factory types and are
   * not wrapped in DoubleCheck, so nothing here caches what they return. Between them only
   * provideRetrofitClientProvider caches.
   */
  private NetworkModule_ProvideBaseUrlStringFactory provideBaseUrlStringProvider;

  private NetworkModule_ProvideOkHttpClientFactory provideOkHttpClientProvider;

  /**
   * Cached Retrofit built from the base URL and an OkHttp client that depends on the device
   * connector. The login API and the update API service are both created from this one Retrofit
   * object.
   */
  private Provider<Retrofit> provideRetrofitClientProvider;

  private NetworkModule_ProvideUpdateApiServiceFactory provideUpdateApiServiceProvider;

  /**
   * Cached settings manager shared by SettingsDrawer and PaletteDrawerView.
   */
  private Provider<SettingsManager> settingsManagerProvider;

  /**
   * Cached user repository built from scheduler, event bus and device connector; the discovery,
   * register and user-management activities receive it.
   */
  private Provider<UserRepository> userRepositoryProvider;

  /**
   * Hands back the builder's Application on every get(); bindContextProvider derives the Context
   * from it through AppModule.
   */
  private Provider<Application> applicationProvider;

  /**
   * Not cached here, but each get() resolves through AppModule from the single Application, and
   * the context-dependent objects that capture it are themselves cached.
   */
  private AppModule_BindContextFactory bindContextProvider;

  /**
   * Uncached scheduler factory, handed to the cached objects in initialize. The inject helpers do
   * not use this field; they call the AppModule proxy method directly, which likewise asks the
   * module on each use.
   */
  private AppModule_ProvideSchedulerProviderFactory provideSchedulerProvider;

  /**
   * Central cached connector combining the three transport managers with scheduler, event bus and
   * web user repository. Nearly every activity, view, job and presenter reads it, and the OkHttp
   * client is built from it, so its first get() pulls in the whole transport graph.
   */
  private Provider<DeviceConnector> deviceConnectorProvider;

  private Provider<PreferencesUtil> preferencesUtilProvider;

  /**
   * One cached event bus per component, so publishers and subscribers injected anywhere in this
   * graph share the same bus.
   */
  private Provider<RxBus> provideRxEventBusProvider;

  /**
   * Cached analytics helper; only KnightApplication receives it.
   */
  private Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Cached web user repository built from PreferencesUtil. DeviceConnector captures it at
   * construction, and the menu, discovery, user-management and web-registration graphs and
   * CompactMenuDrawer also read it.
   */
  private Provider<WebUserRepository> webUserRepositoryProvider;

  /**
   * Private, so Builder.build is the only caller. By then the Application has been checked and
   * default modules filled in, which initialize relies on when it reads the builder's fields.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for creating the component. The returned builder needs application(...) before
   * build(); otherwise build throws IllegalStateException naming the Application class.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new immutable map on every call, presized for its 19 entries, from activity class to
   * the provider of that activity's subcomponent builder. The raw Provider casts let each specific
   * builder provider stand in for the wildcard AndroidInjector.Factory provider the map's value
   * type requires. Guava's ImmutableMap builder rejects duplicate keys when build runs, so listing
   * a class twice would fail the moment this method is called.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return ImmutableMap.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>builderWithExpectedSize(19).put(PermissionsActivity.class, (Provider) permissionsActivitySubcomponentBuilderProvider).put(MenuActivity.class, (Provider) menuActivitySubcomponentBuilderProvider).put(DisplayActivity.class, (Provider) displayActivitySubcomponentBuilderProvider).put(UpgradeActivity.class, (Provider) upgradeActivitySubcomponentBuilderProvider).put(WifiSelectorActivity.class, (Provider) wifiSelectorActivitySubcomponentBuilderProvider).put(GalleryActivity.class, (Provider) galleryActivitySubcomponentBuilderProvider).put(GalleryDeviceActivity.class, (Provider) galleryDeviceActivitySubcomponentBuilderProvider).put(GalleryViewerActivity.class, (Provider) galleryViewerActivitySubcomponentBuilderProvider).put(DiscoveryActivity.class, (Provider) discoveryActivitySubcomponentBuilderProvider).put(VideoPlayerActivity.class, (Provider) videoPlayerActivitySubcomponentBuilderProvider).put(DeviceActivity.class, (Provider) deviceActivitySubcomponentBuilderProvider).put(RegisterActivity.class, (Provider) registerActivitySubcomponentBuilderProvider).put(UserMgmtActivity.class, (Provider) userMgmtActivitySubcomponentBuilderProvider).put(PreferencesActivity.class, (Provider) preferencesActivitySubcomponentBuilderProvider).put(ConnectivityTestActivity.class, (Provider) connectivityTestActivitySubcomponentBuilderProvider).put(WebRegistrationActivity.class, (Provider) webRegistrationActivitySubcomponentBuilderProvider).put(GpsWaypointsActivity.class, (Provider) gpsWaypointsActivitySubcomponentBuilderProvider).put(ViewWaypointsActivity.class, (Provider) viewWaypointsActivitySubcomponentBuilderProvider).put(MapActivity.class, (Provider) mapActivitySubcomponentBuilderProvider).build();
  }

  /**
   * Wraps a freshly built activity map each call. injectKnightApplication hands the result to the
   * application, and dagger.android routes each activity's injection request through this
   * dispatcher by looking up the activity's class in that map.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Empty map. The dispatcher exists to fill DaggerApplication's broadcast-receiver injector
   * field, so any receiver that asks it for injection finds no registered factory.
   */
  private DispatchingAndroidInjector<BroadcastReceiver> getDispatchingAndroidInjectorOfBroadcastReceiver(
      ) {
    return DispatchingAndroidInjector_Factory.<BroadcastReceiver>newDispatchingAndroidInjector(ImmutableMap.<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>of());
  }

  /**
   * Dispatcher for framework android.app.Fragment with an empty map. Every activity subcomponent
   * reuses it as its framework-fragment injector, so no framework fragment reaches a subcomponent
   * through dispatch in this graph.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(ImmutableMap.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>of());
  }

  /**
   * Empty service dispatcher required by DaggerApplication; no service class is registered for
   * injection through it.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.<Service>newDispatchingAndroidInjector(ImmutableMap.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>of());
  }

  /**
   * Empty content-provider dispatcher, likewise present only to fill the DaggerApplication field.
   */
  private DispatchingAndroidInjector<ContentProvider> getDispatchingAndroidInjectorOfContentProvider(
      ) {
    return DispatchingAndroidInjector_Factory.<ContentProvider>newDispatchingAndroidInjector(ImmutableMap.<Class<? extends ContentProvider>, Provider<AndroidInjector.Factory<? extends ContentProvider>>>of());
  }

  /**
   * Calls the NetworkModule method directly with the cached device connector. Nothing here caches
   * the result, so each call goes through the module again. GalleryDeviceActivity's presenter is
   * the only consumer.
   */
  private OkHttpClient getOkHttpClient() {
    return NetworkModule_ProvideOkHttpClientFactory.proxyProvideOkHttpClient(networkModule, deviceConnectorProvider.get());
  }

  /**
   * Creates the login API from the cached Retrofit. If Retrofit has not been built yet, this get()
   * triggers it, which requests the base URL and an OkHttp client that in turn pulls in the device
   * connector.
   */
  private LoginApiInterface getLoginApiInterface() {
    return NetworkModule_ProvideLoginApiFactory.proxyProvideLoginApi(networkModule, provideRetrofitClientProvider.get());
  }

  /**
   * Assignment order matters. Each Factory.create captures the provider objects it receives at
   * that moment, so a provider must be assigned before any factory that depends on it is created;
   * moving a line above its dependency would hand that factory a null field value. For example,
   * deviceConnectorProvider comes after the three managers, scheduler, event bus and web user
   * repository it consumes, and before the analytics, OkHttp and user-repository providers that
   * consume it.
   */
  private void initialize(final Builder builder) {
    // The anonymous providers below return a new builder on each get(). Because the builders and
    // their subcomponents are inner classes, they read this component's cached providers when the
    // subcomponent later injects, not when the provider is created.
    this.permissionsActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_SplashScreen.PermissionsActivitySubcomponent.Builder>() {
      @Override
      public ActivityBindingModule_SplashScreen.PermissionsActivitySubcomponent.Builder get() {
        return new PermissionsActivitySubcomponentBuilder();
      }
    };
    this.menuActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_MenuActivity.MenuActivitySubcomponent.Builder>() {
      @Override
      public ActivityBindingModule_MenuActivity.MenuActivitySubcomponent.Builder get() {
        return new MenuActivitySubcomponentBuilder();
      }
    };
    this.displayActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_DisplayActivity.DisplayActivitySubcomponent.Builder>() {
      @Override
      public ActivityBindingModule_DisplayActivity.DisplayActivitySubcomponent.Builder get() {
        return new DisplayActivitySubcomponentBuilder();
      }
    };
    this.upgradeActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_UpgradeActivity.UpgradeActivitySubcomponent.Builder>() {
      @Override
      public ActivityBindingModule_UpgradeActivity.UpgradeActivitySubcomponent.Builder get() {
        return new UpgradeActivitySubcomponentBuilder();
      }
    };
    this.wifiSelectorActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_WifiSelectorActivity.WifiSelectorActivitySubcomponent.Builder>() {
      @Override
      public ActivityBindingModule_WifiSelectorActivity.WifiSelectorActivitySubcomponent.Builder get(
          ) {
        return new WifiSelectorActivitySubcomponentBuilder();
      }
    };
    this.galleryActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_GalleryActivity.GalleryActivitySubcomponent.Builder>() {
      @Override
      public ActivityBindingModule_GalleryActivity.GalleryActivitySubcomponent.Builder get() {
        return new GalleryActivitySubcomponentBuilder();
      }
    };
    // The binding module here is named Gallery2Activity, but the subcomponent is for
    // GalleryDeviceActivity, and the activity map keys it under GalleryDeviceActivity.class.
    this.galleryDeviceActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_Gallery2Activity.GalleryDeviceActivitySubcomponent.Builder>() {
      @Override
      public ActivityBindingModule_Gallery2Activity.GalleryDeviceActivitySubcomponent.Builder get(
          ) {
        return new GalleryDeviceActivitySubcomponentBuilder();
      }
    };
    this.galleryViewerActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_GalleryViewerActivity.GalleryViewerActivitySubcomponent.Builder>() {
      @Override
      public ActivityBindingModule_GalleryViewerActivity.GalleryViewerActivitySubcomponent.Builder get(
          ) {
        return new GalleryViewerActivitySubcomponentBuilder();
      }
    };
    this.discoveryActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_DiscoveryActivity.DiscoveryActivitySubcomponent.Builder>() {
      @Override
      public ActivityBindingModule_DiscoveryActivity.DiscoveryActivitySubcomponent.Builder get() {
        return new DiscoveryActivitySubcomponentBuilder();
      }
    };
    this.videoPlayerActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_VideoPlayerActivity.VideoPlayerActivitySubcomponent.Builder>() {
      @Override
      public ActivityBindingModule_VideoPlayerActivity.VideoPlayerActivitySubcomponent.Builder get(
          ) {
        return new VideoPlayerActivitySubcomponentBuilder();
      }
    };
    this.deviceActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_DeviceActivity.DeviceActivitySubcomponent.Builder>() {
      @Override
      public ActivityBindingModule_DeviceActivity.DeviceActivitySubcomponent.Builder get() {
        return new DeviceActivitySubcomponentBuilder();
      }
    };
    this.registerActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_RegisterActivity.RegisterActivitySubcomponent.Builder>() {
      @Override
      public ActivityBindingModule_RegisterActivity.RegisterActivitySubcomponent.Builder get() {
        return new RegisterActivitySubcomponentBuilder();
      }
    };
    this.userMgmtActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_UserActivity.UserMgmtActivitySubcomponent.Builder>() {
      @Override
      public ActivityBindingModule_UserActivity.UserMgmtActivitySubcomponent.Builder get() {
        return new UserMgmtActivitySubcomponentBuilder();
      }
    };
    this.preferencesActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_PreferencesActivity.PreferencesActivitySubcomponent.Builder>() {
      @Override
      public ActivityBindingModule_PreferencesActivity.PreferencesActivitySubcomponent.Builder get(
          ) {
        return new PreferencesActivitySubcomponentBuilder();
      }
    };
    this.connectivityTestActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_ConnectivityTest.ConnectivityTestActivitySubcomponent.Builder>() {
      @Override
      public ActivityBindingModule_ConnectivityTest.ConnectivityTestActivitySubcomponent.Builder get(
          ) {
        return new ConnectivityTestActivitySubcomponentBuilder();
      }
    };
    this.webRegistrationActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_WebRegistrationActivity.WebRegistrationActivitySubcomponent.Builder>() {
      @Override
      public ActivityBindingModule_WebRegistrationActivity.WebRegistrationActivitySubcomponent.Builder get(
          ) {
        return new WebRegistrationActivitySubcomponentBuilder();
      }
    };
    this.gpsWaypointsActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_GpsWaypointsActivity.GpsWaypointsActivitySubcomponent.Builder>() {
      @Override
      public ActivityBindingModule_GpsWaypointsActivity.GpsWaypointsActivitySubcomponent.Builder get(
          ) {
        return new GpsWaypointsActivitySubcomponentBuilder();
      }
    };
    this.viewWaypointsActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_ViewWaypointsActivity.ViewWaypointsActivitySubcomponent.Builder>() {
      @Override
      public ActivityBindingModule_ViewWaypointsActivity.ViewWaypointsActivitySubcomponent.Builder get(
          ) {
        return new ViewWaypointsActivitySubcomponentBuilder();
      }
    };
    // This binding module is named CreateWaypointActivity, but the subcomponent it provides is
    // keyed under MapActivity.class in the activity map.
    this.mapActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_CreateWaypointActivity.MapActivitySubcomponent.Builder>() {
      @Override
      public ActivityBindingModule_CreateWaypointActivity.MapActivitySubcomponent.Builder get() {
        return new MapActivitySubcomponentBuilder();
      }
    };
    // Wraps the Application from the builder; build has already rejected a missing one, so this
    // provider has a value to return.
    this.applicationProvider = InstanceFactory.create(builder.application);
    this.bindContextProvider = AppModule_BindContextFactory.create(builder.appModule, applicationProvider);
    // PreferencesUtil is created before the Wi-Fi P2P connector, the Wi-Fi P2P manager and the web
    // user repository, all of which take it as a dependency.
    this.preferencesUtilProvider = DoubleCheck.provider(PreferencesUtil_Factory.create(bindContextProvider));
    // The Wi-Fi P2P connector needs both the Context and PreferencesUtil; the local and hotspot
    // connectors below need only the Context.
    this.wifiP2PConnectorProvider = DoubleCheck.provider(WifiP2PConnector_Factory.create(bindContextProvider, preferencesUtilProvider));
    this.wifiP2PMessengerProvider = DoubleCheck.provider(WifiP2PMessenger_Factory.create());
    // Only the Wi-Fi P2P manager also takes PreferencesUtil; the local and hotspot managers are
    // built from just their connector and messenger.
    this.wifiP2PManagerProvider = DoubleCheck.provider(WifiP2PManager_Factory.create(wifiP2PConnectorProvider, wifiP2PMessengerProvider, preferencesUtilProvider));
    this.localConnectorProvider = DoubleCheck.provider(LocalConnector_Factory.create(bindContextProvider));
    this.localMessengerProvider = DoubleCheck.provider(LocalMessenger_Factory.create());
    this.localManagerProvider = DoubleCheck.provider(LocalManager_Factory.create(localConnectorProvider, localMessengerProvider));
    this.hotspotConnectorProvider = DoubleCheck.provider(HotspotConnector_Factory.create(bindContextProvider));
    this.hotspotMessengerProvider = DoubleCheck.provider(HotspotMessenger_Factory.create());
    this.hotspotManagerProvider = DoubleCheck.provider(HotspotManager_Factory.create(hotspotConnectorProvider, hotspotMessengerProvider));
    // Left uncached. It feeds DeviceConnector, AnalyticsHelper, UpdateRepository, SettingsManager
    // and UserRepository, each of which is cached, so each of them keeps whatever the module
    // returned at its single construction.
    this.provideSchedulerProvider = AppModule_ProvideSchedulerProviderFactory.create(builder.appModule);
    this.provideRxEventBusProvider = DoubleCheck.provider(AppModule_ProvideRxEventBusFactory.create(builder.appModule));
    // Must precede deviceConnectorProvider, because the connector's factory captures this
    // provider.
    this.webUserRepositoryProvider = DoubleCheck.provider(WebUserRepository_Factory.create(preferencesUtilProvider));
    // Created only after all six of its dependencies exist; the analytics, OkHttp-client,
    // Retrofit-backed and user-repository providers below depend on it and therefore come later.
    this.deviceConnectorProvider = DoubleCheck.provider(DeviceConnector_Factory.create(wifiP2PManagerProvider, localManagerProvider, hotspotManagerProvider, provideSchedulerProvider, provideRxEventBusProvider, webUserRepositoryProvider));
    this.analyticsHelperProvider = DoubleCheck.provider(AnalyticsHelper_Factory.create(deviceConnectorProvider, bindContextProvider, provideSchedulerProvider));
    // Copies the same AppModule the factories above captured. The inject helpers use this field
    // for direct module calls, so it must be set before any injection, which holds because
    // initialize runs inside the constructor.
    this.appModule = builder.appModule;
    // No dependencies. It is placed before the update repository and settings manager, which both
    // capture it.
    this.knightModelProvider = DoubleCheck.provider(KnightModel_Factory.create());
    // Uncached base-URL factory. Retrofit is cached, so this value is requested once, when the
    // Retrofit object is first built.
    this.provideBaseUrlStringProvider = NetworkModule_ProvideBaseUrlStringFactory.create(builder.networkModule);
    // Uncached OkHttp factory capturing the device connector. Retrofit asks it once at its own
    // creation, and UpdateRepository captures this factory as well.
    this.provideOkHttpClientProvider = NetworkModule_ProvideOkHttpClientFactory.create(builder.networkModule, deviceConnectorProvider);
    // Retrofit is cached, so the base URL and client it is built with stay fixed for the
    // component's lifetime.
    this.provideRetrofitClientProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitClientFactory.create(builder.networkModule, provideBaseUrlStringProvider, provideOkHttpClientProvider));
    // Uncached update-API factory that reaches the cached Retrofit, so every API service it yields
    // comes from that same Retrofit instance.
    this.provideUpdateApiServiceProvider = NetworkModule_ProvideUpdateApiServiceFactory.create(builder.networkModule, provideRetrofitClientProvider);
    // Assigned after knightModelProvider, the update-API factory and the OkHttp factory, all of
    // which it captures.
    this.updateRepositoryProvider = DoubleCheck.provider(UpdateRepository_Factory.create(provideSchedulerProvider, knightModelProvider, provideUpdateApiServiceProvider, provideOkHttpClientProvider));
    this.settingsManagerProvider = DoubleCheck.provider(SettingsManager_Factory.create(knightModelProvider, provideRxEventBusProvider, provideSchedulerProvider));
    // Stored from the builder, mirroring what applicationProvider wraps.
    this.application = builder.application;
    // The two fragment builder providers can be assigned late. Subcomponent maps read these fields
    // each time they are built, not when initialize runs, so these lines only need to run before
    // the first injection.
    this.galleryFragmentSubcomponentBuilderProvider = new Provider<FragmentBindingModule_GalleryFragment.GalleryFragmentSubcomponent.Builder>() {
      @Override
      public FragmentBindingModule_GalleryFragment.GalleryFragmentSubcomponent.Builder get() {
        return new GalleryFragmentSubcomponentBuilder();
      }
    };
    this.settingsFragmentSubcomponentBuilderProvider = new Provider<FragmentBindingModule_SettingsFragment.SettingsFragmentSubcomponent.Builder>() {
      @Override
      public FragmentBindingModule_SettingsFragment.SettingsFragmentSubcomponent.Builder get() {
        return new SettingsFragmentSubcomponentBuilder();
      }
    };
    // Read later by getOkHttpClient and getLoginApiInterface at call time; the factories above
    // already captured builder.networkModule, which is the same object.
    this.networkModule = builder.networkModule;
    // Last, because it captures deviceConnectorProvider, which must already be assigned.
    this.userRepositoryProvider = DoubleCheck.provider(UserRepository_Factory.create(provideSchedulerProvider, provideRxEventBusProvider, deviceConnectorProvider));
  }

  /**
   * Public entry points declared by AppComponent. Each delegates to a private helper that returns
   * its argument; these overloads ignore that return value.
   */
  @Override
  public void inject(KnightApplication application) {
    injectKnightApplication(application);
  }

  @Override
  public void inject(GalleryAdapter adapter) {
    injectGalleryAdapter(adapter);
  }

  @Override
  public void inject(FtpTransferJob job) {
    injectFtpTransferJob(job);
  }

  @Override
  public void inject(CheckUpdateJob job) {
    injectCheckUpdateJob(job);
  }

  @Override
  public void inject(SettingsDrawer drawer) {
    injectSettingsDrawer(drawer);
  }

  @Override
  public void inject(PaletteDrawerView view) {
    injectPaletteDrawerView(view);
  }

  @Override
  public void inject(WifiView view) {
    injectWifiView(view);
  }

  @Override
  public void inject(BatteryView view) {
    injectBatteryView(view);
  }

  @Override
  public void inject(PreferencesFragment fragment) {
    injectPreferencesFragment(fragment);
  }

  @Override
  public void inject(CompactMenuDrawer drawer) {
    injectCompactMenuDrawer(drawer);
  }

  /**
   * Fills the five DaggerApplication injectors before injectSetInjected marks the application as
   * injected, then sets the application's own fields. The first get() on deviceConnectorProvider
   * here constructs the connector and its entire transport graph, and analyticsHelperProvider
   * reuses that same connector.
   */
  @CanIgnoreReturnValue
  private KnightApplication injectKnightApplication(KnightApplication instance) {
    // Each call builds a new activity map and dispatcher; the application keeps the dispatcher it
    // receives here.
    DaggerApplication_MembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    DaggerApplication_MembersInjector.injectServiceInjector(instance, getDispatchingAndroidInjectorOfService());
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, getDispatchingAndroidInjectorOfContentProvider());
    // Runs only after all five injector fields are set, so the application is marked injected only
    // once those fields hold values.
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    KnightApplication_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
    KnightApplication_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    return instance;
  }

  /**
   * The scheduler provider comes from a direct AppModule call, while the event bus is the
   * component's cached one, so every adapter publishes on the same bus.
   */
  @CanIgnoreReturnValue
  private GalleryAdapter injectGalleryAdapter(GalleryAdapter instance) {
    GalleryAdapter_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
    GalleryAdapter_MembersInjector.injectEventBus(instance, provideRxEventBusProvider.get());
    return instance;
  }

  /**
   * The FTP thread is obtained by calling the AppModule method directly on each injection; no
   * provider field stores it, and nothing here caches it. Event bus and device connector are the
   * shared cached objects.
   */
  @CanIgnoreReturnValue
  private FtpTransferJob injectFtpTransferJob(FtpTransferJob instance) {
    FtpTransferJob_MembersInjector.injectRxEventBus(instance, provideRxEventBusProvider.get());
    FtpTransferJob_MembersInjector.injectFtpThread(instance, AppModule_ProvideFtpThreadFactory.proxyProvideFtpThread(appModule));
    FtpTransferJob_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
    return instance;
  }

  /**
   * The first get() on updateRepositoryProvider constructs the cached repository with its
   * KnightModel, scheduler, update-API and OkHttp factories.
   */
  @CanIgnoreReturnValue
  private CheckUpdateJob injectCheckUpdateJob(CheckUpdateJob instance) {
    CheckUpdateJob_MembersInjector.injectRxBus(instance, provideRxEventBusProvider.get());
    CheckUpdateJob_MembersInjector.injectUpdateRepository(instance, updateRepositoryProvider.get());
    return instance;
  }

  /**
   * SettingsDrawer and PaletteDrawerView both receive the one cached SettingsManager.
   */
  @CanIgnoreReturnValue
  private SettingsDrawer injectSettingsDrawer(SettingsDrawer instance) {
    SettingsDrawer_MembersInjector.injectSettingsManager(instance, settingsManagerProvider.get());
    return instance;
  }

  /**
   * Same cached SettingsManager as SettingsDrawer.
   */
  @CanIgnoreReturnValue
  private PaletteDrawerView injectPaletteDrawerView(PaletteDrawerView instance) {
    PaletteDrawerView_MembersInjector.injectSettingsManager(instance, settingsManagerProvider.get());
    return instance;
  }

  /**
   * WifiView and BatteryView take the same three collaborators: the shared bus, a scheduler
   * provider from a direct module call, and the cached device connector.
   */
  @CanIgnoreReturnValue
  private WifiView injectWifiView(WifiView instance) {
    WifiView_MembersInjector.injectRxBus(instance, provideRxEventBusProvider.get());
    WifiView_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
    WifiView_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
    return instance;
  }

  /**
   * Mirrors WifiView's injection, so both views observe the same connector and bus.
   */
  @CanIgnoreReturnValue
  private BatteryView injectBatteryView(BatteryView instance) {
    BatteryView_MembersInjector.injectRxBus(instance, provideRxEventBusProvider.get());
    BatteryView_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
    BatteryView_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
    return instance;
  }

  /**
   * Injected through this direct overload; the support-fragment dispatch maps only list
   * GalleryFragment and SettingsFragment.
   */
  @CanIgnoreReturnValue
  private PreferencesFragment injectPreferencesFragment(PreferencesFragment instance) {
    PreferencesFragment_MembersInjector.injectKnightModel(instance, knightModelProvider.get());
    PreferencesFragment_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
    PreferencesFragment_MembersInjector.injectRxBus(instance, provideRxEventBusProvider.get());
    PreferencesFragment_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
    return instance;
  }

  /**
   * Needs only the cached web user repository, the same object DeviceConnector captured.
   */
  @CanIgnoreReturnValue
  private CompactMenuDrawer injectCompactMenuDrawer(CompactMenuDrawer instance) {
    CompactMenuDrawer_MembersInjector.injectWebUserRepository(instance, webUserRepositoryProvider.get());
    return instance;
  }

  /**
   * Only the Application can be set from outside; the module fields have no setters, so the first
   * build always creates default modules. Calling build again on the same builder reuses those
   * module objects but produces a new component with its own cached instances.
   */
  private static final class Builder implements AppComponent.Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private Application application;

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null Application is
     * rejected here rather than at build time.
     */
    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * Fills default modules first, then checks the Application. A builder that was never given one
     * throws IllegalStateException and no component is constructed.
     */
    @Override
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }
  }

  /**
   * The same builder pattern recurs for every subcomponent: the dispatcher seeds the activity,
   * then calls build, which throws IllegalStateException if seeding never happened. Seeding with
   * null fails immediately inside checkNotNull. This builder has no module to default.
   */
  private final class PermissionsActivitySubcomponentBuilder extends ActivityBindingModule_SplashScreen.PermissionsActivitySubcomponent.Builder {
    private PermissionsActivity seedInstance;

    @Override
    public ActivityBindingModule_SplashScreen.PermissionsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PermissionsActivity.class.getCanonicalName() + " must be set");
      }
      return new PermissionsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PermissionsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Holds nothing, and its inject method is empty, so a PermissionsActivity goes through dispatch
   * without any field being set from this graph.
   */
  private final class PermissionsActivitySubcomponentImpl implements ActivityBindingModule_SplashScreen.PermissionsActivitySubcomponent {
    private PermissionsActivitySubcomponentImpl(PermissionsActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(PermissionsActivity activity) {
    }
  }

  /**
   * If no MenuModule was supplied, build creates a default one before checking the seed. The
   * module then moves into the subcomponent through initialize.
   */
  private final class MenuActivitySubcomponentBuilder extends ActivityBindingModule_MenuActivity.MenuActivitySubcomponent.Builder {
    private MenuModule menuModule;

    private MenuActivity seedInstance;

    @Override
    public ActivityBindingModule_MenuActivity.MenuActivitySubcomponent build() {
      if (menuModule == null) {
        this.menuModule = new MenuModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(MenuActivity.class.getCanonicalName() + " must be set");
      }
      return new MenuActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MenuActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Keeps the MenuModule from its builder so getPresenter can call the module's provider method.
   */
  private final class MenuActivitySubcomponentImpl implements ActivityBindingModule_MenuActivity.MenuActivitySubcomponent {
    private MenuModule menuModule;

    private MenuActivitySubcomponentImpl(MenuActivitySubcomponentBuilder builder) {

      initialize(builder);

    }

    /**
     * Support-fragment map used by every activity subcomponent: GalleryFragment and
     * SettingsFragment point to the outer component's builder providers, read when this method
     * runs. ImmutableMap.of with two pairs would throw if both keys were the same class.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>of(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider, SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider);
    }

    /**
     * New dispatcher per call; injectMenuActivity installs it as the activity's support-fragment
     * injector, so fragments hosted by the menu resolve through the two-entry map above.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Built anew on each call from the module, a scheduler provider from AppModule, the cached
     * event bus and cached PreferencesUtil. Nothing caches it, so each MenuActivity injection gets
     * its own presenter.
     */
    private MenuContract.Presenter getPresenter() {
      return MenuModule_ProvideMenuPresenterFactory.proxyProvideMenuPresenter(menuModule, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule), provideRxEventBusProvider.get(), preferencesUtilProvider.get());
    }

    /**
     * Only the module needs carrying over; the seeded activity reaches the subcomponent through
     * inject instead.
     */
    private void initialize(final MenuActivitySubcomponentBuilder builder) {
      this.menuModule = builder.menuModule;
    }

    @Override
    public void inject(MenuActivity activity) {
      injectMenuActivity(activity);
    }

    /**
     * Order runs from framework to specific: Dagger fragment injectors, then the four BaseActivity
     * fields, then MenuActivity's own fields. The device connector lands in both a BaseActivity
     * field and a MenuActivity field, and both get() calls return the same cached object.
     */
    @CanIgnoreReturnValue
    private MenuActivity injectMenuActivity(MenuActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      // Qualified with DaggerAppComponent.this because this inner class declares its own
      // getDispatchingAndroidInjectorOfFragment for support fragments. The unqualified name would
      // resolve to that one, which has the wrong fragment type for the framework injector field.
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivity_MembersInjector.injectPreferencesUtil(instance, preferencesUtilProvider.get());
      BaseActivity_MembersInjector.injectRxEventBus(instance, provideRxEventBusProvider.get());
      BaseActivity_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
      BaseActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      // Presenter is created during this call by getPresenter, after the base fields are already
      // set.
      MenuActivity_MembersInjector.injectPresenter(instance, getPresenter());
      MenuActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      MenuActivity_MembersInjector.injectWebUserRepository(instance, webUserRepositoryProvider.get());
      MenuActivity_MembersInjector.injectKnightModel(instance, knightModelProvider.get());
      return instance;
    }
  }

  /**
   * Defaults a DisplayModule when none was given; build still requires the seeded DisplayActivity.
   */
  private final class DisplayActivitySubcomponentBuilder extends ActivityBindingModule_DisplayActivity.DisplayActivitySubcomponent.Builder {
    private DisplayModule displayModule;

    private DisplayActivity seedInstance;

    @Override
    public ActivityBindingModule_DisplayActivity.DisplayActivitySubcomponent build() {
      if (displayModule == null) {
        this.displayModule = new DisplayModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(DisplayActivity.class.getCanonicalName() + " must be set");
      }
      return new DisplayActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DisplayActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Holds the DisplayModule used by both getPresenter and getModel.
   */
  private final class DisplayActivitySubcomponentImpl implements ActivityBindingModule_DisplayActivity.DisplayActivitySubcomponent {
    private DisplayModule displayModule;

    private DisplayActivitySubcomponentImpl(DisplayActivitySubcomponentBuilder builder) {

      initialize(builder);

    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>of(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider, SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Fresh presenter per call from the cached bus and device connector and a scheduler provider
     * from AppModule.
     */
    private DisplayContract.Presenter getPresenter() {
      return DisplayModule_ProvideDisplayPresenterFactory.proxyProvideDisplayPresenter(displayModule, provideRxEventBusProvider.get(), deviceConnectorProvider.get(), AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
    }

    /**
     * The model is built separately from the presenter but from the same cached connector, so both
     * see one connection state.
     */
    private DisplayContract.Model getModel() {
      return DisplayModule_ProvidesDisplayModelFactory.proxyProvidesDisplayModel(displayModule, deviceConnectorProvider.get());
    }

    private void initialize(final DisplayActivitySubcomponentBuilder builder) {
      this.displayModule = builder.displayModule;
    }

    @Override
    public void inject(DisplayActivity activity) {
      injectDisplayActivity(activity);
    }

    /**
     * After the shared base fields, the activity receives its own presenter and model, each built
     * during this call.
     */
    @CanIgnoreReturnValue
    private DisplayActivity injectDisplayActivity(DisplayActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivity_MembersInjector.injectPreferencesUtil(instance, preferencesUtilProvider.get());
      BaseActivity_MembersInjector.injectRxEventBus(instance, provideRxEventBusProvider.get());
      BaseActivity_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
      BaseActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      DisplayActivity_MembersInjector.injectPresenter(instance, getPresenter());
      DisplayActivity_MembersInjector.injectModel(instance, getModel());
      return instance;
    }
  }

  /**
   * Defaults an UpgradeModule; build refuses to continue without the seeded UpgradeActivity.
   */
  private final class UpgradeActivitySubcomponentBuilder extends ActivityBindingModule_UpgradeActivity.UpgradeActivitySubcomponent.Builder {
    private UpgradeModule upgradeModule;

    private UpgradeActivity seedInstance;

    @Override
    public ActivityBindingModule_UpgradeActivity.UpgradeActivitySubcomponent build() {
      if (upgradeModule == null) {
        this.upgradeModule = new UpgradeModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(UpgradeActivity.class.getCanonicalName() + " must be set");
      }
      return new UpgradeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UpgradeActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Carries its UpgradeModule for the presenter.
   */
  private final class UpgradeActivitySubcomponentImpl implements ActivityBindingModule_UpgradeActivity.UpgradeActivitySubcomponent {
    private UpgradeModule upgradeModule;

    private UpgradeActivitySubcomponentImpl(UpgradeActivitySubcomponentBuilder builder) {

      initialize(builder);

    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>of(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider, SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Combines the cached update repository and device connector with a scheduler provider and the
     * bus; the first get() on the repository here may construct it if CheckUpdateJob has not
     * already done so.
     */
    private UpgradeContract.Presenter getPresenter() {
      return UpgradeModule_ProvidesUpgradePresenterFactory.proxyProvidesUpgradePresenter(upgradeModule, updateRepositoryProvider.get(), deviceConnectorProvider.get(), AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule), provideRxEventBusProvider.get());
    }

    /**
     * Creates a new FtpService on every call from the cached bus and connector; ViewWaypoints
     * builds its own in the same way.
     */
    private FtpService getFtpService() {
      return FtpService_Factory.newFtpService(provideRxEventBusProvider.get(), deviceConnectorProvider.get());
    }

    private void initialize(final UpgradeActivitySubcomponentBuilder builder) {
      this.upgradeModule = builder.upgradeModule;
    }

    @Override
    public void inject(UpgradeActivity activity) {
      injectUpgradeActivity(activity);
    }

    /**
     * Base fields first, then presenter, FtpService and the shared KnightModel specific to the
     * upgrade screen.
     */
    @CanIgnoreReturnValue
    private UpgradeActivity injectUpgradeActivity(UpgradeActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivity_MembersInjector.injectPreferencesUtil(instance, preferencesUtilProvider.get());
      BaseActivity_MembersInjector.injectRxEventBus(instance, provideRxEventBusProvider.get());
      BaseActivity_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
      BaseActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      UpgradeActivity_MembersInjector.injectPresenter(instance, getPresenter());
      UpgradeActivity_MembersInjector.injectFtpService(instance, getFtpService());
      UpgradeActivity_MembersInjector.injectKnightModel(instance, knightModelProvider.get());
      return instance;
    }
  }

  /**
   * Defaults a WifiSelectorModule before checking that a WifiSelectorActivity was seeded.
   */
  private final class WifiSelectorActivitySubcomponentBuilder extends ActivityBindingModule_WifiSelectorActivity.WifiSelectorActivitySubcomponent.Builder {
    private WifiSelectorModule wifiSelectorModule;

    private WifiSelectorActivity seedInstance;

    @Override
    public ActivityBindingModule_WifiSelectorActivity.WifiSelectorActivitySubcomponent build() {
      if (wifiSelectorModule == null) {
        this.wifiSelectorModule = new WifiSelectorModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(WifiSelectorActivity.class.getCanonicalName() + " must be set");
      }
      return new WifiSelectorActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WifiSelectorActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Carries its module for the presenter.
   */
  private final class WifiSelectorActivitySubcomponentImpl implements ActivityBindingModule_WifiSelectorActivity.WifiSelectorActivitySubcomponent {
    private WifiSelectorModule wifiSelectorModule;

    private WifiSelectorActivitySubcomponentImpl(WifiSelectorActivitySubcomponentBuilder builder) {

      initialize(builder);

    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>of(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider, SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * The presenter gets only a scheduler provider and the bus; the activity receives the device
     * connector directly instead.
     */
    private WifiSelectorContract.Presenter getPresenter() {
      return WifiSelectorModule_ProvidesWifiSelectorPresenterFactory.proxyProvidesWifiSelectorPresenter(wifiSelectorModule, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule), provideRxEventBusProvider.get());
    }

    private void initialize(final WifiSelectorActivitySubcomponentBuilder builder) {
      this.wifiSelectorModule = builder.wifiSelectorModule;
    }

    @Override
    public void inject(WifiSelectorActivity activity) {
      injectWifiSelectorActivity(activity);
    }

    /**
     * Device connector and bus each land in two fields, base and subclass; both pairs hold the
     * same cached objects.
     */
    @CanIgnoreReturnValue
    private WifiSelectorActivity injectWifiSelectorActivity(WifiSelectorActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivity_MembersInjector.injectPreferencesUtil(instance, preferencesUtilProvider.get());
      BaseActivity_MembersInjector.injectRxEventBus(instance, provideRxEventBusProvider.get());
      BaseActivity_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
      BaseActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      WifiSelectorActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      WifiSelectorActivity_MembersInjector.injectRxBus(instance, provideRxEventBusProvider.get());
      WifiSelectorActivity_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }
  }

  /**
   * No module to default; only the seeded GalleryActivity is required.
   */
  private final class GalleryActivitySubcomponentBuilder extends ActivityBindingModule_GalleryActivity.GalleryActivitySubcomponent.Builder {
    private GalleryActivity seedInstance;

    @Override
    public ActivityBindingModule_GalleryActivity.GalleryActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GalleryActivity.class.getCanonicalName() + " must be set");
      }
      return new GalleryActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GalleryActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Constructor does no work, since there is no module or other per-instance state to copy.
   */
  private final class GalleryActivitySubcomponentImpl implements ActivityBindingModule_GalleryActivity.GalleryActivitySubcomponent {
    private GalleryActivitySubcomponentImpl(GalleryActivitySubcomponentBuilder builder) {
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>of(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider, SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(GalleryActivity activity) {
      injectGalleryActivity(activity);
    }

    /**
     * Beyond the base fields, the activity gets a second reference to the cached device connector
     * in its own field.
     */
    @CanIgnoreReturnValue
    private GalleryActivity injectGalleryActivity(GalleryActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivity_MembersInjector.injectPreferencesUtil(instance, preferencesUtilProvider.get());
      BaseActivity_MembersInjector.injectRxEventBus(instance, provideRxEventBusProvider.get());
      BaseActivity_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
      BaseActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      GalleryActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      return instance;
    }
  }

  /**
   * Defaults a GalleryDeviceModule; without a seeded GalleryDeviceActivity, build throws.
   */
  private final class GalleryDeviceActivitySubcomponentBuilder extends ActivityBindingModule_Gallery2Activity.GalleryDeviceActivitySubcomponent.Builder {
    private GalleryDeviceModule galleryDeviceModule;

    private GalleryDeviceActivity seedInstance;

    @Override
    public ActivityBindingModule_Gallery2Activity.GalleryDeviceActivitySubcomponent build() {
      if (galleryDeviceModule == null) {
        this.galleryDeviceModule = new GalleryDeviceModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(GalleryDeviceActivity.class.getCanonicalName() + " must be set");
      }
      return new GalleryDeviceActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GalleryDeviceActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Carries its module for getPresenter.
   */
  private final class GalleryDeviceActivitySubcomponentImpl implements ActivityBindingModule_Gallery2Activity.GalleryDeviceActivitySubcomponent {
    private GalleryDeviceModule galleryDeviceModule;

    private GalleryDeviceActivitySubcomponentImpl(GalleryDeviceActivitySubcomponentBuilder builder) {

      initialize(builder);

    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>of(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider, SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * The only consumer of getOkHttpClient, so each presenter built here receives a client
     * produced by the NetworkModule method at that moment, alongside the cached connector and bus.
     */
    private GalleryDeviceContract.Presenter getPresenter() {
      return GalleryDeviceModule_ProvideGalleryPresenterFactory.proxyProvideGalleryPresenter(galleryDeviceModule, getOkHttpClient(), deviceConnectorProvider.get(), provideRxEventBusProvider.get(), AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
    }

    private void initialize(final GalleryDeviceActivitySubcomponentBuilder builder) {
      this.galleryDeviceModule = builder.galleryDeviceModule;
    }

    @Override
    public void inject(GalleryDeviceActivity activity) {
      injectGalleryDeviceActivity(activity);
    }

    /**
     * Base fields are set first, then the presenter constructed during this call.
     */
    @CanIgnoreReturnValue
    private GalleryDeviceActivity injectGalleryDeviceActivity(GalleryDeviceActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivity_MembersInjector.injectPreferencesUtil(instance, preferencesUtilProvider.get());
      BaseActivity_MembersInjector.injectRxEventBus(instance, provideRxEventBusProvider.get());
      BaseActivity_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
      BaseActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      GalleryDeviceActivity_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }
  }

  /**
   * No module; requires only the seeded GalleryViewerActivity.
   */
  private final class GalleryViewerActivitySubcomponentBuilder extends ActivityBindingModule_GalleryViewerActivity.GalleryViewerActivitySubcomponent.Builder {
    private GalleryViewerActivity seedInstance;

    @Override
    public ActivityBindingModule_GalleryViewerActivity.GalleryViewerActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GalleryViewerActivity.class.getCanonicalName() + " must be set");
      }
      return new GalleryViewerActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GalleryViewerActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent whose injection sets only the framework and BaseActivity fields.
   */
  private final class GalleryViewerActivitySubcomponentImpl implements ActivityBindingModule_GalleryViewerActivity.GalleryViewerActivitySubcomponent {
    private GalleryViewerActivitySubcomponentImpl(GalleryViewerActivitySubcomponentBuilder builder) {
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>of(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider, SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(GalleryViewerActivity activity) {
      injectGalleryViewerActivity(activity);
    }

    @CanIgnoreReturnValue
    private GalleryViewerActivity injectGalleryViewerActivity(GalleryViewerActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivity_MembersInjector.injectPreferencesUtil(instance, preferencesUtilProvider.get());
      BaseActivity_MembersInjector.injectRxEventBus(instance, provideRxEventBusProvider.get());
      BaseActivity_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
      BaseActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      return instance;
    }
  }

  /**
   * Defaults a DiscoveryModule before checking the seed.
   */
  private final class DiscoveryActivitySubcomponentBuilder extends ActivityBindingModule_DiscoveryActivity.DiscoveryActivitySubcomponent.Builder {
    private DiscoveryModule discoveryModule;

    private DiscoveryActivity seedInstance;

    @Override
    public ActivityBindingModule_DiscoveryActivity.DiscoveryActivitySubcomponent build() {
      if (discoveryModule == null) {
        this.discoveryModule = new DiscoveryModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(DiscoveryActivity.class.getCanonicalName() + " must be set");
      }
      return new DiscoveryActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DiscoveryActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Carries its module for the presenter.
   */
  private final class DiscoveryActivitySubcomponentImpl implements ActivityBindingModule_DiscoveryActivity.DiscoveryActivitySubcomponent {
    private DiscoveryModule discoveryModule;

    private DiscoveryActivitySubcomponentImpl(DiscoveryActivitySubcomponentBuilder builder) {

      initialize(builder);

    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>of(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider, SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * The richest presenter: preferences, KnightModel, scheduler provider, connector, web user
     * repository and bus. All except the scheduler provider are the cached component objects, so
     * discovery state is shared with the rest of the app.
     */
    private DiscoveryContract.Presenter getPresenter() {
      return DiscoveryModule_ProvideDiscoveryPresenterFactory.proxyProvideDiscoveryPresenter(discoveryModule, preferencesUtilProvider.get(), knightModelProvider.get(), AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule), deviceConnectorProvider.get(), webUserRepositoryProvider.get(), provideRxEventBusProvider.get());
    }

    private void initialize(final DiscoveryActivitySubcomponentBuilder builder) {
      this.discoveryModule = builder.discoveryModule;
    }

    @Override
    public void inject(DiscoveryActivity activity) {
      injectDiscoveryActivity(activity);
    }

    /**
     * PreferencesUtil lands in both base and subclass fields as the same cached object.
     * userRepositoryProvider.get() constructs the cached UserRepository if no earlier injection
     * has.
     */
    @CanIgnoreReturnValue
    private DiscoveryActivity injectDiscoveryActivity(DiscoveryActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivity_MembersInjector.injectPreferencesUtil(instance, preferencesUtilProvider.get());
      BaseActivity_MembersInjector.injectRxEventBus(instance, provideRxEventBusProvider.get());
      BaseActivity_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
      BaseActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      DiscoveryActivity_MembersInjector.injectPresenter(instance, getPresenter());
      DiscoveryActivity_MembersInjector.injectPreferencesUtil(instance, preferencesUtilProvider.get());
      DiscoveryActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
      DiscoveryActivity_MembersInjector.injectWebUserRepository(instance, webUserRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * No module; the seeded VideoPlayerActivity is the only requirement.
   */
  private final class VideoPlayerActivitySubcomponentBuilder extends ActivityBindingModule_VideoPlayerActivity.VideoPlayerActivitySubcomponent.Builder {
    private VideoPlayerActivity seedInstance;

    @Override
    public ActivityBindingModule_VideoPlayerActivity.VideoPlayerActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(VideoPlayerActivity.class.getCanonicalName() + " must be set");
      }
      return new VideoPlayerActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VideoPlayerActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless; the activity receives only the framework and BaseActivity fields.
   */
  private final class VideoPlayerActivitySubcomponentImpl implements ActivityBindingModule_VideoPlayerActivity.VideoPlayerActivitySubcomponent {
    private VideoPlayerActivitySubcomponentImpl(VideoPlayerActivitySubcomponentBuilder builder) {
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>of(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider, SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(VideoPlayerActivity activity) {
      injectVideoPlayerActivity(activity);
    }

    @CanIgnoreReturnValue
    private VideoPlayerActivity injectVideoPlayerActivity(VideoPlayerActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivity_MembersInjector.injectPreferencesUtil(instance, preferencesUtilProvider.get());
      BaseActivity_MembersInjector.injectRxEventBus(instance, provideRxEventBusProvider.get());
      BaseActivity_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
      BaseActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      return instance;
    }
  }

  /**
   * No module; only the seeded DeviceActivity is needed.
   */
  private final class DeviceActivitySubcomponentBuilder extends ActivityBindingModule_DeviceActivity.DeviceActivitySubcomponent.Builder {
    private DeviceActivity seedInstance;

    @Override
    public ActivityBindingModule_DeviceActivity.DeviceActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DeviceActivity.class.getCanonicalName() + " must be set");
      }
      return new DeviceActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DeviceActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent.
   */
  private final class DeviceActivitySubcomponentImpl implements ActivityBindingModule_DeviceActivity.DeviceActivitySubcomponent {
    private DeviceActivitySubcomponentImpl(DeviceActivitySubcomponentBuilder builder) {
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>of(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider, SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(DeviceActivity activity) {
      injectDeviceActivity(activity);
    }

    /**
     * Adds the cached device connector to DeviceActivity's own field after the base fields.
     */
    @CanIgnoreReturnValue
    private DeviceActivity injectDeviceActivity(DeviceActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivity_MembersInjector.injectPreferencesUtil(instance, preferencesUtilProvider.get());
      BaseActivity_MembersInjector.injectRxEventBus(instance, provideRxEventBusProvider.get());
      BaseActivity_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
      BaseActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      DeviceActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      return instance;
    }
  }

  /**
   * No module; requires the seeded RegisterActivity.
   */
  private final class RegisterActivitySubcomponentBuilder extends ActivityBindingModule_RegisterActivity.RegisterActivitySubcomponent.Builder {
    private RegisterActivity seedInstance;

    @Override
    public ActivityBindingModule_RegisterActivity.RegisterActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RegisterActivity.class.getCanonicalName() + " must be set");
      }
      return new RegisterActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RegisterActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent.
   */
  private final class RegisterActivitySubcomponentImpl implements ActivityBindingModule_RegisterActivity.RegisterActivitySubcomponent {
    private RegisterActivitySubcomponentImpl(RegisterActivitySubcomponentBuilder builder) {
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>of(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider, SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(RegisterActivity activity) {
      injectRegisterActivity(activity);
    }

    /**
     * The scheduler provider is fetched twice through separate AppModule calls, once for
     * BaseActivity and once for RegisterActivity, so the two fields receive whatever each call
     * returns.
     */
    @CanIgnoreReturnValue
    private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivity_MembersInjector.injectPreferencesUtil(instance, preferencesUtilProvider.get());
      BaseActivity_MembersInjector.injectRxEventBus(instance, provideRxEventBusProvider.get());
      BaseActivity_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
      BaseActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      RegisterActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
      RegisterActivity_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
      return instance;
    }
  }

  /**
   * No module; requires the seeded UserMgmtActivity.
   */
  private final class UserMgmtActivitySubcomponentBuilder extends ActivityBindingModule_UserActivity.UserMgmtActivitySubcomponent.Builder {
    private UserMgmtActivity seedInstance;

    @Override
    public ActivityBindingModule_UserActivity.UserMgmtActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(UserMgmtActivity.class.getCanonicalName() + " must be set");
      }
      return new UserMgmtActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UserMgmtActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent.
   */
  private final class UserMgmtActivitySubcomponentImpl implements ActivityBindingModule_UserActivity.UserMgmtActivitySubcomponent {
    private UserMgmtActivitySubcomponentImpl(UserMgmtActivitySubcomponentBuilder builder) {
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>of(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider, SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(UserMgmtActivity activity) {
      injectUserMgmtActivity(activity);
    }

    /**
     * Both repositories are the cached component instances, shared with discovery and menu
     * screens.
     */
    @CanIgnoreReturnValue
    private UserMgmtActivity injectUserMgmtActivity(UserMgmtActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivity_MembersInjector.injectPreferencesUtil(instance, preferencesUtilProvider.get());
      BaseActivity_MembersInjector.injectRxEventBus(instance, provideRxEventBusProvider.get());
      BaseActivity_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
      BaseActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      UserMgmtActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
      UserMgmtActivity_MembersInjector.injectWebUserRepository(instance, webUserRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * No module; requires the seeded PreferencesActivity.
   */
  private final class PreferencesActivitySubcomponentBuilder extends ActivityBindingModule_PreferencesActivity.PreferencesActivitySubcomponent.Builder {
    private PreferencesActivity seedInstance;

    @Override
    public ActivityBindingModule_PreferencesActivity.PreferencesActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PreferencesActivity.class.getCanonicalName() + " must be set");
      }
      return new PreferencesActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PreferencesActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless. A PreferencesFragment hosted here is not in this subcomponent's support-fragment
   * map; it is injected through the component's direct overload instead.
   */
  private final class PreferencesActivitySubcomponentImpl implements ActivityBindingModule_PreferencesActivity.PreferencesActivitySubcomponent {
    private PreferencesActivitySubcomponentImpl(PreferencesActivitySubcomponentBuilder builder) {
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>of(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider, SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(PreferencesActivity activity) {
      injectPreferencesActivity(activity);
    }

    /**
     * Only base and framework fields are set for this activity.
     */
    @CanIgnoreReturnValue
    private PreferencesActivity injectPreferencesActivity(PreferencesActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivity_MembersInjector.injectPreferencesUtil(instance, preferencesUtilProvider.get());
      BaseActivity_MembersInjector.injectRxEventBus(instance, provideRxEventBusProvider.get());
      BaseActivity_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
      BaseActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      return instance;
    }
  }

  /**
   * No module; requires the seeded ConnectivityTestActivity.
   */
  private final class ConnectivityTestActivitySubcomponentBuilder extends ActivityBindingModule_ConnectivityTest.ConnectivityTestActivitySubcomponent.Builder {
    private ConnectivityTestActivity seedInstance;

    @Override
    public ActivityBindingModule_ConnectivityTest.ConnectivityTestActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ConnectivityTestActivity.class.getCanonicalName() + " must be set");
      }
      return new ConnectivityTestActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ConnectivityTestActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent.
   */
  private final class ConnectivityTestActivitySubcomponentImpl implements ActivityBindingModule_ConnectivityTest.ConnectivityTestActivitySubcomponent {
    private ConnectivityTestActivitySubcomponentImpl(ConnectivityTestActivitySubcomponentBuilder builder) {
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>of(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider, SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(ConnectivityTestActivity activity) {
      injectConnectivityTestActivity(activity);
    }

    /**
     * Sets only the framework and BaseActivity fields.
     */
    @CanIgnoreReturnValue
    private ConnectivityTestActivity injectConnectivityTestActivity(ConnectivityTestActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivity_MembersInjector.injectPreferencesUtil(instance, preferencesUtilProvider.get());
      BaseActivity_MembersInjector.injectRxEventBus(instance, provideRxEventBusProvider.get());
      BaseActivity_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
      BaseActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      return instance;
    }
  }

  /**
   * Defaults a WebRegistrationModule and requires a seeded WebRegistrationActivity.
   */
  private final class WebRegistrationActivitySubcomponentBuilder extends ActivityBindingModule_WebRegistrationActivity.WebRegistrationActivitySubcomponent.Builder {
    private WebRegistrationModule webRegistrationModule;

    private WebRegistrationActivity seedInstance;

    @Override
    public ActivityBindingModule_WebRegistrationActivity.WebRegistrationActivitySubcomponent build() {
      if (webRegistrationModule == null) {
        this.webRegistrationModule = new WebRegistrationModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(WebRegistrationActivity.class.getCanonicalName() + " must be set");
      }
      return new WebRegistrationActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WebRegistrationActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Unlike the other activity subcomponents, this one declares no support-fragment map, and its
   * injection fills DaggerActivity's framework fragment field rather than the
   * DaggerAppCompatActivity and BaseActivity fields.
   */
  private final class WebRegistrationActivitySubcomponentImpl implements ActivityBindingModule_WebRegistrationActivity.WebRegistrationActivitySubcomponent {
    private WebRegistrationModule webRegistrationModule;

    private WebRegistrationActivitySubcomponentImpl(WebRegistrationActivitySubcomponentBuilder builder) {

      initialize(builder);

    }

    /**
     * Constructs a new LoginRepository each call, then fills its scheduler provider and login API
     * through injectLoginRepository.
     */
    private LoginRepository getLoginRepository() {
      return injectLoginRepository(LoginRepository_Factory.newLoginRepository());
    }

    /**
     * Calls getLoginRepository itself, so the presenter's repository is a different object from
     * the one injected into the activity.
     */
    private WebRegistrationContract.Presenter getPresenter() {
      return WebRegistrationModule_ProvideFactory.proxyProvide(webRegistrationModule, webUserRepositoryProvider.get(), getLoginRepository(), AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule), provideRxEventBusProvider.get());
    }

    private void initialize(final WebRegistrationActivitySubcomponentBuilder builder) {
      this.webRegistrationModule = builder.webRegistrationModule;
    }

    @Override
    public void inject(WebRegistrationActivity activity) {
      injectWebRegistrationActivity(activity);
    }

    /**
     * Members are filled after construction: a scheduler provider from AppModule and a login API
     * made from the cached Retrofit, so the first call may build Retrofit.
     */
    @CanIgnoreReturnValue
    private LoginRepository injectLoginRepository(LoginRepository instance) {
      LoginRepository_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
      LoginRepository_MembersInjector.injectApi(instance, getLoginApiInterface());
      return instance;
    }

    /**
     * The unqualified getDispatchingAndroidInjectorOfFragment resolves to the outer component's
     * empty framework-fragment dispatcher, since this class declares none.
     */
    @CanIgnoreReturnValue
    private WebRegistrationActivity injectWebRegistrationActivity(WebRegistrationActivity instance) {
      DaggerActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      // This repository instance is separate from the one the presenter receives on the
      // getPresenter line below.
      WebRegistrationActivity_MembersInjector.injectLoginRepository(instance, getLoginRepository());
      WebRegistrationActivity_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
      WebRegistrationActivity_MembersInjector.injectPresenter(instance, getPresenter());
      WebRegistrationActivity_MembersInjector.injectWebUserRepository(instance, webUserRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * No module; requires the seeded GpsWaypointsActivity.
   */
  private final class GpsWaypointsActivitySubcomponentBuilder extends ActivityBindingModule_GpsWaypointsActivity.GpsWaypointsActivitySubcomponent.Builder {
    private GpsWaypointsActivity seedInstance;

    @Override
    public ActivityBindingModule_GpsWaypointsActivity.GpsWaypointsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GpsWaypointsActivity.class.getCanonicalName() + " must be set");
      }
      return new GpsWaypointsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GpsWaypointsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent.
   */
  private final class GpsWaypointsActivitySubcomponentImpl implements ActivityBindingModule_GpsWaypointsActivity.GpsWaypointsActivitySubcomponent {
    private GpsWaypointsActivitySubcomponentImpl(GpsWaypointsActivitySubcomponentBuilder builder) {
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>of(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider, SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(GpsWaypointsActivity activity) {
      injectGpsWaypointsActivity(activity);
    }

    /**
     * Adds the cached connector and bus to the activity's own fields after the identical base
     * fields.
     */
    @CanIgnoreReturnValue
    private GpsWaypointsActivity injectGpsWaypointsActivity(GpsWaypointsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivity_MembersInjector.injectPreferencesUtil(instance, preferencesUtilProvider.get());
      BaseActivity_MembersInjector.injectRxEventBus(instance, provideRxEventBusProvider.get());
      BaseActivity_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
      BaseActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      GpsWaypointsActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      GpsWaypointsActivity_MembersInjector.injectRxBus(instance, provideRxEventBusProvider.get());
      return instance;
    }
  }

  /**
   * No module; requires the seeded ViewWaypointsActivity.
   */
  private final class ViewWaypointsActivitySubcomponentBuilder extends ActivityBindingModule_ViewWaypointsActivity.ViewWaypointsActivitySubcomponent.Builder {
    private ViewWaypointsActivity seedInstance;

    @Override
    public ActivityBindingModule_ViewWaypointsActivity.ViewWaypointsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ViewWaypointsActivity.class.getCanonicalName() + " must be set");
      }
      return new ViewWaypointsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ViewWaypointsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless apart from methods that build objects per call.
   */
  private final class ViewWaypointsActivitySubcomponentImpl implements ActivityBindingModule_ViewWaypointsActivity.ViewWaypointsActivitySubcomponent {
    private ViewWaypointsActivitySubcomponentImpl(ViewWaypointsActivitySubcomponentBuilder builder) {
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>of(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider, SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * New FtpService per call from the cached bus and connector, separate from any FtpService made
     * for UpgradeActivity.
     */
    private FtpService getFtpService() {
      return FtpService_Factory.newFtpService(provideRxEventBusProvider.get(), deviceConnectorProvider.get());
    }

    @Override
    public void inject(ViewWaypointsActivity activity) {
      injectViewWaypointsActivity(activity);
    }

    /**
     * Ends with the FtpService built during this call, after connector and bus fields.
     */
    @CanIgnoreReturnValue
    private ViewWaypointsActivity injectViewWaypointsActivity(ViewWaypointsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivity_MembersInjector.injectPreferencesUtil(instance, preferencesUtilProvider.get());
      BaseActivity_MembersInjector.injectRxEventBus(instance, provideRxEventBusProvider.get());
      BaseActivity_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
      BaseActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      ViewWaypointsActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      ViewWaypointsActivity_MembersInjector.injectRxBus(instance, provideRxEventBusProvider.get());
      ViewWaypointsActivity_MembersInjector.injectFtpService(instance, getFtpService());
      return instance;
    }
  }

  /**
   * No module; requires the seeded MapActivity.
   */
  private final class MapActivitySubcomponentBuilder extends ActivityBindingModule_CreateWaypointActivity.MapActivitySubcomponent.Builder {
    private MapActivity seedInstance;

    @Override
    public ActivityBindingModule_CreateWaypointActivity.MapActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MapActivity.class.getCanonicalName() + " must be set");
      }
      return new MapActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MapActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent.
   */
  private final class MapActivitySubcomponentImpl implements ActivityBindingModule_CreateWaypointActivity.MapActivitySubcomponent {
    private MapActivitySubcomponentImpl(MapActivitySubcomponentBuilder builder) {
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>of(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider, SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(MapActivity activity) {
      injectMapActivity(activity);
    }

    /**
     * Same subclass fields as GpsWaypointsActivity: cached connector and bus.
     */
    @CanIgnoreReturnValue
    private MapActivity injectMapActivity(MapActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivity_MembersInjector.injectPreferencesUtil(instance, preferencesUtilProvider.get());
      BaseActivity_MembersInjector.injectRxEventBus(instance, provideRxEventBusProvider.get());
      BaseActivity_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
      BaseActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      MapActivity_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      MapActivity_MembersInjector.injectRxBus(instance, provideRxEventBusProvider.get());
      return instance;
    }
  }

  /**
   * No module; the dispatcher must seed the SettingsFragment before build.
   */
  private final class SettingsFragmentSubcomponentBuilder extends FragmentBindingModule_SettingsFragment.SettingsFragmentSubcomponent.Builder {
    private SettingsFragment seedInstance;

    @Override
    public FragmentBindingModule_SettingsFragment.SettingsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SettingsFragment.class.getCanonicalName() + " must be set");
      }
      return new SettingsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SettingsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless fragment subcomponent; its own map lets child fragments be injected.
   */
  private final class SettingsFragmentSubcomponentImpl implements FragmentBindingModule_SettingsFragment.SettingsFragmentSubcomponent {
    private SettingsFragmentSubcomponentImpl(SettingsFragmentSubcomponentBuilder builder) {
    }

    /**
     * Child-fragment map with the same two entries, so a GalleryFragment or SettingsFragment
     * nested inside a SettingsFragment resolves through the outer component's providers.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>of(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider, SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }

    /**
     * Sets the child-fragment injector, then the cached bus and a scheduler provider from
     * AppModule.
     */
    @CanIgnoreReturnValue
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      SettingsFragment_MembersInjector.injectRxBus(instance, provideRxEventBusProvider.get());
      SettingsFragment_MembersInjector.injectSchedulerProvider(instance, AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
      return instance;
    }
  }

  /**
   * Defaults a GalleryModule before checking that a GalleryFragment was seeded.
   */
  private final class GalleryFragmentSubcomponentBuilder extends FragmentBindingModule_GalleryFragment.GalleryFragmentSubcomponent.Builder {
    private GalleryModule galleryModule;

    private GalleryFragment seedInstance;

    @Override
    public FragmentBindingModule_GalleryFragment.GalleryFragmentSubcomponent build() {
      if (galleryModule == null) {
        this.galleryModule = new GalleryModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(GalleryFragment.class.getCanonicalName() + " must be set");
      }
      return new GalleryFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GalleryFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Carries its GalleryModule for getPresenter.
   */
  private final class GalleryFragmentSubcomponentImpl implements FragmentBindingModule_GalleryFragment.GalleryFragmentSubcomponent {
    private GalleryModule galleryModule;

    private GalleryFragmentSubcomponentImpl(GalleryFragmentSubcomponentBuilder builder) {

      initialize(builder);

    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>of(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider, SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Typed as Object here and passed straight into the fragment's presenter injector. A new one
     * is built per call from the cached bus and a scheduler provider.
     */
    private Object getPresenter() {
      return GalleryModule_ProvideGalleryPresenterFactory.proxyProvideGalleryPresenter(galleryModule, provideRxEventBusProvider.get(), AppModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(appModule));
    }

    private void initialize(final GalleryFragmentSubcomponentBuilder builder) {
      this.galleryModule = builder.galleryModule;
    }

    @Override
    public void inject(GalleryFragment fragment) {
      injectGalleryFragment(fragment);
    }

    /**
     * Child-fragment injector first, then connector, presenter and KnightModel; the presenter is
     * the only one built during this call, and the others are the component's cached instances.
     */
    @CanIgnoreReturnValue
    private GalleryFragment injectGalleryFragment(GalleryFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      GalleryFragment_MembersInjector.injectDeviceConnector(instance, deviceConnectorProvider.get());
      GalleryFragment_MembersInjector.injectPresenter(instance, getPresenter());
      GalleryFragment_MembersInjector.injectKnightModel(instance, knightModelProvider.get());
      return instance;
    }
  }
}
