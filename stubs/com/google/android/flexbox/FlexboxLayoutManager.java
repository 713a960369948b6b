package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Flexbox's FlexboxLayoutManager (support-library flavour): lays the items in rows,
 * left to right, starting a new row when the next item does not fit (FlexWrap.WRAP). Items with
 * a flex grow share the room left at the end of their row; with AlignItems.STRETCH, items whose
 * height is not fixed take their row's height. Every item is laid out (the lists it serves are
 * short), and the rows scroll vertically.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int flexWrap = FlexWrap.WRAP;
    /**
     * Items sit at the top of their row by default here, while the library's manager defaults to
     * AlignItems.STRETCH.
     */
    private int alignItems = AlignItems.FLEX_START;
    private int scrollOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    /**
     * Rows (FlexDirection.ROW) are the only direction this stand-in lays out.
     */
    public void setFlexDirection(int flexDirection) {
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop() - scrollOffset;
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int viewWidth = outerWidth(view);
            if (flexWrap == FlexWrap.WRAP && !row.isEmpty() && rowWidth + viewWidth > width) {
                top += layoutRow(row, width - rowWidth, top);
                row.clear();
                rowWidth = 0;
            }
            row.add(view);
            rowWidth += viewWidth;
        }
        top += layoutRow(row, width - rowWidth, top);
        contentHeight = top + scrollOffset - getPaddingTop();
        if (scrollOffset > maxScroll()) {
            offsetChildrenVertical(scrollOffset - maxScroll());
            scrollOffset = maxScroll();
        }
    }

    /**
     * Grows the row's items into its free room, stretches them if asked, and places them with
     * their top at top; returns the row's height.
     */
    private int layoutRow(List<View> row, int free, int top) {
        float totalGrow = 0;
        int height = 0;
        for (View view : row) {
            totalGrow += ((LayoutParams) view.getLayoutParams()).flexGrow;
            height = Math.max(height, outerHeight(view));
        }
        int left = getPaddingLeft();
        for (View view : row) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            // A row that is too wide (free below 0, as with NOWRAP) keeps its items' widths here,
            // while the library shrinks them by their flex shrink, which defaults to 1.
            int extraWidth = totalGrow > 0 && free > 0 ? (int) (free * lp.flexGrow / totalGrow) : 0;
            int extraHeight = alignItems == AlignItems.STRETCH && lp.height < 0 ? height - outerHeight(view) : 0;
            if (extraWidth > 0 || extraHeight > 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth() + extraWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight() + extraHeight, View.MeasureSpec.EXACTLY));
            }
            int right = left + outerWidth(view);
            layoutDecoratedWithMargins(view, left, top, right, top + outerHeight(view));
            left = right;
        }
        return height;
    }

    private int outerWidth(View view) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View view) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = Math.max(0, Math.min(maxScroll(), scrollOffset + dy)) - scrollOffset;
        scrollOffset += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {

        private float flexGrow;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * How much of the free room at the end of its row the item takes, relative to the other
         * items in the row; 0 (the default) keeps its own width.
         */
        public void setFlexGrow(float flexGrow) {
            this.flexGrow = flexGrow;
        }
    }
}
