/*
 * Shows the client, camera and firmware versions, checks for updates through the presenter, and
 * drives downloading and installing them. onResume attaches the view and starts a check, and the
 * presenter calls back with available, not available, progress or failure. A firmware file,
 * whether downloaded or picked from storage, is uploaded through FtpService. Upload progress
 * arrives as TransferEvents on the event bus. When the upload completes, the file's name and hash
 * are sent to the device, and the flash-started and flash-failed callbacks close the last dialog.
 */
package com.milavan.knight.client.ui.update;

import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsez.android.lib.filechooser.ChooserDialog;
import com.milavan.knight.client.R;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.Keys;
import com.milavan.knight.client.core.messaging.RequestMessages;
import com.milavan.knight.client.core.models.KnightModel;
import com.milavan.knight.client.events.TransferEvent;
import com.milavan.knight.client.events.UpdateEvent;
import com.milavan.knight.client.network.retrofit.models.update.CameraUpdate;
import com.milavan.knight.client.network.retrofit.models.update.ClientUpdate;
import com.milavan.knight.client.tasks.FtpService;
import com.milavan.knight.client.ui.BaseActivity;
import com.milavan.knight.client.ui.splash.PermissionsActivity;
import com.milavan.knight.client.uicomponents.Dialogs;
import com.milavan.knight.client.utils.AppUtils;
import com.milavan.knight.client.utils.FileUtils;
import com.milavan.knight.client.utils.IntentUtils;
import com.milavan.knight.client.utils.JsonUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;

import org.json.JSONObject;

import timber.log.Timber;

public class UpgradeActivity extends BaseActivity implements UpgradeContract.View {

