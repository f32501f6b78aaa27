/*
 * Dagger subcomponent for PreferencesActivity; its @ActivityScoped scope keeps one copy of each
 * scoped object per subcomponent.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.dagger.scopes.ActivityScoped;
import com.milavan.knight.client.preferences.PreferencesActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBindingModule_PreferencesActivity {
    /**
     * Private constructor, so no instance or outside subclass of this module holder can be made.
     */
    private ActivityBindingModule_PreferencesActivity() {
    }

    @ActivityScoped
    @Subcomponent
    public interface PreferencesActivitySubcomponent extends AndroidInjector<PreferencesActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PreferencesActivity> {
        }
    }
}
