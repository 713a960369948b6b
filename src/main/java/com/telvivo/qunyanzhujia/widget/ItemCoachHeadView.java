/*
 * Builds a search-and-category header for a coach screen from the item_coach_head layout and sends
 * every tap on it through one click handler. The constructors inflate the layout and wire the
 * listeners. Later the host calls setData to supply the Activity that back closes and the label
 * list that category taps turn into ids. Each category tap scans that list for the first label
 * whose name appears in the tapped button's text, then opens that category's page with the label's
 * id. The more and pack-up buttons only change which buttons are visible. Back needs setData to
 * have run first; category taps before then find no label and do nothing.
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
import com.telvivo.qunyanzhujia.entity.LabelBean;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own OnClickListener, so a single switch on the view id handles all the children
 * registered in initView.
 */
public class ItemCoachHeadView extends LinearLayout implements View.OnClickListener {

    /**
     * Context given to the constructor and used only to inflate the layout; the click cases call
     * getContext() instead.
     */
    private Context mContext;
    /**
     * Stays null until setData is called, and the back case calls finish on it, so setData must
     * run before back can be tapped.
     */
    private Activity activity;

    private TextView item_coach_head_back;
    private EditText item_coach_txt_search;
    private TextView item_coach_head_txt_decoration_company;
    private TextView item_coach_head_txt_designer;
    private TextView item_coach_head_txt_section_chief;
    private TextView item_coach_head_txt_project_supervision;
    private TextView item_coach_head_txt_materials;

    /**
     * The more button, the broker button and the extra-category row are shown and hidden together
     * by the more and pack-up cases in onClick.
     */
    private TextView item_coach_head_txt_more;
    private TextView item_coach_head_txt_broker;
    private LinearLayout item_coach_head_layout_more;
    private TextView item_coach_head_txt_furniture;
    private TextView item_coach_head_txt_house_appliance;
    private TextView item_coach_head_txt_house_keeping;
    private TextView item_coach_head_txt_geomancy;
    private TextView item_coach_head_txt_environmental_protection;
    private TextView item_coach_head_txt_soft_decoration;
    private TextView item_coach_head_txt_budget;
    private TextView item_coach_head_txt_get_house;
    private TextView item_coach_head_txt_contract;
    private TextView item_coach_head_txt_maintain;
    private TextView item_coach_head_txt_diy;
    private TextView item_coach_head_txt_pack_up;

    /**
     * Action entries handled apart from the categories: the quiz image checks the user's role
     * first, while the free-answer row opens its page directly.
     */
    private ImageView item_coach_head_fast_quiz;
    private RelativeLayout item_common_free_answer_layout;



