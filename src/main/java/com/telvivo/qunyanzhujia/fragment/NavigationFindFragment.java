/*
 * Hosts four content pages in a ViewPager driven by a radio group, with one search box above them.
 * Swiping checks the radio button at the page's index and checking a button moves the pager to
 * that index, so button order must match page order. Searches go only to the page at
 * currentPosition through search, and the adapter keeps the four page fields pointing at the
 * fragments actually shown.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.fragment.AsDemoEmptyFragment;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;

/**
 * 导航栏发现页
 */

public class NavigationFindFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup navigation_find_radio_group;

    private ViewPager viewpager_content;
    //ViewPager界面数量
    private static final int PAGE_COUNT = 4;

    private EditText item_navi_home_txt_search;
    private SquareFragment squareFragment;
    private HeadLineFragment headLineFragment;
    private FamousSpecialistFragment famousSpecialistFragment;
    private SideHearFragment sideHearFragment;
    /**
     * Index of the page that receives search calls; updated only in onCheckedChanged.
     */
    private int currentPosition = 0;
    /**
     * True after a query was sent, so emptying the box later sends one reset search with an empty
     * string.
     */
    private boolean isSearch = false;

    public static NavigationFindFragment newInstance() {
        return new NavigationFindFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.frag_navigation_find, container, false);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        item_navi_home_txt_search = (EditText) view.findViewById(R.id.item_navi_home_txt_search);
        navigation_find_radio_group = Views.find(view, R.id.navigation_find_radio_group);
        viewpager_content = Views.find(view, R.id.navigation_find_viewpager);
        viewpager_content.setOffscreenPageLimit(0);//关闭viewpager的预加载功能
        viewpager_content.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        // Checks the first button so the group starts in step with page 0.
        navigation_find_radio_group.check(R.id.navigation_find_radio_button_one);

        Views.find(view, R.id.item_navi_home_img_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = item_navi_home_txt_search.getText().toString();
                // An empty box sends nothing; a non-empty one sets isSearch and goes to the
                // current page.
                if (TextUtils.isEmpty(string))
                    return;
                isSearch = true;
                search(string);

            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void setListener() {
        navigation_find_radio_group.setOnCheckedChangeListener(this);
        viewpager_content.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting page n checks the radio child at index n, which in turn runs
                // onCheckedChanged.
                navigation_find_radio_group.check(navigation_find_radio_group.getChildAt(position).getId());
            }
        });


        item_navi_home_txt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a box emptied after a search sends search(""); clearing a box that was
                // never searched does nothing.
                if (TextUtils.isEmpty(s.toString()) && isSearch) {
                    isSearch = false;
                    search("");
                }

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checked) {
        // Index among the group's children, used directly as the page index.
        int checkedRadioButtonId = radioGroup.indexOfChild(radioGroup.findViewById(checked));

        // Cleared before currentPosition changes: if a search was active, the resulting search("")
        // goes to the page being left, resetting it before the switch.
        item_navi_home_txt_search.setText("");
        // false moves to the page without the scroll animation.
        viewpager_content.setCurrentItem(checkedRadioButtonId, false);
        currentPosition = checkedRadioButtonId;
    }


    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Called only when the fragment manager holds no fragment for this position, so the field
         * is set here for newly made pages.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    squareFragment = SquareFragment.newInstance();
                    return squareFragment;
                case 1:
                    famousSpecialistFragment = FamousSpecialistFragment.newInstance();
                    return famousSpecialistFragment;
                case 2:
                    headLineFragment = HeadLineFragment.newInstance();
                    return headLineFragment;
                case 3:
                    sideHearFragment = SideHearFragment.newInstance();
                    return sideHearFragment;
                default:
                    // Not reached while getCount returns 4, since positions stay 0 to 3.
                    return AsDemoEmptyFragment.newInstance();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment the manager restored without calling getItem, so the
            // fields are refreshed here to point at the instances in use.
            Object item = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    squareFragment = (SquareFragment) item;
                    break;
                case 1:
                    famousSpecialistFragment = (FamousSpecialistFragment) item;
                    break;
                case 2:
                    headLineFragment = (HeadLineFragment) item;
                    break;
                case 3:
                    sideHearFragment = (SideHearFragment) item;
                    break;
                default:
                    break;
            }
            return item;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }

    /**
     * Sends the query to the page at currentPosition; this relies on the adapter having already
     * set the field for that page.
     */
    private void search(String str) {
        if (currentPosition == 0) {
            squareFragment.search(str);
        } else if (currentPosition == 1) {
            famousSpecialistFragment.search(str);
        } else if (currentPosition == 2) {
            headLineFragment.search(str);
        } else if (currentPosition == 3) {
            sideHearFragment.search(str);
        }
    }
}
