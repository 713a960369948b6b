/*
 * Shows the people the current user has invited as a paged list. Pull-to-refresh and load-more
 * both lead into the appointment's invitationList request. The requested page is stored in mPage
 * before each request, and respListData later reads it to decide whether to replace or append
 * rows. Each row shows the invitee's profile figures and a partner-level tag, and taps on the two
 * count areas open the matching order lists for that invitee. After every response the total row
 * count is broadcast on the default EventBus.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.graphics.Rect;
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
import com.telvivo.qunyanzhujia.appointer.MyInvitePeopleNewTwoAppointment;
import com.telvivo.qunyanzhujia.entity.EventBusMessage1;
import com.telvivo.qunyanzhujia.entity.InvitationOneListBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyInvitePeopleNewTwoFragment extends BaseFragment {

    /**
     * Receives this fragment at construction; every list request in initView goes through it.
     */
    private MyInvitePeopleNewTwoAppointment appointment = new MyInvitePeopleNewTwoAppointment(this);

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Sent as the page size with every request, whether refresh or load more.
     */
    private int mPageSize = 10;
    /**
     * Last page number requested, shared by both actions and respListData, so it must be set
     * before invitationList is called.
     */
    private int mPage;

    public static MyInvitePeopleNewTwoFragment newInstance() {
        return new MyInvitePeopleNewTwoFragment();
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.frag_my_invite_people_new, container, false );
        // The inflated layout, not attached to container, is handed to the base class in place of
        // the container argument.
        return super.onCreateView( inflater, (ViewGroup) view, savedInstanceState );
    }

    @Override
    protected void initView( View view ) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById( R.id.rrv_refresh_recycleview );
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Blocking descendant focus keeps row children from taking focus, and turning
        // clipToPadding off lets rows scroll through the padding area.
        mRecyclerView.setDescendantFocusability( ViewGroup.FOCUS_BLOCK_DESCENDANTS );
        mRecyclerView.setClipToPadding( false );
        mRecyclerView.setBackgroundResource( R.color.white );

        mRefreshRecyclerView.setRefreshAction( new RefreshRecyclerView.Action() {
            @Override
            public void onAction( int page ) {
                // Both actions record the page first, so respListData can later tell whether the
                // response belongs to page 1.
                mPage = page;
                appointment.invitationList( mPage, mPageSize );
            }
        } );

        mRefreshRecyclerView.setLoadMoreAction( new RefreshRecyclerView.Action() {
            @Override
            public void onAction( int page ) {
                mPage = page;
                appointment.invitationList( mPage, mPageSize );
            }
        } );

        // initAdapter must run first, because setAdapter and getItemDecoration both need
        // mBaseAdapter to be non-null.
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
        mRefreshRecyclerView.showSwipeRefresh();
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>( getActivity() ) {

            @Override
            public BaseViewHolder getViewHolder( ViewGroup parent, int viewType ) {
                BaseViewHolder holder = new BaseViewHolder(
                        LayoutInflater.from( getActivity() )
                                .inflate( R.layout.item_my_invite_people, parent, false ),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind( BaseViewHolder holder, Object data ) {
                                // Every data item is cast to InvitationOneListBean, so the adapter
                                // must only ever receive that type.
                                InvitationOneListBean bean = (InvitationOneListBean) data;
                                holder.setNetImage( R.id.item_my_invite_people_img_head, bean.getHeaderImg() );
                                holder.setText( R.id.item_my_invite_people_txt_name, bean.getNickName() );
                                holder.setText( R.id.item_my_invite_people_txt_phone, bean.getTelphont() );
                                // The two counts become text by being appended to an empty string,
                                // so 4 becomes "4".
                                holder.setText( R.id.item_my_invite_people_txt_push_order_num, bean.getFangdanNum() + "" );
                                holder.setText( R.id.item_my_invite_people_txt_sign_num, bean.getQiandanNum() + "" );
                                holder.setText( R.id.item_my_invite_people_txt_register_date, bean.getCreateTime() );

                                // The level tag starts as ordinary, and only a flag value of
                                // exactly 1 counts. The mid-level check runs last, so a bean with
                                // both flags at 1 is labelled "中级".
                                String tagHigh = "普通";
                                if ( bean.getIsHighPartner() == 1 ) {
                                    tagHigh = "高级";
                                }
                                if ( bean.getIsMidPartner() == 1 ) {
                                    tagHigh = "中级";
                                }

                                holder.setText( R.id.item_my_invite_people_tags, tagHigh );
                            }

                            @Override
                            public void onItemClick( BaseViewHolder viewHolder, View v, int position ) {
                                // The clicked child's id picks the target screen, and both screens
                                // get the userId of the bean at the clicked position. Clicks
                                // anywhere else do nothing.
                                if ( v.getId() == R.id.ll_fangdan_number ) {
                                    //推单数量跳转
                                    AppPageDispatch.beginFangdanListActivity( MyInvitePeopleNewTwoFragment.this, ( (InvitationOneListBean) mBaseAdapter.getData( position ) ).getUserId() );
                                } else if ( v.getId() == R.id.ll_qiandan_number ) {
                                    //签单数量跳转
                                    AppPageDispatch.beginQiandanListActivity( MyInvitePeopleNewTwoFragment.this, ( (InvitationOneListBean) mBaseAdapter.getData( position ) ).getUserId() );
                                }
                            }
                        } );

                // Registers the two count areas as child click targets, so their taps reach
                // onItemClick with v set to that area.
                holder.setItemChildViewClickListener( R.id.ll_fangdan_number, R.id.ll_qiandan_number );

                return holder;
            }

            @Override
            public int getItemViewType( int position ) {
                // Returning the position gives every row its own view type, so RecyclerView never
                // reuses a holder built for one position at another.
                return position;
            }

            @Override
            protected void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state ) {
                // Only the last adapter position gets an offset: a bottom of minus the 1dp
                // dimension. With 10 rows, only position 9 is changed.
                int pos = parent.getChildAdapterPosition( view );
                if ( pos == getData().size() - 1 ) {
                    //只对除了最后一个item外的item添加divider
                    outRect.set( 0, 0, 0, -( getResources().getDimensionPixelSize( R.dimen.height_1dp ) ) );
                }
            }
        };
    }

    public void respListData( List<InvitationOneListBean> listDatas ) {
        // The page-loading state is ended before anything else, even for a null response.
        mRefreshRecyclerView.endPage();
        // A null list is treated as an empty page.
        if ( listDatas == null ) {
            listDatas = new ArrayList<>();
        }

        // Page 1 replaces the rows and shows the no-data view when empty. Any other page appends,
        // so page 2 with 10 items grows 10 rows to 20.
        if ( mPage == 1 ) {
            mBaseAdapter.setData( listDatas );
            if ( listDatas.size() == 0 ) {
                visibleNoData();
            }
        } else {
            mBaseAdapter.addItems( listDatas );
        }

        // Broadcasts the total row count as text with type 2 after every response. This gives "20"
        // after the second page above, or "0" for an empty first page.
        EventBusMessage1 eventBusMessage1 = new EventBusMessage1();
        eventBusMessage1.setMessage( mBaseAdapter.getItemCount() + "" );
        eventBusMessage1.setType( 2 );
        EventBus.getDefault().post( eventBusMessage1 );

        // Further loading is marked as finished after each response, whatever its size.
        mRefreshRecyclerView.showNoMore();
    }

}
