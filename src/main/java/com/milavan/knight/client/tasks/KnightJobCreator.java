/*
 * Maps job tags to new job objects for the job library. "ftpDownloadJob", the tag FtpService
 * schedules, yields an FtpTransferJob for both downloads and uploads, "checkUpdateJob" yields a
 * CheckUpdateJob, and any other tag yields null.
 */
package com.milavan.knight.client.tasks;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class KnightJobCreator implements JobCreator {

    @Nullable
    @Override
    public Job create(@NonNull String tag) {
        switch (tag) {
            case "ftpDownloadJob":
                // A new job object is made for each call, so no state is shared between transfers.
                return new FtpTransferJob();
            case "checkUpdateJob":
                return new CheckUpdateJob();
            default:
                return null;
        }
    }
}