    @Inject
    UpgradeContract.Presenter presenter;
    @Inject
    FtpService ftpService;
    @Inject
    KnightModel knightModel;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.clientVersion)
    TextView tvClientVersion;
    @BindView(R.id.cameraVersion)
    TextView tvCameraVersion;
    @BindView(R.id.firmwareVersion)
    TextView tvFirmwareVersion;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.btnCheck)
    FloatingActionButton btnCheckUpgrade;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    /**
     * Kept so showSnackBar can tell whether a message is still showing or queued.
     */
    private Snackbar snackbar;
    private Dialogs dialogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        ButterKnife.bind(this);

        dialogs = new Dialogs(this);

        // Subscribed once per creation; the disposable is added to compositeDisposable from the
        // base class.
        compositeDisposable.add(subscribeUploadEvents());

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Starts the screen idle with the check button enabled, then clears the status text so
        // nothing shows until a check finishes.
        updatesNotAvailable();
        tvStatus.setText("");
        // Sends an FTP restart command as soon as the screen opens, before any upload.
        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.FTP_RESTART));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.upgrade_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_install_from_sdcard_firmware) {
            showFilePickerDialog(Keys.Update.FIRMWARE);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists only zip files, starting at the external storage root; a chosen file follows the same
     * path as a downloaded update of the given type.
     */
    private void showFilePickerDialog(Keys.Update updateType) {
        new ChooserDialog().with(this)
                .withFilter(false, false, "zip")
                .withStartFile(Environment.getExternalStorageDirectory().getAbsolutePath())
                .withChosenListener((path, pathFile) -> otaFileDownloaded(updateType, pathFile))
                .build()
                .show();
    }

    private Disposable subscribeUploadEvents() {
        // Only upload events are handled; the subscription runs on the io scheduler and results
        // are observed on the Android thread, so dialogs are touched from the UI thread.
        return rxEventBus.register(TransferEvent.class)
                .filter(event -> event.getType() == TransferEvent.Type.UPLOAD)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.androidThread())
                .subscribe(newEvent -> {
                    switch (newEvent.getStatus()) {
                        case QUEUED:
                            dismissDialog();
                            break;
                        case TRANSFERRING:
                            // Multiplying by 100L does the math in long; for example, 512 of 2048
                            // bytes gives 51200 / 2048 = 25 percent.
                            int percent = (int) ((newEvent.getProgress() * 100L) / newEvent.getTotalSize());
                            showProgressDialog(R.string.transferring_to_camera, percent);
                            break;
                        case COMPLETED:
                            uploadedSuccessfully(new File(newEvent.getFilePath()));
                            break;
                        case FAILED:
                            dialogs.dismissTitledDialog();
                            showFailedDialog(R.string.failed_to_send_ota);
                            break;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is attached to the presenter only between onResume and onPause.
        presenter.takeView(this);
        tvCameraVersion.setText(knightModel.getCameraVersion());
        tvClientVersion.setText("v1.3.11");
        tvFirmwareVersion.setText(knightModel.getMerlinOsVersion());
        // Runs on every resume, so coming back from the installer or from settings starts a fresh
        // check.
        checkForUpgrades();
    }

    @Override
    protected void onPause() {
        presenter.dropView();
        super.onPause();
    }

    @OnClick(R.id.btnCheck)
    void onUpgradeCheckClicked() {
        checkForUpgrades();
    }

    /**
     * Shows the spinner and disables the button; upgradeAvailable, updatesNotAvailable and
     * upgradeCheckFailed enable the button again.
     */
    private void checkForUpgrades() {
        progressBar.setVisibility(View.VISIBLE);
        tvStatus.setVisibility(View.GONE);
        btnCheckUpgrade.setEnabled(false);
        presenter.checkUpdateEvent();
    }

    @Override
    public void showFailedDialog(int error) {
        dialogs.showUpgradeFailedDialog(getString(error));
    }

    @Override
    public void otaFileDownloaded(Keys.Update type, File file) {
        dialogs.dismissProgressDialog();
        switch (type) {
            case FIRMWARE:
                dialogs.showTitledLoadingDialog(getString(R.string.initiating_transfer));
                // Uploads into the /ota/ folder on the remote side under the same file name.
                ftpService.transferFile(TransferEvent.Type.UPLOAD, file.getAbsolutePath(), "/ota/" + file.getName(), -1L);
                break;
            case CLIENT:
                // Client updates are installed on the phone itself instead of being uploaded.
                AppUtils.installApk(this, file);
                break;
        }
    }

    @Override
    public void downloadFailed() {
        dialogs.dismissLoadingDialog();
        dialogs.dismissProgressDialog();
        showSnackBar(R.string.failed_download_update, Snackbar.LENGTH_LONG);
    }

    @Override
    public void showProgressDialog(int id, int progress) {
        dialogs.showProgressDialog(getString(id), progress);
    }

    @Override
    public void upgradeAvailable(UpdateEvent event) {
        progressBar.setVisibility(View.GONE);
        tvStatus.setVisibility(View.GONE);
        btnCheckUpgrade.setEnabled(true);

        String title;
        String message;
        // CLIENT reads getUpdate; any other type reads getCameraUpdate.
        if (event.getUpdateType() == Keys.Update.CLIENT) {
            ClientUpdate update = event.getUpdate();
            title = "Client update available!";
            message = "Version: " + update.getAppVersion()
                    + "\nDate: " + update.getTimestamp();
        } else {
            CameraUpdate cameraUpdate = event.getCameraUpdate();
            title = "Camera update available!";
            message = "Merlin Version: " + cameraUpdate.getSystemVersion()
                    + "\nSoftware Version: " + cameraUpdate.getAppVersion()
                    + "\nDate: " + cameraUpdate.getTimestamp();
        }

        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setCancelable(true)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Download", (dialog, which) -> {
                    dialog.dismiss();
                    presenter.downloadEvent(event);
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .setCancelable(true)
                .create()
                .show();
    }

    @Override
    public void upgradeNotAvailable(Keys.Update type) {
        int message = 0;
        switch (type) {
            case FIRMWARE:
                message = R.string.running_latest_firmware;
                break;
            case CLIENT:
                message = R.string.running_latest_client_software;
                break;
        }
        updatesNotAvailable();
        showSnackBar(message, Snackbar.LENGTH_LONG);
    }

    /**
     * Resets the screen to idle: button enabled, spinner hidden, status text showing that no
     * updates are available.
     */
    private void updatesNotAvailable() {
        btnCheckUpgrade.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(R.string.no_updates_available);
    }

    private void showSnackBar(int id, int length) {
        // A new snackbar is shown only if none is showing or waiting; otherwise the new message is
        // dropped, so messages never stack.
        if (snackbar == null || !snackbar.isShownOrQueued()) {
            snackbar = Snackbar.make(coordinatorLayout, id, length);
            snackbar.show();
        }
    }

    @Override
    public void upgradeCheckFailed() {
        updatesNotAvailable();
        showSnackBar(R.string.failed_to_check_update, Snackbar.LENGTH_SHORT);
    }

    public void dismissDialog() {
        dialogs.dismissLoadingDialog();
    }

    /**
     * After the upload, computes a hash of the local file and sends the file name and hash to the
     * device, both as request arguments and inside a jValue object, then deletes the local copy.
     */
    public void uploadedSuccessfully(File file) {
        updatesNotAvailable();
        dialogs.dismissProgressDialog();
        dialogs.showTitledLoadingDialog(getString(R.string.dialog_completing_transfer_title));
        try {
            String md5 = FileUtils.getHashSum(file);
            JSONObject requestMerlin = RequestMessages.createRequest(Id.Command.FILES_MATCH_HASH_SUM, file.getName(), md5);
            JSONObject jValue = new JSONObject();
            JsonUtils.put(jValue, "fileName", file.getName());
            JsonUtils.put(jValue, "hashSum", md5);
            JsonUtils.put(requestMerlin, "jValue", jValue);
            deviceConnector.sendMessage(requestMerlin);
            // Reached only after the message is sent; if hashing throws, the catch runs and the
            // file is kept.
            file.delete();
        } catch (NoSuchAlgorithmException | IOException e) {
            Timber.e(e);
            dialogs.dismissLoadingDialog();
            dialogs.showUpgradeFailedDialog(getString(R.string.dialog_failed_to_send_ota_title));
        }
    }

    @Override
    public void dismissTitledDialog() {
        dialogs.dismissTitledDialog();
    }

    @Override
    public void flashStarted() {
        dialogs.dismissTitledDialog();
        // Once flashing starts, the dialog's callback restarts the app at PermissionsActivity and
        // finishes the other activities.
        dialogs.showOtaInstallationDialog(bundle -> IntentUtils.startActivityAndFinishOthers(this, PermissionsActivity.class));
    }

    @Override
    public void flashFailed() {
        dialogs.dismissTitledDialog();
        dialogs.showFlashFailedDialog();
    }
}
