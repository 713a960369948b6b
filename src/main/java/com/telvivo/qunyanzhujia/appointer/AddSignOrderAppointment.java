/*
 * Backs the form for recording a signed order. It loads three choice lists (needs types, pay types
 * and address regions), submits the filled form and reports to AddSignOrderFragment. Each method
 * shows progress and enqueues an asynchronous Retrofit call. Its callback dismisses progress, then
 * either toasts the message or hands the result to a resp method. The needs-type, pay-type and
 * submit calls also hide all state views on any reply and switch to the no-data view on a
 * transport failure, while app_address only toggles progress. The four calls are independent and
 * share only the inherited view.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.AddressProvinceBean;
import com.telvivo.qunyanzhujia.entity.NeedsTypeBean;
import com.telvivo.qunyanzhujia.entity.PayTypeBean1;
import com.telvivo.qunyanzhujia.fragment.AddSignOrderFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddSignOrderAppointment extends BaseAppointer<AddSignOrderFragment> {
    public AddSignOrderAppointment(AddSignOrderFragment addSignOrderFragment) {
        super(addSignOrderFragment);
    }

    /**
     * 获取需求类型
     */
    public void getNeedsType() {
        view.showProgress();
        APIService apiService = ServiceUtil.createService(APIService.class);
        Map map = new HashMap();

        // The map is empty, so the request carries no fields. It is also not merged with a
        // CommonReq the way app_address is.
        Call<ApiResponseBody<List<NeedsTypeBean>>> call = apiService.needsType(map);
        call.enqueue(new Callback<ApiResponseBody<List<NeedsTypeBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<NeedsTypeBean>>> call, Response<ApiResponseBody<List<NeedsTypeBean>>> response) {
                // Clears all state views before dismissing progress, so that neither an HTTP error
                // nor success leaves an earlier state view showing.
                view.inVisibleAll();
                view.dismissProgress();
                ApiResponseBody<List<NeedsTypeBean>> body = response.body();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                } else {
                    List<NeedsTypeBean> result = body.getResult();
                    view.respNeedsTypeListData(result);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<NeedsTypeBean>>> call, Throwable t) {
                // A transport failure first clears the state views and then shows the no-data
                // view, so the form has an explicit empty state when the list could not be loaded.
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * 获取支付类型
     */
    public void getPayType() {
        view.showProgress();
        APIService apiService = ServiceUtil.createService(APIService.class);
        Map map = new HashMap();

        // Built the same way as getNeedsType: an empty map and no CommonReq fields.
        Call<ApiResponseBody<List<PayTypeBean1>>> call = apiService.payType(map);
        call.enqueue(new Callback<ApiResponseBody<List<PayTypeBean1>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<PayTypeBean1>>> call, Response<ApiResponseBody<List<PayTypeBean1>>> response) {
                view.inVisibleAll();
                view.dismissProgress();
                ApiResponseBody<List<PayTypeBean1>> body = response.body();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                } else {
                    List<PayTypeBean1> result = body.getResult();
                    view.respPayTypeListData(result);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<PayTypeBean1>>> call, Throwable t) {
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * 获取地址列表
     */
    public void app_address() {
        view.showProgress();
        APIService apiService = ServiceUtil.createService(APIService.class);
        // The region request carries only what Datas.getObjectToMapRetrofit builds from a fresh
        // CommonReq, with null as the extra map.
        Call<ApiResponseBody<List<AddressProvinceBean>>> call = apiService.app_address(Datas.getObjectToMapRetrofit(new CommonReq(), null));
        call.enqueue(new Callback<ApiResponseBody<List<AddressProvinceBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<AddressProvinceBean>>> call, Response<ApiResponseBody<List<AddressProvinceBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    // The qualified this reaches the same view field that the unqualified calls
                    // use.
                    AddSignOrderAppointment.this.view.showToast(response.message());
                } else {
                    view.respListData(response.body().getResult());
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<AddressProvinceBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Maps each argument one-to-one onto a server field name; id is sent as demandId. amount,
     * needsType and payType go as the caller's strings without checks. The map is posted directly,
     * without CommonReq fields.
     */
    public void submitSignOrderInfo(int id, String name, String addressDetail, String area, String telphone, String amount, String needsType, String payType) {
        view.showProgress();
        APIService apiService = ServiceUtil.createService(APIService.class);
        Map<String, Object> map = new HashMap();
        map.put("demandId", id);
        map.put("name", name);
        map.put("addressDetail", addressDetail);
        map.put("area", area);
        map.put("telphone", telphone);
        map.put("amount", amount);
        map.put("needsType", needsType);
        map.put("payType", payType);

        // The reply body is never read; only the HTTP status chooses between respSubmitSuccess and
        // a toast.
        Call<ApiResponseBody<List<PayTypeBean1>>> call = apiService.submitSignOrderInfo(map);
        call.enqueue(new Callback<ApiResponseBody<List<PayTypeBean1>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<PayTypeBean1>>> call, Response<ApiResponseBody<List<PayTypeBean1>>> response) {
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                } else {
                    view.respSubmitSuccess();
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<PayTypeBean1>>> call, Throwable t) {
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
