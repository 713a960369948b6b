/*
 * Turns pages with a self-reposting Runnable on a main-thread Handler: each run turns one page and
 * posts itself again after interval. startAutoScroll and stopAutoScroll set the autoScroll flag
 * and add or remove that post. Detach removes the post, and attach reposts it from the flag, so a
 * pager taken off screen stops turning and resumes when it comes back. dispatchTouchEvent sees
 * every touch before the pages do: it pauses on a finger down and restarts on up or cancel, and in
 * cycle mode it also wraps a swipe past either end.
 */
package com.telvivo.qunyanzhujia.widget.autoscrollbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A ViewPager that turns to the next page every interval (after the last page it starts again).
 * A finger on the pager holds the turning until it lifts; the listener hears both.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * A swipe past the first or last page does nothing.
     */
    private static final int SLIDE_BORDER_MODE_NONE = 0;
    /**
     * A swipe past the first or last page goes round to the other end.
     */
    private static final int SLIDE_BORDER_MODE_CYCLE = 1;

    public interface OnScrollViewTouch {
        /**
         * false while a finger holds the pager, true when it lets go and turning goes on.
         */
        void onAutoScrollState(boolean isScroll);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps with a modulo: with 5 pages, page 4 goes to (4 + 1) % 5 = 0, animated.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // Posted again even when there is nothing to turn, so turning starts by itself once
            // the adapter has two pages.
            handler.postDelayed(this, interval);
        }
    };

    /**
     * Read at each post, so a new interval counts from the next turn on.
     */
    private long interval = 3000;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean autoScroll;
    /**
     * Set only when a touch stopped a running auto scroll, so lifting a finger never starts a
     * pager that was stopped.
     */
    private boolean stoppedByTouch;
    private float downX;
    private OnScrollViewTouch onScrollViewTouch;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Time between two turns, in milliseconds.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Takes the raw values 0 (none) or 1 (cycle); any other value behaves as none.
     */
    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setOnScrollViewTouch(OnScrollViewTouch onScrollViewTouch) {
        this.onScrollViewTouch = onScrollViewTouch;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Clears a pending turn first, so repeated starts never stack posts.
        handler.removeCallbacks(turnPage);
        handler.postDelayed(turnPage, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            handler.removeCallbacks(turnPage);
            handler.postDelayed(turnPage, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            if (autoScroll) {
                stoppedByTouch = true;
                stopAutoScroll();
                if (onScrollViewTouch != null) {
                    onScrollViewTouch.onAutoScrollState(false);
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
                goRound(ev.getX() - downX);
            }
            if (stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll();
                if (onScrollViewTouch != null) {
                    onScrollViewTouch.onAutoScrollState(true);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * In cycle mode, a swipe outward at either end jumps to the other end.
     */
    private void goRound(float dx) {
        PagerAdapter adapter = getAdapter();
        // The touch slop keeps taps and tiny moves from wrapping. With 4 pages, a move right of
        // 120 px on page 0 jumps to page 3 without animation, and a move left on page 3 jumps to
        // page 0.
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (adapter == null || adapter.getCount() < 2 || Math.abs(dx) < slop) {
            return;
        }
        int last = adapter.getCount() - 1;
        if (getCurrentItem() == 0 && dx > 0) {
            setCurrentItem(last, false);
        } else if (getCurrentItem() == last && dx < 0) {
            setCurrentItem(0, false);
        }
    }
}
