/*
 * Sets up injection for RegisterActivity through its own subcomponent, sharing @ActivityScoped
 * objects only inside that subcomponent.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.dagger.scopes.ActivityScoped;
import com.milavan.knight.client.ui.profile.RegisterActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBindingModule_RegisterActivity {
    private ActivityBindingModule_RegisterActivity() {
    }

    @ActivityScoped
    @Subcomponent
    public interface RegisterActivitySubcomponent extends AndroidInjector<RegisterActivity> {
        /**
         * seedInstance binds the RegisterActivity on this builder so it can be injected once
         * build() returns.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RegisterActivity> {
        }
    }
}
