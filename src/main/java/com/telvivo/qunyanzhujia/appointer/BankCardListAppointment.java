/*
 * Requests one page of bank cards and hands the list to BankCardListFragment. Progress is shown
 * before the call, and both callbacks reset the state views and dismiss progress first. After
 * that, success passes the list to respListData, a non-2xx status shows its message, and a network
 * failure shows the no-data view plus the error text.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.BankListBean;
import com.telvivo.qunyanzhujia.fragment.BankCardListFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 银行卡列表
 */
public class BankCardListAppointment extends BaseAppointer<BankCardListFragment>{
    public BankCardListAppointment(BankCardListFragment view) {
        super(view);
    }

    /**
     * page and pageSize go into the request map unchanged under those exact keys; no bounds are
     * checked here.
     */
    public void bankList (int page,int pageSize){
        view.showProgress();
        Map<String ,Object> params = new HashMap<>();
        params.put("page",page);
        params.put("pageSize",pageSize);
        ServiceUtil.createService(APIService.class).bankList(Datas.getObjectToMapRetrofit(new CommonReq(),params))
                .enqueue(new Callback<ApiResponseBody<List<BankListBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<BankListBean>>> call, Response<ApiResponseBody<List<BankListBean>>> response) {
                        // The reset happens before the status check, so even an error reply clears
                        // the previous state views.
                        view.inVisibleAll();
                        view.dismissProgress();
                        if(!response.isSuccessful()){
                            view.showToast(response.message());
                            return;
                        }
                        view.respListData(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<BankListBean>>> call, Throwable t) {
                        view.inVisibleAll();
                        // Only transport failures show the no-data view; a non-2xx reply leaves it
                        // hidden.
                        view.visibleNoData();
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
