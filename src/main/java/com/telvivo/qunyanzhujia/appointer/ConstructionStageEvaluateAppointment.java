/*
 * Sends an evaluation of one construction stage to the server and reports the outcome to
 * ConstructionStageEvaluateFragment. turnoverStageEval shows the progress indicator, builds the
 * request map and enqueues the call. Both callbacks hide the indicator first, then either toast an
 * error or call respEvaluate.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.fragment.ConstructionStageEvaluateFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConstructionStageEvaluateAppointment extends BaseAppointer<ConstructionStageEvaluateFragment> {


    public ConstructionStageEvaluateAppointment(ConstructionStageEvaluateFragment view) {
        super(view);
    }


    //阶段评价
    public void turnoverStageEval(int id, String evaluateCon, String evaluateLevel){
        view.showProgress();
        // The raw map mixes an int id with two strings. It is passed with a new CommonReq to
        // Datas.getObjectToMapRetrofit, and that result is the only argument to the service's
        // turnoverStageEval.
        Map map = new HashMap();
        map.put("id", id);
        map.put("evaluateCon", evaluateCon);
        map.put("evaluateLevel", evaluateLevel);

        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody> responseCall = service.turnoverStageEval(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        // enqueue returns at once and the callback runs later, so the progress shown above stays
        // up until one of the two callback methods hides it.
        responseCall.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                // Only the HTTP status is checked here; a 2xx reply goes to respEvaluate without
                // reading the body.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respEvaluate();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }



}
