/*
 * Calls a listener every 500 ms on a dedicated HandlerThread while at least one start is unmatched
 * by a stop. Starts and stops are reference-counted, so the thread and handler are created on the
 * first start and torn down when the count returns to zero; each stop should pair with an earlier
 * start.
 */
package com.milavan.knight.client.network.bandwidth;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

public class TimeSampler {

  private HandlerThread handlerThread;
  private SamplingHandler handler;
  private TimeListener timeListener;
  private AtomicInteger samplingCounter;

  TimeSampler(TimeListener timeListener) {
    this.timeListener = timeListener;
    this.samplingCounter = new AtomicInteger();
  }

  void startSampling() {
    if (handlerThread == null) {
      handlerThread = new HandlerThread("ParseThread");
      handlerThread.start();
      handler = new SamplingHandler(handlerThread.getLooper());
    }

    if (samplingCounter.getAndIncrement() == 0) {
      handler.startSamplingThread();
    }
  }

  void stopSampling() {
    if (samplingCounter.decrementAndGet() == 0) {
      handler.stopSamplingThread();
      // These closing ticks run on the caller's thread rather than the sampling thread, so the
      // listener must accept calls from both.
      timeListener.onTimeIncrement();
      handlerThread.quit();
      handlerThread = null;
    }
  }

  public interface TimeListener {

    void onTimeIncrement();
  }

  private class SamplingHandler extends Handler {

    SamplingHandler(Looper looper) {
      super(looper);
    }

    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          timeListener.onTimeIncrement();
          // Reposting the same message keeps the ticks going until stopSamplingThread removes it.
          sendEmptyMessageDelayed(1, 500);
          break;

        default:
          throw new IllegalArgumentException("Unknown what=" + msg.what);
      }
    }

    public void startSamplingThread() {
      sendEmptyMessage(1);
    }

    public void stopSamplingThread() {
      timeListener.onTimeIncrement();
      removeMessages(1);
    }
  }
}
