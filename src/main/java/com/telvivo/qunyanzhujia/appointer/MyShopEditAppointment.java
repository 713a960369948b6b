/*
 * Saves a new shop name. editShop shows progress and sends the name with a fresh CommonReq through
 * APIService. On a 2xx reply it notifies the fragment through respEditInfo; an HTTP error or
 * transport failure only shows a toast.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.fragment.MyShopEditFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyShopEditAppointment extends BaseAppointer<MyShopEditFragment> {
    public MyShopEditAppointment(MyShopEditFragment view) {
        super(view);
    }

    /**
     * The name is put in the map exactly as passed under "name". No trimming or empty check is
     * done here.
     */
    public void editShop(String name){
        view.showProgress();
        Map<String,Object> map = new HashMap<>();
        map.put("name",name);
        ServiceUtil.createService(APIService.class).editShop(Datas.getObjectToMapRetrofit(new CommonReq(),map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                // No inVisibleAll call here, so the screen's view visibility is kept and only the
                // progress indicator is closed.
                view.dismissProgress();
                if (!response.isSuccessful()){
                    view.showToast(response.message());
                    return;
                }
                // The response body is never read; reaching this line only means the status was
                // 2xx.
                view.respEditInfo();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
