/*
 * Drives the app under Robolectric against a backend that is started before every test, covering
 * providers grabbing and working demands and customers pushing and tracking them. Each test first
 * builds its data by calling backend endpoints directly through the helpers near the end. It then
 * logs in, taps views and checks toasts, labels, visibility and backend records. The screen
 * helpers measure and lay out RecyclerViews at fixed sizes and idle the main looper, so rows and
 * dialogs exist before they are read. Billing's paid answer is set back to unpaid after each test,
 * so one test's payment setting never carries into the next.
 */
package com.telvivo.qunyanzhujia.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telvivo.base.lib.utils.FileUtils;
import com.telvivo.qunyanzhujia.AppDriver;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.activity.PayActivity;
import com.telvivo.qunyanzhujia.activity.RobOrderActivity;
import com.telvivo.qunyanzhujia.fragment.NavigationRecommendFragment;
import com.telvivo.qunyanzhujia.util.MediaPlayerUtil;
import com.telvivo.stub.pay.Billing;

import org.junit.After;
import org.junit.Before;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: grabbing orders, working a grabbed order, pushing demands, recording a signed deal,
 * tracking pushed demands.
 */
@RunWith(RobolectricTestRunner.class)
public class DemandJobsTest {

    /**
     * Provider account used by most tests; it is registered with password secret1 by provider().
     */
    private static final String PROVIDER = "13800000011";
    /**
     * Customer account; pushDemand registers it with password secret2, which the later log-ins
     * reuse.
     */
    private static final String CUSTOMER = "13800000012";

    /**
     * Runs before every test, so each test's backend calls and app screens talk to a running
     * backend.
     */
    @Before
    public void backend() throws Exception {
        AppDriver.startBackend();
    }

    /**
     * Runs after every test. Tests that switch payment to succeed would otherwise leave it
     * switched on for the next test.
     */
    @After
    public void unpaid() {
        Billing.answerPaid(false);
    }

    /**
     * A plain provider has no VIP package, so grabbing goes through the fee dialog and
     * PayActivity. Here the first payment attempt reports cancelled, and the second succeeds.
     */
    @Test
    public void grabAnOrderPayingTheFee() throws Exception {
        provider(PROVIDER);
        // This is the only demand pushed in the test, so later calls refer to it as id 1.
        pushDemand(CUSTOMER, "13900000001", "王女士", "");
        final RobOrderActivity rob = openRobOrder(AppDriver.launchAndLogIn(PROVIDER, "secret1"));
        // Checks that the waiting-orders tab is drawn checked and the my-orders tab unchecked when
        // the screen opens.
        assertTab(rob, R.id.rob_order_radio_button_one, true);
        assertTab(rob, R.id.rob_order_radio_button_two, false);
        final RecyclerView waiting = list(rob, 0);
        // The waiting list holds two items. Position 1 is the pushed demand, as its title check
        // below shows.
        AppDriver.waitUntil(() -> waiting.getAdapter().getItemCount() == 2);
        View row = row(waiting, 1);
        assertEquals("王女士", text(row, R.id.item_wait_rob_order_txt_title));
        row.findViewById(R.id.item_wait_rob_order_txt_status).performClick();
        // Tapping the row's status asks for confirmation first. Confirming is what leads to the
        // pay screen.
        dialog().findViewById(R.id.ok_btn).performClick();
        AppDriver.settle();
        final PayActivity pay = AppDriver.openNext(rob);
        pay.findViewById(R.id.pay_radio_button_we_chat).performClick();
        pay.findViewById(R.id.pay_layout_pay).performClick();
        // Billing still answers unpaid here (the @After reset), so this first attempt must end in
        // the cancelled toast.
        AppDriver.waitUntil(() -> "支付已取消".equals(AppDriver.toast()));
        Billing.answerPaid(true);
        pay.findViewById(R.id.pay_layout_pay).performClick();
        AppDriver.waitUntil(pay::isFinishing);
        // Sends the gateway notify for the order just paid. Without it the backend would not see
        // the grab fee as paid.
        payNotifyLast();
        // Delivers PayActivity's result back to the order screen, which then shows the success
        // toast and moves to page 1.
        AppDriver.returnResult(rob, pay);
        assertTrue(AppDriver.toast().startsWith("抢单成功！请在24小时内进行反馈"));
        assertEquals(1, ((ViewPager) rob.findViewById(R.id.rob_order_viewpager)).getCurrentItem());
        final RecyclerView mine = list(rob, 1);
        // The grabbed order must now appear on the second page with the awaiting-feedback status.
        AppDriver.waitUntil(() -> mine.getAdapter().getItemCount() == 1
                && "待反馈".equals(text(row(mine, 0), R.id.item_my_rob_order_txt_status)));
    }

