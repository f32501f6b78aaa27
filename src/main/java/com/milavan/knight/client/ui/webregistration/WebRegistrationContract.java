/*
 * Declares the two sides the screen and its presenter talk through: View lists what the presenter
 * can make the screen show or do, and Presenter lists the user actions and the incoming intent
 * that the screen forwards.
 */
package com.milavan.knight.client.ui.webregistration;

import android.content.Intent;

import com.milavan.knight.client.ui.BasePresenter;
import com.milavan.knight.client.ui.BaseView;

public interface WebRegistrationContract {
    interface View extends BaseView<WebRegistrationContract.Presenter> {
        void showLoading(String message);

        void onServerError(String message);

        void shakeEmailView();

        void shakePasswordView();

        void showSnackbar(String message);

        /**
         * The runnable runs only after the snackbar is dismissed.
         */
        void showSnackbar(String message, Runnable runnable);

        void showSnackbarWithEmailIntent(String message);

        void startNextActivity();

        void showLogin();

        void showRegister();

        void showVerify();

        void showForgotPassword();

        /**
         * The email is put into the form so the new-password request can use it.
         */
        void showRegisterNewPassword(String email);
    }

    interface Presenter extends BasePresenter<WebRegistrationContract.View> {
        /**
         * Receives the screen's current intent on every resume, after takeView.
         */
        void intentReceived(Intent intent);

        void login(String email, String password);

        void register(String email, String password);

        void activate(String email);

        void passwordRecovery(String email);

        void registerNewPassword(String email, String password);
    }
}
