/*
 * Shows the user's auxiliary-materials supply entries as a paged list. onResume puts the list into
 * its refresh state. The refresh and load-more actions store the page and call getMyMaterialsList.
 * respListData replaces rows for page 1, appends them for later pages, and tells the list widget
 * whether another page may follow. Tapping a row opens a detail screen for that entry.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyMaterialsAppointment;
import com.telvivo.qunyanzhujia.entity.MaterialsSupplierInfo;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:我的辅材供应
 */
public class MyMaterialsFragment extends BaseFragment {
	
	private MyMaterialsAppointment appointment = new MyMaterialsAppointment( this );
	
	private RefreshRecyclerView mRefreshRecyclerView;
	private RecyclerView mRecyclerView;
	private BaseAdapter mBaseAdapter;
	/**
	 * Page last requested; respListData reads it to choose between replacing and appending.
	 */
	private int mPage;
	
	public static MyMaterialsFragment newInstance() {
		return new MyMaterialsFragment();
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
	}
	
	@Nullable
	@Override
	public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.frag_my_materials, container, false );
		return super.onCreateView( inflater, (ViewGroup) view, savedInstanceState );
	}
	
	@Override
	protected void initView( View view ) {
		mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById( R.id.rrv_refresh_recycleview );
		mRecyclerView = mRefreshRecyclerView.getRecyclerView();
		mRecyclerView.setDescendantFocusability( ViewGroup.FOCUS_BLOCK_DESCENDANTS );
		mRecyclerView.setClipToPadding( false );
		mRecyclerView.setBackgroundResource( R.color.app_background_by );
		
		mRefreshRecyclerView.setRefreshAction( new RefreshRecyclerView.Action() {
			@Override
			public void onAction( int page ) {
				// Both actions store the page before requesting, so the response can be matched to
				// it.
				mPage = page;
				appointment.getMyMaterialsList( mPage );
			}
		} );
		
		mRefreshRecyclerView.setLoadMoreAction( new RefreshRecyclerView.Action() {
			@Override
			public void onAction( int page ) {
				mPage = page;
				appointment.getMyMaterialsList( mPage );
			}
		} );
		
		// mBaseAdapter must exist before setAdapter and getItemDecoration are called.
		initAdapter();
		mRecyclerView.setAdapter( mBaseAdapter );
		mRecyclerView.addItemDecoration( mBaseAdapter.getItemDecoration() );
		mRecyclerView.setLayoutManager( new LinearLayoutManager( getActivity() ) );
	}
	@Override
	protected void setListener() {
		
	}
	
	@Override
	public void loadData() {
	}
	
	public void respListData( List<MaterialsSupplierInfo> listDatas ) {
		// The loading state ends first, even for a null result, which is then treated as an empty
		// page.
		mRefreshRecyclerView.endPage();
		if ( listDatas == null ) {
			listDatas = new ArrayList<>();
		}
		
		// An empty first page clears the rows, marks no more and returns early. Otherwise page 3
		// with 5 items appends them and calls showNextMore(3), and page 2 with none appends
		// nothing and marks no more.
		if ( mPage == 1 ) {
			mBaseAdapter.setData( listDatas );
			if ( listDatas.size() == 0 ) {
				mRefreshRecyclerView.showNoMore();
				return;
			}
		} else {
			mBaseAdapter.addItems( listDatas );
		}
		
		if ( listDatas.size() == 0 ) {
			mRefreshRecyclerView.showNoMore();
		} else {
			mRefreshRecyclerView.showNextMore( mPage );
		}
	}
	
	@Override
	public void onResume() {
		// The refresh state is entered on every resume, including the return from the detail
		// screen opened by a row tap.
		super.onResume();
		//刷新
		mRefreshRecyclerView.showSwipeRefresh();
	}
	
	public void initAdapter() {
		mBaseAdapter = new BaseAdapter<Object>( getActivity() ) {
			@Override
			public BaseViewHolder getViewHolder( ViewGroup parent, int viewType ) {
				return new BaseViewHolder( LayoutInflater.from( getActivity() )
						.inflate( R.layout.item_my_construction_materials, parent, false ),
						new BaseViewHolder.Callbacks2() {
							@Override
							public void bind( BaseViewHolder holder, Object data ) {
								MaterialsSupplierInfo info = (MaterialsSupplierInfo) data;
								holder.setText( R.id.item_my_construction_materials_name, info.getCailiaoType2Name() );
								// Address and address detail are joined with nothing between them.
								holder.setText( R.id.item_my_construction_address, info.getAddress() + info.getAddressDetail() );
								// An isSure of 0 shows pending in orange, and 1 or 2 shows
								// confirmed in grey. Any other value sets neither the status text
								// nor its colour.
								if ( info.getIsSure() == 0 ) {
									holder.setText( R.id.item_my_construction_status, "待确认" );
									holder.setTextColor( R.id.item_my_construction_status, "#f1904c" );
								} else if ( info.getIsSure() == 1 ||info.getIsSure() == 2) {
									holder.setText( R.id.item_my_construction_status, "已确认" );
									holder.setTextColor( R.id.item_my_construction_status, "#c4c4c4" );
								}
							}
							
							@Override
							public void onItemClick( BaseViewHolder holder, View v, int position ) {
								// The entry at the tapped position is passed to the detail screen
								// as it is.
								MaterialsSupplierInfo materialsSupplierInfo = (MaterialsSupplierInfo) mBaseAdapter.getData( position );
								AppPageDispatch.beginMaterilasNeedsInfoActivity( MyMaterialsFragment.this, materialsSupplierInfo );
							}
						} );
			}
		};
	}
}
