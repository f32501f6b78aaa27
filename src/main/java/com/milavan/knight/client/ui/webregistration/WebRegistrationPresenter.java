/*
 * Drives the email and password web account screens: login, registration, sending the verification
 * email, password recovery, and handling links that open the app. Each user action checks the
 * input locally and shows a loading state on the view. It then calls LoginRepository and keeps the
 * subscription in the inherited compositeDisposable, with results observed on the scheduler from
 * androidThread() because every callback touches the view. Failures go to a per-action handler
 * that turns HTTP status codes into messages and screen changes; any other error falls through to
 * handleGenericError. Some steps chain: register calls activate, registerNewPassword calls login,
 * and a recover link stores passwordUpdateKey for registerNewPassword to read later.
 */
package com.milavan.knight.client.ui.webregistration;

import android.content.Intent;
import android.net.Uri;

import com.milavan.knight.client.models.webuser.WebUserRepository;
import com.milavan.knight.client.network.retrofit.models.login.UserLoginResponse;
import com.milavan.knight.client.network.retrofit.repository.LoginRepository;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.ui.AbstractPresenter;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

public class WebRegistrationPresenter
        extends AbstractPresenter<WebRegistrationContract.View>
        implements WebRegistrationContract.Presenter {


    /**
     * Recovery key taken from a recover link in intentReceived before verifyPasswordUpdateKey
     * runs; registerNewPassword sends it with the new password. It stays null until such a link
     * arrives, and a recover link with no key query parameter sets it to null.
     */
    private String passwordUpdateKey;

    public String getPasswordUpdateKey() {
        return passwordUpdateKey;
    }

    public void setPasswordUpdateKey(String passwordUpdateKey) {
        this.passwordUpdateKey = passwordUpdateKey;
    }

    private LoginRepository loginRepository;
    private WebUserRepository webUserRepository;


    /**
     * bus and provider go to AbstractPresenter, which supplies the view, compositeDisposable and
     * schedulerProvider fields used below but not declared in this class.
     */
    protected WebRegistrationPresenter(WebUserRepository webUserRepository, LoginRepository loginRepository, RxBus bus, BaseSchedulerProvider provider) {
        super(bus, provider);
        this.loginRepository = loginRepository;
        this.webUserRepository = webUserRepository;
    }

    @Override
    public void login(String email, String password) {
        // && short-circuits, so the password is checked only after the email passes; at most one
        // field shakes and one error snackbar shows per attempt, and nothing is sent if either
        // check fails.
        if (isEnteredEmailValid(email) && isEnteredPasswordValid(password)) {
            view.showLoading("Attempting Login");

            compositeDisposable.add(
                    loginRepository.postLogin(email, password)
                    .observeOn(schedulerProvider.androidThread())
                            .subscribe(response -> {
                                view.showLoading("");
                                UserLoginResponse.Data data = response.getData();
                                // Saves the email with the token type, access token and refresh
                                // token from the response; intentReceived later relies on
                                // webUserRepository.hasUser() to skip straight to the next
                                // activity.
                                webUserRepository.setUser(email, data.getTokenType(), data.getAccessToken(), data.getRefreshToken());

                                // Navigation is passed to the view as the snackbar's action, so
                                // this callback does not start the next activity itself.
                                view.showSnackbar("Logged In", () -> view.startNextActivity());
                            }, e -> {
                                handleErrorInLoginRequest(e);
                            })
            );
        }
    }

    @Override
    public void register(String email, String password) {
        if (isEnteredEmailValid(email) && isEnteredPasswordValid(password)) {
            view.showLoading("Registering User...");

            compositeDisposable.add(
                    loginRepository.postRegisterUser(email, password)
                    .observeOn(schedulerProvider.androidThread())
                            .subscribe(response -> {
                                view.showSnackbar("Successfully registered.");
                                view.showLoading("Sending Verification Email...");
                                // A successful registration goes straight on to requesting the
                                // verification email; activate validates the email again and sets
                                // the same loading text.
                                activate(email);
                            }, e -> {
                                handleErrorRegisterRequest(e);
                            })
            );
        }
    }

    @Override
    public void activate(String email) {
        if (isEnteredEmailValid(email)) {
            view.showLoading("Sending Verification Email...");

            compositeDisposable.add(
                    loginRepository.postVerify(email)
                    .observeOn(schedulerProvider.androidThread())
                            .subscribe(response -> {
                                view.showSnackbarWithEmailIntent("Please check your email for email verification");
                                // Returns to the login form, since the account can only be used
                                // after the link in the email is followed.
                                view.showLogin();
                            }, e -> {
                                handleErrorInVerifyEmail(e);
                            })
            );
        }
    }

    @Override
    public void passwordRecovery(String email) {
        if (isEnteredEmailValid(email)) {
            view.showLoading("Sending Recovery Email...");

            compositeDisposable.add(
                    loginRepository.postPasswordRecovery(email)
                    .observeOn(schedulerProvider.androidThread())
                            .subscribe(response -> {
                                view.showSnackbarWithEmailIntent("Please check your email for password recovery instructions");
                                view.showLogin();
                            }, e -> {
                                handleErrorInPasswordRecovery(e);
                            })
            );
        }
    }

    /**
     * Called only from intentReceived for verify links, with no local validation; the key is
     * whatever the link's key query parameter held and may be null.
     */
    public void verifyAccountActivationKey(String key) {
        view.showLoading("Verifying Key...");

        compositeDisposable.add(
                loginRepository.getVerify(key)
                .observeOn(schedulerProvider.androidThread())
                        .subscribe((Response<ResponseBody> response) -> {
                            // The verification status is read from the "code" query parameter of the final request URL
                            HttpUrl url = response.raw().request().url();
                            int code;
                            try {
                                // queryParameter returns null when the parameter is absent, and
                                // parseInt(null) throws NumberFormatException, so a missing or
                                // non-numeric code becomes 404. For example ?code=200 shows
                                // success, while ?code=abc or no code at all shows the expiry
                                // message.
                                code = Integer.parseInt(url.queryParameter("code"));
                            } catch (NumberFormatException e) {
                                Timber.e("Response for verify does not contain status code!");
                                code = 404;
                            }

                            if (code == 200) {
                                view.showSnackbar("Account verified successfully. Please login.");
                            } else {
                                view.showSnackbar("Verification expired. Please make sure you click on the latest email.");
                            }
                            // The login form is shown whatever the outcome, so the user can sign
                            // in or ask for a new email.
                            view.showLogin();
                        }, e -> {
                                    handleErrorInVerifyAccountKey(e);
                                }
                        )
        );
    }

    public void verifyPasswordUpdateKey(String key) {
        view.showLoading("Verifying Key...");

        compositeDisposable.add(
                loginRepository.getEmailFromRecoveryKey(key)
                .observeOn(schedulerProvider.androidThread())

                        .subscribe(response -> {
                            // A valid key returns the account's email, which prefills the new
                            // password form; the key itself is already held in passwordUpdateKey.
                            view.showRegisterNewPassword(response.getData().getEmail());
                            view.showSnackbar("Please enter your new password");
                        }, e -> {
                            handleErrorInVerifyPasswordKey(e);
                        })
        );
    }

    @Override
    public void registerNewPassword(String email, String password) {
        if (isEnteredEmailValid(email) && isEnteredPasswordValid(password)) {
            view.showLoading("Register New Password...");

            compositeDisposable.add(
                    loginRepository.postUpdatePassword(email, password, getPasswordUpdateKey())
                    .observeOn(schedulerProvider.androidThread())
                            .subscribe(response -> {
                                view.showSnackbar("Password Successfully Updated");
                                // Logs in with the same credentials right away; login validates
                                // them again, stores the tokens and moves to the next activity.
                                login(email, password);
                            }, e -> {
                                handleRegisterNewPassword(e, email);
                            })
            );
        }
    }

    @Override
    public void intentReceived(Intent intent) {
        // Without link data, or with a path that is neither verify nor recover, an already stored
        // user skips this screen; otherwise the current form stays.
        if (intent.getData() != null) {
            Timber.d("Data: %s", intent.getData().toString());
            Uri data = intent.getData();
            // getPath can be null, for example for opaque URIs; the empty fallback makes both
            // contains checks false so the else branch runs.
            String path = data.getPath() != null ? data.getPath() : "";

            // Matching is by substring and verify is tested first, so a path containing both words
            // is treated as an account verification link.
            if (path.contains("verify")) {
                verifyAccountActivationKey(data.getQueryParameter("key"));
            } else if (path.contains("recover")) {
                String key = data.getQueryParameter("key");
                // The key is stored before it is checked, so a later registerNewPassword can send
                // it even though verification completes asynchronously.
                setPasswordUpdateKey(key);
                verifyPasswordUpdateKey(key);
            } else {
                if (webUserRepository.hasUser()) {
                    view.startNextActivity();
                }
            }
        } else if (webUserRepository.hasUser()) {
            view.startNextActivity();
        }
    }

    /**
     * email must be non-null because isEmpty is called on it directly. The check is loose: "@" and
     * "." may appear anywhere, so "a.b@c" passes and "ab@c" fails.
     */
    private boolean isEnteredEmailValid(String email) {
        boolean isValid = !email.isEmpty() && email.contains("@") && email.contains(".");
        if (!isValid) {
            view.showSnackbar("Invalid email");
            view.shakeEmailView();
        }
        return isValid;
    }

    private boolean isEnteredPasswordValid(String password) {
        // Accepts 8 characters or more; a 7-character password fails, while one of exactly 8
        // passes.
        boolean isValid = password.length() >= 8;
        if (!isValid) {
            view.showSnackbar("Password length should be more than 8 characters");
            view.shakePasswordView();
        }
        return isValid;
    }

    private void handleErrorInLoginRequest(Throwable e) {

        if (e instanceof HttpException) {
            Response<?> response = ((HttpException) e).response();
            Timber.w("Response from server: %s", response.code());

            // Maps login status codes to messages; any code not listed goes to onServerError with
            // the number, for example "Server Error 500: Please contact the admin."
            switch (response.code()) {
                case 400:
                    view.showSnackbar("Invalid email");
                    break;
                case 401:
                    view.showSnackbar("Invalid password");
                    break;
                case 403:
                    view.showSnackbar("Account not verified. Please verify your account via the email sent to your email address.");
                    break;
                case 404:
                    view.showSnackbar("User does not exist. Please register using this email address.");
                    break;
                default:
                    view.onServerError(String.format("Server Error %d: Please contact the admin.", response.code()));
            }
            // Every HTTP failure returns to the login form; non-HTTP failures leave the screen as
            // it is.
            view.showLogin();
        } else {
            handleGenericError(e);
        }
    }

    private void handleErrorRegisterRequest(Throwable e) {
        if (e instanceof HttpException) {
            Response<?> response = ((HttpException) e).response();
            Timber.w("Response from server: %s", response.code());

            // 400 reopens the registration form and 409 moves to login; any other code only
            // reports the server error without changing the screen.
            switch (response.code()) {
                case 400:
                    view.showSnackbar("Password entered is too short");
                    view.showRegister();
                    break;
                case 409:
                    view.showSnackbar("Email address is already registered.");
                    view.showLogin();
                    break;
                default:
                    view.onServerError(String.format("Server Error %d: Please contact the admin.", response.code()));
            }
        } else {
            handleGenericError(e);
        }
    }

    private void handleErrorInVerifyEmail(Throwable e) {
        if (e instanceof HttpException) {
            Response<?> response = ((HttpException) e).response();
            Timber.w("Response from server: %s", response.code());

            switch (response.code()) {
                // 304 and 403 both mean the account is already active, so the user is sent to
                // login instead of being asked to verify again.
                case 304:
                case 403:
                    view.showSnackbar("Account already activated. Please login.");
                    view.showLogin();
                    break;
                case 404:
                case 400:
                    view.showSnackbar("Unable to send a verification email. Email address is not valid.");
                    view.showVerify();
                    break;
                default:
                    view.onServerError(String.format("Server Error %d: Please contact the admin.", response.code()));
            }
        } else {
            handleGenericError(e);
        }
    }

    private void handleErrorInPasswordRecovery(Throwable e) {
        if (e instanceof HttpException) {
            Response<?> response = ((HttpException) e).response();
            Timber.w("Response from server: %s", response.code());

            // 400 and 404 keep the user on the forgot password form to retry, while 403 sends them
            // to the verify screen to activate the account first.
            switch (response.code()) {
                case 400:
                    view.showSnackbar("Invalid email address");
                    view.showForgotPassword();
                    break;
                case 404:
                    view.showSnackbar("Email address not found");
                    view.showForgotPassword();
                    break;
                case 403:
                    view.showSnackbar("Account not activated yet. Please activate your account.");
                    view.showVerify();
                    break;
                default:
                    view.onServerError(String.format("Server Error %d: Please contact the admin.", response.code()));
            }
        } else {
            handleGenericError(e);
        }
    }

    private void handleErrorInVerifyAccountKey(Throwable e) {
        if (e instanceof HttpException) {
            Response response = ((HttpException) e).response();
            Timber.w("Response from server: %s", response.code());
            // Every HTTP status is handled the same way here, and the code is shown to the user,
            // for example "Failed to verify account: 410".
            view.showSnackbar("Failed to verify account: " + response.code());
            view.showLogin();
        } else {
            handleGenericError(e);
        }
    }

    private void handleErrorInVerifyPasswordKey(Throwable e) {
        if (e instanceof HttpException) {
            Response response = ((HttpException) e).response();
            Timber.w("Response from server: %s", response.code());
            // Any HTTP failure while checking a recovery key is reported as an expired link,
            // whatever the status.
            view.showSnackbar("Request expired. Please make sure you click on the latest email");
            view.showLogin();
        } else {
            handleGenericError(e);
        }
    }

    private void handleRegisterNewPassword(Throwable e, String email) {
        if (e instanceof HttpException) {
            Response<?> response = ((HttpException) e).response();
            Timber.w("Response from server: %s", response.code());
            try {
                if (response.errorBody() != null) {
                    // string() reads the whole error body for the log. Any exception while reading
                    // is caught and printed, so the status mapping below still runs.
                    Timber.w("Password: %s", response.errorBody().string());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            switch (response.code()) {
                case 404:
                case 400:
                    view.showSnackbar("Invalid email or password.");
                    // 400 and 404 reopen the new password form with the same email;
                    // passwordUpdateKey is kept, so a retry sends the same key.
                    view.showRegisterNewPassword(email);
                    break;
                case 403:
                    view.showSnackbar("Account not activated yet. Please activate your account.");
                    view.showVerify();
                    break;
                default:
                    view.onServerError(String.format("Server Error %d: Please contact the admin.", response.code()));
            }
        } else {
            handleGenericError(e);
        }
    }

    private void handleGenericError(Throwable e) {
        // SocketTimeoutException is a subclass of IOException, so it has to be tested first or
        // timeouts would get the generic unreachable message.
        if (e instanceof SocketTimeoutException) {
            view.onServerError("Request to server timed out. Please check your Internet connection.");
        } else if (e instanceof IOException) {
            view.onServerError("Unable to reach server. Please check your Internet connection.");
        } else {
            // Any other throwable shows its message; a null message is formatted as "Server error:
            // null".
            view.onServerError(String.format("Server error: %s", e.getMessage()));
        }
    }
}
