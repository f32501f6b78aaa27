/*
 * Subcomponent that lets dagger.android inject MenuActivity, with @ActivityScoped bindings held
 * per subcomponent instance.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.dagger.scopes.ActivityScoped;
import com.milavan.knight.client.ui.menu.MenuActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBindingModule_MenuActivity {
    private ActivityBindingModule_MenuActivity() {
    }

    @ActivityScoped
    @Subcomponent
    public interface MenuActivitySubcomponent extends AndroidInjector<MenuActivity> {
        /**
         * AndroidInjector.Builder subclass: seedInstance takes the MenuActivity, and build()
         * creates the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MenuActivity> {
        }
    }
}
