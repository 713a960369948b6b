/*
 * Confirms the final payment for one or more records by posting their ids to
 * submitSureMaterialsFinalPay and reporting the outcome to FinalPayMentListFragment. Progress is
 * shown before the asynchronous call and dismissed first in both callbacks, so it is cleared
 * whichever way the call ends.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.qunyanzhujia.fragment.FinalPayMentListFragment;
import com.telvivo.qunyanzhujia.http.APIService;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinalPayMentListAppointment extends BaseAppointer<FinalPayMentListFragment> {
    public FinalPayMentListAppointment(FinalPayMentListFragment view) {
        super(view);
    }

    public void sureFinalPayment(String ids){
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        // All ids travel as one string under the single key "ids"; how several ids are joined into
        // that string is left to the caller.
        map.put("ids",ids);
        ServiceUtil.createService(APIService.class)
                .submitSureMaterialsFinalPay(map)
                .enqueue(new Callback<ApiResponseBody>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                        view.dismissProgress();
                        // A non-2xx HTTP status shows its status message and skips
                        // respSureSuccess; the reply body is never read.
                        if(!response.isSuccessful()){
                            view.showToast(response.message());
                            return;
                        }
                        view.respSureSuccess();
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
