/*
 * Lays a row's second child just past the right edge of the first. It reveals that child by
 * scrolling the row left, clamped between 0 and the menu width. The nested listener, added to a
 * RecyclerView, finds the SwipeItemLayout under a touch and takes over the gesture once it is
 * mostly horizontal. It then follows the finger and, on release, snaps the row fully open or shut.
 * It remembers the one open row so that a touch elsewhere closes it first.
 */
package com.telvivo.base.lib.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A list row whose first child is the content and whose second child (the menu, e.g. a delete
 * button) lies to the right of it; a left swipe, handled by {@link OnSwipeItemTouchListener},
 * slides the menu in.
 */
public class SwipeItemLayout extends FrameLayout {

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout first lays both children out at the left. The menu is then moved so its left
        // edge sits at the row width, out of view until the row scrolls.
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            int width = right - left;
            // The menu keeps its measured size at the top; a 300-wide row with a 120-wide menu
            // places the menu from x 300 to 420.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    private int getMenuWidth() {
        // The laid-out width of the second child, or 0 with fewer than two children, which pins
        // the scroll at 0.
        return getChildCount() > 1 ? getChildAt(1).getWidth() : 0;
    }

    private void scrollMenu(int x) {
        // Clamps x to the range 0 to the menu width: with a 120-wide menu, 150 becomes 120 and -20
        // becomes 0.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
    }

    /**
     * Turns horizontal drags on rows into swipes of their SwipeItemLayout; the row is left open
     * when dragged past half its menu. A new touch closes the row opened before.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        /**
         * Distance in pixels a move must exceed before it counts as a drag.
         */
        private final int mTouchSlop;
        /**
         * The row under the current gesture's down event, or null when the touch is not on a
         * SwipeItemLayout.
         */
        private SwipeItemLayout mTouched;
        /**
         * The row left open by the last gesture, or null when none is open.
         */
        private SwipeItemLayout mOpened;
        private float mDownX;
        private float mDownY;
        /**
         * The touched row's scroll at the down event, so dragging an open row continues from its
         * open position.
         */
        private int mStartScroll;
        private boolean mDragging;

        public OnSwipeItemTouchListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = e.getX();
                    mDownY = e.getY();
                    mDragging = false;
                    // findChildViewUnder returns the list's child row; the SwipeItemLayout may be
                    // that view itself or any view beneath it.
                    mTouched = findSwipeItem(rv.findChildViewUnder(e.getX(), e.getY()));
                    // A touch on another row, or on no row, shuts the open row at once. Touching
                    // the open row itself keeps it open so it can be dragged shut.
                    if (mOpened != null && mOpened != mTouched) {
                        mOpened.scrollMenu(0);
                        mOpened = null;
                    }
                    mStartScroll = mTouched != null ? mTouched.getScrollX() : 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - mDownX;
                    // A drag starts only when the horizontal move exceeds both the touch slop and
                    // the vertical move, so vertical scrolls still reach the RecyclerView.
                    if (mTouched != null && Math.abs(dx) > mTouchSlop
                            && Math.abs(dx) > Math.abs(e.getY() - mDownY)) {
                        mDragging = true;
                        // Asks the RecyclerView's parent not to intercept the rest of this
                        // gesture.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                default:
                    break;
            }
            // Returning true takes the gesture away from the RecyclerView; from then on the events
            // arrive in onTouchEvent.
            return mDragging;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (mTouched == null) {
                return;
            }
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                // Dragging left increases the scroll: start 0, down at x 400 and finger at 340
                // gives 60, before clamping.
                mTouched.scrollMenu(mStartScroll + (int) (mDownX - e.getX()));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // The row opens only past half the menu width: with a 120-wide menu, a scroll of
                // 61 opens and 60 closes.
                boolean open = mTouched.getScrollX() > mTouched.getMenuWidth() / 2;
                mTouched.scrollMenu(open ? mTouched.getMenuWidth() : 0);
                // Only a row left open is remembered, so the next down event can close it.
                mOpened = open ? mTouched : null;
                mDragging = false;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Depth-first search that checks the view itself first, then its children in order, and
         * returns the first SwipeItemLayout found. A null view gives null, since instanceof is
         * false for null.
         */
        private static SwipeItemLayout findSwipeItem(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
