/*
 * Drives account and payment flows through real activities under Robolectric against the backend
 * that AppDriver starts before each test. Tests register users through AppDriver, then type into
 * views, click, and wait with AppDriver.waitUntil for a toast, for an activity to finish or for a
 * view state. After that they check the server side with direct AppDriver.call requests or
 * BackendServer records. Verification codes are read with BackendServer.issuedCode, not from any
 * message. The WeChat sign-in answer and the billing answer are global settings changed by some
 * tests and reset after each one. Shared helpers build paths to settings, the checkout and
 * sessions.
 */
package com.telvivo.qunyanzhujia.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.AppDriver;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.activity.BondPhoneActivity;
import com.telvivo.qunyanzhujia.activity.LoginModuleActivity;
import com.telvivo.qunyanzhujia.activity.NavigationActivity;
import com.telvivo.qunyanzhujia.entity.UserInfoBean;
import com.telvivo.qunyanzhujia.application.MyApplication;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.SPUtils;
import com.telvivo.stub.pay.Billing;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: launch, login, register, passwords, profile, settings, cancel account, authentication.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The main user's 11-digit phone number; the register test shows that a 10-digit number is
     * rejected.
     */
    private static final String PHONE = "13800000001";

    /**
     * Runs before every test, so each test starts with the backend up and registers the users it
     * needs itself.
     */
    @Before
    public void backend() throws Exception {
        AppDriver.startBackend();
    }

    /**
     * Resets the WeChat sign-in answer to none and billing to unpaid, so the weChatLogin and
     * WeChat/Alipay checkout tests cannot change the next test's outcome.
     */
    @After
    public void standIns() {
        UMShareAPI.answerSignedIn(null);
        Billing.answerPaid(false);
    }

    /**
     * Sets the text directly with no key events. The id must name an EditText in that activity, or
     * the cast throws.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks and lets the answers arrive until the toast is the one wanted. */
    private static void clickForToast(Activity a, int id, String toast) throws Exception {
        clickForToast(a.findViewById(id), toast);
    }

    /**
     * Counts toasts before the click so that an earlier toast with the same text cannot satisfy
     * the wait. The wait ends only when a newer toast exists and the latest text equals the wanted
     * one; for example, the second "验证码不能为空!" click needs a fresh toast.
     */
    private static void clickForToast(View v, String toast) throws Exception {
        int before = ShadowToast.shownToastCount();
        v.performClick();
        AppDriver.waitUntil(() -> ShadowToast.shownToastCount() > before && toast.equals(AppDriver.toast()));
    }

    /**
     * Fills both fields and clicks but never waits; callers wait for a toast or for the activity
     * to finish.
     */
    private static void logIn(Activity login, String phone, String password) {
        type(login, R.id.login_txt_phone, phone);
        type(login, R.id.login_txt_password, password);
        login.findViewById(R.id.login_btn_login).performClick();
    }

    /**
     * The role is edited only in the local cache, and the later assertion shows that launching
     * replaced it with the server's 0. The home screen then offers four tabs. Blanking
     * newVersionCode makes the version wait pass only after the launch writes the current version
     * name again, and no new version is flagged. With the cache cleared, a launch opens login
     * instead.
     */
    @Test
    public void savedSessionGoesHomeWithItsRoleAndNoSessionGoesToLogin() throws Exception {
        AppDriver.register(PHONE, "secret1");
        AppDriver.launchAndLogIn(PHONE, "secret1");
        UserInfoBean cached = AccountUtil.getInstance().getUserInfo();
        cached.setRole(1);
        AccountUtil.getInstance().setUserInfo(cached);
        SPUtils.get().put("newVersionCode", "");

        Activity home = AppDriver.launch();

        assertEquals(NavigationActivity.class, home.getClass());
        assertEquals(0, AccountUtil.getInstance().getUserInfo().getRole());
        assertEquals(4, ((RadioGroup) home.findViewById(R.id.group)).getChildCount());
        AppDriver.waitUntil(() -> MyApplication.getInstance().getVersionName().equals(SPUtils.get().getString("newVersionCode")));
        assertFalse(SPUtils.get().getBoolean("haveNewVersion"));

        // Lets the home screen's pending work finish before the cached user is cleared.
        AppDriver.settle();
        AccountUtil.getInstance().clearUserCache();
        assertEquals(LoginModuleActivity.class, AppDriver.launch().getClass());
    }

    /**
     * A wrong password leaves the login screen open with the error toast. The right one finishes
     * it, opens NavigationActivity and caches the user under PHONE.
     */
    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        AppDriver.register(PHONE, "secret1");
        Activity login = AppDriver.launch();
        logIn(login, PHONE, "wrong11");
        AppDriver.waitUntil(() -> "密码错误".equals(AppDriver.toast()));
        assertFalse(login.isFinishing());

        logIn(login, PHONE, "secret1");
        AppDriver.waitUntil(login::isFinishing);
        assertEquals(NavigationActivity.class, AppDriver.openNext(login).getClass());
        assertEquals(PHONE, AccountUtil.getInstance().getUserInfo().getTelphone());
    }

    /**
     * The WeChat open id starts unbound, so login reports that and opens BondPhoneActivity.
     * Binding needs a sent code, and it is refused while the code field is empty. After the bind,
     * the result returns to login, which finishes, and settings then show the unbind row. A later
     * WeChat sign-in with a cleared cache goes straight to the home screen as PHONE.
     */
    @Test
    public void weChatLoginBindsARegisteredPhoneThenLogsIn() throws Exception {
        AppDriver.register(PHONE, "secret1");
        // Makes the WeChat sign-in answer with this open id until the @After reset.
        UMShareAPI.answerSignedIn("wx-open-1");
        Activity login = AppDriver.launch();
        clickForToast(login, R.id.login_txt_weixin, "该微信还未绑定手机号");
        Activity bond = AppDriver.openNext(login);
        assertEquals(BondPhoneActivity.class, bond.getClass());

        type(bond, R.id.bond_phone_txt_phone, PHONE);
        clickForToast(bond, R.id.bond_phone_txt_get_verification_code, "验证码发送成功，请注意查收！");
        type(bond, R.id.bond_phone_txt_password, "secret1");
        clickForToast(bond, R.id.bond_phone_btn_sure, "验证码不能为空!");
        // Reads the code the backend issued to PHONE for the request just made.
        type(bond, R.id.bond_phone_txt_verification_code, BackendServer.issuedCode(PHONE));
        clickForToast(bond, R.id.bond_phone_btn_sure, "绑定成功");

        // Delivers bond's result back to login, the activity that started it; login finishes only
        // after this.
        AppDriver.returnResult(login, bond);
        AppDriver.waitUntil(login::isFinishing);
        // Settings offers to unbind the WeChat account right after the bind.
        assertTrue(setting(AppDriver.openNext(login)).findViewById(R.id.setting_layout_unbound_wechat).isShown());

        // The WeChat account is now bound: signing in with it again logs straight in.
        AppDriver.settle();
        AccountUtil.getInstance().clearUserCache();
        Activity again = AppDriver.launch();
        again.findViewById(R.id.login_txt_weixin).performClick();
        AppDriver.waitUntil(again::isFinishing);
        assertEquals(NavigationActivity.class, AppDriver.openNext(again).getClass());
        assertEquals(PHONE, AccountUtil.getInstance().getUserInfo().getTelphone());
    }

    /**
     * Checks the register screen's checks in order: a 10-digit number, a 5-character password
     * (under 6), a different confirmation, an empty code, then success. Success finishes the
     * register screen, and login, still open beneath it, then logs in.
     */
    @Test
    public void registerWithAnSmsCodeThenLogIn() throws Exception {
        Activity login = AppDriver.launch();
        login.findViewById(R.id.login_txt_register).performClick();
        Activity register = AppDriver.openNext(login);

        type(register, R.id.register_txt_user_name, "1380000000");
        clickForToast(register, R.id.register_txt_get_verification_code, "请输入正确的手机号!");
        type(register, R.id.register_txt_user_name, PHONE);
        clickForToast(register, R.id.register_txt_get_verification_code, "验证码发送成功，请注意查收！");
        type(register, R.id.register_txt_password, "12345");
        clickForToast(register, R.id.register_btn_sure, "密码长度为6—15位");
        type(register, R.id.register_txt_password, "secret1");
        type(register, R.id.register_txt_password_sure, "secret2");
        clickForToast(register, R.id.register_btn_sure, "两次密码输入不一致!");
        type(register, R.id.register_txt_password_sure, "secret1");
        clickForToast(register, R.id.register_btn_sure, "验证码不能为空!");
        type(register, R.id.register_txt_verification_code, BackendServer.issuedCode(PHONE));
        clickForToast(register, R.id.register_btn_sure, "注册成功，请重新登录！");
        assertTrue(register.isFinishing());

        logIn(login, PHONE, "secret1");
        AppDriver.waitUntil(login::isFinishing);
        assertEquals(NavigationActivity.class, AppDriver.openNext(login).getClass());
    }

    /**
     * The forget screen verifies the phone and code, then finishes into the find screen. "newpass"
     * has 7 characters and is refused with the 8-character minimum; "newpass12" has 9 and is
     * accepted. Afterwards the old password gets the wrong-password toast and the new one logs in.
     */
    @Test
    public void resetAForgottenPassword() throws Exception {
        AppDriver.register(PHONE, "oldpass1");
        Activity login = AppDriver.launch();
        login.findViewById(R.id.login_txt_forget_password).performClick();
        Activity forget = AppDriver.openNext(login);
        type(forget, R.id.forget_password_txt_phone, PHONE);
        clickForToast(forget, R.id.forget_password_txt_get_verification_code, "验证码发送成功，请注意查收！");
        type(forget, R.id.forget_password_txt_verification_code, BackendServer.issuedCode(PHONE));
        forget.findViewById(R.id.forget_password_btn_next).performClick();
        AppDriver.waitUntil(forget::isFinishing);

        Activity find = AppDriver.openNext(forget);
        type(find, R.id.find_password_txt_password, "newpass");
        clickForToast(find, R.id.find_password_btn_next, "密码长度不能小于8位!");
        type(find, R.id.find_password_txt_password, "newpass12");
        type(find, R.id.find_password_txt_password_sure, "newpass12");
        clickForToast(find, R.id.find_password_btn_next, "密码修改成功！");
        assertTrue(find.isFinishing());

        logIn(login, PHONE, "oldpass1");
        AppDriver.waitUntil(() -> "密码错误".equals(AppDriver.toast()));
        logIn(login, PHONE, "newpass12");
        AppDriver.waitUntil(login::isFinishing);
        assertEquals(NavigationActivity.class, AppDriver.openNext(login).getClass());
    }

    /** Logs in the registered user from the start and opens Mine → Setting. */
    private static Activity setting(String password) throws Exception {
        return setting(AppDriver.launchAndLogIn(PHONE, password));
    }

    /** Mine → Setting from the home. */
    private static Activity setting(Activity home) throws Exception {
        ((RadioGroup) home.findViewById(R.id.group)).getChildAt(3).performClick();
        home.findViewById(R.id.navigation_mine_img_setting).performClick();
        // Returns the activity the home screen started, which is the settings screen.
        return AppDriver.openNext(home);
    }

    /**
     * The backend's login and pay-password calls take Base64 of the UTF-8 bytes; for example,
     * "secret2" becomes "c2VjcmV0Mg==".
     */
    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The login-password screen refuses a differing confirmation, then changes the password; a
     * direct login call with the new password returns code 200. The same pay-password row first
     * opens the set screen, which needs a code and exactly 6 digits ("12345" is refused). Once a
     * pay password exists, the row opens the modify screen. checkPayPass then answers "1" for the
     * new 654321.
     */
    @Test
    public void changeTheLoginPasswordAndSetThenChangeThePayPassword() throws Exception {
        AppDriver.register(PHONE, "secret1");
        Activity setting = setting("secret1");
        setting.findViewById(R.id.setting_layout_login_password_modify).performClick();
        Activity login = AppDriver.openNext(setting);
        type(login, R.id.login_password_modify_txt_old_password, "secret1");
        type(login, R.id.login_password_modify_txt_new_password, "secret2");
        type(login, R.id.login_password_modify_txt_sure_password, "secret3");
        clickForToast(login, R.id.login_password_modify_btn_sure, "两次密码输入不一致!");
        type(login, R.id.login_password_modify_txt_sure_password, "secret2");
        clickForToast(login, R.id.login_password_modify_btn_sure, "密码修改成功！");
        assertEquals(200, AppDriver.call("login", "phone", PHONE, "password", base64("secret2"), "type", "1")
                .get("code").getAsInt());

        // No pay password exists yet, so this row opens the set screen with the
        // forget_pay_password fields.
        setting.findViewById(R.id.setting_layout_pay_password_modify).performClick();
        Activity set = AppDriver.openNext(setting);
        clickForToast(set, R.id.forget_pay_password_txt_get_verification_code, "验证码发送成功，请注意查收！");
        type(set, R.id.forget_pay_password_txt_verification_code, BackendServer.issuedCode(PHONE));
        type(set, R.id.forget_pay_password_txt_new_pay_password, "12345");
        type(set, R.id.forget_pay_password_txt_sure_pay_password, "12345");
        clickForToast(set, R.id.forget_pay_password_btn_sure, "密码长度必须为6位！");
        type(set, R.id.forget_pay_password_txt_new_pay_password, "123456");
        type(set, R.id.forget_pay_password_txt_sure_pay_password, "123456");
        clickForToast(set, R.id.forget_pay_password_btn_sure, "设置成功！");

        // The pay password is now set, so the same row opens the modify screen instead.
        setting.findViewById(R.id.setting_layout_pay_password_modify).performClick();
        Activity modify = AppDriver.openNext(setting);
        type(modify, R.id.pay_password_modify_txt_old_password, "123456");
        type(modify, R.id.pay_password_modify_txt_new_password, "654321");
        type(modify, R.id.pay_password_modify_txt_sure_password, "654321");
        clickForToast(modify, R.id.pay_password_modify_btn_sure, "密码修改成功");
        String token = AccountUtil.getInstance().getToken();
        assertEquals("1", AppDriver.call("checkPayPass", "token", token, "pay_pass", base64("654321"))
                .get("result").getAsString());
    }

    /**
     * The WeChat id is bound through the API with the token AppDriver.register returns, so
     * settings show the unbind row. The SMS switch starts on, and each click flips isOpenSm in the
     * cached user between 0 and 1. Unbinding hides the row, and the backend then reports the id as
     * unbound. Clearing the cache shows "0.0KB", and the version dialog reports the latest
     * version. Logging out opens login, and the old token is rejected.
     */
    @Test
    public void settingsSmsNoticesWeChatUnbindCacheVersionAndLogOut() throws Exception {
        AppDriver.call("bindOpenId", "token", AppDriver.register(PHONE, "secret1"), "openId", "wx-open-2");
        Activity setting = setting("secret1");
        Switch sms = (Switch) setting.findViewById(R.id.setting_switch_receiver_message);
        assertTrue(sms.isChecked());
        sms.performClick();
        AppDriver.waitUntil(() -> "短信接收关闭".equals(AppDriver.toast()));
        assertEquals(0, AccountUtil.getInstance().getUserInfo().getIsOpenSm());
        sms.performClick();
        AppDriver.waitUntil(() -> "短信接收打开成功".equals(AppDriver.toast()));
        assertEquals(1, AccountUtil.getInstance().getUserInfo().getIsOpenSm());

        View unbind = setting.findViewById(R.id.setting_layout_unbound_wechat);
        assertEquals(View.VISIBLE, unbind.getVisibility());
        unbind.performClick();
        // Idles so the confirmation dialog opened by the click exists before getLatestDialog reads
        // it.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        AppDriver.waitUntil(() -> "解绑成功！".equals(AppDriver.toast()));
        assertEquals(View.GONE, unbind.getVisibility());
        assertEquals("该微信还未绑定手机号", AppDriver.call("appweixin_login", "appOpenid", "wx-open-2").get("msg").getAsString());

        setting.findViewById(R.id.setting_layout_clear_cache).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals("0.0KB", ((TextView) setting.findViewById(R.id.setting_txt_data_cache_size)).getText().toString());

        setting.findViewById(R.id.setting_layout_current_version).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("已是最新版本", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_version_title))
                .getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();

        // The token is kept before logging out to show afterwards that the server no longer
        // accepts it.
        String token = AccountUtil.getInstance().getToken();
        setting.findViewById(R.id.setting_btn_login_out).performClick();
        AppDriver.waitUntil(() -> !AccountUtil.getInstance().hasLogin());
        assertEquals(LoginModuleActivity.class, AppDriver.openNext(setting).getClass());
        assertEquals("用户未登录", AppDriver.call("centerInfo", "token", token).get("msg").getAsString());
    }

    /**
     * Asking for a code without the original phone is refused; with it, the backend issues a code
     * for PHONE.
     */
    @Test
    public void changeTheBoundPhoneSendsTheCode() throws Exception {
        AppDriver.register(PHONE, "secret1");
        Activity setting = setting("secret1");
        setting.findViewById(R.id.setting_layout_change_bound_phone).performClick();
        Activity change = AppDriver.openNext(setting);
        clickForToast(change, R.id.change_bound_phone_txt_get_code, "请输入原手机号！");
        type(change, R.id.change_bound_phone_txt_original_phone, PHONE);
        clickForToast(change, R.id.change_bound_phone_txt_get_code, "验证码发送成功，请注意查收！");
        assertNotNull(BackendServer.issuedCode(PHONE));
    }

    /**
     * The cancel button is refused until the agreement box is checked. A successful request logs
     * the user out and opens login.
     */
    @Test
    public void cancelTheAccount() throws Exception {
        AppDriver.register(PHONE, "secret1");
        Activity setting = setting("secret1");
        setting.findViewById(R.id.setting_layout_zhuxiao).performClick();
        Activity cancel = AppDriver.openNext(setting);
        clickForToast(cancel, R.id.btn_cancel_account, "请先同意\"注销账号须知\"!");
        ((CheckBox) cancel.findViewById(R.id.ckb_agree_agreement)).setChecked(true);
        clickForToast(cancel, R.id.btn_cancel_account, "申请注销成功！后台审核通过后即可完成注销，请耐心等待！");
        assertFalse(AccountUtil.getInstance().hasLogin());
        assertEquals(LoginModuleActivity.class, AppDriver.openNext(cancel).getClass());
    }

    /**
     * An ID number without a name is refused with the name toast; with both, the submit finishes
     * the screen. Reopening shows the data masked: "张三丰" becomes "*三丰", and the 18-digit ID keeps
     * its first and last digits with 16 stars between them.
     */
    @Test
    public void realNameAuthentication() throws Exception {
        AppDriver.register(PHONE, "secret1");
        Activity home = AppDriver.launchAndLogIn(PHONE, "secret1");
        ((RadioGroup) home.findViewById(R.id.group)).getChildAt(3).performClick();
        home.findViewById(R.id.navigation_mine_layout_realname).performClick();
        Activity auth = AppDriver.openNext(home);
        // The form is typed into only once its layout is visible, after the screen has loaded the
        // user's status.
        AppDriver.waitUntil(() -> auth.findViewById(R.id.ll_to_authenication).getVisibility() == View.VISIBLE);
        type(auth, R.id.et_real_idcard, "110101199001011234");
        clickForToast(auth, R.id.btn_submit, "请输入真实姓名！");
        type(auth, R.id.et_real_name, "张三丰");
        auth.findViewById(R.id.btn_submit).performClick();
        AppDriver.waitUntil(auth::isFinishing);

        home.findViewById(R.id.navigation_mine_layout_realname).performClick();
        Activity shown = AppDriver.openNext(home);
        AppDriver.waitUntil(() -> shown.findViewById(R.id.rl_authenication).getVisibility() == View.VISIBLE);
        assertEquals("*三丰", ((TextView) shown.findViewById(R.id.tv_real_name)).getText().toString());
        assertEquals("1****************4", ((TextView) shown.findViewById(R.id.tv_id_card)).getText().toString());
    }

    /** Types into the dialog's input (focused, as typing leaves it) and presses its OK. */
    private static void enterInDialog(String text) throws Exception {
        // Idles so the dialog opened by the caller's click is the latest one.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.dialog_setting_txt_input);
        input.requestFocus();
        input.setText(text);
        clickForToast(dialog.findViewById(R.id.dialog_setting_btn_ok), "修改成功！");
    }

    /** Opens the region picker, picks the row of each column and confirms. */
    private static void pickRegion(Activity setting, int... rows) throws Exception {
        setting.findViewById(R.id.setting_txt_address).performClick();
        View picker = setting.getWindow().getDecorView();
        // Needs at least three rows, one per column, or rows[i] throws. Each column is found in
        // the decor view by its tag (options1 to options3), and the row is clicked with position
        // and id equal to that row.
        for (int i = 0; i < 3; i++) {
            ((ListView) picker.findViewWithTag("options" + (i + 1))).performItemClick(null, rows[i], rows[i]);
        }
        clickForToast(picker.findViewById(R.id.picker_view_txt_sure), "修改成功！");
    }

    /**
     * The nickname and detail address are set through the input dialog, and the region is picked
     * twice. The avatar comes from a gallery result, and the server's head_img must end in ".jpg".
     * A fresh launch then shows all the values read back on the home and settings screens.
     */
    @Test
    public void editTheProfile() throws Exception {
        AppDriver.register(PHONE, "secret1");
        Activity setting = setting("secret1");
        setting.findViewById(R.id.setting_txt_nick_name).performClick();
        enterInDialog("小张装修");
        setting.findViewById(R.id.setting_txt_detail_address).performClick();
        enterInDialog("长安街1号");

        pickRegion(setting, 0, 1, 3);
        // This second pick replaces the first; the region text checked at the end comes from rows
        // 3, 2 and 2.
        pickRegion(setting, 3, 2, 2);

        // A 40×40 JPEG at quality 90 in a temporary file serves as the picked image.
        File picked = File.createTempFile("avatar", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(picked);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        setting.findViewById(R.id.setting_img_head).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        // Clicking tv_photo starts a gallery pick; the test answers it below with RESULT_OK and
        // the file's Uri.
        Intent gallery = shadowOf(setting).getNextStartedActivity();
        // Counted before the result so that the region's earlier "修改成功！" toasts cannot end the
        // wait.
        int before = ShadowToast.shownToastCount();
        shadowOf(setting).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppDriver.waitUntil(() -> ShadowToast.shownToastCount() > before && "修改成功！".equals(AppDriver.toast()));

        String head = AppDriver.call("centerInfo", "token", AccountUtil.getInstance().getToken())
                .getAsJsonObject("result").get("head_img").getAsString();
        assertTrue(head, head.endsWith(".jpg"));
        Activity home = AppDriver.launch();
        Activity again = setting(home);
        assertEquals("小张装修", ((TextView) home.findViewById(R.id.navigation_txt_nick_name)).getText().toString());
        AppDriver.waitUntil(() -> "长安街1号".equals(((TextView) again.findViewById(R.id.setting_txt_detail_address)).getText().toString()));
        assertEquals("广东省深圳市南山区", ((TextView) again.findViewById(R.id.setting_txt_address)).getText().toString());
    }

    /** Another session of the user: the login's answer (id, token...). */
    private static JsonObject session(String phone, String password) throws Exception {
        return AppDriver.call("login", "phone", phone, "type", "1", "password", base64(password)).getAsJsonObject("result");
    }

    /**
     * The user (50 in the wallet, earned by answering another user's paid question, and the pay
     * password 123456) has asked a provider an unpaid 30 question; from the start, Mine → 问答 →
     * the question → 支付 opens the checkout. Answers the checkout; questionId[0] gets the question.
     */
    private static Activity checkout(String[] questionId) throws Exception {
        AppDriver.register(PHONE, "secret1");
        JsonObject me = session(PHONE, "secret1");
        String token = me.get("token").getAsString();
        AppDriver.call("editAppointAndQuestion", "token", token, "question_price", "50");
        String asker = AppDriver.register("13900000009", "secret9");
        String asked = AppDriver.call("addQuestion", "token", asker, "b_user_ids", me.get("id").getAsString(),
                "title", "水电怎么走").getAsJsonObject("result").get("id").getAsString();
        AppDriver.payNotify(AppDriver.call("createWxOrder", "token", asker, "type", "6", "id", asked, "pay_money", "50")
                .getAsJsonObject("result").get("prepayid").getAsString());
        AppDriver.call("replyQuestion", "token", token, "question_id", asked, "contents", "先走顶");
        AppDriver.register("13900000002", "secret2");
        JsonObject provider = session("13900000002", "secret2");
        AppDriver.call("editAppointAndQuestion", "token", provider.get("token").getAsString(), "question_price", "30");
        questionId[0] = AppDriver.call("addQuestion", "token", token, "b_user_ids", provider.get("id").getAsString(),
                "title", "墙面开裂怎么办", "context", "刚装修半年").getAsJsonObject("result").get("id").getAsString();
        AppDriver.call("sendMobile", "phone", PHONE, "type", "2");
        AppDriver.call("setPayPass", "token", token, "mobile_verify", BackendServer.issuedCode(PHONE),
                "pay_pass_new", base64("123456"));

        Activity home = AppDriver.launchAndLogIn(PHONE, "secret1");
        ((RadioGroup) home.findViewById(R.id.group)).getChildAt(3).performClick();
        home.findViewById(R.id.navigation_mine_layout_quiz).performClick();
        Activity quiz = AppDriver.openNext(home);
        RecyclerView list = ((RefreshRecyclerView) quiz.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        // Child 0 is opened as the question only after the list holds more than one child view.
        AppDriver.waitUntil(() -> list.getChildCount() > 1);
        list.getChildAt(0).performClick();
        Activity detail = AppDriver.openNext(quiz);
        View pay = detail.findViewById(R.id.my_quiz_detail_btn_pay);
        AppDriver.waitUntil(pay::isShown);
        pay.performClick();
        // Lets the pay click's work finish, so openNext finds the checkout that the detail screen
        // started.
        AppDriver.settle();
        return AppDriver.openNext(detail);
    }

    /**
     * Logs in again for each call and returns the newMyMoney result for that user.
     */
    private static JsonObject money(String phone, String password) throws Exception {
        return AppDriver.call("newMyMoney", "token", session(phone, password).get("token").getAsString())
                .getAsJsonObject("result");
    }

    /**
     * Scans PHONE's question list for the id and returns that status text, or null when the id is
     * absent.
     */
    private static String questionStatus(String id) throws Exception {
        for (JsonElement q : AppDriver.call("questionList", "token", session(PHONE, "secret1").get("token").getAsString())
                .getAsJsonArray("result")) {
            if (id.equals(q.getAsJsonObject().get("id").getAsString())) {
                return q.getAsJsonObject().get("status").getAsString();
            }
        }
        return null;
    }

    /**
     * The checkout shows 30.00, and paying without a method is refused. With the wallet chosen, a
     * password dialog opens, and setting six digits triggers the check with no button. 111111 gets
     * the wrong-password toast, and 123456 pays and finishes with RESULT_OK. The wallet drops from
     * 50 to 20.00, and the question's status becomes "1".
     */
    @Test
    public void checkoutByWalletWithThePayPassword() throws Exception {
        String[] question = new String[1];
        Activity pay = checkout(question);
        assertEquals("30.00", ((TextView) pay.findViewById(R.id.pay_txt_price)).getText().toString());
        clickForToast(pay, R.id.pay_layout_pay, "请选择支付方式");

        ((RadioButton) pay.findViewById(R.id.pay_radio_button_my_wallet)).setChecked(true);
        pay.findViewById(R.id.pay_layout_pay).performClick();
        ShadowLooper.idleMainLooper();
        EditText password = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_password_txt_password);
        password.requestFocus();
        int before = ShadowToast.shownToastCount();
        password.setText("111111");
        AppDriver.waitUntil(() -> ShadowToast.shownToastCount() > before && "密码错误".equals(AppDriver.toast()));
        password.setText("123456");
        AppDriver.waitUntil(() -> "支付成功".equals(AppDriver.toast()));
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

        assertEquals("20.00", money(PHONE, "secret1").get("money").getAsString());
        assertEquals("1", questionStatus(question[0]));
    }

    /**
     * While billing answers unpaid, the WeChat attempt only shows a toast, the screen stays open
     * and the status stays "0". Once billing answers paid, the checkout reports success and
     * finishes. The status turns "1" only after the pending WeChat order is notified. The wallet
     * stays at 50.00 because the fee went through the outside channel.
     */
    @Test
    public void checkoutByWeChatOrAlipayIsPaidOnlyWhenBillingSaysSo() throws Exception {
        String[] question = new String[1];
        Activity pay = checkout(question);
        ((RadioButton) pay.findViewById(R.id.pay_radio_button_alipay)).setChecked(true);
        pay.findViewById(R.id.pay_layout_pay).performClick();
        ShadowLooper.idleMainLooper();
        ((RadioButton) pay.findViewById(R.id.pay_radio_button_we_chat)).setChecked(true);
        int before = ShadowToast.shownToastCount();
        pay.findViewById(R.id.pay_layout_pay).performClick();
        AppDriver.waitUntil(() -> ShadowToast.shownToastCount() > before);
        assertFalse(pay.isFinishing());
        assertEquals("0", questionStatus(question[0]));

        Billing.answerPaid(true);
        clickForToast(pay, R.id.pay_layout_pay, "付款成功");
        assertTrue(pay.isFinishing());
        // The question's status changes only after this notify of the pending order.
        AppDriver.payNotify(pendingOsn());
        assertEquals("1", questionStatus(question[0]));
        assertEquals("50.00", money(PHONE, "secret1").get("money").getAsString());
    }

    /**
     * The provider applies with a question price of 30, which puts them in the home feed. Opening
     * their page and asking leads to the checkout, where the coupon option shows. Choosing it
     * opens the coupon list; checking the first coupon finishes the list, and its result goes back
     * to the checkout. Paying then uses one of the coupon's free questions and marks the question
     * paid.
     */
    @Test
    public void checkoutWithACoupon() throws Exception {
        AppDriver.register(PHONE, "secret1");
        String provider = AppDriver.register("13900000002", "secret2");
        AppDriver.call("addApplication", "token", provider, "type", "0", "role_id", "50", "user_name", "Wang",
                "question_price", "30", "appoint_price", "40", "sit_price", "1");
        Activity home = AppDriver.launchAndLogIn(PHONE, "secret1");
        RecyclerView feed = ((RefreshRecyclerView) home.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        AppDriver.waitUntil(() -> feed.getAdapter().getItemCount() > 2);
        // scrollToPosition only records the target; the explicit 1080×1920 measure and layout make
        // the list bind the holder at position 2, which could otherwise be null.
        feed.scrollToPosition(2);
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 1920);
        feed.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_common_answer_txt_user_name).performClick();
        Activity personal = AppDriver.openNext(home);
        View ask = personal.findViewById(R.id.personal_home_layout_quiz);
        // Waits until the page shows both the ask row and the provider's name, so the click is
        // made on the loaded page.
        AppDriver.waitUntil(() -> {
            TextView name = (TextView) personal.findViewById(R.id.item_personal_home_head_txt_user_name);
            return ask.isShown() && name != null && "13900000002".equals(name.getText().toString());
        });
        ask.performClick();
        Activity quiz = AppDriver.openNext(personal);
        type(quiz, R.id.fast_quiz_txt_title, "墙面开裂怎么办");
        type(quiz, R.id.fast_quiz_txt_demand_description, "刚装修半年");
        quiz.findViewById(R.id.fast_quiz_btn_choose_answer).performClick();
        AppDriver.waitUntil(quiz::isFinishing);
        Activity pay = AppDriver.openNext(quiz);

        RadioButton coupon = (RadioButton) pay.findViewById(R.id.pay_radio_button_discount_coupon);
        assertTrue(coupon.isShown());
        // Checking the coupon option starts the coupon list activity, which openNext picks up.
        coupon.setChecked(true);
        Activity coupons = AppDriver.openNext(pay);
        RecyclerView list = ((RefreshRecyclerView) coupons.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        AppDriver.waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.item_available_coupon_check_box).performClick();
        assertTrue(coupons.isFinishing());
        AppDriver.returnResult(pay, coupons);
        clickForToast(pay, R.id.pay_layout_pay, "付款成功");

        String token = session(PHONE, "secret1").get("token").getAsString();
        // The question took one of the coupon's two free questions.
        assertEquals("1", AppDriver.call("payCouponList", "token", token).getAsJsonArray("result").get(0)
                .getAsJsonObject().get("free_question_num").getAsString());
        assertEquals("1", AppDriver.call("questionList", "token", token).getAsJsonArray("result").get(0)
                .getAsJsonObject().get("status").getAsString());
    }

    /** The number of the last WeChat pay order that waits for the gateway's notify (the gateway knows it). */
    private static String pendingOsn() throws Exception {
        // Lists the WeChat pay orders still at status 0 and takes the last; with none, pending.get
        // throws an IndexOutOfBoundsException.
        List<JsonObject> pending = AppDriver.records("payorder", "status", "0", "channel", "wechat");
        return pending.get(pending.size() - 1).get("osn").getAsString();
    }
}
