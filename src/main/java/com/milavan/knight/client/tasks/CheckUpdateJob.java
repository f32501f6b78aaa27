/*
 * Checks for a camera firmware update when the job runs, and reports the outcome on the RxBus as
 * an UpdateEvent with the FIRMWARE key. onRunJob injects the bus and the repository through the
 * application's component, then subscribes to the repository's request. The job returns success as
 * soon as the subscription is made, and the result arrives later in the subscriber's callbacks.
 * The state posted is AVAILABLE with the update, NOT_AVAILABLE, or FAILED_TO_CHECK.
 */
package com.milavan.knight.client.tasks;

import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.milavan.knight.client.app.KnightApplication;
import com.milavan.knight.client.core.Keys;
import com.milavan.knight.client.core.messaging.Status;
import com.milavan.knight.client.events.UpdateEvent;
import com.milavan.knight.client.network.retrofit.models.update.CameraUpdate;
import com.milavan.knight.client.network.retrofit.models.update.UpdateRepository;
import com.milavan.knight.client.rx.RxBus;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.HttpException;

import timber.log.Timber;

public class CheckUpdateJob extends Job {

    @Inject RxBus rxBus;
    @Inject UpdateRepository updateRepository;

    @Override
    @NonNull
    protected Result onRunJob(@NonNull Params params) {
        ((KnightApplication) getContext().getApplicationContext()).getAppComponent().inject(this);
        requestCameraUpdates();
        return Result.SUCCESS;
    }


    private void requestCameraUpdates() {
        updateRepository.requestCameraUpdates().subscribe(updateResponse -> {
            // A response counts as good when its status string contains "200". Only then is the
            // update body read, and a null update means none is available.
            if (updateResponse.getStatus().contains("200")) {
                CameraUpdate cameraUpdate = updateResponse.getUpdate();
                if (cameraUpdate == null) {
                    rxBus.post(new UpdateEvent(Keys.Update.FIRMWARE, UpdateEvent.State.NOT_AVAILABLE));
                } else {
                    rxBus.post(new UpdateEvent(Keys.Update.FIRMWARE, cameraUpdate, UpdateEvent.State.AVAILABLE));
                }
            } else {
                rxBus.post(new UpdateEvent(Keys.Update.FIRMWARE, UpdateEvent.State.NOT_AVAILABLE));
            }
        }, error -> {
            // Every error is logged, but only HTTP and network errors (no connection, unknown host,
            // timeout) post an event. Any other error leaves listeners without a result.
            Timber.w(error);
            if (error instanceof HttpException) {
                // A code that Status.lookup maps to NOT_FOUND posts NOT_AVAILABLE, as if no update
                // existed. Every other HTTP code posts FAILED_TO_CHECK.
                Status status = Status.lookup(((HttpException) error).code());
                switch (status) {
                    case NOT_FOUND:
                        rxBus.post(new UpdateEvent(Keys.Update.FIRMWARE, UpdateEvent.State.NOT_AVAILABLE));
                        break;
                    default:
                        rxBus.post(new UpdateEvent(Keys.Update.FIRMWARE, UpdateEvent.State.FAILED_TO_CHECK));
                }
            } else if (error instanceof IOException) {
                rxBus.post(new UpdateEvent(Keys.Update.FIRMWARE, UpdateEvent.State.FAILED_TO_CHECK));
            }
        });
    }

}
