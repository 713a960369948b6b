// Stand-in for WeChat Pay and Alipay (billing): answers unpaid unless a test calls answerPaid(true).
package com.telvivo.stub.pay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the billing services behind PayUtil: WeChat Pay (a PayReq handed to the WeChat app,
 * whose PayResp comes back to the app's pay entry) and Alipay (PayTask.payV2). No money can be
 * taken here, so every payment answers unpaid, as if the user cancelled it. Only a test's own call
 * to answerPaid(true) makes payments answer paid.
 */
public final class Billing {

    private static volatile boolean paid;

    private Billing() {
    }

    /**
     * For tests only: whether the payments that follow answer paid.
     */
    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /**
     * WeChat Pay: IWXAPI.sendReq(req) and the PayResp that the pay entry's onResp then receives.
     * false, with no answer, when the request is incomplete (as sendReq answers). The activity is
     * the one the payment app returns to.
     */
    public static boolean sendPayReq(Activity activity, PayReq req, IWXAPIEventHandler handler) {
        if (!req.checkArgs()) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
        // The answer reaches the handler before sendPayReq returns. With WeChat Pay, the PayResp
        // arrives later at the pay entry activity, once the WeChat app hands control back.
        handler.onResp(resp);
        return true;
    }

    /**
     * Alipay: the result map of PayTask.payV2(orderInfo, true): resultStatus "9000" paid, "6001"
     * cancelled by the user; result and memo as Alipay fills them. The activity is the one its pay
     * page shows over.
     */
    public static Map<String, String> payV2(Activity activity, String orderInfo) {
        // Returns at once, unlike Alipay's payV2, which blocks until the user leaves the pay page
        // and so has to run off the main thread.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "用户取消");
        return result;
    }
}
