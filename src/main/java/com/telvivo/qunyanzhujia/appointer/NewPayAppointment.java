/*
 * Presenter for paying a delivery order by stage. It checks the pay password and creates WeChat,
 * Alipay or balance payment orders through the same APIService methods as
 * NewPayAdditionsAppointment. Each order map holds only four entries read from
 * NewCreatePayOrderParamsBean: jiaofuId, needPayStage, stageAmount and extraAmount. The zengjianId
 * and isPayZengJian entries are never put, even when the bean carries them. Each method shows
 * progress, enqueues one request, dismisses progress first in both callbacks, and turns HTTP
 * errors and transport failures into toasts.
 */
package com.telvivo.qunyanzhujia.appointer;

import android.util.Base64;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.NewCreatePayOrderParamsBean;
import com.telvivo.qunyanzhujia.fragment.NewPayFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.util.PayUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewPayAppointment extends BaseAppointer<NewPayFragment> {
    public NewPayAppointment(NewPayFragment view) {
        super(view);
    }

    /**
     * 判断密码是否正确
     * @param payPass
     */
    public void checkPayPass(String payPass) {
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        // Same encoding as the additions presenter: Base64 with the DEFAULT flag, so the sent
        // value ends with a line break.
        map.put("pay_pass",Base64.encodeToString(payPass.getBytes(), Base64.DEFAULT));
        CommonReq req=new CommonReq();
        // An empty CommonReq plus the one-entry pay_pass map form the request parameters.
        ServiceUtil.createService(APIService.class).checkPayPass(Datas.getObjectToMapRetrofit(req,map)).enqueue(new Callback<ApiResponseBody<String>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The reply String goes to respCheckPayPass unexamined. A non-2xx status never
                // reaches it and produces only a toast.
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
     * 支付交付单生成微信预付单
     */
    public void createWxOrder(NewCreatePayOrderParamsBean bean) {
        view.showProgress();
        // Four keys only. Values set on the bean's addition fields are ignored by this presenter.
        Map<String,Object> map = new HashMap<>();
        map.put("jiaofuId",bean.getJiaofuId());
        map.put("needPayStage",bean.getNeedPayStage());
        map.put("stageAmount",bean.getStageAmount());
        map.put("extraAmount",bean.getExtraAmount());
        ServiceUtil.createService(APIService.class).createWXPayDeliverOrder(map).enqueue(new Callback<ApiResponseBody<PayUtil.WxPayData>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<PayUtil.WxPayData>> call, Response<ApiResponseBody<PayUtil.WxPayData>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Receives the prepay data as PayUtil.WxPayData, the same type the additions flow
                // uses.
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
     * 支付交付单生成支付宝预付单
     */
    public void createAlipayOrder(NewCreatePayOrderParamsBean bean) {
        view.showProgress();
        // The map matches createWxOrder, so an Alipay order carries the same four values.
        Map<String,Object> map = new HashMap<>();
        map.put("jiaofuId",bean.getJiaofuId());
        map.put("needPayStage",bean.getNeedPayStage());
        map.put("stageAmount",bean.getStageAmount());
        map.put("extraAmount",bean.getExtraAmount());
        ServiceUtil.createService(APIService.class).createAliPayDeliverOrder(map).enqueue(new Callback<ApiResponseBody<String>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The Alipay order String is forwarded unparsed. An HTTP error or transport
                // failure shows a toast and never calls respAlipayOrder.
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
     * 支付交付单
     */
    public void createBalanceOrder(NewCreatePayOrderParamsBean bean) {
        view.showProgress();
        // Same four entries, sent to the balance endpoint.
        Map<String,Object> map = new HashMap<>();
        map.put("jiaofuId",bean.getJiaofuId());
        map.put("needPayStage",bean.getNeedPayStage());
        map.put("stageAmount",bean.getStageAmount());
        map.put("extraAmount",bean.getExtraAmount());
        ServiceUtil.createService(APIService.class).createBalancePayDeliverOrder(map).enqueue(new Callback<ApiResponseBody<String>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The server's String reply is dropped. Reaching this line only requires a 2xx
                // status.
                view.respBalanceOrder();
            }

            @Override
            public void onFailure(Call<ApiResponseBody<String>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

}
