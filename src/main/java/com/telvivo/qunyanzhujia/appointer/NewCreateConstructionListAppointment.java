/*
 * Presenter for the screen that creates a construction list. Each public method shows the view's
 * progress indicator, enqueues one Retrofit request and, in the callback, dismisses the progress
 * and passes the result to a matching view method. Four lookups fetch address provinces, turnover
 * stage names, final payment types and an image upload token, and creataConstruction submits the
 * assembled request. An HTTP status outside 2xx shows the response's reason phrase as a toast, and
 * a transport failure shows the exception message. The class keeps no fields of its own, so the
 * fragment decides when and in what order the calls are made.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.AddressProvinceBean;
import com.telvivo.qunyanzhujia.entity.CreateStageReqNew;
import com.telvivo.qunyanzhujia.entity.PayTypeBean1;
import com.telvivo.qunyanzhujia.entity.TurnoverStapBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.fragment.NewCreateConstructionListFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.UploadImgTokenReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment given to the constructor is reached through the inherited view field, which every
 * callback below uses to report back.
 */
public class NewCreateConstructionListAppointment extends BaseAppointer<NewCreateConstructionListFragment> {
    public NewCreateConstructionListAppointment(NewCreateConstructionListFragment view) {
        super(view);
    }

    /**
     * Loads the province list. The second argument to getObjectToMapRetrofit is null here, whereas
     * the pay-password checks pass their own map in that position.
     */
    public void app_address() {
        view.showProgress();
        CommonReq req = new CommonReq();
        Map<String, Object> map = Datas.getObjectToMapRetrofit(req, null);
        ServiceUtil.createService(APIService.class).app_address(map).enqueue(new Callback<ApiResponseBody<List<AddressProvinceBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<AddressProvinceBean>>> call, Response<ApiResponseBody<List<AddressProvinceBean>>> response) {
                view.dismissProgress();
                // Only the HTTP status is checked. A 2xx response goes to the view through
                // getResult() with no further test of the body's content.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respAddressListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<AddressProvinceBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
    /**
     * Sends an empty map, so no parameters are added on this side. The returned stage names go to
     * respLabel rather than a method named after the data.
     */
    public void turnoverStageName() {
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        ServiceUtil.createService(APIService.class).newTurnoverStageName(map).enqueue(new Callback<ApiResponseBody<List<TurnoverStapBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<TurnoverStapBean>>> call, Response<ApiResponseBody<List<TurnoverStapBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respLabel(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<TurnoverStapBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
    /**
     * Unlike the other lookups, both outcomes first call inVisibleAll, so the pay-type area is
     * cleared before the list arrives. A transport failure then also shows the no-data view. An
     * HTTP error only shows a toast and leaves everything hidden.
     */
    public void finalPayType(){
        view.showProgress();
        Map<String,Object> map = new HashMap<>();
        ServiceUtil.createService(APIService.class).FinalPayType(map).enqueue(new Callback<ApiResponseBody<List<PayTypeBean1>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<PayTypeBean1>>> call, Response<ApiResponseBody<List<PayTypeBean1>>> response) {
                // Hiding the state views comes before dismissProgress on both paths, so the old
                // content is gone before the spinner disappears.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respPayTypeListData(response.body().getResult());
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
     * Submits the finished construction request, converted by getObjectToMap rather than the
     * Retrofit variant used for app_address. The String result is never read, and a 2xx status
     * alone triggers respCreateSuccess.
     */
    public void creataConstruction(CreateStageReqNew createStageReq) {
        view.showProgress();
        ServiceUtil.createService(APIService.class).newCreataConstruction(Datas.getObjectToMap(createStageReq)).enqueue(new Callback<ApiResponseBody<String>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respCreateSuccess();
            }

            @Override
            public void onFailure(Call<ApiResponseBody<String>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Fetches an upload token, built from an UploadImgTokenReq with no fields set here. The
     * UploadTokenBean reaches the view through respUploadToken only on a 2xx status.
     */
    public void uploadImgToken() {
        view.showProgress();
        UploadImgTokenReq req = new UploadImgTokenReq();
        Map<String, Object> map = Datas.getObjectToMap(req);
        ServiceUtil.createService(APIService.class).uploadImgToken(map).enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respUploadToken(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<UploadTokenBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
