/*
 * Saves a repair-time setting for one record and tells SettingRepairDateFragment when the save has
 * finished. Two methods send different parameter sets to two endpoints, setStageRepairTime and
 * setNewStageRepairTime. Both report success through the same respStageRepairTime, so the fragment
 * cannot tell which call completed. Each method shows progress, dismisses it in both callback
 * paths and, on failure, toasts either the HTTP reason phrase or the exception message.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.fragment.SettingRepairDateFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingRepairDateAppointment extends BaseAppointer<SettingRepairDateFragment> {

    public SettingRepairDateAppointment(SettingRepairDateFragment view) {
        super(view);
    }

    /**
     * The id is sent under "turnoverId" and the time string is forwarded unchanged. Any format
     * check has to happen before this call.
     */
    public void setStageRepairTime(int id, String stageRepairTime) {
        view.showProgress();

        Map<String, Object> map = new HashMap<>();
        map.put("turnoverId", id);
        map.put("stageRepairTime", stageRepairTime);

        Call<ApiResponseBody> call = ServiceUtil.createService(APIService.class).setStageRepairTime(Datas.getObjectToMapRetrofit(new CommonReq(), map));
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

    /**
     * The id is sent under "jiaofuId", while outTime and coverTime are stored as Integer values.
     * For example, (7, 3, 5) sends jiaofuId=7, outTime=3 and coverTime=5.
     */
    public void setStageRepairTimeNew(int id, int outTime, int coverTime) {
        view.showProgress();

        Map<String, Object> map = new HashMap<>();
        map.put("jiaofuId", id);
        map.put("outTime", outTime);
        map.put("coverTime", coverTime);

        Call<ApiResponseBody> call = ServiceUtil.createService(APIService.class).setNewStageRepairTime(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();

                // Only a 2xx status reaches respStageRepairTime. Other statuses toast the reason
                // phrase and leave the fragment unnotified.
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
