package com.milavan.knight.client.rx.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's schedulers: computation for background work, the Android main thread for views, and
 * the I/O pool for disk and network.
 */
public class SchedulerProvider implements BaseSchedulerProvider {

    @Override
    public Scheduler runOnBackground() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler androidThread() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler internet() {
        return Schedulers.io();
    }
}
