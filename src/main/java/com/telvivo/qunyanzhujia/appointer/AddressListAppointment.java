/*
 * Loads pages of saved addresses and deletes single addresses for AddressListFragment. Both
 * methods show progress and enqueue an asynchronous Retrofit call built from a fresh CommonReq
 * merged with their own fields. In the callback they dismiss progress, then toast the error or
 * call a resp method. The two calls share only the inherited view.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.AddressListBean;
import com.telvivo.qunyanzhujia.fragment.AddressListFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressListAppointment extends BaseAppointer<AddressListFragment> {
    public AddressListAppointment(AddressListFragment addressListFragment) {
        super(addressListFragment);
    }

    /**
     * 获取地址列表
     */
    public void addressList(int page, int pageSize) {
        // page and pageSize are passed through without checks, so any range rule, such as where
        // numbering starts, is left to the caller and the server.
        view.showProgress();
        APIService apiService = ServiceUtil.createService(APIService.class);
        Map map = new HashMap();
        map.put("page", page);
        map.put("pageSize", pageSize);
        Call<ApiResponseBody<List<AddressListBean>>> call = apiService.addressList(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<List<AddressListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<AddressListBean>>> call, Response<ApiResponseBody<List<AddressListBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    // The qualified this refers to the same view field as the other calls.
                    AddressListAppointment.this.view.showToast(response.message());
                } else {
                    view.respListData(response.body().getResult());
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<AddressListBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Only addressId is sent. position never leaves the device; the callback hands it back to
     * respDelete on success, so the fragment knows which row the deleted address was.
     */
    public void deleteAddress(int addressId, int position) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", addressId);
        ServiceUtil.createService(APIService.class).deleteAddress(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                } else {
                    view.respDelete(position);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