    /**
     * A VIP provider grabs without a fee. The grab is made through the backend, so the app opens
     * straight onto an order awaiting feedback.
     */
    @Test
    public void workAGrabbedOrderToTheSignedDealForm() throws Exception {
        String token = vipProvider(PROVIDER);
        pushDemand(CUSTOMER, "13900000001", "王女士", "");
        // Grabs demand 1, the one pushed just above, using the VIP provider's token.
        AppDriver.call("grabDemand", "token", token, "id", "1");
        final RobOrderActivity rob = openRobOrder(AppDriver.launchAndLogIn(PROVIDER, "secret1"));
        rob.findViewById(R.id.rob_order_radio_button_two).performClick();
        final RecyclerView mine = list(rob, 1);
        AppDriver.waitUntil(() -> mine.getAdapter().getItemCount() == 1);
        assertEquals("待反馈", text(row(mine, 0), R.id.item_my_rob_order_txt_status));
        row(mine, 0).findViewById(R.id.item_my_rob_order_txt_title).performClick();
        final Activity detail = AppDriver.openNext(rob);
        final TextView left = (TextView) detail.findViewById(R.id.rob_order_detail_txt_left);
        final TextView right = (TextView) detail.findViewById(R.id.rob_order_detail_txt_right);
        AppDriver.waitUntil(() -> "反馈有效".equals(right.getText().toString()));
        left.performClick();
        Dialog reason = dialog();
        reason.findViewById(R.id.dialog_setting_btn_ok).performClick();
        // Confirming the reason dialog with an empty input is refused with this toast. The order
        // stays in the awaiting-feedback stage.
        assertEquals("请输入原因", AppDriver.toast());
        right.performClick();
        // Tapping the right button marks the feedback valid. The fee is taken from the balance,
        // and the two buttons turn into the sign-success and sign-failure actions.
        AppDriver.waitUntil(() -> "签单成功".equals(right.getText().toString()));
        assertEquals("反馈成功，反馈金额已从余额中支付", AppDriver.toast());
        assertEquals("签单失败", left.getText().toString());
        assertEquals("13900000001", text(detail.findViewById(android.R.id.content), R.id.rob_order_detail_txt_phone));
        assertTrue(text(detail.findViewById(android.R.id.content), R.id.rob_order_detail_txt_order_No).length() > 0);
        // A second tap on the right button, now reading 签单成功, asks for confirmation. It then opens
        // the signed-deal form with the client's phone already filled in.
        right.performClick();
        dialog().findViewById(R.id.ok_btn).performClick();
        AppDriver.settle();
        Activity form = AppDriver.openNext(detail);
        assertEquals("签单成功", AppDriver.toast());
        assertEquals("13900000001", text(form.findViewById(android.R.id.content), R.id.create_new_delivery_txt_phone));
    }

