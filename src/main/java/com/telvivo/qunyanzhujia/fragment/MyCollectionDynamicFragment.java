/*
 * Shows the user's collected posts as a paged list. Each row shows the post text and date, a
 * three-column grid with at most one video followed by all pictures, a list of goods, and a red
 * button that cancels the collection. The refresh and load-more actions both store the page they
 * are given in mPage and ask the appointment for that page. respListData then replaces the rows on
 * page 1 and appends them on later pages. A cancel tap records the post in mPendingCancels under
 * its row position, and respCollect takes it out by that key to remove the matching row.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.GridSpacingItemDecoration;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyCollectionDynamicAppointment;
import com.telvivo.qunyanzhujia.entity.ArticleBean;
import com.telvivo.qunyanzhujia.entity.GoodsListBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionDynamicFragment extends BaseFragment {

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    private int mPageSize = 10;
    /**
     * Page of the most recent request, written by both actions. respListData reads it to choose
     * between replacing and appending, so it reflects the last request made rather than the page a
     * response came from.
     */
    private int mPage;
    /**
     * Holds one entry per row position. Entries are added in onItemClick and consumed in
     * respCollect. A second cancel tap at the same position before the answer arrives overwrites
     * the earlier entry.
     */
    private final Map<Integer, ArticleBean> mPendingCancels = new HashMap<>();
    private MyCollectionDynamicAppointment appointment = new MyCollectionDynamicAppointment(this);

    public static MyCollectionDynamicFragment newInstance() {
        MyCollectionDynamicFragment contentFragment = new MyCollectionDynamicFragment();
        return contentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is cast to ViewGroup, so the root of frag_my_collection_dynamic must
        // be a ViewGroup.
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_my_collection_dynamic, container, false), savedInstanceState);
    }

    @Override
    public void loadData() {
        // Loading is started through the refresh view; nothing is requested from the appointment
        // directly here.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    protected void initView(View view) {

        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();

        // Rows and their nested grids cannot take focus, so focus stays on the list itself.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Items may draw into the list's padding instead of being clipped at its edge.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_color_background);

        // Refresh and load-more share the same body; only the page number supplied by
        // RefreshRecyclerView differs.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int pager) {
                mPage = pager;
                appointment.collectDynamicList(mPage);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int pager) {
                mPage = pager;
                appointment.collectDynamicList(mPage);
            }
        });

        // mBaseAdapter is null until initAdapter runs, so it must come before the adapter and its
        // item decoration are attached.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void setListener() {
    }

    private void initAdapter() {

        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_publish, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object obj) {
                        // Items that are not ArticleBean leave the row exactly as it was bound
                        // before.
                        if (!(obj instanceof ArticleBean)) {
                            return;
                        }
                        ArticleBean datasBean = (ArticleBean) obj;
                        holder.setText(R.id.item_my_publish_txt_content, datasBean.getContent());
                        holder.setText(R.id.item_my_publish_txt_date, datasBean.getTimeNow());
                        // Only the first video is used, and it is placed at index 0 of listData;
                        // isHaveVideo tells the grid to treat index 0 as a video. For example,
                        // videos [v1, v2] and pictures [p1, p2] give listData [v1, p1, p2].
                        boolean isHaveVideo = false;
                        ArrayList<String> listData = new ArrayList<String>();
                        if (datasBean.getVideos() != null && datasBean.getVideos().length > 0) {
                            listData.add(datasBean.getVideos()[0]);
                            isHaveVideo = true;
                        }
                        if (datasBean.getPictures() != null && datasBean.getPictures().length > 0) {
                            for (int i = 0; i < datasBean.getPictures().length; i++) {
                                listData.add(datasBean.getPictures()[i]);
                            }
                        }
                        // The photo area shows only when there is at least one video or picture.
                        if (!listData.isEmpty()) {
                            holder.getView(R.id.item_my_publish_layout_photo).setVisibility(View.VISIBLE);
                            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_my_publish_photo_recyclerview);
                            loadPostPicView(recyclerView, listData, isHaveVideo);
                        } else {
                            holder.getView(R.id.item_my_publish_layout_photo).setVisibility(View.GONE);
                        }

                        // A null goods list hides the section without building an adapter. An
                        // empty list also hides it, but still gets an adapter.
                        if (datasBean.getGoodsList() != null) {
                            holder.getView(R.id.item_my_publish_layout_shop).setVisibility(datasBean.getGoodsList().size() < 1 ? View.GONE : View.VISIBLE);
                            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_my_publish_shop_recycleview);
                            loadShopView(recyclerView, datasBean.getGoodsList());
                        } else {
                            holder.getView(R.id.item_my_publish_layout_shop).setVisibility(View.GONE);
                        }

                        // Every row in this list is an already collected post, so the operation
                        // button is always styled as a red cancel-collection button.
                        TextView textView = (TextView) holder.getView(R.id.item_my_publish_txt_operation);
                        textView.setText("取消收藏");
                        textView.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                        textView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {

                        // A tap on the operation button asks to cancel the collection, and the
                        // post is recorded under its position so that respCollect can remove the
                        // same row. A tap anywhere else opens the post detail.
                        ArticleBean datasBean = (ArticleBean) mBaseAdapter.getData().get(position);
                        // The operation view is told apart from other row views by its id; any
                        // other tap inside the row counts as opening the post.
                        if (v.getId() == R.id.item_my_publish_txt_operation) {
                            mPendingCancels.put(position, datasBean);
                            appointment.articleCollect(datasBean.getId(), position);
                        } else {
                            AppPageDispatch.beginPostDetailActivity(getContext(), datasBean.getId());
                        }

                    }
                });

                // Registers the operation view for clicks so onItemClick receives it as v.
                baseViewHolder.setItemChildViewClickListener(R.id.item_my_publish_txt_operation);
                return baseViewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the last row gets a negative bottom offset of height_10dp, which pulls the
                // space below it up by that amount.
                if (parent.getChildAdapterPosition(view) == getData().size() - 1) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Each position gets its own view type, so a holder is only reused for the same
                // position.
                return position;
            }
        };

    }

    public void respListData(List<ArticleBean> data) {
        // The page request is ended first, even when the response carries no data.
        mRefreshRecyclerView.endPage();

        // A null response is handled like an empty page, so it ends in showNoMore.
        if (data == null) {
            data = new ArrayList<>();
        }

        // Page 1 replaces all rows; any other page is appended. For example, page 3 with 10 posts
        // appends 10 rows and then calls showNextMore(3).
        if (mPage == 1) {
            mBaseAdapter.setData(data);
        } else {
            mBaseAdapter.addItems(data);
        }
        // An empty page, including an empty first page, shows no-more. Otherwise the current page
        // number is passed on for the next load.
        if (data.size() == 0) {//没有更多了
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    /**
     * The row is removed by looking up the post recorded for pos when the cancel was requested and
     * finding that post's current position, so a refresh in between does not remove another row.
     */
    public void respCollect(int pos){
        // The toast is shown before the lookup, so it appears even when no pending entry exists
        // for pos.
        showToast("已取消收藏");
        // Removing the entry means a repeated answer for the same pos finds nothing and changes no
        // row.
        ArticleBean bean = mPendingCancels.remove(pos);
        if (bean == null) {
            return;
        }
        // Only the first row whose id matches is removed. If the post is no longer listed, the
        // rows are left as they are.
        List data = mBaseAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (((ArticleBean) data.get(i)).getId() == bean.getId()) {
                mBaseAdapter.removeData(i);
                break;
            }
        }
    }

    public void loadPostPicView(RecyclerView recyclerView, ArrayList<String> listData, boolean isHaveVideo) {
        // Final copies let the anonymous adapter read the arguments.
        final boolean isVideo = isHaveVideo;
        final ArrayList<String> tempListDta = listData;
        BaseAdapter baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_common_post_photo, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object obj) {
                        // Only adapter position 0, and only when a video is present, shows a video
                        // thumbnail with the video overlay. All other cells show a plain picture
                        // with the overlay hidden.
                        if (holder.getAdapterPosition() == 0 && isVideo) {
                            holder.setNetVideoV2(R.id.item_common_img_photo, obj.toString());
                            holder.getView(R.id.item_common_layout_video).setVisibility(View.VISIBLE);
                        } else {
                            holder.setNetImage(R.id.item_common_img_photo, obj.toString());
                            holder.getView(R.id.item_common_layout_video).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {

                        // With a video, position 0 plays that video. Other positions open the
                        // photo viewer on a list without the video, at index position - 1. For
                        // example, [v, p1, p2] tapped at position 2 opens [p1, p2] at index 1,
                        // which is p2.
                        if (isVideo) {
                            if (position == 0) {
                                String uri = (String) getData().get(0);
                                AppPageDispatch.beginVideoPlayerActivity(getContext(), uri, "Internet");
                            } else {
                                ArrayList<String> tempListDta = new ArrayList<String>();
                                for (int i = 1; i < getData().size(); i++) {
                                    tempListDta.add((String) getData().get(i));
                                }
                                AppPageDispatch.beginPhotoViewActivity(getContext(), position - 1, tempListDta);
                            }
                        } else {
                            // Without a video, the full list and the tapped position map straight
                            // onto the photo viewer.
                            AppPageDispatch.beginPhotoViewActivity(getContext(), position, tempListDta);
                        }

                    }
                });
                return baseViewHolder;
            }
        };

        recyclerView.setAdapter(baseAdapter);
        // The first bind of a grid gets a three-column decoration and layout manager. When reading
        // decoration 0 throws, the catch branch performs the same first-time setup.
        try {
            if (recyclerView.getItemDecorationAt(0) == null) {
                //you have to set if there is no itemDecoration
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setHasFixedSize(true);
            } else {
                //change if there is one
                GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                // A grid that is already set up with three columns is left alone, so rebinding a
                // row adds no further decorations.
                if (manager.getSpanCount() != 3) {
                    recyclerView.removeItemDecorationAt(0);
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                    manager.setSpanCount(3);
                }
            }
        } catch (Exception e) {
            //you have to set if there is no itemDecoration
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setHasFixedSize(true);
        }
        // Data is set last, after the grid layout is in place.
        baseAdapter.setData(listData);
    }

    public void loadShopView(RecyclerView recyclerView, List<GoodsListBean> listData) {
        BaseAdapter baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_common_shop, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object obj) {
                        if (!(obj instanceof GoodsListBean)) {
                            return;
                        }
                        GoodsListBean datasBean = (GoodsListBean) obj;
                        // The goods image is loaded through the avatar display helper.
                        ImageDisplayUtil.displayAvatarFormUrl(datasBean.getPic(), (ImageView) holder.getView(R.id.item_common_img_shop));
                        holder.setText(R.id.item_common_txt_shop_name, datasBean.getName());
                        holder.setText(R.id.item_common_txt_shop_price, datasBean.getPrice());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                    }
                });
                return baseViewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the last goods row gets a negative bottom offset of padding_16dp.
                if (parent.getChildAdapterPosition(view) == getData().size() - 1) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.padding_16dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
        recyclerView.setAdapter(baseAdapter);
        // The recycled RecyclerView keeps the decorations it already has, so they are cleared
        // before the new one is added.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(baseAdapter.getItemDecoration());
        // A new LinearLayoutManager is attached on every bind of the parent row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        baseAdapter.setData(listData);
    }

}
