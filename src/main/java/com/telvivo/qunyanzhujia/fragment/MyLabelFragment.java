/*
 * Lets the user view and edit their own labels in a four-column grid. onResume asks the
 * appointment for center info, and respCenterInfo splits its comma-separated label names into the
 * adapter data. It adds a trailing empty item drawn as the add button, then requests the label
 * catalogue, which respListData stores. The edit menu item turns on delete icons and shows the
 * complete bar. The complete button turns editing off and sends the remaining names, converted to
 * a comma-separated list of catalogue ids, through editInfo.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.base.lib.widget.GridSpacingItemDecoration;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyLabelAppointment;
import com.telvivo.qunyanzhujia.entity.CenterInfoBean;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

public class MyLabelFragment extends BaseFragment {
	
	/**
	 * Receives this fragment at construction; the center-info, catalogue and edit requests all go
	 * through it.
	 */
	private MyLabelAppointment appointment = new MyLabelAppointment( this );
	
	private BaseAdapter mBaseAdapter;
	private RecyclerView mRecyclerView;
	/**
	 * Bar holding the complete button, shown when the edit item is chosen and hidden again by the
	 * complete button.
	 */
	private LinearLayout my_label_layout_complete;
	
	/**
	 * Catalogue of labels with names and ids, used to map displayed names back to ids. It stays
	 * null until respListData runs.
	 */
	private List<FindLabelByTypeListBean> labelByTypeListBeans;
	
	public static MyLabelFragment newInstance() {
		return new MyLabelFragment();
	}
	
	@Override
	public void onCreate( @Nullable Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setHasOptionsMenu( true );  //标题栏菜单use
	}
	
	@Nullable
	@Override
	public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.frag_my_label, container, false );
		return super.onCreateView( inflater, (ViewGroup) view, savedInstanceState );
	}
	
	@Override
	protected void initView( View view ) {
		my_label_layout_complete = (LinearLayout) view.findViewById( R.id.my_label_layout_complete );
		mRecyclerView = (RecyclerView) view.findViewById( R.id.my_label_recyclerview );
		mRecyclerView.setDescendantFocusability( ViewGroup.FOCUS_BLOCK_DESCENDANTS );
		mRecyclerView.setClipToPadding( false );
		mRecyclerView.setBackgroundResource( R.color.white );
		
		initAdapter();
		mRecyclerView.setAdapter( mBaseAdapter );
		
		// The spacing decoration's span count of 4 must match the GridLayoutManager below, or the
		// gaps are worked out for the wrong number of columns.
		mRecyclerView.addItemDecoration( new GridSpacingItemDecoration( 4, getResources().getDimensionPixelSize( R.dimen.view_margin_16dp ), true ) );
		
		GridLayoutManager layoutManager = new GridLayoutManager( getContext(), 4 );
		mRecyclerView.setLayoutManager( layoutManager );
		
		Views.find( view, R.id.my_label_btn_complete ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// Until the catalogue has arrived, the button does nothing and editing stays on.
				if ( labelByTypeListBeans == null ) {
					return;
				}
				isEditor = false;
				mBaseAdapter.notifyDataSetChanged();//刷新
				my_label_layout_complete.setVisibility( View.GONE );
				
				//提交设置
				StringBuffer stringBuffer = new StringBuffer();
				// The loop stops one short because the last data item is the add cell. Each name
				// is matched against the catalogue and its id appended with a comma, and names
				// with no match are left out. With data ["A","B",""], A→3 and B→7, the result is
				// "3,7".
				for ( int i = 0; i < mBaseAdapter.getData().size() - 1; i++ ) {
					String string = (String) mBaseAdapter.getData().get( i );
					for ( int j = 0; j < labelByTypeListBeans.size(); j++ ) {
						if ( string.equals( labelByTypeListBeans.get( j ).getName() ) ) {
							stringBuffer.append( labelByTypeListBeans.get( j ).getId() );
							stringBuffer.append( "," );
							break;
						}
					}
				}
				
				//去掉最后一个,
				if ( stringBuffer.length() > 0 ) {
					stringBuffer.deleteCharAt( stringBuffer.length() - 1 );
				}
				
				// With no matched labels, an empty string is sent.
				appointment.editInfo( stringBuffer.toString() );
			}
		} );
		
	}
	
	@Override
	protected void setListener() {
		
	}
	
	@Override
	public void loadData() {
		
	}
	
	private void initAdapter() {
		mBaseAdapter = new BaseAdapter<Object>( getActivity() ) {
			@Override
			public BaseViewHolder getViewHolder( ViewGroup parent, int viewType ) {
				BaseViewHolder holder = new BaseViewHolder(
						LayoutInflater.from( getActivity() )
								.inflate( R.layout.item_my_label, parent, false ),
						new BaseViewHolder.Callbacks2() {
							@Override
							public void bind( BaseViewHolder holder, Object data ) {
								// Data items are label name strings. isEditor is read here at bind
								// time, so a change to it only shows on screen after
								// notifyDataSetChanged.
								String valueString = (String) data;
								//编辑删除和完成
								if ( isEditor ) {
									holder.getView( R.id.item_my_label_img_delete ).setVisibility( View.VISIBLE );
								} else {
									holder.getView( R.id.item_my_label_img_delete ).setVisibility( View.INVISIBLE );
								}
								
								TextView textView = (TextView) holder.getView( R.id.item_my_label_txt );
								// The last adapter position is always drawn as the add button
								// whatever its data, and its delete icon stays hidden even while
								// editing.
								if ( holder.getAdapterPosition() == getData().size() - 1 ) {
									textView.setText( "新增" );
									textView.setTextColor( getActivity().getResources().getColor( R.color.colorRed3 ) );
									textView.setBackground( getActivity().getResources().getDrawable( R.drawable.bg_txt_shape_color_red3 ) );
									holder.getView( R.id.item_my_label_img_delete ).setVisibility( View.INVISIBLE );
								} else {
									textView.setText( valueString );
									textView.setTextColor( getActivity().getResources().getColor( R.color.white ) );
									textView.setBackground( getActivity().getResources().getDrawable( R.drawable.bg_txt_shape_corner_red3 ) );
								}
							}
							
							@Override
							public void onItemClick( BaseViewHolder holder, View v, int position ) {
								// A tap on the delete icon removes that label and redraws every
								// cell, so the new last cell is drawn as the add button. Any other
								// tap on the last position opens the add-label screen.
								if ( v.getId() == R.id.item_my_label_img_delete ) {
									//删除
									mBaseAdapter.removeData( position );
									mBaseAdapter.notifyDataSetChanged();//刷新
								} else if ( position == getData().size() - 1 ) {
									//新增
									StringBuffer stringBuffer = new StringBuffer();
									for ( int i = 0; labelByTypeListBeans != null && i < mBaseAdapter.getData().size() - 1; i++ ) {
										String string = (String) mBaseAdapter.getData().get( i );
										for ( int j = 0; j < labelByTypeListBeans.size(); j++ ) {
											if ( string.equals( labelByTypeListBeans.get( j ).getName() ) ) {
												stringBuffer.append( labelByTypeListBeans.get( j ).getId() );
												stringBuffer.append( "," );
												break;
											}
										}
									}
									
									//去掉最后一个,
									if ( stringBuffer.length() > 0 ) {
										stringBuffer.deleteCharAt( stringBuffer.length() - 1 );
									}
									
									// Opens the add-label screen from the activity. onResume runs
									// again on return and reloads the labels.
									AppPageDispatch.beginAddNewLabelActivity( getActivity() );
								}
							}
						} );
				
				// The delete icon is the only child view registered as a click target.
				holder.setItemChildViewClickListener( R.id.item_my_label_img_delete );
				
				return holder;
			}
			
			@Override
			public int getItemViewType( int position ) {
				// Each position is its own view type, so a holder is never reused for a different
				// position.
				return position;
			}
		};
	}
	
	public void respCenterInfo( CenterInfoBean centerInfoBean ) {
		if ( centerInfoBean != null ) {
			// A null bean leaves the grid unchanged, but the catalogue is still requested.
			String label = centerInfoBean.getLabel();
			List<String> strings = new ArrayList<>();
			if ( !TextUtils.isEmpty( centerInfoBean.getLabel() ) ) {
				// split drops trailing empty parts but keeps inner ones. So "A,,B" gives A, an
				// empty label and B, while "A,B," gives just A and B.
				String[] values = label.split( "," );
				for ( int i = 0; i < values.length; i++ ) {
					strings.add( values[i] );
				}
			}
			
			//末尾的空项显示为"新增"按钮
			strings.add( new String() );
			// A label of "A,B" becomes ["A","B",""]: three cells, with the third shown as the add
			// button.
			mBaseAdapter.setData( strings );
		}
		appointment.findLabelByTypeList();
	}
	
	public void respListData( List<FindLabelByTypeListBean> listDatas ) {
		if ( listDatas == null ) {
			listDatas = new ArrayList<>();
		}
		// A null response becomes an empty list, so after any response the complete button's null
		// check passes.
		labelByTypeListBeans = listDatas;
	}
	
	
	@Override
	public void onCreateOptionsMenu( Menu menu, MenuInflater inflater ) {
		inflater.inflate( R.menu.menu_my_label_edit, menu );
		super.onCreateOptionsMenu( menu, inflater );
	}
	
	/**
	 * Edit-mode flag: set by the edit menu item, cleared by the complete button, and read whenever
	 * cells are bound.
	 */
	private boolean isEditor = false;
	
	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		if ( item.getItemId() == R.id.action_edit ) {
			isEditor = true;
			//刷新
			mBaseAdapter.notifyDataSetChanged();
			my_label_layout_complete.setVisibility( View.VISIBLE );
		}
		// The super result is returned for every item, including the edit item.
		return super.onOptionsItemSelected( item );
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads the center info on each resume, which in turn refetches the catalogue.
		appointment.centerInfo();
	}
}
