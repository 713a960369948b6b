/*
 * Starts a payment for a server-made order and reports it through OnPayResultListener. aliPay runs
 * the blocking Billing.payV2 call on a new thread and maps its resultStatus to one callback.
 * payWxApi copies the server's WxPayData into a PayReq and sends it through Billing.sendPayReq,
 * whose handler gets the answer later. Only the paid Alipay status and WeChat ERR_OK reach
 * onSuccess. A pending Alipay result, a cancel or any other answer goes to onError with a message.
 */
package com.telvivo.qunyanzhujia.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.annotations.SerializedName;
import com.telvivo.base.lib.base.BaseModel;
import com.telvivo.stub.pay.Billing;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.Map;

/**
 * Pays an order that the server created, through Alipay or WeChat Pay. The answer comes back on
 * the main thread: onSuccess only when the payment service reports the order paid.
 */
public class PayUtil {

    private static final String ALIPAY_PAID = "9000";
    private static final String ALIPAY_PENDING = "8000";
    private static final String ALIPAY_CANCELLED = "6001";

    public interface OnPayResultListener {
        void onSuccess();

        void onError(String message);
    }

    /**
     * WeChat Pay parameters of an order, as the server signs them for the app.
     */
    public static class WxPayData implements BaseModel {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * "package" is a Java keyword, so Gson's SerializedName maps the JSON key onto
         * packageValue; the other fields must match their JSON keys by name.
         */
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;
    }

    private final Activity activity;
    /**
     * Every listener call that answers a payment goes through this handler, so listeners run on
     * the main thread and may touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PayUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays with Alipay; orderInfo is the signed order string from the server.
     */
    public void aliPay(final String orderInfo, final OnPayResultListener listener) {
        // Alipay's pay call blocks until the user is done, so it runs off the main thread.
        new Thread() {
            @Override
            public void run() {
                final Map<String, String> result = Billing.payV2(activity, orderInfo);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String status = result.get("resultStatus");
                        if (ALIPAY_PAID.equals(status)) {
                            listener.onSuccess();
                        } else if (ALIPAY_PENDING.equals(status)) {
                            listener.onError("支付结果确认中");
                        } else if (ALIPAY_CANCELLED.equals(status)) {
                            listener.onError("支付已取消");
                        } else {
                            listener.onError("支付失败");
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Pays with WeChat Pay.
     */
    public void payWxApi(WxPayData data, final OnPayResultListener listener) {
        PayReq req = new PayReq();
        req.appId = data.appid;
        req.partnerId = data.partnerid;
        req.prepayId = data.prepayid;
        req.packageValue = data.packageValue;
        req.nonceStr = data.noncestr;
        req.timeStamp = data.timestamp;
        req.sign = data.sign;
        boolean sent = Billing.sendPayReq(activity, req, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
            }

            @Override
            public void onResp(final BaseResp resp) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any code but ERR_OK and ERR_USER_CANCEL gives the failure message.
                        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                            listener.onSuccess();
                        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                            listener.onError("支付已取消");
                        } else {
                            listener.onError("支付失败");
                        }
                    }
                });
            }
        });
        // false means the request was never sent: onError is called at once on the calling thread,
        // not through mainHandler.
        if (!sent) {
            listener.onError("微信支付调起失败");
        }
    }
}
