/*
 * Drives a form for pushing an order: tapping a row opens a single-column picker whose choice is
 * written into that row's text, or a channel dialog that lists labels, and a microphone icon opens
 * a press-and-hold recording popup whose result can then be played back. Style, decoration-date
 * and house-type options are filled locally by initData during initView, while channel labels and
 * demand types come through the appointment object. The remote loads are chained: loadData asks
 * for labels, respLabelList stores them and only then asks for demand types, which respDemand
 * stores. Every picker, dialog and popup is rebuilt on each tap, and the picker fields are read by
 * their button listeners at click time. Recording and playback state live in RecorderUtil, and
 * playback is stopped in onPause.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.PushOrderDetailAppointment;
import com.telvivo.qunyanzhujia.dialog.CommonServiceLabelDialog;
import com.telvivo.qunyanzhujia.entity.AddDemandBean;
import com.telvivo.qunyanzhujia.entity.DemandTypeBean;
import com.telvivo.qunyanzhujia.entity.LabelBean;
import com.telvivo.qunyanzhujia.util.RecorderUtil;
import com.telvivo.qunyanzhujia.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for all seven tappable views; setListener registers this and
 * onClick routes each click by view id.
 */
public class PushOrderDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Built with this fragment so label and demand-type requests can start from here; the matching
     * response methods in this class are respLabelList and respDemand.
     */
    private PushOrderDetailAppointment appointment = new PushOrderDetailAppointment(this);

    /**
     * Starts empty and is replaced wholesale by respLabelList, which swaps a null response for an
     * empty list, so the channel dialog can always iterate it.
     */
    private List<LabelBean> labelList = new ArrayList<>();
    /**
     * Stays null until respDemand runs; showDemandPickerView treats null as not yet loaded and
     * does nothing.
     */
    private List<DemandTypeBean> demandTypeList;
    /**
     * Entry order here is the order shown in the style picker, and the picker's selected index is
     * read straight back from this list.
     */
    private List<String> styleList = new ArrayList<>();
    /**
     * Same index contract as styleList, used by the decoration-date picker.
     */
    private List<String> decorationDateList = new ArrayList<>();
    /**
     * Same index contract as styleList, used by the house-type picker.
     */
    private List<String> houseTypeList = new ArrayList<>();

    private List<AddDemandBean> addDemandBeanList = new ArrayList<>();

    private android.widget.LinearLayout push_order_detail_layout_channel;
    private android.widget.LinearLayout push_order_detail_layout_demand;
    private android.widget.TextView push_order_detail_txt_demand;
    private android.widget.LinearLayout push_order_detail_layout_style;
    private android.widget.TextView push_order_detail_txt_style;
    private android.widget.LinearLayout push_order_detail_layout_decoration_date;
    private android.widget.TextView push_order_detail_txt_decoration_date;
    private android.widget.LinearLayout push_order_detail_layout_house_type;
    private android.widget.TextView push_order_detail_txt_house_type;
    private android.widget.ImageView push_order_detail_img_record;
    private android.widget.LinearLayout push_order_detail_layout_recorder;
    private android.widget.TextView push_order_detail_txt_recorder;
    private EditText push_order_detail_txt_recommended_name;
    private EditText push_order_detail_txt_community_name;
    private EditText push_order_detail_txt_area;
    private EditText push_order_detail_txt_budget;
    private EditText push_order_detail_txt_verification_code;
    private TextView push_order_detail_get_verification_code;
    private EditText push_order_detail_txt_description;
    private Button push_order_detail_btn_sure;
    private Switch push_order_detail_switch_notification;
    private Switch push_order_detail_switch_real_name;
    private LinearLayout push_order_detail_layout_add_form;


    private CommonServiceLabelDialog serviceLabelDialog;//渠道选择

    private OptionsPickerView demandPickerView;//需求选择
    /**
     * Replaced with a fresh popup on every tap of the record icon, just before it is shown.
     */
    private CommonPopupWindow recordPopup;

    public static PushOrderDetailFragment newInstance() {
        return new PushOrderDetailFragment();
    }

    @Override
    protected void initView(View contentView) {
        push_order_detail_layout_channel = (LinearLayout) contentView.findViewById(R.id.push_order_detail_layout_channel);
        push_order_detail_layout_demand = (LinearLayout) contentView.findViewById(R.id.push_order_detail_layout_demand);
        push_order_detail_txt_demand = (TextView) contentView.findViewById(R.id.push_order_detail_txt_demand);
        push_order_detail_layout_style = (LinearLayout) contentView.findViewById(R.id.push_order_detail_layout_style);
        push_order_detail_txt_style = (TextView) contentView.findViewById(R.id.push_order_detail_txt_style);
        push_order_detail_layout_decoration_date = (LinearLayout) contentView.findViewById(R.id.push_order_detail_layout_decoration_date);
        push_order_detail_txt_decoration_date = (TextView) contentView.findViewById(R.id.push_order_detail_txt_decoration_date);
        push_order_detail_layout_house_type = (LinearLayout) contentView.findViewById(R.id.push_order_detail_layout_house_type);
        push_order_detail_txt_house_type = (TextView) contentView.findViewById(R.id.push_order_detail_txt_house_type);
        push_order_detail_img_record = (ImageView) contentView.findViewById(R.id.push_order_detail_img_record);
        push_order_detail_layout_recorder = (LinearLayout) contentView.findViewById(R.id.push_order_detail_layout_recorder);
        push_order_detail_txt_recorder = (TextView) contentView.findViewById(R.id.push_order_detail_txt_recorder);

        // initData appends without clearing, so each extra call would add a second copy of every
        // style, date and house-type option.
        initData();
    }

    /**
     * Starts the chained load; demand types are requested only after the label response reaches
     * respLabelList, so if that never happens demandTypeList stays null.
     */
    @Override
    public void loadData() {
        appointment.labelList();
    }

    /**
     * Every view registered here needs a matching case in onClick; an unmatched id falls into the
     * empty default and the tap does nothing.
     */
    @Override
    protected void setListener() {
        push_order_detail_layout_channel.setOnClickListener(this);
        push_order_detail_layout_demand.setOnClickListener(this);
        push_order_detail_layout_style.setOnClickListener(this);
        push_order_detail_layout_decoration_date.setOnClickListener(this);
        push_order_detail_layout_house_type.setOnClickListener(this);
        push_order_detail_img_record.setOnClickListener(this);
        push_order_detail_layout_recorder.setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false so the layout is not added to container here; the inflated view is
        // passed to the base implementation as its second argument in place of the container.
        View contentView = inflater.inflate(R.layout.frag_push_order_detail, container, false);
        return super.onCreateView(inflater, contentView, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.push_order_detail_layout_channel://选择渠道
                showLabelPickerView();
                break;
            case R.id.push_order_detail_layout_demand://选择需求
                showDemandPickerView();
                break;
            case R.id.push_order_detail_layout_style://选择风格
                showStylePickerView();
                break;
            case R.id.push_order_detail_layout_decoration_date://选择装修日期
                showDecorationDatePickerView();
                break;
            case R.id.push_order_detail_layout_house_type://选择房屋类型
                showHouseTypePickerView();
                break;
            case R.id.push_order_detail_img_record://录制语音
                // A new popup is built on every tap and shown at offset (0, 0) over the activity's
                // content root with no gravity, so at match-parent size it covers the whole form.
                initRecordPopup();
                recordPopup.showAtLocation(getActivity().findViewById(android.R.id.content),
                        Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.push_order_detail_layout_recorder://播放录音
                // RecorderUtil reports its player state as a string: stop starts playback, play
                // pauses, pause resumes, and any other status leaves both player and label
                // unchanged. Example: first tap plays and shows 正在播放, second tap pauses and shows
                // 继续播放, third tap resumes and shows 正在播放 again.
                if (RecorderUtil.getStatus().equals("stop")) {
                    push_order_detail_txt_recorder.setText("正在播放");
                    // The completion callback puts back the idle label 语音播放 once playback ends.
                    RecorderUtil.playRecorder(new RecorderUtil.onPlayCompletionListener() {
                        @Override
                        public void onPlayComplete() {
                            push_order_detail_txt_recorder.setText("语音播放");
                        }
                    });
                } else if (RecorderUtil.getStatus().equals("play")) {
                    RecorderUtil.pausePlayer();
                    push_order_detail_txt_recorder.setText("继续播放");
                } else if (RecorderUtil.getStatus().equals("pause")) {
                    RecorderUtil.continuePlayer();
                    push_order_detail_txt_recorder.setText("正在播放");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Wires the buttons of the picker's own layout: cancel only closes the picker, while sure
     * calls returnData, which hands the wheel's current index to demandPickerViewSelectListener,
     * and then closes it. demandPickerView is read at click time, so the buttons act on the picker
     * most recently stored by showDemandPickerView.
     */
    private CustomListener demandPickerViewCustomListener = new CustomListener() {
        @Override
        public void customLayout(View v) {
            Views.find(v, R.id.picker_view_txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    demandPickerView.dismiss();
                }
            });

            Views.find(v, R.id.picker_view_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    demandPickerView.returnData();
                    demandPickerView.dismiss();
                }
            });
        }
    };
    /**
     * options1 indexes demandTypeList directly because showDemandPickerView builds the name list
     * in the same order; picking the third row gives options1 = 2 and shows
     * demandTypeList.get(2).getName(). option2 and options3 are unused with a single column.
     */
    private OnOptionsSelectListener demandPickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            DemandTypeBean demandTypeBean = demandTypeList.get(options1);
            String demand = demandTypeBean.getName();
            push_order_detail_txt_demand.setText(demand);
        }
    };
    /**
     * Same cancel and sure wiring as the demand picker, acting on whichever stylePickerView was
     * built last.
     */
    private CustomListener stylePickerViewCustomListener = new CustomListener() {
        @Override
        public void customLayout(View v) {
            Views.find(v, R.id.picker_view_txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stylePickerView.dismiss();
                }
            });

            Views.find(v, R.id.picker_view_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stylePickerView.returnData();
                    stylePickerView.dismiss();
                }
            });
        }
    };
    /**
     * styleList is also the list passed to setPicker, so indices line up: choosing the third row
     * yields options1 = 2, and styleList.get(2) is the third style added in initData.
     */
    private OnOptionsSelectListener stylePickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            String style = styleList.get(options1);
            push_order_detail_txt_style.setText(style);
        }
    };
    /**
     * Declared after the listeners that use it, which Java allows because the anonymous classes
     * read the field only when a button is clicked, by which time showStylePickerView has assigned
     * it.
     */
    private OptionsPickerView stylePickerView;
    /**
     * Same cancel and sure wiring, acting on the decoration-date picker built most recently.
     */
    private CustomListener decorationDatePickerViewCustomListener = new CustomListener() {
        @Override
        public void customLayout(View v) {
            Views.find(v, R.id.picker_view_txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decorationDatePickerView.dismiss();
                }
            });

            Views.find(v, R.id.picker_view_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decorationDatePickerView.returnData();
                    decorationDatePickerView.dismiss();
                }
            });
        }
    };
    /**
     * Index maps straight into decorationDateList, the same list handed to setPicker; options1 = 0
     * shows the first entry added in initData.
     */
    private OnOptionsSelectListener decorationDatePickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            String decorationDate = decorationDateList.get(options1);
            push_order_detail_txt_decoration_date.setText(decorationDate);
        }
    };
    /**
     * Assigned by showDecorationDatePickerView before its buttons can be pressed, and read by the
     * listener above at click time.
     */
    private OptionsPickerView decorationDatePickerView;

    /**
     * Same cancel and sure wiring, acting on the house-type picker built most recently.
     */
    private CustomListener houseTypePickerViewCustomListener = new CustomListener() {
        @Override
        public void customLayout(View v) {
            Views.find(v, R.id.picker_view_txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    houseTypePickerView.dismiss();
                }
            });

            Views.find(v, R.id.picker_view_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    houseTypePickerView.returnData();
                    houseTypePickerView.dismiss();
                }
            });
        }
    };
    /**
     * Index maps straight into houseTypeList, the list given to setPicker; options1 = 1 shows the
     * second entry added in initData.
     */
    private OnOptionsSelectListener houseTypePickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            String houseType = houseTypeList.get(options1);
            push_order_detail_txt_house_type.setText(houseType);
        }
    };
    /**
     * Assigned by showHouseTypePickerView before its buttons can be pressed, and read by the
     * listener above at click time.
     */
    private OptionsPickerView houseTypePickerView;

    /**
     * Creates a new channel dialog on every click. The dialog's rows are filled only when it is
     * shown, from labelList at that moment; labelList is empty until respLabelList has run, so
     * clicking before the response arrives shows an empty list.
     */
    private void showLabelPickerView() {
        serviceLabelDialog = new CommonServiceLabelDialog();
        serviceLabelDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The list view is looked up inside the shown Dialog's view tree, and its rows are
                // built at this point rather than when the dialog is created.
                RecyclerView recyclerView = Views.find(((Dialog) dialog), R.id.dialog_common_service_label_recyclerview);

                // Names are copied in labelList order, so row position i corresponds to
                // labelList.get(i).
                List<String> channelData = new ArrayList<>();
                for (LabelBean labelBean : labelList) {
                    channelData.add(labelBean.getName());
                }
                loadChannel(recyclerView, channelData);
            }
        });
        serviceLabelDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int position) {
                switch (view.getId()) {

                }
            }
        });
        // Shown through the child fragment manager, which ties the dialog to this fragment rather
        // than to the activity; no tag is given.
        serviceLabelDialog.show(getChildFragmentManager(), null);
    }

    /**
     * Builds a fresh adapter every time the channel dialog shows and fills it with plain strings;
     * bind casts each item to String, so the list must hold only strings.
     */
    public void loadChannel(RecyclerView recyclerView, List<String> list) {
        BaseAdapter<Object> adapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                // Each row inflates the label item layout without attaching it, and bind writes
                // the row's string into its text view.
                return new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.dialog_item_common_service_label, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        holder.setText(R.id.dialog_item_common_service_label_txt, (String) item);
                    }

                    @Override
                    public void onItemClick(final BaseViewHolder holder, View v, int position) {
                    }
                });
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the last row gets bottom space: with 5 labels, position 4 equals size() - 1
                // and gets a bottom inset of height_10dp, while positions 0 to 3 get no offset.
                int pos = parent.getChildAdapterPosition(view);
                if (pos == getData().size() - 1) {
                    outRect.set(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Returning the position gives each row its own view type, so RecyclerView never
                // reuses one row's holder for a different position.
                return position;
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(adapter.getItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setData(list);
    }

    private void showDemandPickerView() {
        // Returns quietly until respDemand has stored a list; an empty list is not filtered out
        // here.
        if (demandTypeList == null) {
            return;
        }
        List<String> optionsItems = new ArrayList<>();
        for (DemandTypeBean demandTypeBean : demandTypeList) {
            optionsItems.add(demandTypeBean.getName());
        }

        // The select listener goes to the builder, and the custom layout's sure button triggers it
        // through returnData. Text size 14 and line spacing 2.5 are the same for all four pickers.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(getActivity(), demandPickerViewSelectListener);
        builder.setLayoutRes(R.layout.layout_picke_view_option, demandPickerViewCustomListener)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f)
                .build();
        // Must be assigned before the user can press a button, since the custom listener reads
        // demandPickerView when clicked.
        demandPickerView = builder.build();
        demandPickerView.setPicker(optionsItems);
        demandPickerView.show();
    }

    /**
     * Has no null check: styleList is a non-null field filled by initData.
     */
    private void showStylePickerView() {
        OptionsPickerBuilder builder = new OptionsPickerBuilder(getActivity(), stylePickerViewSelectListener);
        builder.setLayoutRes(R.layout.layout_picke_view_option, stylePickerViewCustomListener)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f)
                .build();
        stylePickerView = builder.build();
        stylePickerView.setPicker(styleList);
        stylePickerView.show();
    }

    /**
     * Same build pattern as the style picker, over decorationDateList.
     */
    private void showDecorationDatePickerView() {
        OptionsPickerBuilder builder = new OptionsPickerBuilder(getActivity(), decorationDatePickerViewSelectListener);
        builder.setLayoutRes(R.layout.layout_picke_view_option, decorationDatePickerViewCustomListener)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f)
                .build();
        decorationDatePickerView = builder.build();
        decorationDatePickerView.setPicker(decorationDateList);
        decorationDatePickerView.show();
    }

    /**
     * Same build pattern as the style picker, over houseTypeList.
     */
    private void showHouseTypePickerView() {
        OptionsPickerBuilder builder = new OptionsPickerBuilder(getActivity(), houseTypePickerViewSelectListener);
        builder.setLayoutRes(R.layout.layout_picke_view_option, houseTypePickerViewCustomListener)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f)
                .build();
        houseTypePickerView = builder.build();
        houseTypePickerView.setPicker(houseTypeList);
        houseTypePickerView.show();
    }

    private void initRecordPopup() {
        // Full-screen popup; tapping its background layout closes it without recording. The record
        // label is looked up in initView so the touch handler can change its text.
        recordPopup = new CommonPopupWindow(getContext(), R.layout.popup_common_record,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT) {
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

                Views.find(getContentView(), R.id.popup_common_record_txt_record)
                        .setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Press starts recording and switches the label to the release
                                // prompt; release stops recording, reveals the playback row on the
                                // form and closes the popup. Other actions, such as move, change
                                // nothing.
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        RecorderUtil.startRecording();
                                        popup_common_record_txt_record.setText("松开结束");
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        RecorderUtil.stopRecording();
                                        // The playback row is made visible here, after a recording
                                        // has been stopped.
                                        push_order_detail_layout_recorder.setVisibility(View.VISIBLE);
                                        getPopupWindow().dismiss();
                                        break;
                                }
                                // Returning true for every event, including ACTION_DOWN, keeps
                                // this view receiving the rest of the gesture; returning false on
                                // down would mean ACTION_UP never arrives and recording would not
                                // stop.
                                return true;
                            }
                        });
            }
        };
    }

    /**
     * Null becomes an empty list so showLabelPickerView can iterate without a check. The
     * demand-type request is issued only from here, so demand types are always requested after
     * labels arrive.
     */
    public void respLabelList(List<LabelBean> data) {
        labelList = data;
        if (labelList == null) {
            labelList = new ArrayList<>();
        }
        appointment.demandTypeList();
    }

    /**
     * Stores the demand types as given, with no null check. Until this runs, demandTypeList is
     * null and tapping the demand row does not open the picker.
     */
    public void respDemand(List<DemandTypeBean> data) {
        demandTypeList = data;
    }

    /**
     * Entry order here is display order, and each select listener reads back by the same index, so
     * entries can be added or reordered without touching the listeners.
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

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback through RecorderUtil whenever the fragment is paused, so audio does not
        // keep playing behind another screen.
        RecorderUtil.stopPlayRecorder();
    }
}
