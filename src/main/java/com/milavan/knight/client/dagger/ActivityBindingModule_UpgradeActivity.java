/*
 * Dagger subcomponent for injecting UpgradeActivity, with @ActivityScoped bindings cached per
 * subcomponent instance.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.dagger.scopes.ActivityScoped;
import com.milavan.knight.client.ui.update.UpgradeActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBindingModule_UpgradeActivity {
    /**
     * Private constructor keeps this abstract module holder from being created or extended outside
     * the class.
     */
    private ActivityBindingModule_UpgradeActivity() {
    }

    @ActivityScoped
    @Subcomponent
    public interface UpgradeActivitySubcomponent extends AndroidInjector<UpgradeActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UpgradeActivity> {
        }
    }
}
