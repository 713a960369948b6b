/*
 * Shows a shop page whose shop id comes from the hosting activity's intent. The page is a
 * full-width header row with the shop's name and avatar, followed by its goods in a two-column
 * grid. Both loadData and pull-to-refresh request the shop info for that id. respListData stores
 * the info and puts a placeholder at index 0 so the goods start at position 1. Because the view
 * type equals the position, position 0 always gets the header layout, and the header binds from
 * the stored infoBean rather than from its item.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.ShopAppointment;
import com.telvivo.qunyanzhujia.entity.GoodsListBean;
import com.telvivo.qunyanzhujia.entity.ShopInfoBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.List;

public class ShopFragment extends BaseFragment {
    private ShopAppointment appointment = new ShopAppointment(this);
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;

    private int mPage;
    private int mPageSize = 10;
    private int shopId;
    private ShopInfoBean infoBean;

    public static ShopFragment newInstance() {
        return new ShopFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "key_id" extra gives 0, which is then used as the shop id for every request.
        shopId = getActivity().getIntent().getIntExtra("key_id", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.frag_shop, container, false);
        return super.onCreateView(inflater, parentView, savedInstanceState);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        // All adapter, decoration and layout settings below apply to the RecyclerView inside the
        // refresh widget, not to the widget itself.
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // FOCUS_BLOCK_DESCENDANTS keeps row children from taking focus. Without clipping to
        // padding, rows can also draw into the list's padding area.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);

        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // A refresh re-requests the whole shop info. The page number is recorded, but the
                // request does not use it.
                mPage = page;

                appointment.shopInfo(shopId);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // Load-more only records the page number and sends no request.
                mPage = page;
            }
        });

        initAdapter();

        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());

        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        // Position 0, the header, spans both columns and every goods item takes one. For example,
        // 5 goods give a header row and then rows of 2, 2 and 1.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.setAdapter(mBaseAdapter);
    }

    @Override
    public void loadData() {
        appointment.shopInfo(shopId);
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public int getItemViewType(int position) {
                // Returning the position as the view type is what lets getViewHolder tell the
                // header apart by viewType == 0.
                return position;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int count = getData().size();
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, final int viewType) {
                BaseViewHolder holder = null;
                // viewType 0 occurs only at position 0, so exactly one header holder is built.
                if (viewType == 0) {
                    holder = new BaseViewHolder(LayoutInflater.from(ShopFragment.this.getActivity())
                            .inflate(R.layout.item_shop_head, parent, false),
                            new BaseViewHolder.Callbacks2() {
                                @Override
                                public void onItemClick(BaseViewHolder holder, View view, int position) {
                                    if (view.getId() == R.id.item_shop_head_back) {
                                        ShopFragment.this.getActivity().finish();
                                    }
                                }

                                @Override
                                public void bind(BaseViewHolder holder, Object item) {
                                    // The header ignores its placeholder item and reads the
                                    // infoBean field, which respListData sets before it hands any
                                    // data to the adapter.
                                    holder.setText(R.id.item_shop_head_shop_name, infoBean.getName());
                                    ImageDisplayUtil.displayAvatarFormUrl(infoBean.getPic(), (ImageView) holder.getView(R.id.item_shop_img_head));
                                }
                            });
                    // Registers the back view so its taps reach onItemClick, which closes the
                    // activity.
                    holder.setItemChildViewClickListener(R.id.item_shop_head_back);

                } else {
                    holder = new BaseViewHolder(LayoutInflater.from(ShopFragment.this.getActivity())
                            .inflate(R.layout.item_shop_shop, parent, false),
                            new BaseViewHolder.Callbacks2() {
                                @Override
                                public void onItemClick(BaseViewHolder holder, View view, int position) {
                                    // position counts the header at 0, so getData().get(position)
                                    // is the bean shown in this row.
                                    GoodsListBean dataPosition = (GoodsListBean) getData().get(position);
                                    AppPageDispatch.beginShopDetailActivity(ShopFragment.this.getContext(),dataPosition.getId());
                                }

                                @Override
                                public void bind(BaseViewHolder holder, Object item) {
                                    GoodsListBean bean = (GoodsListBean) item;
                                    holder.getView(R.id.item_shop_shop_edit).setVisibility(View.GONE);
                                    // Only the first URL of the comma-separated pic list is shown.
                                    // The edit control in the shared item layout is hidden on this
                                    // page.
                                    holder.setNetImage(R.id.item_shop_shop_img,bean.getPic().split(",")[0]);
                                    holder.setText(R.id.item_shop_shop_name,bean.getName());
                                    holder.setText(R.id.item_shop_shop_price,bean.getPrice());
                                }
                            });
                    holder.setItemChildViewClickListener(0);
                }
                return holder;
            }
        };

    }

    /**
     * Gives each item a right gap of view_margin_16dp, except the adapter's last item, which gets
     * 0. It draws nothing.
     */
    public class PhotoItemDecoration extends RecyclerView.ItemDecoration {
        public PhotoItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int space = getResources().getDimensionPixelSize(R.dimen.view_margin_16dp);
            outRect.set(0, 0, parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 ? 0 : space, 0);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        }
    }

    public void respListData(ShopInfoBean mInfoBean) {
        // Ends the refresh state before the new data is set.
        mRefreshRecyclerView.endPage();
        this.infoBean = mInfoBean;
        List<GoodsListBean> goods_list = mInfoBean.getGoods_list();
        // The placeholder takes position 0 for the header. It is inserted into the list returned
        // by getGoods_list itself.
        goods_list.add(0,new GoodsListBean());
        mBaseAdapter.setData(goods_list);
        // All goods arrive in this one response, so the list is always marked as having no further
        // pages.
        mRefreshRecyclerView.showNoMore();
    }
}
