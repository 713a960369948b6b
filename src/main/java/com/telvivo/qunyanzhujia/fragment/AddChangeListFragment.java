/*
 * Builds a change-list form with two parts: a header row holding a horizontal photo strip, and
 * content rows that each hold a construction stage, a price, a duration in days and a start/end
 * date range. Row data lives in contentBeanList, where index 0 is an empty bean kept for the
 * header. Text watchers, the stage popup and the date picker each write into the bean at the row's
 * position and then refresh that row. Stage labels arrive through respLabel after loadData asks
 * the appointment, and picked photos are added to the strip through respUploadToken. Posting
 * checks every content row, asks for confirmation and sends the rows as JSON, without the header's
 * bean; respData then shows a toast and closes the screen.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseTakePhotoFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.dialog.MessageTwoAlertDialog;
import com.telvivo.base.lib.dialog.TakePhotoDialog;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.TakePhotoHelper;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.AddChangeListAppointment;
import com.telvivo.qunyanzhujia.entity.AddChangeListContentBean;
import com.telvivo.qunyanzhujia.entity.AlbumWithHashBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.http.QiNiuYunHelper;
import com.telvivo.qunyanzhujia.request.CreateChangeStageReq;
import com.telvivo.qunyanzhujia.widget.CommonPopupWindow;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddChangeListFragment extends BaseTakePhotoFragment {
    /**
     * Anchor view; the stage popup drops down below it.
     */
    private View add_change_list_view;
    private RecyclerView mRecycleview;
    private BaseAdapter mBaseAdapter;
    private BaseAdapter mPhotoBaseAdapter;
    private CommonPopupWindow projectStagePopup;
    private TimePickerView timePickerView;
    /**
     * Turnover id taken from the launching intent's "ID" extra, 0 when the extra is absent; it is
     * sent as the request's turnover id.
     */
    private int id;
    /**
     * Remote image URLs from the "PICTURE" extra, possibly null; on the strip's first build they
     * fill it ahead of the add button.
     */
    private String[] pictures;

    /**
     * Receives this fragment; loadData, addImage and the confirm dialog start its requests.
     */
    private AddChangeListAppointment appointment = new AddChangeListAppointment(this);
    /**
     * Passed to the album picker as the number of images it may return.
     */
    private int maxPhoto = 1;
    private TakePhotoHelper helper = new TakePhotoHelper();
    /**
     * Beans for the images of the latest pick; addImage clears and refills them, and
     * respUploadToken uploads the first one.
     */
    private List<AlbumWithHashBean> albumBeans = new ArrayList<>();
    /**
     * Stage names listed in the stage popup, filled by respLabel.
     */
    private List<String> labelList = new ArrayList<>();


    /**
     * Adapter position of the content row tapped last; the date picker and the stage popup write
     * into the bean at this index.
     */
    private int globalPosition = 0;
    /**
     * Backs the main adapter: index 0 belongs to the header and indices 1 onward are content rows,
     * which is why both validation loops start at 1.
     */
    private List<AddChangeListContentBean> contentBeanList = new ArrayList<>();

    /**
     * Keeps at most one fraction digit and no forced zeros: 12.0 formats as "12", and 3.75 formats
     * as "3.8" under the default half-even rounding.
     */
    private  DecimalFormat decimalFormat=new DecimalFormat("#.#");

    public static AddChangeListFragment newInstance() {
        return new AddChangeListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getActivity().getIntent().getIntExtra("ID", 0);
        pictures = getActivity().getIntent().getStringArrayExtra("PICTURE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_add_change_list, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View sourceView) {
        add_change_list_view = sourceView.findViewById(R.id.add_change_list_view);
        mRecycleview = (RecyclerView) sourceView.findViewById(R.id.add_change_list_content_recyclerView);
        mRecycleview.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);//自身优先获取焦点，防止子项进入界面时抢走焦点
        mRecycleview.setClipToPadding(false);//允许在内边距区域绘制
        mRecycleview.setBackgroundResource(R.color.white);//设置底色
        // initAdapter has to run first because the next two lines read mBaseAdapter.
        initAdapter();
        mRecycleview.setAdapter(mBaseAdapter);
        mRecycleview.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The popup is built now, but labelList is only filled later, by respLabel.
        initProjectStagePopup();

        QiNiuYunHelper.initData();//初始化加载

        Views.find(sourceView, R.id.add_change_list_btn_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each content row bean must have every declared field, read by reflection,
                // neither null nor equal to the empty string. A field that cannot be read also
                // counts as incomplete. The first failure shows a toast and returns before the
                // dialog is shown.
                for (int k = 1; k < contentBeanList.size(); k++) {
                    AddChangeListContentBean addChangeListContentBean = contentBeanList.get(k);
                    try {
                        for (Field field : addChangeListContentBean.getClass().getDeclaredFields()) {
                            field.setAccessible(true);
                            // equals("") only matches a String, so a field of any other type fails
                            // only when it is null.
                            if (field.get(addChangeListContentBean) == null || field.get(addChangeListContentBean).equals("")){
                                showToast("内容输入不完整");
                                return;
                            }
                        }
                    } catch (IllegalAccessException e) {
                        showToast("内容输入不完整");
                        return;
                    }
                }
                // Reached only when every content row has passed.
                showCreateDeliveryDialog();

            }
        });

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {
        // Asks for the stage names; respLabel receives them and creates the first rows.
        appointment.turnoverStageName();
    }

    private void initAdapter() {
        // getItemViewType returns the position, so the viewType here equals the row's position
        // when the holder is created, and 0 selects the header layout.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, final int viewType) {
                BaseViewHolder baseViewHolder = null;
                if (viewType == 0) {
                    baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_add_change_list_head, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object itemData) {
                            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_add_change_list_photo_recyclerview);//加载图片
                            // Each header bind builds a new photo adapter; loadPhotoView carries
                            // the previous photos over into it.
                            loadPhotoView(recyclerView);
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {

                        }
                    });
                }else {
                    baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_add_change_list_content, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(final BaseViewHolder holder, Object itemData) {
                            // Read at bind time and captured by every listener below, so they all
                            // write to this index.
                            final int position = holder.getAdapterPosition();
                            // The add layout shows only on the row whose view type equals the last
                            // index of contentBeanList.
                            if (viewType == contentBeanList.size()-1){
                                holder.getView(R.id.item_add_change_list_layout_add).setVisibility(View.VISIBLE);
                            }else {
                                holder.getView(R.id.item_add_change_list_layout_add).setVisibility(View.GONE);
                            }
                            TextView stage = (TextView) holder.getView(R.id.item_add_change_list_content_txt_stage);//施工阶段
                            if (!TextUtils.isEmpty(contentBeanList.get(position).getStage_name())) {
                                stage.setText(contentBeanList.get(position).getStage_name());
                            }
                            EditText price = (EditText) holder.getView(R.id.item_add_change_list_content_txt_stage_price);//价格
                            if (!TextUtils.isEmpty(contentBeanList.get(position).getPrice())) {
                                price.setText(contentBeanList.get(position).getPrice());
                            }else {
                                // An empty price clears the box so a reused view shows no stale
                                // text.
                                price.setText("");
                            }
                            price.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String input = s.toString();
                                    if(!TextUtils.isEmpty(input)) {
                                        // A trailing dot gets a zero appended so that a half-typed
                                        // number still parses: "12." becomes "12.0", which parses
                                        // to 12.0 and is stored as "12", and "3.75" is stored as
                                        // "3.8". Only the bean changes; the visible text stays as
                                        // typed.
                                        double priceValue = Double.parseDouble(input.substring(input.length()-1, input.length()).equals(".") ? input+"0" : input);
                                        contentBeanList.get(position).setPrice(decimalFormat.format(priceValue));
                                    }else {
                                        contentBeanList.get(position).setPrice("");
                                    }
                                }
                            });

                            EditText time = (EditText) holder.getView(R.id.item_add_change_list_content_txt_project_time);//时间

                            if (!TextUtils.isEmpty(contentBeanList.get(position).getDays())) {
                                time.setText(contentBeanList.get(position).getDays());
                            }else {
                                time.setText("");
                            }
                            time.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String input = s.toString();
                                    if(!TextUtils.isEmpty(input)) {
                                        // Same rule as the price for the duration in days: "2." is
                                        // stored as "2" and "1.25" as "1.2".
                                        double time = Double.parseDouble(input.substring(input.length()-1, input.length()).equals(".") ? input+"0" : input);
                                        contentBeanList.get(position).setDays(decimalFormat.format(time));
                                    }else {
                                        contentBeanList.get(position).setDays("");
                                    }
                                }
                            });

                            time.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (!hasFocus) {
                                        contentBeanList.get(position).setTime_start("");//工期输入框失去焦点后，清空已选的开始日期
                                        // notifyItemChanged throws IllegalStateException while
                                        // RecyclerView is computing a layout, so in that case the
                                        // refresh is posted to run after the pass.
                                        if (mRecycleview.isComputingLayout()) {
                                            //先判断RecyclerView 是否是计算或者数据改变导致的刷新，如果不是，直接刷元素，或者 刷新全部
                                            mRecycleview.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    notifyItemChanged(position);//刷新
                                                }
                                            });
                                        } else {
                                            notifyItemChanged(position);//刷新
                                        }
                                    }
                                }
                            });

                            // The range text shows only once a start date exists; the date picker
                            // sets start and end together.
                            if (!TextUtils.isEmpty(contentBeanList.get(position).getTime_start())) {
                                holder.setText(R.id.item_add_change_list_content_txt_date, new StringBuffer().append(contentBeanList.get(position).getTime_start()).append(" 到 ").append(contentBeanList.get(position).getTime_end()).toString());
                            }else {
                                holder.setText(R.id.item_add_change_list_content_txt_date, "");
                            }

                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {

                            // Stored so that the picker and popup callbacks know which bean to
                            // update.
                            globalPosition = position;
                            if (view.getId() == R.id.item_add_change_list_content_txt_date) {//选择时间
                                // A date needs a duration first, because the end date is computed
                                // from it.
                                if (!TextUtils.isEmpty(contentBeanList.get(position).getDays())) {
                                    showDatePickerView();
                                }else {
                                    showToast("请先输入工期");
                                }
                            } else if (view.getId() == R.id.item_add_change_list_layout_add){//添加条目
                                // Same check as the post button: a new row is added only when
                                // every existing content row is complete.
                                for (int k = 1; k < contentBeanList.size(); k++) {
                                    AddChangeListContentBean addChangeListContentBean = contentBeanList.get(k);
                                    try {
                                        for (Field field : addChangeListContentBean.getClass().getDeclaredFields()) {
                                            field.setAccessible(true);
                                            if (field.get(addChangeListContentBean) == null || field.get(addChangeListContentBean).equals("")){
                                                showToast("内容输入不完整，无法添加");
                                                return;
                                            }
                                        }
                                    } catch (IllegalAccessException e) {
                                        showToast("内容输入不完整，无法添加");
                                        return;
                                    }
                                }

                                List<Object> list = new ArrayList<>();
                                list.add(new AddChangeListContentBean());
                                // Appends one empty bean as a new content row at the end.
                                mBaseAdapter.addItems(list);

                            } else if (view.getId() == R.id.item_add_change_list_content_txt_stage) {//选择阶段
                                // Choosing a label in the popup writes it into the row at
                                // globalPosition.
                                projectStagePopup.showAsDropDown(add_change_list_view, 0, 0);//显示弹窗
                            }

                        }
                    });
                    // Only these three child views route taps to onItemClick.
                    baseViewHolder.setItemChildViewClickListener(R.id.item_add_change_list_content_txt_stage, R.id.item_add_change_list_content_txt_date, R.id.item_add_change_list_layout_add);
                }

                return baseViewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int mPosition = parent.getChildAdapterPosition(view);
                int count = getData().size();
            }

            @Override
            public int getItemViewType(int position) {
                // Gives every position its own view type, so a holder is reused only for a row of
                // that same type.
                return position;
            }
        };
    }

    public void loadPhotoView(RecyclerView photoRecyclerView) {
        // Strip items are AlbumWithHashBeans, and the last one is always the add-button bean.
        BaseAdapter<Object> baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, final int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_publish_dynamin_photos, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object itemData) {
                        AlbumWithHashBean albumWithHashBean = (AlbumWithHashBean) itemData;
                        ImageView imageview = (ImageView) holder.getView(R.id.item_publish_dynamic_img);
                        holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                        // The add bean shows the add drawable with no delete icon; any other bean
                        // loads its URL through setNetImage or, without one, its local file
                        // through Glide.
                        if (albumWithHashBean.isAdd()) {//是否添加按钮
                            holder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);//添加默认图片
                            holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                        } else if (!TextUtils.isEmpty(albumWithHashBean.getImgHttp())) {
                            holder.setNetImage(R.id.item_publish_dynamic_img, albumWithHashBean.getImgHttp());//加载网络图片
                        } else {
                            Glide.with(getContext()).load(new File(albumWithHashBean.getImgPath())).into(imageview);//加载本地图片
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        AlbumWithHashBean mPhoto = (AlbumWithHashBean) getData(position);//获取当前数据
                        if (view.getId() == R.id.item_publish_dynamic_txt_delete) {//移除图片
                            // The add bean has no visible delete icon, so it stays last after any
                            // removal.
                            mPhotoBaseAdapter.removeData(position);//移除对应位置的数据
                        } else if (view.getId() == R.id.item_publish_dynamic_img) {//添加图片
                            // Only the add bean opens the photo menu; tapping a real photo does
                            // nothing.
                            if (mPhoto.isAdd()) {
                                showTakePhotoMenu();//选择图片
                            }
                        }
                    }
                });
                viewHolder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete, R.id.item_publish_dynamic_img);
                return viewHolder;
            }
        };
        photoRecyclerView.setAdapter(baseAdapter);//绑定适配器
        // The layout manager and spacing are added once per RecyclerView. With no decorations,
        // getItemDecorationAt(0) throws IndexOutOfBoundsException and the catch adds them; on
        // later binds a decoration already sits at index 0, so neither is added again.
        try {
            if (((PhotoItemDecoration) photoRecyclerView.getItemDecorationAt(0)) == null) {
                photoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                photoRecyclerView.addItemDecoration(new PhotoItemDecoration());
            }
        } catch (Exception e) {
            photoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            photoRecyclerView.addItemDecoration(new PhotoItemDecoration());
        }
        // Read before mPhotoBaseAdapter is replaced, so the old strip's items are not lost.
        List<Object> previous = mPhotoBaseAdapter == null ? null : mPhotoBaseAdapter.getData();
        mPhotoBaseAdapter = baseAdapter;
        List<Object> list = new ArrayList<>();
        // A rebind of the header keeps the photos already in the strip.
        if (previous != null) {
            list.addAll(previous);
            baseAdapter.setData(list);
            return;
        }
        // First build only: one bean per intent URL, in order.
        if (pictures != null) {
            for (int i = 0; i < pictures.length; i++) {
                AlbumWithHashBean bean = new AlbumWithHashBean();
                bean.setImgHttp(pictures[i]);
                list.add(bean);
            }
        }
        // The add bean goes last; getPictureNames and respUploadToken both rely on that position.
        AlbumWithHashBean albumBean = new AlbumWithHashBean();
        albumBean.setAdd(true);//最后一项为添加按钮
        list.add(albumBean);
        baseAdapter.setData(list);
    }

    /**
     * Copies the stage names, then adds two empty beans: index 0 for the header and index 1 as the
     * first content row. Each call adds two more beans.
     */
    public void respLabel(String[] labels){
        for (int i = 0; i<labels.length;i++){
            labelList.add(labels[i]);
        }
        for (int i = 0;i<2;i++){
            AddChangeListContentBean contentBean = new AddChangeListContentBean();
            contentBeanList.add(contentBean);
        }
        mBaseAdapter.setData(contentBeanList);
    }

    //获取上传凭证后，上传图片到七牛
    public void respUploadToken(UploadTokenBean uploadTokenBean) {

        // Without a token, nothing is uploaded.
        if (TextUtils.isEmpty(uploadTokenBean.getToken())) return;
        // Only the first bean of the latest pick is uploaded.
        QiNiuYunHelper.upLoadFile(albumBeans.get(0).getImgPath(), uploadTokenBean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void success(String url) {
                albumBeans.get(0).setHash(url);//设置七牛返回的标识
                List<Object> data = mPhotoBaseAdapter.getData();//获取之前的数据集合
                // Inserting at size - 1 puts new images just before the add bean: [A, add] of size
                // 2 gets the new image at index 1, giving [A, new, add]. A picked image appears
                // only after its upload succeeds.
                mPhotoBaseAdapter.addData(data.size() - 1, albumBeans);//把通过文件路径获取的图片添加进去
            }

            @Override
            public void progress(double percent) {

            }

            @Override
            public void fail(ResponseInfo responseInfo) {
                // On failure the strip is left as it was.
                showToast("图片上传失败！");
            }
        });
    }

    /**
     * Called once the change list is created: it shows a toast and closes the activity.
     */
    public void respData(){
        showToast("创建成功");
        getActivity().finish();
    }

    /**
     * 显示选择时间弹窗
     * 结束日期为开始日期加上 {@link AddChangeListContentBean#getDays()}
     */
    private void showDatePickerView() {
        Calendar startDate = Calendar.getInstance();
        // Today is used as the lower bound of the range, so earlier days cannot be picked.
        startDate.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 12, 31);

        // timeSelectListener receives the confirmed date.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(getActivity(), timeSelectListener);
        timePickerBuilder.setLayoutRes(R.layout.layout_picker_view_time, timeCustomListener).setDate(Calendar.getInstance())
                .setRangDate(startDate, endDate)
                .setContentTextSize(14)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.5f)
                .isCenterLabel(false);
        // A new picker is built on each call and kept in timePickerView for the custom buttons.
        timePickerView = timePickerBuilder.build();
        timePickerView.show();
    }

    /**
     * Turns the picked day into start and end strings for the row at globalPosition, then
     * refreshes that row.
     */
    private OnTimeSelectListener timeSelectListener = new OnTimeSelectListener() {

        @Override
        public void onTimeSelect(Date date, View v) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Fractional durations round up: "2.5" gives 3, so a start on the 10th ends on the
            // 13th.
            int days = (int) Math.ceil(Double.parseDouble(contentBeanList.get(globalPosition).getDays()));
            Calendar cl = Calendar.getInstance();
            cl.setTime(date);
            // Calendar is lenient by default, so the day rolls into the next month: the 29th plus
            // 3 days in a 30-day month becomes the 2nd of the next month.
            cl.set(Calendar.DATE, cl.get(Calendar.DATE) + days);
            contentBeanList.get(globalPosition).setTime_start(sdf.format(date));
            contentBeanList.get(globalPosition).setTime_end(sdf.format(cl.getTime()));
            // Same layout-pass guard as in the row focus listener.
            if (mRecycleview.isComputingLayout()) {
                //先判断RecyclerView 是否是计算或者数据改变导致的刷新，如果不是，直接刷元素，或者 刷新全部
                mRecycleview.post(new Runnable() {
                    @Override
                    public void run() {
                        mBaseAdapter.notifyItemChanged(globalPosition);//刷新
                    }
                });
            } else {
                mBaseAdapter.notifyItemChanged(globalPosition);//刷新
            }
        }
    };

    //初始化时间控件自定义布局
    private CustomListener timeCustomListener = new CustomListener() {

        @Override
        public void customLayout(View v) {
            Views.find(v, R.id.picker_view_time_txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel button closes the picker without a selection.
                    timePickerView.dismiss();
                }
            });

            Views.find(v, R.id.picker_view_time_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // returnData passes the wheels' current date to timeSelectListener before the
                    // picker closes.
                    timePickerView.returnData();
                    timePickerView.dismiss();
                }
            });
        }
    };

    private void initProjectStagePopup() {
        // A full-screen popup listing the stage labels.
        projectStagePopup = new CommonPopupWindow(getContext(), R.layout.popup_create_construction_list_project_stage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            RecyclerView recyclerview;

            @Override
            protected void initView() {
                recyclerview = (RecyclerView) getContentView().findViewById(R.id.popup_create_construction_list_recyclerview);//项目阶段展示
                // labelList is passed by reference and is the list that respLabel fills.
                loadLabelsRecyclerView(recyclerview, labelList);//阶段
            }

            @Override
            protected void initEvent() {
                // Tapping this view closes the popup without changing any row.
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

    //阶段名称展示
    public void loadLabelsRecyclerView(RecyclerView mReleativeLabelView, final List<String> labels) {
        BaseAdapter mLabelsAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_popup_create_construction_list_content, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object itemData) {
                        holder.setText(R.id.popup_create_construction_list_txt, (String) itemData);//设置条目文字
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        String s = (String) getData().get(position);//获取当前点击标签的文字
                        // The label goes into the row whose stage text opened the popup, tracked
                        // by globalPosition.
                        contentBeanList.get(globalPosition).setStage_name(s);//重新赋值
                        if (mRecycleview.isComputingLayout()) {
                            //先判断RecyclerView 是否是计算或者数据改变导致的刷新，如果不是，直接刷元素，或者 刷新全部
                            mRecycleview.post(new Runnable() {
                                @Override
                                public void run() {
                                    mBaseAdapter.notifyItemChanged(globalPosition);//刷新
                                }
                            });
                        } else {
                            mBaseAdapter.notifyItemChanged(globalPosition);//刷新
                        }
                        // The popup closes after each pick.
                        projectStagePopup.getPopupWindow().dismiss();
                    }
                });
                viewHolder.setItemChildViewClickListener(R.id.popup_create_construction_list_txt);
                return viewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int mPosition = parent.getChildAdapterPosition(view);
                int count = getData().size();
                if (mPosition == count - 1) {
                    // The last label gets a bottom offset of minus 10dp, which pulls the space
                    // after it in by that amount.
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
        mReleativeLabelView.setAdapter(mLabelsAdapter);
        // Uses the adapter's own decoration in addition to the offsets above.
        mReleativeLabelView.addItemDecoration(mLabelsAdapter.getItemDecoration());
        mReleativeLabelView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLabelsAdapter.setData(labels);
    }

    //显示创建变更单提示窗口
    private void showCreateDeliveryDialog() {
        final MessageTwoAlertDialog messageAlertDialog = new MessageTwoAlertDialog();
        messageAlertDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Title and buttons are set once the dialog is showing, because its views exist
                // only then.
                Dialog dialog = (Dialog) dialogInterface;
                TextView tv_title = (TextView) Views.find(dialog, R.id.tv_title);
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("确定提交变更单吗？");
                Button fragment_two_alert_dialog_btn_submit = (Button) Views.find(dialog, R.id.ok_btn);
                fragment_two_alert_dialog_btn_submit.setText("确定");
                Button fragment_two_alert_dialog_btn_cancel = (Button) Views.find(dialog, R.id.cancel_btn);
                fragment_two_alert_dialog_btn_cancel.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                fragment_two_alert_dialog_btn_cancel.setText("取消");


            }
        });

        messageAlertDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int position) {
                // Only the OK button submits; cancel does nothing here.
                if (v.getId() == R.id.ok_btn) {//确认提交
                    CreateChangeStageReq req = new CreateChangeStageReq();
                    req.setTurnoverId(id);
                    // Comma-separated names of the strip's images, without the add bean.
                    req.setChangeTableUrl(getPictureNames());
                    // The header's bean is removed so the JSON holds content rows only. An empty
                    // bean is then put back at index 0 so that list indices match adapter
                    // positions again.
                    contentBeanList.remove(0);
                    req.setList(Gsons.get().toJson(contentBeanList));
                    contentBeanList.add(0,new AddChangeListContentBean());
                    // On success the appointment's result leads to respData.
                    appointment.createChangeStage(req);
                }
            }
        });
        messageAlertDialog.show(getChildFragmentManager(), null);
    }

    private void showTakePhotoMenu() {
        TakePhotoDialog dialog = new TakePhotoDialog();
        dialog.show(getChildFragmentManager(), null);
        // Dialog taps are told apart by the id of the view that was tapped.
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int position) {
                switch (v.getId()) {
                    case R.id.tv_photo://从相册选择。
                        // Album pick, with maxPhoto as the limit.
                        helper.takePhotoClick_multi(getTakePhoto(), maxPhoto);
                        break;

                    case R.id.tv_take://拍照
                        helper.takePhotoClick_common(getTakePhoto(), true);
                        break;
                }

            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        // The base class runs first, then the picked images go on to upload.
        super.takeSuccess(result);
        showImg(result.getImages());
    }

    //取压缩过的照片路径并上传
    private void showImg(ArrayList<TImage> images) {
        // A null or empty result is ignored.
        if (images == null || images.size() == 0) return;
        List<String> paths = new ArrayList<>();
        for (TImage image : images) {
            // The compressed file is the one that gets uploaded.
            paths.add(image.getCompressPath());
        }
        addImage(paths);
    }

    private void addImage(List<String> paths) {
        if (paths == null || paths.size() == 0) return;
        // Beans from any earlier pick are dropped.
        albumBeans.clear();
        for (String path : paths) {
            AlbumWithHashBean albumWithHashBean = new AlbumWithHashBean();
            albumWithHashBean.setImgPath(path);
            albumBeans.add(albumWithHashBean);
        }
        // respUploadToken continues once the token arrives.
        appointment.uploadImgToken();//获取上传凭证，随后上传图片
    }

    //获取图片特殊标识名
    private String getPictureNames() {
        List<Object> datas = mPhotoBaseAdapter.getData();
        StringBuffer imgNames = new StringBuffer();
        // Stops before the last item, which is the add bean.
        for (int i = 0; i < datas.size() - 1; i++) {
            if (!TextUtils.isEmpty(((AlbumWithHashBean)datas.get(i)).getImgHttp())){
                // For a remote image, keeps the text after the first ".com/", skipping its 5
                // characters.
                imgNames.append(((AlbumWithHashBean)datas.get(i)).getImgHttp().substring(((AlbumWithHashBean)datas.get(i)).getImgHttp().indexOf(".com/")+5));
            }else{
                // For a local image, only the file name is sent.
                imgNames.append(new File(((AlbumWithHashBean)datas.get(i)).getImgPath()).getName());
            }
            imgNames.append(",");
        }
        // Drops the trailing comma; a strip holding only the add bean yields "".
        if (imgNames.length() > 0) {
            imgNames.deleteCharAt(imgNames.length() - 1);
        }
        return imgNames.toString();
    }

    /**
     * Spacing for the horizontal photo strip.
     */
    public class PhotoItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int margin = getResources().getDimensionPixelSize(R.dimen.view_margin_16dp);
            int itemPosition = parent.getChildAdapterPosition(view);
            // A 16dp right gap after each item except the last: with 3 items, positions 0 and 1
            // get the gap and the add bean at 2 gets none.
            outRect.set(0, 0, itemPosition == parent.getAdapter().getItemCount() - 1 ? 0 : margin, 0);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }
    }
}
