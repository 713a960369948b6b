/*
 * Shows the user's saved addresses as a paged, pull-to-refresh list and hands the tapped address's
 * id back to the host activity as its result. The refresh and load-more actions store the
 * requested page and whether it is a load-more in mPage and mLoadingMore, then ask the appointment
 * for that page. respListData later reads both fields to decide between replacing the rows and
 * appending to them, so each response is read against the most recent request. A delete goes
 * through a confirm dialog and is recorded in mPendingDeletes, keyed by row position. The list
 * changes only when respDelete is called for that position.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.dialog.MessageTwoAlertDialog;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.AddressListAppointment;
import com.telvivo.qunyanzhujia.entity.AddressListBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListFragment extends BaseFragment {

  public static AddressListFragment newInstance() {
    AddressListFragment addressListFragment = new AddressListFragment();
    return addressListFragment;
  }

  /**
   * Issues the list and delete requests for this screen; it is constructed with the fragment
   * itself.
   */
  private AddressListAppointment appointment = new AddressListAppointment(this);

  private RefreshRecyclerView mRefreshRecyclerView;
  private RecyclerView mRecyclerView;
  private BaseAdapter mBaseAdapter;
  /**
   * Page number last handed over by the refresh widget; showNextMore gets it back when a full page
   * arrives.
   */
  private int mPage;
  /**
   * Rows asked for per request, and also the test for more data: a response of exactly 10 rows
   * means another page may follow.
   */
  private int mPageSize = 10;
  /**
   * True while the pending request came from load-more, so respListData appends instead of
   * replacing.
   */
  private boolean mLoadingMore;
  /**
   * Maps the row position captured when a delete was confirmed to the address id being deleted. A
   * second confirmation for the same position before the first reply replaces the earlier id.
   * respDelete consumes the entry, so each recorded delete is applied at most once.
   */
  private final Map<Integer, Integer> mPendingDeletes = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.frag_address_list, container, false);
    return super.onCreateView(inflater, contentView, savedInstanceState);
  }

  @Override
  protected void initView(View root) {
    mRefreshRecyclerView = (RefreshRecyclerView) root.findViewById(R.id.rrv_refresh_recycleview);
    mRecyclerView = mRefreshRecyclerView.getRecyclerView();
    // Blocks focus from reaching row children, so the child views inside an item do not take focus
    // from the list.
    mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    mRecyclerView.setClipToPadding(false);
    mRecyclerView.setBackgroundResource(R.color.white);

    mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
      @Override
      public void onAction(int page) {
        // A refresh clears mLoadingMore so that its response replaces the list instead of being
        // added to it.
        mPage = page;
        mLoadingMore = false;
        appointment.addressList(mPage, mPageSize);
      }
    });
    mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
      @Override
      public void onAction(int page) {
        mPage = page;
        mLoadingMore = true;
        appointment.addressList(mPage, mPageSize);
      }
    });

    initAdapter();
    mRecyclerView.setAdapter(mBaseAdapter);
    mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    Views.find(root, R.id.address_list_layout_add_new_address).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        AppPageDispatch.beginReceiptAddressActivity(AddressListFragment.this, 100);
      }
    });
  }

  private void initAdapter() {
    mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

      @Override
      protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the last adapter position gets a negative bottom offset; every other row keeps the
        // offsets outRect already holds.
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // Pull the last item up by one divider height
        if (childAdapterPosition == getData().size() - 1) {
          outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_1dp));
        }
      }

      @Override
      public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView creates a
        // separate holder per position instead of sharing one across rows.
        return position;
      }

      @Override
      public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_address_list, parent, false), new BaseViewHolder.Callbacks2() {
          @Override
          public void bind(BaseViewHolder holder, Object item) {
            AddressListBean addressListBean = (AddressListBean) item;
            holder.setText(R.id.item_address_list_txt_user_name, addressListBean.getLinkName());
            holder.setText(R.id.item_address_list_txt_telephone, addressListBean.getLinkTel());
            String addressPca = addressListBean.getAddressPca();
            StringBuilder sb = new StringBuilder();
            // The addressPca text and the address text are joined with no separator; StringBuilder
            // writes a null part as the letters null.
            sb.append(addressPca).append(addressListBean.getAddress());
            holder.setText(R.id.item_address_list_txt_detail_address, sb.toString());
          }

          @Override
          public void onItemClick(BaseViewHolder holder, View currentView, int position) {
            AddressListBean addressListBean = (AddressListBean) getData().get(position);

            // Only the delete child view, registered through setItemChildViewClickListener below,
            // opens the confirm dialog. Any other click on the row picks the address: its id goes
            // back as ADDRESS_ID with RESULT_OK, and the host activity closes.
            if (currentView.getId() == R.id.item_address_list_txt_delete) {
              showDeleteDialog(addressListBean.getId(), position);
            } else {
              Intent intent = new Intent();
              intent.putExtra("ADDRESS_ID", addressListBean.getId());
              getActivity().setResult(Activity.RESULT_OK, intent);
              getActivity().finish();
            }
          }
        });
        holder.setItemChildViewClickListener(R.id.item_address_list_txt_delete);
        return holder;
      }
    };
  }

  /**
   * A refresh replaces the whole list with this page; a load-more appends it. A null response is
   * treated as empty.
   */
  public void respListData(List<AddressListBean> addressListBeanList) {
    mRefreshRecyclerView.endPage();
    if (addressListBeanList == null) {
      addressListBeanList = new ArrayList<>();
    }
    if (mLoadingMore) {
      // The current rows are copied and extended, so setData receives a new list holding the old
      // rows first and then this page.
      List<Object> merged = new ArrayList<Object>(mBaseAdapter.getData());
      merged.addAll(addressListBeanList);
      mBaseAdapter.setData(merged);
    } else {
      mBaseAdapter.setData(addressListBeanList);
    }

    // Example with a page size of 10: a page of 10 rows calls showNextMore(mPage) so another page
    // can be asked for. A page of 7 rows, or of 0 rows from a null response, calls showNoMore.
    int size = addressListBeanList.size();
    if (size != mPageSize) {
      mRefreshRecyclerView.showNoMore();
    } else {
      mRefreshRecyclerView.showNextMore(mPage);
    }
  }

  /**
   * Called after the server confirms the delete. The address recorded for the position captured
   * when the dialog opened is removed wherever it now stands.
   */
  public void respDelete(int position) {
    // remove() both reads and clears the entry, so a repeated reply for the same position finds
    // null and returns. The scan then stops at the first row whose id matches.
    Integer addressId = mPendingDeletes.remove(position);
    if (addressId == null) {
      return;
    }
    List data = mBaseAdapter.getData();
    for (int i = 0; i < data.size(); i++) {
      if (((AddressListBean) data.get(i)).getId() == addressId) {
        mBaseAdapter.removeData(i);
        break;
      }
    }
  }

  private void showDeleteDialog(final int addressId, final int position) {
    MessageTwoAlertDialog dialog = new MessageTwoAlertDialog();
    dialog.setOnShowListener(new BaseDialog.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialog) {
        Dialog contentView = (Dialog) dialog;
        TextView txtNotificationTitle = Views.find(contentView, R.id.tv_notification_title);
        // The title, message and button texts are set each time the dialog is shown, and the
        // cancel button is also tinted blue.
        txtNotificationTitle.setText("删除确认");
        TextView txtTitle = Views.find(contentView, R.id.tv_title);
        txtTitle.setText("确定删除收货地址吗");
        Button btnOk = Views.find(contentView, R.id.ok_btn);
        btnOk.setText("确定");
        Button btnCancle = Views.find(contentView, R.id.cancel_btn);
        btnCancle.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
        btnCancle.setText("取消");
      }
    });

    dialog.setOnClickListener(new BaseDialog.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, View currentView, int which) {
        if (currentView.getId() == R.id.ok_btn) {
          // The entry is recorded before the request is sent, so it already exists when the reply
          // is handled; cancel records nothing.
          mPendingDeletes.put(position, addressId);
          appointment.deleteAddress(addressId, position);
        }
      }
    });
    dialog.show(getChildFragmentManager(), null);
  }

  /**
   * Left empty: the list loads through the refresh and load-more actions set up in initView.
   */
  @Override
  public void loadData() {

  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, including the return from the address entry screen opened under
    // request code 100.
    mRefreshRecyclerView.showSwipeRefresh();
  }

  @Override
  protected void setListener() {

  }

}
