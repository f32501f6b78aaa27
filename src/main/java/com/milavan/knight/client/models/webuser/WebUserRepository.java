package com.milavan.knight.client.models.webuser;

import com.milavan.knight.client.models.user.User;
import com.milavan.knight.client.utils.PreferencesUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Model to manage the current user
 * Only one user can be logged in at a time
 */

@Singleton
public class WebUserRepository {
    private WebUser cachedUser;

    @Inject
    PreferencesUtil pref;

    @Inject
    public WebUserRepository() {
    }

    /**
     * An empty saved email means no user. This check runs before the cache, so the result follows
     * the stored email even when a cached instance exists.
     */
    public WebUser getUser() {
        if (pref.getString("email").isEmpty()) {
            // No user saved
            return null;
        }

        if (cachedUser != null) {
            return cachedUser;
        }

        // Once built, the same instance is returned until setUser or removeUser clears the cache.
        cachedUser = new WebUser(
                pref.getString("email"),
                pref.getString("token_type"),
                pref.getString("access_token"),
                pref.getString("refresh_token")
        );

        return cachedUser;
    }

    public boolean hasUser() {
        return getUser() != null;
    }

    public void removeUser() {
        pref.clear("email", "token_type", "access_token", "refresh_token");
        cachedUser = null;
    }

    /**
     * Writes preferences and clears cachedUser, so the next getUser builds the new user.
     */
    public void setUser(String email, String tokenType, String accessToken, String refreshToken) {
        pref.save("email", email);
        pref.save("token_type", tokenType);
        pref.save("access_token", accessToken);
        pref.save("refresh_token", refreshToken);
        cachedUser = null;
    }

    /**
     * The role is held in memory only. If getUser has not built the cached user yet, the call does
     * nothing.
     */
    public void setConnectedCameraRole(User.Role role) {
        if (cachedUser != null) {
            cachedUser.setRole(role);
        }
    }

    /**
     * False when nothing is cached or no camera role is set. Otherwise the role's level is
     * compared, so any role ranked at or above USER passes.
     */
    public boolean isAtLeastUser() {
        if (cachedUser == null || cachedUser.getRole() == null) {
            return false;
        }
        return cachedUser.getRole().getLevel() >= User.Role.USER.getLevel();
    }
}
