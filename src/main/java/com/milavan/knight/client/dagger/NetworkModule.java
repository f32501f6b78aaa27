/*
 * Supplies the HTTP stack as Dagger bindings. The base URL comes from a system property. The
 * OkHttpClient depends on the DeviceConnector and tags every outgoing request. A single Retrofit
 * per component joins that URL and client with Moshi JSON conversion and RxJava2 call adapters.
 * The update-check and login API interfaces are generated from that Retrofit.
 */
package com.milavan.knight.client.dagger;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.network.api.CheckUpdateApi;
import com.milavan.knight.client.network.retrofit.LoginApiInterface;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

import timber.log.Timber;

@dagger.Module
public class NetworkModule {
    @Provides
    OkHttpClient provideOkHttpClient(DeviceConnector deviceConnector){
        // The connect timeout is short (3 s) and the read and write timeouts are 5 s, so an
        // unreachable host fails fast.
        return new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .followRedirects(true)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    Timber.d("URL: %s", request.url());

                    // The device name is read from the connector on every request, not once when
                    // the client is built, so each call carries the name of whichever device is
                    // connected at that moment.
                    request = request.newBuilder()
                            .addHeader("x-knight-camera", deviceConnector.getDevice().getName())
                            .addHeader("Accept", "application/json")
                            .addHeader("User-Agent", "knight-camera-app")
                            .build();

                    return chain.proceed(request);
                }).build();
    }

    /**
     * Only this binding is scoped. The component keeps one Retrofit and, with it, the one
     * OkHttpClient it was built with. Any other injection of OkHttpClient builds a fresh client.
     */
    @Provides @Singleton
    Retrofit provideRetrofitClient(@Named("baseUrl") String baseUrl, OkHttpClient client){
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(MoshiConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

    }

    @Provides
    CheckUpdateApi provideUpdateApiService(Retrofit retrofit) {
        // Retrofit generates the implementation from the interface's annotations, and calls go
        // through the shared client and base URL.
        return retrofit.create(CheckUpdateApi.class);
    }

    @Provides
    LoginApiInterface provideLoginApi(Retrofit retrofit) {
        return retrofit.create(LoginApiInterface.class);
    }

    @Provides @Named("baseUrl") String provideBaseUrlString(){
        // Setting the knight.baseUrl JVM property overrides the default URL. Retrofit requires the
        // base URL to end in a slash.
        return System.getProperty("knight.baseUrl", "https://camera-vendor.example/");
    }
}
