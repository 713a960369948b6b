/*
 * Drives the server calls behind the apply-to-settle form in ApplySettledFragment: it loads the
 * province address list, loads the labels for a chosen role, and checks a name against an ID card
 * number. Each method shows progress, builds its parameters, creates an APIService through
 * ServiceUtil and enqueues the call. The callback hides progress, then either toasts the error or
 * hands the result to the matching view method. The class declares no fields of its own, so the
 * methods can be called in any order, and several calls can be in flight at once.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.AddressProvinceBean;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.fragment.ApplySettledFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplySettledAppointment extends BaseAppointer<ApplySettledFragment> {
    /**
     * Hands the fragment to BaseAppointer; every callback later reaches it through the inherited
     * view field.
     */
    public ApplySettledAppointment(ApplySettledFragment view) {
        super(view);
    }

    public void app_address() {
        view.showProgress();
        CommonReq req = new CommonReq();
        APIService service = ServiceUtil.createService(APIService.class);
        // getObjectToMapRetrofit is given a fresh CommonReq and a null extra map, so the address
        // request adds no parameters of its own.
        Call<ApiResponseBody<List<AddressProvinceBean>>> call = service.app_address(Datas.getObjectToMapRetrofit(req,null));
        call.enqueue(new Callback<ApiResponseBody<List<AddressProvinceBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<AddressProvinceBean>>> call, Response<ApiResponseBody<List<AddressProvinceBean>>> response) {
                view.dismissProgress();
                // isSuccessful is true only for HTTP 2xx; any other status shows the server's
                // reason phrase and skips the data callback.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respListAddressData(response.body().getResult());
            }
            @Override
            public void onFailure(Call<ApiResponseBody<List<AddressProvinceBean>>> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }

    public void findLabelByTypeList(int role_id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("role_id", role_id);
        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call = service.findLabelByTypeList(Datas.getObjectToMapRetrofit(new CommonReq(),map));
        call.enqueue(new Callback<ApiResponseBody<List<FindLabelByTypeListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Response<ApiResponseBody<List<FindLabelByTypeListBean>>> response) {
                // inVisibleAll runs before dismissProgress on every response, successful or not;
                // onFailure below does not call it.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respListLabelData(response.body().getResult());
            }
            @Override
            public void onFailure(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }

    public void idCardCheck(String name,String cardNo) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("cardNo", cardNo);

        APIService service = ServiceUtil.createService(APIService.class);
        // The raw ApiResponseBody type is used because the body of this reply is never read.
        Call<ApiResponseBody> call = service.idCardCheck(Datas.getObjectToMapRetrofit(new CommonReq(),map));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // resIdCardCheck takes no argument, so the check counts as passed as soon as the
                // HTTP status is 2xx; the body is not inspected.
                view.resIdCardCheck();
            }
            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }
}
