/*
 * Subcomponent wiring that lets dagger.android inject DiscoveryActivity; the @ActivityScoped scope
 * ties cached objects to one subcomponent instance.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.dagger.scopes.ActivityScoped;
import com.milavan.knight.client.ui.discovery.DiscoveryActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBindingModule_DiscoveryActivity {
    private ActivityBindingModule_DiscoveryActivity() {
    }

    @ActivityScoped
    @Subcomponent
    public interface DiscoveryActivitySubcomponent extends AndroidInjector<DiscoveryActivity> {
        /**
         * The activity is bound through seedInstance on this builder before build() returns the
         * subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DiscoveryActivity> {
        }
    }
}
