/*
 * Sets up the Dagger subcomponent for DeviceActivity; its inject fills the activity's @Inject
 * members from the app graph plus any @ActivityScoped bindings.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.dagger.scopes.ActivityScoped;
import com.milavan.knight.client.ui.device.DeviceActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBindingModule_DeviceActivity {
    /**
     * Private constructor stops this abstract holder from being subclassed or created elsewhere.
     */
    private ActivityBindingModule_DeviceActivity() {
    }

    @ActivityScoped
    @Subcomponent
    public interface DeviceActivitySubcomponent extends AndroidInjector<DeviceActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DeviceActivity> {
        }
    }
}
