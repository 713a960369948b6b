/*
 * Adds pinch zoom to an image view by scaling the whole view with setScaleX and setScaleY. The
 * scale detector sees touches only after enable() has been called. While a pinch is in progress
 * the events are consumed, so they do not turn into clicks.
 */
package com.telvivo.base.lib.widget.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image view that, once enabled, zooms with a pinch (1x to 4x); taps still reach its click listener.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private boolean mEnabled;
    private final ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale is the current scale times the detector's step factor, clamped to
                // 1 to 4: at 3.5, a factor of 1.2 gives 4.2, which is kept at 4.
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                // Returning true tells the detector the factor was used, so the next factor is
                // measured from this point.
                return true;
            }
        });
    }

    public void enable() {
        mEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEnabled) {
            mScaleDetector.onTouchEvent(event);
            // Events outside a pinch still go to the ImageView's own handling, which is what fires
            // clicks.
            if (mScaleDetector.isInProgress()) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
