/*
 * Backs ChooseCityFragment with four independent requests: loading the city list, removing a city
 * from the user's list, checking a chosen city, and setting the local city. Only cityList shows
 * and dismisses a progress indicator; the other three run without one and report errors as toasts.
 * Each success handler returns caller-supplied context, either the list position or the
 * CityListBean, so the fragment can match the reply to the item that triggered it without relying
 * on the server's payload.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.CityBean;
import com.telvivo.qunyanzhujia.entity.CityListBean;
import com.telvivo.qunyanzhujia.entity.GetCityBean;
import com.telvivo.qunyanzhujia.fragment.ChooseCityFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CityListNoNameReq;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseCityAppointment extends BaseAppointer<ChooseCityFragment> {
    public ChooseCityAppointment(ChooseCityFragment view) {
        super(view);
    }

    /**
     * The request object is sent with no fields set here, and the reply's CityBean goes straight
     * to respCityListNoName.
     */
    public void cityList() {
        view.showProgress();
        CityListNoNameReq cityListNoNameReq = new CityListNoNameReq();
        ServiceUtil.createService(APIService.class).cityList(Datas.getObjectToMap(cityListNoNameReq)).enqueue(new Callback<ApiResponseBody<CityBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<CityBean>> call, Response<ApiResponseBody<CityBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respCityListNoName(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<CityBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * position is never sent to the server. The callback captures it and hands it back through
     * respDeleteCity on a 2xx reply, so the fragment knows which row the deleted city came from.
     */
    public void delUserCity(int cityId, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("city_id", cityId);
        ServiceUtil.createService(APIService.class).delUserCity(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respDeleteCity(position);
            }

            // Neither failure path touches progress or the state views, because this method never
            // showed them.
            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Sends the bean's id. On success, respIsOpen receives both the server's GetCityBean and the
     * original bean, so the fragment can act on the city the user picked.
     */
    public void getCity(CityListBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("city_id", bean.getId());
        ServiceUtil.createService(APIService.class).getCity(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody<GetCityBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<GetCityBean>> call, Response<ApiResponseBody<GetCityBean>> response) {
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respIsOpen(response.body().getResult(), bean);
            }

            @Override
            public void onFailure(Call<ApiResponseBody<GetCityBean>> call, Throwable t) {
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * No result is read here. A 2xx status alone makes respLocalCity fire with the same bean that
     * was passed in.
     */
    public void localCity(CityListBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("city_id", bean.getId());
        ServiceUtil.createService(APIService.class).localCity(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respLocalCity(bean);
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.showToast(t.getMessage());
            }
        });
    }
}
