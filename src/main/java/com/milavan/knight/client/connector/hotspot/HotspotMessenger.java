package com.milavan.knight.client.connector.hotspot;

import com.milavan.knight.client.connector.local.LocalMessenger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The hotspot mode's messenger: the same socket messaging as the local mode's, to the camera's
 * hotspot address.
 */
@Singleton
public class HotspotMessenger extends LocalMessenger {

    @Inject
    HotspotMessenger() {
    }
}
