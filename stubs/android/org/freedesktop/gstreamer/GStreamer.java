// Stand-in for GStreamer for Android (org.freedesktop.gstreamer), which no registry serves: there is no native
// GStreamer here to load or set up, so init has nothing to do; VideoPipeline beside it receives the video instead.
package org.freedesktop.gstreamer;

import android.content.Context;

public final class GStreamer {

    private GStreamer() {
    }

    /**
     * The real call loads and initialises the native GStreamer for the application. The stand-in
     * pipeline is plain Java, so there is nothing to initialise.
     */
    public static void init(Context context) throws Exception {
    }
}
