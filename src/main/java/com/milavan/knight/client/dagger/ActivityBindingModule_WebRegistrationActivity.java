/*
 * Wires WebRegistrationActivity into Dagger through a subcomponent whose @ActivityScoped objects
 * are created once and kept for its lifetime.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.dagger.scopes.ActivityScoped;
import com.milavan.knight.client.ui.webregistration.WebRegistrationActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBindingModule_WebRegistrationActivity {
    private ActivityBindingModule_WebRegistrationActivity() {
    }

    @ActivityScoped
    @Subcomponent
    public interface WebRegistrationActivitySubcomponent extends AndroidInjector<WebRegistrationActivity> {
        /**
         * seedInstance on this builder binds the WebRegistrationActivity, and build() then returns
         * the subcomponent that injects its fields.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WebRegistrationActivity> {
        }
    }
}
