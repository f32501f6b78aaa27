/*
 * Turns a 2D offset into an angle in degrees and a length. Both are computed once in the
 * constructor and stored.
 */
package com.milavan.knight.client.utils;

import lombok.Getter;

public class DirectionUtil {

    @Getter private float dx;
    @Getter private float dy;
    private double angle;
    @Getter private float magnitude;

    public DirectionUtil(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
        this.angle = getAngle(dx, dy);
        this.magnitude = getDistance(dx, dy);
    }

    public double getAngle() {
        return angle;
    }

    public double getAngle(float dx, float dy) {
        // atan2 returns a value in (-π, π]. Adding π and then 180° shifts it by a full 360°, and %
        // 360 folds it into [0, 360). For example, dx=0, dy=1 gives 90, and dx=0, dy=-1 gives 270.
        return (((Math.atan2(dy, dx) + Math.PI) * 180f / Math.PI) + 180f) % 360f;
    }

    private float getDistance(float dx, float dy) {
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public String toString() {
        return "DirectionUtil(dx=" + this.getDx() + ", dy=" + this.getDy() + ", angle=" + this.getAngle() + ", magnitude=" + this.getMagnitude() + ")";
    }
}