    /**
     * Constructor for creating the view in code; the context is stored before initView because
     * inflation reads it.
     */
    public ItemCoachHeadView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * Constructor used when the view is declared in XML; it does the same setup as the
     * one-argument form.
     */
    public ItemCoachHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Inflates item_coach_head with this view as the root, so the layout's children are attached
     * here and each findViewById searches this view's own tree. Runs once from each constructor.
     * The casts assume each id has the widget type named here; otherwise a ClassCastException is
     * thrown.
     */
    public void initView(){
        View view = inflate(mContext, R.layout.item_coach_head, this);
        item_coach_head_back = (TextView) view.findViewById(R.id.item_coach_head_back);
        item_coach_txt_search = (EditText) view.findViewById(R.id.item_coach_txt_search);
        item_coach_head_txt_decoration_company = (TextView) view.findViewById(R.id.item_coach_head_txt_decoration_company);
        item_coach_head_txt_designer = (TextView) view.findViewById(R.id.item_coach_head_txt_designer);
        item_coach_head_txt_section_chief = (TextView) view.findViewById(R.id.item_coach_head_txt_section_chief);
        item_coach_head_txt_project_supervision = (TextView) view.findViewById(R.id.item_coach_head_txt_project_supervision);
        item_coach_head_txt_materials = (TextView) view.findViewById(R.id.item_coach_head_txt_materials);

        item_coach_head_txt_more = (TextView) view.findViewById(R.id.item_coach_head_txt_more);
        item_coach_head_txt_broker = (TextView) view.findViewById(R.id.item_coach_head_txt_broker);
        item_coach_head_layout_more = (LinearLayout) view.findViewById(R.id.item_coach_head_layout_more);
        item_coach_head_txt_furniture = (TextView) view.findViewById(R.id.item_coach_head_txt_furniture);
        item_coach_head_txt_house_appliance = (TextView) view.findViewById(R.id.item_coach_head_txt_house_appliance);
        item_coach_head_txt_house_keeping = (TextView) view.findViewById(R.id.item_coach_head_txt_house_keeping);
        item_coach_head_txt_geomancy = (TextView) view.findViewById(R.id.item_coach_head_txt_geomancy);
        item_coach_head_txt_environmental_protection = (TextView) view.findViewById(R.id.item_coach_head_txt_environmental_protection);
        item_coach_head_txt_soft_decoration = (TextView) view.findViewById(R.id.item_coach_head_txt_soft_decoration);
        item_coach_head_txt_budget = (TextView) view.findViewById(R.id.item_coach_head_txt_budget);
        item_coach_head_txt_get_house = (TextView) view.findViewById(R.id.item_coach_head_txt_get_house);
        item_coach_head_txt_contract = (TextView) view.findViewById(R.id.item_coach_head_txt_contract);
        item_coach_head_txt_maintain = (TextView) view.findViewById(R.id.item_coach_head_txt_maintain);
        item_coach_head_txt_diy = (TextView) view.findViewById(R.id.item_coach_head_txt_diy);
        item_coach_head_txt_pack_up = (TextView) view.findViewById(R.id.item_coach_head_txt_pack_up);


        item_coach_head_fast_quiz = (ImageView) view.findViewById(R.id.item_coach_head_fast_quiz);
        item_common_free_answer_layout = (RelativeLayout) view.findViewById(R.id.item_common_free_answer_layout);

        // Registering this view as the listener is what routes a child's taps into onClick; a
        // child left out here never reaches its case.
        item_coach_head_back.setOnClickListener(this);
        item_coach_txt_search.setOnClickListener(this);
        item_coach_head_txt_decoration_company.setOnClickListener(this);
        item_coach_head_txt_designer.setOnClickListener(this);
        item_coach_head_txt_section_chief.setOnClickListener(this);
        item_coach_head_txt_project_supervision.setOnClickListener(this);
        item_coach_head_txt_materials.setOnClickListener(this);

        item_coach_head_txt_more.setOnClickListener(this);
        item_coach_head_txt_broker.setOnClickListener(this);
        item_coach_head_txt_furniture.setOnClickListener(this);
        item_coach_head_txt_house_appliance.setOnClickListener(this);
        item_coach_head_txt_house_keeping.setOnClickListener(this);
        item_coach_head_txt_geomancy.setOnClickListener(this);
        item_coach_head_txt_environmental_protection.setOnClickListener(this);
        item_coach_head_txt_soft_decoration.setOnClickListener(this);
        item_coach_head_txt_budget.setOnClickListener(this);
        item_coach_head_txt_get_house.setOnClickListener(this);
        item_coach_head_txt_contract.setOnClickListener(this);
        item_coach_head_txt_maintain.setOnClickListener(this);
        item_coach_head_txt_diy.setOnClickListener(this);
        item_coach_head_txt_pack_up.setOnClickListener(this);

        item_coach_head_fast_quiz.setOnClickListener(this);
        item_common_free_answer_layout.setOnClickListener(this);
    }

