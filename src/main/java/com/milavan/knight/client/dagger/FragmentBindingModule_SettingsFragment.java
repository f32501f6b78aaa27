/*
 * Declares a Dagger subcomponent with the FragmentScoped scope and no modules of its own; its
 * nested builder creates the AndroidInjector that performs member injection into a
 * SettingsFragment.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.dagger.scopes.FragmentScoped;
import com.milavan.knight.client.settings.SettingsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module
public abstract class FragmentBindingModule_SettingsFragment {

    /**
     * The private constructor stops this abstract module from being instantiated or subclassed
     * outside the class.
     */
    private FragmentBindingModule_SettingsFragment(){}

    @FragmentScoped
    @Subcomponent(modules = {})
    public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SettingsFragment>{}
    }

}
