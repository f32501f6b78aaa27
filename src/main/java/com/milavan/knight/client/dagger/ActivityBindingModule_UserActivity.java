/*
 * Subcomponent through which UserMgmtActivity gets its @Inject members; @ActivityScoped objects
 * live as long as the subcomponent.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.dagger.scopes.ActivityScoped;
import com.milavan.knight.client.ui.profile.UserMgmtActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBindingModule_UserActivity {
    private ActivityBindingModule_UserActivity() {
    }

    @ActivityScoped
    @Subcomponent
    public interface UserMgmtActivitySubcomponent extends AndroidInjector<UserMgmtActivity> {
        /**
         * Builder inherited from AndroidInjector: seedInstance binds the UserMgmtActivity, and
         * build() makes the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UserMgmtActivity> {
        }
    }
}
