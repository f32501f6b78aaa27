/*
 * Dagger subcomponent through which DisplayActivity gets its dependencies, with @ActivityScoped
 * bindings created once per subcomponent.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.dagger.scopes.ActivityScoped;
import com.milavan.knight.client.ui.display.DisplayActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBindingModule_DisplayActivity {
    /**
     * Private constructor, so this module holder cannot be instantiated or extended from outside.
     */
    private ActivityBindingModule_DisplayActivity() {
    }

    @ActivityScoped
    @Subcomponent
    public interface DisplayActivitySubcomponent extends AndroidInjector<DisplayActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DisplayActivity> {
        }
    }
}
