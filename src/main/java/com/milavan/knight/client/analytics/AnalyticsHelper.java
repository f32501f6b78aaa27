package com.milavan.knight.client.analytics;

import android.content.Context;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Held by KnightApplication for the whole app lifetime. It keeps the connector, the application
 * context and the schedulers it was built with.
 */
@Singleton
public class AnalyticsHelper {
    private final DeviceConnector deviceConnector;
    private final Context context;
    private final BaseSchedulerProvider schedulerProvider;

    @Inject
    public AnalyticsHelper(DeviceConnector deviceConnector, Context context, BaseSchedulerProvider schedulerProvider) {
        this.deviceConnector = deviceConnector;
        this.context = context;
        this.schedulerProvider = schedulerProvider;
    }
}
