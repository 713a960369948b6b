/*
 * Shows the user's own published articles in a paged, pull-to-refresh list, each row with its
 * text, date, a three-column picture grid and a list of goods. Refresh and load-more actions store
 * the page number in mPage and ask MyPublishAppointment for articles. Results come back through
 * respListData, which uses mPage to decide whether to replace or append rows. Tapping a row's
 * delete control records the article in mPendingDeletes and requests deletion; respArticleDel
 * removes the row once success is reported. Each bind builds fresh nested adapters for the row's
 * pictures and goods.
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

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.GridSpacingItemDecoration;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyPublishAppointment;
import com.telvivo.qunyanzhujia.entity.ArticleBean;
import com.telvivo.qunyanzhujia.entity.GoodsListBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 我的发布
 */
public class MyPublishFragment extends BaseFragment {
	private MyPublishAppointment appointment = new MyPublishAppointment(this);
	private RefreshRecyclerView mRefreshRecyclerView;
	private RecyclerView mRecyclerView;
	private BaseAdapter mBaseAdapter;
	/**
	 * Page number from the last refresh or load-more action, read later by respListData to choose
	 * between replacing and appending rows.
	 */
	private int mPage;
	/**
	 * Maps the adapter position tapped for deletion to its article until the deletion response
	 * arrives with that same position.
	 */
	private final Map<Integer, ArticleBean> mPendingDeletes = new HashMap<>();


