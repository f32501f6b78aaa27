package com.milavan.knight.client.network.nsd;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.util.LinkedList;
import java.util.Queue;

import timber.log.Timber;

/**
 * Keeps one resolve in flight at a time, with the others waiting in FIFO order. NsdManager reports
 * FAILURE_ALREADY_ACTIVE for overlapping resolves.
 */
public class NsdResolver {

    private final NsdManager nsdManager;
    private final Queue<NsdServiceInfo> waitingQueue = new LinkedList<>();
    private NsdResolutionListener listener;
    private boolean isResolving;

    NsdResolver(NsdManager nsdManager, NsdResolutionListener listener) {
        this.nsdManager = nsdManager;
        this.listener = listener;
    }

    private void resolveNextService() {
        Timber.d("NSD Queue size: %s", waitingQueue.size());
        // Cleared before dequeuing so that the next resolveService issues a request rather than
        // queuing.
        isResolving = false;
        if (!waitingQueue.isEmpty()) resolveService(waitingQueue.remove());
    }

    /**
     * This function is provoked whenever we receive an event where a
     * "_knight._tcp" is discovered.
     *
     * @param serviceInfo Service info containing the relevant Knight info such as IP address and
     * serial number.
     */
    public void resolveService(NsdServiceInfo serviceInfo) {
        if (!isResolving) {
            isResolving = true;
            nsdManager.resolveService(serviceInfo, new NsdResolveListener());
        } else {
            // Duplicates are not filtered, so the same service can wait more than once.
            waitingQueue.add(serviceInfo);
        }
    }

    /**
     * Purge the queue, we do not want these keeping a reference to the instance.
     */
    public void destroy() {
        // A resolve already in flight still reports to the listener after this.
        waitingQueue.clear();
        isResolving = false;
    }

    public interface NsdResolutionListener {
        void onServiceFound(NsdServiceInfo serviceInfo);
    }

    private class NsdResolveListener implements NsdManager.ResolveListener {
        @Override public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
            Timber.e("Resolve failed : %s, error code : %s", serviceInfo, errorCode);
            resolveNextService();
        }

        @Override public void onServiceResolved(NsdServiceInfo serviceInfo) {
            Timber.d("Resolve Succeeded: %s", serviceInfo);
            // The listener runs before the next dequeue, so a service it re-submits waits behind
            // those already queued.
            listener.onServiceFound(serviceInfo);

            resolveNextService();
        }
    }
}
