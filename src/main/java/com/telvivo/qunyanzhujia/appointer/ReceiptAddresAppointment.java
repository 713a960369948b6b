/*
 * Serves ReceiptAddressFragment with two asynchronous requests. app_address loads a list of
 * AddressProvinceBean, and addAddress submits a new receipt address from seven caller-supplied
 * fields. Both show progress and enqueue through ServiceUtil's APIService. Both dismiss progress
 * in each callback. Then they either pass the unwrapped result to the fragment or toast the HTTP
 * status message or the throwable's message. The two calls share no state and can run in either
 * order.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.AddressProvinceBean;
import com.telvivo.qunyanzhujia.entity.OneResultWithIdBean;
import com.telvivo.qunyanzhujia.fragment.ReceiptAddressFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceiptAddresAppointment extends BaseAppointer<ReceiptAddressFragment> {
    public ReceiptAddresAppointment(ReceiptAddressFragment view) {
        super(view);
    }


    /**
     * Takes no arguments and passes null, alongside a fresh CommonReq, in place of the parameter
     * map the other calls build.
     */
    public void app_address() {
        view.showProgress();
        ServiceUtil.createService(APIService.class).app_address(Datas.getObjectToMapRetrofit(new CommonReq(), null)).enqueue(new Callback<ApiResponseBody<List<AddressProvinceBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<AddressProvinceBean>>> call, Response<ApiResponseBody<List<AddressProvinceBean>>> response) {
                view.dismissProgress();
                // A non-2xx status only toasts; respListData is not called, so the fragment keeps
                // whatever list it already had.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The province list, unwrapped from the envelope, is delivered through
                // respListData.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<AddressProvinceBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * 添加收货地址
     * @param linkName     收货人姓名
     * @param linkTel      收货人电话
     * @param address      区、县、镇
     * @param addressPca   省、市
     * @param proId        省id
     * @param cityId       市id
     * @param areaId       区id
     */
    public void addAddress(String linkName,String linkTel,String address,String addressPca,String proId,String cityId,String areaId) {
        view.showProgress();
        // The seven camelCase arguments map one-to-one onto snake_case keys, and the ids stay
        // strings. Null or empty values are put into the map as given, with no validation.
        Map<String,Object> map = new HashMap<>();
        map.put("link_name",linkName);
        map.put("link_tel",linkTel);
        map.put("address",address);
        map.put("address_pca",addressPca);
        map.put("pro_id",proId);
        map.put("city_id",cityId);
        map.put("area_id",areaId);
        // The result type is a single OneResultWithIdBean rather than a list.
        ServiceUtil.createService(APIService.class).addAddress(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody<OneResultWithIdBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<OneResultWithIdBean>> call, Response<ApiResponseBody<OneResultWithIdBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // On a 2xx response the bean goes to resAddAddress, which is named res, not resp
                // like the other callbacks.
                view.resAddAddress(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<OneResultWithIdBean>> call, Throwable t) {
                view.dismissProgress();
                // On transport failure only a toast is shown; the fragment gets no resAddAddress
                // call, so the caller cannot tell a failed add from one still pending except by
                // the toast.
                view.showToast(t.getMessage());
            }
        });
    }

}
