/*
 * Presenter for AddBankCardFragment. bankList loads the banks to pick from; bindBank posts the
 * holder name, bank id and card number. Both follow the same pattern: show progress, enqueue,
 * dismiss progress on every outcome, toast on a non-2xx status or failure, and call the resp
 * method on success. The two calls share no state.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.BankListBean;
import com.telvivo.qunyanzhujia.fragment.AddBankCardFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加银行卡: the banks to choose from, then binding the card.
 */
public class AddBankCardAppointment extends BaseAppointer<AddBankCardFragment> {

    public AddBankCardAppointment(AddBankCardFragment view) {
        super(view);
    }

    public void bankList() {
        view.showProgress();
        // No extra fields are added: the map argument is null, so only what CommonReq gives is
        // sent.
        ServiceUtil.createService(APIService.class).bankList(Datas.getObjectToMapRetrofit(new CommonReq(), null)).enqueue(new Callback<ApiResponseBody<List<BankListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<BankListBean>>> call, Response<ApiResponseBody<List<BankListBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The list from the body's result goes to respListData unchanged.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<BankListBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    public void bindBank(String userName, int bankId, String bankNum) {
        view.showProgress();
        // The keys are the server field names user_name, bank_id and bank_num; bankId is boxed as
        // an Integer.
        Map<String, Object> map = new HashMap<>();
        map.put("user_name", userName);
        map.put("bank_id", bankId);
        map.put("bank_num", bankNum);
        ServiceUtil.createService(APIService.class).bindBank(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Only the 2xx status is checked before respBindBank; the body is not read.
                view.respBindBank();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
