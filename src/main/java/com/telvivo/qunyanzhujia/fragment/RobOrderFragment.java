/*
 * Shows two order-list pages in a pager and keeps the pager position and a two-button radio group
 * in step in both directions. initView finds the views, fills the pager through a child-fragment
 * adapter, checks the first button and registers this fragment with MyEventBus as the rob-order
 * success listener. setListener links the radio group to the pager and the pager back to the radio
 * group. When robOrderSuccess is called, the pager moves to the second page, the button colours
 * are set and that page's fragment is told to refresh its data.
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
import com.telvivo.qunyanzhujia.eventBus.MyEventBus;
import com.telvivo.qunyanzhujia.eventInterface.RobOrderSuccessListener;

public class RobOrderFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,RobOrderSuccessListener{


    /**
     * Used both as the adapter's page count and as the base of the offscreen page limit.
     */
    private static final int PAGE_COUNT = 2;

    private RadioGroup rob_order_radio_group;
    private RadioButton rob_order_radio_button_one;
    private RadioButton rob_order_radio_button_two;
    private ViewPager rob_order_viewpager;

    /**
     * Both page references stay null until the pager creates the page at that position.
     */
    private WaitRobOrderFragment waitRobOrderFragment;
    private MyRobOrderFragment myRobOrderFragment;

    public static RobOrderFragment newInstance(){
        RobOrderFragment fragment = new RobOrderFragment();
        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        View contentView = inflater.inflate( R.layout.frag_rob_order, container, false );
        return super.onCreateView( inflater, contentView, savedInstanceState );
    }

    @Override
    public void loadData() {

    }



    @Override
    protected void initView( View rootView ) {
        rob_order_radio_group = Views.find( rootView , R.id.rob_order_radio_group );
        rob_order_radio_button_one = Views.find( rootView , R.id.rob_order_radio_button_one );
        rob_order_radio_button_two = Views.find( rootView ,R.id.rob_order_radio_button_two);
        rob_order_viewpager = Views.find( rootView , R.id.rob_order_viewpager );

        // A limit of PAGE_COUNT + 1 = 3 is more than the two pages, so the page that is not shown
        // is never destroyed when the other one is selected.
        rob_order_viewpager.setOffscreenPageLimit( PAGE_COUNT+1 );
        rob_order_viewpager.setAdapter( new ViewPagerAdapter( getChildFragmentManager() ) );

        // Starts on the first button, which matches pager position 0.
        rob_order_radio_group.check( R.id.rob_order_radio_button_one );
        Views.find( rootView , R.id.rob_order_back ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                getActivity().finish();
            }
        });
        // Registers this instance, so MyEventBus can call robOrderSuccess on it.
        MyEventBus.setRobOrderSuccessListener( this );
    }

    @Override
    protected void setListener() {
        rob_order_radio_group.setOnCheckedChangeListener( this );
        rob_order_viewpager.setOnPageChangeListener( new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected( int position ) {
                // Maps the page index to the radio group child at the same index, so the group's
                // children must be in page order: page 1 checks the second child.
                rob_order_radio_group.check( rob_order_radio_group.getChildAt( position ).getId() );
            }
        });
    }



    @Override
    public void onCheckedChanged( RadioGroup radioGroup, int i ) {
        // Turns the checked id into a child index, for example button two at index 1 selects page
        // 1; false turns off the scroll animation.
        int index = radioGroup.indexOfChild(radioGroup.findViewById(i));
        rob_order_viewpager.setCurrentItem( index, false );

        // The checked button gets white text and the other gets colorRed3.
        if (i ==  R.id.rob_order_radio_button_one){
            rob_order_radio_button_one.setTextColor(getActivity().getResources().getColor(R.color.white));
            rob_order_radio_button_two.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
        }else if (i ==  R.id.rob_order_radio_button_two){
            rob_order_radio_button_one.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
            rob_order_radio_button_two.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
    }

    /**
     * Child pages are built lazily by the pager; the fields below are only set once instantiateItem
     * has run for that position.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter( FragmentManager fm ) {
            super( fm );
        }

        @Override
        public Fragment getItem( int position ) {
            // FragmentPagerAdapter calls this only when its FragmentManager has no fragment for
            // the position; any position other than 0 or 1 gets an empty fragment, although
            // getCount keeps positions to 0 and 1.
            switch (position) {
                case 0:
                    waitRobOrderFragment = new WaitRobOrderFragment();
                    return waitRobOrderFragment;
                case 1:
                    myRobOrderFragment = new MyRobOrderFragment();
                    return  myRobOrderFragment;
            }
            return AsDemoEmptyFragment.newInstance();
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Object instantiateItem( ViewGroup container, int position ) {
            // super returns either a fragment that already exists in the child FragmentManager or
            // a new one from getItem, so setting the fields here keeps them pointing at the
            // fragment that is actually shown after the fragments are recreated.
            Object item = super.instantiateItem( container, position );
            if (position == 0) {
                waitRobOrderFragment = (WaitRobOrderFragment) item;
            } else if (position == 1) {
                myRobOrderFragment = (MyRobOrderFragment) item;
            }
            return item;
        }

    }

    /**
     * 抢单成功更新数据
     */
    @Override
    public void robOrderSuccess() {
        // Moving the pager already checks the button through the page listener, which fires
        // onCheckedChanged; setChecked and the colours below then change nothing.
        rob_order_viewpager.setCurrentItem( 1,  false);
        rob_order_radio_button_two.setChecked( true );
        rob_order_radio_button_one.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
        rob_order_radio_button_two.setTextColor(getActivity().getResources().getColor(R.color.white));

        // Depends on instantiateItem(1) having already run; with the offscreen limit above, both pages are
        // created when the pager is first laid out.
        myRobOrderFragment.updateData();
    }
}
