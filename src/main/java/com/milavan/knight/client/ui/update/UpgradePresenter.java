/*
 * Drives the update screen. It schedules an immediate update-check job and relays update events
 * from the bus to the view. It also downloads client or camera update files and reacts to install
 * and hash-check replies from the device. A download goes through a Retrofit callback. An
 * AsyncTask then copies the body into a fixed file in the OTA folder, reporting percent progress,
 * then either the file or a failure, to the view. Calls to view rely on takeView having set it
 * first.
 */
package com.milavan.knight.client.ui.update;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.evernote.android.job.JobRequest;
import com.milavan.knight.client.R;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.Keys;
import com.milavan.knight.client.core.messaging.RequestMessages;
import com.milavan.knight.client.events.MessageEvent;
import com.milavan.knight.client.events.UpdateEvent;
import com.milavan.knight.client.network.retrofit.models.update.CameraUpdate;
import com.milavan.knight.client.network.retrofit.models.update.ClientUpdate;
import com.milavan.knight.client.network.retrofit.models.update.UpdateRepository;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.ui.AbstractPresenter;
import com.milavan.knight.client.utils.BasePath;
import com.milavan.knight.client.utils.FileUtils;
import com.milavan.knight.client.utils.JsonUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class UpgradePresenter extends AbstractPresenter<UpgradeContract.View>
        implements UpgradeContract.Presenter {

    /**
     * The repository performs the downloads, and the connector sends request messages to the
     * device.
     */
    private final UpdateRepository updateRepository;
    private final DeviceConnector deviceConnector;

    UpgradePresenter(
            UpdateRepository updateRepository,
            DeviceConnector deviceConnector,
            BaseSchedulerProvider schedulerProvider,
            RxBus rxBus) {
        super(rxBus, schedulerProvider);
        this.updateRepository = updateRepository;
        this.deviceConnector = deviceConnector;
    }

    @Override
    public void checkUpdateEvent() {
        // Only schedules the job tagged checkUpdateJob to start at once; the check itself runs
        // inside that job, not on this thread.
        new JobRequest.Builder("checkUpdateJob")
                .startNow()
                .build()
                .schedule();
    }

    @Override
    public void downloadEvent(UpdateEvent event) {
        // Any type other than CLIENT is treated as a camera update and reads the camera payload
        // from the event.
        if (event.getUpdateType() == Keys.Update.CLIENT)
            downloadClientUpdate(event.getUpdate());
        else
            downloadCameraUpdate(event.getCameraUpdate());
    }

    private void downloadCameraUpdate(CameraUpdate update) {
        File downloadFile = new File(BasePath.getOtaFolder(), "ota.zip");

        // The name is fixed, so a file left by an earlier download is removed before the new
        // download starts.
        if (downloadFile.exists()) {
            FileUtils.deleteFile(downloadFile.getAbsolutePath());
        }

        updateRepository.downloadOta(update.getDownloadUrl(), new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // A canceled call is dropped without any view callback.
                if (call.isCanceled()) {
                    return;
                }
                // A non-2xx HTTP status is reported as a download failure, and nothing is written.
                if (!response.isSuccessful()) {
                    view.downloadFailed();
                    return;
                }

                // Camera downloads are reported to the view as FIRMWARE, not as the event's own
                // type.
                writeResponseBodyToDisk(Keys.Update.FIRMWARE, response.body(), downloadFile);
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A transport failure is reported through upgradeCheckFailed rather than
                // downloadFailed, and the error is logged.
                view.upgradeCheckFailed();
                Timber.w(t);
            }
        });
    }

    private void downloadClientUpdate(ClientUpdate update) {
        File downloadFile = new File(BasePath.getOtaFolder(), "ota.apk");

        if (downloadFile.exists()) {
            downloadFile.delete();
        }

        updateRepository.downloadOta(update.getDownloadUrl(), new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Unlike the camera path, this callback has no canceled-call check.
                if (!response.isSuccessful()) {
                    view.downloadFailed();
                    return;
                }

                writeResponseBodyToDisk(Keys.Update.CLIENT, response.body(), downloadFile);
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                view.upgradeCheckFailed();
                Timber.w(t);
            }
        });
    }

    /**
     * Saves the downloaded body to the given file in the background, reporting progress to the view.
     */
    @SuppressLint("StaticFieldLeak")
    private void writeResponseBodyToDisk(Keys.Update updateType, ResponseBody body, File file) {
        // doInBackground runs on a worker thread, while onProgressUpdate and onPostExecute run on
        // the main thread, where the view is touched.
        new AsyncTask<Void, Integer, File>() {

            @Override
            protected File doInBackground(Void... voids) {
                return saveToDisk(body, file);
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // The percentage comes from the bytes read and the total, with a long multiply
                // before the divide. For example, 2,048,000 of 4,096,000 bytes gives 204,800,000 /
                // 4,096,000 = 50.
                int progress = (int) (values[0] * 100L / values[1]);
                view.showProgressDialog(R.string.downloading_update, progress);
            }

            @Override
            protected void onPostExecute(File file) {
                // A null result means saveToDisk caught an IOException.
                if (file == null) {
                    view.downloadFailed();
                } else {
                    view.otaFileDownloaded(updateType, file);
                }
            }

            private File saveToDisk(ResponseBody body, File file) {
                try {
                    Timber.d("File Size=%s", body.contentLength());

                    try (InputStream inputStream = body.byteStream()) {
                        try (OutputStream outputStream = new FileOutputStream(file)) {
                            // The body is copied in 4096-byte chunks, and the write uses only the
                            // count actually read.
                            byte data[] = new byte[4096];
                            int count;
                            int progress = 0;

                            while ((count = inputStream.read(data)) != -1) {
                                outputStream.write(data, 0, count);
                                progress += count;
                                Timber.d("Progress: " + progress + "/" + body.contentLength() + " >>>> " + (float) progress / body.contentLength());

                                // Sends the bytes so far and the total length, which
                                // onProgressUpdate reads as values[0] and values[1].
                                publishProgress(progress, (int) body.contentLength());
                            }
                            // Buffered bytes are flushed before the file is handed back as a
                            // success.
                            outputStream.flush();
                            Timber.d("File saved successfully!");
                            return file;
                        }
                    }
                } catch (IOException e) {
                    // Any IOException from opening, reading or writing ends here, and
                    // onPostExecute turns the null result into downloadFailed.
                    Timber.d("Failed to save the file!");
                    return null;
                }
            }

        }.execute();
    }

    @Override
    public void takeView(UpgradeContract.View view) {
        // The base class stores the view first, so the subscription below can call it.
        super.takeView(view);

        // The subscription is held in the base class's compositeDisposable, so its lifetime
        // follows whatever that container does.
        compositeDisposable.add(subscribeUpdateEvents());

        // Each time a view is taken, a WIFI_GET_INFO request is sent to the device.
        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.WIFI_GET_INFO));
    }

    private Disposable subscribeUpdateEvents() {
        return createSubscription(UpdateEvent.class, updateEvent -> {
            // Any state not listed here is ignored, and the view gets no callback.
            switch (updateEvent.getState()) {
                case AVAILABLE:
                    view.upgradeAvailable(updateEvent);
                    break;
                case NOT_AVAILABLE:
                    view.upgradeNotAvailable(updateEvent.getUpdateType());
                    break;
                case FAILED_TO_CHECK:
                    view.upgradeCheckFailed();
                    break;

            }
        });
    }

    @Override
    public void commandReceived(MessageEvent event) {
        // Commands other than these two are ignored.
        switch (event.getCommand()) {
            case UPGRADE_INSTALL:
                if (JsonUtils.getBool(event.getBody(), "success")) {
                    view.flashStarted();
                } else {
                    view.flashFailed();
                }
                break;
            case FILES_MATCH_HASH_SUM:
                boolean isSuccess = JsonUtils.getBool(event.getBody(), "success");
                String fileName = JsonUtils.getString(event.getBody(), "file_name");

                // The file name goes both into createRequest and into a nested value object under
                // file_name.
                JSONObject request = RequestMessages.createRequest(Id.Command.UPGRADE_INSTALL, fileName);
                JSONObject jsonObject = new JSONObject();
                JsonUtils.put(jsonObject, "file_name", fileName);

                JsonUtils.put(request, "value", jsonObject);

                // The progress dialog is dismissed whether or not the hash matched.
                view.dismissTitledDialog();

                // The install request goes to the device only when the hash matched; otherwise the
                // view shows a failure dialog.
                if (isSuccess) {
                    deviceConnector.sendMessage(request);
                } else {
                    view.showFailedDialog(R.string.failed_hashsum_match);
                }
                break;
        }
    }
}
