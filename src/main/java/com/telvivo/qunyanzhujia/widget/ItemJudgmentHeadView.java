/*
 * Builds a header for a judgment screen from the item_judgment_head layout: back, search, six
 * category entries, a booking image and a free-answer row, all handled by one click switch. Unlike
 * the coach header, its category taps open fixed pages with no label lookup, so setData only
 * supplies the Activity that back finishes.
 */
package com.telvivo.qunyanzhujia.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

public class ItemJudgmentHeadView extends LinearLayout implements View.OnClickListener {
    /**
     * Used only to inflate the layout in initView, so each constructor assigns it before calling
     * initView.
     */
    private Context mContext;
    /**
     * Set by setData; the back case calls finish on it, so setData must come before any back tap.
     */
    private Activity activity;

    private TextView item_judgment_head_txt_back;
    private EditText item_judgment_head_txt_search;
    private TextView item_judgment_head_txt_house_decoration;
    private TextView item_judgment_head_txt_work_house_decoration;
    private TextView item_judgment_head_txt_house_keeping;
    private TextView item_judgment_head_txt_building_materials;
    private TextView item_judgment_head_txt_furniture;
    private TextView item_judgment_head_txt_soft_decoration;
    private ImageView item_judgment_head_img_fast_booking;
    private RelativeLayout item_common_free_answer_layout;


    public ItemJudgmentHeadView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ItemJudgmentHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Inflates with this view as the root, which attaches the layout's children here. It then
     * binds each child and registers this view as its listener so that taps reach onClick.
     */
    public void initView() {
        View view = inflate(mContext, R.layout.item_judgment_head, this);

        item_judgment_head_txt_back = (TextView) view.findViewById(R.id.item_judgment_head_txt_back);
        item_judgment_head_txt_search = (EditText) view.findViewById(R.id.item_judgment_head_txt_search);
        item_judgment_head_txt_house_decoration = (TextView) view.findViewById(R.id.item_judgment_head_txt_house_decoration);
        item_judgment_head_txt_work_house_decoration = (TextView) view.findViewById(R.id.item_judgment_head_txt_work_house_decoration);
        item_judgment_head_txt_house_keeping = (TextView) view.findViewById(R.id.item_judgment_head_txt_house_keeping);
        item_judgment_head_txt_building_materials = (TextView) view.findViewById(R.id.item_judgment_head_txt_building_materials);
        item_judgment_head_txt_furniture = (TextView) view.findViewById(R.id.item_judgment_head_txt_furniture);
        item_judgment_head_txt_soft_decoration = (TextView) view.findViewById(R.id.item_judgment_head_txt_soft_decoration);
        item_judgment_head_img_fast_booking = (ImageView) view.findViewById(R.id.item_judgment_head_img_fast_booking);
        item_common_free_answer_layout = (RelativeLayout) view.findViewById(R.id.item_common_free_answer_layout);

        item_judgment_head_txt_back.setOnClickListener(this);
        item_judgment_head_txt_search.setOnClickListener(this);
        item_judgment_head_txt_house_decoration.setOnClickListener(this);
        item_judgment_head_txt_work_house_decoration.setOnClickListener(this);
        item_judgment_head_txt_house_keeping.setOnClickListener(this);
        item_judgment_head_txt_building_materials.setOnClickListener(this);
        item_judgment_head_txt_furniture.setOnClickListener(this);
        item_judgment_head_txt_soft_decoration.setOnClickListener(this);
        item_judgment_head_img_fast_booking.setOnClickListener(this);
        item_common_free_answer_layout.setOnClickListener(this);
    }

    /**
     * The only host data this header takes; unlike the coach header's setData, no label list is
     * passed.
     */
    public void setData(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each category case below opens its page with only the context; the button's text and any
        // host data play no part.
        switch (v.getId()) {
            case R.id.item_judgment_head_txt_back://返回
                activity.finish();
                break;
            case R.id.item_judgment_head_txt_search://搜索
                // Passes 1 where the coach header passes 2 to the same search launcher.
                AppPageDispatch.beginSearchActivity(getContext(),1);
                break;
            case R.id.item_judgment_head_txt_house_decoration://住宅装修权益保障
                AppPageDispatch.beginHouseDecorationActivity(getContext());
                break;
            case R.id.item_judgment_head_txt_work_house_decoration://工装权益保障
                AppPageDispatch.beginWorkHouseDecorationActivity(getContext());
                break;
            case R.id.item_judgment_head_txt_furniture://家具
                AppPageDispatch.beginJudgmentFurnitureActivity(getContext());
                break;
            case R.id.item_judgment_head_txt_soft_decoration://软装
                AppPageDispatch.beginJudgmentSoftDecorationActivity(getContext());
                break;
            case R.id.item_judgment_head_txt_house_keeping://家政
                AppPageDispatch.beginJudgmentHouseKeepingActivity(getContext());
                break;
            case R.id.item_judgment_head_txt_building_materials://建筑材料
                AppPageDispatch.beginBuildingMaterialsActivity(getContext());
                break;

            case R.id.item_judgment_head_img_fast_booking://一键预约
                // Uses the same role gate as the coach quiz: role 1 sees a toast saying they
                // cannot book, and the method returns early.
                if (AccountUtil.getInstance().getUserInfo().getRole() == 1){
                    Toast.makeText(getContext(),"您已是服务方，不能预约",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any other role opens the fast-quiz page that the coach header also uses, and the
                // launcher is passed the string JUDGMENT_BOOKING.
                AppPageDispatch.beginFastQuizActivity(getContext(),"JUDGMENT_BOOKING");
                break;
            case R.id.item_common_free_answer_layout://免费答疑
                // Opens the same free-answer page as the coach header, with no role check.
                AppPageDispatch.beginFreeAnswerDetailActivity(getContext());
                break;
        }
    }
}
