/*
 * Shows two order lists in a ViewPager, with a RadioGroup above it that stays in step with the
 * pager in both directions. Two indicator views have their backgrounds swapped to mark the active
 * tab. loadData requests the accumulated commission, which respSuccessAmount displays. From
 * onCreate until onDestroy the fragment is registered on the default EventBus, and setNum appends
 * the order counts it receives to the two tab labels; FangDanlistYFragment posts the type 1 count.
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
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.fragment.AsDemoEmptyFragment;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.ExtensionOrderAppointment;
import com.telvivo.qunyanzhujia.entity.Amount;
import com.telvivo.qunyanzhujia.entity.EventBusMessage2;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExtensionOrderFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private ViewPager vpOrder;
    private RadioGroup rgOrderType;
    private View view1,view2;
    private TextView tvAmount;
    private RadioButton rbFang,rbQian;
    private ExtensionOrderAppointment appointment = new ExtensionOrderAppointment(this);

    public static ExtensionOrderFragment newInstance() {
        ExtensionOrderFragment fragment = new ExtensionOrderFragment();
        return fragment;
    }

    /**
     * Supplies pages by position, page 0 for 放单 and page 1 for 签单. The count of 2 matches the two
     * radio buttons, so page indexes and button indexes line up.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                case 0:
                    return FangDanlistYFragment.newInstance();
                case 1:
                    return QiandanlistYFragment.newInstance();
                default:
                    return AsDemoEmptyFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_extension_order, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        vpOrder= (ViewPager) rootView.findViewById(R.id.viewPager);
        rgOrderType= (RadioGroup) rootView.findViewById(R.id.group);
        view1=rootView.findViewById(R.id.view1);
        view2=rootView.findViewById(R.id.view2);
        tvAmount= (TextView) rootView.findViewById(R.id.tv_amount);
        rbFang= (RadioButton) rootView.findViewById(R.id.radio_button_fangdan);
        rbQian= (RadioButton) rootView.findViewById(R.id.radio_button_qiandan);
        SectionsPagerAdapter mSectionsPagerAdapter=new SectionsPagerAdapter(getChildFragmentManager());
        // With only two pages, a limit of one keeps both page fragments alive, so switching tabs
        // does not recreate either list.
        vpOrder.setOffscreenPageLimit(1);
        vpOrder.setAdapter(mSectionsPagerAdapter);
        // Selects the first tab and paints its indicator here as well, matching what
        // onCheckedChanged does for index 0.
        rgOrderType.check(R.id.radio_button_fangdan);
        view1.setBackground(getResources().getDrawable(R.color.white));
    }

    @Override
    public void loadData() {
        // The amount request takes no parameters, so an empty map is passed.
        appointment.getAmount(new HashMap<String, Object>());
    }

    @Override
    protected void setListener() {
        rgOrderType.setOnCheckedChangeListener(this);
        // A swipe checks the radio button at the same child index as the page, so the group's
        // children must be the buttons in page order. That check reaches onCheckedChanged, which
        // asks for the page already shown. The cycle stops there because check with the checked id
        // and setCurrentItem with the current page both return without notifying again.
        vpOrder.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                rgOrderType.check(rgOrderType.getChildAt(position).getId());
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked id back to its child index. Index 0 whitens view1 and dims view2, and
        // any other index does the reverse. The pager then jumps to that page without animation.
        int index=group.indexOfChild(group.findViewById(checkedId));
        if (index==0){
            view1.setBackground(getResources().getDrawable(R.color.white));
            view2.setBackground(getResources().getDrawable(R.color.app_color_background));
        }else {
            view1.setBackground(getResources().getDrawable(R.color.app_color_background));
            view2.setBackground(getResources().getDrawable(R.color.white));
        }
        vpOrder.setCurrentItem(index,false);
    }
    public void respSuccessAmount(Amount amount) {
        // A null amount leaves the label unchanged; otherwise it reads 累计佣金：<amount>元.
        if(amount!=null){
            tvAmount.setText("累计佣金："+amount.getAmount()+"元");
        }

    }

    /**
     * Runs on the main thread so button text can be set directly. Type 1 updates the first tab and
     * type 2 the second, and other types are ignored. For example, type 1 carrying 20 gives 放单20.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNum(EventBusMessage2 message){
        if(message.type==1){
            rbFang.setText("放单"+message.message);
        }else if(message.type==2){
            rbQian.setText("签单"+message.message);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
