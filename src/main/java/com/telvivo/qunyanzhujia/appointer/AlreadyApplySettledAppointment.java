/*
 * Submits a settlement application of the given type and tells AlreadyApplySettledFragment the
 * outcome. On a non-2xx status and on a transport failure alike, it shows the message as a toast
 * and then calls respApplyFailure. Each finished request therefore ends in exactly one of
 * respApplySuccess or respApplyFailure.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.fragment.AlreadyApplySettledFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlreadyApplySettledAppointment extends BaseAppointer<AlreadyApplySettledFragment> {
    public AlreadyApplySettledAppointment(AlreadyApplySettledFragment view) {
        super(view);
    }

    /**
     * 申请入住
     *
     * @param type 1商家 2工人
     */
    public void addApplication(String type) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        // type is sent as a string, merged with CommonReq fields, and is not checked against the
        // allowed values here.
        map.put("type", type);
        ServiceUtil.createService(APIService.class).addApplication(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    view.respApplyFailure();
                } else {
                    view.respApplySuccess();
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
                view.respApplyFailure();
            }
        });
    }
}
