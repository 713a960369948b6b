/*
 * Drives the headline list screen. Each public method shows the fragment's progress indicator,
 * builds a parameter map and sends it with a fresh CommonReq through APIService, then dismisses
 * the progress in both the success and failure callbacks. The like and collect calls also flip the
 * tapped HeadLineNewsBean in place once the server accepts the change, then tell the fragment
 * which list position to redraw.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.HeadLineNewsBean;
import com.telvivo.qunyanzhujia.fragment.HeadLineFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 头条界面
 */
public class HeadLineAppointment extends BaseAppointer<HeadLineFragment> {

    public HeadLineAppointment(HeadLineFragment view) {
        super(view);
    }

    /**
     * Requests one page of headlines filtered by title. Despite its name, id is sent as the page
     * number, not a record id, and the returned list goes to respListData unchanged.
     */
    public void headlinenewsList(int id, String title) {
        view.showProgress();
        Map<String, Object> param = new HashMap<>();
        param.put("title", title);
        param.put("page", id);

        ServiceUtil.createService(APIService.class).headlinenewsList(Datas.getObjectToMapRetrofit(new CommonReq(), param)).enqueue(new Callback<ApiResponseBody<List<HeadLineNewsBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<HeadLineNewsBean>>> call, Response<ApiResponseBody<List<HeadLineNewsBean>>> response) {
                view.dismissProgress();
                // A non-2xx HTTP status ends here with the status message as a toast. Network or
                // conversion errors arrive in onFailure instead.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<HeadLineNewsBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Sends the like state for one headline. state is only forwarded to the server as is_good; the
     * local flip below is driven by the bean's current isGood, not by state.
     */
    public void headlinenewsGood(final HeadLineNewsBean bean,int state,final int position) {
        view.showProgress();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("headlinenews_id", bean.getId());
        map.put("is_good", state);

        ServiceUtil.createService(APIService.class).headlinenewsGood(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                // The toggle happens only after a 2xx reply, and any isGood other than "1" counts
                // as not liked. Example: isGood "1" with goodNum "5" becomes "0" and "4", while
                // isGood "0" with goodNum "5" becomes "1" and "6". goodNum must hold a decimal
                // integer or parseInt throws NumberFormatException.
                if (bean.getIsGood().equals("1")) {
                    bean.setIsGood("0");
                    bean.setGoodNum(String.valueOf(Integer.parseInt(bean.getGoodNum()) - 1));
                } else {
                    bean.setIsGood("1");
                    bean.setGoodNum(String.valueOf(Integer.parseInt(bean.getGoodNum()) + 1));
                }

                // The bean has already been changed in place, so only its position is passed for
                // the row refresh.
                view.respGood(position);
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());

            }
        });
    }

    /**
     * Same flow as headlinenewsGood, but for favourites: status is sent as given, and the local
     * isCollect/collectNum pair is flipped from the bean's current value.
     */
    public void headlineNewsCollect(final HeadLineNewsBean bean, int status, final int position) {
        view.showProgress();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("headlinenews_id", bean.getId());// 头条id
        map.put("status", status);

        ServiceUtil.createService(APIService.class).headlinenewsCollect(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                // Example: isCollect "0" with collectNum "12" becomes "1" and "13". collectNum
                // must parse as an int.
                if (bean.getIsCollect().equals("1")) {
                    bean.setIsCollect("0");
                    bean.setCollectNum(String.valueOf(Integer.parseInt(bean.getCollectNum())-1));
                } else {
                    bean.setIsCollect("1");
                    bean.setCollectNum(String.valueOf(Integer.parseInt(bean.getCollectNum())+1));
                }
                view.respCollect(position);
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }


}
