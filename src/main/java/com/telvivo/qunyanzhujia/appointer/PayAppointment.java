/*
 * Creates payment orders for balance, coupon, WeChat and Alipay payments, and checks the payment
 * password, sending each result to the PayFragment it was built with. Most order methods read the
 * same fields from a PayParamsBean: a type, the local IPv4 address taken from the view, an amount
 * and is_second_pay fixed at 0, plus id, media_id, turnover_type and osn when those are not empty.
 * Each map passes through Datas.getObjectToMapRetrofit with a new CommonReq before its Retrofit
 * call is queued. Progress is shown before the call and hidden in both callbacks. A non-2xx status
 * or a network failure ends in a toast, and only a 2xx response calls the matching resp method.
 */
package com.telvivo.qunyanzhujia.appointer;

import android.text.TextUtils;
import android.util.Base64;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.CreateBalanceOrderBean;
import com.telvivo.qunyanzhujia.entity.PayParamsBean;
import com.telvivo.qunyanzhujia.fragment.PayFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.util.PayUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayAppointment extends BaseAppointer<PayFragment> {

    public PayAppointment(PayFragment view) {
        super(view);
    }

    /**
     * Creates a balance payment order from paramsBean, using getPay_money as the amount, and hands
     * the CreateBalanceOrderBean result to respBalanceOrder.
     */
    public void createBalanceOrder(PayParamsBean paramsBean) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("type", paramsBean.getCreateOrderType());
        // TextUtils.isEmpty is true for both null and "", so in either case the "id" key is left
        // out of the request entirely instead of being sent blank.
        if (!TextUtils.isEmpty(paramsBean.getId())) {
            map.put("id", paramsBean.getId());
        }
        // The client IP comes from the view at the moment of the call, so the fragment has to be
        // attached and able to answer when this runs.
        map.put("ip", view.getLocalIpV4Address());
        map.put("pay_money", paramsBean.getPay_money());
        //是否二付
        map.put("is_second_pay", 0);
        if (!TextUtils.isEmpty(paramsBean.getMedia_id())) {
            map.put("media_id", paramsBean.getMedia_id());
        }

        if (!TextUtils.isEmpty(paramsBean.getTurnover_type())) {
            map.put("turnover_type", paramsBean.getTurnover_type());
        }
        if (!TextUtils.isEmpty(paramsBean.getOsn())) {
            map.put("osn", paramsBean.getOsn());
        }

        // The optional keys are added only when present; a bean with no media_id, turnover_type or
        // osn sends just type, ip, pay_money, is_second_pay and the CommonReq fields.
        Call<ApiResponseBody<CreateBalanceOrderBean>> call = ServiceUtil.createService(APIService.class)
                .createBalanceOrder(
                        Datas.getObjectToMapRetrofit(new CommonReq(), map)
                );
        call.enqueue(new Callback<ApiResponseBody<CreateBalanceOrderBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<CreateBalanceOrderBean>> call, Response<ApiResponseBody<CreateBalanceOrderBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respBalanceOrder(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<CreateBalanceOrderBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Sends the entered payment password to the server for checking and passes the returned string
     * result to respCheckPayPass; password must not be null because getBytes is called on it.
     */
    public void checkPayPass(String password) {

        view.showProgress();

        Map<String, Object> map = new HashMap<>();
        // The password bytes are sent Base64 encoded, and Android's DEFAULT flag adds a trailing
        // newline; for example "1234" becomes "MTIzNA==" followed by "\n".
        map.put("pay_pass", Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
        Call<ApiResponseBody<String>> call = ServiceUtil.createService(APIService.class)
                .checkPayPass(
                        Datas.getObjectToMapRetrofit(new CommonReq(), map)
                );
        call.enqueue(new Callback<ApiResponseBody<String>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respCheckPayPass(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<String>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Builds the same parameters as createBalanceOrder but calls createWxOrder, which returns
     * WxPayData for respWxOrder.
     */
    public void createWxOrder(PayParamsBean paramsBean) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("type", paramsBean.getCreateOrderType());
        if (!TextUtils.isEmpty(paramsBean.getId())) {
            map.put("id", paramsBean.getId());
        }
        map.put("ip", view.getLocalIpV4Address());
        map.put("pay_money", paramsBean.getPay_money());
        //是否二付
        map.put("is_second_pay", 0);
        if (!TextUtils.isEmpty(paramsBean.getMedia_id())) {
            map.put("media_id", paramsBean.getMedia_id());
        }
        if (!TextUtils.isEmpty(paramsBean.getTurnover_type())) {
            map.put("turnover_type", paramsBean.getTurnover_type());
        }
        if (!TextUtils.isEmpty(paramsBean.getOsn())) {
            map.put("osn", paramsBean.getOsn());
        }

        // The map keys are the same as in the balance order, so a change to the shared fields has
        // to be made in every order method here.
        Call<ApiResponseBody<PayUtil.WxPayData>> call = ServiceUtil.createService(APIService.class)
                .createWxOrder(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<PayUtil.WxPayData>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<PayUtil.WxPayData>> call, Response<ApiResponseBody<PayUtil.WxPayData>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respWxOrder(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<PayUtil.WxPayData>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Same parameters as the WeChat order, but the result is a plain string passed to
     * respAlipayOrder.
     */
    public void createAlipayOrder(PayParamsBean paramsBean) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("type", paramsBean.getCreateOrderType());
        if (!TextUtils.isEmpty(paramsBean.getId())) {
            map.put("id", paramsBean.getId());
        }
        map.put("ip", view.getLocalIpV4Address());
        map.put("pay_money", paramsBean.getPay_money());
        //是否二付
        map.put("is_second_pay", 0);

        if (!TextUtils.isEmpty(paramsBean.getMedia_id())) {
            map.put("media_id", paramsBean.getMedia_id());
        }
        if (!TextUtils.isEmpty(paramsBean.getTurnover_type())) {
            map.put("turnover_type", paramsBean.getTurnover_type());
        }
        if (!TextUtils.isEmpty(paramsBean.getOsn())) {
            map.put("osn", paramsBean.getOsn());
        }

        // The Alipay response is typed as ApiResponseBody of String, unlike the WeChat variant's
        // WxPayData.
        Call<ApiResponseBody<String>> call = ServiceUtil.createService(APIService.class)
                .createAlipayOrder(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<String>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respAlipayOrder(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<String>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * 使用抵金券
     */
    public void createCouponOrder(PayParamsBean paramsBean, int couponId) {
        // Creates an order paid with a coupon; unlike the other order methods, id is always sent,
        // even when null or empty, and media_id, turnover_type and osn are never sent.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("type", paramsBean.getCreateOrderType());
        //需要支付的id
        map.put("id", paramsBean.getId());
        map.put("ip", view.getLocalIpV4Address());
        map.put("pay_money", paramsBean.getPay_money());
        map.put("is_second_pay", 0);
        // couponId is the caller's argument, while the quantity sent as "num" comes from
        // getCouponNum on the bean.
        map.put("coupon_id", couponId);
        map.put("num", paramsBean.getCouponNum());
        Call<ApiResponseBody<CreateBalanceOrderBean>> call = ServiceUtil.createService(APIService.class)
                .createCouponOrder(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<CreateBalanceOrderBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<CreateBalanceOrderBean>> call, Response<ApiResponseBody<CreateBalanceOrderBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The result uses CreateBalanceOrderBean, the same type as the balance order, but
                // it is delivered through respCouponOrder.
                view.respCouponOrder(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<CreateBalanceOrderBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Creates a combined payment whose WeChat part is paid through createPayNewWithWeChat,
     * returning WxPayData to respPayNewWithWeChat.
     */
    public void createPayNewWithWeChat(PayParamsBean paramsBean) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("type", paramsBean.getCreateOrderType());
        if (!TextUtils.isEmpty(paramsBean.getId())) {
            map.put("id", paramsBean.getId());
        }
        map.put("ip", view.getLocalIpV4Address());
        // The amount sent here is getWechat_money rather than getPay_money, which the older order
        // methods use.
        map.put("pay_money", paramsBean.getWechat_money());
        //是否二付
        map.put("is_second_pay", 0);

        if (!TextUtils.isEmpty(paramsBean.getMedia_id())) {
            map.put("media_id", paramsBean.getMedia_id());
        }
        if (!TextUtils.isEmpty(paramsBean.getTurnover_type())) {
            map.put("turnover_type", paramsBean.getTurnover_type());
        }
        if (!TextUtils.isEmpty(paramsBean.getOsn())) {
            map.put("osn", paramsBean.getOsn());
        }
        // is_wechat_pay is 1 here and 0 in createPayNewWithAlipay; apart from the endpoint and the
        // result type, it is the only field that differs between the two.
        map.put("is_wechat_pay", 1);

        Call<ApiResponseBody<PayUtil.WxPayData>> call = ServiceUtil.createService(APIService.class)
                .createPayNewWithWeChat(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<PayUtil.WxPayData>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<PayUtil.WxPayData>> call, Response<ApiResponseBody<PayUtil.WxPayData>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respPayNewWithWeChat(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<PayUtil.WxPayData>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }


    /**
     * Same parameter set as createPayNewWithWeChat, sent to createPayNewWithAlipay, with a string
     * result.
     */
    public void createPayNewWithAlipay(PayParamsBean paramsBean) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("type", paramsBean.getCreateOrderType());
        if (!TextUtils.isEmpty(paramsBean.getId())) {
            map.put("id", paramsBean.getId());
        }
        map.put("ip", view.getLocalIpV4Address());
        // pay_money is filled from getWechat_money, the same getter the WeChat variant uses.
        map.put("pay_money", paramsBean.getWechat_money());
        //是否二付
        map.put("is_second_pay", 0);
        if (!TextUtils.isEmpty(paramsBean.getMedia_id())) {
            map.put("media_id", paramsBean.getMedia_id());
        }
        if (!TextUtils.isEmpty(paramsBean.getTurnover_type())) {
            map.put("turnover_type", paramsBean.getTurnover_type());
        }
        if (!TextUtils.isEmpty(paramsBean.getOsn())) {
            map.put("osn", paramsBean.getOsn());
        }
        map.put("is_wechat_pay", 0);

        Call<ApiResponseBody<String>> call = ServiceUtil.createService(APIService.class)
                .createPayNewWithAlipay(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<String>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Only a 2xx response reaches respPayNewWithAlipay; other statuses show their HTTP
                // reason phrase.
                view.respPayNewWithAlipay(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<String>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

}
