/*
 * Subcomponent that injects PermissionsActivity; @ActivityScoped objects in it are made once and
 * reused for that subcomponent's lifetime.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.dagger.scopes.ActivityScoped;
import com.milavan.knight.client.ui.splash.PermissionsActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBindingModule_SplashScreen {
    private ActivityBindingModule_SplashScreen() {
    }

    @ActivityScoped
    @Subcomponent
    public interface PermissionsActivitySubcomponent extends AndroidInjector<PermissionsActivity> {
        /**
         * AndroidInjector.Builder for PermissionsActivity: the activity is passed to seedInstance,
         * then build() creates the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PermissionsActivity> {
        }
    }
}
