/*
 * Supplies app-wide dependencies: a scheduler provider, an event bus, an FTP thread and the
 * Context.
 */
package com.milavan.knight.client.dagger;

import android.app.Application;
import android.content.Context;

import com.milavan.knight.client.network.FtpThread;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.RxEventBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.rx.scheduler.SchedulerProvider;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
class AppModule {
    @Provides
    BaseSchedulerProvider provideSchedulerProvider() {
        return new SchedulerProvider();
    }

    @Singleton
    @Provides
    RxBus provideRxEventBus() {
        return new RxEventBus();
    }

    @Provides
    FtpThread provideFtpThread() {
        return new FtpThread("ftp_thread");
    }

    /**
     * Exposes the bound Application as its Context.
     */
    @Provides
    Context bindContext(Application app) {
        return app;
    }
}
