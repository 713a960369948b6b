/*
 * Sends the network requests behind the order-hall detail screen and returns each result to the
 * fragment. Each public method follows the same path: it shows progress, puts its arguments into a
 * map, enqueues an asynchronous Retrofit call and returns at once. When the call finishes, the
 * callback dismisses progress. A non-2xx HTTP status ends in a toast of the status message;
 * otherwise the body's result goes to a matching resp* method on the view. A transport failure
 * toasts the exception message. The class keeps no state of its own and builds a new service for
 * every request, so calls may overlap and results can arrive in any order.
 */
package com.telvivo.qunyanzhujia.appointer;

import android.text.TextUtils;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.CreateTurnoverBean;
import com.telvivo.qunyanzhujia.entity.DemandInfoBean;
import com.telvivo.qunyanzhujia.entity.GrabDemandBean;
import com.telvivo.qunyanzhujia.entity.MediaUrlBean;
import com.telvivo.qunyanzhujia.entity.OperateDemandBean;
import com.telvivo.qunyanzhujia.entity.SitDemandBean;
import com.telvivo.qunyanzhujia.entity.WeChatPayBean;
import com.telvivo.qunyanzhujia.fragment.RobOrderDetailFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 抢单大厅详情
 */
public class RobOrderDetailAppointment extends BaseAppointer<RobOrderDetailFragment> {

    /**
     * The fragment is handed to the base class, and every method below reaches it only through the
     * inherited view field.
     */
    public RobOrderDetailAppointment(RobOrderDetailFragment fragment) {
        super(fragment);
    }

