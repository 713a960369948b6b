/*
 * Loads one page of open question listings for SideHearFragment. questionSitListOpen shows
 * progress, builds a parameter map from the page, the account's current city and a title, and
 * sends it asynchronously through Retrofit. Both callbacks dismiss progress first. A 2xx response
 * hands the result list to the view, while an HTTP error or a transport failure is shown only as a
 * toast.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.QuestionSitListOpenBean;
import com.telvivo.qunyanzhujia.fragment.SideHearFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.util.AccountUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SideHearAppointment extends BaseAppointer<SideHearFragment> {
    public SideHearAppointment(SideHearFragment view) {
        super(view);
    }

    /**
     * page and title are sent as given, so a null title goes into the HashMap as a null value. The
     * city id is read from AccountUtil each time this is called rather than kept in the class.
     */
    public void questionSitListOpen(int page,String title){
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("page",page);
        params.put("city_id", AccountUtil.getInstance().getCityId());
        params.put("title",title);
        ServiceUtil.createService(APIService.class).questionSitListOpen(
                Datas.getObjectToMapRetrofit(new CommonReq(),params))
                .enqueue(new Callback<ApiResponseBody<List<QuestionSitListOpenBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<QuestionSitListOpenBean>>> call, Response<ApiResponseBody<List<QuestionSitListOpenBean>>> response) {
                        view.dismissProgress();
                        // Retrofit leaves body() null for non-2xx responses, so returning here
                        // keeps getResult from being called on it.
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respListData(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<QuestionSitListOpenBean>>> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
