/*
 * Lists the picture strings passed in the host intent's "PICTURE" extra, one per row in a vertical
 * RecyclerView. Each row loads its image through setNetImage. onCreate reads the array, initView
 * builds the adapter and attaches it, and loadData copies the array into a list for the adapter.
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
import com.telvivo.qunyanzhujia.R;

import java.util.ArrayList;
import java.util.List;

public class RobOrderDetailAlbumFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    private String[] pictures;

    public static RobOrderDetailAlbumFragment newInstance() {
        return new RobOrderDetailAlbumFragment();
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is absent; loadData reads pictures.length, so the host must supply
        // the array.
        pictures=getActivity().getIntent().getStringArrayExtra("PICTURE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_rob_order_detail_album,container,false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        mRecyclerView=(RecyclerView)rootView.findViewById(R.id.rob_order_detail_album_recyclerview);
        // Rows cannot take focus, so the list keeps the focus itself.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {
        List<String> list=new ArrayList<>();
        // An empty array gives an empty list and no rows.
        for (int i = 0; i < pictures.length; i++) {
            list.add(pictures[i]);
        }
        mBaseAdapter.setData(list);
    }

    private void initAdapter(){  // 适配器
        mBaseAdapter=new BaseAdapter(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_case_detail,parent,false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object item) {
                                holder.setNetImage(R.id.item_case_detail_img, (String)item);
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View view, int position) {
                            }
                        });
            }

            @Override
            protected void getItemOffsets(Rect r, View rootView, RecyclerView parent, RecyclerView.State state) {
                int currentPosition=parent.getChildAdapterPosition(rootView);
                // Only the last item gets an offset: a negative bottom inset of height_10dp, which
                // pulls the end of the list up by that amount. Other items keep the rect as
                // passed.
                if (currentPosition==getData().size()-1){
                    r.set(0,0,0,-getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Using the position as the view type gives every row its own type, so holders are
                // never recycled between different positions.
                return position;
            }
        };
    }

}
