/*
 * Builds and shows the app's dialogs with MaterialDialog and the support AlertDialog, and reports
 * the user's choices back through DialogCallback.onSubmit. The context is held weakly and fetched
 * through getContext each time a dialog is built. Several dialogs are kept in fields so that
 * repeated show calls reuse one instance, and paired dismiss methods close them. The progress,
 * titled and battery dismiss methods also clear their field, so the next show builds a fresh
 * dialog. Each AlertDialog is styled by setAlertDialogFont after it has been shown.
 */
package com.milavan.knight.client.uicomponents;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.milavan.knight.client.R;
import com.milavan.knight.client.core.Keys;
import com.milavan.knight.client.events.UpdateEvent;
import com.milavan.knight.client.models.BriefWifiInfo;
import com.milavan.knight.client.network.retrofit.models.update.CameraUpdate;
import com.milavan.knight.client.network.retrofit.models.update.ClientUpdate;
import com.milavan.knight.client.ui.wifi.WifiSelectorActivity;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class Dialogs {

    /**
     * Called when the user confirms. The Bundle carries the entered values for the Wi-Fi connect
     * dialog (ssid, passkey, security_type) and the text-field dialog (inputText); every other
     * caller here passes null.
     */
    public interface DialogCallback {
        void onSubmit(@Nullable Bundle bundle);
    }

    /**
     * Held weakly, so this helper does not keep the context from being garbage collected;
     * getContext throws once it has been.
     */
    private WeakReference<Context> contextWeakReference;
    /**
     * Shared by showLoadingDialog and showMapLoadingDialog, so whichever runs first fixes the
     * title and progress settings, and dismissLoadingDialog closes it for both.
     */
    private MaterialDialog loadingDialog;
    private MaterialDialog wifiSettingsDisabledDialog;
    /**
     * Built once on first use, so its reconnect button keeps running the callback given on that
     * first call.
     */
    private MaterialDialog dialogLostSocketConnection;
    /**
     * Reset to null by dismissProgressDialog, which lets the next showProgressDialog rebuild it
     * with a new title and cancel option.
     */
    private MaterialDialog progressDialog;
    private MaterialDialog titledDialog;
    private AlertDialog batteryAlertDialog;

    public Dialogs(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }

    /**
     * Asks for the passkey of the given network and hands it to the callback, together with its
     * SSID and security type.
     */
    public void showConnectToWiFiDialog(BriefWifiInfo briefWifiInfo, DialogCallback dialogCallback) {
        final MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .customView(R.layout.dialog_wifi_connect, true)
                .canceledOnTouchOutside(true)
                .build();

        dialog.getView().findViewById(R.id.dialog_wifi_btn_connect).setOnClickListener(view -> {

            String passkey = ((EditText) dialog.getView().findViewById(R.id.dialog_wifi_connect_passkey)).getText().toString();

            // Reject passkeys shorter than 4 characters
            if (passkey.length() < 4) {
                Snackbar
                        .make(dialog.getView(),
                                getContext().getString(R.string.please_enter_valid_pwd),
                                Snackbar.LENGTH_SHORT)
                        .show();
                // Returning here leaves the dialog open for another try and does not call the
                // callback.
                return;
            }

            // The callback reads these exact keys, so renaming one breaks the receiver.
            Bundle bundle = new Bundle();
            bundle.putString("ssid", briefWifiInfo.getSsid());
            bundle.putString("passkey", passkey);
            bundle.putInt("security_type", briefWifiInfo.getSecurityType());

            dialogCallback.onSubmit(bundle);
            dialog.dismiss();
        });

        dialog.getView().findViewById(R.id.dialog_wifi_connect_btn_cancel).setOnClickListener(view -> dialog.dismiss());
        ((TextView) dialog.getView().findViewById(R.id.dialog_wifi_connect_ssid)).setText(briefWifiInfo.getSsid());
        ((CheckBox) dialog.getView().findViewById(R.id.dialog_wifi_connect_cb_show_pwd))
                .setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    EditText editText = dialog.getView().findViewById(R.id.dialog_wifi_connect_passkey);
                    // Unchecked masks the passkey; checked clears the transformation and shows
                    // plain text.
                    if (!isChecked)
                        editText.setTransformationMethod(new PasswordTransformationMethod());
                    else
                        editText.setTransformationMethod(null);

                    // Changing the transformation can move the cursor, so it is put back at the
                    // end of the text.
                    editText.setSelection(editText.getText().length());
                });

        ((CheckBox) dialog.getView().findViewById(R.id.dialog_wifi_connect_cb_show_pwd)).setChecked(false);
        ((EditText) dialog.getView().findViewById(R.id.dialog_wifi_connect_passkey)).setTransformationMethod(new PasswordTransformationMethod());

        // The checkbox has been forced unchecked and the field masked explicitly, because
        // setChecked(false) on an already unchecked box does not run the listener; the dialog
        // therefore always opens with the passkey hidden.
        dialog.show();
    }

    /**
     * Shows the status, signal and security of a network, and offers to disconnect it through the
     * listener using its network id.
     */
    public void showWiFiInfoDialog(BriefWifiInfo briefWifiInfo, WifiSelectorActivity.WifiConnectionListener wifiConnectionListener) {
        final MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .title(briefWifiInfo.getSsid())
                .customView(R.layout.dialog_wifi_info, true)
                .canceledOnTouchOutside(true)
                .build();


        // The state enum name is lowercased for display, and the RSSI value is printed with a
        // percent sign, e.g. 72 becomes "72%".
        dialog.getView().findViewById(R.id.dialog_wifi_info_cancel).setOnClickListener(view -> dialog.dismiss());
        ((TextView) dialog.getView().findViewById(R.id.dialog_wifi_info_status)).setText(briefWifiInfo.getState().name().toLowerCase());
        ((TextView) dialog.getView().findViewById(R.id.dialog_wifi_info_strength)).setText(String.format("%d%%", briefWifiInfo.getRssi()));

        String securityType;
        // Maps the numeric security type to a label; any value outside 0 to 5 shows the fallback
        // text.
        switch (briefWifiInfo.getSecurityType()) {
            case 0:
                securityType = "None";
                break;
            case 1:
                securityType = "WPA_PSK";
                break;
            case 2:
                securityType = "WPA_EAP";
                break;
            case 3:
                securityType = "IEEE8021X";
                break;
            case 4:
                securityType = "WPA2_PSK";
                break;
            case 5:
                securityType = "OSEN";
                break;
            default:
                securityType = "security type not found";
                break;
        }
        ((TextView) dialog.getView().findViewById(R.id.dialog_wifi_info_security)).setText(securityType);

        dialog.getView().findViewById(R.id.dialog_wifi_info_disconnect).setOnClickListener(view -> {
            wifiConnectionListener.disconnect(briefWifiInfo.getNetId());
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Builds an indeterminate, non-cancelable spinner on first use. The isShowing check makes
     * repeated calls harmless while it is already up.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) { // lazy initialization
            loadingDialog = new MaterialDialog.Builder(getContext())
                    .progress(true, 100)
                    .title("Please wait...")
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .build();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Keeps the instance for reuse; it is null-safe if no loading dialog was ever shown.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the stream-start error with a close button.
     */
    public void showUnableToStartStreamDialog(String errorMessage, DialogCallback dialogCallback) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                .title(R.string.start_stream_error)
                .content(errorMessage)
                .positiveText(R.string.close)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .positiveColor(getContext().getResources().getColor(R.color.colorAccent))
                .onPositive((dialog, which) -> dialog.dismiss());

        // A case-insensitive match, e.g. "Another client is streaming" qualifies, adds the
        // force-stop button.
        if (errorMessage.toLowerCase().contains("another")) { // streaming conflict hint
            builder.negativeText("Force Stop Streaming")
                    .onNegative((dialog, which) -> {
                        // The callback may be null here, unlike in most other methods of this
                        // class.
                        if (dialogCallback != null) {
                            dialogCallback.onSubmit(null);
                        }
                    })
                    .build();
        }

        builder.build().show();
    }

    /**
     * Non-cancelable, so the only way out is the reconnect button, which dismisses the dialog
     * before calling back.
     */
    public void showLostConnectSocketDialog(DialogCallback callback) {
        if (dialogLostSocketConnection == null) {
            dialogLostSocketConnection = new MaterialDialog.Builder(getContext())
                    .title(R.string.dialog_lost_connection_title)
                    .content(R.string.dialog_lost_connection_content)
                    .positiveText(R.string.reconnect)
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .positiveColor(getContext().getResources().getColor(R.color.colorAccent))
                    .onPositive((dialog, which) -> {
                        dialog.dismiss();
                        callback.onSubmit(null);
                    })
                    .build();
        }

        // Showing a dialog can throw, for example when the activity window is gone; such errors
        // are logged with Timber instead of propagating.
        try {
            if (!dialogLostSocketConnection.isShowing()) {
                dialogLostSocketConnection.show();
            }
        } catch (Exception e) {
            Timber.e(e);
        }

    }

    /**
     * Confirms leaving the stream: Exit dismisses the dialog and then calls back, Cancel only
     * dismisses.
     */
    public void showStopStreamingDialog(DialogCallback dialogCallback) {
        new MaterialDialog.Builder(getContext())
                .title(R.string.dialog_stop_streaming_title)
                .content(R.string.dialog_stop_streaming_content)
                .positiveText(R.string.exit)
                .negativeText(R.string.cancel)
                .positiveColor(getContext().getResources().getColor(R.color.colorAccent))
                .negativeColor(getContext().getResources().getColor(R.color.text_gray))
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    dialogCallback.onSubmit(null);
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .build().show();
    }

    /**
     * Built once and shown again on each call.
     */
    public void showWiFiSettingsDisabledDialog() {
        if (wifiSettingsDisabledDialog == null) {
            wifiSettingsDisabledDialog = new MaterialDialog.Builder(getContext())
                    .title(R.string.dialog_wifi_cant_change_title)
                    .content(R.string.dialog_wifi_cant_change_content)
                    .positiveText(R.string.okay)
                    .build();
        }
        wifiSettingsDisabledDialog.show();
    }

    /**
     * Shows the error text until the user taps okay; back and outside taps do not close it.
     */
    public void showUpgradeFailedDialog(String errorMessage) {
        new MaterialDialog.Builder(getContext())
                .title(R.string.dialog_upgrade_failed)
                .content(errorMessage)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.okay)
                .build().show();
    }

    /**
     * Non-cancelable variant without a cancel button.
     */
    public void showProgressDialog(String title, int progress) {
        showProgressDialog(title, progress, false, null);
    }

    /**
     * Title and cancel settings take effect only when the dialog is created. While it exists,
     * later calls only update the progress, on a 0 to 100 scale, and show it if hidden.
     */
    public void showProgressDialog(String title, int progress, boolean showCancelable, DialogInterface.OnCancelListener cancelListener) {
        if (progressDialog == null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                    .title(title)
                    .progress(false, 100)
                    .cancelable(false)
                    .canceledOnTouchOutside(false);
            if (showCancelable) {
                builder.negativeText("Cancel");
                builder.onNegative((dialog, which) -> {
                    // When showCancelable is true, cancelListener must be non-null or tapping
                    // Cancel throws.
                    cancelListener.onCancel(dialog);
                    dialog.dismiss();
                });
            }
            progressDialog = builder.build();
        }

        progressDialog.setProgress(progress);

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void setProgressDialogTitle(String title) {
        if (progressDialog != null) {
            progressDialog.setTitle(title);
        }
    }

    public void setProgressDialogProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    /**
     * Clears the field after dismissing so the next show starts from scratch.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * An already showing titled dialog is replaced, so the new title is applied rather than
     * keeping the old one.
     */
    public void showTitledLoadingDialog(String title) {

        if (titledDialog != null && titledDialog.isShowing()) {
            titledDialog.dismiss();
            titledDialog = null;
        }

        if (titledDialog == null) {
            titledDialog = new MaterialDialog.Builder(getContext())
                    .title(title)
                    .progress(true, 100)
                    .build();
        }
        titledDialog.show();
    }

    public void dismissTitledDialog() {
        if (titledDialog != null) {
            titledDialog.dismiss();
            titledDialog = null;
        }
    }

    /**
     * Only the Exit button calls back; the builder's show() builds and displays in one step.
     */
    public void showExitCameraDialog(DialogCallback dialogCallback) {
        new MaterialDialog.Builder(getContext())
                .title(R.string.exit_question)
                .content(R.string.exit_content)
                .positiveText(R.string.exit)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> dialogCallback.onSubmit(null))
                .show();
    }

    /**
     * The labels are swapped relative to their button roles: the positive button reads cancel and
     * does nothing extra, while the negative yes button runs the callback.
     */
    public void showForgetGroupsDialog(DialogCallback dialogCallback) {
        new MaterialDialog.Builder(getContext())
                .title(R.string.dialog_reset_connection_title)
                .content(R.string.dialog_reset_connection_content)
                .positiveText(R.string.cancel)
                .negativeText(R.string.yes)
                .onNegative((dialog, which) -> dialogCallback.onSubmit(null))
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .show();
    }

    /**
     * Describes either a client update or, for any other update type, a camera update, and calls
     * back when Update is tapped.
     */
    public void showSoftwareUpdateAvailableDialog(UpdateEvent updateEvent, DialogCallback dialogCallback) {
        String title;
        String message;
        if (updateEvent.getUpdateType() == Keys.Update.CLIENT) {
            ClientUpdate clientUpdate = updateEvent.getUpdate();
            title = "Client update available!";
            message = "Version: " + clientUpdate.getAppVersion() + "\n"
                    + "Date: " + clientUpdate.getTimestamp();
        } else {
            CameraUpdate cameraUpdate = updateEvent.getCameraUpdate();
            title = "Camera update available!";
            message = "Merlin Version: " + cameraUpdate.getSystemVersion() + "\n"
                    + "Software Version: " + cameraUpdate.getAppVersion() + "\n"
                    + "Date: " + cameraUpdate.getTimestamp();
        }
        setAlertDialogFont(new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setCancelable(true)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Update", (di, i) -> {
                    dialogCallback.onSubmit(null);
                    di.dismiss();
                })
                .setNegativeButton("Ignore", (di, i) -> di.dismiss())
                .show());
    }

    /**
     * Non-cancelable notice; closing it is what triggers the callback.
     */
    public void showOtaInstallationDialog(DialogCallback dialogCallback) {
        setAlertDialogFont(new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setCancelable(false)
                .setTitle("Camera is updating...")
                .setMessage("Warning! Please do not turn off the camera while it is updating. \n\n" +
                        "It may take 5-10 minutes for the complete installation to finish. Please attempt discovery after that.")
                .setPositiveButton(R.string.close, (di, i) -> {
                    dialogCallback.onSubmit(null);
                    di.dismiss();
                })
                .show());
    }

    /**
     * Non-cancelable error with a single close button.
     */
    public void showFlashFailedDialog() {
        setAlertDialogFont(new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setCancelable(false)
                .setTitle("Failed to start update")
                .setMessage("Unable to read the zip transferred. " +
                        "Please make sure it is signed properly and retry")
                .setPositiveButton(R.string.close, (di, i) -> di.dismiss())
                .show());
    }

    /**
     * Reuses the dialog built on the first call instead of stacking new ones.
     */
    public void showBatteryWarningDialog() {
        if (batteryAlertDialog != null) {
            batteryAlertDialog.show();
        } else {
            batteryAlertDialog = setAlertDialogFont(new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                    .setTitle("Battery low")
                    .setMessage("Please charge the battery.")
                    .setCancelable(false)
                    .setPositiveButton("Dismiss", (di, i) -> di.dismiss())
                    .show());
        }
    }

    /**
     * Nulling the field means the next warning is built afresh.
     */
    public void dismissBatteryWarningDialog() {
        if (batteryAlertDialog != null) {
            batteryAlertDialog.dismiss();
            batteryAlertDialog = null;
        }
    }

    /**
     * Calls back only on OK; Cancel just closes.
     */
    public void showNucDialog(DialogCallback dialogCallback) {
        setAlertDialogFont(setAlertDialogFont(new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setTitle("1-point NUC")
                .setMessage("Please cover the lens with a black screen and then press Ok button")
                .setCancelable(false)
                .setPositiveButton("OK", (di, i) -> {
                    dialogCallback.onSubmit(null);
                    di.dismiss();
                })
                .setNegativeButton("Cancel", (di, i) -> di.dismiss())
                .show()));
    }

    /**
     * Generic confirmation; the callback runs only on Yes, and back or outside taps close it
     * silently.
     */
    public void showAreYouSureDialog(DialogCallback dialogCallback) {
        setAlertDialogFont(new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setTitle("Are you sure?")
                .setCancelable(true)
                .setPositiveButton("Yes", (di, i) -> {
                    dialogCallback.onSubmit(null);
                    di.dismiss();
                })
                .setNegativeButton("No", (di, i) -> di.dismiss())
                .show());
    }

    /**
     * The context must be an Activity, because its layout inflater is used; any other context
     * fails the cast.
     */
    public void showDeviceNotDiscoveredFaq() {
        View layout = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.dialog_device_not_discovered, null);
        new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setView(layout)
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * Three choices: update and delete each run their own callback before closing, and dismiss
     * only closes.
     */
    public void showWaypointDialog(String title, DialogCallback updateCallback, DialogCallback deleteCallback) {

        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(R.string.update, (dialogInterface, i) -> {
                    updateCallback.onSubmit(null);
                    dialogInterface.dismiss();
                })
                .setNegativeButton(R.string.delete, (dialogInterface, i) -> {
                    deleteCallback.onSubmit(null);
                    dialogInterface.dismiss();
                })
                .setNeutralButton(R.string.dismiss, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                })
                .show();

        setAlertDialogFont(dialog);

    }

    /**
     * Single-line text input prefilled with initialText; Save returns the current text under
     * "inputText".
     */
    public void showDialogWithTextfield(String title, String initialText, DialogCallback dialogCallback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        builder.setTitle(title);

        // dialog content
        final EditText input = new EditText(getContext());
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setText(initialText);
        builder.setView(input);

        // listeners
        builder.setPositiveButton(R.string.save, (dialogInterface, i) -> {
            Bundle bundle = new Bundle();
            bundle.putString("inputText", input.getText().toString());
            dialogCallback.onSubmit(bundle);
            dialogInterface.dismiss();
        });
        builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());

        // Fonts are applied to the dialog returned by show(), since its views exist only once it
        // is shown.
        setAlertDialogFont(builder.show());

    }

    /**
     * As in showForgetGroupsDialog, the positive button is labeled no and the negative button
     * labeled yes runs the callback.
     */
    public void showYesNoDialog(String title, String content, DialogCallback dialogCallback) {
        setAlertDialogFont(new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(R.string.no, (di, i) -> di.dismiss())
                .setNegativeButton(R.string.yes, (di, i) -> {
                    dialogCallback.onSubmit(null);
                    di.dismiss();
                })
                .show());
    }

    /**
     * Plain message dialog that only the okay button can close.
     */
    public void showKmlDialog(String content) {
        new MaterialDialog.Builder(getContext())
                .content(content)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.okay)
                .build().show();
    }

    /**
     * Shares loadingDialog with showLoadingDialog, so it is built here only if that method has not
     * built it yet.
     */
    public void showMapLoadingDialog() {
        if (loadingDialog == null) { // lazy initialization
            loadingDialog = new MaterialDialog.Builder(getContext())
                    .progress(true, 5)
                    .title("Loading Map...")
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .build();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Every dialog builder goes through this, so all show methods throw once the context has been
     * collected.
     */
    private Context getContext() {
        Context context = contextWeakReference.get();
        if (context == null) {
            throw new RuntimeException("Weird : Weak Ref to context is null");
        }
        return context;
    }

    /**
     * Looks up the title and message views of a shown AlertDialog and sets bold and regular fonts
     * on them. Missing views are skipped, and the same dialog is returned so calls can be chained.
     */
    private AlertDialog setAlertDialogFont(AlertDialog dialog) {

        TextView title = dialog.findViewById(R.id.alertTitle);
        TextView message = dialog.findViewById(android.R.id.message);

        // Both typefaces are loaded from assets again on every call.
        Typeface boldFontFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/interstate_bold.otf");
        Typeface normalFontFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/interstate_regular.otf");

        if (title != null) {
            title.setTypeface(boldFontFace);
        }
        if (message != null) {
            message.setTypeface(normalFontFace);
        }

        return dialog;
    }

}
