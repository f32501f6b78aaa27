package com.milavan.knight.client.tasks;

import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.events.TransferEvent;
import com.milavan.knight.client.rx.RxBus;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.inject.Inject;

/**
 * Runs FTP transfers one job at a time. The running request heads jobRequestQueue and later
 * requests wait behind it until a TransferEvent reports COMPLETED or FAILED.
 */
public class FtpService {

    private final RxBus rxEventBus;
    private final DeviceConnector deviceConnector;
    private final Queue<PersistableBundleCompat> jobRequestQueue = new ArrayDeque<>();

    @Inject
    FtpService(RxBus rxEventBus, DeviceConnector deviceConnector) {
        this.rxEventBus = rxEventBus;
        this.deviceConnector = deviceConnector;
        // The bus subscription is made here, so queued requests advance only through this
        // instance's subscription.
        addTransferEventSubscription();
    }

    /**
     * Listens for transfer completion and failure events and starts the next queued job request
     */
    private void addTransferEventSubscription() {
        rxEventBus.register(TransferEvent.class)
                .filter(transferEvent -> !jobRequestQueue.isEmpty())
                .doOnNext(transferEvent -> {
                    // Events arriving while the queue is empty are filtered out above, so poll()
                    // here removes the request that ended, and the next one, if any, starts.
                    switch (transferEvent.getStatus()) {
                        case COMPLETED:
                        case FAILED:
                            jobRequestQueue.poll();
                            if (!jobRequestQueue.isEmpty()) {
                                startJob(jobRequestQueue.peek());
                            }
                            break;
                        default:
                            break;
                    }
                })
                .subscribe();
    }

    public void transferFile(TransferEvent.Type type, String localFilePath, String remoteFilePath, long remoteFileSize) {
        PersistableBundleCompat extras = new PersistableBundleCompat();
        extras.putString("localFilePath", localFilePath);
        extras.putString("remoteFilePath", remoteFilePath);
        extras.putLong("remoteFileSize", remoteFileSize);
        extras.putString("hostIp", deviceConnector.getDevice().getIp());
        // The port is fixed. FtpTransferJob reads it back as "portNo".
        extras.putInt("portNo", 8021);
        extras.putString("transferType", type.name());
        // The request goes to the back of the queue. With nothing running before it, it starts at
        // once.
        jobRequestQueue.add(extras);
        if (jobRequestQueue.size() == 1) {
            startJob(extras);
        }
        // QUEUED is posted in either case, even when the job has already been started.
        rxEventBus.post(new TransferEvent(type, localFilePath, TransferEvent.Status.QUEUED));
    }

    private void startJob(PersistableBundleCompat extras) {
        // The tag must match "ftpDownloadJob" in KnightJobCreator. That case serves uploads as
        // well as downloads.
        JobRequest.Builder builder = new JobRequest.Builder("ftpDownloadJob")
                .addExtras(extras)
                .startNow();
        builder.build().schedule();
    }
}
