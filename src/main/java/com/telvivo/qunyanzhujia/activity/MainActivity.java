/*
 * Acts as the launch gate: one second after onCreate it shows the privacy agreement popup, sends a
 * user with no cached account to login, or asks MainAppointment for center info. respSuccess and
 * rspFailure handle that center-info outcome, either setting the user's role and opening
 * navigation, or clearing the cache and opening login. Agreement state is read once from
 * preferences in onCreate and written only by the popup's OK button. Each branch that navigates
 * away also calls finish, so this screen does not stay behind the next one.
 */
package com.telvivo.qunyanzhujia.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.telvivo.base.lib.utils.PreferencesUtils;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.application.MyApplication;
import com.telvivo.qunyanzhujia.appointer.MainAppointment;
import com.telvivo.qunyanzhujia.entity.CenterInfoBean;
import com.telvivo.qunyanzhujia.entity.UserInfoBean;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.widget.CommonPopupWindow;

public class MainActivity extends Activity {

    /**
     * Copied from the IS_AGREE_PROTOCOL preference in onCreate and not refreshed afterwards; the
     * OK button writes the preference but then leaves this screen instead of reusing this field.
     */
    private boolean isAgreeProtocol;

    /**
     * Created during field initialization with this activity as its argument.
     */
    private MainAppointment appointment = new MainAppointment(this);
    private ImageView main_img;
    private CommonPopupWindow agreementPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        isAgreeProtocol = PreferencesUtils.getBoolean(MyApplication.getInstance(), "IS_AGREE_PROTOCOL");

        main_img = (ImageView) findViewById(R.id.main_img);

        initAgreementPop();

        // Posting through the image view delays the decision by 1000 ms, so the window is attached
        // by the time the popup is shown against the content view.
        main_img.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAgreeProtocol) {                                                            // 如果没同意协议
                    agreementPopup.showAtLocation(findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);

                } else {
                    // 如果用户不为空
                    if (AccountUtil.getInstance().getUserInfo() != null) {
                        appointment.centerInfo();          // 获取用户是否是裁判或教练...
                    } else {                                                                               // 如果用户为空
                        // With no cached user, login opens directly and this gate closes.
                        AppPageDispatch.beginLogin(MainActivity.this);
                        finish();
                    }
                }
            }
        }, 1000);
    }


    /**
     * Role 0 is set only when both is_coach and is_referee are "0"; for example is_coach "1" with
     * is_referee "0" gives role 1. The updated user is saved back through AccountUtil before the
     * navigation screen opens.
     */
    public void respSuccess(CenterInfoBean bean) {
        UserInfoBean userInfo = AccountUtil.getInstance().getUserInfo();

        if (bean.getIs_coach().equals("0") && bean.getIs_referee().equals("0")) {
            userInfo.setRole(0);
        } else {
            userInfo.setRole(1);
        }
        AccountUtil.getInstance().setUserInfo(userInfo);
        AppPageDispatch.beginNavigationActivity(this);
        finish();
    }

    public void rspFailure(String mes){
        // A message containing 用户未登录 (user not logged in) only closes this screen; any other
        // failure message clears the cached user and opens login first.
        if (!mes.contains("用户未登录")){
            AccountUtil.getInstance().clearUserCache();
            AppPageDispatch.beginLogin(this);
        }
        finish();
    }

    private void initAgreementPop() {
        // The popup spans the full width and height and is built with the application context
        // rather than this activity.
        agreementPopup = new CommonPopupWindow(getApplicationContext(), R.layout.popup_privacy_agreement, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            @Override
            protected void initView() {
                WebView webView = getContentView().findViewById(R.id.popup_privacy_agreement_web_view);
                webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                // Loads the user agreement page into the popup's WebView.
                webView.loadUrl("http://mobile.app.example/ios-info/user_agreement.html");

                webView.setWebViewClient(new WebViewClient() {
                    // Always returns true, so the WebView never follows a navigation on its own:
                    // with no hit-test result the URL is reloaded in place, for the two checked
                    // link hit types it goes to an external ACTION_VIEW handler, and other hit
                    // types are dropped.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        WebView.HitTestResult hitTestResult = view.getHitTestResult();

                        if (hitTestResult == null) {
                            view.loadUrl(url);
                        } else {
                            int hitType = hitTestResult.getType();
                            //HitTestResult.SRC_ANCHOR_TYPE 超链接的类型
                            if (hitType == 0x07 || hitType == 0x08) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            }
                        }
                        return true;
                    }
                });
            }

            @Override
            protected void initEvent() {
                // Cancel stores nothing, so isAgreeProtocol reads false again on the next launch
                // and the popup reappears; this screen closes.
                Views.find(getContentView(), R.id.popup_privacy_agreement_btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPopupWindow().dismiss();
                        finish();
                    }
                });
                Views.find(getContentView(), R.id.popup_privacy_agreement_btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving the flag makes later launches skip the popup; this path then
                        // opens login even if a cached user exists.
                        PreferencesUtils.putBoolean(MyApplication.getInstance(), "IS_AGREE_PROTOCOL", true);
                        getPopupWindow().dismiss();

                        AppPageDispatch.beginLogin(MainActivity.this);
                        finish();
                    }
                });
            }
        };
        agreementPopup.setBackgroundDrawable();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
