/*
 * Maps a sign-in reply: the inherited status fields plus a nested data object with the token type,
 * access token, lifetime and refresh token.
 */
package com.milavan.knight.client.network.retrofit.models.login;

import com.squareup.moshi.Json;
import com.milavan.knight.client.network.retrofit.models.BaseResponse;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@lombok.Data
@EqualsAndHashCode(callSuper = true)
public class UserLoginResponse extends BaseResponse {

    @Json(name = "data")
    private Data data;

    @Getter
    @EqualsAndHashCode
    @ToString
    public static class Data {

        @Json(name = "token_type")
        String tokenType;

        @Json(name = "access_token")
        String accessToken;

        /**
         * Read as an int, so it stays at 0 when the reply has no expires_in key.
         */
        @Json(name = "expires_in")
        int expiresIn;

        @Json(name = "refresh_token")
        String refreshToken;

    }

}
