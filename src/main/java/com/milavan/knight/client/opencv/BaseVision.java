/*
 * Runs frame analysis on a background thread. A VisionThread builds a VisionHandler on its own
 * looper, and a message whose what is 0 makes the handler call the subclass's onFrameAvailable.
 * Subclasses read frames from frameManager and publish results on rxEventBus.
 */
package com.milavan.knight.client.opencv;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import com.milavan.knight.client.FrameManager;
import com.milavan.knight.client.rx.RxEventBus;

import timber.log.Timber;

public abstract class BaseVision {

    protected FrameManager frameManager;
    protected RxEventBus rxEventBus;

    @Nullable
    private VisionThread thread;

    protected abstract void onFrameAvailable();

    class VisionHandler extends Handler {
        VisionHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive before onLooperPrepared has recorded the thread are logged and
            // dropped.
            if (thread == null) {
                Timber.e("handleMessage: thread is null");
                return;
            }

            switch (msg.what) {
                case 0: onFrameAvailable(); break;
            }
        }
    }

    protected class VisionThread extends HandlerThread {
        private VisionHandler handler;

        protected VisionThread() {
            super("VisionThread");
        }

        @Override
        protected void onLooperPrepared() {
            // Runs on the new thread once its looper exists, so the handler and the thread field
            // are set only after the thread has started.
            handler = new VisionHandler(getLooper());
            thread = this;
        }
    }
}
