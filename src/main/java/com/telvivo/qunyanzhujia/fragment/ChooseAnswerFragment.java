/*
 * Shows a paged, searchable list of people who can answer, lets the user tick several of them, and
 * passes the ticked ones on to a next screen. onCreate reads the host activity's "PARAM" JSON
 * extra, and loadData takes its tag as fragmentType. That tag is sent with every search and
 * decides which price row each item shows. Both the refresh and load-more actions call the
 * appointment's search for a page index. respListData then puts each page into the adapter and
 * keeps checkBoxStatusList the same length as the adapter data. The menu action starts the next
 * screen with request code 111, and a RESULT_OK reply finishes the host activity with RESULT_OK.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.ChooseAnswerAppointment;
import com.telvivo.qunyanzhujia.entity.FastQuizBookingParamBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择回答人
 */

public class ChooseAnswerFragment extends BaseFragment{

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;

    /**
     * Sends each search with the page index, page size, search word and fragmentType.
     */
    private ChooseAnswerAppointment appointment=new ChooseAnswerAppointment(this);
    /**
     * Set from the index passed to the refresh or load-more action; respListData treats 1 as the
     * first page.
     */
    private int mPage;
    /**
     * A returned page of any other size ends paging, so 7 results mean no more pages while exactly
     * 10 offer another.
     */
    private int mPageSize=10;

    private BaseAdapter mBaseAdapter;

    private EditText choose_answer_txt_search_word;
    private String searchWord;
    private String fragmentType;
    private FastQuizBookingParamBean paramBean;

    /**
     * Entry i is the checked state of adapter item i, so it must grow and clear together with the
     * adapter data, because bind reads it by adapter position.
     */
    private List<Boolean> checkBoxStatusList = new ArrayList<>();   //存储着checkBox的选择状态
    private List<SearchBean> answerList = new ArrayList<>();
    /**
     * The raw JSON is kept so it can be handed on unchanged when the chosen answerers are sent to
     * the next screen.
     */
    private String params;

