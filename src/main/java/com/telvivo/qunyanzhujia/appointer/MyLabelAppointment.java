/*
 * Drives MyLabelFragment with three independent asynchronous requests: reading center info,
 * fetching the label list from findLabelByTypeList, and saving a chosen set of label ids. Each
 * shows progress, enqueues a Retrofit call and dismisses progress in both callbacks. Results go to
 * respCenterInfo and respListData, while editInfo reads no payload and reports success only with a
 * fixed toast. Only the list request calls inVisibleAll and visibleNoData, so the other two never
 * call those view-state methods.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.CenterInfoBean;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.fragment.MyLabelFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CenterInfoReq;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyLabelAppointment extends BaseAppointer<MyLabelFragment> {

    public MyLabelAppointment(MyLabelFragment view) {
        super(view);
    }

    /**
     * Builds its request map from a CenterInfoReq with Datas.getObjectToMap, with no CommonReq or
     * extra params.
     */
    public void centerInfo() {
        view.showProgress();
        CenterInfoReq centerInfoReq = new CenterInfoReq();
        ServiceUtil.createService(APIService.class).centerInfo(Datas.getObjectToMap(centerInfoReq))
                .enqueue(new Callback<ApiResponseBody<CenterInfoBean>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<CenterInfoBean>> call, Response<ApiResponseBody<CenterInfoBean>> response) {

                        view.dismissProgress();
                        if (response.isSuccessful()) {
                            view.respCenterInfo(response.body().getResult());
                        } else {
                            view.showToast(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<CenterInfoBean>> call, Throwable t) {

                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }

    public void findLabelByTypeList() {
        view.showProgress();
        // null is passed as the extra params, so the request is built from CommonReq alone and
        // carries no label type or page.
        ServiceUtil.createService(APIService.class).findLabelByTypeList(Datas.getObjectToMapRetrofit(new CommonReq(), null))
                .enqueue(new Callback<ApiResponseBody<List<FindLabelByTypeListBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Response<ApiResponseBody<List<FindLabelByTypeListBean>>> response) {

                        view.inVisibleAll();
                        view.dismissProgress();
                        if(response.isSuccessful()){
                            view.respListData(response.body().getResult());
                        }else{
                            view.showToast(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Throwable t) {

                        // On a transport failure visibleNoData is called after inVisibleAll. An
                        // HTTP error instead shows only a toast.
                        view.inVisibleAll();
                        view.visibleNoData();
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }

    /**
     * labelIds is sent unchanged under the key label_ids. Its format, such as how several ids are
     * joined, is whatever the caller builds.
     */
    public void editInfo(String labelIds) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("label_ids", labelIds);
        ServiceUtil.createService(APIService.class).editInfo(Datas.getObjectToMapRetrofit(new CommonReq(), params))
                .enqueue(new Callback<ApiResponseBody>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {

                        view.dismissProgress();
                        if(response.isSuccessful()){
                            // Success shows a fixed literal toast rather than a server message and
                            // calls no resp method, so the fragment gets no refreshed data from
                            // this call.
                            view.showToast("删除成功！");
                        }else{
                            view.showToast(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody> call, Throwable t) {

                        // Failure only dismisses progress and shows the Throwable's message; the
                        // label list is not reloaded.
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
