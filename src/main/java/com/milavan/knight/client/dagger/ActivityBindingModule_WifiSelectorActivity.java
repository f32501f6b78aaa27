/*
 * Subcomponent for member injection of WifiSelectorActivity, with @ActivityScoped bindings cached
 * per subcomponent instance.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.dagger.scopes.ActivityScoped;
import com.milavan.knight.client.ui.wifi.WifiSelectorActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBindingModule_WifiSelectorActivity {
    private ActivityBindingModule_WifiSelectorActivity() {
    }

    @ActivityScoped
    @Subcomponent
    public interface WifiSelectorActivitySubcomponent extends AndroidInjector<WifiSelectorActivity> {
        /**
         * AndroidInjector.Builder for this activity: seedInstance takes it, and build() produces
         * the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WifiSelectorActivity> {
        }
    }
}
