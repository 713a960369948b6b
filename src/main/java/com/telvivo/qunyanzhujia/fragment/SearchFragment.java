/*
 * Searches by a typed word and shows the results as a paged, refreshable list of person cards,
 * where a tap opens that person's home page. Each query passes the current page, a page size of
 * 10, the word and the searchType read from the host activity's "SEARCH_TYPE" intent extra to
 * SearchAppointment. Typing, the search button, pull-to-refresh and load-more all send a query.
 * respListData takes a page of results and replaces the list on page 1 or appends to it on later
 * pages. mPage and search_word are shared by all query paths, so each path sets them before it
 * calls search.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.SearchAppointment;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements View.OnClickListener{

    private RecyclerView mRecyclerView;

    private BaseAdapter mBaseAdapter;

    private RefreshRecyclerView mRefreshRecyclerView;

    /**
     * Created together with the fragment and given a reference to it.
     */
    private SearchAppointment appointment = new SearchAppointment( this );

    private TextView search_txt_back;
    private EditText search_txt_word;
    private TextView search_txt_search;

    /**
     * Page of the latest request; respListData reads it to choose between replacing and appending,
     * so it must be set before every search call.
     */
    private int mPage = 1;
    /**
     * A reply with fewer items than this means there are no more pages.
     */
    private int mPageSize = 10;
    /**
     * Stays empty until a non-empty word is typed or searched; refresh and load-more send whatever
     * value it holds at that moment, even an empty one.
     */
    private String search_word = "";

    /**
     * Sent as a string, so 2 becomes "2"; it is 0 when the intent has no extra.
     */
    private int searchType = 0;

    public static SearchFragment newInstance(){
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Read from the hosting activity's intent, so this fragment depends on its activity for
        // its search type.
        searchType = getActivity().getIntent().getIntExtra("SEARCH_TYPE", 0);
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        View contentView = inflater.inflate( R.layout.frag_search, container, false );
        return super.onCreateView( inflater, contentView, savedInstanceState );
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initView( View rootView ) {
        search_txt_back = (TextView) rootView.findViewById( R.id.search_txt_back );
        search_txt_word = (EditText)rootView.findViewById(R.id.search_txt_word );
        search_txt_search = (TextView)rootView.findViewById(R.id.search_txt_search);

        mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById( R.id.rrv_refresh_recycleview );
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // FOCUS_BLOCK_DESCENDANTS stops the rows' child views from taking focus.
        mRecyclerView.setDescendantFocusability( ViewGroup.FOCUS_BLOCK_DESCENDANTS );
        mRecyclerView.setClipToPadding( false );
        mRecyclerView.setBackgroundResource( R.color.app_background_by );

        // Stores the page that the widget supplies in mPage before querying, so respListData can
        // tell a first page from a later one.
        mRefreshRecyclerView.setRefreshAction( new RefreshRecyclerView.Action() {
            @Override
            public void onAction( int page ) {
                mPage = page;
                appointment.search(mPage,mPageSize,search_word,searchType+"");
            }
        } );
        // Load-more follows the same path as refresh, so the only difference the response handling
        // sees is the page number.
        mRefreshRecyclerView.setLoadMoreAction( new RefreshRecyclerView.Action() {
            @Override
            public void onAction( int page ) {
                mPage = page;
                appointment.search(mPage,mPageSize,search_word,searchType+"");
            }
        } );
        // The adapter must exist before setAdapter and getItemDecoration use it.
        initAdapter();
        mRecyclerView.setAdapter( mBaseAdapter );
        mRecyclerView.addItemDecoration( mBaseAdapter.getItemDecoration() );
        mRecyclerView.setLayoutManager( new LinearLayoutManager( getActivity() ) );
    }

    @Override
    protected void setListener() {
        search_txt_back.setOnClickListener(this);
        search_txt_search.setOnClickListener(this);
        search_txt_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence charSequence, int i, int i1, int i2 ) {

            }

            @Override
            public void onTextChanged( CharSequence charSequence, int i, int i1, int i2 ) {

            }

            @Override
            public void afterTextChanged( Editable editable ) {
                // Each non-empty edit starts a new search from page 1, so typing "abc" sends three
                // queries: "a", "ab" and "abc". Clearing the field only resets the word and sends
                // no query, so the old results stay in the list.
                String word = editable.toString();
                if (!TextUtils.isEmpty(editable.toString())){
                    search_word = word;
                    mPage = 1;
                    appointment.search(mPage,mPageSize,search_word,searchType+"");
                }else {
                    search_word = "";
                }
            }
        });
    }

    @Override
    public void onClick( View view ) {
        switch (view.getId()){
            case R.id.search_txt_back:
                getActivity().finish();
                break;
            case R.id.search_txt_search:
                // An empty field sends no query and keeps the current word and page.
                if (TextUtils.isEmpty(search_txt_word.getText().toString())){
                    return ;
                }
                search_word = search_txt_word.getText().toString();
                mPage = 1;
                // Starts the new search word from page 1, so its results replace the old ones.
                appointment.search(mPage,mPageSize,search_word,searchType+"");
                break;
        }
    }

    private void initAdapter() {
        // The adapter holds Object items and bind casts each one to SearchBean, so the data must
        // hold only SearchBean items.
        mBaseAdapter = new BaseAdapter<Object>( getActivity() ) {

            @Override
            public BaseViewHolder getViewHolder( ViewGroup parent, int viewType ) {
                BaseViewHolder holder = new BaseViewHolder(
                        LayoutInflater.from( getActivity() ).inflate( R.layout.item_common_answer, parent, false ),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind( BaseViewHolder holder, Object item ) {
                                SearchBean answer = (SearchBean)item;
                                // All four booking and quiz views are hidden first so that a
                                // reused holder does not keep the previous row's visibility; the
                                // branches below only show views again.
                                holder.getView( R.id.item_common_answer_txt_enable_quiz ).setVisibility( View.GONE );
                                holder.getView( R.id.item_common_answer_txt_enable_booking ).setVisibility( View.GONE );
                                holder.getView( R.id.item_common_answer_layout_quiz ).setVisibility( View.GONE );
                                holder.getView( R.id.item_common_answer_layout_booking ).setVisibility( View.GONE );
                                ImageDisplayUtil.displayAvatarFormUrl( answer.getHead_img(),(ImageView) holder.getView( R.id.item_common_answer_img_head ) );
                                holder.setText( R.id.item_common_answer_txt_user_name, answer.getNick_name() );
                                // The score gets the "分" suffix, so a score of 90 is shown as
                                // "90分".
                                holder.setText( R.id.item_common_answer_txt_score, answer.getScore()+"分");
                                // A flag value of 0 hides the badge and any other value shows it.
                                holder.getView( R.id.item_common_answer_txt_cash_deposit ).setVisibility( answer.getIs_bond() == 0 ? View.GONE : View.VISIBLE );
                                holder.getView( R.id.item_common_answer_txt_vip ).setVisibility( answer.getIs_vip() == 0 ? View.GONE : View.VISIBLE );
                                // The referee check comes before the coach check. A referee with
                                // is_appoint 1 shows only booking, even when is_question is also
                                // 1, and quiz is shown only when is_appoint is not 1. A coach can
                                // show only quiz.
                                if (String.valueOf(answer.getIs_referee()).equals("1")){
                                        if (answer.getIs_appoint() == 1){
                                            holder.getView( R.id.item_common_answer_txt_enable_booking ).setVisibility( View.VISIBLE );
                                            holder.getView( R.id.item_common_answer_layout_booking ).setVisibility( View.VISIBLE );
                                            holder.setText(R.id.item_common_answer_txt_booking_price,String.valueOf(answer.getAppoint_price()));
                                        }else if (answer.getIs_question() == 1){
                                            holder.getView( R.id.item_common_answer_txt_enable_quiz ).setVisibility( View.VISIBLE );
                                            holder.getView( R.id.item_common_answer_layout_quiz ).setVisibility( View.VISIBLE );
                                            holder.setText(R.id.item_common_answer_txt_quiz_price,String.valueOf(answer.getQuestion_price()));
                                        }
                                    }else if (String.valueOf(answer.getIs_coach()).equals("1")){
                                        if (answer.getIs_question() == 1){
                                            holder.getView( R.id.item_common_answer_txt_enable_quiz ).setVisibility( View.VISIBLE );
                                            holder.getView( R.id.item_common_answer_layout_quiz ).setVisibility( View.VISIBLE );
                                            holder.setText(R.id.item_common_answer_txt_quiz_price,String.valueOf(answer.getQuestion_price()));
                                        }
                                    }
                                holder.setText(R.id.item_common_answer_txt_answer_num,String.valueOf(answer.getAnswer_num()));
                                holder.setText(R.id.item_common_answer_txt_fans_num,String.valueOf(answer.getFans_num()));
                                holder.setText(R.id.item_common_answer_txt_label,String.valueOf(answer.getRole_name()));
                            }

                            @Override
                            public void onItemClick( BaseViewHolder holder, View view, int position ) {
                                // The tapped position indexes the adapter's current data, so the
                                // person opened is the one in that row.
                                SearchBean answer = (SearchBean) getData().get( position );
                                AppPageDispatch.beginPersonalHomeActivity(getActivity(),answer.getId());
                            }
                        }
                );
                holder.setItemChildViewClickListener( R.id.item_common_answer_txt_user_name );
                return holder;
            }

            @Override
            protected void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state ) {
                int position = parent.getChildAdapterPosition( view );
                int itemCount = getData().size();
            }

            @Override
            public int getItemViewType( int position ) {
                // Returning the position gives every row its own view type, so getViewHolder is
                // called with viewType equal to the position and holders are never shared between
                // positions.
                return position;
            }

        };

    }

    public void respListData( List<SearchBean> data ){
        mRefreshRecyclerView.endPage();
        // A null reply is treated as an empty page: on page 1 it clears the list, and showNoMore
        // follows because 0 is not 10.
        if (data == null) {
            data = new ArrayList<>();
        }

        if (mPage == 1) {
            mBaseAdapter.setData( data );
        } else {
            mBaseAdapter.addItems( data );
        }
        // An exact page-size count means more items may exist. For example, 10 items on page 2
        // call showNextMore(2), while 7 items call showNoMore. A last page of exactly 10 items
        // still offers one more load, which then returns fewer.
        if (data.size() != mPageSize) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore( mPage );
        }
    }

}
