/*
 * Connects RegisterActivity to its layout. The constructor finds each required view in source,
 * casts it to its field's type and stores it in the activity. It then wires clicks on the
 * btnRegister view to onViewClicked. unbind reverses this once, clearing the fields and the click
 * listener so that neither the views nor the activity are held afterwards.
 */
package com.milavan.knight.client.ui.profile;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View view2131361868;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the view is missing or has the
    // wrong type.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.reg_role, "field 'spinner'", AppCompatSpinner.class);
    target.regEmail = Utils.findRequiredViewAsType(source, R.id.reg_email, "field 'regEmail'", EditText.class);
    target.formLayout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'formLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btnRegister, "method 'onViewClicked'");
    view2131361868 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target is nulled on the first call, so a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.regEmail = null;
    target.formLayout = null;
    target.progressBar = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    view2131361868.setOnClickListener(null);
    view2131361868 = null;

  }
}
