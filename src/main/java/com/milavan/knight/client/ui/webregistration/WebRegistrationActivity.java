/*
 * A login and registration screen that switches one form among five modes (login, register, resend
 * verification, forgot password, set a new password) by showing and hiding views, and hands every
 * account action to the injected presenter. Each button click reads the current mode: a press
 * outside the button's own mode only switches the form, while a press inside it sends the field
 * values to the presenter. The presenter is attached in onResume together with the current intent
 * and detached in onPause, and while attached it drives the screen through the View callbacks for
 * progress, errors, snackbars and moving on. The state field is written first by every show
 * method, and the click handlers and back handling depend on it.
 */
package com.milavan.knight.client.ui.webregistration;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milavan.knight.client.R;
import com.milavan.knight.client.models.webuser.WebUserRepository;
import com.milavan.knight.client.network.retrofit.repository.LoginRepository;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.ui.splash.PermissionsActivity;
import com.milavan.knight.client.utils.Anim;
import com.milavan.knight.client.utils.IntentUtils;

import dagger.android.DaggerActivity;

import javax.inject.Inject;

public class WebRegistrationActivity extends DaggerActivity implements WebRegistrationContract.View {

    /**
     * Set by ButterKnife.bind in onCreate, so reading any of these before bind runs gives null.
     */
    @BindView(R.id.ll_form) LinearLayout loginForm;
    @BindView(R.id.email) EditText etEmail;
    @BindView(R.id.password) EditText etPassword;
    @BindView(R.id.btn_login) Button btnLogin;
    @BindView(R.id.btn_register) Button btnRegister;
    @BindView(R.id.progress) ProgressBar progressBar;
    @BindView(R.id.password_verify_layout) TextInputLayout etPasswordVerifyLayout;
    @BindView(R.id.password_layout) TextInputLayout etPasswordLayout;
    @BindView(R.id.password_verify) EditText etPasswordVerify;
    @BindView(R.id.btn_resend_verification) Button btnVerify;
    @BindView(R.id.btn_forgot_pwd) Button btnForgotPassword;
    @BindView(R.id.logo) ImageView logo;

    @Inject WebUserRepository webUserRepository;
    @Inject LoginRepository loginRepository;
    @Inject BaseSchedulerProvider schedulerProvider;

    /**
     * Only allowed to call back into the screen between takeView in onResume and dropView in
     * onPause.
     */
    @Inject WebRegistrationContract.Presenter presenter;

    /**
     * Each mode has one show method that sets it and lays out the matching controls.
     */
    private enum State { LOGIN, REGISTER, VERIFY, FORGOT_PASSWORD, RE_REGISTER_PASSWORD }

