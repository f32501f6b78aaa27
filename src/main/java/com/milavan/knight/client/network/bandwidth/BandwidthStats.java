/*
 * Turns byte-count samples from a BandwidthSampler into rates and passes each one, with a smoothed
 * estimate, to a listener; start and stop only drive the sampler.
 */
package com.milavan.knight.client.network.bandwidth;

public class BandwidthStats implements BandwidthSampler.BandwidthSamplerListener {

  public interface BandwidthListener {

    void onBandwidthChanged(double bandwidthBps, double bandwidthEstimatorBps);
  }

  private BandwidthListener listener;
  private BandwidthSampler bandwidthSampler;

  private ExponentialGeometricAverage exponentialGeometricAverage;

  public BandwidthStats(BandwidthListener listener) {
    this(listener, 0.1f);
  }

  public BandwidthStats(BandwidthListener listener, float decayFactor) {
    this.listener = listener;
    bandwidthSampler = new BandwidthSampler(this);
    exponentialGeometricAverage = new ExponentialGeometricAverage(decayFactor);
  }

  public void start() {
    bandwidthSampler.start();
  }

  public void stop() {
    bandwidthSampler.stop();
  }

  @Override public void onBandwidthSample(long totalBytes, long elapsedTime) {
    if (elapsedTime == 0) {
      return;
    }

    // The rate is bytes per elapsed millisecond times eight, so 1000 bytes over 500 ms gives (1000
    // / 500) * 8 = 16; rates under 10 are dropped, which also keeps zero out of the log-based
    // average.
    double bps = (totalBytes * 1.0 / elapsedTime) * 8.0;
    if (bps >= 10) {
      exponentialGeometricAverage.addMeasurement(bps);
      listener.onBandwidthChanged(bps, exponentialGeometricAverage.getAverage());
    }
  }
}
