/*
 * Runs on the main looper so it can move the ViewPager directly; the banner drives it with
 * messages, and it reschedules itself. Message 4 only records the shown page. Any other message
 * clears the pending turn, and only 1 moves on and queues the next. The banner is held weakly, and
 * once it is gone every message is ignored, which also ends the cycle.
 */
package com.telvivo.qunyanzhujia.widget.bannerviewpager.handle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Turns the banner's pages. Messages: 1 moves to the next page and asks again in 3 s, 2 pauses
 * (while the user drags; a later 1 resumes), 4 records the page now shown (arg1). The banner
 * drops the pending turn while it is detached from the window.
 */
public class MyImageHandler extends Handler {

    private static final int MSG_UPDATE_IMAGE = 1;
    private static final int MSG_PAGE_CHANGED = 4;
    private static final long DELAY = 3000L;

    private final WeakReference<? extends View> banner;
    private final ViewPager viewPager;
    /**
     * Page index the next turn starts from, kept in step with user swipes through message 4.
     */
    private int currentItem;

    public MyImageHandler(WeakReference<? extends View> banner, ViewPager viewPager) {
        super(Looper.getMainLooper());
        this.banner = banner;
        this.viewPager = viewPager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (banner.get() == null) {
            return;
        }
        if (msg.what == MSG_PAGE_CHANGED) {
            currentItem = msg.arg1;
            return;
        }
        // At most one turn is pending; a pause (2) just drops it.
        removeMessages(MSG_UPDATE_IMAGE);
        if (msg.what == MSG_UPDATE_IMAGE) {
            if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                // Wraps to the first page, e.g. with 5 pages item 4 gives 0.
                currentItem = (currentItem + 1) % viewPager.getAdapter().getCount();
                viewPager.setCurrentItem(currentItem);
            }
            // Queued even when there is no adapter or no page, so the turns begin once pages
            // exist.
            sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, DELAY);
        }
    }
}
