/*
 * Retrofit interface for the backend. Each method declares one form-encoded POST whose relative
 * path is resolved against the base URL the Retrofit instance is built with. Callers build a map
 * that Retrofit turns into form fields, then enqueue or execute the returned Call; each Call runs
 * only once and must be cloned to repeat it. Replies decode into ApiResponseBody, typed by the
 * data each endpoint carries: a bean, a list of beans, a string, an array, a boxed number or
 * boolean, or raw where no type is given.
 */
package com.telvivo.qunyanzhujia.http;

import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.qunyanzhujia.entity.AddressListBean;
import com.telvivo.qunyanzhujia.entity.AddressProvinceBean;
import com.telvivo.qunyanzhujia.entity.Amount;
import com.telvivo.qunyanzhujia.entity.ArticleBean;
import com.telvivo.qunyanzhujia.entity.ArticleDetailsBean;
import com.telvivo.qunyanzhujia.entity.AuthenticationBean;
import com.telvivo.qunyanzhujia.entity.BalanceDetailsBean;
import com.telvivo.qunyanzhujia.entity.BankListBean;
import com.telvivo.qunyanzhujia.entity.BannerBean;
import com.telvivo.qunyanzhujia.entity.BasicInfoBean;
import com.telvivo.qunyanzhujia.entity.BroadcastListBean;
import com.telvivo.qunyanzhujia.entity.CaiPanListBean;
import com.telvivo.qunyanzhujia.entity.CaseBean;
import com.telvivo.qunyanzhujia.entity.CaseInfoBean;
import com.telvivo.qunyanzhujia.entity.CenterInfoBean;
import com.telvivo.qunyanzhujia.entity.CityBean;
import com.telvivo.qunyanzhujia.entity.CommentBean;
import com.telvivo.qunyanzhujia.entity.CommentNewsListBean;
import com.telvivo.qunyanzhujia.entity.CouponListBean;
import com.telvivo.qunyanzhujia.entity.CreateBalanceOrderBean;
import com.telvivo.qunyanzhujia.entity.CreateTurnoverBean;
import com.telvivo.qunyanzhujia.entity.DemandInfoBean;
import com.telvivo.qunyanzhujia.entity.DemandListBean;
import com.telvivo.qunyanzhujia.entity.DemandTypeBean;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.GetCityBean;
import com.telvivo.qunyanzhujia.entity.GetCommissionBean;
import com.telvivo.qunyanzhujia.entity.GetUserInfoBean;
import com.telvivo.qunyanzhujia.entity.GoodNewsListBean;
import com.telvivo.qunyanzhujia.entity.GoodsInfoBean;
import com.telvivo.qunyanzhujia.entity.GoodsListBean;
import com.telvivo.qunyanzhujia.entity.GrabDemandBean;
import com.telvivo.qunyanzhujia.entity.HeadLineNewsBean;
import com.telvivo.qunyanzhujia.entity.InvitationOneListBean;
import com.telvivo.qunyanzhujia.entity.LabelBean;
import com.telvivo.qunyanzhujia.entity.MaterialsSupplierInfo;
import com.telvivo.qunyanzhujia.entity.MediaListBean;
import com.telvivo.qunyanzhujia.entity.MoneyListBean;
import com.telvivo.qunyanzhujia.entity.MyAppointListBean;
import com.telvivo.qunyanzhujia.entity.MyDemandBean;
import com.telvivo.qunyanzhujia.entity.MyMoneyBean;
import com.telvivo.qunyanzhujia.entity.NeedsTypeBean;
import com.telvivo.qunyanzhujia.entity.NewConstructionStageBean;
import com.telvivo.qunyanzhujia.entity.NewDeliverOrderInfoBean;
import com.telvivo.qunyanzhujia.entity.NewsBean;
import com.telvivo.qunyanzhujia.entity.NewsDetailBean;
import com.telvivo.qunyanzhujia.entity.NewsDetailComment;
import com.telvivo.qunyanzhujia.entity.OneResultWithIdBean;
import com.telvivo.qunyanzhujia.entity.OperateDemandBean;
import com.telvivo.qunyanzhujia.entity.OrderInfoBean;
import com.telvivo.qunyanzhujia.entity.OrderListBean;
import com.telvivo.qunyanzhujia.entity.PayTypeBean1;
import com.telvivo.qunyanzhujia.entity.QiandanFangdanBean;
import com.telvivo.qunyanzhujia.entity.QuestionInfoBean;
import com.telvivo.qunyanzhujia.entity.QuestionListBean;
import com.telvivo.qunyanzhujia.entity.QuestionSitListOpenBean;
import com.telvivo.qunyanzhujia.entity.ReformDetailsListBean;
import com.telvivo.qunyanzhujia.entity.RepairBroadcastListBean;
import com.telvivo.qunyanzhujia.entity.RepairListBean;
import com.telvivo.qunyanzhujia.entity.ReplyQuestionBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.entity.SetVipBean;
import com.telvivo.qunyanzhujia.entity.ShareInfoBean;
import com.telvivo.qunyanzhujia.entity.ShopInfoBean;
import com.telvivo.qunyanzhujia.entity.SitAnswerBean;
import com.telvivo.qunyanzhujia.entity.SitDemandBean;
import com.telvivo.qunyanzhujia.entity.SystemMessageNewListBean;
import com.telvivo.qunyanzhujia.entity.TurnoverCheckBean;
import com.telvivo.qunyanzhujia.entity.TurnoverDetailBean;
import com.telvivo.qunyanzhujia.entity.TurnoverListBean;
import com.telvivo.qunyanzhujia.entity.TurnoverRepairNewListBean;
import com.telvivo.qunyanzhujia.entity.TurnoverStageNewListBean;
import com.telvivo.qunyanzhujia.entity.TurnoverStapBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.entity.UserInfoBean;
import com.telvivo.qunyanzhujia.entity.UserShopInfoBean;
import com.telvivo.qunyanzhujia.entity.VersionBean;
import com.telvivo.qunyanzhujia.entity.VipPackageListBean;
import com.telvivo.qunyanzhujia.entity.WeChatPayBean;
import com.telvivo.qunyanzhujia.entity.WithdrawTotalMoney;
import com.telvivo.qunyanzhujia.entity.WorkerConstructionStageBean;
import com.telvivo.qunyanzhujia.entity.YsListBean;
import com.telvivo.qunyanzhujia.entity.ZhiBaoInfo;
import com.telvivo.qunyanzhujia.entity.evaluateWorkerBean;
import com.telvivo.qunyanzhujia.entity.turnoverIdBean;
import com.telvivo.qunyanzhujia.util.PayUtil;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import java.util.List;
import java.util.Map;

