/*
 * A two-tab screen in which a ViewPager, holding MyInvitePeopleNewFragment at index 0 and
 * MyInvitePeopleNewTwoFragment at index 1, is kept in step with a RadioGroup in both directions.
 * Swiping checks the matching radio button. Checking a button moves the pager and swaps which of
 * the two underline views is white. The fragment subscribes to EventBus in onCreate and
 * unsubscribes in onDestroy, and uses EventBusMessage1 counts to label the tabs.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.fragment.AsDemoEmptyFragment;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyInvitePeopleGAppointment;
import com.telvivo.qunyanzhujia.entity.EventBusMessage1;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的邀请人分组管理
 */
public class MyInvitePeopleGFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener{
    private MyInvitePeopleGAppointment appointment = new MyInvitePeopleGAppointment(this);

    private ViewPager vpMyInvite;
    private RadioGroup rgInvite;
    private View view1;
    private View view2;
    private RadioButton rb1;
    private RadioButton rb2;

    public static MyInvitePeopleGFragment newInstance() {
        MyInvitePeopleGFragment fragment = new MyInvitePeopleGFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceStatus) {
        super.onCreate(savedInstanceStatus);
        setHasOptionsMenu(true);
        // Paired with the unregister in onDestroy. setNum1 writes to rb1 and rb2, which only exist
        // once initView has run.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_my_invite_people_g, parent, false);
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initView(View view) {
        vpMyInvite = (ViewPager) view.findViewById(R.id.viewPager);
        rgInvite = (RadioGroup) view.findViewById(R.id.group);
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        rb1 = (RadioButton) view.findViewById(R.id.radio_button_level_one);
        rb2 = (RadioButton) view.findViewById(R.id.radio_button_level_two);

        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getChildFragmentManager());
        // With only two pages, a limit of 1 keeps both child fragments alive while either one is
        // shown.
        vpMyInvite.setOffscreenPageLimit(1);
        vpMyInvite.setAdapter(adapter);
        // Starts on the first tab with view1 white, matching what onCheckedChanged sets for index
        // 0.
        rgInvite.check(R.id.radio_button_level_one);
        view1.setBackground(getResources().getDrawable(R.color.white));
    }

    @Override
    protected void setListener() {
        rgInvite.setOnCheckedChangeListener(this);
        // Maps the page index straight to the RadioGroup child at the same index. The group's
        // direct children must therefore be the two radio buttons, in page order. Checking a
        // button calls onCheckedChanged, which sets the pager to the page it already shows.
        vpMyInvite.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                rgInvite.check(rgInvite.getChildAt(position).getId());
            }
        });
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Only positions 0 and 1 are requested, because getCount returns 2. Any other position
         * would get an empty placeholder fragment.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return MyInvitePeopleNewFragment.newInstance();
                case 1:
                    return MyInvitePeopleNewTwoFragment.newInstance();
            }
            return AsDemoEmptyFragment.newInstance();
        }

        @Override
        public int getCount() {
            return 2;
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_invite, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_invite) {//邀请人订单
            // Always order type 2 here, without reading "parterType".
            AppPageDispatch.beginExtensionOrderActivity(this, 2);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The index comes from the button's position within the group, not from its id. Index 0
        // makes view1 white and view2 the background colour; any other index reverses them. The
        // pager then jumps to that index without animation.
        View radioButton = group.findViewById(checkedId);
        int index = group.indexOfChild(radioButton);
        if(index == 0){
            view1.setBackground(getResources().getDrawable(R.color.white));
            view2.setBackground(getResources().getDrawable(R.color.app_color_background));
        }else {
            view1.setBackground(getResources().getDrawable(R.color.app_color_background));
            view2.setBackground(getResources().getDrawable(R.color.white));
        }
        vpMyInvite.setCurrentItem(index, false);
    }

    /**
     * Delivered on the main thread. Type 1 relabels the first tab and type 2 the second; any other
     * type is ignored. A type-1 message of "14" yields 一级（14）.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNum1(EventBusMessage1 eventBusMessage){
        switch (eventBusMessage.type){
            case 1:
                rb1.setText("一级（" + eventBusMessage.message + "）");
                break;
            case 2:
                rb2.setText("二级（" + eventBusMessage.message + "）");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
