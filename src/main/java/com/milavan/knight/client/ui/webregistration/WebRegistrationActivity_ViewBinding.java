/*
 * Finds every view the screen uses inside the given source view, stores them in the target's
 * fields, and connects the four buttons to their click methods. The required lookups fail with an
 * exception naming the field when a view id is missing or has the wrong type, so the layout must
 * contain all twelve ids. unbind reverses the binding: it empties the target's view fields,
 * removes the button listeners and marks this binding as finished, and a second call throws.
 */
package com.milavan.knight.client.ui.webregistration;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;

public class WebRegistrationActivity_ViewBinding implements Unbinder {
  private WebRegistrationActivity target;

  /**
   * The four button views are kept here as well, because unbind clears the target's fields before
   * it removes the listeners and so cannot reach the buttons through them.
   */
  private View btnLoginView;

  private View btnRegisterView;

  private View btnResendVerificationView;

  private View btnForgotPasswordView;

  @UiThread
  public WebRegistrationActivity_ViewBinding(final WebRegistrationActivity target, View source) {
    this.target = target;

    View view;
    target.loginForm = Utils.findRequiredViewAsType(source, R.id.ll_form, "field 'loginForm'", LinearLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'", EditText.class);
    // The description names both the field and the click method, and it appears in the error if
    // this view is missing.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'btnLogin'");
    // Checks that the found view really is a Button before storing it.
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // A debouncing listener forwards clicks to the screen's handler, so a quick repeat tap does
    // not start a second request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnLogin(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'btnRegister'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnRegister(clicked);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.etPasswordVerifyLayout = Utils.findRequiredViewAsType(source, R.id.password_verify_layout, "field 'etPasswordVerifyLayout'", TextInputLayout.class);
    target.etPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'etPasswordLayout'", TextInputLayout.class);
    target.etPasswordVerify = Utils.findRequiredViewAsType(source, R.id.password_verify, "field 'etPasswordVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_resend_verification, "field 'btnVerify' and method 'btnResendVerification'");
    target.btnVerify = Utils.castView(view, R.id.btn_resend_verification, "field 'btnVerify'", Button.class);
    btnResendVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnResendVerification(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgot_pwd, "field 'btnForgotPassword' and method 'btnForgotPassword'");
    target.btnForgotPassword = Utils.castView(view, R.id.btn_forgot_pwd, "field 'btnForgotPassword'", Button.class);
    btnForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnForgotPassword(clicked);
      }
    });
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebRegistrationActivity target = this.target;
    // A null target means unbind has already run, so a second call fails instead of acting on
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginForm = null;
    target.etEmail = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.progressBar = null;
    target.etPasswordVerifyLayout = null;
    target.etPasswordLayout = null;
    target.etPasswordVerify = null;
    target.btnVerify = null;
    target.btnForgotPassword = null;
    target.logo = null;

    // Removing the listeners means the buttons no longer hold the anonymous classes that refer to
    // the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnResendVerificationView.setOnClickListener(null);
    btnResendVerificationView = null;
    btnForgotPasswordView.setOnClickListener(null);
    btnForgotPasswordView = null;
  }
}
