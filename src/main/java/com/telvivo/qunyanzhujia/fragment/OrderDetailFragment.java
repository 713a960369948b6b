/*
 * Confirms and pays for a single goods order: the goods id comes from the host activity's intent,
 * and the goods info and the address list are requested through the appointment, with results
 * coming back through the public resp methods. Tapping buy needs a selected address id, places the
 * order, asks for payment data for it, then opens the pay screen with request code 500. The
 * address screens return with request code 100, and the address list reloads on every resume so
 * the returned id is applied. A successful payment opens the success screen and finishes the host
 * activity.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.utils.Glides;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.activity.PaySuccessTipsActivity;
import com.telvivo.qunyanzhujia.appointer.OrderDetailAppointment;
import com.telvivo.qunyanzhujia.entity.AddressListBean;
import com.telvivo.qunyanzhujia.entity.GoodsInfoBean;
import com.telvivo.qunyanzhujia.entity.OneResultWithIdBean;
import com.telvivo.qunyanzhujia.entity.PayParamsBean;
import com.telvivo.qunyanzhujia.entity.WeChatPayBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Built with this fragment and used for every request here: goods info, address list, order
     * creation and payment data.
     */
    private OrderDetailAppointment appointment=new OrderDetailAppointment(this);
    /**
     * Read from the host intent key "key_id"; 0 when the extra is absent.
     */
    private int goodsId;

    private LinearLayout order_detail_layout_receipt_address;//收货地址
    private LinearLayout order_detail_layout_no_address;//无收货地址界面
    private TextView order_detail_txt_user_name,order_detail_txt_telephone,order_detail_txt_detail_address;

    private TextView order_detail_txt_shop_name,order_detail_txt_goods_name,order_detail_txt_goods_price,order_detail_txt_goods_total_price;
    private ImageView order_detail_goods_img;

    private LinearLayout order_detail_layout_buy;


    public static OrderDetailFragment newInstance() {
        return new OrderDetailFragment();
    }


    /**
     * Last goods data received; respAddGoods reads its price, so respGoodsData must have run
     * before an order result arrives.
     */
    private GoodsInfoBean infoBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the activity's intent, not fragment arguments, since newInstance passes none.
        goodsId=getActivity().getIntent().getIntExtra("key_id",0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView=inflater.inflate(R.layout.frag_order_detail,container,false);
        return super.onCreateView(inflater, (ViewGroup) mainView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        order_detail_layout_receipt_address=(LinearLayout)rootView.findViewById(R.id.order_detail_layout_receipt_address);
        order_detail_layout_no_address=(LinearLayout)rootView.findViewById(R.id.order_detail_layout_no_address);
        order_detail_txt_user_name=(TextView)rootView.findViewById(R.id.order_detail_txt_user_name);
        order_detail_txt_telephone=(TextView)rootView.findViewById(R.id.order_detail_txt_telephone);
        order_detail_txt_detail_address=(TextView)rootView.findViewById(R.id.order_detail_txt_detail_address);

        order_detail_txt_shop_name=(TextView)rootView.findViewById(R.id.order_detail_txt_shop_name);
        order_detail_goods_img=(ImageView)rootView.findViewById(R.id.order_detail_goods_img);
        order_detail_txt_goods_name=(TextView)rootView.findViewById(R.id.order_detail_txt_goods_name);
        order_detail_txt_goods_price=(TextView)rootView.findViewById(R.id.order_detail_txt_goods_price);
        order_detail_txt_goods_total_price=(TextView)rootView.findViewById(R.id.order_detail_txt_goods_total_price);

        order_detail_layout_buy=(LinearLayout)rootView.findViewById(R.id.order_detail_layout_buy);
    }

    @Override
    public void loadData() {
        appointment.goodsInfo(goodsId);
    }

    @Override
    protected void setListener() {
        order_detail_layout_receipt_address.setOnClickListener(this);
        order_detail_layout_no_address.setOnClickListener(this);
        order_detail_layout_buy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Local copy of the field declared further down; 0 means no address is selected.
        int addressId=this.addressId;
        switch (v.getId()){
            case R.id.order_detail_layout_no_address:
                // Both address screens share request code 100, so onActivityResult handles their
                // results alike.
                AppPageDispatch.beginReceiptAddressActivity(this,100);
                break;
            case R.id.order_detail_layout_receipt_address:
                AppPageDispatch.beginAddressListActivity(this,100);
                break;
            case R.id.order_detail_layout_buy:
                //购买
                if (addressId==0){
                    showToast("请选择收货地址");
                    return;
                }
                appointment.addGoodsOrder(addressId,goodsId);
                break;
        }
    }


    /**
     * Selected address id; 0 means none, and it is set from the list response or from an address
     * screen result.
     */
    private int addressId=0;
    /**
     * A null list counts as empty. With addressId 7 and list ids [3, 7], 7 is kept; with [3, 5],
     * the stale 7 falls back to 3; with addressId 0, the first entry is taken.
     */
    public void respAddressData(List<AddressListBean> beanList){
        beanList=beanList!=null?beanList:new ArrayList<AddressListBean>();
        if (beanList.size()>0){
            AddressListBean bean=null;
            if (addressId==0){
                //选择默认地址
                bean=beanList.get(0);
            }else{
                //选择指定的地址
                for (AddressListBean itemBean:beanList){
                    // The loop does not stop at a match, so if ids repeat, the last matching entry
                    // wins.
                    if (itemBean.getId()==addressId){
                        bean=itemBean;
                    }
                }
                //指定的地址已不存在时使用第一个地址
                if (bean==null){
                    bean=beanList.get(0);
                }
            }
            // Storing the chosen id keeps the same choice on the next reload and is what the buy
            // step sends.
            addressId=bean.getId();
            order_detail_layout_receipt_address.setVisibility(View.VISIBLE);
            order_detail_layout_no_address.setVisibility(View.GONE);
            order_detail_txt_user_name.setText(bean.getLinkName());
            order_detail_txt_telephone.setText(bean.getLinkTel());
            // Region and street text are joined with no separator.
            order_detail_txt_detail_address.setText(bean.getAddressPca()+bean.getAddress());
        }else{
            // An empty list clears the selection, so buy shows the toast until an address exists.
            addressId=0;
            order_detail_layout_receipt_address.setVisibility(View.GONE);
            order_detail_layout_no_address.setVisibility(View.VISIBLE);
        }
    }

    public void respGoodsData(GoodsInfoBean infoBean){
        this.infoBean=infoBean;
        // The picture field holds comma-separated URLs; only the first one is shown.
        String[] arrayImgUrlArray=infoBean.getPic().split(",");
        Glides.loadPicForLocalUrl(arrayImgUrlArray[0],order_detail_goods_img);
        order_detail_txt_goods_name.setText(infoBean.getName());
        order_detail_txt_goods_price.setText(infoBean.getPrice());
        // The total uses the unit price unchanged, with no quantity applied.
        order_detail_txt_goods_total_price.setText(infoBean.getPrice());
    }

    public void respAddGoods(OneResultWithIdBean bean){
        // Uses the new order's id from the response together with the price stored by
        // respGoodsData.
        appointment.weChatPay(infoBean.getPrice(),
                bean.getId(),
                "3");
    }
    public void respWeChatPay(int orderId,WeChatPayBean bean){
        // Packs the payment data into JSON for the pay screen; request code 500 routes its result
        // back to onActivityResult.
        PayParamsBean payParamsBean=new PayParamsBean();
        payParamsBean.setCreateOrderType("10");
        payParamsBean.setId(String.valueOf(orderId));
        payParamsBean.setPay_money(bean.getMoney());
        payParamsBean.setIs_need_wechat_pay(bean.getIs_need_wechat_pay());
        payParamsBean.setWechat_money(bean.getWechat_money());
        // Tags the pay request with this fragment's name as the caller.
        payParamsBean.setTagPrimary("OrderDetailFragment");
        AppPageDispatch.beginPayActivity(this,Gsons.get().toJson(payParamsBean),500);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==Activity.RESULT_OK&&requestCode==100){
            Bundle bundle=data.getExtras();
            if (bundle==null){
                return;
            }
            // getInt returns 0 when the key is missing, which clears the selection; the onResume
            // reload that follows then applies or replaces this id.
            addressId=bundle.getInt("ADDRESS_ID");
        }else if (resultCode==Activity.RESULT_OK&&requestCode==500){
            // After a successful payment the host is finished, so going back does not return to
            // the paid order.
            Intent intent=new Intent(getActivity(),PaySuccessTipsActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //加载地址列表
        appointment.addressList();
    }
}
