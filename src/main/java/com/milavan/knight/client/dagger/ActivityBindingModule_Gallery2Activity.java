/*
 * Subcomponent for injecting GalleryDeviceActivity, scoped with @ActivityScoped so scoped objects
 * are reused only inside one built subcomponent.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.dagger.scopes.ActivityScoped;
import com.milavan.knight.client.ui.gallerydevice.GalleryDeviceActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBindingModule_Gallery2Activity {
    private ActivityBindingModule_Gallery2Activity() {
    }

    @ActivityScoped
    @Subcomponent
    public interface GalleryDeviceActivitySubcomponent extends AndroidInjector<GalleryDeviceActivity> {
        /**
         * seedInstance on this builder binds the GalleryDeviceActivity instance, which build()
         * then passes into the graph for injection.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<GalleryDeviceActivity> {
        }
    }
}
