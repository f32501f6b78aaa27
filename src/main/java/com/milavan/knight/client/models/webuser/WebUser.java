/*
 * Holds one signed-in user's email and token fields, fixed at construction, plus a role that the
 * constructor leaves null; Lombok @Data generates the getters, setRole, equals, hashCode and
 * toString.
 */
package com.milavan.knight.client.models.webuser;

import com.milavan.knight.client.models.user.User;

import lombok.Data;

/**
 * Model for a webuser
 */

@Data
public class WebUser {
    private final String email;
    private final String tokenType;
    private final String accessToken;
    private final String refreshToken;
    private User.Role role;

    public WebUser(String email, String tokenType, String accessToken, String refreshToken) {
        this.email = email;
        this.tokenType = tokenType;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }
}
