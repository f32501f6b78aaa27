/*
 * Wraps a client update reply by binding its data object to ClientUpdate alongside the inherited
 * status fields.
 */
package com.milavan.knight.client.network.retrofit.models.update;

import com.squareup.moshi.Json;
import com.milavan.knight.client.network.retrofit.models.BaseResponse;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class ClientUpdateResponse extends BaseResponse {

    @Json(name = "data")
    private ClientUpdate update;

}
