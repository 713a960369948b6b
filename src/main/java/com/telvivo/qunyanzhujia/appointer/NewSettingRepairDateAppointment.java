/*
 * Sends a turnover's repair schedule to the server and reports the outcome to the
 * NewSettingRepairDateFragment it was built with. Each method shows the view's progress indicator,
 * builds a parameter map, queues an asynchronous Retrofit call, and hides the indicator again in
 * both the response and failure callbacks. Both methods call the same setNewStageRepairTime
 * endpoint and end in respStageRepairTime, so the view cannot tell which variant completed.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.fragment.NewSettingRepairDateFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewSettingRepairDateAppointment extends BaseAppointer<NewSettingRepairDateFragment> {

    public NewSettingRepairDateAppointment(NewSettingRepairDateFragment view) {
        super(view);
    }

    /**
     * Sends the turnover id and the repair time string as given, with no formatting or validation
     * done here.
     */
    public void setStageRepairTime(long id, String stageRepairTime) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("turnoverId", id);
        map.put("stageRepairTime",stageRepairTime);
        // This map goes to the endpoint as built, without passing through
        // Datas.getObjectToMapRetrofit with a CommonReq as the other variant does.
        Call<ApiResponseBody> call = ServiceUtil.createService(APIService.class)
                .setNewStageRepairTime(map);
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                // Success means a 2xx HTTP status; otherwise the HTTP reason phrase is shown and
                // respStageRepairTime is not called.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respStageRepairTime();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }


    /**
     * Sends the same endpoint a different key set, with the id under "jiaofuId" and two integer
     * fields instead of a time string.
     */
    public void setStageRepairTimeNew(long id, int update_time,int dayNum) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("jiaofuId", id);
        // The update_time argument is sent as "outTime" and dayNum as "coverTime".
        map.put("outTime", update_time);
        map.put("coverTime",dayNum);
        Call<ApiResponseBody> call = ServiceUtil.createService(APIService.class)
                .setNewStageRepairTime(Datas.getObjectToMapRetrofit(new CommonReq(), map)
                );
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respStageRepairTime();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
