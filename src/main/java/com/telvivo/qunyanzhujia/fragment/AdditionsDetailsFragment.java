package com.telvivo.qunyanzhujia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.telvivo.base.lib.utils.Glides;
import com.telvivo.base.lib.widget.GridSpacingItemDecoration;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.AdditionsDetailsAppointment;
import com.telvivo.qunyanzhujia.entity.AddAndDeleteBeans;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;

/**
 * Shows one addition or deletion item for a delivery. A customer can confirm or refuse an item
 * that is waiting for confirmation.
 */
public class AdditionsDetailsFragment extends BaseFragment implements View.OnClickListener {

    private AdditionsDetailsAppointment appointment = new AdditionsDetailsAppointment(this);

    private TextView additions_detail_txt_construction_stage_name;
    private TextView additions_detail_txt_status;
    private TextView additions_detail_txt_create_time;
    private TextView additions_detail_txt_explain;
    private TextView additions_detail_txt_cost;
    private LinearLayout additions_pics_layout;
    private RecyclerView additions_detail_pic_recyclerview;
    private LinearLayout additions_detail_video_primary;
    private ImageView additions_detail_img_video;
    private ImageView additions_detail_img_player;
    private Button additions_btn_operation_sure;
    private Button additions_btn_operation_refuse;
    private LinearLayout additions_layout_operation;

    private AddAndDeleteBeans additions;
    private boolean isCustomer;
    /**
     * Read from the intent with a default of 0 and handed on to the payment screen.
     */
    private long jiaofuId;

