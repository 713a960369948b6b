/*
 * Drives PayUtil's WeChat and Alipay calls against the Billing stub, which answers unpaid unless
 * told otherwise. Every listener answer is recorded in order in answers. WeChat answers are posted
 * to the main looper, so the test idles it before reading; a bad order fails at once.
 */
package com.telvivo.qunyanzhujia.util;

import android.app.Activity;

import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.stub.pay.Billing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PayUtilTest {

    private final List<String> answers = new ArrayList<>();

    private PayUtil.OnPayResultListener listener() {
        return new PayUtil.OnPayResultListener() {
            @Override
            public void onSuccess() {
                answers.add("paid");
            }

            @Override
            public void onError(String message) {
                answers.add(message);
            }
        };
    }

    @After
    public void unpaidAgain() {
        // Billing's answer is static state, so it is reset after each test.
        Billing.answerPaid(false);
    }

    @Test
    public void paymentsAnswerUnpaidUnlessTheTestSaysPaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayUtil payUtil = new PayUtil(activity);
        PayUtil.WxPayData order = Gsons.get().fromJson("{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pre\","
                + "\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}", PayUtil.WxPayData.class);

        payUtil.payWxApi(order, listener());
        ShadowLooper.idleMainLooper();
        assertEquals("支付已取消", answers.get(0));

        Billing.answerPaid(true);
        payUtil.payWxApi(order, listener());
        ShadowLooper.idleMainLooper();
        assertEquals("paid", answers.get(1));

        // An order with no fields fails before Billing is asked, so its answer is there without
        // idling the looper.
        payUtil.payWxApi(new PayUtil.WxPayData(), listener());
        assertEquals("微信支付调起失败", answers.get(2));

        // Billing still answers paid here. The Alipay answer comes from another thread, so the
        // loop waits up to 100 rounds of 20 ms, about two seconds, idling the main looper each
        // round until a fourth answer appears.
        payUtil.aliPay("order=1", listener());
        for (int i = 0; i < 100 && answers.size() < 4; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("paid", answers.get(3));
    }
}
