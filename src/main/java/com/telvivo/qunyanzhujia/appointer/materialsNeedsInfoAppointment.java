/*
 * Confirms a materials request on the server by its id and tells MaterialsNeedsInfoFragment when
 * the call succeeds. The request is enqueued asynchronously and progress is dismissed in both
 * callbacks. A transport failure also shows the view's no-data state, while an HTTP error only
 * toasts.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.qunyanzhujia.fragment.MaterialsNeedsInfoFragment;
import com.telvivo.qunyanzhujia.http.APIService;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class materialsNeedsInfoAppointment extends BaseAppointer<MaterialsNeedsInfoFragment> {

    public materialsNeedsInfoAppointment(MaterialsNeedsInfoFragment view) {
        super(view);
    }

    public void supperSureMaterialsNeedsInfo(int cailiaoId) {

        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("cailiaoId", cailiaoId);
        // The map goes to the service as is, without the CommonReq merge done by the other
        // appointers, so it holds only cailiaoId.
        ServiceUtil.createService(APIService.class).supperSureMaterialsNeedsInfo(map)
                .enqueue(new Callback<ApiResponseBody<String>>() {

                    @Override
                    public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                        view.inVisibleAll();
                        view.dismissProgress();
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                       // The String result in the body is not read; a 2xx status alone counts as
                       // success.
                       view.respSureSuccess();
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<String>> call, Throwable t) {
                        view.inVisibleAll();
                        view.visibleNoData();
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
