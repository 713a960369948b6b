/*
 * Every method builds an explicit intent for one screen, puts its arguments in as extras and
 * starts the screen by one of three routes. The first is start, which adds a new-task flag when
 * the context is not an activity. The second is fragment.startActivity. The third is
 * fragment.startActivityForResult with the caller's request code. Key spelling and value type vary
 * from screen to screen. The receiving screen must read each key with the same spelling and a
 * getter of the same type; otherwise it gets the getter's default.
 */
package com.telvivo.qunyanzhujia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.telvivo.qunyanzhujia.activity.AboutUsActivity;
import com.telvivo.qunyanzhujia.activity.AddAdditionsActivity;
import com.telvivo.qunyanzhujia.activity.AddBankCardActivity;
import com.telvivo.qunyanzhujia.activity.AddChangeListActivity;
import com.telvivo.qunyanzhujia.activity.AddExplainActivity;
import com.telvivo.qunyanzhujia.activity.AddGoodsActivity;
import com.telvivo.qunyanzhujia.activity.AddNewLabelActivity;
import com.telvivo.qunyanzhujia.activity.AddSignOrderActivity;
import com.telvivo.qunyanzhujia.activity.AddWorkerActivity;
import com.telvivo.qunyanzhujia.activity.AdditionsDetailsActivity;
import com.telvivo.qunyanzhujia.activity.AddressListActivity;
import com.telvivo.qunyanzhujia.activity.AlreadyApplySettledActivity;
import com.telvivo.qunyanzhujia.activity.ApplySettledActivity;
import com.telvivo.qunyanzhujia.activity.ApplySettledCheckActivity;
import com.telvivo.qunyanzhujia.activity.ApplySettledDetailActivity;
import com.telvivo.qunyanzhujia.activity.AppreciationServiceActivity;
import com.telvivo.qunyanzhujia.activity.ArticleDetailActivity;
import com.telvivo.qunyanzhujia.activity.AuthenticationActivity;
import com.telvivo.qunyanzhujia.activity.AvailableCouponActivity;
import com.telvivo.qunyanzhujia.activity.BalanceDetailsActivity;
import com.telvivo.qunyanzhujia.activity.BankCardListActivity;
import com.telvivo.qunyanzhujia.activity.BannerDetailActivity;
import com.telvivo.qunyanzhujia.activity.BondActivity;
import com.telvivo.qunyanzhujia.activity.BookingCoachActivity;
import com.telvivo.qunyanzhujia.activity.BookingOrderActivity;
import com.telvivo.qunyanzhujia.activity.BroadCastListActivity;
import com.telvivo.qunyanzhujia.activity.BrokerActivity;
import com.telvivo.qunyanzhujia.activity.BudgetActivity;
import com.telvivo.qunyanzhujia.activity.BuildingMaterialsActivity;
import com.telvivo.qunyanzhujia.activity.CancelAccountActivity;
import com.telvivo.qunyanzhujia.activity.CaseActivity;
import com.telvivo.qunyanzhujia.activity.CaseDetailActivity;
import com.telvivo.qunyanzhujia.activity.ChangeBoundPhoneActivity;
import com.telvivo.qunyanzhujia.activity.ChooseAnswerActivity;
import com.telvivo.qunyanzhujia.activity.ChooseCityActivity;
import com.telvivo.qunyanzhujia.activity.ChosenAnswerActivity;
import com.telvivo.qunyanzhujia.activity.CoachActivity;
import com.telvivo.qunyanzhujia.activity.CommissionRebateActivity;
import com.telvivo.qunyanzhujia.activity.ConstructionDetailActivity;
import com.telvivo.qunyanzhujia.activity.ConstructionDetailWorkerActivity;
import com.telvivo.qunyanzhujia.activity.ConstructionStageDetailActivity;
import com.telvivo.qunyanzhujia.activity.ConstructionStageEvaluateActivity;
import com.telvivo.qunyanzhujia.activity.ConsumeRecordActivity;
import com.telvivo.qunyanzhujia.activity.ContactServiceActivity;
import com.telvivo.qunyanzhujia.activity.ContractActivity;
import com.telvivo.qunyanzhujia.activity.CreateCaseActivity;
import com.telvivo.qunyanzhujia.activity.CreateConstructionListActivity;
import com.telvivo.qunyanzhujia.activity.CreateConstructionStageActivity;
import com.telvivo.qunyanzhujia.activity.CreateRepairActivity;
import com.telvivo.qunyanzhujia.activity.CreateReportActivity;
import com.telvivo.qunyanzhujia.activity.DIYActivity;
import com.telvivo.qunyanzhujia.activity.DecorationCompanyActivity;
import com.telvivo.qunyanzhujia.activity.DecorationLoanActivity;
import com.telvivo.qunyanzhujia.activity.DeliverOrderInfoCprepayActivity;
import com.telvivo.qunyanzhujia.activity.DeliveryActivity;
import com.telvivo.qunyanzhujia.activity.DeliveryDetailActivity;
import com.telvivo.qunyanzhujia.activity.DesignerActivity;
import com.telvivo.qunyanzhujia.activity.EnvironmentalProtectionActivity;
import com.telvivo.qunyanzhujia.activity.ExtensionOrderActivity;
import com.telvivo.qunyanzhujia.activity.FangdanListActivity;
import com.telvivo.qunyanzhujia.activity.FastQuizActivity;
import com.telvivo.qunyanzhujia.activity.FillDataActivity;
import com.telvivo.qunyanzhujia.activity.FinalPayMentListActivity;
import com.telvivo.qunyanzhujia.activity.ForgetPayPasswordActivity;
import com.telvivo.qunyanzhujia.activity.FreeAnswerDetailActivity;
import com.telvivo.qunyanzhujia.activity.FurnitureActivity;
import com.telvivo.qunyanzhujia.activity.GeomancyActivity;
import com.telvivo.qunyanzhujia.activity.GetHouseActivity;
import com.telvivo.qunyanzhujia.activity.HeadLineDetailActivity;
import com.telvivo.qunyanzhujia.activity.HouseApplianceActivity;
import com.telvivo.qunyanzhujia.activity.HouseDecorationActivity;
import com.telvivo.qunyanzhujia.activity.HouseKeepingActivity;
import com.telvivo.qunyanzhujia.activity.InvitationRewardActivity;
import com.telvivo.qunyanzhujia.activity.JudgmentActivity;
import com.telvivo.qunyanzhujia.activity.JudgmentFurnitureActivity;
import com.telvivo.qunyanzhujia.activity.JudgmentHouseKeepingActivity;
import com.telvivo.qunyanzhujia.activity.JudgmentSoftDecorationActivity;
import com.telvivo.qunyanzhujia.activity.LoginModuleActivity;
import com.telvivo.qunyanzhujia.activity.LoginPasswordModifyActivity;
import com.telvivo.qunyanzhujia.activity.MaintainActivity;
import com.telvivo.qunyanzhujia.activity.MaterialsActivity;
import com.telvivo.qunyanzhujia.activity.MaterialsNeedsInfoActivity;
import com.telvivo.qunyanzhujia.activity.MessageActivity;
import com.telvivo.qunyanzhujia.activity.MessageConfirmActivity;
import com.telvivo.qunyanzhujia.activity.MessageRepairActivity;
import com.telvivo.qunyanzhujia.activity.MessageSystemMessageActivity;
import com.telvivo.qunyanzhujia.activity.MessageZanCommentActivity;
import com.telvivo.qunyanzhujia.activity.MyBookingActivity;
import com.telvivo.qunyanzhujia.activity.MyCaseActivity;
import com.telvivo.qunyanzhujia.activity.MyCollectionActivity;
import com.telvivo.qunyanzhujia.activity.MyConstructionActivity;
import com.telvivo.qunyanzhujia.activity.MyDiscountCouponActivity;
import com.telvivo.qunyanzhujia.activity.MyFansActivity;
import com.telvivo.qunyanzhujia.activity.MyFocusActivity;
import com.telvivo.qunyanzhujia.activity.MyGoodsEditActivity;
import com.telvivo.qunyanzhujia.activity.MyInvitationActivity;
import com.telvivo.qunyanzhujia.activity.MyInvitePeopleActivity;
import com.telvivo.qunyanzhujia.activity.MyInvitePeopleGActivity;
import com.telvivo.qunyanzhujia.activity.MyLabelActivity;
import com.telvivo.qunyanzhujia.activity.MyMaterialsActivity;
import com.telvivo.qunyanzhujia.activity.MyOrderActivity;
import com.telvivo.qunyanzhujia.activity.MyOrderDetailActivity;
import com.telvivo.qunyanzhujia.activity.MyOrderEvaluateActivity;
import com.telvivo.qunyanzhujia.activity.MyPublishActivity;
import com.telvivo.qunyanzhujia.activity.MyQuizActivity;
import com.telvivo.qunyanzhujia.activity.MyQuizDetailActivity;
import com.telvivo.qunyanzhujia.activity.MyRepairsActivity;
import com.telvivo.qunyanzhujia.activity.MyRepairsDetailActivity;
import com.telvivo.qunyanzhujia.activity.MyShopActivity;
import com.telvivo.qunyanzhujia.activity.MyShopEditActivity;
import com.telvivo.qunyanzhujia.activity.MyWalletActivity;
import com.telvivo.qunyanzhujia.activity.MyWithdrawActivity;
import com.telvivo.qunyanzhujia.activity.NavigationActivity;
import com.telvivo.qunyanzhujia.activity.NewCreateConstructionListActivity;
import com.telvivo.qunyanzhujia.activity.NewDeliveryDetailActivity;
import com.telvivo.qunyanzhujia.activity.NewPayActivity;
import com.telvivo.qunyanzhujia.activity.NewPayAdditionsActivity;
import com.telvivo.qunyanzhujia.activity.NewSettingRepairDateActivity;
import com.telvivo.qunyanzhujia.activity.OrderDetailActivity;
import com.telvivo.qunyanzhujia.activity.PayActivity;
import com.telvivo.qunyanzhujia.activity.PayPasswordModifyActivity;
import com.telvivo.qunyanzhujia.activity.PersonalHomeActivity;
import com.telvivo.qunyanzhujia.activity.PhotoViewActivity;
import com.telvivo.qunyanzhujia.activity.ProjectSupervisionActivity;
import com.telvivo.qunyanzhujia.activity.ProtocolActivity;
import com.telvivo.qunyanzhujia.activity.PublishDynamicActivity;
import com.telvivo.qunyanzhujia.activity.PushOrderActivity;
import com.telvivo.qunyanzhujia.activity.PushOrderDetailActivity;
import com.telvivo.qunyanzhujia.activity.QiandanListActivity;
import com.telvivo.qunyanzhujia.activity.ReceiptAddressActivity;
import com.telvivo.qunyanzhujia.activity.RecommendDetailActivity;
import com.telvivo.qunyanzhujia.activity.RobOrderActivity;
import com.telvivo.qunyanzhujia.activity.RobOrderDetailActivity;
import com.telvivo.qunyanzhujia.activity.RobOrderDetailAlbumActivity;
import com.telvivo.qunyanzhujia.activity.SearchActivity;
import com.telvivo.qunyanzhujia.activity.SectionChiefActivity;
import com.telvivo.qunyanzhujia.activity.ServiceModifyActivity;
import com.telvivo.qunyanzhujia.activity.SettingActivity;
import com.telvivo.qunyanzhujia.activity.SettingRepairDateActivity;
import com.telvivo.qunyanzhujia.activity.ShopActivity;
import com.telvivo.qunyanzhujia.activity.ShopDetailActivity;
import com.telvivo.qunyanzhujia.activity.ShopIncomeActivity;
import com.telvivo.qunyanzhujia.activity.SideHearDetailActivity;
import com.telvivo.qunyanzhujia.activity.SoftDecorationActivity;
import com.telvivo.qunyanzhujia.activity.StageEvaluateActivity;
import com.telvivo.qunyanzhujia.activity.VideoPlayerActivity;
import com.telvivo.qunyanzhujia.activity.WithdrawRecordActivity;
import com.telvivo.qunyanzhujia.activity.WorkHouseDecorationActivity;
import com.telvivo.qunyanzhujia.entity.AddAndDeleteBeans;
import com.telvivo.qunyanzhujia.entity.MaterialsSupplierInfo;
import com.telvivo.qunyanzhujia.entity.NewConstructionStageBean;
import com.telvivo.qunyanzhujia.entity.NewDeliverOrderInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app's screens. Each screen's fragment reads its arguments from the intent under the
 * keys used here. A request code means the caller waits for the screen's result: the screen is
 * then started from the caller's fragment, so that fragment's onActivityResult receives it.
 */
