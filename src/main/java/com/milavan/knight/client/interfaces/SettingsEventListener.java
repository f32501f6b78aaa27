/*
 * Listener told about a resource and argument pair, and when settings close.
 */
package com.milavan.knight.client.interfaces;

public interface SettingsEventListener {
    void sendMessage(int resource, int argument);

    void settingsClosed();
}
