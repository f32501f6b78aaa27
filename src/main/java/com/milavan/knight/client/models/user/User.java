/*
 * Models a device user account with an email, a role and a creation time, built either locally
 * with the current time or from a device JSON object. The nested Role enum maps numeric role
 * levels to labels and descriptions, and equality, hashing and text form cover the id, email, role
 * and timestamp.
 */
package com.milavan.knight.client.models.user;

import com.milavan.knight.client.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The model for a user
 */
public class User {

    /**
     * Starts at 1 and no shown code assigns it again, so every User carries the same id and
     * equality turns on the other three fields.
     */
    private Long id = 1L;

    public Long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public Role getRole() {
        return role;
    }

    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    private String email;
    private Role role;
    private long createdTimestamp;

    /**
     * Stamps the user with the current time in milliseconds since the epoch.
     */
    public User(Role role, String email) {
        this(role, email, System.currentTimeMillis());
    }

    private User(Role role, String email, long timestamp) {
        this.email = email;
        this.role = role;
        this.createdTimestamp = timestamp;
    }

    /**
     * @return new User object from the JSONObject
     */
    public static User fromJson(JSONObject object) {
        String email = JsonUtils.getString(object, "email");
        int role = JsonUtils.getInt(object, "user_role_level");
        long createdTimestamp = JsonUtils.getLong(object, "create_timestamp");

        // A level with no matching role, such as 7, becomes GUEST through Role.get.
        return new User(Role.get(role), email, createdTimestamp);
    }

    public String getCreatedDate() {
        // Formats as day/month/year in the device's default locale and time zone, so a timestamp
        // of 0 reads 01/01/1970 in UTC.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(createdTimestamp));
    }

    /**
     * Roles run from level 0 to 3; Role.get matches on level, not on declaration order.
     */
    public enum Role {
        GUEST(0, "Guest", "View the stream"),
        USER(1, "User", "Change stream settings"),
        ADMIN(2, "Admin", "Add users, perform firmware upgrades"),
        SUPER_ADMIN(3, "Batman", "He's beyond human");

        private final int level;
        private final String label;
        private final String description;

        Role(int level, String name, String description) {
            this.level = level; // Used to determine where in the hierarchy this role stacks up
            this.label = name; // Used to display name
            this.description = description; // Used to display what this role has permission to do
        }

        public int getLevel() {
            return level;
        }

        public String getLabel() {
            return label;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Scans every role for an exact level match and falls back to GUEST, the lowest level, for
         * any unknown value, negatives included.
         */
        public static Role get(int value) {
            for (Role role : values()) {
                if (role.level == value) {
                    return role;
                }
            }
            return GUEST;
        }
    }

    protected boolean canEqual(Object other) {
        return other instanceof User;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof User)) return false;
        final User other = (User) o;
        // The reverse canEqual check keeps equals symmetric if a subclass narrows what it will
        // compare against.
        if (!other.canEqual(this)) return false;
        final Object this$Id = this.getId();
        final Object other$Id = other.getId();
        if (this$Id == null ? other$Id != null : !this$Id.equals(other$Id)) return false;
        final Object this$email = this.getEmail();
        final Object other$email = other.getEmail();
        if (this$email == null ? other$email != null : !this$email.equals(other$email)) return false;
        final Object this$role = this.getRole();
        final Object other$role = other.getRole();
        if (this$role == null ? other$role != null : !this$role.equals(other$role)) return false;
        if (this.getCreatedTimestamp() != other.getCreatedTimestamp()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $Id = this.getId();
        result = result * PRIME + ($Id == null ? 43 : $Id.hashCode());
        final Object $email = this.getEmail();
        result = result * PRIME + ($email == null ? 43 : $email.hashCode());
        final Object $role = this.getRole();
        result = result * PRIME + ($role == null ? 43 : $role.hashCode());
        final long $createdTimestamp = this.getCreatedTimestamp();
        // The long timestamp is folded into an int by XOR of its high and low 32 bits, as
        // Long.hashCode does.
        result = result * PRIME + (int) ($createdTimestamp >>> 32 ^ $createdTimestamp);
        return result;
    }

    @Override
    public String toString() {
        return "User(id=" + this.getId() + ", email=" + this.getEmail() + ", role=" + this.getRole() + ", createdTimestamp=" + this.getCreatedTimestamp() + ")";
    }
}
