/*
 * Shows a paged, pull-to-refresh list of CaiPanListBean records, each with optional phone, voice,
 * photo, video and appointed-user sections. Refresh and load-more both record the requested page
 * in mPage and ask the BookingCoachAppointment for it. respListData then replaces the list when
 * mPage is 1 and appends otherwise, and judges from the result size whether more pages exist.
 * Photos and appointed users are shown in nested RecyclerViews rebuilt on each bind. Voice
 * playback goes through the shared MediaPlayerUtil instance, lastPosition records which row last
 * started it, and onPause stops it.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.utils.Glides;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.BookingCoachAppointment;
import com.telvivo.qunyanzhujia.entity.AppointUsersBean;
import com.telvivo.qunyanzhujia.entity.CaiPanListBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.telvivo.qunyanzhujia.util.MediaPlayerUtil;

import java.util.ArrayList;
import java.util.List;

public class BookingCoachFragment extends BaseFragment {

    /**
     * Built at field initialisation with this fragment, so it exists before any view callback can
     * call caipanList.
     */
    private BookingCoachAppointment appointment = new BookingCoachAppointment(this);
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Last page number passed to a refresh or load-more action; respListData reads it to choose
     * between replacing and appending.
     */
    private int mPage;
    /**
     * Used both as the request size and as the full-page test in respListData: a response of
     * exactly 10 rows means another page may follow.
     */
    private int mPageSize = 10;
    /**
     * Adapter position of the row whose voice clip was last started; -1 means no row has been
     * tapped yet.
     */
    private int lastPosition = -1;

    /**
     * No arguments are put into the fragment, so nothing needs to be restored from a bundle.
     */
    public static BookingCoachFragment newInstance() {
        BookingCoachFragment fragment = new BookingCoachFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
        savedInstanceState) {
        // The layout is inflated without attaching, and the inflated root is handed to the base
        // class in place of the original container.
        View rootView = inflater.inflate(R.layout.frag_booking_coach, container, false);
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Stops the rows' child views from taking focus, so focus stays on the RecyclerView
        // itself.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Lets content scroll into the RecyclerView's padding instead of being cut off at it.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);
        // Refresh and load-more do the same thing with the page number they receive; mPage must be
        // set before the request so that respListData later sees which page answered.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.caipanList(mPage, mPageSize);
            }
        });

        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.caipanList(mPage, mPageSize);
            }
        });

        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        // The decoration comes from the adapter, so its getItemOffsets override below sets the
        // spacing of the last row.
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {
        // Loading starts only by showing the list's swipe refresh; this method sends no request
        // itself.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                final BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_booking_coach, parent, false), new BaseViewHolder.Callbacks2() {

                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        CaiPanListBean bean = (CaiPanListBean) data;
                        holder.setText(R.id.booking_coach_txt_title, bean.getTitle());
                        holder.setText(R.id.booking_coach_txt_content, bean.getContext());
                        if (!TextUtils.isEmpty(bean.getTelphone())) {
                            holder.getView(R.id.booking_coach_layout_telephone).setVisibility(View.VISIBLE);
                            holder.setText(R.id.booking_coach_txt_telephone, bean.getTelphone());
                        } else {
                            holder.getView(R.id.booking_coach_layout_telephone).setVisibility(View.GONE);
                        }
                        // The voice label is reset to the idle text on every bind, which is what
                        // lets notifyItemChanged on the previously playing row restore that row's
                        // label.
                        holder.setText(R.id.booking_coach_txt_voice, "需求描述");
                        holder.getView(R.id.booking_coach_layout_voice)
                            .setVisibility(TextUtils.isEmpty(bean.getMediaUrl()) ? View.GONE : View.VISIBLE);
                        if (!TextUtils.isEmpty(bean.getPicUrl())) {
                            // The photo field is a comma-separated list of URLs, one per image in
                            // the nested list.
                            String[] url = bean.getPicUrl().split(",");
                            holder.getView(R.id.booking_coach_layout_photo).setVisibility(View.VISIBLE);
                            RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id
                                .booking_coach_photo_recyclerview);
                            loadPhotoRecyclerView(mRecyclerView, url);
                        } else {
                            holder.getView(R.id.booking_coach_layout_photo).setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(bean.getVideoUrl())) {
                            holder.getView(R.id.booking_coach_layout_video).setVisibility(View.VISIBLE);
                            ImageView videoView = (ImageView) holder.getView(R.id.booking_coach_img_video);
                            // The video URL is handed to Glides to fill the preview ImageView.
                            Glides.loadVideoForLocalUrlV2(bean.getVideoUrl(), videoView);
                        } else {
                            holder.getView(R.id.booking_coach_layout_video).setVisibility(View.GONE);
                        }

                        // The appointed-user section is shown only when the row has at least one
                        // user.
                        if (bean.getApponitUsers().size() > 0) {
                            holder.getView(R.id.booking_coach_user_layout).setVisibility(View.VISIBLE);
                            RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id
                                .booking_coach_user_recyclerview);
                            loadAppointUserRecyclerView(mRecyclerView, bean.getApponitUsers());
                        } else {
                            holder.getView(R.id.booking_coach_user_layout).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onItemClick(final BaseViewHolder holder, View chidView, int position) {
                        // The row is looked up by the clicked position in the adapter's current
                        // data, not from the data last bound to this holder.
                        final CaiPanListBean bean = (CaiPanListBean) getData().get(position);
                        // Tapping a different row's voice area starts that row's clip from the
                        // start. Tapping the same row again toggles according to the player
                        // status. Example: tap row 2 once and it plays; tap row 2 again and it
                        // pauses with the paused label; tap it a third time and it resumes.
                        if (chidView.getId() == R.id.booking_coach_layout_voice) {
                            if (lastPosition != position) {
                                // reset the previously playing item's label before switching
                                int old = lastPosition;
                                notifyItemChanged(old);
                                lastPosition = position;
                                holder.setText(R.id.booking_coach_txt_voice, "正在播放");
                                // Completion restores the idle label on the captured holder;
                                // because each position has its own view type, that holder still
                                // shows the same row.
                                MediaPlayerUtil.getInstance().startPlayerV2(bean.getMediaUrl(), new
                                    MediaPlayerUtil.OnPlayerComplete() {
                                    @Override
                                    public void playerComplete() {
                                        holder.setText(R.id.booking_coach_txt_voice, "需求描述");
                                    }
                                });
                            } else {
                                // Only the three status strings "play", "pause" and "stop" are
                                // handled; with any other status the tap changes nothing.
                                if (MediaPlayerUtil.getInstance().getStatus().equals("play")) {
                                    MediaPlayerUtil.getInstance().pausePlayer();
                                    holder.setText(R.id.booking_coach_txt_voice, "继续播放");
                                } else if (MediaPlayerUtil.getInstance().getStatus().equals("pause")) {
                                    MediaPlayerUtil.getInstance().continuePlayer();
                                    holder.setText(R.id.booking_coach_txt_voice, "正在播放");
                                } else if (MediaPlayerUtil.getInstance().getStatus().equals("stop")) {
                                    // When the player reports "stop" (for example after onPause),
                                    // the same row's clip is started again from its URL and its
                                    // label is set to playing.
                                    MediaPlayerUtil.getInstance().startPlayerV2(bean.getMediaUrl(), new
                                        MediaPlayerUtil.OnPlayerComplete() {
                                        @Override
                                        public void playerComplete() {
                                            holder.setText(R.id.booking_coach_txt_voice, "需求描述");
                                        }
                                    });
                                    holder.setText(R.id.booking_coach_txt_voice, "正在播放");
                                }
                            }

                        } else if (chidView.getId() == R.id.booking_coach_img_player) {
                            // Opens the video player activity with this row's video URL and the
                            // fixed "Internet" source argument.
                            AppPageDispatch.beginVideoPlayerActivity(getContext(), bean.getVideoUrl(),
                                "Internet");
                        }


                    }
                });
                // Only these two child ids are sent to onItemClick; taps elsewhere in the row are
                // not passed on.
                viewHolder.setItemChildViewClickListener(R.id.booking_coach_layout_voice, R.id
                    .booking_coach_img_player);
                return viewHolder;

            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                // Only the last adapter position gets an offset: its bottom inset is minus the
                // 10dp dimension, so it sits that much closer to whatever is below it. With 10
                // rows, only position 9 is changed.
                if (pos == getData().size() - 1) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Every position gets its own view type, so RecyclerView only ever reuses a holder
                // for the same position. bind() above sets the telephone, photo, video and user
                // sections to VISIBLE or GONE on every bind, so a holder reused for a refreshed
                // row shows only that row's sections.
                return position;
            }
        };
    }

    public void respListData(List<CaiPanListBean> roomList) {
        // endPage runs before the null check, so the paging state is updated on every response,
        // including an empty or null one.
        mRefreshRecyclerView.endPage();
        // A null response is treated as an empty page, so on page 1 it clears the list and always
        // leads to showNoMore.
        if (null == roomList) {
            roomList = new ArrayList<>();
        }
        if (mPage == 1) {
            mBaseAdapter.setData(roomList);
        } else {
            mBaseAdapter.addItems(roomList);
        }
        // Example with mPageSize 10: page 1 returns 10 rows, so showNextMore(1) is called; page 2
        // returns 4 rows, which are appended, and showNoMore is called. A last page of exactly 10
        // rows still offers one more load, which then comes back empty.
        if (roomList.size() != mPageSize) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    private void loadPhotoRecyclerView(RecyclerView mRecyclerView, String[] url) {
        List<String> datas = new ArrayList<>();
        // split drops trailing empty strings, so a value made only of commas gives an empty array;
        // the method then returns and leaves the nested list's current adapter in place.
        if (url.length < 1) return;
        for (String str : url) {
            datas.add(str);
        }
        // A new adapter is built on every bind of the outer row, replacing the one set before.
        BaseAdapter baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                final BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.item_booking_coach_photos, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        // Each item is one URL string from the split field, loaded as a network
                        // image.
                        holder.setNetImage(R.id.item_booking_coach_img, (String) data);
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View childView, int position) {

                    }
                });
                return viewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                if (pos == getData().size() - 1) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
        mRecyclerView.setAdapter(baseAdapter);
        // The RecyclerView keeps its decorations across binds, so a decoration is added only the
        // first time; adding one per bind would stack offsets. Later binds keep the first
        // adapter's decoration.
        if (0 == mRecyclerView.getItemDecorationCount()) {
            mRecyclerView.addItemDecoration(baseAdapter.getItemDecoration());
        }
        // A new LinearLayoutManager is set on each bind, and the nested list uses the default
        // vertical orientation.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        baseAdapter.setData(datas);
    }

    /**
     * Works like loadPhotoRecyclerView, but shows the row's appointed users and has no empty-array
     * guard. The caller only reaches it when the list is non-empty.
     */
    private void loadAppointUserRecyclerView(RecyclerView mRecyclerView, List<AppointUsersBean> apponitUsers) {
        BaseAdapter baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                final BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.item_booking_coach_appoint_user, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        AppointUsersBean bean = (AppointUsersBean)data;
                        // The avatar is loaded from the user's head-image URL; the name, phone and
                        // price fields are then set as text.
                        ImageDisplayUtil.displayAvatarFormUrl(bean.getHead_img(), (ImageView) holder.getView(R.id
                                .item_booking_coach_appoint_user_img));
                        holder.setText(R.id.item_booking_coach_appoint_user_txt_name,bean.getNick_name());
                        holder.setText(R.id.item_booking_coach_appoint_user_txt_phone,bean.getTelphone());
                        holder.setText(R.id.item_booking_coach_appoint_user_txt_price,bean.getPrice());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View childView, int position) {

                    }
                });
                return viewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                if (pos == getData().size() - 1) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
        mRecyclerView.setAdapter(baseAdapter);
        if (0 == mRecyclerView.getItemDecorationCount()) {
            mRecyclerView.addItemDecoration(baseAdapter.getItemDecoration());
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The bean's user list is given to the adapter as the nested list's data.
        baseAdapter.setData(apponitUsers);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the fragment pauses. lastPosition is kept, so a later tap on the
        // same row goes through the status checks, not the new-row path.
        MediaPlayerUtil.getInstance().stopPlayerV2();
    }
}
