/*
 * Shows one demand record, chosen by the "key_id" int extra of the host activity's intent.
 * onCreate reads the id, loadData passes it to appointment.demandInfo, and respData fills the
 * views. respData turns numeric code strings for style, house type, renovation time and status
 * into Chinese labels. Status "7" with a turnover id stores that id and shows the look button,
 * which opens the delivery detail page with it. A final check hides that button again for the
 * user's own demand when it was not recommended.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.RecommendDetailAppointment;
import com.telvivo.qunyanzhujia.entity.DemandInfoBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

public class RecommendDetailFragment extends BaseFragment {

    private RecommendDetailAppointment appointment=new RecommendDetailAppointment(this);
    private TextView recommend_detail_txt_order_No;
    private TextView recommend_detail_txt_address;
    private LinearLayout recommend_detail_layout_community_name;
    private TextView recommend_detail_txt_community_name;
    private LinearLayout recommend_detail_layout_style;
    private TextView recommend_detail_txt_style;
    private LinearLayout recommend_detail_layout_house_type;
    private TextView recommend_detail_txt_house_type;
    private LinearLayout recommend_detail_layout_renovation_time;
    private TextView recommend_detail_txt_renovation_time;
    private TextView recommend_detail_txt_demand_type;
    private TextView recommend_detail_txt_budget;
    private TextView recommend_detail_txt_area;
    private TextView recommend_detail_txt_description;
    private TextView recommend_detail_txt_status;
    private Button recommend_detail_btn_look;
    /**
     * Demand id from the intent; it is 0 when the extra is missing, and loadData then requests
     * demandInfo(0).
     */
    private int id;
    /**
     * Stays 0 until respData sees status "7" with a non-empty turnover id. A click before that
     * passes 0 to the delivery page.
     */
    private int turnoverId;

    public static RecommendDetailFragment newInstance() {
        return new RecommendDetailFragment();
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {  //获取页面传的值
        super.onCreate(savedInstanceState);
        id=getActivity().getIntent().getIntExtra("key_id",0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_recommend_detail,container,false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        recommend_detail_txt_order_No=(TextView)rootView.findViewById(R.id.recommend_detail_txt_order_No);
        recommend_detail_txt_address=(TextView)rootView.findViewById(R.id.recommend_detail_txt_address);
        recommend_detail_layout_community_name=(LinearLayout)rootView.findViewById(R.id.recommend_detail_layout_community_name);
        recommend_detail_txt_community_name=(TextView)rootView.findViewById(R.id.recommend_detail_txt_community_name);
        recommend_detail_layout_style=(LinearLayout)rootView.findViewById(R.id.recommend_detail_layout_style);
        recommend_detail_txt_style=(TextView)rootView.findViewById(R.id.recommend_detail_txt_style);
        recommend_detail_layout_house_type=(LinearLayout)rootView.findViewById(R.id.recommend_detail_layout_house_type);
        recommend_detail_txt_house_type=(TextView)rootView.findViewById(R.id.recommend_detail_txt_house_type);
        recommend_detail_layout_renovation_time=(LinearLayout)rootView.findViewById(R.id.recommend_detail_layout_renovation_time);
        recommend_detail_txt_renovation_time=(TextView)rootView.findViewById(R.id.recommend_detail_txt_renovation_time);
        recommend_detail_txt_demand_type=(TextView)rootView.findViewById(R.id.recommend_detail_txt_demand_type);
        recommend_detail_txt_budget=(TextView)rootView.findViewById(R.id.recommend_detail_txt_budget);
        recommend_detail_txt_area=(TextView)rootView.findViewById(R.id.recommend_detail_txt_area);
        recommend_detail_txt_description=(TextView)rootView.findViewById(R.id.recommend_detail_txt_description);
        recommend_detail_txt_status=(TextView)rootView.findViewById(R.id.recommend_detail_txt_status);
        recommend_detail_btn_look=(Button)rootView.findViewById(R.id.recommend_detail_btn_look);

        // The look button's click is bound here rather than in setListener, which is empty.
        // turnoverId is read at click time, so the value set later by respData is the one passed.
        Views.find(rootView, R.id.recommend_detail_btn_look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPageDispatch.beginDeliveryDetailActivity(getActivity(),turnoverId);
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {
        appointment.demandInfo(id);
    }

    public void respData(DemandInfoBean demandInfoBean) {
        // A null bean leaves every view as the layout had it; the trailing button check also
        // guards against null.
        if (demandInfoBean!=null){
            recommend_detail_txt_order_No.setText(demandInfoBean.getNo());
            recommend_detail_txt_address.setText(demandInfoBean.getB_recomend_address());
            // With no community name, the optional rows (community, style, house type, renovation
            // time) are hidden. Otherwise they keep their layout visibility and are filled below.
            if (TextUtils.isEmpty(demandInfoBean.getCommunity_name())){
                recommend_detail_layout_community_name.setVisibility(View.GONE);
                recommend_detail_layout_house_type.setVisibility(View.GONE);
                recommend_detail_layout_style.setVisibility(View.GONE);
                recommend_detail_layout_house_type.setVisibility(View.GONE);
                recommend_detail_layout_renovation_time.setVisibility(View.GONE);
            } else{
                recommend_detail_txt_community_name.setText(demandInfoBean.getCommunity_name());
                // Style codes run from "1" to "9" and are compared as strings. Any other value
                // leaves the style text unchanged; for example, "3" shows 中式.
                if (demandInfoBean.getManner().equals("1")){
                    recommend_detail_txt_style.setText("简约");
                } else if (demandInfoBean.getManner().equals("2")){
                    recommend_detail_txt_style.setText("现代");
                } else if (demandInfoBean.getManner().equals("3")){
                    recommend_detail_txt_style.setText("中式");
                } else if (demandInfoBean.getManner().equals("4")){
                    recommend_detail_txt_style.setText("欧式");
                } else if (demandInfoBean.getManner().equals("5")){
                    recommend_detail_txt_style.setText("北欧");
                } else if (demandInfoBean.getManner().equals("6")){
                    recommend_detail_txt_style.setText("美式");
                } else if (demandInfoBean.getManner().equals("7")){
                    recommend_detail_txt_style.setText("田园");
                } else if (demandInfoBean.getManner().equals("8")){
                    recommend_detail_txt_style.setText("地中海");
                } else if (demandInfoBean.getManner().equals("9")){
                    recommend_detail_txt_style.setText("其他");
                }

                // House-type codes run from "1" to "7"; an unmatched code leaves the text as it
                // was.
                if (demandInfoBean.getHouse_model().equals("1")){
                    recommend_detail_txt_house_type.setText("小户型");
                } else if (demandInfoBean.getHouse_model().equals("2")){
                    recommend_detail_txt_house_type.setText("两居室");
                } else if (demandInfoBean.getHouse_model().equals("3")){
                    recommend_detail_txt_house_type.setText("三居室");
                } else if (demandInfoBean.getHouse_model().equals("4")){
                    recommend_detail_txt_house_type.setText("四居室");
                } else if (demandInfoBean.getHouse_model().equals("5")){
                    recommend_detail_txt_house_type.setText("别墅");
                } else if (demandInfoBean.getHouse_model().equals("6")){
                    recommend_detail_txt_house_type.setText("办公楼");
                } else if (demandInfoBean.getHouse_model().equals("7")){
                    recommend_detail_txt_house_type.setText("其他");
                }

                // Renovation-time codes run from "1" to "8", ordered from within a week to longer;
                // any other value leaves the text unchanged.
                if (demandInfoBean.getRenovation_time().equals("1")){
                    recommend_detail_txt_renovation_time.setText("一周内");
                } else if (demandInfoBean.getRenovation_time().equals("2")){
                    recommend_detail_txt_renovation_time.setText("半月内");
                } else if (demandInfoBean.getRenovation_time().equals("3")){
                    recommend_detail_txt_renovation_time.setText("一月内");
                } else if (demandInfoBean.getRenovation_time().equals("4")){
                    recommend_detail_txt_renovation_time.setText("两月内");
                } else if (demandInfoBean.getRenovation_time().equals("5")){
                    recommend_detail_txt_renovation_time.setText("三月内");
                } else if (demandInfoBean.getRenovation_time().equals("6")){
                    recommend_detail_txt_renovation_time.setText("半年内");
                } else if (demandInfoBean.getRenovation_time().equals("7")){
                    recommend_detail_txt_renovation_time.setText("一年内");
                } else if (demandInfoBean.getRenovation_time().equals("8")){
                    recommend_detail_txt_renovation_time.setText("更多");
                }

            }
            recommend_detail_txt_demand_type.setText(demandInfoBean.getType_name());
            recommend_detail_txt_budget.setText(demandInfoBean.getBudget());
            recommend_detail_txt_area.setText(demandInfoBean.getArea());
            recommend_detail_txt_description.setText(demandInfoBean.getDemand_context());
            // Status codes "0" to "11" are matched with equals on the whole string, so "10" and
            // "11" never fall into the "1" branch. An unknown code leaves the status text
            // untouched.
            if (demandInfoBean.getStatus().equals("0")){
                recommend_detail_txt_status.setText("发布待抢单");
            } else if (demandInfoBean.getStatus().equals("1")){
                recommend_detail_txt_status.setText("抢单中");
            } else if (demandInfoBean.getStatus().equals("2")){
                recommend_detail_txt_status.setText("抢单结束");
            } else if (demandInfoBean.getStatus().equals("3")){
                recommend_detail_txt_status.setText("反馈有效");
            } else if (demandInfoBean.getStatus().equals("4")){
                recommend_detail_txt_status.setText("反馈无效");
            } else if (demandInfoBean.getStatus().equals("5")){
                recommend_detail_txt_status.setText("已签单");
            }else if (demandInfoBean.getStatus().equals("6")){
                recommend_detail_txt_status.setText("未签单");
            } else if (demandInfoBean.getStatus().equals("7")){
                // With an empty turnover id, status "7" sets neither the text nor the button. A
                // non-empty turnover id must be a decimal integer string, since Integer.parseInt
                // throws NumberFormatException otherwise.
                if (!TextUtils.isEmpty(demandInfoBean.getTurnoverId())){
                    turnoverId=Integer.parseInt(demandInfoBean.getTurnoverId());
                    recommend_detail_txt_status.setText("交付中");
                    recommend_detail_btn_look.setVisibility(View.VISIBLE);
                }
            } else if (demandInfoBean.getStatus().equals("8")){
                recommend_detail_txt_status.setText("交付完成");
            } else if (demandInfoBean.getStatus().equals("9")){
                recommend_detail_txt_status.setText("施工中");
            } else if (demandInfoBean.getStatus().equals("10")){
                recommend_detail_txt_status.setText("验收通过");
            } else if (demandInfoBean.getStatus().equals("11")){
                recommend_detail_txt_status.setText("已评价");
            }

        }

        // This runs after the status block, so it can hide a button that status "7" just showed.
        // It applies only when getIs_self() equals "true" exactly and the demand is not marked as
        // recommended.
        if (demandInfoBean!=null && "true".equals(demandInfoBean.getIs_self())) {
            if (!demandInfoBean.isIs_be_recommend()) {
                recommend_detail_btn_look.setVisibility(View.GONE);
            }
        }
    }

}
