/*
 * Requests one page of goods for HasPutAwayFragment and passes the result list to it. Progress is
 * shown before the asynchronous call and dismissed first in both callbacks; a non-2xx status or a
 * transport failure only produces a toast.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.GoodsListBean;
import com.telvivo.qunyanzhujia.fragment.HasPutAwayFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HasPutAwayAppointment extends BaseAppointer<HasPutAwayFragment> {
    public HasPutAwayAppointment(HasPutAwayFragment view) {
        super(view);
    }

    /**
     * All three arguments are forwarded unchanged, so the caller chooses which kind of goods and
     * which page to request.
     */
    public void goodsList(int page,int pageSize,int type){
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        map.put("page",page);
        map.put("pageSize",pageSize);
        // type comes from the caller rather than being fixed, so the same request serves any goods
        // type the fragment passes.
        map.put("type",type);
        ServiceUtil.createService(APIService.class)
                .goodsList(Datas.getObjectToMapRetrofit(new CommonReq(), map))
                .enqueue(new Callback<ApiResponseBody<List<GoodsListBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<GoodsListBean>>> call, Response<ApiResponseBody<List<GoodsListBean>>> response) {
                        view.dismissProgress();
                        if(!response.isSuccessful()){
                            view.showToast(response.message());
                            return;
                        }
                        // On a 2xx reply only this page's list goes to respListData; nothing is
                        // kept between calls.
                        view.respListData(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<GoodsListBean>>> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
