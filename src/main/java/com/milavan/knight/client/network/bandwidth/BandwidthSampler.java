package com.milavan.knight.client.network.bandwidth;

import android.net.TrafficStats;
import android.os.SystemClock;

public class BandwidthSampler implements TimeSampler.TimeListener {

  private BandwidthSamplerListener listener;
  private TimeSampler timeSampler;
  /**
   * -1 means no reading yet, so the first tick only records a baseline and reports nothing.
   */
  private long previousBytes = -1;
  private long lastTimeReading;

  public BandwidthSampler(BandwidthSamplerListener listener) {
    this.listener = listener;
    timeSampler = new TimeSampler(this);
  }

  public void start() {
    timeSampler.startSampling();
  }

  public void stop() {
    timeSampler.stopSampling();
  }

  /**
   * Runs on the sampling thread and, from stop, on the caller's thread, so it is synchronized.
   */
  @Override public synchronized void onTimeIncrement() {
    long newBytes = TrafficStats.getTotalRxBytes();
    long diff = newBytes - previousBytes;
    // Skipped on the first tick, because a diff taken against the -1 baseline has no meaning.
    if (previousBytes >= 0) {
      // elapsedRealtime is monotonic, so clock changes cannot skew the interval.
      long elapsedTime = SystemClock.elapsedRealtime();
      long elapsedTimeDiff = elapsedTime - lastTimeReading;
      listener.onBandwidthSample(diff, elapsedTimeDiff);
      lastTimeReading = elapsedTime;
    } else {
      // The first tick's time is the baseline of the first interval.
      lastTimeReading = SystemClock.elapsedRealtime();
    }
    previousBytes = newBytes;
  }

  public interface BandwidthSamplerListener {

    /**
     * Called on every sampling tick.
     *
     * @param totalBytes the total number of bytes received since the last call
     * @param elapsedTime the total time since the last call ran in milliseconds
     */
    void onBandwidthSample(long totalBytes, long elapsedTime);
  }
}
