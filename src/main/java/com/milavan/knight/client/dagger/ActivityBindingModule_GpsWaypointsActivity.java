/*
 * Declares how GpsWaypointsActivity is injected: a subcomponent under the app graph whose
 * @ActivityScoped objects last as long as that subcomponent.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.dagger.scopes.ActivityScoped;
import com.milavan.knight.client.ui.waypoints.GpsWaypointsActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBindingModule_GpsWaypointsActivity {
    private ActivityBindingModule_GpsWaypointsActivity() {
    }

    @ActivityScoped
    @Subcomponent
    public interface GpsWaypointsActivitySubcomponent extends AndroidInjector<GpsWaypointsActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<GpsWaypointsActivity> {
        }
    }
}
