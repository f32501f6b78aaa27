/*
 * Wires GalleryActivity into Dagger through its own subcomponent, where @ActivityScoped objects
 * are kept for the life of that subcomponent.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.dagger.scopes.ActivityScoped;
import com.milavan.knight.client.ui.gallery.GalleryActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBindingModule_GalleryActivity {
    private ActivityBindingModule_GalleryActivity() {
    }

    @ActivityScoped
    @Subcomponent
    public interface GalleryActivitySubcomponent extends AndroidInjector<GalleryActivity> {
        /**
         * Builder from AndroidInjector: the activity goes in through seedInstance, and build()
         * returns the injector.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<GalleryActivity> {
        }
    }
}
