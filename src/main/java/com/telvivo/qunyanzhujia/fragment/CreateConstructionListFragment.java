/*
 * Builds a screen for entering a construction stage list and submitting it. The list has a head
 * part (title, remark, total price, total days, date range) and stage rows (stage name, payment
 * percent, derived price, days, date range). loadData asks the appointment for stage names, and
 * respLabel seeds the list. The row bindings write user input back into headBean and
 * contentBeanList, and the date picker and the stage popup do the same. The delivery button
 * validates that shared state and sends a createStage request, and respData closes the screen on
 * success. Index 0 of contentBeanList is only a placeholder for the head row, so list indices
 * match adapter positions.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.dialog.MessageTwoAlertDialog;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.CreateConstructionListAppointment;
import com.telvivo.qunyanzhujia.entity.CreateConstructionListContentBean;
import com.telvivo.qunyanzhujia.entity.CreateConstructionListHeadBean;
import com.telvivo.qunyanzhujia.request.CreateStageReq;
import com.telvivo.qunyanzhujia.widget.CommonPopupWindow;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CreateConstructionListFragment extends BaseFragment {
    public static CreateConstructionListFragment newInstance() {
        return new CreateConstructionListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "ID" intent extra, or 0 when it is absent, is sent later as the turnover id of the
        // created stage list.
        id = getActivity().getIntent().getIntExtra("ID", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_create_construction_list, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void setListener() {

    }

    /**
     * Anchor view below which the stage-name popup drops down.
     */
    private View create_construction_list_view;
    /**
     * The appointment is bound to this fragment and reports back through respLabel and respData.
     */
    private CreateConstructionListAppointment appointment = new CreateConstructionListAppointment(this);

    @Override
    protected void initView(View view) {
        create_construction_list_view = view.findViewById(R.id.create_construction_list_view);
        mRecycleview = (RecyclerView) view.findViewById(R.id.create_construction_list_recycleview);
        // With this setting the list itself is offered focus before any EditText inside its rows.
        mRecycleview.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mRecycleview.setClipToPadding(false);
        mRecycleview.setBackgroundResource(R.color.app_background_by);
        // initAdapter must run first, because mBaseAdapter stays null until then and the next two
        // lines use it.
        initAdapter();
        mRecycleview.setAdapter(mBaseAdapter);
        mRecycleview.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The stage-name popup is built once here and reused for every stage row.
        initProjectStagePopup();
        Views.find(view, R.id.create_construction_list_btn_delivery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission needs a head title and a picked head start date; the checks below
                // then look only at stage rows, from index 1 onward.
                if (!TextUtils.isEmpty(headBean.getTitle()) && !TextUtils.isEmpty(headBean.getStartTime())) {
                    for (int i = 1; i < contentBeanList.size(); i++) {
                        CreateConstructionListContentBean contentBean = contentBeanList.get(i);
                        try {
                            // Reflection reads every declared field of each stage, and any null or
                            // empty-string value stops the submission. For example, a stage with
                            // percent "30" but empty days fails here.
                            Field[] fields = contentBean.getClass().getDeclaredFields();
                            for (Field field : fields) {
                                field.setAccessible(true); //设置些属性是可以访问的
                                if (field.get(contentBean) == null || field.get(contentBean).equals("")) {//得到此属性的值
                                    showToast("内容输入不完整");
                                    return;
                                }
                            }
                        } catch (IllegalAccessException e) {
                            showToast("内容输入不完整");
                            return;
                        }
                    }
                    // All stage percents are summed: 33.3 + 33.3 + 33.4 rounds to 1000 tenths and
                    // passes, while 50 + 40 gives 900 and shows the toast.
                    double value = 0;
                    for (int i = 1; i < contentBeanList.size(); i++) {
                        value += Double.parseDouble(contentBeanList.get(i).getPercent());
                    }
                    // The sum is rounded to one decimal place before the comparison, because each
                    // stored percent has at most one decimal place and binary floating point may
                    // not add them up to exactly 100.
                    if (Math.round(value * 10) != 1000) {
                        showToast("付款比例总和需要达到100%");
                    } else {
                        CreateStageReq req = new CreateStageReq();
                        req.setTitle(headBean.getTitle());
                        req.setContent(headBean.getRemark());

                        req.setAll_price(headBean.getTotalPrice());

                        req.setAll_days(headBean.getProjectTotalTime());
                        // The head placeholder at index 0 is removed so the JSON holds only
                        // stages. It is put back at index 0 right after, so list indices keep
                        // matching adapter positions.
                        contentBeanList.remove(0);
                        req.setList(Gsons.get().toJson(contentBeanList));
                        contentBeanList.add(0, new CreateConstructionListContentBean());

                        req.setAll_time_start(headBean.getStartTime());

                        req.setAll_time_end(headBean.getEndTime());
                        req.setTurnover_id(id);
                        // A successful result comes back through respData.
                        appointment.createStage(req);
                    }
                } else {
                    showToast("内容输入不完整");
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Requests the stage names; they arrive in respLabel, which also seeds the rows.
        appointment.turnoverStageName();
    }

    private RecyclerView mRecycleview;
    private BaseAdapter mBaseAdapter;
    /**
     * Adapter position of the row whose date picker or stage popup was opened last. The value 0
     * means the head row. timeSelectListener and the stage popup read it to decide which bean to
     * update.
     */
    private int globalPosition = 0;
    private int id;
    /**
     * Holds all head-row values; the bean at index 0 of contentBeanList is never filled and only
     * reserves that position.
     */
    private CreateConstructionListHeadBean headBean = new CreateConstructionListHeadBean();
    /**
     * Index 0 is the head placeholder and indices from 1 are stages, matching the adapter
     * positions of the rows.
     */
    private List<CreateConstructionListContentBean> contentBeanList = new ArrayList<>();

    private void initAdapter() {

        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public int getItemViewType(int position) {
                // Returning the position as the view type gives every row its own holder. Inside
                // getViewHolder, viewType equals the position the row had when its holder was
                // created, and 0 selects the head layout.
                return position;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = null;
                if (viewType == 0) {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_create_construction_list_head, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            EditText item_create_construction_list_head_txt_title = (EditText) holder.getView(R.id.item_create_construction_list_head_txt_title);
                            // Each head field is refilled from headBean only when a value is
                            // stored, so an empty bean leaves the field's text as it is.
                            if (!TextUtils.isEmpty(headBean.getTitle())) {
                                item_create_construction_list_head_txt_title.setText(headBean.getTitle());
                            }
                            // The watcher copies every edit into headBean; replaceTextWatcher
                            // first detaches the watcher added by the previous bind of this view.
                            replaceTextWatcher(item_create_construction_list_head_txt_title, new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    headBean.setTitle(s.toString());
                                }
                            });
                            EditText item_create_construction_list_head_txt_remark = (EditText) holder.getView(R.id.item_create_construction_list_head_txt_remark);
                            if (!TextUtils.isEmpty(headBean.getRemark())) {
                                item_create_construction_list_head_txt_remark.setText(headBean.getRemark());
                            }
                            replaceTextWatcher(item_create_construction_list_head_txt_remark, new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    headBean.setRemark(s.toString());
                                }
                            });

                            EditText item_create_construction_list_head_txt_total_price = (EditText) holder.getView(R.id.item_create_construction_list_head_txt_total_price);
                            if (!TextUtils.isEmpty(headBean.getTotalPrice())) {
                                item_create_construction_list_head_txt_total_price.setText(headBean.getTotalPrice());
                            }
                            replaceTextWatcher(item_create_construction_list_head_txt_total_price, new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    headBean.setTotalPrice(s.toString());
                                }
                            });
                            // Stage prices are derived as total price times percent. When the
                            // total-price field loses focus, every stage's percent and price are
                            // cleared and each stage row is redrawn.
                            item_create_construction_list_head_txt_total_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (!hasFocus) {
                                        for (int i = 1; i < contentBeanList.size(); i++) {
                                            contentBeanList.get(i).setPercent("");
                                            contentBeanList.get(i).setPrice("");
                                            // RecyclerView refuses change notifications while it
                                            // computes a layout, so in that case the notification
                                            // is posted to run afterwards.
                                            if (mRecycleview.isComputingLayout()) {
                                                final int count = i;
                                                mRecycleview.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        notifyItemChanged(count);
                                                    }
                                                });
                                            } else {
                                                notifyItemChanged(i);
                                            }
                                        }
                                    }
                                }
                            });
                            EditText item_create_construction_list_head_txt_total_project_time = (EditText) holder.getView(R.id.item_create_construction_list_head_txt_total_project_time);
                            if (!TextUtils.isEmpty(headBean.getProjectTotalTime())) {
                                item_create_construction_list_head_txt_total_project_time.setText(headBean.getProjectTotalTime());
                            }
                            replaceTextWatcher(item_create_construction_list_head_txt_total_project_time, new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    headBean.setProjectTotalTime(s.toString());
                                }
                            });
                            // When the total-days field loses focus, the head start date and every
                            // stage's days and start date are cleared. End dates and the days
                            // limit both depend on the total, so they must be entered again.
                            item_create_construction_list_head_txt_total_project_time.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (!hasFocus) {
                                        for (int i = 0; i < contentBeanList.size(); i++) {
                                            if (i == 0) {
                                                headBean.setStartTime("");
                                            } else {
                                                contentBeanList.get(i).setDays("");
                                                contentBeanList.get(i).setTime_start("");
                                            }
                                            if (mRecycleview.isComputingLayout()) {
                                                final int count = i;
                                                mRecycleview.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        notifyItemChanged(count);
                                                    }
                                                });
                                            } else {
                                                notifyItemChanged(i);
                                            }
                                        }
                                    }
                                }
                            });
                            // The head date shows "start 到 end" only after a start date was
                            // picked; otherwise it is blanked.
                            if (!TextUtils.isEmpty(headBean.getStartTime())) {
                                holder.setText(R.id.item_create_construction_list_head_txt_date, new StringBuffer().append(headBean.getStartTime()).append(" 到 ").append(headBean.getEndTime()).toString());
                            } else {
                                holder.setText(R.id.item_create_construction_list_head_txt_date, "");
                            }

                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            if (view.getId() == R.id.item_create_construction_list_head_txt_date) {
                                // Position 0 tells timeSelectListener to write the head start and
                                // end dates.
                                globalPosition = position;
                                if (!TextUtils.isEmpty(headBean.getProjectTotalTime())) {
                                    showDatePickerView();
                                } else {
                                    showToast("请先输入总工期");
                                }
                            }
                        }
                    });
                    // Registers the head date view so its clicks reach onItemClick above.
                    viewHolder.setItemChildViewClickListener(R.id.item_create_construction_list_head_txt_date);
                } else {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_create_construction_list_content, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            // The current adapter position equals the stage's index in
                            // contentBeanList, because the placeholder occupies index 0.
                            int p = holder.getAdapterPosition();
                            // The add-stage button appears only on the row whose holder was
                            // created at the last position. It is hidden there once the percents
                            // reach exactly 100%, as recorded by isComplete.
                            if (viewType == contentBeanList.size() - 1) {
                                if (!isComplete) {
                                    holder.getView(R.id.item_create_construction_list_layout_add).setVisibility(View.VISIBLE);
                                } else {
                                    holder.getView(R.id.item_create_construction_list_layout_add).setVisibility(View.GONE);
                                }
                            } else {
                                holder.getView(R.id.item_create_construction_list_layout_add).setVisibility(View.GONE);
                            }
                            TextView item_create_construction_list_content_txt_stage = (TextView) holder.getView(R.id.item_create_construction_list_content_txt_stage);
                            if (!TextUtils.isEmpty(contentBeanList.get(p).getStage_name())) {
                                item_create_construction_list_content_txt_stage.setText(contentBeanList.get(p).getStage_name());
                            }
                            EditText item_create_construction_list_content_txt_pay_proportion = (EditText) holder.getView(R.id.item_create_construction_list_content_txt_pay_proportion);
                            // The field is cleared when no percent is stored, so a reset made from
                            // the total-price field shows up when the row is rebound.
                            if (!TextUtils.isEmpty(contentBeanList.get(p).getPercent())) {
                                item_create_construction_list_content_txt_pay_proportion.setText(contentBeanList.get(p).getPercent());
                            } else {
                                item_create_construction_list_content_txt_pay_proportion.setText("");
                            }
                            replaceTextWatcher(item_create_construction_list_content_txt_pay_proportion, new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String str = s.toString();
                                    // An empty text changes nothing stored. A text that does not
                                    // parse as a number throws before anything is stored and is
                                    // caught and ignored below.
                                    try {
                                        if (!TextUtils.isEmpty(str)) {
                                            // A trailing "." gets a "0" appended, so a value being
                                            // typed such as "12." is parsed as "12.0".
                                            double value = Double.parseDouble(str.substring(str.length() - 1, str.length()).equals(".") ? str + "0" : str);
                                            // A single percent above 100 loses its last typed
                                            // character. Deleting from the Editable runs this
                                            // watcher again with the shorter text.
                                            if (value > 100) {
                                                int len = item_create_construction_list_content_txt_pay_proportion.getText().length();
                                                item_create_construction_list_content_txt_pay_proportion.getText().delete(len - 1, len);
                                                showToast("请输入0-100之间的数字");
                                            } else {
                                                // Percents of all other stages are summed, with an
                                                // empty percent counted as 0.
                                                double totalValue = 0;
                                                for (int i = 1; i < contentBeanList.size(); i++) {
                                                    if (i != p) {
                                                        String percent = contentBeanList.get(i).getPercent();
                                                        if (TextUtils.isEmpty(percent)) {
                                                            percent = "0";
                                                        }
                                                        totalValue += Double.parseDouble(percent);
                                                    }
                                                }
                                                // For example, if the other stages total 90 and the
                                                // user types "15", the sum is 1050 tenths. The text
                                                // is cut to "1", value becomes 1, and the toast is
                                                // shown.
                                                if (Math.round((totalValue + value) * 10) > 1000) {
                                                    int len = item_create_construction_list_content_txt_pay_proportion.getText().length();
                                                    item_create_construction_list_content_txt_pay_proportion.getText().delete(len - 1, len);
                                                    if (!TextUtils.isEmpty(item_create_construction_list_content_txt_pay_proportion.getText().toString())) {
                                                        value = Double.parseDouble(item_create_construction_list_content_txt_pay_proportion.getText().toString());
                                                    } else {
                                                        value = 0;
                                                    }
                                                    showToast("总比例不能大于100%");
                                                }
                                                // The percent is stored in "#.#" form. Price is
                                                // total times percent divided by 100; for example, a
                                                // total of 20000 at 12.5 gives "2500".
                                                contentBeanList.get(p).setPercent(decimalFormat.format(value));
                                                double totalPrice = Double.parseDouble(headBean.getTotalPrice()) * value * 0.01;
                                                contentBeanList.get(p).setPrice(decimalFormat.format(totalPrice));
                                                // The price view is updated directly, because this
                                                // row is not rebound while the user types.
                                                holder.setText(R.id.item_create_construction_list_content_txt_stage_price, decimalFormat.format(totalPrice));
                                                //判断是否是100%
                                                if (Math.round((totalValue + value) * 10) == 1000) {
                                                    isComplete = true;
                                                    if (equalEnable) {
                                                        equalEnable = false;
                                                        lessThanEnable = true;
                                                        if (mRecycleview.isComputingLayout()) {
                                                            mRecycleview.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    notifyItemChanged(contentBeanList.size() - 1);
                                                                }
                                                            });
                                                        } else {
                                                            notifyItemChanged(contentBeanList.size() - 1);
                                                        }
                                                    }
                                                } else if (Math.round((totalValue + value) * 10) < 1000) {
                                                    isComplete = false;
                                                    if (lessThanEnable) {
                                                        equalEnable = true;
                                                        lessThanEnable = false;
                                                        if (mRecycleview.isComputingLayout()) {
                                                            mRecycleview.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    notifyItemChanged(contentBeanList.size() - 1);
                                                                }
                                                            });
                                                        } else {
                                                            notifyItemChanged(contentBeanList.size() - 1);
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    } catch (NumberFormatException e) {
                                    }

                                }
                            });
                            // A percent can't be edited before a total price exists. On losing
                            // focus, the text is replaced with the stored normalized percent, so
                            // "12.50" becomes "12.5".
                            item_create_construction_list_content_txt_pay_proportion.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        if (TextUtils.isEmpty(headBean.getTotalPrice())) {
                                            showToast("请先输入总价");
                                            item_create_construction_list_content_txt_pay_proportion.clearFocus();
                                            return;
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(headBean.getTotalPrice())) {
                                            item_create_construction_list_content_txt_pay_proportion.setText(contentBeanList.get(p).getPercent());
                                        }
                                    }
                                }
                            });
                            // Shows the stored stage price, or blanks the view when none is stored
                            // yet.
                            if (!TextUtils.isEmpty(contentBeanList.get(p).getPrice())) {
                                holder.setText(R.id.item_create_construction_list_content_txt_stage_price, contentBeanList.get(p).getPrice());
                            } else {
                                holder.setText(R.id.item_create_construction_list_content_txt_stage_price, "");
                            }
                            EditText item_create_construction_list_content_txt_project_time = (EditText) holder.getView(R.id.item_create_construction_list_content_txt_project_time);
                            if (!TextUtils.isEmpty(contentBeanList.get(p).getDays())) {
                                item_create_construction_list_content_txt_project_time.setText(contentBeanList.get(p).getDays());
                            } else {
                                item_create_construction_list_content_txt_project_time.setText("");
                            }
                            replaceTextWatcher(item_create_construction_list_content_txt_project_time, new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String str = s.toString();
                                    if (!TextUtils.isEmpty(str)) {
                                        // Same trailing-dot handling as the percent field: "3." is
                                        // parsed as "3.0".
                                        double value = Double.parseDouble(str.substring(str.length() - 1, str.length()).equals(".") ? str + "0" : str);
                                        double totalValue = 0;
                                        // Days of all other stages are summed with empty values
                                        // counted as 0. The total days get the same trailing-dot
                                        // handling before the comparison.
                                        for (int i = 1; i < contentBeanList.size(); i++) {
                                            if (i != p) {
                                                String days = contentBeanList.get(i).getDays();
                                                if (TextUtils.isEmpty(days)) {
                                                    days = "0";
                                                }
                                                totalValue += Double.parseDouble(days);
                                            }
                                        }
                                        String total = headBean.getProjectTotalTime();
                                        // Stage days together may not exceed the total. For
                                        // example, with a total of 30 and others at 25, typing
                                        // "10" is cut back to "1".
                                        if (totalValue + value > Double.parseDouble(total.endsWith(".") ? total + "0" : total)) {
                                            int len = item_create_construction_list_content_txt_project_time.getText().length();
                                            item_create_construction_list_content_txt_project_time.getText().delete(len - 1, len);
                                            if (!TextUtils.isEmpty(item_create_construction_list_content_txt_project_time.getText().toString())) {
                                                value = Double.parseDouble(item_create_construction_list_content_txt_project_time.getText().toString());
                                            } else {
                                                value = 0;
                                            }
                                            showToast("各阶段工期不能大于总工期");
                                        }
                                        // Days are stored in "#.#" form; clearing the field clears
                                        // the stored days, unlike the percent field.
                                        contentBeanList.get(p).setDays(decimalFormat.format(value));
                                    } else {
                                        contentBeanList.get(p).setDays("");
                                    }
                                }
                            });
                            // Days can't be edited before the head total days are entered; the
                            // field drops focus with a toast.
                            item_create_construction_list_content_txt_project_time.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        if (TextUtils.isEmpty(headBean.getProjectTotalTime())) {
                                            showToast("请先输入总工期");
                                            item_create_construction_list_content_txt_project_time.clearFocus();
                                            return;
                                        }
                                    }
                                }
                            });
                            if (!TextUtils.isEmpty(contentBeanList.get(p).getTime_start())) {
                                holder.setText(R.id.item_create_construction_list_content_txt_date, new StringBuffer().append(contentBeanList.get(p).getTime_start()).append(" 到 ").append(contentBeanList.get(p).getTime_end()).toString());
                            } else {
                                holder.setText(R.id.item_create_construction_list_content_txt_date, "");
                            }
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            // The position is recorded for every child click, so the date picker
                            // and the stage popup both know which stage to update.
                            globalPosition = position;
                            if (view.getId() == R.id.item_create_construction_list_content_txt_date) {
                                // A stage's end date is its start plus its days, so the picker
                                // opens only after days are entered.
                                if (!TextUtils.isEmpty(contentBeanList.get(position).getDays())) {
                                    showDatePickerView();
                                } else {
                                    showToast("请先输入工期");
                                }
                            } else if (view.getId() == R.id.item_create_construction_list_layout_add) {
                                // A new stage can be added only when every existing stage has all
                                // fields filled. A field named "$change" is skipped even when it
                                // is empty.
                                for (int i = 1; i < contentBeanList.size(); i++) {
                                    CreateConstructionListContentBean contentBean = contentBeanList.get(i);
                                    try {
                                        Field[] fields = contentBean.getClass().getDeclaredFields();
                                        for (Field field : fields) {
                                            field.setAccessible(true); //设置些属性是可以访问的
                                            String name = field.getName();
                                            if (field.get(contentBean) == null || field.get(contentBean).equals("")) {//得到此属性的值
                                                if ("$change".equals(name)) {
                                                    continue;
                                                }
                                                showToast("内容输入不完整，无法添加");
                                                return;
                                            }
                                        }
                                    } catch (IllegalAccessException e) {
                                        showToast("内容输入不完整，无法添加");
                                        return;
                                    }
                                }
                                List<CreateConstructionListContentBean> list = new ArrayList();
                                list.add(new CreateConstructionListContentBean());
                                // Appends one empty stage bean to the adapter.
                                mBaseAdapter.addItems(list);
                            } else if (view.getId() == R.id.item_create_construction_list_content_txt_stage) {
                                // The popup drops down below the anchor view; choosing a label
                                // writes the stage name at globalPosition.
                                projectStagePopup.showAsDropDown(create_construction_list_view, 0, 0);
                            }
                        }
                    });
                    // These three child views are the ones whose clicks reach onItemClick in a
                    // stage row.
                    viewHolder.setItemChildViewClickListener(R.id.item_create_construction_list_content_txt_stage, R.id.item_create_construction_list_content_txt_date, R.id.item_create_construction_list_layout_add);
                }
                return viewHolder;
            }
        };
    }

    /**
     * Each bind creates a fresh watcher. The previous one, kept in the EditText's tag under its
     * own id, is removed first. This leaves at most one watcher per EditText, so watchers from
     * earlier binds stop writing into the beans.
     */
    private void replaceTextWatcher(EditText editText, TextWatcher watcher) {
        Object old = editText.getTag(editText.getId());
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
        editText.setTag(editText.getId(), watcher);
        editText.addTextChangedListener(watcher);
    }

    /**
     * Stage names shown in the stage popup, filled by respLabel.
     */
    private List<String> labelList = new ArrayList<>();

    /**
     * Stores the received stage names, then adds two empty beans: the head placeholder at index 0
     * and the first stage at index 1. It then hands the list to the adapter, so the screen starts
     * with a head row and one stage row.
     */
    public void respLabel(String[] labels) {
        for (int i = 0; i < labels.length; i++) {
            labelList.add(labels[i]);
        }
        for (int i = 0; i < 2; i++) {
            CreateConstructionListContentBean contentBean = new CreateConstructionListContentBean();
            contentBeanList.add(contentBean);
        }
        mBaseAdapter.setData(contentBeanList);
    }

    /**
     * Called after createStage succeeds: shows the success toast and closes the hosting activity.
     */
    public void respData() {
        showToast("创建成功");
        getActivity().finish();
    }

    /**
     * Keeps at most one decimal and drops a trailing zero, so 12.0 is formatted as "12" and 12.5
     * as "12.5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#");
    /**
     * True while the stage percents sum to exactly 100%; the last row then hides its add button.
     */
    private boolean isComplete = false;
    /**
     * Set while the total is below 100%, so reaching 100% triggers one redraw of the last row.
     */
    private boolean equalEnable = true;
    /**
     * Set after 100% was reached, so dropping below 100% triggers one redraw of the last row.
     */
    private boolean lessThanEnable = false;

    private TimePickerView timePickerView;

    /**
     * Writes the picked date as "yyyy-MM-dd" into the head or into the stage at globalPosition.
     * The end date is the picked date plus the days rounded up.
     */
    private OnTimeSelectListener timeSelectListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            if (globalPosition == 0) {
                // Fractional days are rounded up: 10.5 total days gives an end date 11 days after
                // the picked start.
                int totalProjectTime = (int) Math.ceil(Double.parseDouble(headBean.getProjectTotalTime()));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Setting a day of month past the month's length is carried into the following
                // month by the lenient Calendar.
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + totalProjectTime);
                headBean.setStartTime(format.format(date));
                headBean.setEndTime(format.format(calendar.getTime()));
            } else {
                int projectTime = (int) Math.ceil(Double.parseDouble(contentBeanList.get(globalPosition).getDays()));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + projectTime);
                contentBeanList.get(globalPosition).setTime_start(format.format(date));
                contentBeanList.get(globalPosition).setTime_end(format.format(calendar.getTime()));
            }
            // The changed row is redrawn so it shows the new "start 到 end" text.
            if (mRecycleview.isComputingLayout()) {
                mRecycleview.post(new Runnable() {
                    @Override
                    public void run() {
                        mBaseAdapter.notifyItemChanged(globalPosition);
                    }
                });
            } else {
                mBaseAdapter.notifyItemChanged(globalPosition);
            }
        }
    };
    /**
     * Wires the picker's custom layout: cancel only dismisses, while confirm first reports the
     * selection and then dismisses.
     */
    private CustomListener timeCustomListener = new CustomListener() {
        @Override
        public void customLayout(View v) {
            // 自定义布局中的控件初始化及事件处理
            View cancel = Views.find(v, R.id.picker_view_time_txt_cancel);
            View sure = Views.find(v, R.id.picker_view_time_txt_sure);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timePickerView.dismiss();
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // returnData reports the wheel selection to timeSelectListener before the
                    // picker closes.
                    timePickerView.returnData();
                    timePickerView.dismiss();
                }
            });
        }
    };

    /**
     * 显示时间选择器
     */
    private void showDatePickerView() {
        // The picker opens at today, today is the earliest selectable day, and only the year,
        // month and day wheels are enabled.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 12, 31);
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(getActivity(), timeSelectListener)
                .setLayoutRes(R.layout.layout_picker_view_time, timeCustomListener)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(14)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.5f)
                .isCenterLabel(false);
        // A new picker is built on every call and kept in timePickerView so the custom buttons can
        // dismiss it.
        timePickerView = timePickerBuilder.build();
        timePickerView.show();
    }

    private CommonPopupWindow projectStagePopup;

    private void initProjectStagePopup() {
        // Full-screen popup that lists the stage names from labelList.
        projectStagePopup = new CommonPopupWindow(getContext(), R.layout.popup_create_construction_list_project_stage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            RecyclerView recyclerview;

            @Override
            protected void initView() {
                recyclerview = (RecyclerView) getContentView().findViewById(R.id.popup_create_construction_list_recyclerview);
                loadLabelsRecyclerView(recyclerview, labelList);
            }

            @Override
            protected void initEvent() {
                // Tapping the backdrop view dismisses the popup without changing any stage.
                Views.find(getContentView(), R.id.popup_create_construction_list_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPopupWindow().dismiss();
                    }
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
            }
        };
    }

    /**
     * Binds the labels as text rows. Tapping one sets it as the stage name of the row at
     * globalPosition, redraws that row and closes the popup.
     */
    public void loadLabelsRecyclerView(RecyclerView recyclerView, List<String> labels) {
        BaseAdapter baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_popup_create_construction_list_content, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        holder.setText(R.id.popup_create_construction_list_txt, (String) item);
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        // The chosen name is read from this adapter's data at the tapped position.
                        String str = (String) getData().get(position);
                        contentBeanList.get(globalPosition).setStage_name(str);
                        if (mRecycleview.isComputingLayout()) {
                            mRecycleview.post(new Runnable() {
                                @Override
                                public void run() {
                                    mBaseAdapter.notifyItemChanged(globalPosition);
                                }
                            });
                        } else {
                            mBaseAdapter.notifyItemChanged(globalPosition);
                        }
                        projectStagePopup.getPopupWindow().dismiss();
                    }
                });
                viewHolder.setItemChildViewClickListener(R.id.popup_create_construction_list_txt);
                return viewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view,
                                          RecyclerView parent, RecyclerView.State state) {
                // The last label row gets a negative bottom offset equal to the height_10dp
                // dimension.
                if (parent.getChildAdapterPosition(view) == getData().size() - 1) {
                    outRect.set(0, 0, 0, -CreateConstructionListFragment.this.getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }
        };
        recyclerView.setAdapter(baseAdapter);
        recyclerView.addItemDecoration(baseAdapter.getItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        baseAdapter.setData(labels);
    }

    /**
     * Shows a confirmation dialog. Its confirm button builds and sends the same request as the
     * delivery button, including removing and restoring the placeholder at index 0.
     */
    private void showCreateDeliveryDialog() {
        MessageTwoAlertDialog dialog = new MessageTwoAlertDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Dialog d = (Dialog) dialog;
                TextView title = Views.find(d, R.id.tv_title);
                title.setVisibility(View.VISIBLE);
                // Dialog texts are set in onShow, once the dialog's views exist.
                title.setText("施工清单只可创建一次，且后期无法修改，确定提交吗？");
                Button b = Views.find(d, R.id.ok_btn);
                b.setText("确定提交");
                Button b2 = Views.find(d, R.id.cancel_btn);
                b2.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                b2.setText("继续完善");
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int type) {
                // Only the confirm button sends the request; the other button just closes the
                // dialog.
                if (view.getId() == R.id.ok_btn) {
                    CreateStageReq req = new CreateStageReq();
                    req.setTitle(headBean.getTitle());
                    req.setContent(headBean.getRemark());

                    req.setAll_price(headBean.getTotalPrice());

                    req.setAll_days(headBean.getProjectTotalTime());
                    contentBeanList.remove(0);
                    req.setList(Gsons.get().toJson(contentBeanList));
                    contentBeanList.add(0, new CreateConstructionListContentBean());

                    req.setAll_time_start(headBean.getStartTime());

                    req.setAll_time_end(headBean.getEndTime());
                    req.setTurnover_id(id);
                    appointment.createStage(req);
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }
}
