/*
 * Interface returning four RxJava schedulers that callers pick for their work.
 */
package com.milavan.knight.client.rx.scheduler;

import io.reactivex.Scheduler;

public interface BaseSchedulerProvider {

    Scheduler runOnBackground();

    Scheduler androidThread();

    Scheduler io();

    Scheduler internet();
}
