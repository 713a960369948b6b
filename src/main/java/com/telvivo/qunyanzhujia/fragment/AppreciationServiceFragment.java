/*
 * Shows the user's avatar and nickname, plus two horizontal lists of packages, and lets the user
 * pick at most one from each list before paying. loadData asks the appointment for center info and
 * the package lists. The public resp methods receive the replies and fill the views. Confirming
 * sends the chosen ids through setVip and keeps the two amounts in fields; respRecharge reads
 * those fields once the order reply comes back, so a confirm must come before it. Results for
 * request code 100 reload the center info, and results for 500 close the host activity.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.AppreciationServiceAppointment;
import com.telvivo.qunyanzhujia.entity.BondListBean;
import com.telvivo.qunyanzhujia.entity.CenterInfoBean;
import com.telvivo.qunyanzhujia.entity.PayParamsBean;
import com.telvivo.qunyanzhujia.entity.SetVipBean;
import com.telvivo.qunyanzhujia.entity.VipListBean;
import com.telvivo.qunyanzhujia.entity.VipPackageListBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.text.DecimalFormat;
import java.util.List;

public class AppreciationServiceFragment extends BaseFragment implements View.OnClickListener {
    private ImageView appreciation_service_img_head;
    private TextView appreciation_service_txt_user_name;
    private ImageView appreciation_service_img_cash_deposit;
    private Button appreciation_service_btn_sure;

    private RecyclerView appreciation_service_recyclerview_cash_deposit;
    private RecyclerView appreciation_service_recyclerview_recharge;
    private RecyclerView appreciation_service_recyclerview_partner;

    /**
     * Built when the field is initialised, with this fragment passed in, so it exists before any
     * lifecycle callback calls loadData.
     */
    private AppreciationServiceAppointment appointment = new AppreciationServiceAppointment(this);
    private BaseAdapter mBaseAdapterCashDeposit;
    private BaseAdapter mBaseAdapterRecharge;
    private BaseAdapter mBaseAdapterPartner;

    /**
     * Stays null until respCenterInfo runs. The deposit-image click and the bond item click both
     * read it.
     */
    private CenterInfoBean infoBean;

    /**
     * Index into the matching adapter's data, or -1 when nothing is chosen. Each list keeps its
     * own choice, so one bond and one VIP package can be chosen together.
     */
    private int cashDepositChosenPosition = -1;
    private int rechargeChosenPosition = -1;

    /**
     * Reset to zero and refilled on every confirm that has a choice. respRecharge adds them to get
     * the amount to pay.
     */
    private double boundMoney = 0;
    private double vipMoney = 0;
    /**
     * Formats the payment total with exactly two decimals: 12.5 + 30 gives "42.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");


    public static AppreciationServiceFragment newInstance() {
        return new AppreciationServiceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated without attaching. The layout is passed to the base class in its container
        // argument, and whatever the base class returns becomes the fragment's view.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_appreciation_service, container, false);
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        appreciation_service_img_head = (ImageView) rootView.findViewById(R.id.appreciation_service_img_head);
        appreciation_service_txt_user_name = (TextView) rootView.findViewById(R.id.appreciation_service_txt_user_name);
        appreciation_service_img_cash_deposit = (ImageView) rootView.findViewById(R.id.appreciation_service_img_cash_deposit);
        appreciation_service_btn_sure = (Button) rootView.findViewById(R.id.appreciation_service_btn_sure);

        appreciation_service_recyclerview_cash_deposit = (RecyclerView) rootView.findViewById(R.id.appreciation_service_recyclerview_cash_deposit);
        appreciation_service_recyclerview_recharge = (RecyclerView) rootView.findViewById(R.id.appreciation_service_recyclerview_recharge);
        appreciation_service_recyclerview_partner = (RecyclerView) rootView.findViewById(R.id.appreciation_service_recyclerview_partner);
    }

    @Override
    public void loadData() {
        appointment.centerInfo();
        appointment.vipPackageList();
    }

    @Override
    protected void setListener() {
        appreciation_service_img_cash_deposit.setOnClickListener(this);
        appreciation_service_btn_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appreciation_service_btn_sure:
                // The loop body runs exactly once and holds no break, so it only acts as a block
                // around the checks.
                do {
                    if (cashDepositChosenPosition >= 0 || rechargeChosenPosition >= 0) {
                        // Builds the id string sent to setVip: the bond id first, then a comma and
                        // the VIP id only when both are chosen. For bond id 3 and VIP id 7 it
                        // gives "3,7"; with only VIP id 7 it gives "7".
                        StringBuffer buffer = new StringBuffer();
                        boundMoney = 0;
                        vipMoney = 0;

                        if (cashDepositChosenPosition >= 0) {
                            BondListBean bean = (BondListBean) mBaseAdapterCashDeposit.getData().get(cashDepositChosenPosition);
                            buffer.append(bean.getId());
                            // Double.parseDouble throws NumberFormatException if the money text is
                            // not numeric, and that exception leaves the click handler.
                            boundMoney = Double.parseDouble(bean.getMoney());
                        }
                        if (rechargeChosenPosition >= 0) {
                            VipListBean bean = (VipListBean) mBaseAdapterRecharge.getData().get(rechargeChosenPosition);
                            if (cashDepositChosenPosition >= 0) {
                                buffer.append(",");
                            }
                            buffer.append(bean.getId());

                            vipMoney = Double.parseDouble(bean.getMoney());
                        }
                        appointment.setVip(buffer.toString());
                    } else {
                        showToast("请选择充值套餐");
                    }
                } while (false);
                break;
            case R.id.appreciation_service_img_cash_deposit:
                // Request code 100 is what onActivityResult checks before it reloads the center
                // info.
                AppPageDispatch.beginBoundActivity(AppreciationServiceFragment.this, infoBean.getBond_money(), 100);
                break;
        }
    }

    public void loadCashDepositView(RecyclerView recyclerView, List<BondListBean> list) {
        // Creates a new adapter on every call, which replaces the previous one together with its
        // data. The chosen position is not reset here.
        mBaseAdapterCashDeposit = new BaseAdapter(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(AppreciationServiceFragment.this.getContext()).inflate(R.layout.item_appreciation_service, parent, false);
                BaseViewHolder holder = new BaseViewHolder(view, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder1, Object item) {
                        BondListBean bean = (BondListBean) item;
                        holder1.setText(R.id.item_appreciation_txt_name, bean.getName());
                        holder1.setText(R.id.item_appreciation_txt_price, bean.getRealMoney());

                        TextView textView = (TextView) holder1.getView(R.id.item_appreciation_txt_recommend);
                        // A value of "0" hides the recommend badge, and any other value shows it.
                        // Calling equals on the returned value needs it to be non-null.
                        if (bean.getIsRecommand().equals("0")) {
                            textView.setVisibility(View.GONE);
                        } else {
                            textView.setVisibility(View.VISIBLE);
                        }
                        LinearLayout layout = (LinearLayout) holder1.getView(R.id.item_appreciation_layout);
                        // The selected state comes from the field, not from the view. Recycled
                        // holders therefore show the current choice after notifyDataSetChanged.
                        if (cashDepositChosenPosition == holder1.getAdapterPosition()) {
                            layout.setSelected(true);
                        } else {
                            layout.setSelected(false);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder1, View v, int position) {
                        // When the user already holds a bond package ("1"), a tap shows a toast
                        // and changes no selection. When infoBean has not arrived yet, the tap
                        // goes through.
                        if (infoBean != null && "1".equals(infoBean.getIs_bond())) {
                            showToast("您已购买过保证金套餐");
                            return;
                        }
                        LinearLayout layout = (LinearLayout) holder1.getView(R.id.item_appreciation_layout);
                        // Tapping the selected item clears the choice, and tapping any other item
                        // moves the choice to it. The full rebind that follows deselects the
                        // previously chosen row.
                        if (layout.isSelected()) {
                            cashDepositChosenPosition = -1;
                        } else {
                            cashDepositChosenPosition = position;
                        }
                        mBaseAdapterCashDeposit.notifyDataSetChanged();
                    }
                });
                holder.setItemChildViewClickListener(R.id.item_appreciation_layout);
                return holder;
            }
        };
        recyclerView.setAdapter(mBaseAdapterCashDeposit);

        // The layout manager and spacing are added only when the first decoration is not already a
        // PhotoItemDecoration, so a repeated list reply does not stack gaps. The check treats an
        // empty decoration slot, a null and a different decoration type in the same way.
        boolean addItemDecoration = true;
        try {
            addItemDecoration = (PhotoItemDecoration) recyclerView.getItemDecorationAt(0) == null;
        } catch (Exception e) {
            // no decoration yet, or a different one: add ours
        }
        if (addItemDecoration) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new PhotoItemDecoration());
        }
        // The data is set after the adapter is attached, so the list fills with the new items.
        mBaseAdapterCashDeposit.setData(list);
    }

    public void loadRechargeView(RecyclerView recyclerView, List<VipListBean> list) {
        // Mirrors loadCashDepositView for the VIP list, but with no already-purchased check on
        // item clicks.
        mBaseAdapterRecharge = new BaseAdapter(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(AppreciationServiceFragment.this.getContext()).inflate(R.layout.item_appreciation_service, parent, false);
                BaseViewHolder holder = new BaseViewHolder(view, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder1, Object item) {
                        VipListBean bean = (VipListBean) item;
                        holder1.setText(R.id.item_appreciation_txt_name, bean.getName());
                        holder1.setText(R.id.item_appreciation_txt_price, bean.getRealMoney());
                        TextView textView = (TextView) holder1.getView(R.id.item_appreciation_txt_recommend);
                        if (bean.getIsRecommand().equals("0")) {
                            textView.setVisibility(View.GONE);
                        } else {
                            textView.setVisibility(View.VISIBLE);
                        }

                        LinearLayout layout = (LinearLayout) holder1.getView(R.id.item_appreciation_layout);
                        // Reads the VIP choice field, so the VIP and bond lists highlight their
                        // choices independently.
                        if (rechargeChosenPosition == holder1.getAdapterPosition()) {
                            layout.setSelected(true);
                        } else {
                            layout.setSelected(false);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder1, View v, int position) {
                        LinearLayout layout = (LinearLayout) holder1.getView(R.id.item_appreciation_layout);
                        // A single choice that toggles, the same way as the bond list.
                        if (layout.isSelected()) {
                            rechargeChosenPosition = -1;
                        } else {
                            rechargeChosenPosition = position;
                        }
                        mBaseAdapterRecharge.notifyDataSetChanged();
                    }
                });
                holder.setItemChildViewClickListener(R.id.item_appreciation_layout);
                return holder;
            }
        };
        recyclerView.setAdapter(mBaseAdapterRecharge);
        boolean addItemDecoration = true;
        try {
            addItemDecoration = (PhotoItemDecoration) recyclerView.getItemDecorationAt(0) == null;
        } catch (Exception e) {
            // no decoration yet, or a different one: add ours
        }
        if (addItemDecoration) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new PhotoItemDecoration());
        }
        mBaseAdapterRecharge.setData(list);
    }

    public void respCenterInfo(CenterInfoBean bean) {
        // Stored even when null, which makes the next deposit-image click use the latest reply.
        infoBean = bean;
        if (infoBean != null) {
            ImageDisplayUtil.displayAvatarFormUrl(infoBean.getHead_img(), appreciation_service_img_head);
            appreciation_service_txt_user_name.setText(infoBean.getNick_name());
            // The deposit image is shown only when the value is "1". Nothing here hides it again,
            // so a later reply with another value leaves it visible.
            if (infoBean.getIs_bond().equals("1")) {
                appreciation_service_img_cash_deposit.setVisibility(View.VISIBLE);
            }
        }
    }

    public void respListData(VipPackageListBean bean) {

        // Both lists are rebuilt from the same reply, each through its own loader.
        loadCashDepositView(appreciation_service_recyclerview_cash_deposit, bean.getBondList());
        loadRechargeView(appreciation_service_recyclerview_recharge, bean.getVipList());
    }

    public void respRecharge(SetVipBean bean) {
        // Pays for whatever the last confirm chose. The order number comes from the reply, and the
        // amount is boundMoney plus vipMoney.
        PayParamsBean payParams = new PayParamsBean();
        payParams.setCreateOrderType("11");
        payParams.setOsn(bean.getOsn());
        payParams.setPay_money(df.format(boundMoney + vipMoney));
        payParams.setTagPrimary("AppreciationServiceFragment");
        if (boundMoney > 0) {
            payParams.setTagSecondary("BOND");
        }
        // When both amounts are positive, this second call overwrites "BOND". For example, a bond
        // of 20 and a VIP package of 30 pay "50.00" tagged "VIP".
        if (vipMoney > 0) {
            payParams.setTagSecondary("VIP");
        }
        // The pay screen receives the parameters as JSON. Request code 500 is how onActivityResult
        // recognises its result.
        AppPageDispatch.beginPayActivity(
                this,
                Gsons.get().toJson(payParams),
                500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK acts. A cancelled bond or payment screen leaves the current state
        // unchanged.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                appointment.centerInfo();
            }
        } else if (requestCode == 500) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful payment closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        }
    }

    /**
     * Inner class, so it uses the fragment's resources. It adds a gap after each item except the
     * last, and draws nothing itself.
     */
    public class PhotoItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int space = getResources().getDimensionPixelSize(R.dimen.view_margin_16dp);
            // Only the right edge gets the gap. With three items, positions 0 and 1 get the
            // view_margin_16dp size and position 2 gets 0, so no trailing space follows the last
            // card.
            outRect.set(0, 0, parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 ? 0 : space, 0);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }
    }
}
