/*
 * Dagger subcomponent used to inject GalleryViewerActivity; anything @ActivityScoped in it is
 * created once per subcomponent instance and shared within it.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.GalleryViewerActivity;
import com.milavan.knight.client.dagger.scopes.ActivityScoped;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBindingModule_GalleryViewerActivity {
    /**
     * Private constructor keeps this abstract holder from being instantiated or subclassed
     * elsewhere.
     */
    private ActivityBindingModule_GalleryViewerActivity() {
    }

    @ActivityScoped
    @Subcomponent
    public interface GalleryViewerActivitySubcomponent extends AndroidInjector<GalleryViewerActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<GalleryViewerActivity> {
        }
    }
}
