/*
 * Shows the user's orders as five swipeable tabs kept in step with a radio group. The pager
 * adapter creates the tab fragments by position. A check change moves the pager to the checked
 * button's index, and a page change checks the radio button at that index, so the radio group's
 * child order must match the page order.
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
import android.widget.RadioGroup;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.fragment.AsDemoEmptyFragment;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;

/**
 * 我的订单
 */
public class MyOrderFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener{
	public static MyOrderFragment newInstance(){
		MyOrderFragment fragment = new MyOrderFragment();
		return fragment;
	}

	private RadioGroup my_order_radio_group;
	private ViewPager my_order_viewpager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.frag_my_order, container, false);
		return super.onCreateView(inflater, mView, savedInstanceState);
	}

	@Override
	protected void initView(View view) {
		my_order_radio_group = Views.find(view, R.id.my_order_radio_group);
		my_order_viewpager = Views.find(view, R.id.my_order_viewpager);
		// Keeps up to three pages on each side alive; from the middle tab, all five stay loaded.
		my_order_viewpager.setOffscreenPageLimit(3);
		my_order_viewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
		// Starts on the first tab.
		my_order_radio_group.check(R.id.my_order_radio_button_one);
	}

	@Override
	protected void setListener() {
		my_order_radio_group.setOnCheckedChangeListener(this);
		my_order_viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// RadioGroup ignores checking an id that is already checked, and setCurrentItem
				// then targets the page already shown, so the two listeners do not loop.
				my_order_radio_group.check(my_order_radio_group.getChildAt(position).getId());
			}
		});
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// 查找checkedId的位置
		int index = group.indexOfChild(group.findViewById(checkedId));
		// Passing false switches pages without a scroll animation.
		my_order_viewpager.setCurrentItem(index, false);
	}

	private static final int PAGE_COUNT = 5;

	private class ViewPagerAdapter extends FragmentPagerAdapter {

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0:
					return MyOrderAllFragment.newInstance();
				case 1:
					return MyOrderNoPayFragment.newInstance();
				case 2:
					return MyOrderNoShipmentFragment.newInstance();
				case 3:
					return MyOrderShippedFragment.newInstance();
				case 4:
					return MyOrderNoEvaluateFragment.newInstance();
				// Only reached for a position outside 0–4, which getCount never produces.
				default:
					return AsDemoEmptyFragment.newInstance();
			}
		}

		@Override
		public int getCount() {
			return PAGE_COUNT;
		}

	}

}
