/*
 * Runs the network requests behind the withdrawal screen. Each public method builds a request map
 * and sends it through an APIService proxy with Retrofit's asynchronous enqueue. The parsed
 * result, or an error text, goes back to the fragment held in view. Calls return at once and
 * results arrive later in the callbacks, so replies to separate calls can come back in any order.
 * State outside a single call is written only by addCash_Ali, which saves the Alipay details to
 * SPUtils once the server accepts the withdrawal.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.BankListBean;
import com.telvivo.qunyanzhujia.entity.MyMoneyBean;
import com.telvivo.qunyanzhujia.fragment.MyWithdrawFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.util.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter bound to one MyWithdrawFragment, which the base class exposes as view; every callback
 * below reports through it.
 */
public class MyWithdrawAppointment extends BaseAppointer<MyWithdrawFragment> {


    public MyWithdrawAppointment(MyWithdrawFragment myWithdrawFragment) {
        super(myWithdrawFragment);
    }

    /**
     * Fetches the bank list, asking only for page 1 with pageSize 10; this method never requests a
     * later page.
     */
    public void bankList() {
        view.showProgress();
        Map<String,Object> param=new HashMap<>();
        param.put("page", 1);
        param.put("pageSize", 10);
        ServiceUtil.createService(APIService.class).bankList(Datas.getObjectToMapRetrofit(new CommonReq() , param)).enqueue(new Callback<ApiResponseBody<List<BankListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<BankListBean>>> call, Response<ApiResponseBody<List<BankListBean>>> response) {
                // Both callbacks first hide every state view through inVisibleAll. Only the
                // failure path then shows the no-data view, so an HTTP error leaves all of them
                // hidden with just a toast.
                view.inVisibleAll();
                view.dismissProgress();
                // isSuccessful is true only for a 2xx status; for any other status the HTTP reason
                // phrase is toasted and the view receives no data.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // On success the list inside the ApiResponseBody wrapper is handed to respListData
                // as received.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<BankListBean>>> call, Throwable t) {
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Loads the balance; null is passed in place of extra parameters, so only the fresh CommonReq
     * feeds Datas.getObjectToMapRetrofit. On success the MyMoneyBean goes to respMyMoneyData.
     */
    public void myMoney() {
        view.showProgress();
        ServiceUtil.createService(APIService.class).newMyMoney(Datas.getObjectToMapRetrofit(new CommonReq() , null)).enqueue(new Callback<ApiResponseBody<MyMoneyBean>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<MyMoneyBean>> call, Response<ApiResponseBody<MyMoneyBean>> response) {
                        view.dismissProgress();
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respMyMoneyData(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<MyMoneyBean>> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }

    /**
     * Fetches the frozen amount, which comes back as a String result and goes to
     * respHistoryFreezeMoney; the progress and error handling match myMoney.
     */
    public void cashFreezeMoney() {
        view.showProgress();
        ServiceUtil.createService(APIService.class).cashFreezeMoney(Datas.getObjectToMapRetrofit(new CommonReq() , null)).enqueue(new Callback<ApiResponseBody<String>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                        view.dismissProgress();
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respHistoryFreezeMoney(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<String>> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }

    /**
     * Sends the given amount under the key money and reports the server's String reply through
     * respCurrentFreezeMoney. Unlike the other methods it neither shows nor dismisses the progress
     * indicator, so whatever spinner state the caller has is left as it was.
     */
    public void freezeMoney(String freeze_money) {
        Map<String,Object> param=new HashMap<>();
        param.put("money", freeze_money);
        ServiceUtil.createService(APIService.class).freezeMoney(Datas.getObjectToMapRetrofit(new CommonReq() , param)).enqueue(new Callback<ApiResponseBody<String>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respCurrentFreezeMoney(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<String>> call, Throwable t) {
                        view.showToast(t.getMessage());
                    }
                });
    }

    /**
     * Submits a bank withdrawal with money, bank_id and freeze_money under those keys. The raw
     * ApiResponseBody type is used because only success matters, and resAddCash receives no
     * payload.
     */
    public void addCash(String money, int bank_id, String freeze_money) {
        view.showProgress();
        Map<String,Object> param=new HashMap<>();
        param.put("money", money);
        param.put("bank_id", bank_id);
        param.put("freeze_money", freeze_money);
        ServiceUtil.createService(APIService.class).addCash(Datas.getObjectToMapRetrofit(new CommonReq() , param)).enqueue(new Callback<ApiResponseBody>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                        view.dismissProgress();
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.resAddCash();
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }

    /**
     * Alipay variant of addCash: the account and real name take the place of bank_id, and success
     * ends in the same resAddCash callback.
     */
    public void addCash_Ali(String money , String alipay_account , String alipay_realname , String freeze_money) {
        view.showProgress();
        Map<String,Object> param=new HashMap<>();
        param.put("money", money);
        param.put("alipay_account", alipay_account);
        param.put("alipay_realname", alipay_realname);
        ServiceUtil.createService(APIService.class).addCash_Ali(Datas.getObjectToMapRetrofit(new CommonReq() , param)).enqueue(new Callback<ApiResponseBody>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                        view.dismissProgress();
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        // store the Alipay account used for this withdrawal
                        SPUtils.get().put("ali_account", alipay_account);
                        // Both values are written only after isSuccessful, so a rejected or failed
                        // request keeps the previously saved account and name.
                        SPUtils.get().put("ali_real_name", alipay_realname);
                        view.resAddCash();
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }

}