public class AppPageDispatch {

    /**
     * Carries no extras. Since the argument is an activity, start never adds the new-task flag
     * here, so the screen joins the caller's task.
     */
    public static void beginAboutUsActivity(Activity activity) {
        start(activity, new Intent(activity, AboutUsActivity.class));
    }

    /**
     * Started from the fragment without waiting for a result. stageId and workStageId go in as
     * longs, so an int getter on the other side would see only its default. The fragment must be
     * attached, because its activity supplies the intent's context.
     */
    public static void beginAddAdditionsActivity(Fragment fragment, String stageName, long stageId, long workStageId) {
        Intent intent = new Intent(fragment.getActivity(), AddAdditionsActivity.class);
        intent.putExtra("stageName", stageName);
        intent.putExtra("stageId", stageId);
        intent.putExtra("workStageId", workStageId);
        fragment.startActivity(intent);
    }

    /**
     * No extras are sent, and no result is waited for, so nothing comes back to the caller.
     */
    public static void beginAddBankCardActivity(Activity activity) {
        start(activity, new Intent(activity, AddBankCardActivity.class));
    }

    /**
     * The id goes under upper-case ID and the pictures go as a String array under PICTURE, the
     * same key beginRobOrderDetailAlbumActivity uses for its array.
     */
    public static void beginAddChangeListActivity(Activity activity, int id, String[] pictures) {
        Intent intent = new Intent(activity, AddChangeListActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("PICTURE", pictures);
        start(activity, intent);
    }

    /**
     * The shop id goes under SHOP_ID. beginShopActivity sends a shop id under key_id instead, so
     * the two keys are not interchangeable.
     */
    public static void beginAddGoodsActivity(Activity activity, int shopId) {
        Intent intent = new Intent(activity, AddGoodsActivity.class);
        intent.putExtra("SHOP_ID", shopId);
        start(activity, intent);
    }

    /**
     * Takes no arguments. Because no result is requested, a label made there is not reported back
     * to the caller.
     */
    public static void beginAddNewLabelActivity(Activity activity) {
        start(activity, new Intent(activity, AddNewLabelActivity.class));
    }

    /**
     * The phone number goes under the key telphone, spelled that way. The screen's result comes
     * back to this fragment's onActivityResult under requestCode, because the fragment, not its
     * activity, starts it.
     */
    public static void beginAddSignOrderActivity(Fragment fragment, String address, String area, String phone, int id, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), AddSignOrderActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("area", area);
        intent.putExtra("telphone", phone);
        intent.putExtra("id", id);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens AddWorkerActivity. id, jiaofuId and stageId are longs and stageName a string, all
     * under lower-case keys; no result is waited for.
     */
    public static void beginAddWorkersActivity(Fragment fragment, long id, long jiaofuId, String stageName, long stageId) {
        Intent intent = new Intent(fragment.getActivity(), AddWorkerActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("jiaofuId", jiaofuId);
        intent.putExtra("stageName", stageName);
        intent.putExtra("stageId", stageId);
        fragment.startActivity(intent);
    }

    /**
     * additions goes in as a whole object, so AddAndDeleteBeans must be Serializable or Parcelable
     * for putExtra to accept it. jiaofuId goes in as a long and isCustomer as a boolean beside it.
     */
    public static void beginAdditionsDetailsActivity(Fragment fragment, AddAndDeleteBeans additions, long jiaofuId, boolean isCustomer) {
        Intent intent = new Intent(fragment.getActivity(), AdditionsDetailsActivity.class);
        intent.putExtra("additions", additions);
        intent.putExtra("jiaofuId", jiaofuId);
        intent.putExtra("isCustomer", isCustomer);
        fragment.startActivity(intent);
    }

    /**
     * No extras are sent. Whatever the screen sets as its result comes back to this fragment's
     * onActivityResult under requestCode.
     */
    public static void beginAddressListActivity(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), AddressListActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * isCoach is a String, not a boolean, so the screen must compare text under IS_COACH.
     */
    public static void beginAlreadyApplySettledActivity(Activity activity, String isCoach) {
        Intent intent = new Intent(activity, AlreadyApplySettledActivity.class);
        intent.putExtra("IS_COACH", isCoach);
        start(activity, intent);
    }

    /**
     * Opens ApplySettledDetailActivity with a single string under PARAM; no result is requested.
     */
    public static void beginApplyApplySettledDetailActivity(Activity activity, String param) {
        Intent intent = new Intent(activity, ApplySettledDetailActivity.class);
        intent.putExtra("PARAM", param);
        start(activity, intent);
    }

    /**
     * The role is an int under ROLE_ID, the same key used by the role screens started further
     * down.
     */
    public static void beginApplySettledActivity(Activity activity, int roleId) {
        Intent intent = new Intent(activity, ApplySettledActivity.class);
        intent.putExtra("ROLE_ID", roleId);
        start(activity, intent);
    }

    /**
     * Joins the caller's task, since the argument is always an activity and start adds no flag for
     * one.
     */
    public static void beginApplySettledCheckActivity(Activity activity) {
        start(activity, new Intent(activity, ApplySettledCheckActivity.class));
    }

    /**
     * Carries no extras; the only decision start makes here is that no new task is needed.
     */
    public static void beginAppreciationServiceActivity(Activity activity) {
        start(activity, new Intent(activity, AppreciationServiceActivity.class));
    }

    /**
     * Carries no extras and is opened on top of the caller in the caller's task.
     */
    public static void beginAuthenticationActivity(Activity activity) {
        start(activity, new Intent(activity, AuthenticationActivity.class));
    }

    /**
     * type and num go under upper-case TYPE and NUM. The pick made there returns to this fragment
     * with requestCode, not to the hosting activity.
     */
    public static void beginAvailableCouponActivity(Fragment fragment, int requestCode, String type, int num) {
        Intent intent = new Intent(fragment.getActivity(), AvailableCouponActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("NUM", num);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The int tag is the only extra, under lower-case tag, while most activity-based starters here
     * use upper-case keys.
     */
    public static void beginBalanceDetailsActivity(Activity activity, int tag) {
        Intent intent = new Intent(activity, BalanceDetailsActivity.class);
        intent.putExtra("tag", tag);
        start(activity, intent);
    }

    /**
     * bankId goes under BANK_ID. The screen's result returns to this fragment's onActivityResult
     * with requestCode.
     */
    public static void beginBankCardListActivity(Fragment fragment, int requestCode, int bankId) {
        Intent intent = new Intent(fragment.getActivity(), BankCardListActivity.class);
        intent.putExtra("BANK_ID", bankId);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Takes any context, so a call from the application or a service gets FLAG_ACTIVITY_NEW_TASK
     * through start. path goes under lower-case path.
     */
    public static void beginBannerDetailActivity(Context context, String path) {
        Intent intent = new Intent(context, BannerDetailActivity.class);
        intent.putExtra("path", path);
        start(context, intent);
    }

    /**
     * Carries no extras; started in the caller's task.
     */
    public static void beginBookingCoachActivity(Activity activity) {
        start(activity, new Intent(activity, BookingCoachActivity.class));
    }

    /**
     * Context-based: start adds the new-task flag only when the context is not an activity.
     */
    public static void beginBookingOrderActivity(Context context) {
        start(context, new Intent(context, BookingOrderActivity.class));
    }

    /**
     * Opens BondActivity. bondMoney is passed as text, not a number, and the outcome returns to
     * this fragment with requestCode.
     */
    public static void beginBoundActivity(Fragment fragment, String bondMoney, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), BondActivity.class);
        intent.putExtra("bondMoney", bondMoney);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends five extras: id as a long, isCustomer and isSheJi as booleans, status as an int and
     * stageName as text. It is started from the fragment without waiting for a result.
     */
    public static void beginBroadCastListActivity(Fragment fragment, String stageName, long id, boolean isCustomer, boolean isSheJi, int status) {
        Intent intent = new Intent(fragment.getActivity(), BroadCastListActivity.class);
        intent.putExtra("stageName", stageName);
        intent.putExtra("id", id);
        intent.putExtra("isCustomer", isCustomer);
        intent.putExtra("isSheJi", isSheJi);
        intent.putExtra("status", status);
        fragment.startActivity(intent);
    }

    /**
     * The first of the role screens. Each takes a context and an int role under ROLE_ID and goes
     * through start, so it also works from a non-activity context.
     */
    public static void beginBrokerActivity(Context context, int roleId) {
        Intent intent = new Intent(context, BrokerActivity.class);
        intent.putExtra("ROLE_ID", roleId);
        start(context, intent);
    }

    /**
     * Same pattern as beginBrokerActivity: the role goes under ROLE_ID.
     */
    public static void beginBudgetActivity(Context context, int roleId) {
        Intent intent = new Intent(context, BudgetActivity.class);
        intent.putExtra("ROLE_ID", roleId);
        start(context, intent);
    }

    /**
     * No role is passed, unlike the neighbouring context-based screens that take ROLE_ID.
     */
    public static void beginBuildingMaterialsActivity(Context context) {
        start(context, new Intent(context, BuildingMaterialsActivity.class));
    }

    /**
     * Started with startActivity, so no result is delivered back even though a fragment is given.
     */
    public static void beginCancelAccountActivity(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), CancelAccountActivity.class);
        fragment.startActivity(intent);
    }

    /**
     * The user id goes under the generic key_id, which other screens here use for a case, goods,
     * article or shop id.
     */
    public static void beginCaseActivity(Context context, int userId) {
        Intent intent = new Intent(context, CaseActivity.class);
        intent.putExtra("key_id", userId);
        start(context, intent);
    }

    /**
     * Sends two ids: caseId under key_id and userId under USER_ID. Swapping the arguments would
     * send the user id as the case id.
     */
    public static void beginCaseDetailActivity(Context context, int caseId, int userId) {
        Intent intent = new Intent(context, CaseDetailActivity.class);
        intent.putExtra("key_id", caseId);
        intent.putExtra("USER_ID", userId);
        start(context, intent);
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginChangeBoundPhoneActivity(Activity activity) {
        start(activity, new Intent(activity, ChangeBoundPhoneActivity.class));
    }

    /**
     * param is a string under PARAM. Whatever the screen sets as its result returns to this
     * fragment with requestCode.
     */
    public static void beginChooseAnswerActivity(Fragment fragment, int requestCode, String param) {
        Intent intent = new Intent(fragment.getActivity(), ChooseAnswerActivity.class);
        intent.putExtra("PARAM", param);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Carries no extras. Because no result is requested, a city chosen there is not handed back to
     * the caller by this call.
     */
    public static void beginChooseCityActivity(Activity activity) {
        start(activity, new Intent(activity, ChooseCityActivity.class));
    }

    /**
     * Works like beginChooseAnswerActivity, with content added under CONTENT.
     */
    public static void beginChosenAnswerActivity(Fragment fragment, int requestCode, String content, String param) {
        Intent intent = new Intent(fragment.getActivity(), ChosenAnswerActivity.class);
        intent.putExtra("CONTENT", content);
        intent.putExtra("PARAM", param);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Carries no extras; context-based, so it is usable from a non-activity context.
     */
    public static void beginCoachActivity(Context context) {
        start(context, new Intent(context, CoachActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginCommissionRebateActivity(Activity activity) {
        start(activity, new Intent(activity, CommissionRebateActivity.class));
    }

    /**
     * Takes eight arguments but sends seven extras: requestCode is not an extra but tags the
     * result delivered to this fragment. id and jiaofuId are longs and status is an int.
     */
    public static void beginConstructionDetailActivity(Fragment fragment, long id, long jiaofuId, String stageName, int status, int requestCode, boolean isCustomer, boolean isSheJi) {
        Intent intent = new Intent(fragment.getActivity(), ConstructionDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("jiaofuId", jiaofuId);
        intent.putExtra("stageName", stageName);
        intent.putExtra("status", status);
        intent.putExtra("isCustomer", isCustomer);
        intent.putExtra("isSheJi", isSheJi);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * All four values are strings, and STAGE_BEAN carries the stage as text that the screen must
     * turn back into a stage itself.
     */
    public static void beginConstructionStageDetailActivity(Activity activity, String stageBean, String isService, String turnoverStatus, String type) {
        Intent intent = new Intent(activity, ConstructionStageDetailActivity.class);
        intent.putExtra("STAGE_BEAN", stageBean);
        intent.putExtra("IS_SERVICE", isService);
        intent.putExtra("TURNOVER_STATUS", turnoverStatus);
        intent.putExtra("TYPE", type);
        start(activity, intent);
    }

    /**
     * An int under ID is the only extra, and nothing done there is returned to the caller.
     */
    public static void beginConstructionStageEvaluateActivity(Activity activity, int id) {
        Intent intent = new Intent(activity, ConstructionStageEvaluateActivity.class);
        intent.putExtra("ID", id);
        start(activity, intent);
    }

    /**
     * Opens ConstructionDetailWorkerActivity. workStageId is an int here, but beginExplainActivity
     * and beginAddAdditionsActivity send it as a long, so the getter in this screen must read an
     * int.
     */
    public static void beginConstructionWorkerActivity(Fragment fragment, int workStageId, int amountSure, int stageWorkerId, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ConstructionDetailWorkerActivity.class);
        intent.putExtra("workStageId", workStageId);
        intent.putExtra("amountSure", amountSure);
        intent.putExtra("stageWorkerId", stageWorkerId);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginConsumeRecordActivity(Activity activity) {
        start(activity, new Intent(activity, ConsumeRecordActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginContactServiceActivity(Activity activity) {
        start(activity, new Intent(activity, ContactServiceActivity.class));
    }

    /**
     * The role goes under ROLE_ID, as for the other role screens.
     */
    public static void beginContractActivity(Context context, int roleId) {
        Intent intent = new Intent(context, ContractActivity.class);
        intent.putExtra("ROLE_ID", roleId);
        start(context, intent);
    }

    /**
     * type goes as text under TYPE and caseId as an int under CASE_ID.
     */
    public static void beginCreateCaseActivity(Activity activity, String type, int caseId) {
        Intent intent = new Intent(activity, CreateCaseActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("CASE_ID", caseId);
        start(activity, intent);
    }

    /**
     * Only the id is sent, under ID.
     */
    public static void beginCreateConstructionListActivity(Activity activity, int id) {
        Intent intent = new Intent(activity, CreateConstructionListActivity.class);
        intent.putExtra("ID", id);
        start(activity, intent);
    }

    /**
     * turnoverListId goes under ID, not under a turnover key. selfId is a string here, although
     * beginCreateRepairActivity sends SELF_ID as an int.
     */
    public static void beginCreateConstructionStageActivity(Activity activity, int turnoverListId, String stageName, String selfId, String type) {
        Intent intent = new Intent(activity, CreateConstructionStageActivity.class);
        intent.putExtra("ID", turnoverListId);
        intent.putExtra("STAGE_NAME", stageName);
        intent.putExtra("SELF_ID", selfId);
        intent.putExtra("TYPE", type);
        start(activity, intent);
    }

    /**
     * Sends three ints under TURNOVER_ID, STAGE_ID and SELF_ID. Here the turnover list id has its
     * own key, unlike in beginCreateConstructionStageActivity.
     */
    public static void beginCreateRepairActivity(Activity activity, int turnoverListId, int stageId, int selfId) {
        Intent intent = new Intent(activity, CreateRepairActivity.class);
        intent.putExtra("TURNOVER_ID", turnoverListId);
        intent.putExtra("STAGE_ID", stageId);
        intent.putExtra("SELF_ID", selfId);
        start(activity, intent);
    }

    /**
     * id goes under key_id and type under TYPE; the screen answers this fragment with requestCode.
     */
    public static void beginCreateReportActivity(Fragment fragment, int id, int requestCode, String type) {
        Intent intent = new Intent(fragment.getActivity(), CreateReportActivity.class);
        intent.putExtra("key_id", id);
        intent.putExtra("TYPE", type);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The role goes under ROLE_ID through start.
     */
    public static void beginDIYActivity(Context context, int roleId) {
        Intent intent = new Intent(context, DIYActivity.class);
        intent.putExtra("ROLE_ID", roleId);
        start(context, intent);
    }

    /**
     * The role goes under ROLE_ID through start.
     */
    public static void beginDecorationCompanyActivity(Context context, int roleId) {
        Intent intent = new Intent(context, DecorationCompanyActivity.class);
        intent.putExtra("ROLE_ID", roleId);
        start(context, intent);
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginDecorationLoanActivity(Activity activity) {
        start(activity, new Intent(activity, DecorationLoanActivity.class));
    }

    /**
     * orderId is a String under lower-case orderId, the same key beginNewDeliveryDetailActivity
     * uses.
     */
    public static void beginDeliverOrderInfoCprepayActivity(Activity activity, String orderId) {
        Intent intent = new Intent(activity, DeliverOrderInfoCprepayActivity.class);
        intent.putExtra("orderId", orderId);
        start(activity, intent);
    }

    /**
     * type goes under TYPE, and because this goes through start, a non-activity context gets a new
     * task.
     */
    public static void beginDeliveryActivity(Context context, String type) {
        Intent intent = new Intent(context, DeliveryActivity.class);
        intent.putExtra("TYPE", type);
        start(context, intent);
    }

    /**
     * The id is an int under ID, unlike NewDeliveryDetailActivity, which receives a string
     * orderId.
     */
    public static void beginDeliveryDetailActivity(Activity activity, int id) {
        Intent intent = new Intent(activity, DeliveryDetailActivity.class);
        intent.putExtra("ID", id);
        start(activity, intent);
    }

    /**
     * The role goes under ROLE_ID through start.
     */
    public static void beginDesignerActivity(Context context, int roleId) {
        Intent intent = new Intent(context, DesignerActivity.class);
        intent.putExtra("ROLE_ID", roleId);
        start(context, intent);
    }

    /**
     * The role goes under ROLE_ID through start.
     */
    public static void beginEnvironmentalProtectionActivity(Context context, int roleId) {
        Intent intent = new Intent(context, EnvironmentalProtectionActivity.class);
        intent.putExtra("ROLE_ID", roleId);
        start(context, intent);
    }

    /**
     * Opens AddExplainActivity. workStageId is a long, and type goes under lower-case type, not
     * TYPE as elsewhere.
     */
    public static void beginExplainActivity(Fragment fragment, String type, long workStageId, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), AddExplainActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("workStageId", workStageId);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * type is an int under lower-case type; started from the fragment with no result.
     */
    public static void beginExtensionOrderActivity(Fragment fragment, int type) {
        Intent intent = new Intent(fragment.getActivity(), ExtensionOrderActivity.class);
        intent.putExtra("type", type);
        fragment.startActivity(intent);
    }

    /**
     * userId is a long here, while the screens reached through start receive int user ids under
     * key_id.
     */
    public static void beginFangdanListActivity(Fragment fragment, long userId) {
        Intent intent = new Intent(fragment.getActivity(), FangdanListActivity.class);
        intent.putExtra("userId", userId);
        fragment.startActivity(intent);
    }

    /**
     * This overload sends only TYPE, so USER_ID and PRICE are absent and the screen sees its
     * getters' defaults for them.
     */
    public static void beginFastQuizActivity(Context context, String type) {
        Intent intent = new Intent(context, FastQuizActivity.class);
        intent.putExtra("TYPE", type);
        start(context, intent);
    }

    /**
     * price is text under PRICE, and userId is an int under USER_ID.
     */
    public static void beginFastQuizActivity(Context context, String type, int userId, String price) {
        Intent intent = new Intent(context, FastQuizActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("USER_ID", userId);
        intent.putExtra("PRICE", price);
        start(context, intent);
    }

    /**
     * param goes under PARAM, and the result returns with requestCode to this fragment.
     */
    public static void beginFillDataActivity(Fragment fragment, int requestCode, String param) {
        Intent intent = new Intent(fragment.getActivity(), FillDataActivity.class);
        intent.putExtra("PARAM", param);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The whole stage bean goes in under constructionStageDetail, so NewConstructionStageBean must
     * be Serializable or Parcelable.
     */
    public static void beginFinalPayMentListActivity(Fragment fragment, NewConstructionStageBean constructionStageDetail) {
        Intent intent = new Intent(fragment.getActivity(), FinalPayMentListActivity.class);
        intent.putExtra("constructionStageDetail", constructionStageDetail);
        fragment.startActivity(intent);
    }

    /**
     * type is passed on as text under TYPE; this method does not look at it.
     */
    public static void beginForgetPayPasswordActivity(Activity activity, String type) {
        Intent intent = new Intent(activity, ForgetPayPasswordActivity.class);
        intent.putExtra("TYPE", type);
        start(activity, intent);
    }

    /**
     * Carries no extras; context-based.
     */
    public static void beginFreeAnswerDetailActivity(Context context) {
        start(context, new Intent(context, FreeAnswerDetailActivity.class));
    }

    /**
     * The role goes under ROLE_ID through start.
     */
    public static void beginFurnitureActivity(Context context, int roleId) {
        Intent intent = new Intent(context, FurnitureActivity.class);
        intent.putExtra("ROLE_ID", roleId);
        start(context, intent);
    }

    /**
     * The role goes under ROLE_ID through start.
     */
    public static void beginGeomancyActivity(Context context, int roleId) {
        Intent intent = new Intent(context, GeomancyActivity.class);
        intent.putExtra("ROLE_ID", roleId);
        start(context, intent);
    }

    /**
     * The role goes under ROLE_ID through start.
     */
    public static void beginGetHouseActivity(Context context, int roleId) {
        Intent intent = new Intent(context, GetHouseActivity.class);
        intent.putExtra("ROLE_ID", roleId);
        start(context, intent);
    }

    /**
     * The id goes under key_id.
     */
    public static void beginHeadLineDetailActivity(Context context, int id) {
        Intent intent = new Intent(context, HeadLineDetailActivity.class);
        intent.putExtra("key_id", id);
        start(context, intent);
    }

    /**
     * The role goes under ROLE_ID through start.
     */
    public static void beginHouseApplianceActivity(Context context, int roleId) {
        Intent intent = new Intent(context, HouseApplianceActivity.class);
        intent.putExtra("ROLE_ID", roleId);
        start(context, intent);
    }

    /**
     * Carries no extras; context-based, so it is usable from a non-activity context.
     */
    public static void beginHouseDecorationActivity(Context context) {
        start(context, new Intent(context, HouseDecorationActivity.class));
    }

    /**
     * The role goes under ROLE_ID through start.
     */
    public static void beginHouseKeepingActivity(Context context, int roleId) {
        Intent intent = new Intent(context, HouseKeepingActivity.class);
        intent.putExtra("ROLE_ID", roleId);
        start(context, intent);
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginInvitationRewardActivity(Activity activity) {
        start(activity, new Intent(activity, InvitationRewardActivity.class));
    }

    /**
     * Carries no extras; context-based.
     */
    public static void beginJudgmentActivity(Context context) {
        start(context, new Intent(context, JudgmentActivity.class));
    }

    /**
     * Carries no extras; context-based.
     */
    public static void beginJudgmentFurnitureActivity(Context context) {
        start(context, new Intent(context, JudgmentFurnitureActivity.class));
    }

    /**
     * Carries no extras; context-based.
     */
    public static void beginJudgmentHouseKeepingActivity(Context context) {
        start(context, new Intent(context, JudgmentHouseKeepingActivity.class));
    }

    /**
     * Carries no extras; context-based.
     */
    public static void beginJudgmentSoftDecorationActivity(Context context) {
        start(context, new Intent(context, JudgmentSoftDecorationActivity.class));
    }

    /**
     * Opens LoginModuleActivity with nothing attached and no result requested. A caller that needs
     * to know whether login succeeded must check the session itself afterwards.
     */
    public static void beginLogin(Context context) {
        start(context, new Intent(context, LoginModuleActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginLoginPasswordModifyActivity(Activity activity) {
        start(activity, new Intent(activity, LoginPasswordModifyActivity.class));
    }

    /**
     * The role goes under ROLE_ID through start.
     */
    public static void beginMaintainActivity(Context context, int roleId) {
        Intent intent = new Intent(context, MaintainActivity.class);
        intent.putExtra("ROLE_ID", roleId);
        start(context, intent);
    }

    /**
     * The role goes under ROLE_ID through start.
     */
    public static void beginMaterialsActivity(Context context, int roleId) {
        Intent intent = new Intent(context, MaterialsActivity.class);
        intent.putExtra("ROLE_ID", roleId);
        start(context, intent);
    }

    /**
     * Opens MaterialsNeedsInfoActivity. The supplier info travels as one extra, so
     * MaterialsSupplierInfo must be Serializable or Parcelable.
     */
    public static void beginMaterilasNeedsInfoActivity(Fragment fragment, MaterialsSupplierInfo materialsInfo) {
        Intent intent = new Intent(fragment.getActivity(), MaterialsNeedsInfoActivity.class);
        intent.putExtra("materialsInfo", materialsInfo);
        fragment.startActivity(intent);
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMessageActivity(Activity activity) {
        start(activity, new Intent(activity, MessageActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMessageConfirmActivity(Activity activity) {
        start(activity, new Intent(activity, MessageConfirmActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMessageRepairActivity(Activity activity) {
        start(activity, new Intent(activity, MessageRepairActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMessageSystemMessageActivity(Activity activity) {
        start(activity, new Intent(activity, MessageSystemMessageActivity.class));
    }

    /**
     * fragmentType goes as text under FRAGMENT_TYPE.
     */
    public static void beginMessageZanCommentActivity(Activity activity, String fragmentType) {
        Intent intent = new Intent(activity, MessageZanCommentActivity.class);
        intent.putExtra("FRAGMENT_TYPE", fragmentType);
        start(activity, intent);
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMyBookingActivity(Activity activity) {
        start(activity, new Intent(activity, MyBookingActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMyCaseActivity(Activity activity) {
        start(activity, new Intent(activity, MyCaseActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMyCollectionActivity(Activity activity) {
        start(activity, new Intent(activity, MyCollectionActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMyConstructionActivity(Activity activity) {
        start(activity, new Intent(activity, MyConstructionActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMyDiscountCouponActivity(Activity activity) {
        start(activity, new Intent(activity, MyDiscountCouponActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMyFansActivity(Activity activity) {
        start(activity, new Intent(activity, MyFansActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMyFocusActivity(Activity activity) {
        start(activity, new Intent(activity, MyFocusActivity.class));
    }

    /**
     * goodsId goes under key_id, and the caller's tag is passed on under TYPE.
     */
    public static void beginMyGoodsEditActivity(Activity activity, int goodsId, String fromTag) {
        Intent intent = new Intent(activity, MyGoodsEditActivity.class);
        intent.putExtra("key_id", goodsId);
        intent.putExtra("TYPE", fromTag);
        start(activity, intent);
    }

    /**
     * The code goes as text under INVITATION_CODE.
     */
    public static void beginMyInvitationActivity(Activity activity, String invitationCode) {
        Intent intent = new Intent(activity, MyInvitationActivity.class);
        intent.putExtra("INVITATION_CODE", invitationCode);
        start(activity, intent);
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMyInvitePeopleActivity(Activity activity) {
        start(activity, new Intent(activity, MyInvitePeopleActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMyInvitePeopleGActivity(Activity activity) {
        start(activity, new Intent(activity, MyInvitePeopleGActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMyLabelActivity(Activity activity) {
        start(activity, new Intent(activity, MyLabelActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMyMaterialsActivity(Activity activity) {
        start(activity, new Intent(activity, MyMaterialsActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMyOrderActivity(Activity activity) {
        start(activity, new Intent(activity, MyOrderActivity.class));
    }

    /**
     * id is an int under ID, and osn is text under OSN.
     */
    public static void beginMyOrderDetailActivity(Activity activity, int id, String osn) {
        Intent intent = new Intent(activity, MyOrderDetailActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("OSN", osn);
        start(activity, intent);
    }

    /**
     * Only the int id is sent, under ID.
     */
    public static void beginMyOrderEvaluateActivity(Activity activity, int id) {
        Intent intent = new Intent(activity, MyOrderEvaluateActivity.class);
        intent.putExtra("ID", id);
        start(activity, intent);
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMyPublishActivity(Activity activity) {
        start(activity, new Intent(activity, MyPublishActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMyQuizActivity(Activity activity) {
        start(activity, new Intent(activity, MyQuizActivity.class));
    }

    /**
     * payMoney goes under PRICE, not under a pay key, and status is a string under STATUS.
     */
    public static void beginMyQuizDetailActivity(Activity activity, int id, String status, String payMoney) {
        Intent intent = new Intent(activity, MyQuizDetailActivity.class);
        intent.putExtra("key_id", id);
        intent.putExtra("STATUS", status);
        intent.putExtra("PRICE", payMoney);
        start(activity, intent);
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMyRepairsActivity(Activity activity) {
        start(activity, new Intent(activity, MyRepairsActivity.class));
    }

    /**
     * The repair detail goes as a string under CONTENT; context-based, so it can be opened from a
     * non-activity context.
     */
    public static void beginMyRepairsDetailActivity(Context context, String repairJson) {
        Intent intent = new Intent(context, MyRepairsDetailActivity.class);
        intent.putExtra("CONTENT", repairJson);
        start(context, intent);
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMyShopActivity(Activity activity) {
        start(activity, new Intent(activity, MyShopActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMyShopEditActivity(Activity activity) {
        start(activity, new Intent(activity, MyShopEditActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMyWalletActivity(Activity activity) {
        start(activity, new Intent(activity, MyWalletActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginMyWithdrawActivity(Activity activity) {
        start(activity, new Intent(activity, MyWithdrawActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginNavigationActivity(Activity activity) {
        start(activity, new Intent(activity, NavigationActivity.class));
    }

    /**
     * Opens NewCreateConstructionListActivity. jiaofuId is a long and payType an int, and the
     * outcome returns to this fragment with requestCode.
     */
    public static void beginNewCreateConstructionActivity(Fragment fragment, long jiaofuId, int payType, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), NewCreateConstructionListActivity.class);
        intent.putExtra("jiaofuId", jiaofuId);
        intent.putExtra("payType", payType);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * orderId goes as text under orderId.
     */
    public static void beginNewDeliveryDetailActivity(Activity activity, String orderId) {
        Intent intent = new Intent(activity, NewDeliveryDetailActivity.class);
        intent.putExtra("orderId", orderId);
        start(activity, intent);
    }

    /**
     * The NewDeliverOrderInfoBean goes in whole under payParams, unlike beginPayActivity, which
     * passes its params as a string under PAY_PARAMS.
     */
    public static void beginNewPayActivity(Activity activity, NewDeliverOrderInfoBean payParams) {
        Intent intent = new Intent(activity, NewPayActivity.class);
        intent.putExtra("payParams", payParams);
        start(activity, intent);
    }

    /**
     * Uses the same payParams key as beginNewPayActivity, but here it holds an AddAndDeleteBeans,
     * so each of the two screens must read it as its own type.
     */
    public static void beginNewPayAdditionsActivity(Fragment fragment, AddAndDeleteBeans payParams, long jiaofuId, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), NewPayAdditionsActivity.class);
        intent.putExtra("payParams", payParams);
        intent.putExtra("jiaofuId", jiaofuId);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The detail goes as text under DETAIL_BEAN, the same key beginSettingRepairDateActivity uses.
     */
    public static void beginNewSettingRepairDateActivity(Activity activity, String detailJson) {
        Intent intent = new Intent(activity, NewSettingRepairDateActivity.class);
        intent.putExtra("DETAIL_BEAN", detailJson);
        start(activity, intent);
    }

    /**
     * goodsId goes under key_id.
     */
    public static void beginOrderDetailActivity(Activity activity, int goodsId) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("key_id", goodsId);
        start(activity, intent);
    }

    /**
     * payParams is a single string under PAY_PARAMS, and the screen's result comes back to this
     * fragment with requestCode.
     */
    public static void beginPayActivity(Fragment fragment, String payParams, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PayActivity.class);
        intent.putExtra("PAY_PARAMS", payParams);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginPayPasswordModifyActivity(Activity activity) {
        start(activity, new Intent(activity, PayPasswordModifyActivity.class));
    }

    /**
     * userId is an int under key_id.
     */
    public static void beginPersonalHomeActivity(Context context, int userId) {
        Intent intent = new Intent(context, PersonalHomeActivity.class);
        intent.putExtra("key_id", userId);
        start(context, intent);
    }

    /**
     * position is an int, and imgs goes in through putStringArrayListExtra, so it must be read
     * with getStringArrayListExtra.
     */
    public static void beginPhotoViewActivity(Context context, int position, ArrayList<String> imgs) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imgs", imgs);
        start(context, intent);
    }

    /**
     * Opens ArticleDetailActivity with the article id under key_id.
     */
    public static void beginPostDetailActivity(Context context, int articleId) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("key_id", articleId);
        start(context, intent);
    }

    /**
     * The role goes under ROLE_ID through start.
     */
    public static void beginProjectSupervisionActivity(Context context, int roleId) {
        Intent intent = new Intent(context, ProjectSupervisionActivity.class);
        intent.putExtra("ROLE_ID", roleId);
        start(context, intent);
    }

    /**
     * Carries no extras; the outcome arrives through this fragment's onActivityResult with
     * requestCode.
     */
    public static void beginProtocolActivity(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ProtocolActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginPublishDynamicActivity(Activity activity) {
        start(activity, new Intent(activity, PublishDynamicActivity.class));
    }

    /**
     * This overload passes no TYPE and waits for no result; the fragment overload below adds both.
     */
    public static void beginPushOrderActivity(Context context) {
        start(context, new Intent(context, PushOrderActivity.class));
    }

    /**
     * Sends TYPE and waits for a result with requestCode, unlike the context overload above.
     */
    public static void beginPushOrderActivity(Fragment fragment, int requestCode, String type) {
        Intent intent = new Intent(fragment.getActivity(), PushOrderActivity.class);
        intent.putExtra("TYPE", type);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * param goes under PARAM, and the result returns to this fragment with requestCode.
     */
    public static void beginPushOrderDetailActivity(Fragment fragment, int requestCode, String param) {
        Intent intent = new Intent(fragment.getActivity(), PushOrderDetailActivity.class);
        intent.putExtra("PARAM", param);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * userId is a long, as in beginFangdanListActivity.
     */
    public static void beginQiandanListActivity(Fragment fragment, long userId) {
        Intent intent = new Intent(fragment.getActivity(), QiandanListActivity.class);
        intent.putExtra("userId", userId);
        fragment.startActivity(intent);
    }

    /**
     * Carries no extras; the result returns with requestCode.
     */
    public static void beginReceiptAddressActivity(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ReceiptAddressActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The id goes under key_id.
     */
    public static void beginRecommendDetailActivity(Context context, int id) {
        Intent intent = new Intent(context, RecommendDetailActivity.class);
        intent.putExtra("key_id", id);
        start(context, intent);
    }

    /**
     * Carries no extras; context-based.
     */
    public static void beginRobOrderActivity(Context context) {
        start(context, new Intent(context, RobOrderActivity.class));
    }

    /**
     * The id goes under ID and type under TYPE.
     */
    public static void beginRobOrderDetailActivity(Activity activity, int id, String type) {
        Intent intent = new Intent(activity, RobOrderDetailActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("TYPE", type);
        start(activity, intent);
    }

    /**
     * Only the picture array is sent, under PICTURE; context-based.
     */
    public static void beginRobOrderDetailAlbumActivity(Context context, String[] pictures) {
        Intent intent = new Intent(context, RobOrderDetailAlbumActivity.class);
        intent.putExtra("PICTURE", pictures);
        start(context, intent);
    }

    /**
     * searchType is an int under SEARCH_TYPE, while HomeSearchReq holds its search_type as a
     * string.
     */
    public static void beginSearchActivity(Context context, int searchType) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("SEARCH_TYPE", searchType);
        start(context, intent);
    }

    /**
     * The role goes under ROLE_ID through start.
     */
    public static void beginSectionChiefActivity(Context context, int roleId) {
        Intent intent = new Intent(context, SectionChiefActivity.class);
        intent.putExtra("ROLE_ID", roleId);
        start(context, intent);
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginServiceModifyActivity(Activity activity) {
        start(activity, new Intent(activity, ServiceModifyActivity.class));
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginSettingActivity(Activity activity) {
        start(activity, new Intent(activity, SettingActivity.class));
    }

    /**
     * The detail goes as text under DETAIL_BEAN, shared with beginNewSettingRepairDateActivity.
     */
    public static void beginSettingRepairDateActivity(Activity activity, String detailJson) {
        Intent intent = new Intent(activity, SettingRepairDateActivity.class);
        intent.putExtra("DETAIL_BEAN", detailJson);
        start(activity, intent);
    }

    /**
     * shopId goes under key_id here, not under the SHOP_ID key that beginAddGoodsActivity uses.
     */
    public static void beginShopActivity(Context context, int shopId) {
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra("key_id", shopId);
        start(context, intent);
    }

    /**
     * goodsId goes under key_id.
     */
    public static void beginShopDetailActivity(Context context, int goodsId) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("key_id", goodsId);
        start(context, intent);
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginShopIncomeActivity(Activity activity) {
        start(activity, new Intent(activity, ShopIncomeActivity.class));
    }

    /**
     * Opens SideHearDetailActivity with the id under key_id.
     */
    public static void beginSlideHearDetailActivity(Context context, int id) {
        Intent intent = new Intent(context, SideHearDetailActivity.class);
        intent.putExtra("key_id", id);
        start(context, intent);
    }

    /**
     * The role goes under ROLE_ID through start.
     */
    public static void beginSoftDecorationActivity(Context context, int roleId) {
        Intent intent = new Intent(context, SoftDecorationActivity.class);
        intent.putExtra("ROLE_ID", roleId);
        start(context, intent);
    }

    public static void beginStageEvaluateActivity(Fragment fragment, List<NewConstructionStageBean.WorkerInfo> workers, long workStageId, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), StageEvaluateActivity.class);
        // The list is copied into a new ArrayList, which is Serializable, so putExtra takes the
        // Serializable overload even when workers is some other kind of List. A null list throws
        // before anything starts, and WorkerInfo must itself be Serializable.
        intent.putExtra("workers", new ArrayList<>(workers));
        intent.putExtra("workStageId", workStageId);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * path goes under PATH and type under TYPE.
     */
    public static void beginVideoPlayerActivity(Context context, String path, String type) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("PATH", path);
        intent.putExtra("TYPE", type);
        start(context, intent);
    }

    /**
     * Carries no extras; opened in the caller's task.
     */
    public static void beginWithdrawRecordActivity(Activity activity) {
        start(activity, new Intent(activity, WithdrawRecordActivity.class));
    }

    /**
     * Carries no extras; context-based.
     */
    public static void beginWorkHouseDecorationActivity(Context context) {
        start(context, new Intent(context, WorkHouseDecorationActivity.class));
    }

    /**
     * A screen started from a context that is not an activity needs a task of its own.
     */
    private static void start(Context context, Intent intent) {
        // For example, beginLogin called with the application adds FLAG_ACTIVITY_NEW_TASK, while
        // the same call with an activity leaves it off. In the second case the new screen joins
        // the caller's task, and back returns to the caller.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
