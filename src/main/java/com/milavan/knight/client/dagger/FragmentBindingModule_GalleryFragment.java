/*
 * Declares a Dagger subcomponent with the FragmentScoped scope and no modules of its own; its
 * nested builder creates the AndroidInjector that performs member injection into a
 * GalleryFragment.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.dagger.scopes.FragmentScoped;
import com.milavan.knight.client.ui.gallery.GalleryFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module
public abstract class FragmentBindingModule_GalleryFragment {
    /**
     * The private constructor stops this abstract module from being instantiated or subclassed
     * outside the class.
     */
    private FragmentBindingModule_GalleryFragment(){}

    @FragmentScoped
    @Subcomponent(modules = {})
    public interface GalleryFragmentSubcomponent extends AndroidInjector<GalleryFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<GalleryFragment>{}
    }
}
