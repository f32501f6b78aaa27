/*
 * Maps the reply to a recovery-key lookup, exposing the account email under data alongside the
 * inherited status fields.
 */
package com.milavan.knight.client.network.retrofit.models.login;

import com.squareup.moshi.Json;
import com.milavan.knight.client.network.retrofit.models.BaseResponse;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class UserRecoveryResponse extends BaseResponse {

    @Json(name = "data")
    private Data data;

    /**
     * data stays null when the reply has no data key, so read email only after checking it.
     */
    @Getter
    public static class Data {

        @Json(name = "email")
        private String email;

    }

}
