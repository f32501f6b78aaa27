/*
 * Declares the Retrofit endpoints for sign-in, password recovery, registration and email
 * verification. Retrofit builds the implementation, and each method returns an RxJava Single that
 * sends its request only when subscribed.
 */
package com.milavan.knight.client.network.retrofit;

import com.milavan.knight.client.network.retrofit.models.BaseResponse;
import com.milavan.knight.client.network.retrofit.models.login.UserLoginResponse;
import com.milavan.knight.client.network.retrofit.models.login.UserRecoveryResponse;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface LoginApiInterface {

    /**
     * Sends email and password as form fields to auth/, and the reply's token data is parsed into
     * UserLoginResponse.
     */
    @FormUrlEncoded
    @POST("auth/")
    Single<UserLoginResponse> postLogin(@Field("email") String email, @Field("password") String password);

    /**
     * The three recovery calls share this path and differ only by HTTP method: GET looks up the
     * email for a key, POST starts recovery for an email, and PUT sets the new password.
     */
    @GET("v0.9/user/recovery/")
    Single<UserRecoveryResponse> getEmailFromRecoveryKey(@Query("key") String recoveryKey);

    @FormUrlEncoded
    @POST("v0.9/user/recovery/")
    Single<BaseResponse> postPasswordRecovery(@Field("email") String email);

    @FormUrlEncoded
    @PUT("v0.9/user/recovery/")
    Single<BaseResponse> postUpdatePassword(@Field("email") String email, @Field("password") String newPassword, @Field("key") String recoveryKey);

    @FormUrlEncoded
    @POST("v0.9/user/")
    Single<BaseResponse> postRegister(@Field("email") String email, @Field("password") String newPassword, @Field("name") String name);

    @FormUrlEncoded
    @POST("v0.9/verify/")
    Single<BaseResponse> postVerify(@Field("email") String email);

    /**
     * Returns the raw Response so the caller can read the status code and unparsed body instead of
     * a BaseResponse.
     */
    @GET("v0.9/verify/")
    Single<Response<ResponseBody>> getVerify(@Query("key") String verificationKey);

}
