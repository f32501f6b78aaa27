/*
 * Holds the status, type and description fields shared by server replies; Moshi fills them from
 * the JSON keys in @Json, and subclasses add a data payload.
 */
package com.milavan.knight.client.network.retrofit.models;

import com.squareup.moshi.Json;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class BaseResponse {

    /**
     * Only status has a Lombok setter, so type and description are read-only outside Moshi.
     */
    @Setter
    @Json(name = "status")
    private String status;

    @Json(name = "type")
    private String type;

    @Json(name = "description")
    private String description;

}