    /**
     * Tapping the left button while it reads 反馈无效 needs a typed reason. After that the detail
     * offers an appeal, which also needs a reason.
     */
    @Test
    public void invalidFeedbackNeedsAReasonAndCanBeAppealed() throws Exception {
        String token = vipProvider(PROVIDER);
        pushDemand(CUSTOMER, "13900000001", "王女士", "");
        AppDriver.call("grabDemand", "token", token, "id", "1");
        final Activity detail = openGrabbed(AppDriver.launchAndLogIn(PROVIDER, "secret1"));
        final TextView left = (TextView) detail.findViewById(R.id.rob_order_detail_txt_left);
        AppDriver.waitUntil(() -> "反馈无效".equals(left.getText().toString()));
        left.performClick();
        Dialog reason = dialog();
        EditText input = (EditText) reason.findViewById(R.id.dialog_setting_txt_input);
        // The field is focused before typing, as a user would do, before the dialog's OK reads its
        // text.
        input.requestFocus();
        input.setText("电话无人接听");
        reason.findViewById(R.id.dialog_setting_btn_ok).performClick();
        final TextView button = (TextView) detail.findViewById(R.id.rob_order_detail_btn);
        // The reason has been accepted once the detail's bottom button turns into a visible 申诉
        // button.
        AppDriver.waitUntil(() -> "申诉".equals(button.getText().toString()) && button.getVisibility() == View.VISIBLE);
        assertEquals("电话无人接听", text(button.getRootView(), R.id.rob_order_detail_txt_feed_back_reason));
        button.performClick();
        Dialog appeal = dialog();
        EditText appealInput = (EditText) appeal.findViewById(R.id.dialog_setting_txt_input);
        appealInput.requestFocus();
        appealInput.setText("客户已接通，信息有误");
        appeal.findViewById(R.id.dialog_setting_btn_ok).performClick();
        AppDriver.waitUntil(() -> "申诉中".equals(text(button.getRootView(), R.id.rob_order_detail_txt_appeal_status)));
        assertEquals("申诉成功", AppDriver.toast());
        // After appealing, the last dialog shown carries the waiting-for-result title.
        assertEquals("您已申诉，请耐心等待申诉结果！", text(dialog().getWindow().getDecorView(), R.id.tv_title));
    }

    /**
     * The backend call marks the feedback, so the detail opens at the stage test two reaches by
     * tapping 反馈有效. There the left button reads 签单失败.
     */
    @Test
    public void signFailureClosesTheOrder() throws Exception {
        String token = vipProvider(PROVIDER);
        pushDemand(CUSTOMER, "13900000001", "王女士", "");
        AppDriver.call("grabDemand", "token", token, "id", "1");
        // Done through the backend before the app opens, so the detail loads already in the
        // sign-or-fail stage.
        AppDriver.call("operateDemand", "token", token, "demand_id", "1", "type", "1", "is_ok", "1");
        final Activity detail = openGrabbed(AppDriver.launchAndLogIn(PROVIDER, "secret1"));
        final TextView left = (TextView) detail.findViewById(R.id.rob_order_detail_txt_left);
        AppDriver.waitUntil(() -> "签单失败".equals(left.getText().toString()));
        left.performClick();
        dialog().findViewById(R.id.ok_btn).performClick();
        final View operation = detail.findViewById(R.id.rob_order_detail_layout_operation);
        // Confirming the failure hides the whole operation bar, which leaves the order closed with
        // no further actions.
        AppDriver.waitUntil(() -> operation.getVisibility() == View.GONE);
        assertEquals("签单失败", AppDriver.toast());
    }