    /**
     * Starts as an empty list, so category taps before setData loop over nothing and open no page.
     * setData replaces the reference with the caller's list rather than copying it.
     */
    List<LabelBean> labelList = new ArrayList<>();
    /**
     * Supplies the Activity for the back case and the labels the category cases search. The list
     * must not be null, because each category case iterates it.
     */
    public void setData(Activity activity,List<LabelBean> labelList){
        this.activity = activity;
        this.labelList = labelList;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; an id with no case leaves the switch with no effect.
        switch (v.getId()){
            case R.id.item_coach_head_back://返回
                activity.finish();
                break;
            case R.id.item_coach_txt_search://搜索
                // Opens search with the argument 2; the judgment header passes 1 to the same
                // launcher.
                AppPageDispatch.beginSearchActivity(getContext(),2);
                break;
            case R.id.item_coach_head_txt_decoration_company://装饰公司
                // Matches the button's displayed text against each label name with contains. The
                // first label in list order whose name is a substring of the text wins, and the
                // loop stops there. For example, with labels named "X" then "XY" and button text
                // "XY", "X" matches first and its id is passed on. If no label matches, no page
                // opens.
                for (LabelBean labelBean : this.labelList){
                    if (item_coach_head_txt_decoration_company.getText().toString().contains(labelBean.getName())){
                        AppPageDispatch.beginDecorationCompanyActivity(getContext(),labelBean.getId());
                        break;
                    }
                }
                break;
            case R.id.item_coach_head_txt_designer://设计师
                // Uses the same first-substring match as the decoration-company case and opens the
                // designer page with the matched label's id.
                for (LabelBean labelBean : this.labelList){
                    if (item_coach_head_txt_designer.getText().toString().contains(labelBean.getName())){
                        AppPageDispatch.beginDesignerActivity(getContext(),labelBean.getId());
                        break;
                    }
                }
                break;
            case R.id.item_coach_head_txt_section_chief://工长
                for (LabelBean labelBean : this.labelList){
                    if (item_coach_head_txt_section_chief.getText().toString().contains(labelBean.getName())){
                        AppPageDispatch.beginSectionChiefActivity(getContext(),labelBean.getId());
                        break;
                    }
                }
                break;
            case R.id.item_coach_head_txt_project_supervision://工程监理
                for (LabelBean labelBean : this.labelList){
                    if (item_coach_head_txt_project_supervision.getText().toString().contains(labelBean.getName())){
                        AppPageDispatch.beginProjectSupervisionActivity(getContext(),labelBean.getId());
                        break;
                    }
                }
                break;
            case R.id.item_coach_head_txt_materials://主材
                for (LabelBean labelBean : this.labelList){
                    if (item_coach_head_txt_materials.getText().toString().contains(labelBean.getName())){
                        AppPageDispatch.beginMaterialsActivity(getContext(),labelBean.getId());
                        break;
                    }
                }
                break;

            // Expands the extra categories: hides the more button itself and shows the broker
            // button and the extra row. The pack-up case reverses exactly these three changes.
            case R.id.item_coach_head_txt_more:
                item_coach_head_txt_more.setVisibility(GONE);
                item_coach_head_txt_broker.setVisibility(VISIBLE);
                item_coach_head_layout_more.setVisibility(VISIBLE);
                break;
            // Restores the collapsed state, leaving more as the only one of the three visible.
            case R.id.item_coach_head_txt_pack_up:
                item_coach_head_txt_more.setVisibility(VISIBLE);
                item_coach_head_txt_broker.setVisibility(GONE);
                item_coach_head_layout_more.setVisibility(GONE);
                break;

            case R.id.item_coach_head_txt_broker://经纪人
                // Broker can only be tapped after more has made it visible, but its lookup uses
                // the same label-name match.
                for (LabelBean labelBean : this.labelList){
                    if (item_coach_head_txt_broker.getText().toString().contains(labelBean.getName())){
                        AppPageDispatch.beginBrokerActivity(getContext(),labelBean.getId());
                        break;
                    }
                }
                break;
            // This case and each category case below repeat the same pattern with their own
            // launcher. A new category needs a field, a findViewById, a listener registration and
            // a case like this one.
            case R.id.item_coach_head_txt_furniture://家具
                for (LabelBean labelBean : this.labelList){
                    if (item_coach_head_txt_furniture.getText().toString().contains(labelBean.getName())){
                        AppPageDispatch.beginFurnitureActivity(getContext(),labelBean.getId());
                        break;
                    }
                }
                break;
            case R.id.item_coach_head_txt_house_appliance://家电
                for (LabelBean labelBean : this.labelList){
                    if (item_coach_head_txt_house_appliance.getText().toString().contains(labelBean.getName())){
                        AppPageDispatch.beginHouseApplianceActivity(getContext(),labelBean.getId());
                        break;
                    }
                }
                break;
            case R.id.item_coach_head_txt_house_keeping://家政
                for (LabelBean labelBean : this.labelList){
                    if (item_coach_head_txt_house_keeping.getText().toString().contains(labelBean.getName())){
                        AppPageDispatch.beginHouseKeepingActivity(getContext(),labelBean.getId());
                        break;
                    }
                }
                break;
            case R.id.item_coach_head_txt_geomancy://风水
                for (LabelBean labelBean : this.labelList){
                    if (item_coach_head_txt_geomancy.getText().toString().contains(labelBean.getName())){
                        AppPageDispatch.beginGeomancyActivity(getContext(),labelBean.getId());
                        break;
                    }
                }
                break;
            case R.id.item_coach_head_txt_environmental_protection://环保
                for (LabelBean labelBean : this.labelList){
                    if (item_coach_head_txt_environmental_protection.getText().toString().contains(labelBean.getName())){
                        AppPageDispatch.beginEnvironmentalProtectionActivity(getContext(),labelBean.getId());
                        break;
                    }
                }
                break;
            case R.id.item_coach_head_txt_soft_decoration://软装
                for (LabelBean labelBean : this.labelList){
                    if (item_coach_head_txt_soft_decoration.getText().toString().contains(labelBean.getName())){
                        AppPageDispatch.beginSoftDecorationActivity(getContext(),labelBean.getId());
                        break;
                    }
                }
                break;
            case R.id.item_coach_head_txt_budget://预算
                for (LabelBean labelBean : this.labelList){
                    if (item_coach_head_txt_budget.getText().toString().contains(labelBean.getName())){
                        AppPageDispatch.beginBudgetActivity(getContext(),labelBean.getId());
                        break;
                    }
                }
                break;
            case R.id.item_coach_head_txt_get_house://提房
                for (LabelBean labelBean : this.labelList){
                    if (item_coach_head_txt_get_house.getText().toString().contains(labelBean.getName())){
                        AppPageDispatch.beginGetHouseActivity(getContext(),labelBean.getId());
                        break;
                    }
                }
                break;
            case R.id.item_coach_head_txt_contract://合同
                for (LabelBean labelBean : this.labelList){
                    if (item_coach_head_txt_contract.getText().toString().contains(labelBean.getName())){
                        AppPageDispatch.beginContractActivity(getContext(),labelBean.getId());
                        break;
                    }
                }
                break;
            case R.id.item_coach_head_txt_maintain://养护
                for (LabelBean labelBean : this.labelList){
                    if (item_coach_head_txt_maintain.getText().toString().contains(labelBean.getName())){
                        AppPageDispatch.beginMaintainActivity(getContext(),labelBean.getId());
                        break;
                    }
                }
                break;
            case R.id.item_coach_head_txt_diy://DIY
                for (LabelBean labelBean : this.labelList){
                    if (item_coach_head_txt_diy.getText().toString().contains(labelBean.getName())){
                        AppPageDispatch.beginDIYActivity(getContext(),labelBean.getId());
                        break;
                    }
                }
                break;


            case R.id.item_coach_head_fast_quiz://快捷提问
                // Reads the current user's role from the account singleton; getUserInfo must
                // return a user here, since its role is read directly. Role 1 gets a short toast
                // saying they cannot ask, and the method returns before any page opens.
                if (AccountUtil.getInstance().getUserInfo().getRole() == 1){
                    Toast.makeText(getContext(),"您已是服务方，不能提问",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any other role opens the fast-quiz page, and the launcher is passed the string
                // COACH_QUIZ.
                AppPageDispatch.beginFastQuizActivity(getContext(),"COACH_QUIZ");
                break;
            case R.id.item_common_free_answer_layout://免费答疑
                // Opens the free-answer page with no extra arguments; unlike the quiz image, this
                // case has no role check and needs nothing from setData.
                AppPageDispatch.beginFreeAnswerDetailActivity(getContext());
                break;
        }
    }
}
