/*
 * Supplies DisplayContract.Model instances to the dependency graph by taking a DeviceConnector
 * from its provider on every get() and passing it to DisplayModule.providesDisplayModel. The
 * static helpers build the model from either a provider or an already-resolved connector. A null
 * result from the module method is rejected with an exception rather than handed to the caller.
 */
package com.milavan.knight.client.ui.display;

import com.milavan.knight.client.connector.DeviceConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DisplayModule_ProvidesDisplayModelFactory implements Factory<DisplayContract.Model> {
    private final DisplayModule module;
    private final Provider<DeviceConnector> deviceConnectorProvider;

    public DisplayModule_ProvidesDisplayModelFactory(DisplayModule module, Provider<DeviceConnector> deviceConnectorProvider) {
        this.module = module;
        this.deviceConnectorProvider = deviceConnectorProvider;
    }

    @Override
    public DisplayContract.Model get() {
        return provideInstance(module, deviceConnectorProvider);
    }

    public static DisplayContract.Model provideInstance(DisplayModule module, Provider<DeviceConnector> deviceConnectorProvider) {
        // The connector is resolved at this point, so each get() asks the provider again rather
        // than reusing an earlier value.
        return proxyProvidesDisplayModel(module, deviceConnectorProvider.get());
    }

    public static DisplayContract.Model proxyProvidesDisplayModel(DisplayModule instance, DeviceConnector deviceConnector) {
        return Preconditions.checkNotNull(instance.providesDisplayModel(deviceConnector), "Cannot return null from a non-@Nullable @Provides method");
    }
}
