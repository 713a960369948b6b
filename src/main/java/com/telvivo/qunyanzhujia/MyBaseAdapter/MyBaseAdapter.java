/*
 * Base list adapter that adds section lookup for fast scrolling. getPositionForSection finds the
 * first item whose name starts with a given letter, while getSections and getSectionForPosition
 * return fixed values.
 */
package com.telvivo.qunyanzhujia.MyBaseAdapter;

import android.content.Context;
import android.widget.SectionIndexer;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.qunyanzhujia.entity.CityListBean;
import com.telvivo.qunyanzhujia.util.LetterUtil;

import java.util.ArrayList;

public abstract class MyBaseAdapter<T> extends BaseAdapter implements SectionIndexer {

    public MyBaseAdapter(Context context, ArrayList data) {
        super(context, data);
    }

    public MyBaseAdapter(Context context) {
        super(context);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    //根据分组得到第一次出现的位置（快速滚动时会调用）
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            // Every item in the data list must be a CityListBean, or this cast fails.
            String firstLetter = LetterUtil.getFirstLetter(((CityListBean) getData().get(i)).getName());
            char firstChar = firstLetter.charAt(0);
            // The section is compared as a character code, so section 65 matches an item whose
            // first letter is 'A'.
            if (firstChar == section) {
                return i;
            }
        }
        // Reached when no item matches, which includes an empty list.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }
}
