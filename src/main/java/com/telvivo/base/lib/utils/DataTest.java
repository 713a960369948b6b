/*
 * Fills a RefreshRecyclerView's adapter with generated string rows. refreshData replaces the list
 * and hides the fragment's overlays, while loadMoreData appends to it. Both then end the page and
 * tell the view whether more pages follow.
 */
package com.telvivo.base.lib.utils;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fake pages for the base library's demo list: 10 rows a page, 3 pages in all.
 */
public class DataTest {

    private static final int PAGE_SIZE = 10;
    private static final int PAGE_COUNT = 3;

    public static void refreshData(BaseFragment fragment, RefreshRecyclerView rrv, int page) {
        fragment.inVisibleAll();
        adapter(rrv).setData(fakePage(page));
        endPage(rrv, page);
    }

    public static void loadMoreData(RefreshRecyclerView rrv, int page) {
        adapter(rrv).addItems(fakePage(page));
        endPage(rrv, page);
    }

    @SuppressWarnings("unchecked")
    private static BaseAdapter<Object> adapter(RefreshRecyclerView rrv) {
        // The recycler's adapter must be a BaseAdapter, or this cast fails.
        return (BaseAdapter<Object>) rrv.getRecyclerView().getAdapter();
    }

    private static List<Object> fakePage(int page) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < PAGE_SIZE; i++) {
            // Pages start at 1: page 2 gives "item 10" to "item 19".
            list.add("item " + ((page - 1) * PAGE_SIZE + i));
        }
        return list;
    }

    private static void endPage(RefreshRecyclerView rrv, int page) {
        rrv.endPage();
        // Pages 1 and 2 offer a next page; page 3 and beyond show no more.
        if (page < PAGE_COUNT) {
            rrv.showNextMore(page);
        } else {
            rrv.showNoMore();
        }
    }
}
