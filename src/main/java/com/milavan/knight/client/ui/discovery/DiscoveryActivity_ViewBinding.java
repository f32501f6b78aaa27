/*
 * Connects DiscoveryActivity to its layout. The constructor finds each required view in source by
 * ID, casts it to the field's type and stores it on the activity. It also wires click and
 * editor-action listeners that forward to the activity's handler methods. It keeps its own
 * reference to every view that got a listener, so unbind can null the activity's fields, detach
 * those listeners and drop the references. A binding supports one unbind; a second call throws.
 */
package com.milavan.knight.client.ui.discovery;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;

public class DiscoveryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private DiscoveryActivity target;

  /**
   * These six hold the views that carry listeners, kept so unbind can remove them.
   */
  private View btnDontSeeDeviceView;
  private View serialIdView;
  private View btnRegisterView;
  private View btnDontSeeDevice2View;
  private View connectAnotherDeviceView;
  private View retryBtnView;

  @UiThread
  public DiscoveryActivity_ViewBinding(final DiscoveryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the ID is missing or the
    // view has another type, so a layout mismatch shows up at bind time.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    View view;
    // The view is found once and used both for the field and for the click listener, hence a plain
    // lookup followed by a cast.
    view = Utils.findRequiredView(source, R.id.btn_dont_see_device, "field 'btnDiscoveryFaq' and method 'btnNotFoundClick'");
    target.btnDiscoveryFaq = Utils.castView(view, R.id.btn_dont_see_device, "field 'btnDiscoveryFaq'", Button.class);
    btnDontSeeDeviceView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls btnNotFoundClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnNotFoundClick(clicked);
      }
    });
    target.rlBottomBarSerialId = Utils.findRequiredViewAsType(source, R.id.splash_bar_serial_id, "field 'rlBottomBarSerialId'", CardView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'etEmail'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.serial_id, "field 'etSerialId' and method 'onEditorActionEt'");
    target.etSerialId = Utils.castView(view, R.id.serial_id, "field 'etSerialId'", EditText.class);
    serialIdView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onEditorActionEt(textView, actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_register_serial_button, "field 'btnRegister' and method 'loginUser'");
    target.btnRegister = Utils.castView(view, R.id.email_register_serial_button, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginUser();
      }
    });
    target.rlBottomBarRetry = Utils.findRequiredViewAsType(source, R.id.splash_bar_retry, "field 'rlBottomBarRetry'", LinearLayout.class);
    target.tvRetryError = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_retry_text, "field 'tvRetryError'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.device_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rlBottomSelector = Utils.findRequiredViewAsType(source, R.id.splash_bar_selector, "field 'rlBottomSelector'", CardView.class);
    target.listSelector = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_selector_list, "field 'listSelector'", RecyclerView.class);
    // This second FAQ button is not stored in a field; only its listener is bound, to the same
    // handler as the first.
    view = Utils.findRequiredView(source, R.id.btn_dont_see_device_2, "method 'btnNotFoundClick'");
    btnDontSeeDevice2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnNotFoundClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_to_another_device, "method 'onAnotherDeviceClick'");
    connectAnotherDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAnotherDeviceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_sheet_retry_btn, "method 'onRetryClicked'");
    retryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRetryClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DiscoveryActivity target = this.target;
    // After the first unbind, target is null, so any further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views of the unbound layout.
    target.progressBar = null;
    target.btnDiscoveryFaq = null;
    target.rlBottomBarSerialId = null;
    target.etEmail = null;
    target.etSerialId = null;
    target.btnRegister = null;
    target.rlBottomBarRetry = null;
    target.tvRetryError = null;
    target.swipeRefreshLayout = null;
    target.rlBottomSelector = null;
    target.listSelector = null;

    ((TextView) serialIdView).setOnEditorActionListener(null);
    serialIdView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;

    btnDontSeeDeviceView.setOnClickListener(null);
    btnDontSeeDeviceView = null;
    btnDontSeeDevice2View.setOnClickListener(null);
    btnDontSeeDevice2View = null;
    connectAnotherDeviceView.setOnClickListener(null);
    connectAnotherDeviceView = null;
    retryBtnView.setOnClickListener(null);
    retryBtnView = null;
  }
}
