/*
 * Declares the Dagger subcomponent that injects ConnectivityTestActivity; bindings marked
 * @ActivityScoped live as long as one such subcomponent instance.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.dagger.scopes.ActivityScoped;
import com.milavan.knight.client.ui.connectivitytest.ConnectivityTestActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBindingModule_ConnectivityTest {
    private ActivityBindingModule_ConnectivityTest() {
    }

    @ActivityScoped
    @Subcomponent
    public interface ConnectivityTestActivitySubcomponent extends AndroidInjector<ConnectivityTestActivity> {
        /**
         * The builder receives the activity through seedInstance, and build() then creates the
         * subcomponent that injects it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ConnectivityTestActivity> {
        }
    }
}
