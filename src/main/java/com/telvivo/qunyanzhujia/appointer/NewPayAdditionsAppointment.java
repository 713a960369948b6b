/*
 * Presenter for paying a delivery order together with its additions. It verifies the pay password
 * and creates WeChat, Alipay or balance payment orders. The three order methods build the same
 * six-entry map from a NewCreatePayOrderParamsBean and differ only in the APIService method called
 * and what the view receives. Besides jiaofuId, the stage and the two amounts, the map carries
 * zengjianId and the isPayZengJian flag. Every call shows progress, enqueues one Retrofit request
 * and dismisses progress in both callbacks, and HTTP errors and transport failures become toasts.
 */
package com.telvivo.qunyanzhujia.appointer;

import android.util.Base64;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.NewCreatePayOrderParamsBean;
import com.telvivo.qunyanzhujia.fragment.NewPayAdditionsFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.util.PayUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewPayAdditionsAppointment extends BaseAppointer<NewPayAdditionsFragment> {
    public NewPayAdditionsAppointment(NewPayAdditionsFragment view) {
        super(view);
    }
    /**
     * 判断密码是否正确
     * @param payPass
     */
    public void checkPayPass(String payPass) {
        view.showProgress();
        Map<String,Object> map= new HashMap<>();
        // The password is Base64-encoded with the DEFAULT flag, which ends the output with a line
        // break, and getBytes uses the platform default charset. For example, "123456" is sent as
        // "MTIzNDU2" followed by a newline.
        map.put("pay_pass",Base64.encodeToString(payPass.getBytes(), Base64.DEFAULT));
        CommonReq req=new CommonReq();
        // Here the pay_pass map fills the second argument of getObjectToMapRetrofit, the same slot
        // that app_address in the construction-list presenter leaves null.
        ServiceUtil.createService(APIService.class).checkPayPass(Datas.getObjectToMapRetrofit(req,map)).enqueue(new Callback<ApiResponseBody<String>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The server's String reply is passed through as is. Deciding what it means for
                // the password is left to respCheckPayPass.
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
        // These keys go to the same APIService methods that NewPayAppointment uses. This presenter
        // also adds zengjianId and isPayZengJian, so those endpoints receive the addition's id and
        // whether to pay it.
        Map<String,Object> map = new HashMap<>();
        map.put("jiaofuId",bean.getJiaofuId());
        map.put("needPayStage",bean.getNeedPayStage());
        map.put("stageAmount",bean.getStageAmount());
        map.put("extraAmount",bean.getExtraAmount());
        map.put( "zengjianId",bean.getZengjianId());
        map.put("isPayZengJian",bean.isPayZengJian());
        ServiceUtil.createService(APIService.class).createWXPayDeliverOrder(map).enqueue(new Callback<ApiResponseBody<PayUtil.WxPayData>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<PayUtil.WxPayData>> call, Response<ApiResponseBody<PayUtil.WxPayData>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The prepay data arrives as a PayUtil.WxPayData object, whereas the Alipay
                // variant below receives a plain String.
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
        Map<String,Object> map = new HashMap<>();
        map.put("jiaofuId",bean.getJiaofuId());
        map.put("needPayStage",bean.getNeedPayStage());
        map.put("stageAmount",bean.getStageAmount());
        map.put("extraAmount",bean.getExtraAmount());
        map.put( "zengjianId",bean.getZengjianId());
        map.put("isPayZengJian",bean.isPayZengJian());
        // The map is built exactly as in createWxOrder. Only the endpoint and the String result
        // type differ.
        ServiceUtil.createService(APIService.class).createAliPayDeliverOrder(map).enqueue(new Callback<ApiResponseBody<String>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The order String from the body is forwarded without being checked or parsed
                // here.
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
        Map<String,Object> map = new HashMap<>();
        map.put("jiaofuId",bean.getJiaofuId());
        map.put("needPayStage",bean.getNeedPayStage());
        map.put("stageAmount",bean.getStageAmount());
        map.put("extraAmount",bean.getExtraAmount());
        map.put( "zengjianId",bean.getZengjianId());
        map.put("isPayZengJian",bean.isPayZengJian());
        // Same six entries again, sent to the balance endpoint.
        ServiceUtil.createService(APIService.class).createBalancePayDeliverOrder(map).enqueue(new Callback<ApiResponseBody<String>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The String result is not read. A 2xx status alone triggers respBalanceOrder,
                // which takes no argument.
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
