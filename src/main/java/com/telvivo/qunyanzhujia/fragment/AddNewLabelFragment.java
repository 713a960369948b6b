/*
 * Lets the user pick labels from a checkbox list and saves the chosen label ids through
 * AddNewLabelAppointment. Loading is chained: centerInfo returns the current label names, which
 * are split into labels, and only then is the full label list requested. respListData builds
 * checkBoxStatusList, a list of flags that follows labelByTypeListBeans index for index, and
 * pre-checks entries whose names match. The dialog's rows read and write these flags and rebuild
 * the summary text. Confirming joins the ids of checked entries and sends them with editInfo.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.AddNewLabelAppointment;
import com.telvivo.qunyanzhujia.dialog.AddLabelDialog;
import com.telvivo.qunyanzhujia.entity.CenterInfoBean;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;

import java.util.ArrayList;
import java.util.List;

public class AddNewLabelFragment extends BaseFragment implements View.OnClickListener {
    private AddNewLabelAppointment appointment=new AddNewLabelAppointment(this);
    private LinearLayout add_new_label_layout;
    private TextView add_new_label_txt;
    private Button add_new_label_btn_sure;
    private AddLabelDialog labelDialog;
    /**
     * One flag per entry of labelByTypeListBeans, at the same index; the row binding and both
     * comma-joined strings depend on this alignment.
     */
    private List<Boolean> checkBoxStatusList=new ArrayList<>();
    private List<FindLabelByTypeListBean> labelByTypeListBeans;
    /**
     * Current label names from the center info; respListData compares them against the fetched
     * list.
     */
    private String[]labels;

    public static AddNewLabelFragment newInstance() {
        return new AddNewLabelFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_add_new_label,container,false);
        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        add_new_label_layout=(LinearLayout) view.findViewById(R.id.add_new_label_layout);
        add_new_label_txt=(TextView) view.findViewById(R.id.add_new_label_txt);
        add_new_label_btn_sure=(Button) view.findViewById(R.id.add_new_label_btn_sure);
    }

    @Override
    public void loadData() {
        // Starts the chain centerInfo, then respCenterInfo, then findLabelByTypeList, then
        // respListData.
        appointment.centerInfo();
    }

    @Override
    protected void setListener() {
        add_new_label_layout.setOnClickListener(this);
        add_new_label_btn_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_new_label_layout:
                showLabelPickerView();
                break;
            case R.id.add_new_label_btn_sure:
                StringBuffer buffer=new StringBuffer();
                // Collects the ids of checked entries. For example, ids [3, 5, 7] with flags
                // [true, false, true] give "3,7".
                for(int i=0;i<checkBoxStatusList.size();i++){
                    boolean checked=checkBoxStatusList.get(i);
                    if(checked){
                        buffer.append(labelByTypeListBeans.get(i).getId());
                        buffer.append(",");
                    }
                }
                // If nothing is checked, no request is sent and a toast asks the user to choose a
                // label.
                if(buffer.length()>0){
                    buffer.deleteCharAt(buffer.length()-1);
                    appointment.editInfo(buffer.toString());
                }else {
                    showToast("请选择标签");
                }
                break;
        }
    }
    private void showLabelPickerView() {
        // A fresh dialog is created on each open, and its list is bound in onShow because the
        // dialog's RecyclerView can only be found once the dialog is showing.
        labelDialog = new AddLabelDialog();
        labelDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                View view = Views.find((Dialog) dialog, R.id.dialog_add_label_recyclerview);
                RecyclerView recyclerView = (RecyclerView) view;
                loadLabel(recyclerView,labelByTypeListBeans);
            }
        });
        labelDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, View v, int position) {
                v.getId();
            }
        });
        labelDialog.show(getChildFragmentManager(), null);
    }
    public void loadLabel(RecyclerView recyclerView, final List<FindLabelByTypeListBean> dataList){
        BaseAdapter adapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public int getItemViewType(int position) {
                // Returning the position as the view type gives every row its own type, and
                // RecyclerView only reuses holders within a type, so rows never share a holder.
                return position;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(AddNewLabelFragment.this.getContext()).inflate(R.layout.dialog_item_add_label, parent, false);
                BaseViewHolder holder=new BaseViewHolder(view, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        FindLabelByTypeListBean bean= (FindLabelByTypeListBean) data;
                        holder.setText(R.id.dialog_item_add_label_txt,bean.getName());
                        CheckBox checkBox= (CheckBox) holder.getView(R.id.dialog_item_add_label_check_box);
                        // The checkbox state comes from checkBoxStatusList at the adapter
                        // position, not from the bean.
                        int position=holder.getAdapterPosition();
                        Boolean isCheck= checkBoxStatusList.get(position);
                        if(isCheck){
                            checkBox.setChecked(true);
                        }else{
                            checkBox.setChecked(false);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        List<Object> data=getData();
                        FindLabelByTypeListBean bean=(FindLabelByTypeListBean) data.get(position);
                        if(v.getId()==R.id.dialog_item_add_label_check_box){
                            CheckBox checkBox= (CheckBox) holder.getView(R.id.dialog_item_add_label_check_box);
                            // A CheckBox toggles before its click listener runs, so isChecked
                            // already holds the new state.
                            boolean isCheck=checkBox.isChecked();
                            if(isCheck){
                                checkBoxStatusList.set(position,true);
                            }else{
                                checkBoxStatusList.set(position,false);
                            }
                            // Rebuilds the summary from every checked entry. For example, names
                            // [A, B, C] with flags [true, false, true] show "A,C".
                            StringBuffer buffer=new StringBuffer();
                            for(int i=0;i<checkBoxStatusList.size();i++){
                                boolean checked=checkBoxStatusList.get(i);
                                if(checked){
                                    buffer.append(labelByTypeListBeans.get(i).getName());
                                    buffer.append(",");
                                }
                            }
                            if(buffer.length()>0)
                                buffer.deleteCharAt(buffer.length()-1);
                            add_new_label_txt.setText(buffer.toString());
                        }
                    }
                });
                holder.setItemChildViewClickListener(R.id.dialog_item_add_label_check_box);
                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int childPosition=parent.getChildAdapterPosition(view);
                int itemCount=getData().size();
            }
        };
        recyclerView.setAdapter(adapter);
        // Adds the adapter's decoration only once, even if loadLabel runs again on the same
        // RecyclerView.
        if (recyclerView.getItemDecorationCount()==0) {
            recyclerView.addItemDecoration(adapter.getItemDecoration());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // dataList is labelByTypeListBeans, so row positions line up with checkBoxStatusList.
        adapter.setData(dataList);
    }

    public void respCenterInfo(CenterInfoBean bean) {
        if(bean!=null){
            add_new_label_txt.setText(bean.getLabel());
            // Splits the stored label string on commas, so "A,B" becomes ["A","B"] for the name
            // match in respListData.
            labels=bean.getLabel().split(",");
        }
        // Requested only after labels is set, so respListData can pre-check the matching entries;
        // this also runs when bean is null.
        appointment.findLabelByTypeList();
    }
    public void respListData(List<FindLabelByTypeListBean> beans) {
        if(beans==null){
            labelByTypeListBeans=new ArrayList<>();
        }else{
            labelByTypeListBeans=beans;
        }
        for(int i=0;i<labelByTypeListBeans.size();i++){
            // Appends an unchecked flag for each label, then sets it to true on the first name
            // match. For example, labels ["A","C"] with names [A, B, C] give [true, false, true].
            checkBoxStatusList.add(false);
            // labels stays null when no center info was received
            for(int j=0;labels!=null&&j<labels.length;j++){
                if(labelByTypeListBeans.get(i).getName().equals(labels[j])){
                    checkBoxStatusList.set(i,true);
                    break;
                }
            }
        }
    }
    public void respEdit() {
        showToast("新增标签成功");
        // After a successful save, shows a toast and closes the host activity.
        getActivity().finish();
    }
}