	public static MyPublishFragment newInstance() {
		MyPublishFragment fragment = new MyPublishFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_my_publish, container, false);
		return super.onCreateView(inflater, rootView, savedInstanceState);
	}

	@Override
	protected void initView(View rootView) {
		mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.rrv_refresh_recycleview);
		mRecyclerView = mRefreshRecyclerView.getRecyclerView();
		// Descendants of the list, including the nested picture and goods lists, cannot take
		// focus.
		mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		mRecyclerView.setClipToPadding(false);
		mRecyclerView.setBackgroundResource(R.color.app_background_by);

		mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
			@Override
			public void onAction(int page) {
				mPage = page;
				// A refresh asks for the list with an empty cursor, whereas load-more passes the
				// id of the last loaded article.
				appointment.articleList("");
			}
		});

		mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
			@Override
			public void onAction(int page) {
				mPage = page;
				// The cursor is the id of the last row, so load-more must only fire once at least
				// one row is loaded; with an empty adapter the index would be -1.
				int id = ((ArticleBean) mBaseAdapter.getData().get(mBaseAdapter.getItemCount() - 1)).getId();
				appointment.articleList(String.valueOf(id));
			}
		});

		//初始化 适配器
		initAdapter();
		mRecyclerView.setAdapter(mBaseAdapter);
		mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
		//设置 布局管理
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void loadData() {
		mRefreshRecyclerView.showSwipeRefresh();
	}

	/**
	 * 初始化 适配器
	 */
	private void initAdapter() {
		mBaseAdapter = new BaseAdapter(getActivity()) {
			@Override
			public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
				BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getActivity())
						.inflate(R.layout.item_my_publish, parent, false), new BaseViewHolder.Callbacks2() {
					@Override
					public void bind(BaseViewHolder holder, Object data) {
						if (!(data instanceof ArticleBean))
							return;
						ArticleBean bean = (ArticleBean) data;
						holder.setText(R.id.item_my_publish_txt_content, bean.getContent());
						holder.setText(R.id.item_my_publish_txt_date, bean.getTimeNow());

						// A row with zero pictures hides the whole photo area, which matches
						// loadPostPicView returning early without setting an adapter.
						holder.getView(R.id.item_my_publish_layout_photo).setVisibility(bean.getPictures().length < 1 ? View.GONE : View.VISIBLE);
						RecyclerView imgRecyclerViwe = (RecyclerView) holder.getView(R.id.item_my_publish_photo_recyclerview);
						loadPostPicView(imgRecyclerViwe, bean.getPictures());

						holder.getView(R.id.item_my_publish_layout_shop).setVisibility(bean.getGoodsList().size() < 1 ? View.GONE : View.VISIBLE);
						RecyclerView shopRecyclerview = (RecyclerView) holder.getView(R.id.item_my_publish_shop_recycleview);
						loadShopView(shopRecyclerview, bean.getGoodsList());
					}

					@Override
					public void onItemClick(BaseViewHolder holder, View view, int position) {
						ArticleBean bean = (ArticleBean) getData(position);
						int id = view.getId();
						// Only the delete control is registered as a child click target, so any
						// other click reaching here opens the post detail.
						if (id == R.id.item_my_publish_txt_operation) {//删除
							mPendingDeletes.put(position, bean);
							appointment.articleDel(bean.getId(), position);
						} else {
							AppPageDispatch.beginPostDetailActivity(MyPublishFragment.this.getContext(), bean.getId());

						}
					}
				});
				//设置自动处理部分item 点击事件
				holder.setItemChildViewClickListener(R.id.item_my_publish_txt_operation);

				return holder;
			}

			@Override
			protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// 为最后一个子view 添加底部间距
				if (parent.getChildAdapterPosition(view) == getData().size() - 1) {
					outRect.set(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.height_10dp));
				}

			}

			@Override
			public int getItemViewType(int position) {
				// Each position is its own view type, so RecyclerView only reuses a holder for the
				// same position and never moves one row's nested lists to another row.
				return position;
			}
		};
	}

	public void respListData(List<ArticleBean> data) {
		mRefreshRecyclerView.endPage();
		if (data == null)
			data = new ArrayList<>();
		// Page 1 replaces all rows, and any later page appends; for example, a load-more with page
		// 3 and 10 articles adds them after the existing rows.
		if (mPage == 1) {
			mBaseAdapter.setData(data);
		} else {
			mBaseAdapter.addItems(data);
		}
		// An empty result shows the no-more footer, otherwise the footer offers page mPage for the
		// next load.
		if (data.size() == 0) {
			mRefreshRecyclerView.showNoMore();
		} else {
			mRefreshRecyclerView.showNextMore(mPage);
		}
	}

	/**
	 * The row is removed only after the server confirms the deletion, by looking up the article
	 * recorded for the position when delete was tapped and finding its current position.
	 */
	public void respArticleDel(int postion) {
		showToast("删除成功！");
		// With no pending entry for this position, only the toast appears and no row is removed.
		ArticleBean bean = mPendingDeletes.remove(postion);
		if (bean == null) {
			return;
		}
		List data = mBaseAdapter.getData();
		// Rows are matched by article id rather than by the stored position because earlier
		// removals can shift rows; after deleting position 2, the article tapped at 5 sits at 4.
		for (int i = 0; i < data.size(); i++) {
			if (((ArticleBean) data.get(i)).getId() == bean.getId()) {
				mBaseAdapter.removeData(i);
				break;
			}
		}
	}

	public void loadPostPicView(RecyclerView recyclerView, String[] pics) {
		final ArrayList<String> images = new ArrayList<>();
		if (pics.length < 1) {
			return;
		} else {
			for (String imgURL :
					pics) {
				images.add(imgURL);
			}
		}
		//设置数据 到适配器
		BaseAdapter mAdapterImg = new BaseAdapter(getContext()) {
			@Override
			public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
				BaseViewHolder holder = new BaseViewHolder(
						LayoutInflater.from(MyPublishFragment.this.getContext()).inflate(R.layout.item_common_post_photo, parent, false),
						new BaseViewHolder.Callbacks2() {
							@Override
							public void bind(BaseViewHolder holder, Object data) {
								holder.setNetImage(R.id.item_common_img_photo, data.toString());
							}

							@Override
							public void onItemClick(BaseViewHolder holder, View view, int position) {
								// The tapped position indexes into the captured images list, so
								// the photo viewer opens at the same picture.
								AppPageDispatch.beginPhotoViewActivity(MyPublishFragment.this.getContext(), position, images);
							}
						});
				return holder;
			}
		};

		recyclerView.setAdapter(mAdapterImg);
		try {
			// A recycled holder's grid already has a decoration and layout manager, so only the
			// first bind adds them; re-adding on every bind would stack spacing.
			if (recyclerView.getItemDecorationAt(0) == null) {
				recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false ));
				recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
				recyclerView.setHasFixedSize(true);
			} else {
				// The existing manager is assumed to be a GridLayoutManager; its span count and
				// spacing are reset to three columns only when they differ.
				GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
				if (layoutManager.getSpanCount() != 3) {
					recyclerView.removeItemDecorationAt(0);
					recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
					layoutManager.setSpanCount(3);
				}
			}

		} catch (Exception e) {
			// If looking up the first decoration throws, the same first-time grid setup is
			// performed here.
			recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
			recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
			recyclerView.setHasFixedSize(true);
		}

		mAdapterImg.setData(images);
	}

	public void loadShopView(RecyclerView shopRecyclerview, List<GoodsListBean> goodsList) {
		//设置数据 到适配器
		BaseAdapter mAdapter = new BaseAdapter(getContext()) {
			@Override
			public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
				BaseViewHolder holder = new BaseViewHolder(
						LayoutInflater.from(MyPublishFragment.this.getContext()).inflate(R.layout.item_common_shop, parent, false),
						new BaseViewHolder.Callbacks2() {
							@Override
							public void bind(BaseViewHolder holder, Object data) {
								if (!(data instanceof GoodsListBean))
									return;
								GoodsListBean good = (GoodsListBean) data;
								ImageDisplayUtil.displayAvatarFormUrl(good.getPic(), (ImageView) holder.getView(R.id.item_common_img_shop));//设置图片
								holder.setText(R.id.item_common_txt_shop_name, good.getName());
								holder.setText(R.id.item_common_txt_shop_price, good.getPrice());
							}

							@Override
							public void onItemClick(BaseViewHolder holder, View view, int position) {

							}
						});
				return holder;
			}

			@Override
			protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// 为最后一个子view 减去底部间距
				if (parent.getChildAdapterPosition(view) == getData().size() - 1) {
					// The negative bottom offset pulls the last goods row up by padding_16dp,
					// cancelling that much space below the list.
					outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.padding_16dp));
				}

			}

			@Override
			public int getItemViewType(int position) {
				return position;
			}
		};
		shopRecyclerview.setAdapter(mAdapter);
		// All decorations are removed before adding the new adapter's decoration, because a
		// holder's goods list is set up again on every bind and would otherwise accumulate
		// offsets.
		while (shopRecyclerview.getItemDecorationCount() > 0) {
			shopRecyclerview.removeItemDecorationAt(0);
		}
		shopRecyclerview.addItemDecoration(mAdapter.getItemDecoration());
		shopRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
		mAdapter.setData(goodsList);
	}
}