    public static AdditionsDetailsFragment newInstance() {
        return new AdditionsDetailsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        additions = (AddAndDeleteBeans) getActivity().getIntent().getSerializableExtra("additions");
        isCustomer = getActivity().getIntent().getBooleanExtra("isCustomer", false);
        jiaofuId = getActivity().getIntent().getLongExtra("jiaofuId",0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_additions_details, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        additions_detail_txt_construction_stage_name = ((TextView) view.findViewById(R.id.additions_detail_txt_construction_stage_name));
        additions_detail_txt_status = ((TextView) view.findViewById(R.id.additions_detail_txt_status));
        additions_detail_txt_create_time = ((TextView) view.findViewById(R.id.additions_detail_txt_create_time));
        additions_detail_txt_explain = ((TextView) view.findViewById(R.id.additions_detail_txt_explain));
        additions_detail_txt_cost = ((TextView) view.findViewById(R.id.additions_detail_txt_cost));
        additions_pics_layout = ((LinearLayout) view.findViewById(R.id.additions_pics_layout));
        additions_detail_pic_recyclerview = ((RecyclerView) view.findViewById(R.id.additions_detail_pic_recyclerview));
        additions_detail_video_primary = ((LinearLayout) view.findViewById(R.id.additions_detail_video_primary));
        additions_detail_img_video = ((ImageView) view.findViewById(R.id.additions_detail_img_video));
        additions_detail_img_player = ((ImageView) view.findViewById(R.id.additions_detail_img_player));
        additions_btn_operation_sure = ((Button) view.findViewById(R.id.additions_btn_operation_sure));
        additions_btn_operation_refuse = ((Button) view.findViewById(R.id.additions_btn_operation_refuse));
        additions_layout_operation = ((LinearLayout) view.findViewById(R.id.additions_layout_operation));

        // setData runs here because it needs the views found above and the extras read in
        // onCreate.
        setData();
    }

    public void setData() {
        // Without the serialized "additions" extra nothing can be shown, so the screen closes.
        if (additions == null) {
            showToast("数据参数错误！");
            getActivity().finish();
            return;
        }

        additions_detail_txt_construction_stage_name.setText(additions.getStageName());
        // Status 0 is pending, 1 is confirmed and 2 is refused. Any other value leaves the status
        // text as it is.
        switch (additions.getStatus()) {
            case 0:
                additions_detail_txt_status.setText("待确认");
                break;
            case 1:
                additions_detail_txt_status.setText("已确认");
                break;
            case 2:
                additions_detail_txt_status.setText("已拒绝");
                break;
        }
        additions_detail_txt_create_time.setText(additions.getCreateTime());
        additions_detail_txt_explain.setText(additions.getReson());
        additions_detail_txt_cost.setText("￥ " + additions.getAmount());
        if (!TextUtils.isEmpty(additions.getPics())) {
            additions_pics_layout.setVisibility(View.VISIBLE);
            // Pics is a comma-separated list. For example, "a.jpg,b.jpg" gives two photos. Java's
            // split drops trailing empty entries.
            String[] photos = additions.getPics().split(",");
            loadPhotoView(additions_detail_pic_recyclerview, photos);
        } else {
            additions_pics_layout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(additions.getVideos())) {
            additions_detail_video_primary.setVisibility(View.VISIBLE);
            // Videos is treated as a single address, wrapped in a one-item array.
            String[] videos = new String[]{additions.getVideos()};
            loadVideoView(additions_detail_img_video, videos);
        } else {
            additions_detail_video_primary.setVisibility(View.GONE);
        }

        // The confirm and refuse buttons appear only for a customer viewing a pending item.
        // Unknown statuses leave the layout's visibility unchanged.
        switch (additions.getStatus()) {
            case 0:
                if (isCustomer) {
                    additions_layout_operation.setVisibility(View.VISIBLE);
                } else {
                    additions_layout_operation.setVisibility(View.GONE);
                }
                break;
            case 1:
            case 2:
                additions_layout_operation.setVisibility(View.GONE);
                break;
        }
    }

    public void loadPhotoView(RecyclerView recyclerView, String[] photos) {
        // This list is final because the item click handler captures it to open the photo viewer
        // at the tapped position.
        final ArrayList<String> images = new ArrayList<>();
        if (photos.length < 1) {
            return;
        }
        for (String str : photos) {
            images.add(str);
        }
        final BaseAdapter photoSelectAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(AdditionsDetailsFragment.this.getContext()).inflate(R.layout.item_common_post_photo, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        holder.setNetImage(R.id.item_common_img_photo, data.toString());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        AppPageDispatch.beginPhotoViewActivity(AdditionsDetailsFragment.this.getContext(), position, images);
                    }
                });
            }
        };
        recyclerView.setAdapter(photoSelectAdapter);
        // The first check decides whether the grid is set up already. If reading decoration 0
        // throws, the catch branch does the first-time setup of a 3-column grid with spacing.
        try {
            if (recyclerView.getItemDecorationAt(0) == null) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setHasFixedSize(true);
            } else {
                GridLayoutManager gridLayout = (GridLayoutManager) recyclerView.getLayoutManager();
                // Reusing the view with a different column count swaps in a new 3-column spacing
                // decoration, so spacing is not added twice.
                if (gridLayout.getSpanCount() != 3) {
                    recyclerView.removeItemDecorationAt(0);
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                    gridLayout.setSpanCount(3);
                }
            }
        } catch (Exception e) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
        }

        photoSelectAdapter.setData(images);
    }

    public void loadVideoView(ImageView imageView, String[] videos) {
        Glides.loadVideoForLocalUrlV2(videos[0], imageView);
    }

    public void respOperationSuccess () {
        showToast("操作成功！");
        getActivity().finish();
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void setListener() {
        additions_detail_img_player.setOnClickListener(this);
        additions_btn_operation_refuse.setOnClickListener(this);
        additions_btn_operation_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.additions_detail_img_player:
                AppPageDispatch.beginVideoPlayerActivity(getContext(), additions.getVideos(), "Internet");
                break;
            case R.id.additions_btn_operation_sure:
                // A positive amount must be paid first. The pay screen is opened with request code
                // 100, and the confirmation is sent in onActivityResult.
                if (additions.getAmount() > 0) {
                    AppPageDispatch.beginNewPayAdditionsActivity(this, additions,jiaofuId, 100);
                } else
                    appointment.sureAdditions(additions.getId(), 1);
                break;
            case R.id.additions_btn_operation_refuse:
                // A second argument of 2 refuses the item; 1 confirms it.
                appointment.sureAdditions(additions.getId(), 2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Confirms only after the pay screen returns RESULT_OK for request 100. A cancelled
        // payment leaves the item pending.
        if (requestCode == 100 && resultCode == getActivity().RESULT_OK) {
            appointment.sureAdditions(additions.getId(), 1);
        }
    }
}
