/*
 * Shows one case, picked by the id in the host activity's intent: its title, text, a vertical list
 * of photos and, if there is one, a video preview. onCreate reads the case id and the owner's user
 * id from the intent, and onResume asks the appointment for the case info. respData fills the
 * views from a CaseInfoBean, and respDeleteCase closes the host activity. The edit and delete row
 * is hidden unless the owner id matches the logged-in user's id. Deleting goes through a
 * confirmation dialog, and only its OK button calls the appointment's delete request.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.dialog.MessageTwoAlertDialog;
import com.telvivo.base.lib.utils.Glides;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.CaseDetailAppointment;
import com.telvivo.qunyanzhujia.entity.CaseInfoBean;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

public class CaseDetailFragment extends BaseFragment implements View.OnClickListener {

    private BaseAdapter mBaseAdapter;

    private RecyclerView mRecyclerView;
    private TextView case_detail_txt_title;
    private TextView case_detail_txt_content;
    private FrameLayout case_detail_layout_video;
    private ImageView case_detail_img_video;
    private ImageView case_detail_img_player;
    private LinearLayout case_detail_layout_operation;
    private LinearLayout case_detail_layout_edit;
    private LinearLayout case_detail_layout_delete;

    /**
     * Set only in respData, when the bean has a non-empty video URL, so it stays null until then.
     */
    private String videoUrl;

    /**
     * Kept so the decoration from the previous adapter can be removed before the new one is added.
     * Without it, each reload would stack one more decoration on the list.
     */
    private RecyclerView.ItemDecoration mItemDecoration;

    /**
     * Built when the fields are set up, with this fragment passed in, so it exists before any
     * lifecycle method uses it.
     */
    private CaseDetailAppointment appointment = new CaseDetailAppointment(this);
    private int caseId;
    private int userId;

    public static CaseDetailFragment newInstance() {
        CaseDetailFragment fragment = new CaseDetailFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras default to 0 when missing. A missing "USER_ID" therefore never matches a
        // real logged-in id, so loadData hides the edit and delete row.
        caseId = getActivity().getIntent().getIntExtra("key_id",0);
        userId = getActivity().getIntent().getIntExtra("USER_ID",0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_case_detail, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.case_detail_photo_recyclerview);
        case_detail_txt_title = (TextView) view.findViewById(R.id.case_detail_txt_title);
        case_detail_txt_content = (TextView) view.findViewById(R.id.case_detail_txt_content);
        case_detail_layout_video = (FrameLayout) view.findViewById(R.id.case_detail_layout_video);
        case_detail_img_video = (ImageView) view.findViewById(R.id.case_detail_img_video);
        case_detail_img_player = (ImageView) view.findViewById(R.id.case_detail_img_player);
        case_detail_layout_operation = (LinearLayout) view.findViewById(R.id.case_detail_layout_operation);
        case_detail_layout_edit = (LinearLayout) view.findViewById(R.id.case_detail_layout_edit);
        case_detail_layout_delete = (LinearLayout) view.findViewById(R.id.case_detail_layout_delete);

    }

    @Override
    public void loadData() {
        // For example, USER_ID 7 while the logged-in user is 12 hides the edit and delete row.
        // Only an exact id match keeps it visible.
        if (userId != AccountUtil.getInstance().getUserInfo().getId()) {
            case_detail_layout_operation.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        case_detail_img_player.setOnClickListener(this);
        case_detail_layout_edit.setOnClickListener(this);
        case_detail_layout_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.case_detail_img_player:   //播放视频
                // The "Internet" mode string tells the player screen how to treat videoUrl. The
                // URL is whatever respData last stored.
                AppPageDispatch.beginVideoPlayerActivity(getContext(),
                        videoUrl,
                        "Internet");
                break;
            case R.id.case_detail_layout_edit: //编辑
                // Reopens the create-case screen in "modify" mode for this case id. onResume then
                // requests the case again, which shows the edited data on return.
                AppPageDispatch.beginCreateCaseActivity(getActivity(), "modify",caseId);
                break;
            case R.id.case_detail_layout_delete: //删除
                showDeleteDialog();
                break;
        }
    }

    /**
     * Builds a new adapter on every call. Because respData runs on each onResume, the previous item
     * decoration is replaced each time the screen is shown again.
     */
    private void loadPhotoRecyclerView(final List<String> strings) {
        mBaseAdapter = new BaseAdapter(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, final int viewType) {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_case_detail, parent, false);
                BaseViewHolder holder = new BaseViewHolder(v, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        String str = (String) data;
                        holder.setNetImage(R.id.item_case_detail_img, str);
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View itemView, int position) {

                    }
                });
                return holder;
            }


            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the last row gets an offset: a negative bottom equal to the height_10dp
                // dimension. For example, with 3 photos, position 2 gets it, which pulls the space
                // after the list up by that amount.
                int adapterPosition = parent.getChildAdapterPosition(view);
                int size = getData().size();
                if (adapterPosition == size - 1) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }


            @Override
            public int getItemViewType(int position) {
                // Using the position as the view type gives every row its own type, so a holder is
                // never reused for another position.
                return position;
            }
        };

        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);
        mRecyclerView.setAdapter(mBaseAdapter);
        // Removing the old decoration before adding the new one keeps exactly one decoration on
        // the list across repeated loads.
        if (mItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mItemDecoration);
        }
        mItemDecoration = mBaseAdapter.getItemDecoration();
        mRecyclerView.addItemDecoration(mItemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Data is set last, after the adapter, decoration and layout manager are attached.
        mBaseAdapter.setData(strings);
    }

    public void respData(CaseInfoBean bean) {
        if (bean != null) {
            case_detail_txt_title.setText(bean.getTitle());
            case_detail_txt_content.setText(bean.getContext());

            if (!TextUtils.isEmpty(bean.getPics())) {
                // The comma-separated picture string becomes one URL per row: "a.jpg,b.jpg" gives
                // two rows. String.split drops trailing empty pieces, so "a.jpg," gives one row.
                String[] strings = bean.getPic().split(",");
                List<String> stringList = new ArrayList<String>();
                for (int i = 0; i < strings.length; i++) {
                    stringList.add(strings[i]);
                }
                // The photo list is made visible only here. With no pictures it keeps the
                // visibility set in the layout.
                mRecyclerView.setVisibility(View.VISIBLE);
                loadPhotoRecyclerView(stringList);
            }

            if (!TextUtils.isEmpty(bean.getVideo_url())) {
                videoUrl = bean.getVideo_url();
                // The video preview area appears only when a URL exists. Glides fills
                // case_detail_img_video with a preview image from the URL.
                case_detail_layout_video.setVisibility(View.VISIBLE);
                Glides.loadVideoForLocalUrlV2(bean.getVideo_url(), case_detail_img_video);
            }
        }
    }


    /**
     * Closing the host activity after the success toast sends the user back to the previous
     * screen.
     */
    public void respDeleteCase() {
        showToast("删除成功！");
        getActivity().finish();
    }

    private void showDeleteDialog() {
        final MessageTwoAlertDialog dialog = new MessageTwoAlertDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                TextView tvTitle;
                Button sureBtn;
                Button cancelBtn;
                // The text is set in onShow, once the dialog's content views can be looked up by
                // id.
                Dialog dialog = (Dialog) dialogInterface;
                tvTitle = Views.find(dialog, R.id.tv_title);
                sureBtn = Views.find(dialog, R.id.ok_btn);
                cancelBtn = Views.find(dialog, R.id.cancel_btn);

                // The case name comes from the title TextView as shown on screen, not from a
                // stored bean.
                tvTitle.setText("确定删除案列：" + "“" + case_detail_txt_title.getText().toString() + "”" + "吗？");
                sureBtn.setText("确定");

                cancelBtn.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                cancelBtn.setText("取消");
            }
        });

        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, View v, int which) {
                // Only the OK button sends the delete request. Any other button does nothing here.
                if (v.getId() == R.id.ok_btn) {     //确定
                    appointment.deleteCase(caseId);
                    return;
                }
            }
        });

        // Showing it through the child fragment manager ties the dialog to this fragment.
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request runs on every resume, not once, so the screen refreshes after returning from
        // the edit screen.
        appointment.caseInfo(caseId);
    }
}
