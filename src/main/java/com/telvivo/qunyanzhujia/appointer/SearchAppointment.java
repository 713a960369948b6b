/*
 * Runs one page of a keyword search and hands the list to the fragment's respListData. Each call
 * is a single asynchronous Retrofit request. Progress is shown before it and dismissed in both
 * callbacks, and a non-2xx status or a transport failure ends in a toast. No paging state is kept,
 * so the caller supplies page and pageSize on every call.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.SearchFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 搜索
 */
public class SearchAppointment extends BaseAppointer<SearchFragment> {

    public SearchAppointment(SearchFragment fragment) {
        super(fragment);
    }

    //搜索
    public void search(int page, int pageSize, String search_word, String search_type) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("search_word", search_word);
        // type is fixed to the string "3", while search_type comes from the caller;
        // SectionChiefAppointment.search uses the same search endpoint with an int type of 2.
        map.put("type", "3");
        map.put("search_type", search_type);
        Call<ApiResponseBody<List<SearchBean>>> call = ServiceUtil.createService(APIService.class)
                .search(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The result list is passed on as is; how an empty page is shown depends on
                // respListData.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<SearchBean>>> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }
}
