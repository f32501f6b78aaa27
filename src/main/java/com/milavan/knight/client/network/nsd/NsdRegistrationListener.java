/*
 * Receives NsdManager registration callbacks and records the outcome on the NsdHelper in helper,
 * keeping its serviceName and isRegistered in step with the registered service.
 */
package com.milavan.knight.client.network.nsd;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import timber.log.Timber;

class NsdRegistrationListener implements NsdManager.RegistrationListener {

  /**
   * Must be assigned before any callback arrives, since every success callback writes through it.
   */
  NsdHelper helper;

  @Override public void onServiceRegistered(NsdServiceInfo regInfo) {
    // NsdManager can rename a service on a name conflict, so the helper adopts the name actually
    // registered.
    helper.serviceName = regInfo.getServiceName();
    Timber.d("Service registered: %s", regInfo);
    helper.isRegistered = true;
  }

  @Override public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
    Timber.d("Service registration failed: %s", errorCode);
  }

  @Override public void onServiceUnregistered(NsdServiceInfo serviceInfo) {
    Timber.d("Service unregistered: %s", serviceInfo.getServiceName());
    helper.isRegistered = false;
  }

  @Override public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
    Timber.d("Service unregistration failed: %s", errorCode);
  }
}
