/*
 * A SurfaceView that turns raw touches into taps, double taps, scrolls and pinches and passes them
 * to a single listener. onTouchEvent feeds each event to a scale detector and a gesture detector.
 * Those detectors call back into this class, which forwards single-tap confirmation, double tap,
 * scroll and scale to OnTouchSurfaceViewListener and ignores the other callbacks. The listener is
 * called without a null check, so it must be set before the view receives such gestures.
 */
package com.milavan.knight.client.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;

import com.milavan.knight.client.utils.DirectionUtil;

public class TouchSurfaceView extends SurfaceView implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {
    private static final String TAG = TouchSurfaceView.class.getSimpleName();

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;

    private OnTouchSurfaceViewListener listener;

    public void setTouchSurfaceViewListener(OnTouchSurfaceViewListener listener){
        this.listener = listener;
    }

    public TouchSurfaceView(Context context) {
        super(context);
        initView(context);
    }

    public TouchSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TouchSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        // Because this class also implements OnDoubleTapListener, GestureDetector uses it for tap
        // confirmation and double taps as well.
        gestureDetector = new GestureDetector(this);
        scaleGestureDetector = new ScaleGestureDetector(context, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The compound |= evaluates its right side every time, so both detectors see every event
        // even when the scale detector has already consumed it.
        boolean eventConsumed = scaleGestureDetector.onTouchEvent(motionEvent);
        eventConsumed |= gestureDetector.onTouchEvent(motionEvent);
        return eventConsumed;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // This fires only once the detector knows no second tap follows, so a double tap does not
        // also report a single click.
        listener.onSingleClick();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        listener.onDoubleTap();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    /**
     * Reports each scroll step twice. The first call carries the total offset from the down event,
     * with true. The second carries the step since the previous onScroll, with false, and its sign
     * is opposite because the detector gives old minus new position. With the down at x 100 and a
     * finger moving right from 150 to 160, deltaX is 60 and distanceX is -10.
     */
    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        if(event1 != null && event2 != null){
            float deltaX = event2.getX() - event1.getX();
            float deltaY = event2.getY() - event1.getY();
            DirectionUtil deltaDirection = new DirectionUtil(deltaX, deltaY);
            listener.onScroll(deltaDirection, true);

            DirectionUtil distDirection = new DirectionUtil(distanceX, distanceY);
            listener.onScroll(distDirection, false);

            return true;
        }else{
            return false;
        }

    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // The factor is the span ratio since the last scale event, such as 1.05 for a slight
        // spread, not the total zoom since the gesture began.
        listener.onPinchZoom(scaleGestureDetector.getScaleFactor());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Returning true lets the scale gesture continue on to onScale.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

    }

    /**
     * Callbacks for the surface's gestures. In onScroll, the flag is true for the total offset
     * since touch down and false for the step since the last scroll event.
     */
    public interface OnTouchSurfaceViewListener{
        public void onSingleClick();
        public void onDoubleTap();
        public void onPinchZoom(float factor);
        public void onScroll(DirectionUtil deltaDirection, boolean isScroll);
    }
}