/**
 * The backend, one form POST per method; each path is the method's own name and every method takes
 * the one form map its callers build. Only the result of the envelope is read by the callers.
 */
public interface APIService {

    /**
     * Raw ApiResponseBody: no data type is declared, so no bean is bound to the reply's data.
     * Every map entry becomes one form field, and non-String values go out as their string form.
     * Retrofit rejects a null key or value when it builds the request, so callers must leave
     * absent fields out instead of putting null.
     */
    @FormUrlEncoded
    @POST("addAdditions")
    Call<ApiResponseBody> addAdditions(@FieldMap Map<String, Object> map);

    /**
     * OneResultWithIdBean is shared with addGoodsOrder, addQuestion and appointCaipan, so all four
     * replies decode into the same shape.
     */
    @FormUrlEncoded
    @POST("addAddress")
    Call<ApiResponseBody<OneResultWithIdBean>> addAddress(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("addAppeal")
    Call<ApiResponseBody> addAppeal(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("addApplication")
    Call<ApiResponseBody> addApplication(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("addApplicationCheck")
    Call<ApiResponseBody> addApplicationCheck(@FieldMap Map<String, Object> map);

    /**
     * addCase, updateCase and deleteCase all return a raw envelope; case data is read back through
     * caseInfo and caseList.
     */
    @FormUrlEncoded
    @POST("addCase")
    Call<ApiResponseBody> addCase(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("addCash")
    Call<ApiResponseBody> addCash(@FieldMap Map<String, Object> map);

    /**
     * Path with an underscore, sent exactly as written; it is a separate endpoint from addCash
     * above.
     */
    @FormUrlEncoded
    @POST("addCash_Ali")
    Call<ApiResponseBody> addCash_Ali(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("addDemand")
    Call<ApiResponseBody> addDemand(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("addDetail")
    Call<ApiResponseBody> addDetail(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("addGoods")
    Call<ApiResponseBody> addGoods(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("addGoodsOrder")
    Call<ApiResponseBody<OneResultWithIdBean>> addGoodsOrder(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("addQuestion")
    Call<ApiResponseBody<OneResultWithIdBean>> addQuestion(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("addressList")
    Call<ApiResponseBody<List<AddressListBean>>> addressList(@FieldMap Map<String, Object> map);

    /**
     * Capitalised path and method name, both used as written; the data decodes as a plain string.
     */
    @FormUrlEncoded
    @POST("AddWorkerInfoAndStageInfo")
    Call<ApiResponseBody<String>> AddWorkerInfoAndStageInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("addZhuangxiu")
    Call<ApiResponseBody> addZhuangxiu(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("app_address")
    Call<ApiResponseBody<List<AddressProvinceBean>>> app_address(@FieldMap Map<String, Object> map);

    /**
     * Raw reply: the bind-phone screen builds its result from its own fields, not from this reply.
     */
    @FormUrlEncoded
    @POST("appBindPhone")
    Call<ApiResponseBody> appBindPhone(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("appLogout")
    Call<ApiResponseBody> appLogout(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("applyConfirm")
    Call<ApiResponseBody<String>> applyConfirm(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("appointCaipan")
    Call<ApiResponseBody<OneResultWithIdBean>> appointCaipan(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("appointDemand")
    Call<ApiResponseBody> appointDemand(@FieldMap Map<String, Object> map);

    /**
     * Returns the same UserInfoBean as login, so a single handler taking that type can serve both
     * sign-in routes.
     */
    @FormUrlEncoded
    @POST("appweixin_login")
    Call<ApiResponseBody<UserInfoBean>> appweixin_login(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("articleCollect")
    Call<ApiResponseBody> articleCollect(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("articleComment")
    Call<ApiResponseBody> articleComment(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("articleCommentDel")
    Call<ApiResponseBody> articleCommentDel(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("articleDel")
    Call<ApiResponseBody> articleDel(@FieldMap Map<String, Object> map);

    /**
     * One ArticleDetailsBean; the article's comments come separately from articleDetailsComment as
     * CommentBean items.
     */
    @FormUrlEncoded
    @POST("articleDetails")
    Call<ApiResponseBody<ArticleDetailsBean>> articleDetails(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("articleDetailsComment")
    Call<ApiResponseBody<List<CommentBean>>> articleDetailsComment(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("articleGood")
    Call<ApiResponseBody> articleGood(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("articleList")
    Call<ApiResponseBody<List<ArticleBean>>> articleList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("backBond")
    Call<ApiResponseBody> backBond(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("bankList")
    Call<ApiResponseBody<List<BankListBean>>> bankList(@FieldMap Map<String, Object> map);

    /**
     * Data is a single BannerBean object, not a list.
     */
    @FormUrlEncoded
    @POST("bannerList")
    Call<ApiResponseBody<BannerBean>> bannerList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("basicInfo")
    Call<ApiResponseBody<BasicInfoBean>> basicInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("bindBank")
    Call<ApiResponseBody> bindBank(@FieldMap Map<String, Object> map);

    /**
     * Raw reply; the login screen updates its stored user itself in respBindOpenId, without
     * reading data from here.
     */
    @FormUrlEncoded
    @POST("bindOpenId")
    Call<ApiResponseBody> bindOpenId(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("bindPushToken")
    Call<ApiResponseBody> bindPushToken(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("broadcastDel")
    Call<ApiResponseBody> broadcastDel(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("broadcastList")
    Call<ApiResponseBody<List<BroadcastListBean>>> broadcastList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("broadcastReply")
    Call<ApiResponseBody> broadcastReply(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("caipanList")
    Call<ApiResponseBody<List<CaiPanListBean>>> caipanList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("cancelAccount")
    Call<ApiResponseBody<String>> cancelAccount(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("cancelApplication")
    Call<ApiResponseBody> cancelApplication(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("caseInfo")
    Call<ApiResponseBody<CaseInfoBean>> caseInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("caseList")
    Call<ApiResponseBody<List<CaseBean>>> caseList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("cashFreezeMoney")
    Call<ApiResponseBody<String>> cashFreezeMoney(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("centerInfo")
    Call<ApiResponseBody<CenterInfoBean>> centerInfo(@FieldMap Map<String, Object> map);

    /**
     * Singular path with a raw reply; the plural changeTurnoverChecks below returns
     * TurnoverCheckBean, like turnoverCheck and turnoverFinalPay.
     */
    @FormUrlEncoded
    @POST("changeTurnoverCheck")
    Call<ApiResponseBody> changeTurnoverCheck(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("changeTurnoverChecks")
    Call<ApiResponseBody<TurnoverCheckBean>> changeTurnoverChecks(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("checkDemand")
    Call<ApiResponseBody> checkDemand(@FieldMap Map<String, Object> map);

    /**
     * checkPayPass decodes its data as a string, while setPayPass returns a raw envelope.
     */
    @FormUrlEncoded
    @POST("checkPayPass")
    Call<ApiResponseBody<String>> checkPayPass(@FieldMap Map<String, Object> map);

    /**
     * Raw reply: the recovery screen moves on from its own callback, using the phone from its
     * field, and reads nothing from here.
     */
    @FormUrlEncoded
    @POST("checkSendCode")
    Call<ApiResponseBody> checkSendCode(@FieldMap Map<String, Object> map);

    /**
     * Capitalised path, sent as written; the data decodes into VersionBean.
     */
    @FormUrlEncoded
    @POST("CheckVersion")
    Call<ApiResponseBody<VersionBean>> CheckVersion(@FieldMap Map<String, Object> map);

    /**
     * One CityBean object, whose user city list holds UserCityListBean items.
     */
    @FormUrlEncoded
    @POST("cityList")
    Call<ApiResponseBody<CityBean>> cityList(@FieldMap Map<String, Object> map);

    /**
     * Collected dynamics use ArticleBean like articleList, and collected headlines use
     * HeadLineNewsBean like headlinenewsList.
     */
    @FormUrlEncoded
    @POST("collectDynamicList")
    Call<ApiResponseBody<List<ArticleBean>>> collectDynamicList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("collectHeadLineList")
    Call<ApiResponseBody<List<HeadLineNewsBean>>> collectHeadLineList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("commentNewsList")
    Call<ApiResponseBody<List<CommentNewsListBean>>> commentNewsList(@FieldMap Map<String, Object> map);

    /**
     * commentNewsRead and goodNewsRead return raw envelopes; their lists come from commentNewsList
     * and goodNewsList.
     */
    @FormUrlEncoded
    @POST("commentNewsRead")
    Call<ApiResponseBody> commentNewsRead(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("commitEvaluateInfo")
    Call<ApiResponseBody<String>> commitEvaluateInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("couponList")
    Call<ApiResponseBody<List<CouponListBean>>> couponList(@FieldMap Map<String, Object> map);

    /**
     * The Alipay order calls createAliPayDeliverOrder, createAlipayOrder and
     * createPayNewWithAlipay all return their data as a plain String.
     */
    @FormUrlEncoded
    @POST("createAliPayDeliverOrder")
    Call<ApiResponseBody<String>> createAliPayDeliverOrder(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("createAlipayOrder")
    Call<ApiResponseBody<String>> createAlipayOrder(@FieldMap Map<String, Object> map);

    /**
     * CreateBalanceOrderBean is shared by createBalanceOrder and createCouponOrder.
     */
    @FormUrlEncoded
    @POST("createBalanceOrder")
    Call<ApiResponseBody<CreateBalanceOrderBean>> createBalanceOrder(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("createBalancePayDeliverOrder")
    Call<ApiResponseBody<String>> createBalancePayDeliverOrder(@FieldMap Map<String, Object> map);

    /**
     * Takes Map<String, String>, so callers must build string-valued maps; because generics are
     * invariant, a Map<String, Object> does not compile here. The same holds for createRepair,
     * createRepairBroadcast, findLabelByTypeList, search and ysList.
     */
    @FormUrlEncoded
    @POST("createBroadcast")
    Call<ApiResponseBody> createBroadcast(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("createChangeStage")
    Call<ApiResponseBody> createChangeStage(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("createConstruction")
    Call<ApiResponseBody> createConstruction(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("createCouponOrder")
    Call<ApiResponseBody<CreateBalanceOrderBean>> createCouponOrder(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("createNewTurnover")
    Call<ApiResponseBody<turnoverIdBean>> createNewTurnover(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("createPayNewWithAlipay")
    Call<ApiResponseBody<String>> createPayNewWithAlipay(@FieldMap Map<String, Object> map);

    /**
     * PayUtil.WxPayData is shared with createWxOrder and createWXPayDeliverOrder, so all three
     * WeChat order replies feed the same payment payload type.
     */
    @FormUrlEncoded
    @POST("createPayNewWithWeChat")
    Call<ApiResponseBody<PayUtil.WxPayData>> createPayNewWithWeChat(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("createRepair")
    Call<ApiResponseBody> createRepair(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("createRepairBroadcast")
    Call<ApiResponseBody> createRepairBroadcast(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("createStage")
    Call<ApiResponseBody> createStage(@FieldMap Map<String, Object> map);

    /**
     * createTurnover returns CreateTurnoverBean, while createNewTurnover above returns
     * turnoverIdBean, so the two replies decode differently.
     */
    @FormUrlEncoded
    @POST("createTurnover")
    Call<ApiResponseBody<CreateTurnoverBean>> createTurnover(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("createWxOrder")
    Call<ApiResponseBody<PayUtil.WxPayData>> createWxOrder(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("createWXPayDeliverOrder")
    Call<ApiResponseBody<PayUtil.WxPayData>> createWXPayDeliverOrder(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("customerCancelZhenggai")
    Call<ApiResponseBody<String>> customerCancelZhenggai(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("customerOperationAdditions")
    Call<ApiResponseBody<String>> customerOperationAdditions(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("deleteAddress")
    Call<ApiResponseBody> deleteAddress(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("deleteCase")
    Call<ApiResponseBody> deleteCase(@FieldMap Map<String, Object> map);

    /**
     * Raw reply; the user's city list itself comes from cityList.
     */
    @FormUrlEncoded
    @POST("delUserCity")
    Call<ApiResponseBody> delUserCity(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("demandInfo")
    Call<ApiResponseBody<DemandInfoBean>> demandInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("demandList")
    Call<ApiResponseBody<List<DemandListBean>>> demandList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("demandTypeList")
    Call<ApiResponseBody<List<DemandTypeBean>>> demandTypeList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("editAppointAndQuestion")
    Call<ApiResponseBody> editAppointAndQuestion(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("editGoods")
    Call<ApiResponseBody> editGoods(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("editInfo")
    Call<ApiResponseBody> editInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("editPassword")
    Call<ApiResponseBody> editPassword(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("editShop")
    Call<ApiResponseBody> editShop(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("evaluateGoods")
    Call<ApiResponseBody> evaluateGoods(@FieldMap Map<String, Object> map);

    /**
     * Capitalised path, sent as written; FangdanList, FangdanYList, QiandanList and QiandanYList
     * all decode QiandanFangdanBean items.
     */
    @FormUrlEncoded
    @POST("FangdanList")
    Call<ApiResponseBody<List<QiandanFangdanBean>>> FangdanList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("FangdanYList")
    Call<ApiResponseBody<List<QiandanFangdanBean>>> FangdanYList(@FieldMap Map<String, Object> map);

    /**
     * Capitalised path; PayTypeBean1 items are also returned by payType and submitSignOrderInfo.
     */
    @FormUrlEncoded
    @POST("FinalPayType")
    Call<ApiResponseBody<List<PayTypeBean1>>> FinalPayType(@FieldMap Map<String, Object> map);

    /**
     * Takes a string-valued map, like createBroadcast.
     */
    @FormUrlEncoded
    @POST("findLabelByTypeList")
    Call<ApiResponseBody<List<FindLabelByTypeListBean>>> findLabelByTypeList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("findPassword")
    Call<ApiResponseBody> findPassword(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("follow")
    Call<ApiResponseBody> follow(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("followList")
    Call<ApiResponseBody<List<SearchBean>>> followList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("freezeMoney")
    Call<ApiResponseBody<String>> freezeMoney(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("getAmount")
    Call<ApiResponseBody<Amount>> getAmount(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("getAuthenticationInfo")
    Call<ApiResponseBody<AuthenticationBean>> getAuthenticationInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("getCity")
    Call<ApiResponseBody<GetCityBean>> getCity(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("getCommisson")
    Call<ApiResponseBody<GetCommissionBean>> getCommisson(@FieldMap Map<String, Object> map);

    /**
     * Same NewConstructionStageBean as getConstructionStageInfoWorker, so one data type serves
     * both paths.
     */
    @FormUrlEncoded
    @POST("getConstructionStageInfo")
    Call<ApiResponseBody<NewConstructionStageBean>> getConstructionStageInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("getConstructionStageInfoWorker")
    Call<ApiResponseBody<NewConstructionStageBean>> getConstructionStageInfoWorker(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("getMaterialsNeedsList")
    Call<ApiResponseBody<List<MaterialsSupplierInfo>>> getMaterialsNeedsList(@FieldMap Map<String, Object> map);

    /**
     * Boxed Integer data, like getPreSureNum: if the data is null, unboxing it into an int throws
     * NullPointerException.
     */
    @FormUrlEncoded
    @POST("getPreSureMaterialsNum")
    Call<ApiResponseBody<Integer>> getPreSureMaterialsNum(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("getPreSureNum")
    Call<ApiResponseBody<Integer>> getPreSureNum(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("getStageEvaluateList")
    Call<ApiResponseBody<List<evaluateWorkerBean>>> getStageEvaluateList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("getStageReformInfo")
    Call<ApiResponseBody<ReformDetailsListBean>> getStageReformInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("getUserInfo")
    Call<ApiResponseBody<GetUserInfoBean>> getUserInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("goodNewsList")
    Call<ApiResponseBody<List<GoodNewsListBean>>> goodNewsList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("goodNewsRead")
    Call<ApiResponseBody> goodNewsRead(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("goodsInfo")
    Call<ApiResponseBody<GoodsInfoBean>> goodsInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("goodsList")
    Call<ApiResponseBody<List<GoodsListBean>>> goodsList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("grabDemand")
    Call<ApiResponseBody<GrabDemandBean>> grabDemand(@FieldMap Map<String, Object> map);

    /**
     * Differs from headlinenewsCollect below only in letter case; URL paths are case-sensitive, so
     * these are two separate endpoints.
     */
    @FormUrlEncoded
    @POST("headlineNewsCollect")
    Call<ApiResponseBody> headlineNewsCollect(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("headlinenewsCollect")
    Call<ApiResponseBody> headlinenewsCollect(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("headlinenewsComment")
    Call<ApiResponseBody> headlinenewsComment(@FieldMap Map<String, Object> map);

    /**
     * Details and comments come from two calls: NewsDetailBean here, and NewsDetailComment items
     * from headlinenewsDetailsComment.
     */
    @FormUrlEncoded
    @POST("headlinenewsDetails")
    Call<ApiResponseBody<NewsDetailBean>> headlinenewsDetails(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("headlinenewsDetailsComment")
    Call<ApiResponseBody<List<NewsDetailComment>>> headlinenewsDetailsComment(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("headlinenewsGood")
    Call<ApiResponseBody> headlinenewsGood(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("headlinenewsList")
    Call<ApiResponseBody<List<HeadLineNewsBean>>> headlinenewsList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("idCardCheck")
    Call<ApiResponseBody> idCardCheck(@FieldMap Map<String, Object> map);

    /**
     * Separate path from idCardCheck above; both return a raw envelope.
     */
    @FormUrlEncoded
    @POST("idCardCheck_cashout")
    Call<ApiResponseBody> idCardCheck_cashout(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("insertArticle")
    Call<ApiResponseBody> insertArticle(@FieldMap Map<String, Object> map);

    /**
     * InvitationOneListBean is the item type of both invitationListOne and invitationListTwo.
     */
    @FormUrlEncoded
    @POST("invitationListOne")
    Call<ApiResponseBody<List<InvitationOneListBean>>> invitationListOne(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("invitationListTwo")
    Call<ApiResponseBody<List<InvitationOneListBean>>> invitationListTwo(@FieldMap Map<String, Object> map);

    /**
     * Capitalised path, sent as written; the data decodes as a string.
     */
    @FormUrlEncoded
    @POST("IsAddStageAmount")
    Call<ApiResponseBody<String>> IsAddStageAmount(@FieldMap Map<String, Object> map);

    /**
     * Boxed Boolean data, like isWorker: unboxing a null into a boolean throws, so a null check
     * comes first.
     */
    @FormUrlEncoded
    @POST("isMaterials")
    Call<ApiResponseBody<Boolean>> isMaterials(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("isWorker")
    Call<ApiResponseBody<Boolean>> isWorker(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("labelList")
    Call<ApiResponseBody<List<LabelBean>>> labelList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("localCity")
    Call<ApiResponseBody> localCity(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("logiciansList")
    Call<ApiResponseBody<List<SearchBean>>> logiciansList(@FieldMap Map<String, Object> map);

    /**
     * Returns UserInfoBean, the type the login screen's respUserInfo takes and stores through
     * AccountUtil.
     */
    @FormUrlEncoded
    @POST("login")
    Call<ApiResponseBody<UserInfoBean>> login(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("mediaList")
    Call<ApiResponseBody<List<MediaListBean>>> mediaList(@FieldMap Map<String, Object> map);

    /**
     * MoneyListBean is the item type of eight lists: moneyList, newCashOutList, newMoneyDetail,
     * newMoneyList, newPayCostList, newShopAmountList, newYongjinList and preApplyMoneyDetail.
     */
    @FormUrlEncoded
    @POST("moneyList")
    Call<ApiResponseBody<List<MoneyListBean>>> moneyList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("myApponitList")
    Call<ApiResponseBody<List<MyAppointListBean>>> myApponitList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("myDemandList")
    Call<ApiResponseBody<List<MyDemandBean>>> myDemandList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("needsType")
    Call<ApiResponseBody<List<NeedsTypeBean>>> needsType(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("newCashOutList")
    Call<ApiResponseBody<List<MoneyListBean>>> newCashOutList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("newCreataConstruction")
    Call<ApiResponseBody<String>> newCreataConstruction(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("newMoneyDetail")
    Call<ApiResponseBody<List<MoneyListBean>>> newMoneyDetail(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("newMoneyList")
    Call<ApiResponseBody<List<MoneyListBean>>> newMoneyList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("newMyMoney")
    Call<ApiResponseBody<MyMoneyBean>> newMyMoney(@FieldMap Map<String, Object> map);

    /**
     * OperateDemandBean, also the reply type of operateDemand.
     */
    @FormUrlEncoded
    @POST("newOperateDemand")
    Call<ApiResponseBody<OperateDemandBean>> newOperateDemand(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("newPayCostList")
    Call<ApiResponseBody<List<MoneyListBean>>> newPayCostList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("news")
    Call<ApiResponseBody<NewsBean>> news(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("newShopAmountList")
    Call<ApiResponseBody<List<MoneyListBean>>> newShopAmountList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("newTurnoverInfo")
    Call<ApiResponseBody<NewDeliverOrderInfoBean>> newTurnoverInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("newTurnoverList")
    Call<ApiResponseBody<List<TurnoverListBean>>> newTurnoverList(@FieldMap Map<String, Object> map);

    /**
     * Items are TurnoverStapBean key-value pairs, unlike turnoverStageName, which returns a bare
     * String array.
     */
    @FormUrlEncoded
    @POST("newTurnoverStageName")
    Call<ApiResponseBody<List<TurnoverStapBean>>> newTurnoverStageName(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("newYongjinList")
    Call<ApiResponseBody<List<MoneyListBean>>> newYongjinList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("newZhiBaoInfo")
    Call<ApiResponseBody<ZhiBaoInfo>> newZhiBaoInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("openCloseSm")
    Call<ApiResponseBody> openCloseSm(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("operateDemand")
    Call<ApiResponseBody<OperateDemandBean>> operateDemand(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("orderInfo")
    Call<ApiResponseBody<OrderInfoBean>> orderInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("orderList")
    Call<ApiResponseBody<List<OrderListBean>>> orderList(@FieldMap Map<String, Object> map);

    /**
     * Same CouponListBean items as couponList.
     */
    @FormUrlEncoded
    @POST("payCouponList")
    Call<ApiResponseBody<List<CouponListBean>>> payCouponList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("payType")
    Call<ApiResponseBody<List<PayTypeBean1>>> payType(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("preApplyMoneyDetail")
    Call<ApiResponseBody<List<MoneyListBean>>> preApplyMoneyDetail(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("QiandanList")
    Call<ApiResponseBody<List<QiandanFangdanBean>>> QiandanList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("QiandanYList")
    Call<ApiResponseBody<List<QiandanFangdanBean>>> QiandanYList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("questionInfo")
    Call<ApiResponseBody<QuestionInfoBean>> questionInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("questionList")
    Call<ApiResponseBody<List<QuestionListBean>>> questionList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("questionSitListOpen")
    Call<ApiResponseBody<List<QuestionSitListOpenBean>>> questionSitListOpen(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("readTurnoverStageNews")
    Call<ApiResponseBody<String>> readTurnoverStageNews(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("register")
    Call<ApiResponseBody> register(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("reminder")
    Call<ApiResponseBody> reminder(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("repairBroadcastDel")
    Call<ApiResponseBody> repairBroadcastDel(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("repairBroadcastList")
    Call<ApiResponseBody<List<RepairBroadcastListBean>>> repairBroadcastList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("repairBroadcastReply")
    Call<ApiResponseBody> repairBroadcastReply(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("repairList")
    Call<ApiResponseBody<List<RepairListBean>>> repairList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("replyQuestion")
    Call<ApiResponseBody<ReplyQuestionBean>> replyQuestion(@FieldMap Map<String, Object> map);

    /**
     * Takes a string-valued map and returns SearchBean items, the same item type as followList and
     * logiciansList.
     */
    @FormUrlEncoded
    @POST("search")
    Call<ApiResponseBody<List<SearchBean>>> search(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sendGoods")
    Call<ApiResponseBody> sendGoods(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("sendMobile")
    Call<ApiResponseBody> sendMobile(@FieldMap Map<String, Object> map);

    /**
     * setNewStageRepairTime and setStageRepairTime are separate paths, and both return a raw
     * envelope.
     */
    @FormUrlEncoded
    @POST("setNewStageRepairTime")
    Call<ApiResponseBody> setNewStageRepairTime(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("setPayPass")
    Call<ApiResponseBody> setPayPass(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("setStageRepairTime")
    Call<ApiResponseBody> setStageRepairTime(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("setVip")
    Call<ApiResponseBody<SetVipBean>> setVip(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("shareInfo")
    Call<ApiResponseBody<ShareInfoBean>> shareInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("shopInfo")
    Call<ApiResponseBody<ShopInfoBean>> shopInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("sitAnswer")
    Call<ApiResponseBody<SitAnswerBean>> sitAnswer(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("sitDemand")
    Call<ApiResponseBody<SitDemandBean>> sitDemand(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("submitConfirmStatus")
    Call<ApiResponseBody<String>> submitConfirmStatus(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("submitGoods")
    Call<ApiResponseBody> submitGoods(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("submitReformInfo")
    Call<ApiResponseBody> submitReformInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("submitRefuseInfo")
    Call<ApiResponseBody> submitRefuseInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("submitSignOrderInfo")
    Call<ApiResponseBody<List<PayTypeBean1>>> submitSignOrderInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("submitSureMaterialsFinalPay")
    Call<ApiResponseBody> submitSureMaterialsFinalPay(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("supperSureMaterialsNeedsInfo")
    Call<ApiResponseBody<String>> supperSureMaterialsNeedsInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("sureRepair")
    Call<ApiResponseBody> sureRepair(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("systemMessageNewList")
    Call<ApiResponseBody<List<SystemMessageNewListBean>>> systemMessageNewList(@FieldMap Map<String, Object> map);

    /**
     * The "test" path decodes a list of BalanceDetailsBean items.
     */
    @FormUrlEncoded
    @POST("test")
    Call<ApiResponseBody<List<BalanceDetailsBean>>> test(@FieldMap Map<String, Object> map);

    /**
     * TurnoverCheckBean data, the same as changeTurnoverChecks and turnoverFinalPay.
     */
    @FormUrlEncoded
    @POST("turnoverCheck")
    Call<ApiResponseBody<TurnoverCheckBean>> turnoverCheck(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("turnoverDetails")
    Call<ApiResponseBody<TurnoverDetailBean>> turnoverDetails(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("turnoverFinalPay")
    Call<ApiResponseBody<TurnoverCheckBean>> turnoverFinalPay(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("turnoverRepairConfirm")
    Call<ApiResponseBody> turnoverRepairConfirm(@FieldMap Map<String, Object> map);

    /**
     * Items are TurnoverRepairNewListBean, each holding a text body and a stage name as strings.
     */
    @FormUrlEncoded
    @POST("turnoverRepairNewList")
    Call<ApiResponseBody<List<TurnoverRepairNewListBean>>> turnoverRepairNewList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("turnoverRepairNotPass")
    Call<ApiResponseBody> turnoverRepairNotPass(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("turnoverRepairPass")
    Call<ApiResponseBody> turnoverRepairPass(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("turnoverStageConfirm")
    Call<ApiResponseBody> turnoverStageConfirm(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("turnoverStageEval")
    Call<ApiResponseBody> turnoverStageEval(@FieldMap Map<String, Object> map);

    /**
     * Array data rather than a List: the converter builds a String[] for this path.
     */
    @FormUrlEncoded
    @POST("turnoverStageName")
    Call<ApiResponseBody<String[]>> turnoverStageName(@FieldMap Map<String, Object> map);

    /**
     * Items are TurnoverStageNewListBean, whose ids are long values, wider than the int ids of the
     * city and shop beans.
     */
    @FormUrlEncoded
    @POST("turnoverStageNewList")
    Call<ApiResponseBody<List<TurnoverStageNewListBean>>> turnoverStageNewList(@FieldMap Map<String, Object> map);

    /**
     * turnoverStageNotPass and turnoverStagePass, like their repair counterparts
     * turnoverRepairNotPass and turnoverRepairPass, return raw envelopes.
     */
    @FormUrlEncoded
    @POST("turnoverStageNotPass")
    Call<ApiResponseBody> turnoverStageNotPass(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("turnoverStagePass")
    Call<ApiResponseBody> turnoverStagePass(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("updateCase")
    Call<ApiResponseBody> updateCase(@FieldMap Map<String, Object> map);

    /**
     * All three upload-token paths decode the same UploadTokenBean.
     */
    @FormUrlEncoded
    @POST("uploadAudioToken")
    Call<ApiResponseBody<UploadTokenBean>> uploadAudioToken(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("uploadImgToken")
    Call<ApiResponseBody<UploadTokenBean>> uploadImgToken(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("uploadVideoToken")
    Call<ApiResponseBody<UploadTokenBean>> uploadVideoToken(@FieldMap Map<String, Object> map);

    /**
     * Data decodes into UserShopInfoBean, with an int id, a name and a picture.
     */
    @FormUrlEncoded
    @POST("userShopInfo")
    Call<ApiResponseBody<UserShopInfoBean>> userShopInfo(@FieldMap Map<String, Object> map);

    /**
     * One VipPackageListBean, whose VIP list holds VipListBean items with string prices.
     */
    @FormUrlEncoded
    @POST("vipPackageList")
    Call<ApiResponseBody<VipPackageListBean>> vipPackageList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("wechatPay")
    Call<ApiResponseBody<WeChatPayBean>> wechatPay(@FieldMap Map<String, Object> map);

    /**
     * WithdrawTotalMoney holds the total as a string, so callers parse it before doing any
     * arithmetic.
     */
    @FormUrlEncoded
    @POST("withdrawTotalMoney")
    Call<ApiResponseBody<WithdrawTotalMoney>> withdrawTotalMoney(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("workerGetConstructionList")
    Call<ApiResponseBody<List<WorkerConstructionStageBean>>> workerGetConstructionList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("workerSureConstructionStage")
    Call<ApiResponseBody<String>> workerSureConstructionStage(@FieldMap Map<String, Object> map);

    /**
     * Takes a string-valued map; items decode into YsListBean, which has no fields, so only the
     * number of items carries information.
     */
    @FormUrlEncoded
    @POST("ysList")
    Call<ApiResponseBody<List<YsListBean>>> ysList(@FieldMap Map<String, String> map);
}
