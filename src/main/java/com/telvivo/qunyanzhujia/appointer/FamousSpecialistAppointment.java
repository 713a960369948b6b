/*
 * Loads one page of specialist results for FamousSpecialistFragment, filtered by nickname and the
 * account's city. logiciansList fills a map and enqueues the Retrofit call. On a 2xx status it
 * hands the list from the response body to respListData; an error status or a failure shows a
 * toast instead. Progress is dismissed on every outcome.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.FamousSpecialistFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.util.AccountUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*名家专家*/
public class FamousSpecialistAppointment extends BaseAppointer<FamousSpecialistFragment> {

    /**
     * Passes the fragment to BaseAppointer, whose inherited view field the callbacks use.
     */
    public FamousSpecialistAppointment(FamousSpecialistFragment fragment) {
        super(fragment);
    }

    /*名家列表*/
    public void logiciansList(int page, String nickName) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        // nickName is stored as given, null included, since HashMap accepts null values.
        map.put("nick_name",nickName);
        // The city is read from the AccountUtil singleton at call time, so a city change applies
        // from the next request on.
        map.put("city_id", AccountUtil.getInstance().getCityId());
        // page is sent as given, with no bounds check here.
        map.put("page", page);
        ServiceUtil.createService(APIService.class).logiciansList(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Reached only for a 2xx status; the fragment receives the list inside the
                // ApiResponseBody wrapper.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<SearchBean>>> call, Throwable throwable) {
                // A transport failure dismisses progress and shows the exception message, leaving
                // the list untouched.
                view.dismissProgress();
                view.showToast(throwable.getMessage());
            }
        });
    }

}