    /**
     * Starts as LOGIN, and onCreate also calls showLogin so the views agree with this value from
     * the first frame.
     */
    private State state = State.LOGIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window bar colours can only be set on Lollipop and later, so older devices keep the
        // theme's colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.dark));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dark));
        }
        setContentView(R.layout.activity_web_registration);
        // Must come after setContentView because the views are looked up in the inflated layout,
        // and showLogin below needs them bound.
        ButterKnife.bind(this);

        showLogin();

        // Animate size changes when form fields are shown or hidden
        ((ViewGroup) findViewById(R.id.ll)).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);


    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so that the getIntent call in onResume, which runs after
        // this, passes the newest intent to the presenter rather than the one that first started
        // the screen.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches the view before delivering the intent so the presenter can respond to it with
        // view calls at once.
        presenter.takeView(this);
        presenter.intentReceived(getIntent());
        // The logo is hidden on every resume and shown again only by the two-argument
        // showSnackbar.
        logo.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        // Both password fields are emptied on every pause, so a screen that comes back shows no
        // typed password; dropView follows so the presenter stops calling a paused screen.
        etPassword.getText().clear();
        etPasswordVerify.getText().clear();
        presenter.dropView();
        super.onPause();
    }


    @OnClick(R.id.btn_login)
    public void btnLogin(View view) {
        hideSoftKeyboard();
        presenter.login(etEmail.getText().toString(), etPassword.getText().toString());
    }

    @OnClick(R.id.btn_register)
    public void btnRegister(View view) {
        hideSoftKeyboard();
        // Two-step button: from any other mode the first tap only reveals the confirmation field,
        // and the second tap in REGISTER submits.
        if (state == State.REGISTER) {
            // Exact, case-sensitive comparison; for example "abc" against "abd" shakes the field
            // and shows a message without calling the presenter, while two empty fields count as
            // matching and are submitted.
            if (etPassword.getText().toString().equals(etPasswordVerify.getText().toString())) {
                presenter.register(etEmail.getText().toString(), etPassword.getText().toString());
            } else {
                shakePasswordView();
                showSnackbar("Passwords entered do not match");
            }
        } else {
            showRegister();
        }
    }

    @OnClick(R.id.btn_resend_verification)
    public void btnResendVerification(View view) {
        hideSoftKeyboard();
        // Same two-step pattern: the first tap switches to VERIFY, the next tap asks the presenter
        // to resend activation for the typed email.
        if (state == State.VERIFY) {
            presenter.activate(etEmail.getText().toString());
        } else {
            showVerify();
        }
    }

    @OnClick(R.id.btn_forgot_pwd)
    public void btnForgotPassword(View view) {
        hideSoftKeyboard();
        // One button serves three roles: it sends recovery in FORGOT_PASSWORD, submits the new
        // password in RE_REGISTER_PASSWORD, and from any other mode switches to FORGOT_PASSWORD.
        switch (state) {
            case FORGOT_PASSWORD:
                presenter.passwordRecovery(etEmail.getText().toString());
                break;
            case RE_REGISTER_PASSWORD:
                if (etPassword.getText().toString().equals(etPasswordVerify.getText().toString())) {
                    presenter.registerNewPassword(etEmail.getText().toString(),
                            etPassword.getText().toString());
                } else {
                    shakePasswordView();
                    showSnackbar("Passwords entered do not match");
                }
                break;
            default:
                showForgotPassword();
                break;
        }
    }


    @Override
    public void showLoading(String message) {
        // Swaps the form for the progress bar; any show method later brings the form back by
        // making it visible and hiding the bar.
        loginForm.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerError(String message) {
        showSnackbar(message);
        // Any server error returns to login mode, whichever mode the request came from.
        showLogin();
    }

    @Override
    public void onBackPressed() {
        // Back steps from any other mode to login, and only leaves the screen from login.
        if (state != State.LOGIN) {
            showLogin();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void shakeEmailView() {
        Anim.shakeInPlace(etEmail);
    }

    @Override
    public void shakePasswordView() {
        // Shakes the layout around the password field so its label and field move together.
        Anim.shakeInPlace(etPasswordLayout);
    }

    @Override
    public void showSnackbar(String message) {
        // android.R.id.content is the root of the activity's content, which gives the snackbar a
        // parent to attach to.
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showSnackbar(String message, Runnable runnable) {
        // Fades the progress bar out and the logo in, then forces the logo visible in case the
        // animation leaves it hidden.
        Anim.fadeOutFadeIn(progressBar, logo);
        logo.setVisibility(View.VISIBLE);

        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT)
                .addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        // The follow-up action waits until the snackbar is dismissed, whether it
                        // timed out, was swiped away or was replaced.
                        runnable.run();
                        super.onDismissed(transientBottomBar, event);
                    }
                }).show();
    }

    @Override
    public void showSnackbarWithEmailIntent(String message) {
        Snackbar snackbar = Snackbar
                .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE);
        // An indefinite snackbar stays up until its action is tapped; the action opens an email
        // app through IntentUtils and then closes the snackbar.
        snackbar.setAction("Open", view -> {
            IntentUtils.startEmailIntent(this);
            snackbar.dismiss();
        });
        snackbar.show();
    }

    @Override
    public void startNextActivity() {
        IntentUtils.startActivityAndFinishOthers(this, PermissionsActivity.class);
    }

    @Override
    public void showLogin() {
        // Every show method sets the mode first and then the visibility of every control, so the
        // layout never depends on the mode it leaves; login is the only mode that shows all four
        // buttons.
        state = State.LOGIN;
        loginForm.setVisibility(View.VISIBLE);
        etPasswordLayout.setVisibility(View.VISIBLE);
        etPasswordVerifyLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        btnLogin.setVisibility(View.VISIBLE);
        btnRegister.setVisibility(View.VISIBLE);
        btnVerify.setVisibility(View.VISIBLE);
        btnForgotPassword.setVisibility(View.VISIBLE);
        btnForgotPassword.setText(R.string.forgot_password);
        // Clearing the background removes the border that showVerify and showForgotPassword put on
        // these buttons.
        btnForgotPassword.setBackgroundResource(0);
        btnVerify.setBackgroundResource(0);
    }

    @Override
    public void showRegister() {
        state = State.REGISTER;
        loginForm.setVisibility(View.VISIBLE);
        // Register is the mode that shows the confirmation field, which btnRegister compares
        // against the password.
        etPasswordVerifyLayout.setVisibility(View.VISIBLE);
        etPasswordLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        btnLogin.setVisibility(View.GONE);
        btnRegister.setVisibility(View.VISIBLE);
        btnVerify.setVisibility(View.GONE);
        btnForgotPassword.setVisibility(View.GONE);
        btnForgotPassword.setText(R.string.forgot_password);
    }

    @Override
    public void showVerify() {
        state = State.VERIFY;
        loginForm.setVisibility(View.VISIBLE);
        etPasswordVerifyLayout.setVisibility(View.GONE);
        etPasswordLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        btnLogin.setVisibility(View.GONE);
        btnRegister.setVisibility(View.GONE);
        btnVerify.setVisibility(View.VISIBLE);
        btnForgotPassword.setVisibility(View.GONE);
        btnForgotPassword.setText(R.string.forgot_password);
        // The border marks the one active button in this mode; showLogin removes it again.
        btnVerify.setBackground(getResources().getDrawable(R.drawable.border_button));
    }

    @Override
    public void showForgotPassword() {
        // Only the email field and this button stay visible, which matches passwordRecovery taking
        // just the email.
        state = State.FORGOT_PASSWORD;
        loginForm.setVisibility(View.VISIBLE);
        etPasswordVerifyLayout.setVisibility(View.GONE);
        etPasswordLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        btnLogin.setVisibility(View.GONE);
        btnRegister.setVisibility(View.GONE);
        btnVerify.setVisibility(View.GONE);
        btnForgotPassword.setVisibility(View.VISIBLE);
        btnForgotPassword.setText(R.string.forgot_password);
        btnForgotPassword
                .setBackground(getResources().getDrawable(R.drawable.border_button));
    }

    @Override
    public void showRegisterNewPassword(String email) {
        state = State.RE_REGISTER_PASSWORD;
        loginForm.setVisibility(View.VISIBLE);
        etPasswordVerifyLayout.setVisibility(View.VISIBLE);
        etPasswordLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        btnLogin.setVisibility(View.GONE);
        btnRegister.setVisibility(View.GONE);
        btnVerify.setVisibility(View.GONE);
        btnForgotPassword.setVisibility(View.VISIBLE);
        // The forgot-password button becomes the submit button here, relabelled update_password,
        // and btnForgotPassword sends the new password while in this mode.
        btnForgotPassword.setText(R.string.update_password);
        // Fills in the email supplied by the presenter, and registerNewPassword later reads it
        // back from this field.
        etEmail.setText(email);
        btnForgotPassword
                .setBackground(getResources().getDrawable(R.drawable.border_button));
    }

    protected void hideSoftKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // No view may have focus, and the input service can be missing, so the keyboard is hidden
        // only when both exist.
        if (getCurrentFocus() != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

}
