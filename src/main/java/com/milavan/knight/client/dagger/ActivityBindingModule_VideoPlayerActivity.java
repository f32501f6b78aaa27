/*
 * Declares the Dagger subcomponent that injects VideoPlayerActivity; @ActivityScoped objects are
 * shared only within one built subcomponent.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.VideoPlayerActivity;
import com.milavan.knight.client.dagger.scopes.ActivityScoped;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBindingModule_VideoPlayerActivity {
    private ActivityBindingModule_VideoPlayerActivity() {
    }

    @ActivityScoped
    @Subcomponent
    public interface VideoPlayerActivitySubcomponent extends AndroidInjector<VideoPlayerActivity> {
        /**
         * The VideoPlayerActivity is handed to seedInstance on this builder before build() creates
         * its injector.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<VideoPlayerActivity> {
        }
    }
}
