/*
 * Supports FillDataFragment in entering trade details. uploadImgToken fetches an image upload
 * token, and createNewTurnover submits the filled-in CreateNewDeliveryBean. Both methods show
 * progress, enqueue a Retrofit call, and dismiss progress in either callback. They forward the
 * body's result to a resp method only on a 2xx status; other statuses and transport failures show
 * a toast.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.CreateNewDeliveryBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.entity.turnoverIdBean;
import com.telvivo.qunyanzhujia.fragment.FillDataFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.UploadImgTokenReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FillDataAppointment extends BaseAppointer<FillDataFragment> {

    public FillDataAppointment(FillDataFragment fragment) {
        super(fragment);
    }

    /**
     * Sends the same request as FastQuizAppointment.uploadImgToken, but the token goes to
     * respUploadToken on this fragment.
     */
    public void uploadImgToken() {
        view.showProgress();
        UploadImgTokenReq req = new UploadImgTokenReq();
        ServiceUtil.createService(APIService.class).uploadImgToken(Datas.getObjectToMap(req))
                .enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {

                    @Override
                    public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {
                        view.dismissProgress();
                        // A non-2xx status shows the HTTP reason phrase, and no token reaches the
                        // fragment.
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respUploadToken(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<UploadTokenBean>> call, Throwable throwable) {
                        view.dismissProgress();
                        view.showToast(throwable.getMessage());
                    }
                });
    }

    /*交易资料填写*/
    public void createNewTurnover(CreateNewDeliveryBean bean) {
        view.showProgress();
        // Thirteen bean fields are copied one by one into snake_case keys, so a field added to
        // CreateNewDeliveryBean is not sent until a put for it is added here.
        Map<String, Object> map = new HashMap<>();
        map.put("nick_name", bean.getNick_name());
        map.put("type_id", bean.getType_id());
        map.put("telphone", bean.getTelphone());
        map.put("address", bean.getAddress());
        map.put("pro_id", bean.getPro_id());
        map.put("city_id", bean.getCity_id());
        map.put("area_id", bean.getArea_id());
        // Both area_id and area are sent. Keys go out exactly as written, so renaming one changes
        // the request the server receives.
        map.put("area", bean.getArea());
        map.put("contract_url", bean.getContract_url());
        map.put("budget_url", bean.getBudget_url());
        map.put("drawing_url", bean.getDrawing_url());
        map.put("change_table_url", bean.getChange_table_url());
        map.put("sign_money", bean.getSign_money());
        // The map and a new CommonReq pass through Datas.getObjectToMapRetrofit, whose result is
        // the argument to createNewTurnover.
        ServiceUtil.createService(APIService.class).createNewTurnover(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody<turnoverIdBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<turnoverIdBean>> call, Response<ApiResponseBody<turnoverIdBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The turnoverIdBean result reaches respCreateNewTurnover only for a 2xx status.
                view.respCreateNewTurnover(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<turnoverIdBean>> call, Throwable throwable) {
                // A transport failure only dismisses progress and shows the exception message; no
                // view state changes.
                view.dismissProgress();
                view.showToast(throwable.getMessage());
            }
        });
    }
}
