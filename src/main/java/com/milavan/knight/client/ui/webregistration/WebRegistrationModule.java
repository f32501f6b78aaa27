/*
 * Tells Dagger how to build the registration presenter from two repositories, a scheduler provider
 * and the RxBus.
 */
package com.milavan.knight.client.ui.webregistration;

import com.milavan.knight.client.models.webuser.WebUserRepository;
import com.milavan.knight.client.network.retrofit.repository.LoginRepository;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import dagger.Provides;

@dagger.Module
public class WebRegistrationModule {
    @Provides
    WebRegistrationContract.Presenter provide(WebUserRepository webUserRepository,
                                              LoginRepository loginRepository,
                                              BaseSchedulerProvider schedulerProvider,
                                              RxBus rxBus) {
        // The constructor takes rxBus before schedulerProvider, which is not the order of this
        // method's parameters.
        return new WebRegistrationPresenter(webUserRepository, loginRepository, rxBus, schedulerProvider);
    }
}
