package com.milavan.knight.client.ui.waypoints;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.tasks.FtpService;

import dagger.MembersInjector;

/**
 * Writes each injected dependency straight into its field, so those fields on the activity cannot
 * be private.
 */
public final class ViewWaypointsActivity_MembersInjector implements MembersInjector<ViewWaypointsActivity>
{
    public static void injectDeviceConnector(ViewWaypointsActivity instance, DeviceConnector deviceConnector)
    {
        instance.deviceConnector = deviceConnector;
    }


    public static void injectRxBus(ViewWaypointsActivity instance, RxBus rxBus)
    {
        instance.rxBus = rxBus;
    }


    public static void injectFtpService(ViewWaypointsActivity instance, FtpService ftpService)
    {
        instance.ftpService = ftpService;
    }
}
