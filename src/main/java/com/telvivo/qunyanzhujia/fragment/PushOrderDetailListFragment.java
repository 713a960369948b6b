/*
 * Collects one or more renovation demand forms in a RecyclerView and submits them together with an
 * SMS verification code. Each row is bound to the AddDemandBean at the same index in
 * addDemandBeanList. Text fields write into that bean as the user types. Picker dialogs, the
 * channel label dialog, the audio upload and the returned address data write into the bean at
 * globalPosition and then refresh that row. onCreate must parse the order bean from the host
 * intent before loadData copies its address data into the first form, and initView must build the
 * adapter before loadData hands it the list. The public resp* methods take request results and
 * store them or update the screen.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.utils.FileUtils;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.PushOrderDetailListAppointment;
import com.telvivo.qunyanzhujia.dialog.CommonServiceLabelDialog;
import com.telvivo.qunyanzhujia.entity.AddDemandBean;
import com.telvivo.qunyanzhujia.entity.DemandTypeBean;
import com.telvivo.qunyanzhujia.entity.LabelBean;
import com.telvivo.qunyanzhujia.entity.PushOrderBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.http.QiNiuYunHelper;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.MyLogUtil;
import com.telvivo.qunyanzhujia.util.RecorderUtil;
import com.telvivo.qunyanzhujia.widget.CommonPopupWindow;
import com.qiniu.android.http.ResponseInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PushOrderDetailListFragment extends BaseFragment {

    /**
     * Used as the request code for three things: the runtime permission request, the push order
     * page opened for a result, and the check in onActivityResult. The two callbacks tell these
     * apart only by which callback runs.
     */
    private static final int REQUEST_CODE_AUDIO = 100;
    private RecyclerView mRecycleview;
    private BaseAdapter mBaseAdapter;
    private PushOrderDetailListAppointment appointment = new PushOrderDetailListAppointment(this);
    /**
     * Kept in step with labelCheckStatusList. Index i there says whether label i is checked, and
     * respLabelList rebuilds those flags, all false, whenever labels arrive.
     */
    private List<LabelBean> labelList = new ArrayList<>();
    /**
     * The label dialog reads and writes these flags by adapter position, so they survive closing
     * and reopening the dialog until respLabelList resets them.
     */
    private List<Boolean> labelCheckStatusList = new ArrayList<>();
    /**
     * The three option lists are filled by initData, and a picker stores the chosen index plus 1
     * as the id. For example, the third style "中式" sits at index 2 and is saved with manner id 3,
     * so the order of entries defines the ids sent.
     */
    private List<String> styleList = new ArrayList<>();//风格列表
    private List<String> decorationDateList = new ArrayList<>();//装修日期列表
    private List<String> houseTypeList = new ArrayList<>();//房屋户型列表
    /**
     * The verification-code button of the last form row, captured when that row binds. TimeCount
     * writes its countdown text here.
     */
    private TextView item_push_order_detail_txt_get_verification_code;
    /**
     * Stays null until respDemand stores a list, and showDemandPickerView returns without opening
     * while it is null.
     */
    private List<DemandTypeBean> demandTypeList;

    /**
     * Index into addDemandBeanList of the row that later picker results, uploads and returned
     * address data apply to. It is set on every child click in a row and incremented when a new
     * form is added.
     */
    private int globalPosition = 0;
    private OptionsPickerView demandPickerView;//需求对话框
    private CommonServiceLabelDialog serviceLabelDialog;

    /**
     * One bean per form row. bind reads this list by adapter position, so every row index must
     * have a bean here.
     */
    private List<AddDemandBean> addDemandBeanList = new ArrayList<>();

    /**
     * Shared by all rows: the watcher on any row's code field overwrites it, so the last edit
     * wins. Submission is refused while it is empty.
     */
    private String verificationCode;

    /**
     * Takes no arguments; the input arrives through the host activity's intent instead.
     */
    public static PushOrderDetailListFragment newInstance() {
        return new PushOrderDetailListFragment();
    }

    private PushOrderBean orderBean;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host intent must carry JSON under "PARAM". loadData dereferences the parsed
        // orderBean, so this must yield a non-null bean.
        String business = getActivity().getIntent().getStringExtra("PARAM");
        orderBean = Gsons.get().fromJson(business, PushOrderBean.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_push_order_detail_list, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View baseView) {

        mRecycleview = (RecyclerView) baseView.findViewById(R.id.push_order_detail_list_recyclerView);
        // Lets the list itself take focus before any EditText in its rows.
        mRecycleview.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        // Allows rows to draw into the list's padding area instead of being cut off at it.
        mRecycleview.setClipToPadding(false);
        mRecycleview.setBackgroundResource(R.color.app_color_background);

        // Must run before setAdapter, because mBaseAdapter is null until initAdapter assigns it.
        initAdapter();

        mRecycleview.setAdapter(mBaseAdapter);
        mRecycleview.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The final submit checks every form, then the code, and only then sends the whole list.
        Views.find(baseView, R.id.push_order_detail_list_btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //判断内容填写是否完整
                for (int i = 0; i < addDemandBeanList.size(); i++) {
                    AddDemandBean addDemandBean = addDemandBeanList.get(i);
                    try {
                        Field[] fields = addDemandBean.getClass().getDeclaredFields();
                        for (int j = 0; j < fields.length; j++) {
                            Field f = fields[j];
                            // Needed to read private fields. An IllegalAccessException is treated
                            // the same as an incomplete form.
                            f.setAccessible(true);
                            if (f.get(addDemandBean) == null) {
                                showToast("内容输入不完整，无法添加");
                                return;
                            }
                        }
                    } catch (IllegalAccessException e) {
                        showToast("内容输入不完整，无法添加");
                        return;
                    }
                }

                // Checked after the forms, so an incomplete form is reported before a missing
                // code.
                if (TextUtils.isEmpty(verificationCode)) {
                    showToast("请输入验证码");
                    return;
                }

                // The same JSON that is logged is sent with the code.
                MyLogUtil.e(Gsons.get().toJson(addDemandBeanList));
                appointment.addDemand(Gsons.get().toJson(addDemandBeanList), verificationCode);
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {

        //填充数据
        initData();

        // Both requests run asynchronously. Until their results arrive, the label dialog shows an
        // empty list and the demand picker does not open.
        appointment.labelList();
        appointment.demandTypeList();

        // The first form starts with the recommender phone, the province, city and area ids, and
        // the address taken from the order bean. The user fills in the rest.
        AddDemandBean addDemandBean = new AddDemandBean();
        //默认填充
        addDemandBean.setB_recomend_phone(orderBean.getB_recomend_phone());
        addDemandBean.setPro_id(orderBean.getPro_id());
        addDemandBean.setCity_id(orderBean.getCity_id());
        addDemandBean.setArea_id(orderBean.getArea_id());
        addDemandBean.setAddress_pca(orderBean.getAddress_pca());
        addDemandBean.setAddress(orderBean.getAddress());

        addDemandBeanList.add(addDemandBean);
        mBaseAdapter.setData(addDemandBeanList);

        // Called once the first form exists, ahead of any recording upload through
        // respUploadAudioToken.
        QiNiuYunHelper.initData();

    }

    private void initAdapter() {

        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                parent.getChildAdapterPosition(view);
                getData().size();
            }

            // Each position gets its own view type, so getViewHolder receives the row index as
            // viewType, and a holder is only reused for the same position. For example, with two
            // forms the holder created with viewType 1 is the last row.
            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, final int viewType) {
                BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_push_order_detail_list, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(final BaseViewHolder holder, Object item) {
                        // The position is captured once per bind and fixed into every watcher
                        // added below. Those watchers write to the bean at that index, not to
                        // globalPosition.
                        final int position = holder.getAdapterPosition();

                        // Evaluated on each bind against the current list size. Only the row whose
                        // type equals the last index shows the operation area, which holds the
                        // add-form and code controls, and only that row's code button is kept for
                        // the countdown.
                        if (viewType == addDemandBeanList.size() - 1) {
                            item_push_order_detail_txt_get_verification_code = holder.getView(R.id.item_push_order_detail_txt_get_verification_code);

                            holder.getView(R.id.item_push_order_detail_layout_operation).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.item_push_order_detail_layout_operation).setVisibility(View.GONE);
                        }

                        EditText mTxtCommunityName = holder.getView(R.id.item_push_order_detail_txt_community_name);
                        // The field is filled from the bean before this bind's watcher is
                        // attached, so the restore does not go through that watcher. Later edits
                        // are copied into the bean at position on every change.
                        if (!TextUtils.isEmpty(addDemandBeanList.get(position).getCommunity_name())) {
                            mTxtCommunityName.setText(addDemandBeanList.get(position).getCommunity_name());
                        }
                        mTxtCommunityName.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String content = s.toString();
                                addDemandBeanList.get(position).setCommunity_name(content);
                            }
                        });

                        // Channel, demand, style, house type and date are plain TextViews that
                        // change only through their pickers. bind just shows the saved text, and
                        // an empty value leaves the layout's own text in place.
                        TextView mTxtChannel = holder.getView(R.id.item_push_order_detail_txt_channel);
                        if (!TextUtils.isEmpty(addDemandBeanList.get(position).getTypeList())) {
                            mTxtChannel.setText(addDemandBeanList.get(position).getTypeList());
                        }

                        TextView mTxtDemand = holder.getView(R.id.item_push_order_detail_txt_demand);
                        if (!TextUtils.isEmpty(addDemandBeanList.get(position).getDemand())) {
                            mTxtDemand.setText(addDemandBeanList.get(position).getDemand());
                        }

                        TextView mTxtStyle = holder.getView(R.id.item_push_order_detail_txt_style);
                        if (!TextUtils.isEmpty(addDemandBeanList.get(position).getManner())) {
                            mTxtStyle.setText(addDemandBeanList.get(position).getManner());
                        }

                        TextView mTxtHouseType = holder.getView(R.id.item_push_order_detail_txt_house_type);
                        if (!TextUtils.isEmpty(addDemandBeanList.get(position).getHouse_model())) {
                            mTxtHouseType.setText(addDemandBeanList.get(position).getHouse_model());
                        }

                        TextView mTxtDecorationDate = holder.getView(R.id.item_push_order_detail_txt_decoration_date);
                        if (!TextUtils.isEmpty(addDemandBeanList.get(position).getRenovation_time())) {
                            mTxtDecorationDate.setText(addDemandBeanList.get(position).getRenovation_time());
                        }


                        EditText mTxtArea = holder.getView(R.id.item_push_order_detail_txt_area);
                        // Area is kept as the raw string typed by the user, and no numeric parsing
                        // happens here.
                        if (!TextUtils.isEmpty(addDemandBeanList.get(position).getArea())) {
                            mTxtArea.setText(addDemandBeanList.get(position).getArea());
                        }
                        mTxtArea.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String content = s.toString();
                                addDemandBeanList.get(position).setArea(content);
                            }
                        });

                        EditText mTxtBudget = holder.getView(R.id.item_push_order_detail_txt_budget);
                        if (!TextUtils.isEmpty(addDemandBeanList.get(position).getBudget())) {
                            mTxtBudget.setText(addDemandBeanList.get(position).getBudget());
                        }
                        mTxtBudget.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String content = s.toString();
                                addDemandBeanList.get(position).setBudget(content);
                            }
                        });

                        EditText mTxtDescription = holder.getView(R.id.item_push_order_detail_txt_description);
                        if (!TextUtils.isEmpty(addDemandBeanList.get(position).getDemand_context())) {
                            mTxtDescription.setText(addDemandBeanList.get(position).getDemand_context());
                        }
                        mTxtDescription.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String content = s.toString();
                                addDemandBeanList.get(position).setDemand_context(content);
                            }
                        });

                        // The playback area is shown only once the bean has a voice URL, which
                        // respUploadAudioToken sets after a successful upload.
                        if (!TextUtils.isEmpty(addDemandBeanList.get(position).getDemand_voice())) {
                            holder.getView(R.id.item_push_order_detail_layout_recorder).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.item_push_order_detail_layout_recorder).setVisibility(View.GONE);
                        }

                        EditText mTxtName = holder.getView(R.id.item_push_order_detail_txt_recommended_name);
                        if (!TextUtils.isEmpty(addDemandBeanList.get(position).getB_recomend_name())) {
                            mTxtName.setText(addDemandBeanList.get(position).getB_recomend_name());
                        }
                        mTxtName.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String content = s.toString();
                                addDemandBeanList.get(position).setB_recomend_name(content);
                            }
                        });


                        Switch mSwitchRealName = holder.getView(R.id.item_push_order_detail_switch_real_name);
                        // Any value other than "0" shows the switch as on. equals is called on the
                        // bean's value, so the value must be non-null when the row binds.
                        if (addDemandBeanList.get(position).getIs_realname().equals("0")) {
                            mSwitchRealName.setChecked(false);
                        } else {
                            mSwitchRealName.setChecked(true);
                        }

                        Switch mSwitchNotification = holder.getView(R.id.item_push_order_detail_switch_notification);
                        if (addDemandBeanList.get(position).getIs_notice().equals("0")) {
                            mSwitchNotification.setChecked(false);
                        } else {
                            mSwitchNotification.setChecked(true);
                        }

                        // This field is not restored on bind. Its text goes to the shared
                        // verificationCode rather than to a bean.
                        EditText mTxtVerificationCode = holder.getView(R.id.item_push_order_detail_txt_verification_code);
                        mTxtVerificationCode.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                verificationCode = s.toString();
                            }
                        });
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View childView, final int position) {
                        // Set before dispatching, so any dialog or picker opened below, and the
                        // later upload or activity result, lands on this row's bean.
                        globalPosition = position;

                        if (childView.getId() == R.id.item_push_order_detail_txt_channel) {

                            showLabelPickerView();

                        } else if (childView.getId() == R.id.item_push_order_detail_txt_demand) {

                            showDemandPickerView();

                        } else if (childView.getId() == R.id.item_push_order_detail_txt_style) {

                            showStylePickerView();

                        } else if (childView.getId() == R.id.item_push_order_detail_txt_house_type) {

                            showHouseTypePickerView();

                        } else if (childView.getId() == R.id.item_push_order_detail_txt_decoration_date) {

                            showDecorationDatePickerView();

                        } else if (childView.getId() == R.id.item_push_order_detail_img_record) {

                            // A new popup is built on every click and shown full-screen over the
                            // activity's content view at offset 0,0.
                            initRecordPopup();
                            recordPopup.showAtLocation(getActivity().findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);

                        } else if (childView.getId() == R.id.item_push_order_detail_layout_recorder) {

                            // The label shows "正在播放" until the completion callback restores it. No
                            // file or URL from the bean is passed to the player here.
                            final TextView textView = holder.getView(R.id.item_push_order_detail_txt_recorder);
                            textView.setText("正在播放");
                            RecorderUtil.playRecorder(new RecorderUtil.onPlayCompletionListener() {
                                @Override
                                public void onPlayComplete() {
                                    textView.setText("语音播放");
                                }
                            });

                        } else if (childView.getId() == R.id.item_push_order_detail_switch_real_name) {
                            // The Switch has already toggled when the click arrives, so its new
                            // state is mirrored into the bean as "1" for on or "0" for off.
                            Switch mSwitchRealName = holder.getView(R.id.item_push_order_detail_switch_real_name);
                            if (mSwitchRealName.isChecked()) {
                                addDemandBeanList.get(position).setIs_realname("1");
                            } else {
                                addDemandBeanList.get(position).setIs_realname("0");
                            }

                        } else if (childView.getId() == R.id.item_push_order_detail_switch_notification) {
                            Switch mSwitchNotification = holder.getView(R.id.item_push_order_detail_switch_notification);
                            if (mSwitchNotification.isChecked()) {
                                addDemandBeanList.get(position).setIs_notice("1");
                            } else {
                                addDemandBeanList.get(position).setIs_notice("0");
                            }

                        } else if (childView.getId() == R.id.item_push_order_detail_layout_add_form) {

                            //判断内容填写是否完整
                            for (int i = 0; i < addDemandBeanList.size(); i++) {
                                AddDemandBean addDemandBean = addDemandBeanList.get(i);
                                try {
                                    Field[] fields = addDemandBean.getClass().getDeclaredFields();
                                    for (int j = 0; j < fields.length; j++) {
                                        Field f = fields[j];
                                        f.setAccessible(true);
                                        if (f.get(addDemandBean) == null) {
                                            showToast("内容输入不完整，无法添加");
                                            return;
                                        }
                                    }
                                } catch (IllegalAccessException e) {
                                    showToast("内容输入不完整，无法添加");
                                    return;
                                }
                            }

                            // The new row gets an empty bean, which the next add or submit will
                            // reject until the user fills it.
                            List<AddDemandBean> addDemandBeans = new ArrayList<>();
                            addDemandBeans.add(new AddDemandBean());
                            mBaseAdapter.addItems(addDemandBeans);

                            // The add control appears only on the last row, so globalPosition held
                            // the last index before this line and now points at the new row. For
                            // example, with one form a click sets 0, and the increment gives 1.
                            globalPosition++;

                            // The push order page's result comes back to onActivityResult under
                            // the same key string, and its address data then fills the new row.
                            AppPageDispatch.beginPushOrderActivity(PushOrderDetailListFragment.this, REQUEST_CODE_AUDIO, "PushOrderDetailListFragment");

                        } else if (childView.getId() == R.id.item_push_order_detail_txt_get_verification_code) {
                            // After the code is sent, respVerification starts the 60-second
                            // countdown on the captured button.
                            appointment.sendMobile();
                        }
                    }
                });

                // Only these child views trigger onItemClick; a tap elsewhere in the row does
                // nothing here.
                baseViewHolder.setItemChildViewClickListener(R.id.item_push_order_detail_txt_channel,//渠道
                        R.id.item_push_order_detail_txt_demand,//需求
                        R.id.item_push_order_detail_txt_style,//风格
                        R.id.item_push_order_detail_txt_house_type,//户型
                        R.id.item_push_order_detail_txt_decoration_date,//装修日期
                        R.id.item_push_order_detail_img_record, //语音输入
                        R.id.item_push_order_detail_layout_recorder, //语音播放
                        R.id.item_push_order_detail_switch_real_name, //真实姓名显示
                        R.id.item_push_order_detail_switch_notification,//是否通知业主
                        R.id.item_push_order_detail_layout_add_form,
                        R.id.item_push_order_detail_txt_get_verification_code//获取验证码
                );
                return baseViewHolder;
            }
        };
    }

    /**
     * RecyclerView throws if notified while it computes a layout, so in that case the refresh is
     * posted to run afterwards. Only the row at globalPosition is refreshed, and its index is read
     * when the refresh runs.
     */
    private void notifyAdapter() {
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

    /**
     * 渠道标签
     */
    public void respLabelList(List<LabelBean> labelList) {
        // A null list becomes empty. The flags are rebuilt all false with one entry per label, so
        // earlier checks are dropped and the flags keep the same size as the labels.
        this.labelList = labelList;
        if (this.labelList == null) {
            this.labelList = new ArrayList<>();
        }
        labelCheckStatusList.clear();
        for (int i = 0; i < this.labelList.size(); i++) {
            labelCheckStatusList.add(false);
        }
    }

    /**
     * 需求
     */
    public void respDemand(List<DemandTypeBean> demandTypeList) {
        // Stored as given, so a null result keeps the demand picker closed.
        this.demandTypeList = demandTypeList;
    }

    /**
     * 获取语音上传凭证后上传录音
     */
    public void respUploadAudioToken(final UploadTokenBean tokenBean) {
        // Uploads the local file at FileUtils.RECORDER_PATH with the received token. On success
        // the stored URL is the token's audio path prefix followed by the returned key.
        // globalPosition is read when the callback fires, not when the upload starts.
        QiNiuYunHelper.upLoadFileWithKey(FileUtils.RECORDER_PATH, tokenBean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void success(String key) {
                //上传后的文件名 拼接上前缀
                addDemandBeanList.get(globalPosition).setDemand_voice(tokenBean.getAudioPath() + key);
                addDemandBeanList.get(globalPosition).setFiles(tokenBean.getAudioPath() + key);
                notifyAdapter();
            }

            @Override
            public void fail(ResponseInfo info) {
                showToast("语音上传失败");
            }

            @Override
            public void progress(double percent) {

            }
        });
    }

    /**
     * 发送验证码
     */
    public void respVerification() {
        showToast("验证码已发送");
        // The countdown lasts 60000 ms with a tick every 1000 ms. Integer division truncates, so
        // 59999 ms left shows "59秒后重发".
        new TimeCount(60000, 1000).start();
    }

    /**
     * 添加需求成功
     */
    public void respAddDemand() {
        // The host activity is finished with RESULT_OK and an empty intent.
        showToast("放单成功，等待审核！");
        Intent intent = new Intent();
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void showLabelPickerView() {

        // A new dialog is built each time. When it shows, its list is filled from labelList with
        // the current check flags.
        serviceLabelDialog = new CommonServiceLabelDialog();
        serviceLabelDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                RecyclerView recyclerView = Views.find((Dialog) dialog, R.id.dialog_common_service_label_recyclerview);
                loadChannel(recyclerView, labelList);
            }
        });
        serviceLabelDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View childView, int position) {
                switch (childView.getId()) {
                    case R.id.dialog_common_service_label_txt_sure:

                        // Joins the names and ids of checked labels with commas and drops the
                        // trailing comma. For example, checked labels A with id 3 and B with id 7
                        // give "A,B" and "3,7". With none checked both become empty strings, which
                        // still pass the non-null completeness check.
                        StringBuffer stringBuffer = new StringBuffer();
                        StringBuffer idStringBuffer = new StringBuffer();
                        for (int i = 0; i < labelList.size(); i++) {
                            if (labelCheckStatusList.get(i)) {
                                stringBuffer.append(labelList.get(i).getName());
                                stringBuffer.append(",");

                                idStringBuffer.append(labelList.get(i).getId());
                                idStringBuffer.append(",");
                            }
                        }

                        if (stringBuffer.length() > 0) {
                            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                        }

                        if (idStringBuffer.length() > 0) {
                            idStringBuffer.deleteCharAt(idStringBuffer.length() - 1);
                        }

                        // The ids and names are written to both the plain and the _center fields
                        // of the row at globalPosition.
                        addDemandBeanList.get(globalPosition).setRole_ids(idStringBuffer.toString());
                        addDemandBeanList.get(globalPosition).setRole_ids_center(idStringBuffer.toString());
                        addDemandBeanList.get(globalPosition).setTypeList(stringBuffer.toString());
                        addDemandBeanList.get(globalPosition).setTypeList_center(stringBuffer.toString());

                        notifyAdapter();
                        break;
                }
            }
        });
        serviceLabelDialog.show(getChildFragmentManager(), null);
    }

    /**
     * Builds the label list inside the dialog. Each row shows a label name and a check box whose
     * state comes from, and is written back to, labelCheckStatusList at the same index.
     */
    public void loadChannel(RecyclerView recyclerView, List<LabelBean> list) {
        BaseAdapter baseAdapter = new BaseAdapter<Object>(getContext()) {

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Only the last label gets a 10dp bottom inset.
                if (position == (getData().size() - 1)) {
                    outRect.set(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, final int viewType) {
                BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.dialog_item_common_service_label, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        holder.setText(R.id.dialog_item_common_service_label_txt, ((LabelBean) item).getName());

                        CheckBox checkBox = holder.getView(R.id.dialog_item_common_service_label_check_box);
                        // The check box is set from the shared flag on every bind, so scrolling
                        // does not lose a selection.
                        checkBox.setChecked(labelCheckStatusList.get(holder.getAdapterPosition()));
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View childView, int position) {
                        if (childView.getId() == R.id.dialog_item_common_service_label_check_box) {
                            CheckBox checkBox = holder.getView(R.id.dialog_item_common_service_label_check_box);
                            // The CheckBox has already toggled on click, so its new state is
                            // copied into the flag at the clicked position.
                            if (checkBox.isChecked()) {
                                labelCheckStatusList.set(position, true);
                            } else {
                                labelCheckStatusList.set(position, false);
                            }

                        }
                    }
                });
                baseViewHolder.setItemChildViewClickListener(R.id.dialog_item_common_service_label_check_box);
                return baseViewHolder;
            }
        };
        recyclerView.setAdapter(baseAdapter);
        recyclerView.addItemDecoration(baseAdapter.getItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        baseAdapter.setData(list);
    }

    /**
     * 需求选择框的监听
     */
    private CustomListener demandPickerViewCustomListener = new CustomListener() {

        // All four pickers use the same custom layout. Cancel only dismisses, while sure calls
        // returnData, which hands the current selection to the picker's OnOptionsSelectListener,
        // and then dismisses.
        @Override
        public void customLayout(View v) {
            final TextView tvCancel = Views.find(v, R.id.picker_view_txt_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    demandPickerView.dismiss();
                }
            });

            final TextView tvSubmit = Views.find(v, R.id.picker_view_txt_sure);
            tvSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    demandPickerView.returnData();
                    demandPickerView.dismiss();
                }
            });
        }
    };

    private void showDemandPickerView() {
        if (demandTypeList == null) {
            return;
        }
        // Names are collected in the same order as demandTypeList, so the picker index options1
        // maps back to the same DemandTypeBean in the select listener.
        List<String> demandList = new ArrayList<>();
        for (DemandTypeBean demandTypeBean : demandTypeList) {
            demandList.add(demandTypeBean.getName());
        }


        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getActivity(), demandPickerViewSelectListener);
        // The chained call configures the builder. The picker actually shown is the instance
        // returned by the separate build() on the next line.
        optionsPickerBuilder.setLayoutRes(R.layout.layout_picke_view_option, demandPickerViewCustomListener).setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f).build();
        demandPickerView = optionsPickerBuilder.build();
        demandPickerView.setPicker(demandList);
        demandPickerView.show();
    }

    private OnOptionsSelectListener demandPickerViewSelectListener = new OnOptionsSelectListener() {

        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {

            // Unlike the fixed lists, the demand id comes from the server bean rather than from
            // index plus 1. Id and name are both stored in plain and _center fields.
            String demandString = demandTypeList.get(options1).getName();
            addDemandBeanList.get(globalPosition).setType_id(demandTypeList.get(options1).getId());
            addDemandBeanList.get(globalPosition).setType_id_center(demandTypeList.get(options1).getId());
            addDemandBeanList.get(globalPosition).setDemand(demandString);
            addDemandBeanList.get(globalPosition).setDemand_center(demandString);

            notifyAdapter();
        }
    };

    private OptionsPickerView stylePickerView;//房屋风格

    private OnOptionsSelectListener stylePickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            String styleString = styleList.get(options1);
            // The style id is the index plus 1, for example "北欧" at index 4 gives 5.
            addDemandBeanList.get(globalPosition).setManner_id(options1 + 1);
            addDemandBeanList.get(globalPosition).setManner_id_center(options1 + 1);
            addDemandBeanList.get(globalPosition).setManner(styleString);
            addDemandBeanList.get(globalPosition).setManner_center(styleString);

            notifyAdapter();
        }
    };

    /**
     * 风格选择框的监听
     */
    private CustomListener stylePickerViewCustomListener = new CustomListener() {
        @Override
        public void customLayout(View v) {
            final TextView tvCancel = Views.find(v, R.id.picker_view_txt_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stylePickerView.dismiss();
                }
            });

            final TextView tvSubmit = Views.find(v, R.id.picker_view_txt_sure);
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stylePickerView.returnData();
                    stylePickerView.dismiss();
                }
            });
        }
    };

    private void showStylePickerView() {
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getActivity(), stylePickerViewSelectListener);
        optionsPickerBuilder.setLayoutRes(R.layout.layout_picke_view_option, stylePickerViewCustomListener).setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f).build();
        stylePickerView = optionsPickerBuilder.build();
        stylePickerView.setPicker(styleList);
        stylePickerView.show();
    }

    private OptionsPickerView houseTypePickerView;//房型

    private OnOptionsSelectListener houseTypePickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            String houseTypeString = houseTypeList.get(options1);
            // The house type id is the index plus 1, for example "两居室" at index 1 gives 2.
            addDemandBeanList.get(globalPosition).setHouse_model_id(options1 + 1);
            addDemandBeanList.get(globalPosition).setHouse_model_id_center(options1 + 1);
            addDemandBeanList.get(globalPosition).setHouse_model(houseTypeString);
            addDemandBeanList.get(globalPosition).setHouse_model_center(houseTypeString);

            notifyAdapter();
        }
    };

    /**
     * 房型选择框的监听
     */
    private CustomListener houseTypePickerViewCustomListener = new CustomListener() {
        @Override
        public void customLayout(View v) {
            final TextView tvCancel = Views.find(v, R.id.picker_view_txt_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    houseTypePickerView.dismiss();
                }
            });

            final TextView tvSubmit = Views.find(v, R.id.picker_view_txt_sure);
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    houseTypePickerView.returnData();
                    houseTypePickerView.dismiss();
                }
            });
        }
    };

    private void showHouseTypePickerView() {
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getActivity(), houseTypePickerViewSelectListener);
        optionsPickerBuilder.setLayoutRes(R.layout.layout_picke_view_option, houseTypePickerViewCustomListener).setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f).build();
        houseTypePickerView = optionsPickerBuilder.build();
        houseTypePickerView.setPicker(houseTypeList);
        houseTypePickerView.show();
    }

    private OptionsPickerView decorationDatePickerView;//装修日期

    private OnOptionsSelectListener decorationDatePickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            String decorationString = decorationDateList.get(options1);
            // The date id is the index plus 1, for example "一月内" at index 2 gives 3.
            addDemandBeanList.get(globalPosition).setRenovation_time_id(options1 + 1);
            addDemandBeanList.get(globalPosition).setRenovation_time_id_center(options1 + 1);
            addDemandBeanList.get(globalPosition).setRenovation_time(decorationString);
            addDemandBeanList.get(globalPosition).setRenovation_time_center(decorationString);

            notifyAdapter();
        }
    };

    /**
     * 装修日期选择框的监听
     */
    private CustomListener decorationDatePickerViewCustomListener = new CustomListener() {
        @Override
        public void customLayout(View v) {
            final TextView tvCancel = Views.find(v, R.id.picker_view_txt_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decorationDatePickerView.dismiss();
                }
            });

            final TextView tvSubmit = Views.find(v, R.id.picker_view_txt_sure);
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decorationDatePickerView.returnData();
                    decorationDatePickerView.dismiss();
                }
            });
        }
    };

    private void showDecorationDatePickerView() {
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getActivity(), decorationDatePickerViewSelectListener);
        optionsPickerBuilder.setLayoutRes(R.layout.layout_picke_view_option, decorationDatePickerViewCustomListener).setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f).build();
        decorationDatePickerView = optionsPickerBuilder.build();
        decorationDatePickerView.setPicker(decorationDateList);
        decorationDatePickerView.show();
    }

    /**
     * Drives the resend button captured from the last row: it stays unclickable while showing the
     * seconds left, then reads "重新发送" and becomes clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            item_push_order_detail_txt_get_verification_code.setClickable(false);
            item_push_order_detail_txt_get_verification_code.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            item_push_order_detail_txt_get_verification_code.setText("重新发送");
            item_push_order_detail_txt_get_verification_code.setClickable(true);
        }
    }

    /**
     * 现场录音弹框
     */
    private CommonPopupWindow recordPopup;

    /**
     * True only between finger down and finger up on the record button. onRequestPermissionsResult
     * checks it so that a grant arriving after release does not start recording.
     */
    private boolean recordPressed;

    /**
     * Tapping the popup background dismisses it. The record button works as press-and-hold: down
     * asks for permissions or starts recording, and up stops recording, requests an upload token
     * and closes the popup.
     */
    private void initRecordPopup() {
        recordPopup = new CommonPopupWindow(getContext(), R.layout.popup_common_record, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {

            TextView popup_common_record_txt_record;

            @Override
            protected void initView() {
                popup_common_record_txt_record = (TextView) getContentView().findViewById(R.id.popup_common_record_txt_record);
            }

            @Override
            protected void initEvent() {
                Views.find(getContentView(), R.id.popup_common_record_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPopupWindow().dismiss();
                    }
                });
                // Returning true consumes ACTION_DOWN, which is what makes the matching ACTION_UP
                // reach this listener. Actions other than DOWN and UP fall through without any
                // change.
                Views.find(getContentView(), R.id.popup_common_record_txt_record).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                //录音开始
                                recordPressed = true;
                                initPermission(getActivity());
                                popup_common_record_txt_record.setText("松开结束");
                                break;
                            case MotionEvent.ACTION_UP:
                                //录音结束
                                recordPressed = false;
                                RecorderUtil.stopRecording();
                                // Its result goes to respUploadAudioToken, which uploads the
                                // stopped recording for the row at globalPosition.
                                appointment.uploadAudioToken();
                                getPopupWindow().dismiss();
                                break;
                        }
                        return true;
                    }
                });
            }
        };
    }

    /**
     * Below API 23 permissions are granted at install, so recording starts at once. On newer
     * versions, the first missing permission triggers a request for all three and returns without
     * recording. Recording then starts from onRequestPermissionsResult only if the button is still
     * held.
     */
    private void initPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissionArr = new String[]{
                    Manifest.permission.RECORD_AUDIO,        //录音
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,//读写SDK卡
                    Manifest.permission.READ_EXTERNAL_STORAGE,

            };
            for (String permission : permissionArr
                    ) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    //发出请求，结果回调到onRequestPermissionsResult
                    requestPermissions(permissionArr, REQUEST_CODE_AUDIO);
                    return;
                }
            }
            //所有权限申请成功
            RecorderUtil.startRecording();

        } else {
            //不需要动态授权
            RecorderUtil.startRecording();

        }
    }

    /**
     * Appends the fixed option texts. Their order decides the ids the pickers save, so inserting
     * an entry shifts every id after it.
     */
    private void initData() {
        styleList.add("简约");
        styleList.add("现代");
        styleList.add("中式");
        styleList.add("欧式");
        styleList.add("北欧");
        styleList.add("美式");
        styleList.add("田园");
        styleList.add("地中海");
        styleList.add("其他");

        decorationDateList.add("一周内");
        decorationDateList.add("半月内");
        decorationDateList.add("一月内");
        decorationDateList.add("两月内");
        decorationDateList.add("三月内");
        decorationDateList.add("半年内");
        decorationDateList.add("一年内");
        decorationDateList.add("更多");

        houseTypeList.add("小户型");
        houseTypeList.add("两居室");
        houseTypeList.add("三居室");
        houseTypeList.add("四居室");
        houseTypeList.add("别墅");
        houseTypeList.add("办公楼");
        houseTypeList.add("其他");

    }

    /**
     * 动态权限的匹配
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request ended without an answer, so nothing starts.
        if (grantResults.length == 0) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_AUDIO:
                // Recording starts only if every permission was granted and the record button is
                // still held.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                if (recordPressed) {
                    RecorderUtil.startRecording();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the return from the push order page opened by add form. An OK result without
        // extras makes the whole screen close with RESULT_OK. Otherwise the JSON under the key
        // "PushOrderDetailListFragment" fills the address data of the row at globalPosition, which
        // add form had just moved to the new row.
        if (requestCode == REQUEST_CODE_AUDIO
                && resultCode == Activity.RESULT_OK) {
            // data is dereferenced directly, so an OK result must come with an intent.
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                return;
            }

            String businessData = bundle.getString("PushOrderDetailListFragment");
            // The parsed bean is dereferenced below, so the extra must hold JSON that yields a
            // non-null bean.
            PushOrderBean orderBean = Gsons.get().fromJson(businessData, PushOrderBean.class);

            //默认填充
            addDemandBeanList.get(globalPosition).setB_recomend_phone(orderBean.getB_recomend_phone());
            addDemandBeanList.get(globalPosition).setPro_id(orderBean.getPro_id());
            addDemandBeanList.get(globalPosition).setCity_id(orderBean.getCity_id());
            addDemandBeanList.get(globalPosition).setArea_id(orderBean.getArea_id());
            addDemandBeanList.get(globalPosition).setAddress_pca(orderBean.getAddress_pca());
            addDemandBeanList.get(globalPosition).setAddress(orderBean.getAddress());
        }
    }
}
