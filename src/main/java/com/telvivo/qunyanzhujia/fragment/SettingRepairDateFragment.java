/*
 * Collects two warranty periods for a turnover, one for external work and one for concealed work,
 * and submits them with the turnover's id. onCreate reads the turnover from the host activity's
 * intent as JSON. The commit button runs checkData, which checks and parses both fields and hands
 * them to SettingRepairDateAppointment. respStageRepairTime closes the activity after a successful
 * submit.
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
import com.telvivo.qunyanzhujia.appointer.SettingRepairDateAppointment;
import com.telvivo.qunyanzhujia.entity.StageRepairTimeBean;
import com.telvivo.qunyanzhujia.entity.TurnoverDetailBean;

import java.util.ArrayList;
import java.util.List;

public class SettingRepairDateFragment extends BaseFragment {
    public static SettingRepairDateFragment newInstance() {
        return new SettingRepairDateFragment();
    }

    private SettingRepairDateAppointment appointment = new SettingRepairDateAppointment(this);

    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    private TurnoverDetailBean detailBean;
    private List<String> stageNameList = new ArrayList<>();
    private List<StageRepairTimeBean> repairTimeBeans = new ArrayList<>();
    private EditText etYinbi, etWaibu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed once here from the "DETAIL_BEAN" intent extra; checkData needs it for the
        // turnover id.
        detailBean = Gsons.get().fromJson(getActivity().getIntent().getStringExtra("DETAIL_BEAN"), TurnoverDetailBean.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_setting_repair_date1, container, false);
        return super.onCreateView(inflater, root, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        etYinbi = (EditText) rootView.findViewById(R.id.etyinbi);
        etWaibu = (EditText) rootView.findViewById(R.id.etwaibu);
        Views.find(rootView, R.id.setting_repair_date_btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkData();
            }
        });
    }
/**
 * Checks the external field before the concealed one and stops at the first empty field with a
 * toast. Both values must be whole numbers, because Integer.parseInt throws NumberFormatException
 * for any other text.
 */
public void checkData(){
   String waibuEt= etWaibu.getText().toString().trim();
String yinbiEt = etYinbi.getText().toString().trim();


    if(TextUtils.isEmpty(waibuEt)){
        showToast("请填写外部工程保修时间!");
        return;
  }else if(TextUtils.isEmpty(yinbiEt)){
        showToast("请填写隐蔽工程保修时间!");
        return;
  }
int waibutime = Integer.parseInt(waibuEt);
int yinbitime = Integer.parseInt(yinbiEt);
    // Sends the turnover id, then the external period, then the concealed period, as ints.
    appointment.setStageRepairTimeNew(detailBean.getTurnover().getId(),waibutime,yinbitime);

}
    @Override
    public void loadData() {
    }

    @Override
    protected void setListener() {
    }

    /**
     * Builds a list adapter. Each row shows its item's text as a title, and edits to the row's
     * field are written into repairTimeBeans at that row's position.
     */
    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_setting_repair_date, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, final Object item) {
                        // The position is captured at bind time for the watcher below, and a new
                        // watcher is added on every bind.
                        final int position = holder.getAdapterPosition();
                        holder.setText(R.id.setting_repair_date_txt_title, item.toString());
                        EditText editText = holder.getView(R.id.setting_repair_date_txt_date);
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // repairTimeBeans must hold an entry at every row index for this
                                // write.
                                repairTimeBeans.get(position).setYear(s.toString());
                            }
                        });
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {

                    }
                });
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                final int itemPosition = parent.getChildAdapterPosition(view);
                final int itemCount = getData().size();
            }

            @Override
            public int getItemViewType(int position) {
                // Each position gets its own view type, so a holder is only rebound to the
                // position it was made for, and the captured position stays with its row.
                return position;
            }
        };
    }

    //设置周期返回
    public void respStageRepairTime() {
        // Called once the submit succeeds; shows a toast and then closes the host activity.
        showToast("提交成功");

        getActivity().finish();
    }
}