    public static ChooseAnswerFragment newInstance(){
        ChooseAnswerFragment fragment=new ChooseAnswerFragment();
        return fragment;
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        params = getActivity().getIntent().getStringExtra("PARAM");
        // The same extra is also parsed, so paramBean can supply the tag that loadData needs.
        paramBean = Gsons.get().fromJson(getActivity().getIntent().getStringExtra("PARAM"),
                FastQuizBookingParamBean.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater,
                (ViewGroup) inflater.inflate(R.layout.frag_choose_answer,container,false),
                savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        choose_answer_txt_search_word = (EditText) view.findViewById(R.id.choose_answer_txt_search_word);

        mRefreshRecyclerView= (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView=mRefreshRecyclerView.getRecyclerView();

        // Keeps the item views from taking focus.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int index) {
                // searchWord stays null until the search icon is first clicked, so earlier loads
                // send no word.
                mPage=index;
                appointment.search(mPage,mPageSize,searchWord,fragmentType);
            }
        });
        // Load-more takes the same path as refresh, and only the page index differs; respListData
        // decides whether to replace or append.
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int index) {
                mPage=index;
                appointment.search(mPage,mPageSize,searchWord,fragmentType);
            }
        });
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        View imgSearch = Views.find(view,R.id.choose_answer_img_search);
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The word is captured only here, so text typed without clicking the icon is not
                // used by later page loads.
                searchWord = choose_answer_txt_search_word.getText().toString();
                // Search is not called directly here; the stored searchWord is what the refresh
                // action sends.
                mRefreshRecyclerView.showSwipeRefresh();
            }
        });
    }

    @Override
    public void loadData() {
        // fragmentType must be set before any item binds, since bind calls fragmentType.equals and
        // a null tag would throw there.
        fragmentType = paramBean.getTag();
        mRefreshRecyclerView.showSwipeRefresh();
    }

    private void initAdapter(){
        mBaseAdapter=new BaseAdapter() {
            @Override
            public int getItemViewType(int position) {
                // Each position gets its own view type, so the RecyclerView only reuses a holder
                // for the same position.
                return position;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder=new BaseViewHolder(
                        LayoutInflater.from(getActivity()).inflate(R.layout.item_choose_answer,parent,false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object item) {
                                SearchBean bean = (SearchBean) item;

                                // All quiz and booking views are hidden first, and only the branch
                                // matching fragmentType shows its pair again.
                                holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(View.GONE);
                                holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(View.GONE);

                                holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(View.GONE);
                                holder.getView(R.id.item_common_answer_layout_booking).setVisibility(View.GONE);

                                ImageDisplayUtil.displayAvatarFormUrl(bean.getHead_img(), (ImageView) holder.getView(R.id.item_common_answer_img_head));
                                holder.setText(R.id.item_common_answer_txt_user_name,bean.getNick_name());//昵称
                                holder.setText(R.id.item_common_answer_txt_score,bean.getScore()+"分");//评分
                                // Any value other than 0 shows the deposit and VIP marks.
                                holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(bean.getIs_bond() == 0 ? View.GONE : View.VISIBLE);            //0没有缴纳保证金  1已缴纳保证金
                                holder.getView(R.id.item_common_answer_txt_vip).setVisibility(bean.getIs_vip() == 0 ? View.GONE : View.VISIBLE);                    //0普通  1会员
                                // "COACH_QUIZ" shows the quiz price and "JUDGMENT_BOOKING" the
                                // booking price; any other tag shows neither.
                                if (fragmentType.equals("COACH_QUIZ")) {             //提问价格显示
                                    holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(View.VISIBLE);
                                    holder.setText(R.id.item_common_answer_txt_quiz_price, String.valueOf(bean.getQuestion_price()));//快速提问价格
                                } else if (fragmentType.equals("JUDGMENT_BOOKING")) {
                                    holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.item_common_answer_layout_booking).setVisibility(View.VISIBLE);
                                    holder.setText(R.id.item_common_answer_txt_booking_price, "" + bean.getAppoint_price());//预约价格
                                }
                                holder.setText(R.id.item_common_answer_txt_answer_num, String.valueOf(bean.getAnswer_num()));//回答数
                                holder.setText(R.id.item_common_answer_txt_fans_num, String.valueOf(bean.getFans_num()));    //粉丝数
                                holder.setText(R.id.item_common_answer_txt_label,String.valueOf(bean.getRole_name()));  //标签

                                //checkBox选择状态
                                CheckBox checkBox=(CheckBox)holder.getView(R.id.item_choose_check_box);
                                // The box is set from the stored flag rather than left as it was,
                                // so each holder shows this position's own state.
                                if(checkBoxStatusList.get(holder.getAdapterPosition())){
                                    checkBox.setChecked(true);
                                }else{
                                    checkBox.setChecked(false);
                                }
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View view, int position) {
                                // Only the two child views registered in getViewHolder report
                                // here. The checkbox has already toggled, so its new state is
                                // copied into the flag list.
                                if (view.getId() == R.id.item_choose_check_box) {
                                    CheckBox checkBox = (CheckBox) holder.getView(R.id.item_choose_check_box);
                                    if (checkBox.isChecked()) {
                                        checkBoxStatusList.set(position, true);
                                    } else {
                                        checkBoxStatusList.set(position, false);
                                    }
                                } else {
                                    // Any other reported view opens the personal page for that
                                    // item's id.
                                    SearchBean bean = (SearchBean) getData().get(position);
                                    AppPageDispatch.beginPersonalHomeActivity(getActivity(), bean.getId());

                                }
                            }
                        });
                // Limits click reporting to the user name and the checkbox, the two cases
                // onItemClick handles.
                baseViewHolder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name,R.id.item_choose_check_box);
                return baseViewHolder;
            }
        };
    }

    public void respListData(List<SearchBean> resp){
        // Ends the page-loading state first, so it is closed even for an empty or null response.
        mRefreshRecyclerView.endPage();
        // A null response counts as an empty page; on page 1 this clears the list and the flags.
        if(resp==null){
            resp=new ArrayList();
        }
        // Page 1 replaces the data and resets every flag to false, while later pages append. For
        // example, 10 results on page 1 and 4 on page 2 give 14 items with 14 unchecked flags, and
        // paging then stops.
        if (mPage==1){
            mBaseAdapter.setData(resp);
            checkBoxStatusList.clear();
            for(int i = 0;i < resp.size();i++){
                checkBoxStatusList.add(false);
            }
        }else {
            mBaseAdapter.addItems(resp);
            for(int i = 0;i < resp.size();i++){
                checkBoxStatusList.add(false);
            }
        }
        // Compares with mPageSize, so a full final page still offers one more load, which then
        // comes back empty.
        if(resp.size()!=mPageSize){
            mRefreshRecyclerView.showNoMore();
        }else{
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_choose_answer, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Walks the flags in index order and takes the matching adapter items, so answerList keeps
        // list order.
        if(item.getItemId() == R.id.action_chose){
            answerList.clear();
            for(int i = 0;i < checkBoxStatusList.size();i++){
                if(checkBoxStatusList.get(i)){
                     SearchBean bean=((SearchBean)mBaseAdapter.getData().get(i));
                    answerList.add(bean);
                }
            }
            // The chosen items go out as JSON along with the raw params, under request code 111,
            // which onActivityResult checks.
            if(answerList.size() > 0){
                AppPageDispatch.beginChosenAnswerActivity(this,
                        111,
                        Gsons.get().toJson(answerList),params);
            }else{
                showToast("请选择答人");
            }
        }

        // The superclass is called for every item, the handled one included.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 111 with RESULT_OK closes the screen, returning an empty intent; a cancelled
        // reply leaves the list and its checks in place.
        if(requestCode == 111 && resultCode == Activity.RESULT_OK){
            Intent intent = new Intent();
            getActivity().setResult(Activity.RESULT_OK,intent);
            getActivity().finish();
        }
    }
}
