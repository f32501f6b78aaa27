/*
 * Describes one firmware build offered by the update check: system version, app version, variant,
 * timestamp and download link, all kept as the raw JSON strings.
 */
package com.milavan.knight.client.network.retrofit.models.update;

import com.squareup.moshi.Json;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class CameraUpdate {

    @Json(name = "aosp_version")
    private String systemVersion;

    @Json(name = "app_version")
    private String appVersion;

    @Json(name = "variant")
    private String variant;

    /**
     * Kept as text; no date parsing happens in this class.
     */
    @Json(name = "timestamp")
    private String timestamp;

    @Json(name = "download_link")
    private String downloadUrl;

}
