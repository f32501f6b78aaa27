/*
 * Dagger subcomponent used to inject ViewWaypointsActivity, its @ActivityScoped scope holding one
 * instance of each scoped binding per subcomponent.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.dagger.scopes.ActivityScoped;
import com.milavan.knight.client.ui.waypoints.ViewWaypointsActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBindingModule_ViewWaypointsActivity {
    /**
     * Private constructor, so the module holder is neither instantiated nor subclassed from
     * outside.
     */
    private ActivityBindingModule_ViewWaypointsActivity() {
    }

    @ActivityScoped
    @Subcomponent
    public interface ViewWaypointsActivitySubcomponent extends AndroidInjector<ViewWaypointsActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ViewWaypointsActivity> {
        }
    }
}
