/*
 * Dagger subcomponent that performs member injection on MapActivity, sharing @ActivityScoped
 * objects only within one subcomponent instance.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.dagger.scopes.ActivityScoped;
import com.milavan.knight.client.ui.waypoints.MapActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBindingModule_CreateWaypointActivity {
    private ActivityBindingModule_CreateWaypointActivity() {
    }

    @ActivityScoped
    @Subcomponent
    public interface MapActivitySubcomponent extends AndroidInjector<MapActivity> {
        /**
         * AndroidInjector.Builder takes the MapActivity through seedInstance, then build() creates
         * the subcomponent that injects it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MapActivity> {
        }
    }
}
