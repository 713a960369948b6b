/*
 * Presenter for the order detail form, loading two lookup lists: labels and demand types. Each
 * method shows progress and sends a request object with no fields set here through the APIService
 * proxy. On completion it dismisses progress and either toasts the error text or hands the list to
 * respLabelList or respDemand on PushOrderDetailFragment. The two calls share only the view, so
 * this code needs no order between them.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.DemandTypeBean;
import com.telvivo.qunyanzhujia.entity.LabelBean;
import com.telvivo.qunyanzhujia.fragment.PushOrderDetailFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.DemandTypeListReq;
import com.telvivo.qunyanzhujia.request.LabelListReq;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushOrderDetailAppointment extends BaseAppointer<PushOrderDetailFragment> {

    public PushOrderDetailAppointment(PushOrderDetailFragment view) {
        super(view);
    }

    /**
     * LabelListReq gets no values here, so every call builds the same request.
     */
    public void labelList() {
        view.showProgress();
        LabelListReq req = new LabelListReq();
        ServiceUtil.createService(APIService.class).labelList(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<List<LabelBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<LabelBean>>> call, Response<ApiResponseBody<List<LabelBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                // A 2xx response goes straight to respLabelList with its result, including an
                // empty list.
                view.respLabelList(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<LabelBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Mirrors labelList for demand types. The two calls do not wait for each other, so their
     * results may arrive in either order.
     */
    public void demandTypeList() {
        view.showProgress();
        DemandTypeListReq req = new DemandTypeListReq();
        ServiceUtil.createService(APIService.class).demandTypeList(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<List<DemandTypeBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<DemandTypeBean>>> call, Response<ApiResponseBody<List<DemandTypeBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                view.respDemand(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<DemandTypeBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