    /**
     * Playing a demand's voice note first requires a payment. After paying, the same tap starts
     * playback.
     */
    @Test
    public void demandVoiceNoteIsPaidThenPlayed() throws Exception {
        String token = vipProvider(PROVIDER);
        // The voice URL is built from the app.base.url system property, so it points at the
        // backend.
        String voice = System.getProperty("app.base.url") + "voice1.amr";
        // Registers the URL with Robolectric's media player shadow, with a duration of 60000 ms
        // and no preparation delay. This lets MediaPlayer prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(60000, 0));
        pushDemand(CUSTOMER, "13900000001", "王女士", voice);
        AppDriver.call("grabDemand", "token", token, "id", "1");
        final Activity detail = openGrabbed(AppDriver.launchAndLogIn(PROVIDER, "secret1"));
        final RecyclerView voices = (RecyclerView) detail.findViewById(R.id.rob_order_detail_voice_recyclerview);
        AppDriver.waitUntil(() -> voices.getAdapter() != null && voices.getAdapter().getItemCount() == 1);
        row(voices, 0).findViewById(R.id.item_common_layout_voice).performClick();
        AppDriver.settle();
        final PayActivity pay = AppDriver.openNext(detail);
        // Set before the first attempt, so a single tap on pay succeeds.
        Billing.answerPaid(true);
        pay.findViewById(R.id.pay_radio_button_we_chat).performClick();
        pay.findViewById(R.id.pay_layout_pay).performClick();
        AppDriver.waitUntil(pay::isFinishing);
        payNotifyLast();
        // Reads the backend's is_pay flag for this demand and media after the notify. The test
        // requires it to read "0".
        assertEquals("0", AppDriver.call("sitDemand", "token", token, "demand_id", "1", "media_id", "1")
                .getAsJsonObject("result").get("is_pay").getAsString());
        AppDriver.returnResult(detail, pay);
        // After the pay result is returned, the same tap now plays instead of asking for payment.
        row(voices, 0).findViewById(R.id.item_common_layout_voice).performClick();
        assertEquals("正在播放", text(row(voices, 0), R.id.item_common_txt_voice));
        assertEquals("play", MediaPlayerUtil.getInstance().getStatus());
    }

