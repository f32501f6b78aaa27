/*
 * Describes an offered client app build: its version, variant, timestamp and download link, all
 * kept as strings.
 */
package com.milavan.knight.client.network.retrofit.models.update;

import com.squareup.moshi.Json;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ClientUpdate {

    /**
     * Here the JSON key is version, while CameraUpdate reads aosp_version and app_version.
     */
    @Json(name = "version")
    private String appVersion;

    @Json(name = "variant")
    private String variant;

    @Json(name = "timestamp")
    private String timestamp;

    @Json(name = "download_link")
    private String downloadUrl;

}
