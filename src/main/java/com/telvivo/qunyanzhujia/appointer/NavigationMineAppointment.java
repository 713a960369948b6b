/*
 * Feeds the profile tab with the center info, two Boolean checks (isWorker, isMaterials) and two
 * Integer counts. Each method shows progress, enqueues one APIService call, then dismisses
 * progress and passes body().getResult() to a matching fragment method. On a non-2xx status it
 * toasts the HTTP reason phrase, and on a transport failure the throwable's message. centerInfo
 * converts a CenterInfoReq via Datas.getObjectToMap, while the other four send an empty HashMap
 * directly. The methods share no fields, so they can be called in any order.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.CenterInfoBean;
import com.telvivo.qunyanzhujia.fragment.NavigationMineFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CenterInfoReq;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NavigationMineAppointment extends BaseAppointer<NavigationMineFragment> {


    public NavigationMineAppointment(NavigationMineFragment navigationMineFragment) {
        super(navigationMineFragment);
    }

    /**
     * Sends a CenterInfoReq with no fields set; its converted map is the whole request map.
     */
    public void centerInfo() {
        view.showProgress();
        CenterInfoReq req = new CenterInfoReq();
        ServiceUtil.createService(APIService.class).centerInfo(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<CenterInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<CenterInfoBean>> call, Response<ApiResponseBody<CenterInfoBean>> response) {
                view.dismissProgress();
                // On a non-2xx status the reason phrase is toasted and respCenterInfo is skipped.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respCenterInfo(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<CenterInfoBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Unlike centerInfo, the empty map goes to the service without passing through Datas. The
     * Boolean result goes to respIsWorker.
     */
    public void isWorker() {
        view.showProgress();
        HashMap<String, Object> req = new HashMap<>();
        ServiceUtil.createService(APIService.class).isWorker(req).enqueue(new Callback<ApiResponseBody<Boolean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<Boolean>> call, Response<ApiResponseBody<Boolean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respIsWorker(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<Boolean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Fetches an Integer count through the service's getPreSureNum and delivers it to the fragment
     * via setPreSureNum.
     */
    public void getPreSureOrderNum() {
        view.showProgress();
        HashMap<String, Object> param = new HashMap<>();
        ServiceUtil.createService(APIService.class).getPreSureNum(param).enqueue(new Callback<ApiResponseBody<Integer>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<Integer>> call, Response<ApiResponseBody<Integer>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.setPreSureNum(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<Integer>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Same empty-map flow as isWorker, with the Boolean delivered to respIsMaterials.
     */
    public void isMaterials() {
        view.showProgress();
        HashMap<String, Object> param = new HashMap<>();
        ServiceUtil.createService(APIService.class).isMaterials(param).enqueue(new Callback<ApiResponseBody<Boolean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<Boolean>> call, Response<ApiResponseBody<Boolean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respIsMaterials(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<Boolean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Same flow as getPreSureOrderNum but against getPreSureMaterialsNum, with the Integer
     * delivered to setPreSureMaterialsNum.
     */
    public void getPreSureMaterialsNum() {
        view.showProgress();
        HashMap<String, Object> param = new HashMap<>();
        ServiceUtil.createService(APIService.class).getPreSureMaterialsNum(param).enqueue(new Callback<ApiResponseBody<Integer>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<Integer>> call, Response<ApiResponseBody<Integer>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.setPreSureMaterialsNum(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<Integer>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
