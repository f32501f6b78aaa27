/*
 * Retrofit endpoint asking the server for a camera firmware update, passing model variant, current
 * version and device id as query parameters.
 */
package com.milavan.knight.client.network.api;

import com.milavan.knight.client.network.retrofit.models.update.CameraUpdateResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CheckUpdateApi {

  @GET("v0.9/ota/camera/")
  Single<CameraUpdateResponse> checkFirmwareUpdates(@Query("variant") String cameraModel,
      @Query("version") String currentVersion, @Query("id") String deviceId);
}
