/*
 * Shows another user's profile: a head row with avatar, labels, follow state and case and goods
 * carousels, then a paged list of that user's answered audio items, which can be played or paid
 * for. Loading runs as a chain: loadData asks for share info, respShareInfo asks for user info,
 * respGetUserInfo stores it and starts the list refresh, and respListData fills the adapter.
 * userInfoBean is shared by nearly every path; clicks and list results are ignored until it is
 * set. lastPosition and the MediaPlayerUtil singleton together decide whether a tap on an audio
 * row queries the server or just toggles playback.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.content.DialogInterface;
import android.graphics.Canvas;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.PersonalHomeAppointment;
import com.telvivo.qunyanzhujia.dialog.ShareDialog;
import com.telvivo.qunyanzhujia.entity.CaseBean;
import com.telvivo.qunyanzhujia.entity.GetUserInfoBean;
import com.telvivo.qunyanzhujia.entity.GoodsListBean;
import com.telvivo.qunyanzhujia.entity.MediaListBean;
import com.telvivo.qunyanzhujia.entity.PayParamsBean;
import com.telvivo.qunyanzhujia.entity.ShareInfoBean;
import com.telvivo.qunyanzhujia.entity.SitAnswerBean;
import com.telvivo.qunyanzhujia.umeng.UmengMainUtil;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.telvivo.qunyanzhujia.util.MediaPlayerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：个人主页
 */

