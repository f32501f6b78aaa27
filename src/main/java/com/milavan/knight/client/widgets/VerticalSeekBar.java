/*
 * Turns a seek bar on its side so it runs from bottom to top. Width and height are swapped when
 * measuring and sizing, and the canvas is rotated before drawing, while touch moves map the
 * vertical position straight to a progress value. The listener is kept here rather than handed to
 * the parent, and this class calls it itself: start and stop on touch down and up, and a progress
 * change on every setProgress.
 */
package com.milavan.knight.client.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends NegativeSeekBar {
    private SeekBar.OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrSet) {
        super(context, attrSet);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing height as width lets the parent lay out its track along the view's long vertical
        // side.
        super.onSizeChanged(h,w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The parent measured with swapped specs, so swapping its result back gives the upright
        // size.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        listener = l;
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 and then shifting by the height puts the parent's horizontal track on
        // the vertical axis with its start at the bottom.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!isEnabled()){
            return false;
        }

        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if(listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The top maps to max and the bottom to zero: with max 100, height 400 and y 100,
                // progress is 100 - 25 = 75.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                break;
            case MotionEvent.ACTION_UP:
                if(listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-runs the swapped size handling after each change so the parent's layout follows the
        // new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        if(listener != null) {
            // Reports the clamped value from getProgress and always marks it as from the user,
            // even for calls made in code.
            listener.onProgressChanged(this, getProgress(), true);
        }
    }

}
