package com.milavan.knight.client.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar whose range runs from a settable min, which may be negative, to max on every API
 * level. Underneath, the framework bar runs from 0 to max - min; progress and max are read and
 * written in the shifted range. For example, min -10 and max 10 give a bar of 20 steps, and
 * progress 0 sits in the middle.
 */
public class NegativeSeekBar extends SeekBar {
    private int min;

    public NegativeSeekBar(Context context) {
        super(context);
    }

    public NegativeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NegativeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps max where it is and moves the start of the range.
     */
    @Override
    public synchronized void setMin(int min) {
        int max = getMax();
        this.min = min;
        super.setMax(max - min);
    }

    @Override
    public synchronized int getMin() {
        return min;
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max - min);
    }

    @Override
    public synchronized int getMax() {
        return super.getMax() + min;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress - min);
    }

    @Override
    public synchronized int getProgress() {
        return super.getProgress() + min;
    }
}
