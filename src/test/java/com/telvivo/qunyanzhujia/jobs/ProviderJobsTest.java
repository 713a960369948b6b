/*
 * Robolectric tests that drive the app's provider-side screens end to end, while also calling the
 * backend directly as a second client to set up state and check what the screens saved. The screen
 * helpers (mine, row, click, type, pick, tickLabel, clickRow) each idle the main looper after
 * acting, so posted work such as dialogs, toasts and started activities is visible to the next
 * step. waitFor wraps AppDriver.waitUntil for everything that loads asynchronously and reports the
 * last toast when it times out. The backend helpers log in afresh on every call through token.
 * Each test registers its own phone number, so no two tests touch the same account.
 */
package com.telvivo.qunyanzhujia.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telvivo.qunyanzhujia.AppDriver;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.activity.AlreadyApplySettledActivity;
import com.telvivo.qunyanzhujia.activity.ApplySettledActivity;
import com.telvivo.qunyanzhujia.activity.ApplySettledDetailActivity;
import com.telvivo.qunyanzhujia.activity.BondActivity;
import com.telvivo.qunyanzhujia.activity.PayActivity;
import com.telvivo.qunyanzhujia.activity.ProtocolActivity;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.stub.pay.Billing;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: becoming a provider, service prices and cancelling a role, VIP and bond, labels,
 * cases, the wallet and its records.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderJobsTest {

    /**
     * Runs before every test, so the backend is up before any helper sends a request.
     */
    @Before
    public void backend() throws Exception {
        AppDriver.startBackend();
    }

    /**
     * Resets payments to unanswered-as-cancelled after each test; vipPackagesAndTheBond expects
     * its first payment to be cancelled, and test order is not fixed, so a paid answer left by
     * another test would break it.
     */
    @After
    public void unpaid() {
        Billing.answerPaid(false);
    }

    // ---- driving the screens ----

    /** Starts the app, logs in and opens the Mine tab once its profile has arrived. */
    private static Activity mine(String phone) throws Exception {
        // Child 3 of the bottom radio group is the fourth tab, the one that holds the Mine rows.
        final Activity home = AppDriver.launchAndLogIn(phone, "secret1");
        ((RadioGroup) home.findViewById(R.id.group)).getChildAt(3).performClick();
        // The profile arrives asynchronously, and the visibility of rows such as service and apply
        // depends on it, so later row() checks would see stale visibility without this wait.
        waitFor("the profile", () -> text(home, R.id.navigation_txt_nick_name).length() > 0);
        return home;
    }

    /** Taps the row of Mine, which this user must see, and opens the screen it starts. */
    private static Activity row(Activity home, int id) throws Exception {
        // isShown is true only when the view and all its ancestors are visible, so this fails
        // early if the row is hidden for this user's roles.
        assertTrue(home.findViewById(id).isShown());
        click(home, id);
        return AppDriver.openNext(home);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the tasks the click posted, so any screen, dialog or toast it triggers exists
        // before the caller looks for it.
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the condition holds; on time-out says what was awaited and the last toast. */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        try {
            // A failed request usually shows a toast, so the rethrown error names the condition
            // and that toast instead of a bare time-out.
            AppDriver.waitUntil(condition);
        } catch (AssertionError e) {
            throw new AssertionError("waited for " + what + "; last toast: " + AppDriver.toast());
        }
    }

    /** Waits until the toast says the text. */
    private static void toast(final String text) throws Exception {
        // Exact equality, so the expected text must match the whole toast.
        waitFor(text, () -> text.equals(AppDriver.toast()));
    }

    /**
     * Opens the option picker by the view once its rows have loaded, taps the given row of each
     * column in turn (the first rows stay picked when none is given) and confirms.
     */
    private static void pick(final Activity a, final int opener, int... rows) throws Exception {
        // The picker's options load asynchronously, so each attempt reopens the picker and checks
        // the first row of the first column; while it is still empty the picker is cancelled and
        // waitFor retries the whole block.
        waitFor("picker rows", () -> {
            click(a, opener);
            ListView first = a.getWindow().getDecorView().findViewWithTag("options1");
            if (first.getAdapter().getItem(0).toString().length() > 0) {
                return true;
            }
            click(a, R.id.picker_view_txt_cancel);
            return false;
        });
        // Columns are tagged options1, options2 and so on, and rows[i] goes to column i+1; for
        // example pick(modify, opener, 2, 1, 2) taps the third, second and third rows, which the
        // price test expects to read 浙江省杭州市西湖区.
        for (int i = 0; i < rows.length; i++) {
            ((ListView) a.getWindow().getDecorView().findViewWithTag("options" + (i + 1)))
                    .performItemClick(null, rows[i], rows[i]);
        }
        // With no rows given, confirming keeps each column's first entry, which is how
        // applyToBecomeAProvider ends up with the role 设计师.
        click(a, R.id.picker_view_txt_sure);
    }

    /** Waits until the list has at least n rows; answers the list. */
    private static RecyclerView rows(final RecyclerView list, final int n) throws Exception {
        // The adapter may be set late and fill later, so both are polled before the count is
        // compared.
        waitFor(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n);
        // findViewHolderForAdapterPosition only finds holders that a layout pass has created, so
        // the list is measured and laid out at 1080 wide and at most 1920 high; only rows that fit
        // in that height get holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The first list on the screen (a RefreshRecyclerView's list included). */
    private static RecyclerView list(Activity a) {
        // Searches from the decor view, so the result is the first list in child order, including
        // one nested inside a refresh wrapper.
        return find(a.getWindow().getDecorView());
    }

    /**
     * Pre-order depth-first search: a RecyclerView is returned before any of its own children are
     * looked at, and null comes back when the subtree has none.
     */
    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view of the row at the position (the row itself for 0). */
    private static void clickRow(RecyclerView list, int position, int id) throws Exception {
        // Waiting for position + 1 rows makes sure the row exists and is laid out; an id of 0 taps
        // the whole row, as myLabels does to tap the 新增 entry.
        View row = rows(list, position + 1).findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String rowText(RecyclerView list, int position, int id) throws Exception {
        // Same wait and layout as clickRow, then reads the text of the view inside the row.
        TextView view = rows(list, position + 1).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        return view.getText().toString();
    }

    /**
     * Opens the label dialog by the view once the labels have loaded, ticks the label at the
     * position and closes it; answers how many labels the dialog listed.
     */
    private static int tickLabel(final Activity a, final int opener, int position) throws Exception {
        // Like pick: opens the dialog, and while it lists no more than one label it dismisses it
        // so waitFor can reopen it.
        waitFor("the labels", () -> {
            click(a, opener);
            RecyclerView labels = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_add_label_recyclerview);
            if (labels.getAdapter().getItemCount() > 1) {
                return true;
            }
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        });
        // The dialog opened on the last attempt is still the latest one, so its list is fetched
        // again outside the lambda.
        RecyclerView labels = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_add_label_recyclerview);
        clickRow(labels, position, R.id.dialog_item_add_label_check_box);
        ShadowDialog.getLatestDialog().dismiss();
        // The count is read after dismissing, from the adapter the list still holds; myLabels
        // expects 7.
        return labels.getAdapter().getItemCount();
    }

    /** Clicks the button of the dialog shown last. */
    private static void dialogButton(int id) {
        // Takes the most recently shown dialog, such as the confirm box with ok_btn or the photo
        // source choice with tv_photo.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    // ---- test data through the backend (another client's calls) ----

    private static String token(String phone) throws Exception {
        // The password is sent Base64-encoded from its UTF-8 bytes; every helper that needs a
        // token logs in again through here.
        return AppDriver.call("login", "phone", phone, "password",
                Base64.getEncoder().encodeToString("secret1".getBytes("UTF-8")), "type", "1")
                .getAsJsonObject("result").get("token").getAsString();
    }

    private static JsonObject me(String phone) throws Exception {
        // centerInfo's result carries the role and status flags the tests check, such as is_coach,
        // is_referee, is_vip, is_bond and label.
        return AppDriver.call("centerInfo", "token", token(phone)).getAsJsonObject("result");
    }

    /** The user's profile as a provider's screens read it. */
    private static JsonObject profile(String phone) throws Exception {
        // getUserInfo's result carries the service prices and the service region ids that the
        // price screen edits.
        return AppDriver.call("getUserInfo", "token", token(phone)).getAsJsonObject("result");
    }

    /**
     * Makes the user a provider (a designer, role 50, as a coach) by the call that the sign-up's last
     * screen (ApplySettledDetail) sends, with the fields the sign-up test enters; the backend approves at once.
     */
    private static void provider(String phone) throws Exception {
        // The price and region fields sent here are what modifyServicePricesAndCancelTheRole reads
        // back first: quiz price 10 and the region shown as 北京市北京市东城区.
        AppDriver.call("addApplication", "token", token(phone), "type", "0", "role_id", "50", "user_name", "李四",
                "id_card", "110101199001011234", "pro_id", "110000", "city_id", "110100", "area_id", "110101",
                "label", "1", "question_price", "10", "appoint_price", "20", "sit_price", "1");
    }

    /** Buys the package by WeChat as the checkout does, and lets the gateway's notify arrive. */
    private static void buy(String phone, String packageId) throws Exception {
        String token = token(phone);
        // setVip creates the order and answers its osn, which both the payment call and the notify
        // need.
        String osn = AppDriver.call("setVip", "token", token, "package_id", packageId)
                .getAsJsonObject("result").get("osn").getAsString();
        AppDriver.call("createWxOrder", "token", token, "type", "11", "osn", osn, "pay_money", "1");
        // The order counts as paid only once this notify reaches the backend; walletAndItsRecords
        // buys package 3 this way to get a 1000 bond.
        AppDriver.payNotify(osn);
    }

    // ---- the jobs ----

    @Test
    public void applyToBecomeAProvider() throws Exception {
        // Each test uses its own phone number so accounts never collide across tests sharing the
        // backend.
        AppDriver.register("13800000053", "secret1");
        Activity home = mine("13800000053");
        // A plain customer has no service block on Mine.
        assertEquals(View.GONE, home.findViewById(R.id.navigation_mine_layout_service).getVisibility());
        Activity check = row(home, R.id.navigation_mine_layout_apply);
        // The check screen validates in order: the role first, then agreement to the protocol.
        click(check, R.id.apply_settled_check_btn_sure);
        toast("请选择服务方角色");
        pick(check, R.id.apply_settled_check_layout_role);
        assertEquals("设计师", text(check, R.id.apply_settled_check_txt_role));
        click(check, R.id.apply_settled_check_btn_sure);
        toast("请阅读并同意服务协议");
        click(check, R.id.apply_settled_check_txt_protocol);
        Activity protocol = AppDriver.openNext(check);
        assertEquals(ProtocolActivity.class, protocol.getClass());
        WebView page = protocol.findViewById(R.id.protocol_web_view);
        // Robolectric's WebView records the URL but renders nothing, so the test reports 100
        // percent progress itself, as the page would once the asset loaded.
        assertEquals("file:///android_asset/protocol.html", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        click(protocol, R.id.protocol_btn_agreement);
        // Delivers the protocol screen's result back to the check screen, which records the
        // agreement the next confirm needs.
        AppDriver.returnResult(check, protocol);
        click(check, R.id.apply_settled_check_btn_sure);
        Activity apply = AppDriver.openNext(check);
        assertEquals(ApplySettledActivity.class, apply.getClass());
        // An empty form is refused before any field is filled.
        click(apply, R.id.apply_settled_btn_sure);
        toast("请输入完整信息");
        type(apply, R.id.apply_settled_txt_real_name, "张三");
        type(apply, R.id.apply_settled_txt_id_num, "110101199001011234");
        pick(apply, R.id.apply_settled_txt_service_address);
        assertEquals("北京市", text(apply, R.id.apply_settled_txt_service_address));
        tickLabel(apply, R.id.apply_settled_txt_speciality_label, 0);
        assertEquals("现代简约", text(apply, R.id.apply_settled_txt_speciality_label));
        click(apply, R.id.apply_settled_btn_sure);
        Activity detail = AppDriver.openNext(apply);
        assertEquals(ApplySettledDetailActivity.class, detail.getClass());
        pick(detail, R.id.apply_settled_detail_txt_role);
        type(detail, R.id.apply_settled_detail_txt_quiz_price, "10");
        type(detail, R.id.apply_settled_detail_txt_booking_price, "20");
        type(detail, R.id.apply_settled_detail_txt_side_hear_price, "1");
        click(detail, R.id.apply_settled_detail_btn_sure);
        toast("申请成功");
        // On success both sign-up screens close, returning the user to Mine.
        assertTrue(detail.isFinishing() && apply.isFinishing());
        JsonObject me = me("13800000053");
        assertEquals("1", me.get("is_coach").getAsString());
        assertEquals("设计师", me.get("role_name").getAsString());

        // one role: the service block shows; apply for the other one; both roles: the message
        AppDriver.comeBack(home);
        waitFor("the coach role", () -> home.findViewById(R.id.navigation_txt_label3).getVisibility() == View.VISIBLE);
        assertTrue(home.findViewById(R.id.navigation_mine_layout_service).isShown());
        // A user who already holds one role gets the shorter AlreadyApplySettled screen instead of
        // the full sign-up.
        Activity other = row(home, R.id.navigation_mine_layout_apply);
        assertEquals(AlreadyApplySettledActivity.class, other.getClass());
        // With the coach role held, the picker's first entry is the other role, 裁判.
        pick(other, R.id.already_apply_settled_layout_role);
        assertEquals("裁判", text(other, R.id.already_apply_settled_txt_role));
        click(other, R.id.already_apply_settled_btn_sure);
        // Here the screen closing is the signal, and the toast is read after it rather than
        // awaited.
        waitFor("the application", other::isFinishing);
        assertEquals("申请成功", AppDriver.toast());
        assertEquals("1", me("13800000053").get("is_referee").getAsString());
        AppDriver.comeBack(home);
        waitFor("the referee role", () -> home.findViewById(R.id.navigation_txt_label4).getVisibility() == View.VISIBLE);
        // With both roles held the row shows a toast and opens no screen, so no openNext follows.
        click(home, R.id.navigation_mine_layout_apply);
        toast("您已是服务方，无需再次申请");
    }

    /** A decoration company (role 57) must also give its company name and licence code. */
    @Test
    public void companyRoleNeedsCompanyAndLicence() throws Exception {
        AppDriver.register("13800000153", "secret1");
        Activity check = row(mine("13800000153"), R.id.navigation_mine_layout_apply);
        // Row 7 of the role column is the eighth role, 装饰公司.
        pick(check, R.id.apply_settled_check_layout_role, 7);
        assertEquals("装饰公司", text(check, R.id.apply_settled_check_txt_role));
        // Ticking the box directly agrees to the protocol without opening the protocol screen.
        click(check, R.id.apply_settled_check_check_box);
        click(check, R.id.apply_settled_check_btn_sure);
        Activity apply = AppDriver.openNext(check);
        type(apply, R.id.apply_settled_txt_real_name, "赵六");
        type(apply, R.id.apply_settled_txt_id_num, "110101199001011234");
        pick(apply, R.id.apply_settled_txt_service_address);
        tickLabel(apply, R.id.apply_settled_txt_speciality_label, 0);
        // The labels offered depend on the role: the first is 全包 here but 现代简约 for a designer.
        assertEquals("全包", text(apply, R.id.apply_settled_txt_speciality_label));
        click(apply, R.id.apply_settled_btn_sure);
        // Without company name and licence code the same incomplete-form message appears.
        toast("请输入完整信息");
        type(apply, R.id.apply_settled_txt_company_name, "某某装饰有限公司");
        type(apply, R.id.apply_settled_txt_business_num, "91110101MA00000000");
        click(apply, R.id.apply_settled_btn_sure);
        assertEquals(ApplySettledDetailActivity.class, AppDriver.openNext(apply).getClass());
    }

    @Test
    public void modifyServicePricesAndCancelTheRole() throws Exception {
        AppDriver.register("13800000054", "secret1");
        provider("13800000054");
        Activity home = mine("13800000054");
        Activity modify = row(home, R.id.navigation_mine_layout_service_modify);
        // The screen starts from the prices and region that provider() sent.
        assertEquals("10", text(modify, R.id.service_modify_txt_quiz_price));
        assertEquals("北京市北京市东城区", text(modify, R.id.service_modify_txt_chose_address));
        // the region: open, cancel, open again and pick 浙江/杭州/西湖
        click(modify, R.id.service_modify_txt_chose_address);
        click(modify, R.id.picker_view_txt_cancel);
        pick(modify, R.id.service_modify_txt_chose_address, 2, 1, 2);
        assertEquals("浙江省杭州市西湖区", text(modify, R.id.service_modify_txt_chose_address));
        // An empty booking price is refused with its own message before anything is sent.
        type(modify, R.id.service_modify_txt_booking_price, "");
        click(modify, R.id.service_modify_btn_sure_modify);
        toast("请输入预约价格！");
        type(modify, R.id.service_modify_txt_quiz_price, "15");
        type(modify, R.id.service_modify_txt_booking_price, "30");
        click(modify, R.id.service_modify_btn_sure_modify);
        toast("修改成功");
        // The picked region is stored as ids: city 330100 and area 330106 for 杭州 and 西湖.
        JsonObject me = profile("13800000054");
        assertEquals("15", me.get("question_price").getAsString());
        assertEquals("30", me.get("appoint_price").getAsString());
        assertEquals("330100", me.get("city_id_server").getAsString());
        assertEquals("330106", me.get("area_id_server").getAsString());

        // Reopening the screen shows 15, so the screen loads the saved prices from the backend
        // rather than keeping old ones.
        AppDriver.comeBack(home);
        Activity cancel = row(home, R.id.navigation_mine_layout_service_modify);
        assertEquals("15", text(cancel, R.id.service_modify_txt_quiz_price));
        // Cancelling asks for confirmation; ok_btn on that dialog sends the request.
        click(cancel, R.id.service_modify_cancel);
        dialogButton(R.id.ok_btn);
        toast("取消成功");
        me = profile("13800000054");
        assertEquals("0", me.get("is_coach").getAsString());
        // After cancelling, basicInfo reports role 0 as well as is_coach 0.
        assertEquals(0, AppDriver.call("basicInfo", "token", token("13800000054")).getAsJsonObject("result")
                .get("role").getAsInt());
    }

    /** A coach and referee who cancels gives up both roles and is a customer again. */
    @Test
    public void cancellingBothRoles() throws Exception {
        AppDriver.register("13800000154", "secret1");
        provider("13800000154");
        // A bare application of type 1 adds the second role to a user who is already a provider.
        AppDriver.call("addApplication", "token", token("13800000154"), "type", "1");
        Activity modify = row(mine("13800000154"), R.id.navigation_mine_layout_service_modify);
        assertEquals("10", text(modify, R.id.service_modify_txt_quiz_price));
        click(modify, R.id.service_modify_cancel);
        dialogButton(R.id.ok_btn);
        toast("取消成功");
        JsonObject me = profile("13800000154");
        assertEquals("0", me.get("is_coach").getAsString());
        assertEquals("0", me.get("is_referee").getAsString());
    }

    @Test
    public void vipPackagesAndTheBond() throws Exception {
        AppDriver.register("13800000055", "secret1");
        provider("13800000055");
        Activity home = mine("13800000055");
        Activity vip = row(home, R.id.navigation_mine_layout_appreciation_service);
        // Confirming with no package chosen is refused.
        click(vip, R.id.appreciation_service_btn_sure);
        toast("请选择充值套餐");
        RecyclerView packages = vip.findViewById(R.id.appreciation_service_recyclerview_recharge);
        assertEquals("月度会员", rowText(packages, 0, R.id.item_appreciation_txt_name));
        clickRow(packages, 0, R.id.item_appreciation_layout);
        click(vip, R.id.appreciation_service_btn_sure);
        final Activity pay = AppDriver.openNext(vip);
        assertEquals(PayActivity.class, pay.getClass());
        assertEquals("99.00", text(pay, R.id.pay_txt_price));
        click(pay, R.id.pay_radio_button_we_chat);
        // Billing still answers unpaid here, so the payment is cancelled and the account stays
        // non-VIP.
        click(pay, R.id.pay_layout_pay);
        toast("支付已取消");
        assertEquals("0", me("13800000055").get("is_vip").getAsString());
        Billing.answerPaid(true);
        click(pay, R.id.pay_layout_pay);
        toast("付款成功");
        assertTrue(pay.isFinishing());
        // The osn comes from the JSON in the PAY_PARAMS extra the pay screen was started with; the
        // notify is sent before is_vip is checked.
        String osn = new com.google.gson.JsonParser().parse(pay.getIntent().getStringExtra("PAY_PARAMS"))
                .getAsJsonObject().get("osn").getAsString();
        AppDriver.payNotify(osn);
        assertEquals("1", me("13800000055").get("is_vip").getAsString());

        // the bond: a bought bond is shown, cannot be bought again, and is taken back
        buy("13800000055", "3");
        AppDriver.comeBack(home);
        Activity again = row(home, R.id.navigation_mine_layout_appreciation_service);
        // With a bond held the screen shows the deposit image, which leads to the bond screen.
        assertEquals(View.VISIBLE, again.findViewById(R.id.appreciation_service_img_cash_deposit).getVisibility());
        // Choosing the bond package again is refused with a toast.
        clickRow((RecyclerView) again.findViewById(R.id.appreciation_service_recyclerview_cash_deposit), 0, R.id.item_appreciation_layout);
        toast("您已购买过保证金套餐");
        click(again, R.id.appreciation_service_img_cash_deposit);
        Activity bond = AppDriver.openNext(again);
        assertEquals(BondActivity.class, bond.getClass());
        assertEquals("1000.00", text(bond, R.id.bond_txt_money));
        click(bond, R.id.bond_btn_back);
        toast("申请退还保证金成功！");
        JsonObject me = me("13800000055");
        assertEquals("0", me.get("is_bond").getAsString());
        // The returned 1000 bond lands in the wallet; the 0.001 delta allows for the double
        // comparison.
        assertEquals(1000, AppDriver.call("newMyMoney", "token", token("13800000055")).getAsJsonObject("result")
                .get("walletAmount").getAsDouble(), 0.001);
    }

    /** A bond and a VIP package chosen together make one order of their sum; paying it gives both. */
    @Test
    public void bondAndVipInOneOrder() throws Exception {
        AppDriver.register("13800000155", "secret1");
        provider("13800000155");
        Activity vip = row(mine("13800000155"), R.id.navigation_mine_layout_appreciation_service);
        // A filled user name shows the screen has loaded before its rows are tapped.
        assertTrue(text(vip, R.id.appreciation_service_txt_user_name).length() > 0);
        clickRow((RecyclerView) vip.findViewById(R.id.appreciation_service_recyclerview_cash_deposit), 0,
                R.id.item_appreciation_layout);
        clickRow((RecyclerView) vip.findViewById(R.id.appreciation_service_recyclerview_recharge), 0,
                R.id.item_appreciation_layout);
        click(vip, R.id.appreciation_service_btn_sure);
        Activity pay = AppDriver.openNext(vip);
        // One order for both: the 1000 bond plus the 99 monthly package gives 1099.00.
        assertEquals("1099.00", text(pay, R.id.pay_txt_price));
        // Paying from the wallet is not offered for this order.
        assertEquals(View.GONE, pay.findViewById(R.id.pay_radio_button_my_wallet).getVisibility());
        Billing.answerPaid(true);
        click(pay, R.id.pay_radio_button_alipay);
        click(pay, R.id.pay_layout_pay);
        toast("付款成功");
        AppDriver.payNotify(new com.google.gson.JsonParser().parse(pay.getIntent().getStringExtra("PAY_PARAMS"))
                .getAsJsonObject().get("osn").getAsString());
        JsonObject me = me("13800000155");
        assertEquals("1", me.get("is_vip").getAsString());
        assertEquals("月度会员", me.get("level").getAsString());
        assertEquals("1", me.get("is_bond").getAsString());
    }

    @Test
    public void myLabels() throws Exception {
        AppDriver.register("13800000056", "secret1");
        provider("13800000056");
        Activity labels = row(mine("13800000056"), R.id.navigation_mine_layout_label);
        RecyclerView mine = labels.findViewById(R.id.my_label_recyclerview);
        assertEquals("现代简约", rowText(mine, 0, R.id.item_my_label_txt));
        // After the held labels the list ends with a 新增 row, which opens the add screen.
        assertEquals("新增", rowText(mine, 1, R.id.item_my_label_txt));
        clickRow(mine, 1, 0);
        Activity add = AppDriver.openNext(labels);
        // the dialog lists the labels of the designer's role, the held one ticked once
        assertEquals(7, tickLabel(add, R.id.add_new_label_layout, 1));
        // Held and new labels are joined with a comma, in that order.
        assertEquals("现代简约,北欧", text(add, R.id.add_new_label_txt));
        click(add, R.id.add_new_label_btn_sure);
        toast("新增标签成功");
        assertEquals("现代简约,北欧", me("13800000056").get("label").getAsString());
        AppDriver.comeBack(labels);
        // Two labels plus the 新增 row make 3 rows once the screen reloads on return.
        waitFor("the label", () -> mine.getAdapter().getItemCount() == 3);
        assertEquals("北欧", rowText(mine, 1, R.id.item_my_label_txt));

        // edit: take the first label off and save
        AppDriver.tapMenuItem(labels, R.id.action_edit);
        clickRow(mine, 0, R.id.item_my_label_img_delete);
        click(labels, R.id.my_label_btn_complete);
        // The save is asynchronous, so the backend is polled until the label changes.
        waitFor("the labels saved", () -> me("13800000056").get("label").getAsString().equals("北欧"));
    }

    @Test
    public void myCases() throws Exception {
        AppDriver.register("13800000057", "secret1");
        provider("13800000057");
        Activity cases = row(mine("13800000057"), R.id.navigation_mine_layout_case);
        click(cases, R.id.my_case_btn_create_case);
        Activity create = AppDriver.openNext(cases);
        type(create, R.id.create_case_txt_title, "三居室现代简约");
        type(create, R.id.create_case_txt_content, "120平米，工期60天");
        RecyclerView photos = create.findViewById(R.id.create_case_recyclerview_photo);
        // The photo grid starts with one row, the add tile; after the upload it holds the picture
        // and the tile, hence the wait for 2 rows.
        clickRow(photos, 0, R.id.item_publish_dynamic_img);
        dialogButton(R.id.tv_photo);
        // choose answers the gallery request the screen started with the file.
        choose(create, picture("case.jpg"));
        waitFor("the picture uploaded", () -> photos.getAdapter().getItemCount() == 2);
        // Grants camera and storage before the video path is tried.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(create, R.id.create_case_img_add);
        dialogButton(R.id.tv_photo);
        // A tiny file in the cache dir is enough for the upload, which only needs a file to send.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "case.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        choose(create, video);
        // The video block becomes visible once the upload has finished.
        waitFor("the video uploaded", () -> create.findViewById(R.id.create_case_layout_video).getVisibility() == View.VISIBLE);
        click(create, R.id.create_case_btn_publish);
        toast("发布成功！");
        String caseId = AppDriver.call("caseList", "token", token("13800000057"))
                .getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
        JsonObject stored = AppDriver.call("caseInfo", "token", token("13800000057"), "id", caseId)
                .getAsJsonObject("result");
        // The saved case keeps the picture's extension and the video's file name.
        assertTrue(stored.get("pic").getAsString().endsWith(".jpg"));
        assertTrue(stored.get("video_url").getAsString().endsWith("case.mp4"));

        // the list, the detail, edit (the title only: the pictures and video stay), delete
        AppDriver.comeBack(cases);
        // The case list sits inside a refresh wrapper, so it is found by search rather than by id.
        RecyclerView list = list(cases);
        assertEquals("三居室现代简约", rowText(list, 0, R.id.item_case_txt_title));
        clickRow(list, 0, R.id.item_case_txt_title);
        Activity detail = AppDriver.openNext(cases);
        assertEquals("三居室现代简约", text(detail, R.id.case_detail_txt_title));
        click(detail, R.id.case_detail_layout_edit);
        Activity edit = AppDriver.openNext(detail);
        assertEquals("三居室现代简约", text(edit, R.id.create_case_txt_title));
        RecyclerView restored = edit.findViewById(R.id.create_case_recyclerview_photo);
        // Re-lays out the list on each poll until the edit screen shows the stored picture, so the
        // save below happens with the restored picture in place.
        waitFor("the restored picture shown", () -> ((ImageView) rows(restored, 2).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.item_publish_dynamic_img)).getDrawable() != null);
        type(edit, R.id.create_case_txt_title, "三居室北欧");
        click(edit, R.id.create_case_btn_publish);
        waitFor("the case saved", edit::isFinishing);
        assertEquals("发布成功！", AppDriver.toast());
        JsonObject edited = AppDriver.call("caseInfo", "token", token("13800000057"), "id", caseId)
                .getAsJsonObject("result");
        // A title-only edit must send back the stored picture and video unchanged.
        assertEquals(stored.get("pic"), edited.get("pic"));
        assertEquals(stored.get("video_url"), edited.get("video_url"));
        AppDriver.comeBack(detail);
        assertEquals("三居室北欧", text(detail, R.id.case_detail_txt_title));
        AppDriver.register("13900000057", "secret1");
        // The owner id is read from the app's current account, and another user's listing must
        // show the edited title.
        JsonObject seen = AppDriver.call("caseList", "token", token("13900000057"), "other_user_id",
                String.valueOf(AccountUtil.getInstance().getUserInfo().getId())).getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("三居室北欧", seen.get("title").getAsString());
        // Deleting asks for confirmation first; afterwards the owner's list is empty.
        click(detail, R.id.case_detail_layout_delete);
        dialogButton(R.id.ok_btn);
        toast("删除成功！");
        assertEquals(0, AppDriver.call("caseList", "token", token("13800000057")).getAsJsonArray("result").size());
    }

    @Test
    public void editKeepsTheTypedTitleWhenTheScreenComesBack() throws Exception {
        AppDriver.register("13800000257", "secret1");
        provider("13800000257");
        // A case seeded with no picture, so the edit screen has only the title and video to
        // restore.
        AppDriver.call("addCase", "token", token("13800000257"), "title", "三居室现代简约", "context", "120平米",
                "pic", "", "video_url", "case.mp4");
        Activity cases = row(mine("13800000257"), R.id.navigation_mine_layout_case);
        clickRow(list(cases), 0, R.id.item_case_txt_title);
        Activity detail = AppDriver.openNext(cases);
        click(detail, R.id.case_detail_layout_edit);
        Activity edit = AppDriver.openNext(detail);
        assertEquals("三居室现代简约", text(edit, R.id.create_case_txt_title));
        type(edit, R.id.create_case_txt_title, "三居室北欧");
        // back from the video picker: the screen resumes and asks for the case again
        AppDriver.comeBack(edit);
        assertEquals("三居室北欧", text(edit, R.id.create_case_txt_title));
        click(edit, R.id.create_case_btn_publish);
        waitFor("the case saved", edit::isFinishing);
        String caseId = AppDriver.call("caseList", "token", token("13800000257"))
                .getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
        JsonObject saved = AppDriver.call("caseInfo", "token", token("13800000257"), "id", caseId)
                .getAsJsonObject("result");
        assertEquals("三居室北欧", saved.get("title").getAsString());
    }

    @Test
    public void walletAndItsRecords() throws Exception {
        AppDriver.register("13800000058", "secret1");
        String token = token("13800000058");
        // The money trail: a 1000 bond is bought and returned to the wallet, 100 is withdrawn to
        // Alipay and awaits review, then a 99 VIP order is paid from the balance, leaving 1000 -
        // 100 - 99 = 801.
        buy("13800000058", "3");
        AppDriver.call("backBond", "token", token, "money", "1000");
        AppDriver.call("addCash_Ali", "token", token, "money", "100", "alipay_account", "a@example.com",
                "alipay_realname", "王五");
        // Type 2 issues the verification code that setting the pay password needs; BackendServer
        // hands it back below.
        AppDriver.call("sendMobile", "phone", "13800000058", "type", "2");
        String pass = Base64.getEncoder().encodeToString("123456".getBytes("UTF-8"));
        AppDriver.call("setPayPass", "token", token, "mobile_verify", BackendServer.issuedCode("13800000058"),
                "pay_pass_new", pass);
        AppDriver.call("checkPayPass", "token", token, "pay_pass", pass);
        String osn = AppDriver.call("setVip", "token", token, "package_id", "1")
                .getAsJsonObject("result").get("osn").getAsString();
        AppDriver.call("createBalanceOrder", "token", token, "type", "11", "osn", osn, "pay_money", "99");

        Activity wallet = row(mine("13800000058"), R.id.navigation_mine_layout_wallet);
        // 801.00 is the balance traced above, and 100.00 is the withdrawal awaiting review.
        assertEquals("801.00", text(wallet, R.id.my_wallet_txt_my_money));
        assertEquals("100.00", text(wallet, R.id.my_wallet_txt_pre_examinemoney));

        click(wallet, R.id.my_wallet_layout_withdraw_record);
        Activity withdrawals = AppDriver.openNext(wallet);
        assertEquals("提现", rowText(list(withdrawals), 0, R.id.item_withdraw_record_txt_title));
        // The total loads separately from the list, so it is awaited.
        waitFor("the total", () -> text(withdrawals, R.id.tv_cashout_total).contains("100"));
        click(wallet, R.id.my_wallet_layout_consume_record);
        assertTrue(rowText(list(AppDriver.openNext(wallet)), 0, R.id.item_consume_record_txt_title).startsWith("订单"));
        // the balance details: one row per money movement (the pending withdrawal once)
        click(wallet, R.id.ll_my_pay_balance);
        // Three movements, newest first: the order, the withdrawal, then the bond return, which
        // was seeded earliest.
        RecyclerView details = rows(list(AppDriver.openNext(wallet)), 3);
        assertEquals(3, details.getAdapter().getItemCount());
        assertTrue(rowText(details, 0, R.id.tv_trade_name).startsWith("订单"));
        assertEquals("提现到支付宝", rowText(details, 1, R.id.tv_trade_name));
        assertEquals("保证金退回钱包", rowText(details, 2, R.id.tv_trade_name));
        click(wallet, R.id.ll_my_pre_examinemoney);
        // The pending list holds the withdrawal awaiting review.
        assertEquals("提现待审核", rowText(list(AppDriver.openNext(wallet)), 0, R.id.tv_trade_name));
        // This user has no rebates, shop income or invitation rewards, so each of these screens
        // lists nothing.
        for (int record : new int[]{R.id.my_wallet_layout_commission_rebate, R.id.my_wallet_layout_shop_income,
                R.id.my_wallet_layout_invitation_reward}) {
            click(wallet, record);
            Activity screen = AppDriver.openNext(wallet);
            assertEquals(0, list(screen).getAdapter().getItemCount());
        }
    }

    /** Answers the picker that the screen started (gallery, camera) with the file. */
    private static void choose(Activity a, File file) {
        // Takes the activity the screen started for a result and answers it with RESULT_OK and the
        // file's URI, as a gallery or camera would.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
    }

    /** A small JPEG in the cache dir, as a gallery would hand over. */
    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // An 8 by 8 bitmap compressed as JPEG at quality 90 gives a small valid image.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }
}
