/*
 * Wraps each login-related call of the injected API in an RxJava Single whose subscription runs on
 * the scheduler from internet(), so callers never start these requests on their own thread. Both
 * fields are filled by field injection after the empty constructor, so they must be set before any
 * method is called. No observeOn is applied, so results arrive on that same scheduler unless the
 * caller switches.
 */
package com.milavan.knight.client.network.retrofit.repository;

import com.milavan.knight.client.network.retrofit.LoginApiInterface;
import com.milavan.knight.client.network.retrofit.models.BaseResponse;
import com.milavan.knight.client.network.retrofit.models.login.UserLoginResponse;
import com.milavan.knight.client.network.retrofit.models.login.UserRecoveryResponse;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import io.reactivex.Single;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class LoginRepository {
    @Inject LoginApiInterface api;

    @Inject BaseSchedulerProvider schedulerProvider;

    @Inject
    public LoginRepository(){}

    public Single<BaseResponse> postRegisterUser(String username, String password){


        String firstName = username.contains("@")? username.substring(0, username.indexOf('@')) : username;
        return api
                .postRegister(username, password, firstName)
                .subscribeOn(schedulerProvider.internet());

    }

    public Single<UserLoginResponse> postLogin(String username, String password){
        return api.postLogin(username, password)
                .subscribeOn(schedulerProvider.internet());
    }

    public Single<BaseResponse> postVerify(String token){
        return api.postVerify(token)
                .subscribeOn(schedulerProvider.internet());
    }

    public Single<BaseResponse> postPasswordRecovery(String username){
        return api.postPasswordRecovery(username)
                .subscribeOn(schedulerProvider.internet());
    }

    public Single<Response<ResponseBody>> getVerify(String verifyUrlPath){
        return api.getVerify(verifyUrlPath)
                .subscribeOn(schedulerProvider.internet());
    }

    public Single<UserRecoveryResponse> getEmailFromRecoveryKey(String recoveryKey){
        return api.getEmailFromRecoveryKey(recoveryKey)
                .subscribeOn(schedulerProvider.internet());
    }

    public Single<BaseResponse> postUpdatePassword(String email, String password, String recoveryKey){
        return api.postUpdatePassword(email, password, recoveryKey)
                .subscribeOn(schedulerProvider.internet());
    }
}
