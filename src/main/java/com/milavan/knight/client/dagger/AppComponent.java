/*
 * Root Dagger graph for the app, scoped @Singleton: it injects KnightApplication through
 * AndroidInjector and offers inject methods for adapters, jobs, drawers and views that Dagger does
 * not construct itself.
 */
package com.milavan.knight.client.dagger;

import android.app.Application;

import com.milavan.knight.client.adapters.GalleryAdapter;
import com.milavan.knight.client.app.KnightApplication;
import com.milavan.knight.client.preferences.PreferencesFragment;
import com.milavan.knight.client.settings.SettingsDrawer;
import com.milavan.knight.client.tasks.CheckUpdateJob;
import com.milavan.knight.client.tasks.FtpTransferJob;
import com.milavan.knight.client.uicomponents.BatteryView;
import com.milavan.knight.client.uicomponents.CompactMenuDrawer;
import com.milavan.knight.client.uicomponents.PaletteDrawerView;
import com.milavan.knight.client.widgets.WifiView;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;

import javax.inject.Singleton;

@Singleton
@Component
public interface AppComponent extends AndroidInjector<KnightApplication> {
    void inject(GalleryAdapter adapter);
    void inject(PreferencesFragment fragment);
    void inject(SettingsDrawer drawer);
    void inject(CheckUpdateJob job);
    void inject(FtpTransferJob job);

    void inject(BatteryView view);
    void inject(CompactMenuDrawer drawer);
    void inject(PaletteDrawerView drawer);
    void inject(WifiView view);

    @Component.Builder
    interface Builder {
        /**
         * The Application given here becomes a binding in the graph, and build() throws if it was
         * not supplied.
         */
        @BindsInstance
        Builder application(Application app);
        AppComponent build();
    }
}
