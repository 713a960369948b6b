/*
 * Shows the user's shop page: a header with the shop name and avatar, three pager tabs kept in
 * sync with a RadioGroup, and buttons for back, share, editing the name and adding goods. Each
 * onResume asks MyShopAppointment for the shop info. respShopInfo fills the header, keeps the shop
 * id and then requests share info for that id, and respShareInfo stores the result for the share
 * button. Until those responses arrive, shopId stays 0 and shareInfoBean stays null. Every target
 * in the share dialog makes the same UmengMainUtil call with the tapped view.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.fragment.AsDemoEmptyFragment;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyShopAppointment;
import com.telvivo.qunyanzhujia.dialog.ShareDialog;
import com.telvivo.qunyanzhujia.entity.ShareInfoBean;
import com.telvivo.qunyanzhujia.entity.UserShopInfoBean;
import com.telvivo.qunyanzhujia.umeng.UmengMainUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

/**
 * @desc 我的商铺
 */
public class MyShopFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private MyShopAppointment appointment = new MyShopAppointment(this);

    private ShareInfoBean shareInfoBean;

    /**
     * Serves as both the pager's page count and its offscreen limit, so all three tab fragments
     * stay alive once created.
     */
    private static final int PAGE_COUNT = 3;
    private ImageView my_shop_img_back;
    private TextView my_shop_txt_name;
    private ImageView my_shop_share;

    private ImageView my_shop_img_head;
    private TextView my_shop_txt_edit;
    private ImageView my_shop_add_new_shopping;

    private RadioGroup my_shop_radio_group;
    private ViewPager my_shop_viewpager;

    private int shopId;
    public static MyShopFragment newInstance() {
        return new MyShopFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_my_shop, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        my_shop_img_back = Views.find(view,R.id.my_shop_img_back);
        my_shop_txt_name = Views.find(view,R.id.my_shop_txt_name);
        my_shop_share = Views.find(view,R.id.my_shop_share);
        my_shop_img_head = Views.find(view,R.id.my_shop_img_head);
        my_shop_txt_edit = Views.find(view,R.id.my_shop_txt_edit);
        my_shop_add_new_shopping = Views.find(view,R.id.my_shop_add_new_shopping);
        my_shop_radio_group = Views.find(view,R.id.my_shop_radio_group);
        my_shop_viewpager = Views.find(view,R.id.my_shop_viewpager);

        my_shop_viewpager.setOffscreenPageLimit(PAGE_COUNT);
        my_shop_viewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        // Selects the first tab. The check listener is attached only later in setListener, so this
        // call on its own does not move the pager.
        my_shop_radio_group.check(R.id.my_shop_radio_button_one);
    }

    @Override
    protected void setListener() {
        my_shop_radio_group.setOnCheckedChangeListener(this);
        my_shop_viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pager-to-radio sync uses the page position as a child index of the radio group,
                // so its buttons must be in the same order as the pages.
                my_shop_radio_group.check(my_shop_radio_group.getChildAt(position).getId());
            }
        });
        my_shop_img_back.setOnClickListener(this);
        my_shop_share.setOnClickListener(this);
        my_shop_txt_edit.setOnClickListener(this);
        my_shop_add_new_shopping.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio-to-pager sync: the checked button's child index is the page, so the second button
        // gives item 1. Passing false jumps to the page without animation. When the change came
        // from a swipe, the pager is already on that item.
        int currentItem = group.indexOfChild(group.findViewById(checkedId));
        my_shop_viewpager.setCurrentItem(currentItem, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_shop_img_back:
                getActivity().finish();
                break;
            case R.id.my_shop_share:
                showShareInfo(shareInfoBean);
                break;
            case R.id.my_shop_txt_edit:
                AppPageDispatch.beginMyShopEditActivity(getActivity());
                break;
            case R.id.my_shop_add_new_shopping:
                // shopId is 0 until respShopInfo has stored the shop's id.
                AppPageDispatch.beginAddGoodsActivity(getActivity(),shopId);
                break;
        }
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 map to the three tabs. The AsDemoEmptyFragment fallback lies beyond
            // getCount, so the pager never asks for it.
            switch (position) {
                case 0:
                    return HasPutAwayFragment.newInstance();
                case 1:
                    return WaitAuditFragment.newInstance();
                case 2:
                    return HasSoldOutFragment.newInstance();
            }
            return AsDemoEmptyFragment.newInstance();
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

    }

    public void respShopInfo(UserShopInfoBean bean){
        shopId = bean.getId();
        my_shop_txt_name.setText(bean.getName());
        ImageDisplayUtil.displayAvatarFormUrl(bean.getPic(),my_shop_img_head);

        // 获取分享信息
        appointment.shareInfo(shopId);
    }

    public void respShareInfo(ShareInfoBean shareInfoBean){
        this.shareInfoBean = shareInfoBean;
    }

    /**
     * result is fixed when the dialog is built, so a later respShareInfo does not change a dialog
     * that is already open.
     */
    public void showShareInfo(final ShareInfoBean result) {
        ShareDialog dialog = new ShareDialog();

        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int id) {
                // All four targets make the same call; the tapped view is passed along with the
                // share info.
                switch (view.getId()) {
                    case R.id.tv_wx:
                        // 微信
                        UmengMainUtil.shareUmengSocialUtil(getActivity(), view, result);
                        break;
                    case R.id.tv_pyq:
                        // 朋友圈
                        UmengMainUtil.shareUmengSocialUtil(getActivity(), view, result);
                        break;
                    case R.id.tv_wb:
                        // 微博
                        UmengMainUtil.shareUmengSocialUtil(getActivity(), view, result);
                        break;
                    case R.id.tv_qq:
                        // QQ
                        UmengMainUtil.shareUmengSocialUtil(getActivity(), view, result);
                        break;

                }
            }
        });
        dialog.show(getChildFragmentManager(), "MyShopFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shop info is requested on every resume, not in the empty loadData, so the header and
        // shopId refresh each time the fragment comes back.
        appointment.userShopInfo();
    }
}
