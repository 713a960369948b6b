/*
 * Hosts two collection lists in a ViewPager and keeps it in step with a two-button RadioGroup.
 * Checking a button moves the pager to that button's child index and recolours both buttons.
 * Swiping the pager checks the radio child at the new position. Both directions depend on the
 * buttons' order in the group matching the page order of the adapter.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.fragment.AsDemoEmptyFragment;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;

/**
 * 我的收藏
 */
public class MyCollectFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Page count the adapter reports; it matches the two radio buttons.
     */
    private static final int PAGE_COUNT = 2;

    private RadioGroup my_collection_radio_group;
    private RadioButton my_collection_radio_button_one;
    private RadioButton my_collection_radio_button_two;
    private ViewPager my_collection_viewpager;

    public static MyCollectFragment newInstance() {
        return new MyCollectFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_my_collection, container, false);
        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    @Override
    protected void setListener() {
        my_collection_radio_group.setOnCheckedChangeListener(this);
        my_collection_viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the page index straight to the group's child at that index, so child order
                // must follow page order.
                my_collection_radio_group.check(my_collection_radio_group.getChildAt(position).getId());
            }
        });
    }

    @Override
    protected void initView(View view) {
        my_collection_radio_group = (RadioGroup) Views.find(view, R.id.my_collection_radio_group);
        my_collection_radio_button_one = (RadioButton) Views.find(view, R.id.my_collection_radio_button_one);
        my_collection_radio_button_two = (RadioButton) Views.find(view, R.id.my_collection_radio_button_two);
        my_collection_viewpager = (ViewPager) Views.find(view, R.id.my_collection_viewpager);
        // A limit of 3 exceeds the two pages, so neither page fragment is destroyed when the other
        // is shown.
        my_collection_viewpager.setOffscreenPageLimit(3);
        my_collection_viewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        // Starts on the first button and therefore the first page.
        my_collection_radio_group.check(R.id.my_collection_radio_button_one);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 当切换radio的时候，改变ViewPager的当前页
        int index = group.indexOfChild(group.findViewById(checkedId));
        my_collection_viewpager.setCurrentItem(index, false);

        // The checked button's text turns white and the other's turns colorRed3.
        if (checkedId == R.id.my_collection_radio_button_one) {
            my_collection_radio_button_one.setTextColor(this.getActivity().getResources().getColor(R.color.white));
            my_collection_radio_button_two.setTextColor(this.getActivity().getResources().getColor(R.color.colorRed3));
        } else if (checkedId == R.id.my_collection_radio_button_two) {
            my_collection_radio_button_one.setTextColor(this.getActivity().getResources().getColor(R.color.colorRed3));
            my_collection_radio_button_two.setTextColor(this.getActivity().getResources().getColor(R.color.white));
        }
    }

    /**
     * Child fragment manager is used, so the page fragments belong to this fragment.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = MyCollectionHeadLineFragment.newInstance();
                    break;
                case 1:
                    fragment = MyCollectionDynamicFragment.newInstance();
                    break;

                default:
                    fragment = AsDemoEmptyFragment.newInstance();
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

    }
}