    /**
     * A customer pushes a demand through the app's forms. The test steps through each validation
     * toast, a recorded voice note and a verification code, then checks the stored demand and the
     * customer's list.
     */
    @Test
    public void pushADemandWithAVoiceNote() throws Exception {
        // Another customer pushes demand 1 for the client 13900000001. This makes a later push for
        // that client fail, and the demand pushed through the app becomes id 2.
        pushDemand("13800000013", "13900000001", "王女士", "");
        String token = AppDriver.register(CUSTOMER, "secret2");
        Activity home = AppDriver.launchAndLogIn(CUSTOMER, "secret2");
        ((RadioGroup) home.findViewById(R.id.group)).getChildAt(2).performClick();
        home.findViewById(R.id.navigation_recommend_txt_push_order).performClick();
        final Activity push = AppDriver.openNext(home);
        EditText contact = (EditText) push.findViewById(R.id.push_order_txt_contact);
        // Ten digits, so the phone check fails before any other field is looked at.
        contact.setText("1390000000");
        push.findViewById(R.id.push_order_btn_next).performClick();
        assertEquals("请输入正确手机号码", AppDriver.toast());
        contact.setText("13900000003");
        push.findViewById(R.id.push_order_btn_next).performClick();
        // The phone is valid now, but no address is chosen yet, so the form is incomplete.
        assertEquals("请输入完整信息", AppDriver.toast());
        // Opens the address picker and takes its first selection with the sure button.
        push.findViewById(R.id.push_order_layout_address).performClick();
        push.findViewById(R.id.picker_view_txt_sure).performClick();
        ((EditText) push.findViewById(R.id.push_order_txt_address_detail)).setText("幸福小区3号楼");
        contact.setText("13900000001");
        push.findViewById(R.id.push_order_btn_next).performClick();
        // This rejection comes from the backend, because that client was already pushed by the
        // other customer. The test therefore waits for the toast instead of reading it at once.
        AppDriver.waitUntil(() -> "该客户已被推荐过".equals(AppDriver.toast()));
        contact.setText("13900000003");
        push.findViewById(R.id.push_order_btn_next).performClick();
        AppDriver.settle();
        final Activity detail = AppDriver.openNext(push);
        final RecyclerView forms = (RecyclerView) detail.findViewById(R.id.push_order_detail_list_recyclerView);
        ((EditText) row(forms, 0).findViewById(R.id.item_push_order_detail_txt_community_name)).setText("幸福小区");
        ((EditText) row(forms, 0).findViewById(R.id.item_push_order_detail_txt_area)).setText("90");
        ((EditText) row(forms, 0).findViewById(R.id.item_push_order_detail_txt_budget)).setText("150000");
        ((EditText) row(forms, 0).findViewById(R.id.item_push_order_detail_txt_description)).setText("老房翻新");
        ((EditText) row(forms, 0).findViewById(R.id.item_push_order_detail_txt_recommended_name)).setText("刘先生");
        // The picker fields and the channel are still empty, so the list form refuses to add the
        // entry.
        detail.findViewById(R.id.push_order_detail_list_btn_sure).performClick();
        assertEquals("内容输入不完整，无法添加", AppDriver.toast());
        row(forms, 0).findViewById(R.id.item_push_order_detail_txt_channel).performClick();
        Dialog labels = dialog();
        RecyclerView labelList = (RecyclerView) labels.findViewById(R.id.dialog_common_service_label_recyclerview);
        // Checks the first label in the channel dialog and confirms it.
        row(labelList, 0).findViewById(R.id.dialog_item_common_service_label_check_box).performClick();
        labels.findViewById(R.id.dialog_common_service_label_txt_sure).performClick();
        // Each picker field is opened and confirmed with its first choice. The main looper is
        // idled before each tap so the work left by the previous selection runs first.
        for (int picker : new int[]{R.id.item_push_order_detail_txt_demand, R.id.item_push_order_detail_txt_style,
                R.id.item_push_order_detail_txt_house_type, R.id.item_push_order_detail_txt_decoration_date}) {
            ShadowLooper.idleMainLooper();
            row(forms, 0).findViewById(picker).performClick();
            detail.findViewById(R.id.picker_view_txt_sure).performClick();
        }
        ShadowLooper.idleMainLooper();
        assertEquals("全包", text(row(forms, 0), R.id.item_push_order_detail_txt_demand));
        // Granted up front so tapping record does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        row(forms, 0).findViewById(R.id.item_push_order_detail_img_record).performClick();
        View record = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_common_record_txt_record);
        // Touch-down on the record button starts recording. The recording file is written between
        // down and up.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Writes nine bytes where the recorder's output is expected. The upload later checked by
        // content length is this file.
        Files.write(Paths.get(FileUtils.RECORDER_PATH), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        // Touch-up ends recording 100 ms after the down. The row's recorder layout then appears.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 0, 0, 0));
        AppDriver.waitUntil(() -> row(forms, 0).findViewById(R.id.item_push_order_detail_layout_recorder).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.push_order_detail_list_btn_sure).performClick();
        // Everything else is filled now, so only the missing verification code stops the submit.
        assertEquals("请输入验证码", AppDriver.toast());
        row(forms, 0).findViewById(R.id.item_push_order_detail_txt_get_verification_code).performClick();
        AppDriver.waitUntil(() -> "验证码已发送".equals(AppDriver.toast()));
        ((EditText) row(forms, 0).findViewById(R.id.item_push_order_detail_txt_verification_code))
                .setText(BackendServer.issuedCode(CUSTOMER));
        detail.findViewById(R.id.push_order_detail_list_btn_sure).performClick();
        AppDriver.waitUntil(detail::isFinishing);
        assertEquals("放单成功，等待审核！", AppDriver.toast());
        // Reads the stored demand back from the backend as id 2, since demand 1 belongs to the
        // other customer.
        JsonObject pushed = AppDriver.call("demandInfo", "token", token, "id", "2").getAsJsonObject("result");
        assertEquals("刘先生", pushed.get("b_recomend_name").getAsString());
        assertTrue(pushed.get("b_recomend_address").getAsString().endsWith("幸福小区3号楼"));
        HttpURLConnection voice = (HttpURLConnection) new URL(pushed.get("demand_voice").getAsString()).openConnection();
        // The uploaded voice note is served with exactly the nine bytes written above.
        assertEquals(9, voice.getContentLength());
        // Returning the detail's result also closes the push screen.
        AppDriver.returnResult(push, detail);
        assertTrue(push.isFinishing());
        AppDriver.comeBack(home);
        final RecyclerView mine = pushedList(home);
        // Only this customer's push is listed. The other customer's demand 1 does not appear.
        AppDriver.waitUntil(() -> mine.getAdapter().getItemCount() == 1);
        row(mine, 0).performClick();
        View shown = AppDriver.openNext(home).findViewById(android.R.id.content);
        // The detail shows the first option of each picker chosen in the loop above.
        assertEquals("简约", text(shown, R.id.recommend_detail_txt_style));
        assertEquals("小户型", text(shown, R.id.recommend_detail_txt_house_type));
        assertEquals("一周内", text(shown, R.id.recommend_detail_txt_renovation_time));
    }

