/*
 * Dagger module that declares no bindings or methods of its own.
 */
package com.milavan.knight.client.dagger;

import dagger.Module;

@Module
abstract class FragmentBindingModule {
}