    //抢单详情
    public void demandInfo(int id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The map and a new CommonReq both go through Datas.getObjectToMapRetrofit, and its result
        // is the request argument; most methods here build their requests the same way.
        Call<ApiResponseBody<DemandInfoBean>> call = ServiceUtil.createService(APIService.class)
                .demandInfo(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<DemandInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<DemandInfoBean>> call, Response<ApiResponseBody<DemandInfoBean>> response) {
                // All state views are hidden before the status check, so both the success path and
                // the HTTP-error path start from a cleared screen; only the transport-failure path
                // below then shows the no-data view.
                view.inVisibleAll();
                view.dismissProgress();
                // isSuccessful is Retrofit's check for a 2xx status, and response.message() is the
                // HTTP status message, not a message from the server's body.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                // Only the result part of the body reaches the fragment; any other fields of the
                // ApiResponseBody are not read here.
                view.respData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<DemandInfoBean>> call, Throwable e) {
                view.inVisibleAll();
                // On a transport failure the no-data view is shown after everything is hidden, so
                // the screen has something to display in place of the detail.
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }

    //操作需求（确认、拒绝）
    public void operateDemand(int demand_id, int type, int is_ok, String reason, String tag) {
        // demand_id, type and is_ok are sent as given; tag is never sent and is only handed back
        // to respOperateDemand, so the fragment can tell which of its actions finished.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("demand_id", demand_id);
        map.put("type", type);
        map.put("is_ok", is_ok);
        // TextUtils.isEmpty is true for null and for a zero-length string, so a reason of null or
        // "" adds no reason key at all, while " " is still sent.
        if (!TextUtils.isEmpty(reason))
            map.put("reason", reason);
        Call<ApiResponseBody<OperateDemandBean>> call = ServiceUtil.createService(APIService.class)
                .operateDemand(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<OperateDemandBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<OperateDemandBean>> call, Response<ApiResponseBody<OperateDemandBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The same respOperateDemand callback serves operateDemandNew, so the tag is the
                // only way the fragment can tell apart results from the two requests.
                view.respOperateDemand(response.body().getResult(), tag);
            }

            @Override
            public void onFailure(Call<ApiResponseBody<OperateDemandBean>> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }

    //新版本操作需求（确认、拒绝）
    public void operateDemandNew(int demandId, String tag) {
        // Only demandId (camelCase, unlike demand_id above) is sent, and the map goes to
        // newOperateDemand as is, without CommonReq or Datas, so the request carries no type,
        // is_ok or reason.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("demandId", demandId);
        Call<ApiResponseBody<OperateDemandBean>> call = ServiceUtil.createService(APIService.class)
                .newOperateDemand(map);
        call.enqueue(new Callback<ApiResponseBody<OperateDemandBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<OperateDemandBean>> call, Response<ApiResponseBody<OperateDemandBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The result is handled exactly as in operateDemand, including the echoed tag.
                view.respOperateDemand(response.body().getResult(), tag);
            }

            @Override
            public void onFailure(Call<ApiResponseBody<OperateDemandBean>> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }

    //添加申诉
    public void addAppeal(int demandId, String content) {
        // content goes out as appeal_reason with no empty check, unlike the reason in
        // operateDemand.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("demand_id", demandId);
        map.put("appeal_reason", content);
        // The raw ApiResponseBody type is used because no result is read; success is reported only
        // by calling respAppeal with no arguments.
        Call<ApiResponseBody> call = ServiceUtil.createService(APIService.class)
                .addAppeal(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respAppeal();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }

    //创建成交
    public void createTurnover(String id) {
        // The id arrives as a String and is sent under the key demand_grab_sheet_id without
        // conversion.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("demand_grab_sheet_id", id);
        // The CreateTurnoverBean in the response is handed to respCreateTurnover unchanged.
        Call<ApiResponseBody<CreateTurnoverBean>> call = ServiceUtil.createService(APIService.class)
                .createTurnover(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<CreateTurnoverBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<CreateTurnoverBean>> call, Response<ApiResponseBody<CreateTurnoverBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                view.respCreateTurnover(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<CreateTurnoverBean>> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }

    //抢单
    public void grabDemand(int id) {
        // The request key is id, the same key demandInfo uses for its demand.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        Call<ApiResponseBody<GrabDemandBean>> call = ServiceUtil.createService(APIService.class)
                .grabDemand(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<GrabDemandBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<GrabDemandBean>> call, Response<ApiResponseBody<GrabDemandBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                // Unlike demandInfo, neither callback here touches the state views, so the detail
                // screen stays as it was while the grab result is handled.
                view.respGrabDemand(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<GrabDemandBean>> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }

    //微信支付
    public void weChatPay(String pay_money, int id, String type) {
        // pay_money is a String and is sent exactly as the caller formatted it; type is sent as a
        // string, too.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("pay_money", pay_money);
        map.put("id", id);
        map.put("type", type);
        Call<ApiResponseBody<WeChatPayBean>> call = ServiceUtil.createService(APIService.class)
                .wechatPay(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<WeChatPayBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<WeChatPayBean>> call, Response<ApiResponseBody<WeChatPayBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                // The WeChatPayBean reaches respWeChatPay as is.
                view.respWeChatPay(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<WeChatPayBean>> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }

    //用户上传的资料抢单
    public void sitDemand(int demand_id, int media_id, MediaUrlBean bean, BaseViewHolder holder) {
        // bean and holder are not sent to the server; the callback captures them and passes them
        // to respSitDemand, so the fragment can update the list row that started the request.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("demand_id", demand_id);
        map.put("media_id", media_id);
        // Only demand_id and media_id go into the request.
        Call<ApiResponseBody<SitDemandBean>> call = ServiceUtil.createService(APIService.class).
                sitDemand(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<SitDemandBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<SitDemandBean>> call, Response<ApiResponseBody<SitDemandBean>> response) {
                // Both paths hide all state views, but neither failure path shows the no-data
                // view, unlike demandInfo.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The same bean and holder objects that were passed in come back with the result.
                view.respSitDemand(response.body().getResult(), bean, holder);
            }

            @Override
            public void onFailure(Call<ApiResponseBody<SitDemandBean>> call, Throwable e) {
                view.dismissProgress();
                view.inVisibleAll();
                view.showToast(e.getMessage());
            }
        });
    }
}
