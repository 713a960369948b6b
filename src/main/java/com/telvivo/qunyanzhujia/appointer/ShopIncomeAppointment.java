/*
 * Fetches pages of income records for ShopIncomeFragment through newShopAmountList. moneyList
 * shows progress and sends page and pageSize with the CommonReq parameters. On a 2xx reply it
 * hands the list to respListData. Every reply first calls inVisibleAll, and a network failure
 * additionally shows the no-data state.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.MoneyListBean;
import com.telvivo.qunyanzhujia.fragment.ShopIncomeFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopIncomeAppointment extends BaseAppointer<ShopIncomeFragment> {

    public ShopIncomeAppointment(ShopIncomeFragment view) {
        super(view);
    }

    /**
     * Both numbers are sent exactly as given, with pagesize under the key "pageSize". The caller
     * keeps track of which page comes next; for example, moneyList(2, 10) sends page=2 and
     * pageSize=10.
     */
    public void moneyList(int page, int pagesize) {
        view.showProgress();

        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pagesize);

        Call<ApiResponseBody<List<MoneyListBean>>> call = ServiceUtil.createService(APIService.class).newShopAmountList(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<List<MoneyListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<MoneyListBean>>> call, Response<ApiResponseBody<List<MoneyListBean>>> response) {
                view.inVisibleAll();
                view.dismissProgress();

                // An HTTP error only toasts the reason phrase, leaving the content hidden by
                // inVisibleAll without the no-data view.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<MoneyListBean>>> call, Throwable t) {
                // On a network failure visibleNoData runs after inVisibleAll, so the no-data view
                // remains shown once everything else is hidden.
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
