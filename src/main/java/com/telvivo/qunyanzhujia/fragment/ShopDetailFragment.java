/*
 * Shows the detail page of one goods item, whose id is read from the hosting activity's intent
 * when the fragment is created. loadData asks the appointment for the item's goods info and its
 * share info, both by that id. respData fills the main image, name, price, description and a
 * vertical list of every picture, and respShareInfo keeps the share data for later. Clicks finish
 * the activity, open a share dialog with whatever share data is stored at that moment, or start
 * the order flow unless the current user's role is 1.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.utils.Glides;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.ShopDetailAppointment;
import com.telvivo.qunyanzhujia.dialog.ShareDialog;
import com.telvivo.qunyanzhujia.entity.GoodsInfoBean;
import com.telvivo.qunyanzhujia.entity.ShareInfoBean;
import com.telvivo.qunyanzhujia.umeng.UmengMainUtil;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailFragment extends BaseFragment implements View.OnClickListener {
    private ShopDetailAppointment appointment = new ShopDetailAppointment(this);
    private TextView shop_detail_goods_txt_back;
    private ImageView shop_detail_goods_img_share;
    private ImageView shop_detail_goods_img;
    private TextView shop_detail_txt_goods_name;
    private TextView shop_detail_txt_goods_price;
    private TextView shop_detail_txt_goods_description;
    private RecyclerView shop_detail_goods_recyclerview;
    private LinearLayout shop_detail_layout_buy;
    private TextView shop_detail_txt_buy;

    private ShareInfoBean shareInfoBean;
    private int goodsId;

    public static ShopDetailFragment newInstance() {
        return new ShopDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "key_id" extra gives 0, and loadData then requests goods and share info for id
        // 0.
        goodsId = getActivity().getIntent().getIntExtra("key_id", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.frag_shop_detail, container, false);
        // The inflated layout is handed to the base class in place of the container, and whatever
        // it returns becomes the fragment's view.
        return super.onCreateView(inflater, parentView, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        shop_detail_goods_txt_back = (TextView) view.findViewById(R.id.shop_detail_goods_txt_back);
        shop_detail_goods_img_share = (ImageView) view.findViewById(R.id.shop_detail_goods_img_share);

        shop_detail_goods_img = (ImageView) view.findViewById(R.id.shop_detail_goods_img);
        shop_detail_txt_goods_name = (TextView) view.findViewById(R.id.shop_detail_txt_goods_name);
        shop_detail_txt_goods_price = (TextView) view.findViewById(R.id.shop_detail_txt_goods_price);
        shop_detail_txt_goods_description = (TextView) view.findViewById(R.id.shop_detail_txt_goods_description);

        shop_detail_goods_recyclerview = (RecyclerView) view.findViewById(R.id.shop_detail_goods_recyclerview);
        shop_detail_layout_buy = (LinearLayout) view.findViewById(R.id.shop_detail_layout_buy);
        shop_detail_txt_buy = (TextView) view.findViewById(R.id.shop_detail_txt_buy);
    }

    @Override
    public void loadData() {
        // Both requests use the id read in onCreate, so onCreate must have run first.
        appointment.goodsInfo(goodsId);

        appointment.shareInfo(goodsId);
    }

    @Override
    protected void setListener() {
        shop_detail_goods_txt_back.setOnClickListener(this);
        shop_detail_goods_img_share.setOnClickListener(this);
        shop_detail_txt_buy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.shop_detail_goods_img_share) {
            // shareInfoBean holds only what respShareInfo last stored, so it is null when share is
            // tapped before the share info has arrived.
            showShareInfo(shareInfoBean);

        } else if (i == R.id.shop_detail_goods_txt_back) {
            getActivity().finish();

        } else if (i == R.id.shop_detail_txt_buy) {
            // Role 1 gets a short toast saying that as a service-side account it cannot buy goods,
            // and returns before the order page is started.
            int role = AccountUtil.getInstance().getUserInfo().getRole();
            if (role == 1){
                Toast.makeText(getContext(),"您已是服务方，不能购买商品",Toast.LENGTH_SHORT).show();
                return;
            }
            AppPageDispatch.beginOrderDetailActivity(getActivity(),goodsId);
        }
    }

    public void respData(GoodsInfoBean infoBean) {
        // pic is a comma-separated list of image URLs, e.g. "a.jpg,b.jpg" splits to
        // ["a.jpg","b.jpg"]: the first becomes the main image and all of them, the first included,
        // fill the list below. An empty pic splits to [""], so split[0] still exists.
        String[] split = infoBean.getPic().split(",");
        List<String> pictures = new ArrayList<>();
        for (String one : split) {
            pictures.add(one);
        }

        Glides.loadPicForLocalUrl(split[0],shop_detail_goods_img);
        shop_detail_txt_goods_name.setText(infoBean.getName());
        shop_detail_txt_goods_price.setText(infoBean.getPrice());
        shop_detail_txt_goods_description.setText(infoBean.getContext());
        loadGoodsPictures(shop_detail_goods_recyclerview,pictures);

        // The buy bar is made visible only when is_self equals "0"; for any other value its
        // visibility is left as the layout set it.
        if (infoBean.getIs_self().equals("0")){
            shop_detail_layout_buy.setVisibility(View.VISIBLE);
        }
    }

    public void respShareInfo(ShareInfoBean resultBean) {
        this.shareInfoBean = resultBean;
    }

    public void loadGoodsPictures(RecyclerView recyclerView, List<String> data) {
        // Returning the position as the view type gives every row its own type, so RecyclerView
        // creates a separate holder per position instead of reusing one across rows.
        BaseAdapter baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the last picture gets an offset: a negative bottom of height_10dp, which
                // pulls whatever follows the list up by that amount. Other rows' offsets are not
                // touched here.
                if (parent.getChildAdapterPosition(view) == getData().size() - 1) {
                    outRect.set(0, 0, 0, -ShopDetailFragment.this.getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(ShopDetailFragment.this.getContext())
                        .inflate(R.layout.item_case_detail, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void onItemClick(BaseViewHolder holder, View v, int position) {

                            }

                            @Override
                            public void bind(BaseViewHolder holder, Object item) {
                                holder.setNetImage(R.id.item_case_detail_img, (String) item);

                            }
                        });
            }
        };
        recyclerView.setAdapter(baseAdapter);
        recyclerView.setAdapter(baseAdapter);
        // The decoration is added only while the RecyclerView has none, so calling this method
        // again on the same view does not stack a second set of offsets.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(baseAdapter.getItemDecoration());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Data is set last, after the adapter and the layout manager are in place.
        baseAdapter.setData(data);
    }

    public void showShareInfo(ShareInfoBean resultBean) {
        //------弹出框----
        final ShareDialog shareDialog = new ShareDialog();
        // Only the four share-target views are forwarded, with the clicked view and the share data
        // captured when the dialog was built. Taps on any other view do nothing.
        shareDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_wx:
                    case R.id.tv_pyq:
                    case R.id.tv_qq:
                    case R.id.tv_wb:

                        UmengMainUtil.shareUmengSocialUtil(getActivity(), view, resultBean);
                        break;
                }

            }
        });
        shareDialog.show(getChildFragmentManager(), "ShopDetailAppointment");
    }
}
