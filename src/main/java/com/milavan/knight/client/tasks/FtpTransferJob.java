/*
 * Performs one FTP download or upload for a request that FtpService scheduled, driving FtpThread
 * through a small state machine held in status. onRunJob reads the request's extras, starts the
 * thread and asks it to connect; the thread then calls back onSuccess, onFailure and onProgress.
 * The first success, seen in QUEUED, starts the transfer and moves to TRANSFERRING. The second
 * success, or any failure, ends the job through finishTransfer, which tears down FTP and posts
 * COMPLETED or FAILED so FtpService can start its next request.
 */
package com.milavan.knight.client.tasks;

import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.milavan.knight.client.app.KnightApplication;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.messaging.RequestMessages;
import com.milavan.knight.client.events.TransferEvent;
import com.milavan.knight.client.interfaces.ActionCallback;
import com.milavan.knight.client.network.FtpThread;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.utils.ProgressCall;

import java.io.File;

import javax.inject.Inject;

import timber.log.Timber;

public class FtpTransferJob extends Job implements ActionCallback, ProgressCall {

    @Inject RxBus rxEventBus;
    @Inject FtpThread ftpThread;
    @Inject DeviceConnector deviceConnector;

    private String localFilePath;
    private String remoteFilePath;
    private long remoteFileSize;

    /**
     * QUEUED means the connection is not yet confirmed. Only onSuccess, startDownload, startUpload
     * and onFailure change this value.
     */
    private TransferEvent.Status status = TransferEvent.Status.QUEUED;
    private TransferEvent.Type transferType;

    @Override
    @NonNull
    protected Result onRunJob(@NonNull Params params) {
        ((KnightApplication) getContext().getApplicationContext()).getAppComponent().inject(this);
        initJob(params);
        // The transfer goes on in FtpThread; its end reaches FtpService as a TransferEvent.
        return Result.SUCCESS;
    }

    private void initJob(@NonNull Params params) {
        localFilePath = params.getExtras().getString("localFilePath", "");
        remoteFilePath = params.getExtras().getString("remoteFilePath", "");
        remoteFileSize = params.getExtras().getLong("remoteFileSize", 0);
        // valueOf throws IllegalArgumentException when the extra is missing, since no enum
        // constant has an empty name. FtpService.transferFile always writes type.name(), so the
        // value round-trips.
        transferType = TransferEvent.Type.valueOf(params.getExtras().getString("transferType", ""));
        String hostIp = params.getExtras().getString("hostIp", "");
        // The keys and types read here must match those FtpService.transferFile puts in the
        // bundle. For example, portNo is written as the int 8021 and read back with getInt.
        int portNo = params.getExtras().getInt("portNo", 0);

        ftpThread.start();

        try {
            Thread.sleep(100);		//wait for the thread to be ready
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The job passes itself as the ActionCallback, so the connect result arrives in onSuccess
        // or onFailure while status is still QUEUED.
        ftpThread.initialize(hostIp, portNo, this);
    }

    @Override
    public void onSuccess(Object... args) {
        // One callback serves both the connect step and the transfer step, and status tells which
        // of them has just finished. A success that arrives in COMPLETED or FAILED is ignored.
        switch (status) {
            case QUEUED:
                Timber.d("ftp server connection established successfully");
                if (transferType == TransferEvent.Type.DOWNLOAD) {
                    startDownload();
                } else {
                    startUpload();
                }
                break;
            case TRANSFERRING:
                status = TransferEvent.Status.COMPLETED;
                finishTransfer();
                break;
            default:
                break;
        }
    }

    private void startDownload() {
        if (status != TransferEvent.Status.QUEUED) {
            Timber.wtf("Cannot start file download if not in queued state");
        } else {
            status = TransferEvent.Status.TRANSFERRING;
            // The job is passed twice, as the completion callback and as the ProgressCall.
            // Progress reports therefore reach onProgress, which accepts them only after status
            // has become TRANSFERRING.
            ftpThread.download(localFilePath, remoteFilePath, remoteFileSize, this, this);
        }
    }

    private void startUpload() {
        if (status != TransferEvent.Status.QUEUED) {
            Timber.wtf("Cannot start file download if not in queued state");
        } else {
            status = TransferEvent.Status.TRANSFERRING;
            ftpThread.upload(new File(localFilePath), remoteFilePath, this, this);
        }
    }

    @Override
    public void onFailure(Object... args) {
        switch (status) {
            case QUEUED:
                Timber.d("ftp server connection failed");
                status = TransferEvent.Status.FAILED;
                break;
            case TRANSFERRING:
                status = TransferEvent.Status.FAILED;
                break;
            case FAILED:
            case COMPLETED:
            default:
                // A failure after the job has already ended is thrown instead of posted, so
                // FtpService never receives a second end event for the same request.
                throw new RuntimeException("This is weird, should be either attempting connection or downloading");
        }
        finishTransfer();
    }

    private void finishTransfer() {
        ftpThread.destroyFtp();
        // Posting COMPLETED or FAILED is what makes FtpService drop this request from its queue
        // and schedule the next one.
        rxEventBus.post(new TransferEvent(transferType, localFilePath, status));
        if (status == TransferEvent.Status.FAILED) {
            // After a failure, whether at connect or during the transfer, the device is also sent
            // an FTP restart command.
            deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.FTP_RESTART));
        }
    }

    @Override
    public void onProgress(long current, long max) {
        if (status == TransferEvent.Status.TRANSFERRING) {
            // Progress is forwarded unchanged as current and max, for example 512 of 2048, tagged
            // with this job's type and local path.
            rxEventBus.post(new TransferEvent(transferType, localFilePath, current, max, status));
        } else {
            Timber.wtf("This is weird yet again!!! Progress callback is only expected when the file is being downloaded");
        }
    }

}
