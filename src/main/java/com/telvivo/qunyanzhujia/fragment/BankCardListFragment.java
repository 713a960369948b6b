/*
 * Shows a paged list of the user's bank cards and returns the one the user checks to the calling
 * activity. The BANK_ID extra from the host intent marks which card starts out checked. Picking a
 * row stores its id, redraws the list, and finishes with RESULT_OK and that id. Paging keeps the
 * requested page in mPage and fetches mPageSize rows through bankList. respListData replaces or
 * appends the rows and treats a short page as the end. An add link opens the add-card screen, and
 * onResume shows the swipe refresh again each time the fragment resumes.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.BankCardListAppointment;
import com.telvivo.qunyanzhujia.entity.BankListBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class BankCardListFragment extends BaseFragment {

    private BankCardListAppointment appointment = new BankCardListAppointment(this);
    private BaseAdapter mBaseAdapter;
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private int mPageSize = 10;
    private int mPage;
    /**
     * Id of the selected card. It starts from the BANK_ID extra and is overwritten when a row is
     * picked. It is 0 when the extra is absent, so no card is checked unless one has id 0.
     */
    private int bankId;

    public static BankCardListFragment newInstance() {
        BankCardListFragment mFragment = new BankCardListFragment();
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bankId = getActivity().getIntent().getIntExtra("BANK_ID",0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_bank_card_list, container, false);
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // Storing the page first lets respListData tell page 1, which replaces the list,
                // from later pages, which are appended.
                mPage = page;
                appointment.bankList(mPage, mPageSize);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.bankList(mPage, mPageSize);
            }
        });

        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Opens the add-card activity; onResume shows the swipe refresh again when the user comes
        // back here.
        Views.find(rootView,R.id.bank_card_list_txt_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPageDispatch.beginAddBankCardActivity(getActivity());
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void setListener() {

    }


    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder mViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_bank_card, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        BankListBean mBankListBean = (BankListBean) item;
                        ImageView imgBank=(ImageView) holder.getView(R.id.item_bank_card_txt_img_bank);
                        ImageDisplayUtil.displayAvatarFormUrl(mBankListBean.getLogo(),imgBank);
                        holder.setText(R.id.item_bank_card_txt_bank_name, mBankListBean.getName());
                        holder.setText(R.id.item_bank_card_txt_bank_number, mBankListBean.getBank_account());

                        CheckBox checkBox=(CheckBox)holder.getView(R.id.item_bank_card_check_box);
                        // Both branches set the box so that a rebind after bankId changes also
                        // unchecks the previously chosen row.
                        if(bankId==mBankListBean.getId()){
                            checkBox.setChecked(true);
                        }else{
                            checkBox.setChecked(false);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        BankListBean mBankListBean = (BankListBean) getData().get(position);
                        switch (v.getId()) {
                            case R.id.item_bank_card_check_box:
                                // bankId is updated and the list redrawn before the result is
                                // sent, so the check moves to this row. The activity then finishes
                                // with RESULT_OK and the id under BANK_ID.
                                bankId=mBankListBean.getId();
                                mBaseAdapter.notifyDataSetChanged();
                                Intent mQuestionsIntent = new Intent();
                                mQuestionsIntent.putExtra("BANK_ID",bankId);
                                getActivity().setResult(Activity.RESULT_OK, mQuestionsIntent);
                                getActivity().finish();
                                break;
                        }
                    }
                });
                mViewHolder.setItemChildViewClickListener(R.id.item_bank_card_check_box);
                return mViewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == getData().size() - 1) {
                    // Only the last row gets a bottom inset of height_10dp.
                    outRect.set(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Each position has its own view type, so holders are only reused for the same
                // position.
                return position;
            }
        };
    }


    public void respListData(List<BankListBean> mBankListBeen) {
        mRefreshRecyclerView.endPage();
        if (mBankListBeen == null) {
            mBankListBeen = new ArrayList<>();
        }
        // Page 1 replaces the cards and later pages are appended to them.
        if (mPage == 1) {
            mBaseAdapter.setData(mBankListBeen);
        } else {
            mBaseAdapter.addItems(mBankListBeen);
        }
        // Fewer than mPageSize rows, or none, ends paging; for example, 10 rows with page 2 calls
        // showNextMore(2).
        if (mBankListBeen.size() != mPageSize) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the swipe refresh on every resume, including a return from the add-card screen.
        mRefreshRecyclerView.showSwipeRefresh();
    }
}