    /**
     * A provider records a signed deal through the delivery screen's menu action. The test checks
     * the required-field toast and then the new row in the delivery list.
     */
    @Test
    public void recordASignedDealFromTheDeliveryMenu() throws Exception {
        provider(PROVIDER);
        Activity home = AppDriver.launchAndLogIn(PROVIDER, "secret1");
        homeEntry(home, R.id.item_navi_home_txt_delivery).performClick();
        final Activity deliveries = AppDriver.openNext(home);
        // The menu action opens the new-delivery form.
        AppDriver.tapMenuItem(deliveries, R.id.action_delivery);
        final Activity form = AppDriver.openNext(deliveries);
        ((EditText) form.findViewById(R.id.create_new_delivery_txt_name)).setText("赵先生");
        ((EditText) form.findViewById(R.id.create_new_delivery_txt_phone)).setText("13900000002");
        ((EditText) form.findViewById(R.id.create_new_delivery_txt_order_price)).setText("80000");
        form.findViewById(R.id.create_new_delivery_btn_sure).performClick();
        // The name, phone and price alone are not enough: the demand type and pay type pickers are
        // still empty.
        assertEquals("请完善信息后保存！", AppDriver.toast());
        form.findViewById(R.id.create_new_delivery_txt_demand_type).performClick();
        form.findViewById(R.id.picker_view_txt_sure).performClick();
        form.findViewById(R.id.create_new_delivery_txt_pay_type).performClick();
        form.findViewById(R.id.picker_view_txt_sure).performClick();
        // Confirming the picker without moving it selects its first entry.
        assertEquals("装修施工", text(form.findViewById(android.R.id.content), R.id.create_new_delivery_txt_demand_type));
        form.findViewById(R.id.create_new_delivery_btn_sure).performClick();
        AppDriver.waitUntil(form::isFinishing);
        assertEquals("信息已提交！请到交付列表中查看！", AppDriver.toast());
        AppDriver.returnResult(deliveries, form);
        final RecyclerView list = ((com.telvivo.base.lib.widget.RefreshRecyclerView)
                deliveries.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        // The returned result brings the list to a single new row, whose title and first-stage
        // status are checked next.
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("赵先生", text(row(list, 0), R.id.item_delivery_txt_title));
        assertEquals("待客户支付首期款", text(row(list, 0), R.id.item_delivery_txt_status));
    }

    /**
     * The provider takes the customer's demand all the way to a delivery through backend calls.
     * The customer then sees it as 交付中 and can open the delivery from the recommendation detail.
     */
    @Test
    public void trackAPushedDemandToItsDelivery() throws Exception {
        String provider = vipProvider(PROVIDER);
        pushDemand(CUSTOMER, "13900000001", "王女士", "");
        AppDriver.call("grabDemand", "token", provider, "id", "1");
        AppDriver.call("operateDemand", "token", provider, "demand_id", "1", "type", "1", "is_ok", "1");
        // Creates the delivery from grab sheet 1, which the order reaches after the grab and the
        // operate call above.
        AppDriver.call("createTurnover", "token", provider, "demand_grab_sheet_id", "1");
        // Logs in as the customer that pushDemand registered with secret2.
        Activity home = AppDriver.launchAndLogIn(CUSTOMER, "secret2");
        ((RadioGroup) home.findViewById(R.id.group)).getChildAt(2).performClick();
        final RecyclerView pushed = pushedList(home);
        AppDriver.waitUntil(() -> pushed.getAdapter().getItemCount() == 1);
        assertEquals("王女士", text(row(pushed, 0), R.id.recommend_content_txt_title));
        assertEquals("交付中", text(row(pushed, 0), R.id.recommend_content_txt_status));
        row(pushed, 0).performClick();
        final Activity detail = AppDriver.openNext(home);
        final View look = detail.findViewById(R.id.recommend_detail_btn_look);
        // The look button only appears once the detail has loaded a demand that has a delivery.
        AppDriver.waitUntil(() -> look.getVisibility() == View.VISIBLE);
        assertEquals("交付中", text(look.getRootView(), R.id.recommend_detail_txt_status));
        assertTrue(text(look.getRootView(), R.id.recommend_detail_txt_order_No).length() > 0);
        look.performClick();
        Activity delivery = AppDriver.openNext(detail);
        assertEquals("王女士", text(delivery.findViewById(android.R.id.content), R.id.delivery_detail_txt_title));
    }

    // ---- test data through the backend, as other clients make it ----

    /** A provider who has bought the monthly VIP package (grabs without paying the fee). */
    private static String vipProvider(String phone) throws Exception {
        // Registers the provider and applies for the role first, since buying VIP uses that token.
        String token = provider(phone);
        // Orders VIP package 1. The backend answers with the pay order's osn.
        String osn = AppDriver.call("setVip", "token", token, "package_id", "1")
                .getAsJsonObject("result").get("osn").getAsString();
        // Marking the VIP order paid is what lets this provider grab without the fee.
        AppDriver.payNotify(osn);
        return token;
    }

    /** A registered user who has applied for a provider role (designer); answers the token. */
    private static String provider(String phone) throws Exception {
        // Every provider in these tests shares the password secret1, which the log-ins rely on.
        String token = AppDriver.register(phone, "secret1");
        // Submits a provider application with fixed fields (type 0, role 50, label 1 and region
        // ids 1, 2, 3).
        AppDriver.call("addApplication", "token", token, "type", "0", "role_id", "50", "label", "1",
                "user_name", "李工", "id_card", "110101199001011234", "pro_id", "1", "city_id", "2", "area_id", "3");
        return token;
    }

    /** A customer who pushes one demand (with the voice note's URL) for the named client; answers the customer's token. */
    private static String pushDemand(String customer, String clientPhone, String clientName, String voice) throws Exception {
        // Always registers the customer with secret2. Both tests that log in as a customer depend
        // on this password.
        String token = AppDriver.register(customer, "secret2");
        // Asks the backend to issue a code to the customer's phone. addDemand must then present
        // that code as mobile_code.
        AppDriver.call("sendMobile", "phone", customer, "type", "2");
        // One demand entry. Its fields are sent to the backend as a JSON array in the list
        // parameter.
        JsonObject d = new JsonObject();
        d.addProperty("type_id", 1);
        d.addProperty("area", "120");
        d.addProperty("budget", "100000");
        d.addProperty("demand_context", "三居室全包");
        d.addProperty("b_recomend_name", clientName);
        d.addProperty("b_recomend_phone", clientPhone);
        d.addProperty("address_pca", "北京市,北京市,东城区");
        d.addProperty("address", "一号院");
        // An empty string means the demand has no voice note. Only the voice test passes a URL.
        d.addProperty("demand_voice", voice);
        // Wraps the entry's JSON text in brackets, so the list parameter holds a one-element
        // array.
        AppDriver.call("addDemand", "token", token, "type", "1", "list", "[" + d + "]",
                "mobile_code", BackendServer.issuedCode(customer));
        return token;
    }

    /** The payment gateway's notify for the pay order made last (the one the user has just paid). */
    private static void payNotifyLast() throws Exception {
        // Takes the pay order created most recently. With no pay orders, get(-1) throws
        // IndexOutOfBoundsException.
        List<JsonObject> orders = AppDriver.records("payorder");
        // Sends the gateway's notify for that order's osn, marking it paid in the backend.
        AppDriver.payNotify(orders.get(orders.size() - 1).get("osn").getAsString());
    }

    // ---- reading the screens ----

    /** My grabbed orders (RobOrder's second page) → the first one's detail. */
    private static Activity openGrabbed(Activity home) throws Exception {
        // Assumes exactly one grabbed order and opens its detail from the title. The test using it
        // waits for that single row.
        final RobOrderActivity rob = openRobOrder(home);
        rob.findViewById(R.id.rob_order_radio_button_two).performClick();
        final RecyclerView mine = list(rob, 1);
        AppDriver.waitUntil(() -> mine.getAdapter().getItemCount() == 1);
        row(mine, 0).findViewById(R.id.item_my_rob_order_txt_title).performClick();
        return AppDriver.openNext(rob);
    }

    /** Home's 抢单 entry (shown to providers). */
    private static RobOrderActivity openRobOrder(Activity home) throws Exception {
        // The order entry lives in the home list's second header row, so homeEntry must bring it
        // onscreen first.
        homeEntry(home, R.id.item_navi_home_txt_order).performClick();
        return AppDriver.openNext(home);
    }

    /** An entry of the home's second header row, scrolled into view. */
    private static View homeEntry(Activity home, int id) throws Exception {
        // Lets pending app work finish before the home list is read.
        AppDriver.settle();
        RecyclerView list = ((RefreshRecyclerView) home.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        // Scrolls to the second row and idles the looper, so the scroll is carried out before
        // layout.
        list.scrollToPosition(1);
        ShadowLooper.idleMainLooper();
        // Measures and lays out the list at 1080 by 1920. Without a layout pass no view holder
        // exists for position 1, and the lookup below would return null and throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(1).itemView.findViewById(id);
    }

    /** The customer's pushed demands (home's third tab). */
    private static RecyclerView pushedList(Activity home) {
        // The last NavigationRecommendFragment found among the first fragment's children is used.
        // If none is found, tab stays null and getView throws.
        Fragment tab = null;
        // Looks only one level deep: the children of the activity's first fragment.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments()) {
            tab = f instanceof NavigationRecommendFragment ? f : tab;
        }
        return ((RefreshRecyclerView) tab.getView().findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
    }

    /** A tab as drawn: no radio circle; white text on red when checked, red text on no colour otherwise. */
    private static void assertTab(Activity a, int id, boolean checked) {
        // Expects a RadioButton. Any other view type throws ClassCastException.
        RadioButton tab = (RadioButton) a.findViewById(id);
        // getCurrent resolves a state list to the drawable for the tab's present state, such as
        // checked.
        Drawable back = tab.getBackground().getCurrent();
        assertNull(tab.getButtonDrawable());
        // Checked tabs use white text, and unchecked tabs use the red 0xFFE53935.
        assertEquals(checked ? Color.WHITE : 0xFFE53935, tab.getCurrentTextColor());
        // The background may be a GradientDrawable (its colour read from its ColorStateList
        // default) or a ColorDrawable. Checked expects red, unchecked expects transparent, and any
        // other drawable type throws ClassCastException.
        assertEquals(checked ? 0xFFE53935 : Color.TRANSPARENT, back instanceof GradientDrawable
                ? ((GradientDrawable) back).getColor().getDefaultColor() : ((ColorDrawable) back).getColor());
    }

    /** The list of the pager page at index (RobOrder's two pages). */
    private static RecyclerView list(FragmentActivity a, int page) {
        // The activity's first fragment holds the pager. Its child fragments are taken in page
        // order, so index 0 is the waiting list and 1 is my orders.
        Fragment host = a.getSupportFragmentManager().getFragments().get(0);
        Fragment child = host.getChildFragmentManager().getFragments().get(page);
        return ((com.telvivo.base.lib.widget.RefreshRecyclerView) child.getView()
                .findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
    }

    /** The dialog shown last, once the shown dialog fragments are on screen. */
    private static Dialog dialog() {
        // Idling the main looper runs pending dialog fragment transactions, so a dialog just
        // requested is showing before it is fetched.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the view of the row at the adapter position.
     */
    private static View row(RecyclerView list, int position) {
        // A tall 1080 by 4000 layout binds many rows at once. A position still not bound leaves
        // findViewHolderForAdapterPosition null, which throws on itemView.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads a TextView's text under the given root. A missing or non-text view throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
