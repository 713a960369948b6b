/*
 * Drives a label-editing screen: it loads the user's center info, loads the label lists and saves
 * the chosen label ids, reporting each to AddNewLabelFragment. Every method follows one pattern:
 * show progress, then enqueue an asynchronous Retrofit call. In the callback it dismisses progress
 * and either toasts the error message or passes the result to a resp method. The three requests
 * keep no shared state, so they may be issued in any order; the only thing they share is the view
 * reference from BaseAppointer.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.CenterInfoBean;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.fragment.AddNewLabelFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CenterInfoReq;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddNewLabelAppointment extends BaseAppointer<AddNewLabelFragment> {
    public AddNewLabelAppointment(AddNewLabelFragment view) {
        super(view);
    }

    /**
     * Requests center info with a new CenterInfoReq converted by Datas.getObjectToMap and forwards
     * the result object to respCenterInfo. The local name staffInfoBean holds a CenterInfoBean.
     */
    public void centerInfo() {
        view.showProgress();
        CenterInfoReq centerInfoReq = new CenterInfoReq();
        ServiceUtil.createService(APIService.class).centerInfo(Datas.getObjectToMap(centerInfoReq)).enqueue(new Callback<ApiResponseBody<CenterInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<CenterInfoBean>> call, Response<ApiResponseBody<CenterInfoBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                } else {
                    CenterInfoBean staffInfoBean = response.body().getResult();
                    view.respCenterInfo(staffInfoBean);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<CenterInfoBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Asks for the label groups with no extra parameters, passing null as the map to merge with
     * the CommonReq fields.
     */
    public void findLabelByTypeList() {
        view.showProgress();
        ServiceUtil.createService(APIService.class).findLabelByTypeList(Datas.getObjectToMapRetrofit(new CommonReq(), null)).enqueue(new Callback<ApiResponseBody<List<FindLabelByTypeListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Response<ApiResponseBody<List<FindLabelByTypeListBean>>> response) {
                // Any HTTP reply, failed or not, first hides every state view and then dismisses
                // progress. A transport failure skips this and leaves those views as they are.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                } else {
                    // Hands over the list exactly as returned; an empty list reaches respListData
                    // unchanged.
                    view.respListData(response.body().getResult());
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Sends the caller's label id string as is under label_ids, merged with CommonReq fields.
     * Nothing here splits or checks it, so an empty string is sent unchanged.
     */
    public void editInfo(String labelIds) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("label_ids", labelIds);
        ServiceUtil.createService(APIService.class).editInfo(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                } else {
                    // Only the HTTP status decides success here; the reply body is not read.
                    view.respEdit();
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
