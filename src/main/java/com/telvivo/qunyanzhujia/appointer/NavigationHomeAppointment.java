/*
 * Serves the home tab by loading basic info, the city list, banners for a city and paged search
 * results, changing the nickname and registering the push token. Most methods fill a typed request
 * bean, turn it into a map with Datas.getObjectToMap and enqueue the matching APIService call.
 * bindPushToken instead builds a raw map for getObjectToMapRetrofit. Every other callback
 * dismisses the progress indicator, then either hands the result to the fragment or toasts the
 * HTTP reason phrase or the throwable's message.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.BannerBean;
import com.telvivo.qunyanzhujia.entity.BasicInfoBean;
import com.telvivo.qunyanzhujia.entity.CityBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.NavigationHomeFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.BannerListReq;
import com.telvivo.qunyanzhujia.request.BasicInfoReq;
import com.telvivo.qunyanzhujia.request.CityListReq;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.HomeSearchReq;
import com.telvivo.qunyanzhujia.request.ModifyNickNameReq;
import com.telvivo.qunyanzhujia.util.AccountUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NavigationHomeAppointment extends BaseAppointer<NavigationHomeFragment> {

    public NavigationHomeAppointment(NavigationHomeFragment navigationHomeFragment) {
        super(navigationHomeFragment);
    }

    /**
     * BasicInfoReq is sent without any setter being called on it, and the BasicInfoBean reply goes
     * to respBasicInfo.
     */
    public void basicInfo() {
        view.showProgress();
        BasicInfoReq req = new BasicInfoReq();
        ServiceUtil.createService(APIService.class).basicInfo(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<BasicInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<BasicInfoBean>> call, Response<ApiResponseBody<BasicInfoBean>> response) {
                view.dismissProgress();
                // A non-2xx status stops here with a toast of response.message(), and
                // respBasicInfo is not called for it.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respBasicInfo(response.body().getResult());
            }
            @Override
            public void onFailure(Call<ApiResponseBody<BasicInfoBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * searchKey is set as the request's name. The reply is a single CityBean, not a List, and is
     * handed whole to respCityList.
     */
    public void cityList(String searchKey) {
        view.showProgress();
        CityListReq req = new CityListReq();
        req.setName(searchKey);
        ServiceUtil.createService(APIService.class).cityList(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<CityBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<CityBean>> call, Response<ApiResponseBody<CityBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respCityList(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<CityBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * city_id is copied into BannerListReq, and the single BannerBean reply goes to
     * respBannerList.
     */
    public void bannerList(int city_id) {
        view.showProgress();
        BannerListReq req = new BannerListReq();
        req.setCity_id(city_id);
        ServiceUtil.createService(APIService.class).bannerList(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<BannerBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<BannerBean>> call, Response<ApiResponseBody<BannerBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respBannerList(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<BannerBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Paging and filters come from the caller; for example, search(1, 10, type, cityId) asks for
     * the first 10 results. search_type is always the string "0" here, whatever the other
     * arguments are.
     */
    public void search(int page , int pageSize , int type , int city_id) {
        view.showProgress();
        HomeSearchReq req = new HomeSearchReq();
        req.setPage(page);
        req.setPageSize(pageSize);
        req.setType(type);
        req.setCity_id(city_id);
        req.setSearch_type("0");
        ServiceUtil.createService(APIService.class).search(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The list reaches respListData as delivered, so any paging or appending happens
                // in the fragment.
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
     * nick_name is final so the anonymous callback can read it. On success the fragment is told
     * the name that was sent, not a value read back from the server.
     */
    public void editInfo(final String nick_name) {
        view.showProgress();
        ModifyNickNameReq req = new ModifyNickNameReq();
        req.setNick_name(nick_name);
        ServiceUtil.createService(APIService.class).editInfo(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.changeUserNameSuccess(nick_name);
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Registers the stored push token with type 2. No progress is shown and both callbacks are
     * empty, so the result, success or not, never reaches the user or the view.
     */
    public void bindPushToken() {
        Map<String , Object> param = new HashMap<>();
        // The token is read from AccountUtil at call time, so this sends whatever getPushToken
        // returns at the moment of the call.
        param.put("pushToken", AccountUtil.getInstance().getPushToken());
        param.put("type", 2);
        ServiceUtil.createService(APIService.class).bindPushToken(Datas.getObjectToMapRetrofit(new CommonReq() , param)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {

            }
        });
    }
}
