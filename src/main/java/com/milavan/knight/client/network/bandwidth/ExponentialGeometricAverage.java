/*
 * Keeps a running geometric mean of positive measurements by blending old and new values in log
 * space; early points use count-based weights until the count passes the cutover.
 */
package com.milavan.knight.client.network.bandwidth;

class ExponentialGeometricAverage {

  private final double decayFactor;
  private final int cutover;

  // This is a bit of a hack, allows us to not assume the first point is representative.
  private int count;
  private double value = -1.0d;

  ExponentialGeometricAverage(double decayFactor) {
    this.decayFactor = decayFactor;
    if (decayFactor == 0) {
      cutover = Integer.MAX_VALUE;
    } else {
      cutover = (int) Math.ceil(1.0 / decayFactor);
    }
  }

  void addMeasurement(double value) {
    double decay = 1.0 - decayFactor;
    if (count > cutover) {
      this.value = Math.exp(decay * Math.log(this.value) + decayFactor * Math.log(value));
    } else if (count > 0) {
      // Before the cutover the old value weighs decay * count / (count + 1): with decayFactor 0.1,
      // count 1 gives 0.45 old and 0.55 new, and later points use a fixed 0.9 and 0.1.
      final double retained = decay * count / (count + 1.0);
      final double newcomer = 1.0 - retained;
      this.value = Math.exp(retained * Math.log(this.value) + newcomer * Math.log(value));
    } else {
      this.value = value;
    }

    count++;
  }

  double getAverage() {
    return value;
  }
}