public class PersonalHomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Every request this screen makes goes through this object: share info, user info, media
     * pages, follow and sit-answer checks.
     */
    private PersonalHomeAppointment appointment = new PersonalHomeAppointment(this);
    private LinearLayout personal_home_layout_appoint;
    private TextView personal_home_txt_appoint_price;
    private LinearLayout personal_home_layout_quiz;
    private TextView personal_home_txt_quiz_price;
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Page number most recently requested; respListData reads it to tell a refresh (page 1) from a
     * load-more.
     */
    private int mPage;
    /**
     * Used both as the request size and as the test for whether another page exists.
     */
    private int mPageSize = 10;
    private int other_user_id;// 被查看的用户ID
    /**
     * Null until respGetUserInfo runs; the head row binding dereferences it without a check, so
     * the list must not be filled before it is set.
     */
    private GetUserInfoBean userInfoBean;
    private ShareInfoBean shareInfoBean;
    /**
     * Adapter position of the audio row tapped last, or -1 when none; it is reset to -1 when a
     * payment is needed so the next tap on that row queries the server again.
     */
    private int lastPosition = -1;

    /**
     * Takes no arguments; the viewed user's id is read from the host activity's intent in
     * onCreate.
     */
    public static PersonalHomeFragment newInstance() {
        PersonalHomeFragment fragment = new PersonalHomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads key_id from the hosting activity's intent rather than fragment arguments; when
        // absent the id is 0, and that 0 is then sent in every request.
        other_user_id = getActivity().getIntent().getIntExtra("key_id", 0);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_personal_home, container, false);
        // The already-inflated layout is handed to the base class, which returns the view to use.
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        personal_home_layout_appoint = (LinearLayout) view.findViewById(R.id.personal_home_layout_appoint);
        personal_home_txt_appoint_price = (TextView) view.findViewById(R.id.personal_home_txt_appoint_price);
        personal_home_layout_quiz = (LinearLayout) view.findViewById(R.id.personal_home_layout_quiz);
        personal_home_txt_quiz_price = (TextView) view.findViewById(R.id.personal_home_txt_quiz_price);
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // FOCUS_BLOCK_DESCENDANTS keeps child views of the rows from taking focus.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        // Refresh and load-more do the same thing: store the page and request it; respListData
        // later uses mPage to decide between replacing and appending the data.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.mediaList(other_user_id, mPage, mPageSize);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.mediaList(other_user_id, mPage, mPageSize);
            }
        });
        // The adapter must exist before it is attached and before its item decoration is
        // requested.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    public void loadData() {
        // Only the first request of the chain; user info and the list pages are requested from the
        // response handlers.
        appointment.shareInfo(other_user_id);
    }


    @Override
    protected void setListener() {
        personal_home_layout_appoint.setOnClickListener(this);
        personal_home_layout_quiz.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons need prices from the user info, so taps before it arrives do nothing.
        if (userInfoBean == null) return;
        switch (v.getId()) {
            case R.id.personal_home_layout_appoint:
                // A viewer whose own role is 1 gets a toast and is not sent on; everyone else
                // opens the quiz screen.
                if (AccountUtil.getInstance().getUserInfo().getRole() == 1) {
                    Toast.makeText(getContext(), "您已是服务方，不能预约", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Booking passes "PERSONAL_BOOKING" with the appointment price; the quiz case
                // below passes "PERSONAL_QUIZ" with the question price.
                AppPageDispatch.beginFastQuizActivity(getContext(), "PERSONAL_BOOKING", other_user_id, userInfoBean.getAppoint_price());
                break;
            case R.id.personal_home_layout_quiz:
                if (AccountUtil.getInstance().getUserInfo().getRole() == 1) {
                    Toast.makeText(getContext(), "您已是服务方，不能提问", Toast.LENGTH_SHORT).show();
                    return;
                }
                AppPageDispatch.beginFastQuizActivity(getContext(), "PERSONAL_QUIZ", other_user_id, userInfoBean.getQuestion_price());
                break;
        }
    }

    /**
     * Builds the main list adapter: position 0 is the profile head row and every other position is
     * an audio row.
     */
    private void initAdapter() {

        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = null;
                // View type equals the position (see getItemViewType), so 0 is always the head and
                // anything else an audio row; each position has its own view type, so RecyclerView
                // reuses a holder only for the same position.
                switch (viewType) {
                    case 0:// 头部
                        holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_personal_home_head, parent, false), new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object item) {
                                // The head binding ignores its item and reads userInfoBean; the
                                // item at position 0 is just the empty placeholder respListData
                                // inserts.
                                ImageDisplayUtil.displayAvatarFormUrl(userInfoBean.getHead_img(), (ImageView) holder.getView(R.id.item_personal_home_head_img_head));
                                holder.setText(R.id.item_personal_home_head_txt_user_name, userInfoBean.getNick_name());
                                holder.setText(R.id.item_personal_home_head_txt_score, userInfoBean.getScore());// 星星
                                // The bond icon shows only when is_bond ends with "1".
                                holder.getView(R.id.item_personal_home_head_img_bond).setVisibility(userInfoBean.getIs_bond().endsWith("1") ? View.VISIBLE : View.GONE);// 保证金

                                // Labels are gathered in order: "vip", the role name, then the
                                // comma-separated labels, and only the first five are shown. For
                                // example is_vip "1", role name "R" and label "a,b,c,d" shows vip,
                                // R, a, b, c, and d is dropped.
                                List<String> labels = new ArrayList<>();
                                if (userInfoBean.getIs_vip().equals("1")) {// 判断是否为VIP
                                    labels.add("vip");
                                }
                                if (!TextUtils.isEmpty(userInfoBean.getRole_name())) {// 判断是否为认证服务方
                                    labels.add(userInfoBean.getRole_name());
                                }
                                String[] arrays = userInfoBean.getLabel().split(",");
                                for (int i = 0; i < arrays.length; i++) {// 拼接标签
                                    labels.add(arrays[i]);
                                }
                                for (int i = 0; i < labels.size(); i++) {
                                    if (i == 0) {
                                        holder.getView(R.id.item_personal_home_head_txt_label1).setVisibility(View.VISIBLE);
                                        holder.setText(R.id.item_personal_home_head_txt_label1, labels.get(i));
                                    } else if (i == 1) {
                                        holder.getView(R.id.item_personal_home_head_txt_label2).setVisibility(View.VISIBLE);
                                        holder.setText(R.id.item_personal_home_head_txt_label2, labels.get(i));
                                    } else if (i == 2) {
                                        holder.getView(R.id.item_personal_home_head_txt_label3).setVisibility(View.VISIBLE);
                                        holder.setText(R.id.item_personal_home_head_txt_label3, labels.get(i));
                                    } else if (i == 3) {
                                        holder.getView(R.id.item_personal_home_head_txt_label4).setVisibility(View.VISIBLE);
                                        holder.setText(R.id.item_personal_home_head_txt_label4, labels.get(i));
                                    } else if (i == 4) {
                                        holder.getView(R.id.item_personal_home_head_txt_label5).setVisibility(View.VISIBLE);
                                        holder.setText(R.id.item_personal_home_head_txt_label5, labels.get(i));
                                    }
                                }
                                // is_follow "0" shows the red follow button and "1" the grey
                                // followed state; any other value leaves the view as it was.
                                TextView focus = (TextView) holder.getView(R.id.item_personal_home_head_txt_focus);// 关注
                                if (userInfoBean.getIs_follow().equals("0")) {
                                    focus.setText("+ 关注");
                                    focus.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    focus.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_corner_red3));
                                } else if (userInfoBean.getIs_follow().equals("1")) {
                                    focus.setText("已关注");
                                    focus.setTextColor(getActivity().getResources().getColor(R.color.colorTextGray));
                                    focus.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_corner_grey));
                                }

                                holder.setText(R.id.item_personal_home_head_txt_answer_num, userInfoBean.getAnswer_num());
                                holder.setText(R.id.item_personal_home_head_txt_fans_num, userInfoBean.getFans_num());
                                holder.setText(R.id.item_personal_home_head_txt_appoint_num, userInfoBean.getAppoint_num());

                                // Each section is hidden when its list is empty, but its nested
                                // list is rebuilt on every bind either way.
                                holder.getView(R.id.item_personal_home_layout_case).setVisibility(userInfoBean.getCase_list().size() < 1 ? View.GONE : View.VISIBLE);
                                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_personal_home_case_recycleview);
                                loadCaseView(recyclerView, userInfoBean.getCase_list());

                                holder.getView(R.id.item_personal_home_layout_shop).setVisibility(userInfoBean.getGoods_list().size() < 1 ? View.GONE : View.VISIBLE);
                                RecyclerView shopRecyclerView = (RecyclerView) holder.getView(R.id.item_personal_home_shop_recycleview);
                                loadShopView(shopRecyclerView, userInfoBean.getGoods_list());
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View v, int position) {
                                // Receives taps on the child views registered just after this
                                // holder is created.
                                if (v.getId() == R.id.item_personal_home_head_back) {
                                    getActivity().finish();
                                } else if (v.getId() == R.id.item_personal_home_head_share) {
                                    showShareInfo(shareInfoBean);
                                } else if (v.getId() == R.id.item_personal_home_head_img_head) {
                                    ArrayList<String> img = new ArrayList<>();
                                    img.add(userInfoBean.getHead_img());
                                    // Opens the photo viewer at index 0 with the avatar URL as its
                                    // only image.
                                    AppPageDispatch.beginPhotoViewActivity(getContext(), 0, img);
                                } else if (v.getId() == R.id.item_personal_home_head_txt_focus) {
                                    // Sends 1 to follow and 0 to unfollow; the local is_follow
                                    // flag changes only later, in respFollow.
                                    if (userInfoBean.getIs_follow().equals("0")) {
                                        appointment.follow(other_user_id, 1);
                                    } else {
                                        appointment.follow(other_user_id, 0);
                                    }
                                } else if (v.getId() == R.id.item_personal_home_layout_more_case) {
                                    // On the viewer's own profile this opens their own case page;
                                    // otherwise it opens the viewed user's cases.
                                    if (other_user_id == AccountUtil.getInstance().getUserInfo().getId()) {
                                        AppPageDispatch.beginMyCaseActivity(getActivity());
                                    } else {
                                        AppPageDispatch.beginCaseActivity(getContext(), other_user_id);
                                    }
                                } else if (v.getId() == R.id.item_personal_home_layout_more_shop) {
                                    // An empty shop id means no shop, so a toast is shown;
                                    // otherwise the id string is parsed to an int.
                                    if (TextUtils.isEmpty(userInfoBean.getShop_id())) {
                                        showToast("该用户暂未开通店铺");
                                        return;
                                    }
                                    AppPageDispatch.beginShopActivity(getContext(), Integer.parseInt(userInfoBean.getShop_id()));
                                }
                            }
                        });
                        // Only these six child views pass their taps to onItemClick.
                        holder.setItemChildViewClickListener(R.id.item_personal_home_head_back, R.id.item_personal_home_head_share, R.id.item_personal_home_head_img_head, R.id.item_personal_home_head_txt_focus,
                                R.id.item_personal_home_layout_more_shop, R.id.item_personal_home_layout_more_case);
                        break;
                    default:// 音频列表
                        holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_personal_home_voice, parent, false), new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object item) {
                                final MediaListBean bean = (MediaListBean) item;
                                // The no-data row is the placeholder respListData adds when the
                                // first page is empty; it swaps layouts but still runs the field
                                // bindings below on an empty bean.
                                if (bean.isNoData()) {
                                    holder.getView(R.id.item_personal_home_layout_no_data).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.item_personal_home_layout_have_data).setVisibility(View.GONE);
                                } else {
                                    holder.getView(R.id.item_personal_home_layout_no_data).setVisibility(View.GONE);
                                    holder.getView(R.id.item_personal_home_layout_have_data).setVisibility(View.VISIBLE);
                                }
                                ImageDisplayUtil.displayAvatarFormUrl(bean.getQ_head_img(), (ImageView) holder.getView(R.id.item_personal_home_voice_img_head));
                                holder.setText(R.id.item_personal_home_voice_txt_user_name, bean.getQ_nick_name());
                                holder.setText(R.id.item_personal_home_voice_txt_title, bean.getTitle());
                                // Every row shows the user's single sit price; the tap handlers
                                // overwrite this text with playback status and put it back when
                                // playback completes.
                                holder.setText(R.id.item_personal_home_voice_txt_price, "¥" + userInfoBean.getSit_price() + "元旁听");
                                holder.setText(R.id.item_personal_home_voice_txt_listener_num, bean.getSit_on_num());
                            }

                            @Override
                            public void onItemClick(final BaseViewHolder holder, View v, final int position) {

                                // The bean is read from adapter data at the tapped position and
                                // passed on with the holder so the reply can update this same row.
                                final MediaListBean bean = (MediaListBean) getData(position);
                                if (v.getId() == R.id.item_personal_home_voice_layout_voice) {
                                    // Tapping a different row first redraws the previously tapped
                                    // row, which restores its price text, then asks the server
                                    // whether this answer may be heard. Tapping the row heard last
                                    // again only toggles the player according to its current state.
                                    if (lastPosition != position) {
                                        mBaseAdapter.notifyItemChanged(lastPosition);
                                        lastPosition = position;
                                        appointment.sitAnswer(bean.getAnswer_id(), bean, holder);
                                    } else {
                                        // MediaPlayerUtil reports its state as "play", "pause" or
                                        // "stop"; for any other state a tap does nothing.
                                        if (MediaPlayerUtil.getInstance().getStatus().equals("play")) {
                                            // 正在播放
                                            MediaPlayerUtil.getInstance().pausePlayer();
                                            holder.setText(R.id.item_personal_home_voice_txt_price, "继续播放");
                                        } else if (MediaPlayerUtil.getInstance().getStatus().equals("pause")) {
                                            MediaPlayerUtil.getInstance().continuePlayer();
                                            holder.setText(R.id.item_personal_home_voice_txt_price, "正在播放");
                                        } else if (MediaPlayerUtil.getInstance().getStatus().equals("stop")) {
                                            holder.setText(R.id.item_personal_home_voice_txt_price, "正在播放");
                                            // Restarting after a stop reuses this row's media URL
                                            // without asking the server again, and completion
                                            // restores the price text.
                                            MediaPlayerUtil.getInstance().startPlayerV2(bean.getMedia_url(), new MediaPlayerUtil.OnPlayerComplete() {
                                                @Override
                                                public void playerComplete() {
                                                    holder.setText(R.id.item_personal_home_voice_txt_price, "¥" + userInfoBean.getSit_price() + "元旁听");// 旁听
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        });
                        // Only the voice area of the row is clickable.
                        holder.setItemChildViewClickListener(R.id.item_personal_home_voice_layout_voice);
                        break;
                }

                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int totalCount = getData().size();
            }

            @Override
            public int getItemViewType(int position) {
                // Returning the position is what makes position 0 the head row in getViewHolder.
                return position;
            }
        };
    }

    /**
     * Builds a new vertical adapter for the case list each time the head row is bound and puts it
     * on the nested RecyclerView.
     */
    public void loadCaseView(RecyclerView recyclerView, List<CaseBean> caseBeanList) {
        BaseAdapter mBaseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(PersonalHomeFragment.this.getContext()).inflate(R.layout.item_personal_home_case, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        if (!(item instanceof CaseBean)) return;
                        CaseBean caseBean = (CaseBean) item;
                        // Only the first of the comma-separated picture URLs is shown; a null pic
                        // leaves the image as it was.
                        if (caseBean.getPic() != null) {
                            holder.setNetImage(R.id.item_personal_home_case_img, caseBean.getPic().split(",")[0]);
                        }
                        holder.setText(R.id.item_personal_home_case_title, caseBean.getTitle());
                        holder.setText(R.id.item_personal_home_case_content, caseBean.getContext());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        // Opens case detail with the case id and the viewed user's id.
                        CaseBean caseBean = (CaseBean) getData().get(position);
                        AppPageDispatch.beginCaseDetailActivity(PersonalHomeFragment.this.getContext(), caseBean.getId(), other_user_id);
                    }
                });
                // Only the case image is clickable.
                holder.setItemChildViewClickListener(R.id.item_personal_home_case_img);
                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // The last case gets a negative bottom offset of 20dp, pulling whatever follows
                // the list up by that much.
                if (position == getData().size() - 1) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_20dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
        recyclerView.setAdapter(mBaseAdapter);
        recyclerView.setAdapter(mBaseAdapter);
        // The decoration is added only if none exists, so rebinding the head row does not stack
        // decorations on the same nested list.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Data is set after the adapter and layout manager are in place.
        mBaseAdapter.setData(caseBeanList);
    }

    /**
     * Builds the horizontal goods carousel for the head row, replacing its adapter on every bind.
     */
    public void loadShopView(RecyclerView recyclerView, List<GoodsListBean> goodsListBeanList) {
        BaseAdapter mBaseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(PersonalHomeFragment.this.getContext()).inflate(R.layout.item_personal_home_shop, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        if (!(item instanceof GoodsListBean)) return;
                        GoodsListBean goodsListBean = (GoodsListBean) item;
                        // Shows the first of the comma-separated picture URLs.
                        holder.setNetImage(R.id.item_personal_home_shop_img, goodsListBean.getPic().split(",")[0]);
                        holder.setText(R.id.item_personal_home_shop_name, goodsListBean.getName());
                        holder.setText(R.id.item_personal_home_shop_price, goodsListBean.getPrice());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        GoodsListBean goodsListBean = (GoodsListBean) getData().get(position);
                        AppPageDispatch.beginShopDetailActivity(PersonalHomeFragment.this.getContext(), goodsListBean.getId());
                    }
                });
                holder.setItemChildViewClickListener(0);
                return holder;
            }
        };
        recyclerView.setAdapter(mBaseAdapter);
        // On the first bind there is no decoration at index 0, so getItemDecorationAt throws and
        // the catch block sets the horizontal layout and adds the decoration; a decoration of
        // another type throws ClassCastException and takes the same path. Later binds find the
        // PhotoItemDecoration and keep the existing layout manager and single decoration.
        try {
            PhotoItemDecoration itemDecoration = (PhotoItemDecoration) recyclerView.getItemDecorationAt(0);
            if (itemDecoration == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                recyclerView.addItemDecoration(new PhotoItemDecoration());
            }
        } catch (Exception e) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new PhotoItemDecoration());
        }


        mBaseAdapter.setData(goodsListBeanList);
    }

    /**
     * Adds spacing only; both draw methods do nothing.
     */
    public class PhotoItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every goods item except the last gets a 16dp right offset, so space appears only
            // between items; with three items the right offsets are 16dp, 16dp and 0.
            int offSet = getResources().getDimensionPixelSize(R.dimen.view_margin_16dp);
            int bottom = 0;
            int right;
            int top = 0;
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                right = 0;
            } else {
                right = offSet;
            }
            outRect.set(top, bottom, right, 0);
        }
    }

    /**
     * Stores the share info used by the share dialog and then requests the user info, the next
     * step of the loading chain.
     */
    public void respShareInfo(ShareInfoBean result) {
        this.shareInfoBean = result;
        appointment.getUserInfo(other_user_id);
    }

    public void respGetUserInfo(GetUserInfoBean result) {
        this.userInfoBean = result;
        // userInfoBean is set before the refresh starts because respListData drops results and the
        // head row reads it while binding.
        mRefreshRecyclerView.showSwipeRefresh();
        // Both prices are shown as the strings received.
        personal_home_txt_appoint_price.setText(result.getAppoint_price());// 预约价格
        personal_home_txt_quiz_price.setText(result.getQuestion_price());// 提问价格
    }

    /**
     * Ends the loading state first, so paging stops even when the result is dropped below.
     */
    public void respListData(List<MediaListBean> result) {
        mRefreshRecyclerView.endPage();
        if (userInfoBean == null) return;
        // A null result is treated as an empty page.
        if (result == null) {
            result = new ArrayList<>();
        }
        // Page 1 gets an empty placeholder at index 0 for the head row; if nothing else came back,
        // a no-data row follows. The more-pages test excludes the head: with page size 10, ten
        // items give size 11 and showNextMore, while four items give size 5, 5 - 1 = 4, and
        // showNoMore.
        if (mPage == 1) {// 刷新
            result.add(0, new MediaListBean());
            if (result.size() == 1) {
                MediaListBean noDataBean = new MediaListBean();
                noDataBean.setNoData(true);
                result.add(noDataBean);
            }
            mBaseAdapter.setData(result);
            if (result.size() - 1 != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else {
            // Later pages are appended; exactly ten items means more may follow, anything else
            // ends paging.
            mBaseAdapter.addItems(result);
            if (result.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }
    }

    /**
     * Flips the local follow flag from its current value, shows a toast and rebinds only the head
     * row at position 0.
     */
    public void respFollow() {
        if (userInfoBean.getIs_follow().equals("0")) {
            userInfoBean.setIs_follow("1");
            showToast("关注成功");
        } else {
            userInfoBean.setIs_follow("0");
            showToast("取消关注");
        }
        mBaseAdapter.notifyItemChanged(0);
    }

    /**
     * is_pay "0" plays the answer at once in the tapped row; any other value sends the user to
     * payment.
     */
    public void respSitAnswer(final SitAnswerBean result, final MediaListBean answerBean, final BaseViewHolder holder) {
        if (result.getIs_pay().equals("0")) {
            holder.setText(R.id.item_personal_home_voice_txt_price, "正在播放");
            MediaPlayerUtil.getInstance().startPlayerV2(answerBean.getMedia_url(), new MediaPlayerUtil.OnPlayerComplete() {
                @Override
                public void playerComplete() {
                    holder.setText(R.id.item_personal_home_voice_txt_price, "¥" + userInfoBean.getSit_price() + "元旁听");// 旁听
                }
            });
        } else {
            // Resetting lastPosition makes the next tap on this row go through sitAnswer again
            // instead of toggling the player.
            lastPosition = -1;
            PayParamsBean bean = new PayParamsBean();
            // Order type "4" with the answer id as a string and the money from the reply; the
            // wechat fields are copied as given.
            bean.setCreateOrderType("4");
            bean.setId(String.valueOf(answerBean.getAnswer_id()));
            bean.setPay_money(result.getMoney());

            bean.setIs_need_wechat_pay(result.getIs_need_wechat_pay());
            bean.setWechat_money(result.getWechat_money());

            bean.setTagPrimary("PersonalHomeFragment");
            // The pay parameters are serialized to JSON and the pay screen is started from this
            // fragment with request code 500.
            AppPageDispatch.beginPayActivity(this, Gsons.get().toJson(bean), 500);
        }
    }

    /**
     * Only the four platform buttons share, passing the tapped view and the share info to
     * UmengMainUtil; other clicks in the dialog are ignored.
     */
    public void showShareInfo(final ShareInfoBean info) {
        ShareDialog dialog = new ShareDialog();
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int which) {
                switch (v.getId()) {
                    case R.id.tv_wx:
                    case R.id.tv_pyq:
                    case R.id.tv_wb:
                    case R.id.tv_qq:
                        UmengMainUtil.shareUmengSocialUtil(getActivity(), v, info);
                        break;
                }
            }
        });
        dialog.show(getChildFragmentManager(), "PersonalHomeFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is a singleton, so it is stopped here so audio does not keep playing after
        // this screen is destroyed.
        MediaPlayerUtil.getInstance().stopPlayerV2();
    }
}
