/*
 * Assigns the activity's three injected fields, calling get() once on each provider per
 * injectMembers call, in the order device connector, bus, FTP service. The static inject methods
 * each write one field directly and can be used on their own; this works only because the fields
 * are not private and this class shares the activity's package.
 */
package com.milavan.knight.client.ui.waypoints;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.tasks.FtpService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewWaypointsActivity_MembersInjector implements MembersInjector<ViewWaypointsActivity>
{
    private final Provider<DeviceConnector> deviceConnectorProvider;

    private final Provider<RxBus> rxBusProvider;

    private final Provider<FtpService> ftpServiceProvider;


    public ViewWaypointsActivity_MembersInjector(Provider<DeviceConnector> deviceConnectorProvider,
        Provider<RxBus> rxBusProvider, Provider<FtpService> ftpServiceProvider)
    {
        this.deviceConnectorProvider = deviceConnectorProvider;
        this.rxBusProvider = rxBusProvider;
        this.ftpServiceProvider = ftpServiceProvider;
    }


    @Override
    public void injectMembers(ViewWaypointsActivity instance)
    {
        injectDeviceConnector(instance, deviceConnectorProvider.get());
        injectRxBus(instance, rxBusProvider.get());
        injectFtpService(instance, ftpServiceProvider.get());
    }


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
