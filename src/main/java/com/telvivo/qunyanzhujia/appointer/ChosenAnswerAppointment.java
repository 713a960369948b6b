/*
 * Submits a question and its media fields for ChosenAnswerFragment, then requests payment data and
 * loads the coupon list. appointCaipan and addQuestion post the question fields, and both report
 * the returned record through respAppoint. weChatPay asks for payment data for a question id and
 * returns it together with that id via respWeChatPay. payCouponList loads coupons for the
 * fragment. Every method shows progress first and dismisses it in both callbacks. Only
 * payCouponList also resets the state views and falls back to the no-data view on a network
 * failure.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.CouponListBean;
import com.telvivo.qunyanzhujia.entity.FastQuizBookingParamBean;
import com.telvivo.qunyanzhujia.entity.OneResultWithIdBean;
import com.telvivo.qunyanzhujia.entity.WeChatPayBean;
import com.telvivo.qunyanzhujia.fragment.ChosenAnswerFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChosenAnswerAppointment extends BaseAppointer<ChosenAnswerFragment> {
    public ChosenAnswerAppointment(ChosenAnswerFragment view) {
        super(view);
    }

    /**
     * The six fields are copied from the bean as they are, including any nulls. is_open is not
     * sent by this method.
     */
    public void appointCaipan(FastQuizBookingParamBean data) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("title", data.getTitle());
        params.put("context", data.getContext());
        params.put("media_url", data.getMedia_url());
        params.put("pic_url", data.getPic_url());
        params.put("video_url", data.getVideo_url());
        params.put("b_user_ids", data.getB_user_ids());
        ServiceUtil.createService(APIService.class).appointCaipan(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody<OneResultWithIdBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<OneResultWithIdBean>> call, Response<ApiResponseBody<OneResultWithIdBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The reply's OneResultWithIdBean is handed to the fragment unchanged. A non-2xx
                // status leaves respAppoint uncalled and shows only a toast.
                view.respAppoint(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<OneResultWithIdBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }

    /**
     * Same payload as appointCaipan plus is_open as the switch set, and the reply goes to the same
     * respAppoint handler. The view cannot tell which call produced the result.
     */
    public void addQuestion(FastQuizBookingParamBean data) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("title", data.getTitle());
        params.put("context", data.getContext());
        params.put("media_url", data.getMedia_url());
        params.put("pic_url", data.getPic_url());
        params.put("video_url", data.getVideo_url());
        params.put("b_user_ids", data.getB_user_ids());
        // This key is the only difference from appointCaipan's request; its value comes from the
        // bean's getIs_open.
        params.put("is_open", data.getIs_open());
        ServiceUtil.createService(APIService.class).addQuestion(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody<OneResultWithIdBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<OneResultWithIdBean>> call, Response<ApiResponseBody<OneResultWithIdBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respAppoint(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<OneResultWithIdBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }

    /**
     * payMoney is sent as a string, so any number formatting is the caller's job. payCouponId is
     * sent under the key type. questionId is sent as id and also captured by the callback, so
     * respWeChatPay receives it alongside the result.
     */
    public void weChatPay(String payMoney, int questionId, String payCouponId) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("pay_money", payMoney);
        params.put("id", questionId);
        params.put("type", payCouponId);
        ServiceUtil.createService(APIService.class).wechatPay(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody<WeChatPayBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<WeChatPayBean>> call, Response<ApiResponseBody<WeChatPayBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The id passed to respWeChatPay is the one this call was made with, not a value
                // read from the reply.
                view.respWeChatPay(questionId,response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<WeChatPayBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }

    /**
     * No query parameters are added; null is passed where the other methods pass their map.
     */
    public void payCouponList() {
        view.showProgress();
        ServiceUtil.createService(APIService.class).payCouponList(Datas.getObjectToMapRetrofit(new CommonReq(), null)).enqueue(new Callback<ApiResponseBody<List<CouponListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<CouponListBean>>> call, Response<ApiResponseBody<List<CouponListBean>>> response) {
                // The state views are reset before the status check, so an HTTP error leaves them
                // hidden, while a network failure ends on the no-data view.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respPayCoupon(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<CouponListBean>>> call, Throwable t) {
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
