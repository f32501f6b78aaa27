/*
 * Drives the device search screen as the View half of DiscoveryContract. onResume attaches the
 * screen to the injected presenter and starts discovery, and the presenter's show callbacks then
 * swap among three bottom panels: a device list, a serial ID and email form, and a retry bar. Each
 * swap first runs hideAllViews, so panels never stack. User actions such as picking a device,
 * submitting the form, retrying or going back feed into the presenter or the deviceConnector
 * field. onPause stops discovery, detaches the view and finishes the activity, so leaving the
 * screen always ends it.
 */
package com.milavan.knight.client.ui.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.milavan.knight.client.R;
import com.milavan.knight.client.adapters.DeviceDiscoveryAdapter;
import com.milavan.knight.client.models.CameraMode;
import com.milavan.knight.client.models.DeviceModel;
import com.milavan.knight.client.models.user.User;
import com.milavan.knight.client.models.user.UserRepository;
import com.milavan.knight.client.models.webuser.WebUserRepository;
import com.milavan.knight.client.ui.BaseActivity;
import com.milavan.knight.client.uicomponents.Dialogs;
import com.milavan.knight.client.utils.Anim;
import com.milavan.knight.client.utils.PreferencesUtil;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class DiscoveryActivity extends BaseActivity implements
    DeviceDiscoveryAdapter.DeviceClickListener,
    DiscoveryContract.View {

    /**
     * Created in onCreate; showDeviceSelector hands it each non-empty device list.
     */
    private DeviceDiscoveryAdapter adapter;

    @Inject PreferencesUtil preferencesUtil;
    @Inject DiscoveryContract.Presenter presenter;
    @Inject UserRepository userRepository;
    @Inject WebUserRepository webUserRepository;

    @BindView(R.id.progressBar) ProgressBar progressBar;

    // Opens the discovery FAQ
    @BindView(R.id.btn_dont_see_device) Button btnDiscoveryFaq;

    // Bottom bar for entering the serial ID
    @BindView(R.id.splash_bar_serial_id) CardView rlBottomBarSerialId;
    @BindView(R.id.email) AutoCompleteTextView etEmail;
    @BindView(R.id.serial_id) EditText etSerialId;
    @BindView(R.id.email_register_serial_button) Button btnRegister;

    // Bottom bar for failing to connect
    @BindView(R.id.splash_bar_retry) LinearLayout rlBottomBarRetry;
    @BindView(R.id.bottom_sheet_retry_text) TextView tvRetryError;

    // Bottom bar for selecting a device
    @BindView(R.id.device_swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.splash_bar_selector) CardView rlBottomSelector;
    @BindView(R.id.bottom_sheet_selector_list) RecyclerView listSelector;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title doubles as the status line; updateStatusText rewrites it as the flow moves on.
        setTitle("Searching...");

        setContentView(R.layout.activity_discovery_screen);
        // Must follow setContentView, because binding looks up the annotated views in the layout
        // just set, and every later use of those fields depends on it.
        ButterKnife.bind(this);

        adapter = new DeviceDiscoveryAdapter(this, this);

        listSelector.setAdapter(adapter);
        listSelector.setHasFixedSize(false);
        listSelector.setItemViewCacheSize(20);
        listSelector.setDrawingCacheEnabled(false);
        listSelector.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh restarts the search on the connector and clears the spinner at once,
        // without waiting for any result.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            deviceConnector.restartDiscovery();
            swipeRefreshLayout.setRefreshing(false);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the panels on every resume before the presenter is attached, so callbacks after
        // startDiscovery start from a blank screen.
        hideAllViews();
        presenter.takeView(DiscoveryActivity.this);
        presenter.startDiscovery();
    }

    @OnEditorAction(R.id.serial_id)
    public boolean onEditorActionEt(TextView textView, int id, KeyEvent keyEvent) {
        // IME_NULL covers the Enter key as well as the soft keyboard's Done action; returning true
        // consumes the event.
        if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
            attemptSerialIdLogin();
            return true;
        }
        return false;
    }

    @OnClick(R.id.email_register_serial_button)
    void loginUser() {
        // Lets an outside touch finish the activity again, which the form and the retry bar turn
        // off, before submitting.
        setFinishOnTouchOutside(true);
        attemptSerialIdLogin();
    }

    @OnClick({R.id.btn_dont_see_device, R.id.btn_dont_see_device_2})
    public void btnNotFoundClick(View view) {
        new Dialogs(this).showDeviceNotDiscoveredFaq();
    }

    // Show an error and move to retry step
    @Override
    public void showErrorWhileConnecting() {
        showRetryBar(getString(R.string.no_cameras_found), getString(R.string.fatal_error));
    }

    // Show the progress wheel; at the last step show the retry message and disconnect
    @Override
    public void showProgressWheel(int step, int steps) {
        hideAllViews();
        // Only the final step does more than reset the panels. For example, step 3 of 3 sets the
        // retry message and asks the presenter to disconnect, while step 1 of 3 just hides the
        // panels and shows the spinner.
        if (step == steps) {
          updateStatusText(getString(R.string.login_retry_message));
          presenter.disconnect();
        }
    }

    // Show retry bar
    private void showRetryBar(String title, String error) {
        hideAllViews();
        // The retry bar must be left through its button, so an outside touch may not close the
        // activity here.
        setFinishOnTouchOutside(false);
        progressBar.setVisibility(View.GONE);
        rlBottomBarRetry.setVisibility(View.VISIBLE);
        tvRetryError.setText(error);
        Anim.slideUp(rlBottomBarRetry);

        updateStatusText(title);
    }

    @Override
    public void showSerialIdBox() {
        // The guard keeps a repeated call from refilling the email field over what the user typed,
        // because the email is only prefilled when the box first opens.
        if (rlBottomBarSerialId.getVisibility() != View.VISIBLE) {
            hideAllViews();
            // getUser must return a non-null user here, or this line throws.
            etEmail.setText(webUserRepository.getUser().getEmail());
            rlBottomBarSerialId.setVisibility(View.VISIBLE);
            Anim.slideUp(rlBottomBarSerialId);
            progressBar.setVisibility(View.GONE);
            updateStatusText("Register on Camera");
            setFinishOnTouchOutside(false);
        }
    }

    @Override
    public void showInvalidSerialId() {
        // The snackbar anchors to the form panel. After the serial field is cleared,
        // showSerialIdBox reopens the form if it was hidden, or leaves the typed email alone if
        // the form was still open.
        Snackbar.make(rlBottomBarSerialId, "Wrong Serial ID", Snackbar.LENGTH_SHORT).show();
        etSerialId.setText("");
        showSerialIdBox();
    }

    @Override
    public void showCantLoginWithSerialId(String serialMessage) {
        showRetryBar(getString(R.string.unauthorized), serialMessage);
    }

    @Override
    public void showDeviceSelector(List<DeviceModel> devices) {
        // An empty list hides the selector and keeps searching with the FAQ button shown.
        // hideAllViews is not called here, so the progress bar keeps whatever visibility it had.
        if (devices.size() == 0) {
            rlBottomSelector.setVisibility(View.GONE);
            btnDiscoveryFaq.setVisibility(View.VISIBLE);
            updateStatusText("Searching...");
        } else {
            // The adapter gets every non-empty update, but the panel is reset and animated only
            // when it was hidden, so later updates refresh the list without sliding it in again.
            adapter.setDeviceList(devices);
            if (rlBottomSelector.getVisibility() == View.GONE) { // selector not shown yet
                hideAllViews();
                rlBottomSelector.setVisibility(View.VISIBLE);
                btnDiscoveryFaq.setVisibility(View.VISIBLE);
                Anim.slideUp(rlBottomSelector);
                updateStatusText(getString(R.string.select_knight_device));
            }
        }
    }

    @OnClick(R.id.connect_to_another_device)
    public void onAnotherDeviceClick() {
        // Re-enables finishing on an outside touch, then disconnects through the presenter while
        // the title says cameras are being looked for.
        setFinishOnTouchOutside(true);
        hideAllViews();
        updateStatusText(getString(R.string.looking_for_cameras));
        presenter.disconnect();
    }

    @Override
    public void showDeviceDisconnected() {
    }

    @Override
    public void showEmailVerified(@NonNull final User user) {
        updateStatusText(getString(R.string.login_successful));
    }

    @OnClick(R.id.bottom_sheet_retry_btn)
    public void onRetryClicked() {
        // Restarts the screen from scratch: this instance finishes and a new one opens, so
        // onCreate and onResume run again with a new adapter and a new discovery.
        setFinishOnTouchOutside(true);
        hideAllViews();
        finish();
        startActivity(new Intent(this, DiscoveryActivity.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Discovery stops and the view is detached before finishing. Because finish runs on every
        // pause, going to the background or opening another screen, such as the Wi-Fi settings,
        // also ends this one.
        deviceConnector.stopDiscovery();
        presenter.dropView();
        finish();
    }

    public void updateStatusText(String message) {
        setTitle(message);
    }

    @Override
    public void onClick(DeviceModel device) {
        hideAllViews();
        updateStatusText(getString(R.string.attempting_connection));
        // Hotspot-mode devices are joined through the system Wi-Fi settings, so this screen hands
        // off and closes; every other mode connects through the presenter.
        if (device.getSelectedMode() == CameraMode.HOTSPOT) {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            finish();
        } else {
            presenter.connect(device);
        }
    }

    @Override
    public void returnResultMajorVersionMismatch(String deviceFirmwareVersion, String appFirmwareVersion) {
        // Non-cancelable, so the only way out is the choose-another-device button, which
        // disconnects and dismisses. The format string takes the device version first, then the
        // app version.
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle(R.string.update_message)
            .setMessage(String.format(getString(R.string.version_incompatible),
                deviceFirmwareVersion, appFirmwareVersion))
            .setNegativeButton(R.string.choose_another_device, (dialog, which) -> {
                presenter.disconnect();
                dialog.dismiss();
            })
            .setCancelable(false)
            .show();
    }

    @Override
    public void showSuccessfulLogin() {
        Timber.d("Successfully logged in, fetched device info and device settings");
        finish();
    }

    @Override
    protected void cameraDisconnected() {
    }

    @Override
    public void onBackPressed() {
        // Disconnects only when the connector holds a device model, so backing out mid-search just
        // closes the screen.
        if (deviceConnector.isDeviceModelAvailable()){
            presenter.disconnect();
        }
        finish();
    }

    private void attemptSerialIdLogin() {
        // Reset errors.
        etEmail.setError(null);
        etSerialId.setError(null);

        // Store values at the time of the login attempt.
        String email = etEmail.getText().toString();
        String serialId = etSerialId.getText().toString();

        // cancel collects failures from both checks, and focusView ends on the last failing field.
        // When both checks fail, the email field gets the focus.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid serial ID; an empty one is not.
        if (!isSerialIdValid(serialId)) {
            etSerialId.setError(getString(R.string.error_invalid_serial));
            focusView = etSerialId;
            cancel = true;
        }

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            etEmail.setError(getString(R.string.error_field_required));
            focusView = etEmail;
            cancel = true;
        } else if (!isEmailValid(email)) {
            etEmail.setError(getString(R.string.error_invalid_email));
            focusView = etEmail;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            // When both checks pass, the panels are hidden and the spinner shows while the
            // presenter adds the user with the entered email and serial ID.
            hideAllViews();
            hideSoftKeyboard();
            updateStatusText(getString(R.string.adding_user_to_camera));
            presenter.requestAddUserFromSerialId(email, serialId);

        }
    }

    private boolean isEmailValid(String email) {
        // Only looks for an @ sign: "a@b" passes, while "user.example" fails.
        return email.contains("@");
    }

    private boolean isSerialIdValid(String serialId) {
        // Any non-empty text passes, including blanks; for example, " " has length 1.
        return serialId.length() > 0;
    }

    /**
     * Common reset before every panel change. It collapses all three panels and the FAQ button,
     * shows the progress bar as the busy default and closes the keyboard; panels that show content
     * hide the progress bar again themselves.
     */
    private void hideAllViews() {
        rlBottomBarSerialId.setVisibility(View.GONE);
        rlBottomBarRetry.setVisibility(View.GONE);
        rlBottomSelector.setVisibility(View.GONE);
        btnDiscoveryFaq.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        hideSoftKeyboard();
    }

}
