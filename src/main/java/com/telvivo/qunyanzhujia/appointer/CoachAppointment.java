/*
 * Runs paged searches and loads a label list for CoachFragment. search sends the paging values, a
 * caller-given city and a fixed type of 2 to the same search endpoint ChooseAnswerAppointment
 * uses, then forwards the list to respListData. labelList sends a LabelListReq and forwards the
 * result to respLabelList. The two calls do not depend on each other. Each one shows and dismisses
 * the progress indicator itself and reports any failure as a toast.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.LabelBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.CoachFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.LabelListReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoachAppointment extends BaseAppointer<CoachFragment> {
    public CoachAppointment(CoachFragment view) {
        super(view);
    }

    /**
     * The city comes from the caller rather than AccountUtil. The query carries no search word,
     * sort or end-type flags, only type 2 with the paging values.
     */
    public void search(int page, int pageSize, int cityId) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("type", 2);
        params.put("city_id", cityId);
        ServiceUtil.createService(APIService.class).search(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                // There is no state-view handling here: an error leaves the fragment's existing
                // content as it was.
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<SearchBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * No fields are set on LabelListReq, so every call sends the same request.
     */
    public void labelList() {
        view.showProgress();
        LabelListReq labelListReq = new LabelListReq();
        // The map is built from the request object alone with getObjectToMap rather than being
        // merged into a CommonReq.
        ServiceUtil.createService(APIService.class).labelList(Datas.getObjectToMap(labelListReq)).enqueue(new Callback<ApiResponseBody<List<LabelBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<LabelBean>>> call, Response<ApiResponseBody<List<LabelBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respLabelList(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<LabelBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
