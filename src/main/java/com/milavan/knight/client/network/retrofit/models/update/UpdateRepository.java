/*
 * Checks for and downloads firmware updates. requestCameraUpdates reads the device variant, OS
 * version and device id from the injected model and queries CheckUpdateApi on the internet
 * scheduler. downloadOta builds a separate Retrofit client on each call, rooted at the part of the
 * link before /ota, and streams the file to a callback supplied by the caller. The four injected
 * fields must be set before either method runs.
 */
package com.milavan.knight.client.network.retrofit.models.update;

import com.milavan.knight.client.core.models.KnightModel;
import com.milavan.knight.client.network.api.CheckUpdateApi;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

@Singleton
public class UpdateRepository {

    @Inject
    KnightModel knightModel;

    @Inject
    BaseSchedulerProvider schedulerProvider;

    @Inject
    CheckUpdateApi api;

    @Inject
    OkHttpClient client;

    @Inject
    UpdateRepository() {
    }

    /**
     * The model values are read when this method is called, not when the returned Single is
     * subscribed.
     */
    public Single<CameraUpdateResponse> requestCameraUpdates() {
        String variant = knightModel.getDeviceInfo().getDeviceVariant();
        String version = knightModel.getMerlinOsVersion();
        String device = knightModel.getDeviceInfo().getDeviceId();

        // subscribeOn moves the request onto the internet scheduler; which thread observes the
        // result is left to the caller.
        return api.checkFirmwareUpdates(variant, version, device)
                .subscribeOn(schedulerProvider.internet());
    }

    public void downloadOta(String url, Callback<ResponseBody> callback) {
        // Split the link at its first "/ota" into the server base URL and the relative path
        String[] urlParts = url.split("/ota", 2);
        String baseUrl = urlParts[0];
        // The leading slash makes the path resolve from the host root, so any path in the base is
        // dropped.
        String actualUrl = "/ota" + urlParts[1];

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(MoshiConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        DownloadApi downloadApi = retrofit.create(DownloadApi.class);
        // enqueue returns at once, and the callback later receives either the response or the
        // failure.
        downloadApi.download(actualUrl).enqueue(callback);
    }

    interface DownloadApi {

        @GET
        @Streaming
        Call<ResponseBody> download(@Url String url);
    }

}
