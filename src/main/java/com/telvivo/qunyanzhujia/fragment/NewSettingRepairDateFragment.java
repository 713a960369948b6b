/*
 * Collects two repair warranty periods for a delivery order, one for hidden works and one for
 * external works, and submits them with the order's id. The order is parsed from JSON in the
 * activity intent in onCreate. The commit button runs checkData, which requires both fields,
 * parses them as integers and passes them to the appointment. respStageRepairTime then confirms
 * and closes the activity. initAdapter defines a list adapter whose rows write their typed text
 * into repairTimeBeans by position.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.NewSettingRepairDateAppointment;
import com.telvivo.qunyanzhujia.entity.NewDeliverOrderInfoBean;
import com.telvivo.qunyanzhujia.entity.StageRepairTimeBean;

import java.util.ArrayList;
import java.util.List;

public class NewSettingRepairDateFragment extends BaseFragment {

    private BaseAdapter mBaseAdapter;

    private EditText etYinbi;
    private EditText etWaibu;

    public static NewSettingRepairDateFragment newInstance() {
        return new NewSettingRepairDateFragment();
    }

    private NewSettingRepairDateAppointment appointment = new NewSettingRepairDateAppointment(this);

    private List<String> stageNameList = new ArrayList<>();
    /**
     * The adapter's text watchers write into this list by row position, so it needs an element for
     * every bound row or get throws IndexOutOfBoundsException.
     */
    private List<StageRepairTimeBean> repairTimeBeans = new ArrayList<>();
    private NewDeliverOrderInfoBean detailBean;
    private RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity must pass the order as a JSON string under "DETAIL_BEAN"; checkData reads
        // its jiaofuId.
        detailBean = Gsons.get().fromJson(getActivity().getIntent().getStringExtra("DETAIL_BEAN"), NewDeliverOrderInfoBean.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_setting_repair_date1, container, false);
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        etYinbi = view.findViewById(R.id.etyinbi);
        etWaibu = view.findViewById(R.id.etwaibu);
        Views.find(view,R.id.setting_repair_date_btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {checkData();            }
        });
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void loadData() {
    }

    public void checkData() {
        String waibu = etWaibu.getText().toString().trim();
        String yinbi = etYinbi.getText().toString().trim();
        // The external field is checked first, so when both fields are empty only its message is
        // shown.
        if (TextUtils.isEmpty(waibu)) {
            showToast("请填写外部工程保修时间!");
            return;
        }
        if (TextUtils.isEmpty(yinbi)) {
            showToast("请填写隐蔽工程保修时间!");
            return;
        }
        // parseInt accepts only whole numbers such as "2"; input like "2.5" or a value beyond int
        // range throws NumberFormatException.
        int i = Integer.parseInt(waibu);
        int y = Integer.parseInt(yinbi);
        // The arguments go in the order id, external period, hidden period.
        appointment.setStageRepairTimeNew(detailBean.getJiaofuId(), i, y);

    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int size = getData().size();
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_setting_repair_date, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder viewHolder, Object o) {
                        // The position is captured when the row is bound and fixed in the watcher
                        // below, which writes to that index of repairTimeBeans on every edit.
                        int position = viewHolder.getAdapterPosition();
                        // Each row's title is the item's toString().
                        viewHolder.setText(R.id.setting_repair_date_txt_title, o.toString());
                        EditText et = viewHolder.getView(R.id.setting_repair_date_txt_date);
                        et.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // The raw text is stored as the year, unparsed, so an empty field
                                // stores "".
                                repairTimeBeans.get(position).setYear(s.toString());
                            }
                        });

                    }

                    @Override
                    public void onItemClick(BaseViewHolder viewHolder, View v, int position) {
                    }
                });
            }

            @Override
            public int getItemViewType(int position) {
                // Returning the position gives each row its own view type, so a view holder,
                // together with the watcher and the position it captured, is only reused for the
                // same row.
                return position;
            }
        };

    }

    public void respStageRepairTime() {
        // Closes the activity after confirming, without setting a result code.
        showToast("提交成功");
        getActivity().finish();
    }

}
