/*
 * Drives the app end to end under Robolectric against a local backend. It follows one delivery
 * between a provider account and a customer account through paying installments, building the
 * construction plan, starting stages with workers, acceptance, rework, rating and add-on items.
 * Each test first builds its starting state through direct backend calls: the setup, then
 * firstInstallmentPaid, planCreated and stageStarted, in that order, because each needs the state
 * the one before left. The test then clicks through the screens and checks the backend's records
 * through info and stageField. The pay stub's answer is shared state that tests switch on and that
 * setup and teardown switch off.
 */
package com.telvivo.qunyanzhujia.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.AppDriver;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.activity.ConstructionDetailActivity;
import com.telvivo.qunyanzhujia.activity.DeliverOrderInfoCprepayActivity;
import com.telvivo.qunyanzhujia.activity.DeliveryActivity;
import com.telvivo.qunyanzhujia.activity.DeliveryDetailActivity;
import com.telvivo.qunyanzhujia.activity.NewDeliveryDetailActivity;
import com.telvivo.qunyanzhujia.activity.NewPayActivity;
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
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: deliveries, paying installments, the construction plan, stages and workers,
 * acceptance and rework, rating, add-on items.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryJobsTest {

    /**
     * Phone numbers of the two accounts. They are used to log in and also as the counterpart's
     * phone when a delivery is signed; the setup registers both before every test.
     */
    private static final String PROVIDER = "13900000001";
    private static final String CUSTOMER = "13900000002";
    /**
     * Tokens returned by registration, sent with every backend call made as that side.
     */
    private String providerToken;
    private String customerToken;
    /**
     * Id of the delivery signed in the setup; info, planCreated and firstInstallmentPaid all
     * address it.
     */
    private String jiaofuId;

    @Before
    public void backend() throws Exception {
        // The backend must be running before the accounts can be registered against it.
        AppDriver.startBackend();
        // Every test starts with the pay stub answering "not paid", so a flow reaches the paid
        // path only after the test turns it on.
        Billing.answerPaid(false);
        providerToken = AppDriver.register(PROVIDER, "secret1");
        customerToken = AppDriver.register(CUSTOMER, "secret2");
        // the provider signs the delivery with the customer (3:4:3 installments)
        AppDriver.call("submitSignOrderInfo", "token", providerToken, "name", "王先生", "addressDetail", "幸福路1号",
                "area", "120", "telphone", CUSTOMER, "amount", "10000", "needsType", "1", "payType", "2");
        // Right after signing, the provider has only this delivery, so the first entry of page 1
        // is the one just created.
        jiaofuId = AppDriver.call("newTurnoverList", "token", providerToken, "page", "1").getAsJsonArray("result")
                .get(0).getAsJsonObject().get("id").getAsString();
    }

    @After
    public void unpaid() {
        // Resets the stub again so that a "paid" answer set by one test does not carry into the
        // next.
        Billing.answerPaid(false);
    }

    @Test
    public void deliveryListOpensPrepayAndPaysFirstInstallment() throws Exception {
        // The customer sees the delivery signed in the setup, which is still waiting for its first
        // installment.
        Activity delivery = deliveries(AppDriver.launchAndLogIn(CUSTOMER, "secret2"));
        View row = firstRow(delivery);
        assertEquals("待客户支付首期款", ((TextView) row.findViewById(R.id.item_delivery_txt_status)).getText().toString());
        row.findViewById(R.id.item_delivery_txt_title).performClick();
        final Activity prepay = AppDriver.openNext(delivery);
        assertEquals(DeliverOrderInfoCprepayActivity.class, prepay.getClass());
        AppDriver.waitUntil(() -> "待客户支付首期款".equals(text(prepay, R.id.delivery_txt_status)));
        assertEquals("确认付款", text(prepay, R.id.delivery_txt_btn_sure));
        // With 10000 split 3:4:3, the first installment is 10000 × 3 / 10 = 3000.00.
        assertEquals("3000.00", text(prepay, R.id.delivery_txt_pay_amount));

        prepay.findViewById(R.id.delivery_txt_btn_sure).performClick();
        final Activity pay = AppDriver.openNext(prepay);
        assertEquals(NewPayActivity.class, pay.getClass());
        assertEquals("支付首款", text(pay, R.id.pay_txt_type_name));
        pay.findViewById(R.id.pay_layout_pay).performClick();
        // Paying before a method is chosen only raises a toast asking for one.
        assertEquals("请选择支付方式", AppDriver.toast());

        // The stub still answers "unpaid", so the Alipay attempt ends in a cancel toast and leaves
        // the backend status where it was.
        pay.findViewById(R.id.pay_radio_button_alipay).performClick();
        pay.findViewById(R.id.pay_layout_pay).performClick();
        waitToast("支付已取消");
        assertEquals("1001", info(customerToken).getAsJsonObject("qiandanDetail").get("status").getAsString());

        // From here the stub reports "paid". The screen finishes with a success toast, but the
        // backend status moves only once the gateway notify for the pending pay order arrives
        // below.
        Billing.answerPaid(true);
        pay.findViewById(R.id.pay_layout_pay).performClick();
        AppDriver.waitUntil(pay::isFinishing);
        assertEquals("付款成功", AppDriver.toast());
        AppDriver.payNotify(pendingOsn());
        assertEquals("2001", info(customerToken).getAsJsonObject("qiandanDetail").get("status").getAsString());
    }

    @Test
    public void deliveriesOpenTheDetailOfTheirKind() throws Exception {
        // Three deliveries are built: the setup's delivery, with its first installment paid, a
        // plan and repair times; one made by createNewTurnover; and a one-off delivery that is
        // still unpaid.
        firstInstallmentPaid();
        planCreated();
        // The outTime of "2" is what the outer repair-period check below relies on.
        AppDriver.call("setNewStageRepairTime", "token", providerToken, "jiaofuId", jiaofuId, "outTime", "2", "coverTime", "5");
        AppDriver.call("createNewTurnover", "token", providerToken, "telphone", CUSTOMER, "address", "和平路2号");
        AppDriver.call("submitSignOrderInfo", "token", providerToken, "name", "王先生", "addressDetail", "幸福路1号",
                "area", "120", "telphone", CUSTOMER, "amount", "8000", "needsType", "1", "payType", "1"); // one-off, unpaid
        Activity delivery = deliveries(AppDriver.launchAndLogIn(CUSTOMER, "secret2"));
        final RecyclerView list = recycler(delivery.getWindow().getDecorView());
        // All three rows must be present before any row is opened.
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        Set<Class<?>> opened = new HashSet<>();
        // Row order is not assumed: the class of each opened screen is collected in a set, and the
        // set is compared at the end.
        for (int i = 0; i < 3; i++) {
            row(list, i).findViewById(R.id.item_delivery_txt_title).performClick();
            final Activity detail = AppDriver.openNext(delivery);
            opened.add(detail.getClass());
            if (detail instanceof NewDeliveryDetailActivity) {
                AppDriver.waitUntil(() -> "300.0元".equals(text(detail, R.id.tv_zhibaojin)));
                // The outer period ends two years after the current year, in line with outTime
                // "2": in year Y the text must contain " 到 " followed by Y+2 and a dash.
                assertTrue(text(detail, R.id.tv_waibu_zhibaoqi).contains(" 到 " + (Calendar.getInstance().get(Calendar.YEAR) + 2) + "-"));
                // 30% is the first share of the 3:4:3 split chosen in the setup.
                assertEquals("30%", text(detail, R.id.delivery_detail_pay_order_first_ratio));
            } else if (detail instanceof DeliverOrderInfoCprepayActivity) {
                AppDriver.waitUntil(() -> "确认付款".equals(text(detail, R.id.delivery_txt_btn_sure)));
                detail.findViewById(R.id.delivery_txt_btn_sure).performClick();
                Activity pay = AppDriver.openNext(detail);
                // The unpaid one-off delivery asks for the whole amount, shown as 100%.
                assertEquals("支付全款", text(pay, R.id.pay_txt_type_name));
                assertEquals("100%", text(pay, R.id.pay_txt_content_name));
            }
        }
        // Each kind of delivery opens its own screen, so the set holds all three classes.
        assertEquals(new HashSet<>(Arrays.asList(DeliveryDetailActivity.class, NewDeliveryDetailActivity.class,
                DeliverOrderInfoCprepayActivity.class)), opened);
    }

    @Test
    public void middleInstallmentByWalletWithPayPassword() throws Exception {
        // With its first stage confirmed through submitConfirmStatus, the setup's delivery waits
        // for its middle installment.
        firstInstallmentPaid();
        planCreated();
        String stage = stageStarted(0);
        AppDriver.call("applyConfirm", "token", providerToken, "workStageId", stage);
        AppDriver.call("submitConfirmStatus", "token", customerToken, "workStageId", stage, "status", "1");
        // the customer's wallet: paid to them as the provider of another delivery; the pay password
        AppDriver.call("submitSignOrderInfo", "token", customerToken, "name", "张女士", "addressDetail", "和平路2号",
                "area", "80", "telphone", PROVIDER, "amount", "5000", "needsType", "1", "payType", "1");
        // The customer is the provider of this second delivery, so it heads the customer's own
        // list.
        String otherId = AppDriver.call("newTurnoverList", "token", customerToken, "page", "1").getAsJsonArray("result")
                .get(0).getAsJsonObject().get("id").getAsString();
        String order = AppDriver.call("createAliPayDeliverOrder", "jiaofuId", otherId).get("result").getAsString();
        // Feeding the notify for the other delivery's order pays it, which funds the customer's
        // wallet. The regex keeps only the out_trade_no value: "out_trade_no=X&rest" becomes "X".
        AppDriver.payNotify(order.replaceAll("^out_trade_no=([^&]*).*$", "$1"));
        // Asks for a verification code of type "2"; BackendServer.issuedCode reads it back for
        // setPayPass, which takes the new pay password Base64-encoded.
        AppDriver.call("sendMobile", "phone", CUSTOMER, "type", "2");
        AppDriver.call("setPayPass", "token", customerToken, "mobile_verify", BackendServer.issuedCode(CUSTOMER),
                "pay_pass_new", Base64.getEncoder().encodeToString("123456".getBytes("UTF-8")));

        Activity delivery = deliveries(AppDriver.launchAndLogIn(CUSTOMER, "secret2"));
        // firstRow only waits for the list to fill. The customer now has two deliveries, and the
        // original one is taken at position 1.
        firstRow(delivery);
        row(recycler(delivery.getWindow().getDecorView()), 1).findViewById(R.id.item_delivery_txt_title).performClick();
        Activity detail = AppDriver.openNext(delivery);
        // Once the first stage is confirmed, the second stage offers 支付, and clicking it raises a
        // dialog asking whether to pay the middle installment.
        stageRow(detail, 1, "支付").findViewById(R.id.item_delivery_detail_project_txt_operation).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("您需要支付中期款，支付完成后方可继续，是否立即支付？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        clickInDialog(R.id.ok_btn);
        final Activity pay = AppDriver.openNext(detail);
        assertEquals("支付中期款", text(pay, R.id.pay_txt_type_name));
        // The middle share is 4/10 of 10000, so 4000.0.
        assertEquals("4000.0", text(pay, R.id.pay_txt_price));
        pay.findViewById(R.id.pay_radio_button_my_wallet).performClick();
        pay.findViewById(R.id.pay_layout_pay).performClick();
        ShadowLooper.idleMainLooper();
        EditText password = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_password_txt_password);
        // No button is pressed after typing: the test expects the entered text alone to start the
        // password check, with a wrong password first.
        password.setText("654321");
        waitToast("密码错误");
        password.setText("123456");
        AppDriver.waitUntil(pay::isFinishing);
        assertEquals("支付成功", AppDriver.toast());
        JsonObject info = info(customerToken);
        // The backend records the middle payment as made from the wallet, and no further payment
        // is due.
        assertEquals("wallet", info.getAsJsonObject("secondPay").get("payType").getAsString());
        assertEquals(false, info.getAsJsonObject("needPayInfo").get("needPay").getAsBoolean());
    }

    @Test
    public void providerCreatesConstructionPlan() throws Exception {
        firstInstallmentPaid();
        // On the provider's side, the paid delivery now asks for the construction list to be
        // created.
        Activity delivery = deliveries(AppDriver.launchAndLogIn(PROVIDER, "secret1"));
        firstRow(delivery).findViewById(R.id.item_delivery_txt_title).performClick();
        final Activity prepay = AppDriver.openNext(delivery);
        AppDriver.waitUntil(() -> "待创建施工清单".equals(text(prepay, R.id.delivery_txt_status)));
        assertEquals("创建施工清单", text(prepay, R.id.delivery_txt_btn_sure));
        prepay.findViewById(R.id.delivery_txt_btn_sure).performClick();
        final Activity plan = AppDriver.openNext(prepay);
        final RecyclerView form = plan.findViewById(R.id.new_create_construction_list_recycleview);
        // The form starts with two rows: a head row with the site details and one stage row.
        AppDriver.waitUntil(() -> form.getAdapter().getItemCount() == 2);
        // Submitting the empty form is refused with a toast saying the content is incomplete.
        plan.findViewById(R.id.new_create_construction_list_btn_delivery).performClick();
        assertEquals("内容填写不完整！", AppDriver.toast());

        View head = row(form, 0);
        ((EditText) head.findViewById(R.id.item_new_create_construction_list_head_txt_community)).setText("阳光小区");
        ((EditText) head.findViewById(R.id.item_new_create_construction_list_head_txt_address_detail)).setText("3栋201");
        ((EditText) head.findViewById(R.id.item_new_create_construction_list_head_txt_area)).setText("120");
        addPhoto(plan, head.findViewById(R.id.item_new_create_construction_list_head_contract));
        // This opens the address picker; its confirm button takes whatever choice the picker shows
        // by default.
        head.findViewById(R.id.item_new_create_construction_list_head_txt_address).performClick();
        plan.findViewById(R.id.picker_view_txt_sure).performClick();

        // Picking a start date before a duration has been entered is refused.
        row(form, 1).findViewById(R.id.item_create_construction_list_content_txt_date).performClick();
        assertEquals("请先输入工期", AppDriver.toast());
        firstStage(plan, form);
        // The footer total equals the single stage's 10 days.
        assertEquals("10", text(plan, R.id.item_new_create_construction_list_foot_txt_totaltime));

        plan.findViewById(R.id.new_create_construction_list_btn_delivery).performClick();
        AppDriver.waitUntil(plan::isFinishing);
        assertEquals("创建成功", AppDriver.toast());
        JsonObject info = info(providerToken);
        // A successful submit moves the delivery to a new status, and the chosen stage name is
        // stored as the first stage.
        assertEquals("3001", info.getAsJsonObject("qiandanDetail").get("status").getAsString());
        assertEquals("水电", info.getAsJsonArray("stageList").get(0).getAsJsonObject().get("stageName").getAsString());
    }

    @Test
    public void contractPhotosStayWhenAStageIsAdded() throws Exception {
        firstInstallmentPaid();
        Activity delivery = deliveries(AppDriver.launchAndLogIn(PROVIDER, "secret1"));
        firstRow(delivery).findViewById(R.id.item_delivery_txt_title).performClick();
        final Activity prepay = AppDriver.openNext(delivery);
        AppDriver.waitUntil(() -> "创建施工清单".equals(text(prepay, R.id.delivery_txt_btn_sure)));
        prepay.findViewById(R.id.delivery_txt_btn_sure).performClick();
        final Activity plan = AppDriver.openNext(prepay);
        final RecyclerView form = plan.findViewById(R.id.new_create_construction_list_recycleview);
        AppDriver.waitUntil(() -> form.getAdapter().getItemCount() == 2);
        // Adds a contract photo before the form changes, so the test can check that the photo
        // survives a rebind.
        addPhoto(plan, row(form, 0).findViewById(R.id.item_new_create_construction_list_head_contract));

        firstStage(plan, form);
        // Adding a stage grows the form from 2 to 3 rows and rebinds it, so the head row is looked
        // up again instead of reusing the earlier view.
        row(form, 1).findViewById(R.id.item_create_construction_list_layout_add).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, form.getAdapter().getItemCount());
        RecyclerView contract = row(form, 0).findViewById(R.id.item_new_create_construction_list_head_contract);
        assertEquals(2, contract.getAdapter().getItemCount()); // the photo and the add tile
    }

    /** The plan's first stage row: the first stage name, 10 days, from the picked date. */
    private static void firstStage(Activity plan, RecyclerView form) {
        // Opens the stage-name popup. Robolectric's shadow application keeps the latest popup
        // window, and the list of names is read from it.
        row(form, 1).findViewById(R.id.item_create_construction_list_content_txt_stage).performClick();
        PopupWindow labels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView names = labels.getContentView().findViewById(R.id.popup_create_construction_list_recyclerview);
        row(names, 0).findViewById(R.id.popup_create_construction_list_txt).performClick();
        // Idles so that the chosen name is bound into the row before the duration is typed.
        ShadowLooper.idleMainLooper();
        // The row is fetched again after the popup choice because the list may have rebound it.
        View stage = row(form, 1);
        ((EditText) stage.findViewById(R.id.item_create_construction_list_content_txt_project_time)).setText("10");
        // The date click opens a picker whose confirm button takes its default date. The duration
        // has to be entered first, otherwise the click is refused.
        stage.findViewById(R.id.item_create_construction_list_content_txt_date).performClick();
        plan.findViewById(R.id.picker_view_time_txt_sure).performClick();
    }

    @Test
    public void providerStartsStageWithWorkers() throws Exception {
        firstInstallmentPaid();
        planCreated();
        final Activity detail = openDelivery(PROVIDER, "secret1");
        // Waits until the first stage offers 开工.
        View stage = stageRow(detail, 0, "开工");
        stage.findViewById(R.id.item_delivery_detail_project_txt_operation).performClick();
        // Lets the click's work finish before the next screen is taken.
        AppDriver.settle();
        final Activity workers = AppDriver.openNext(detail);
        assertEquals("水电", text(workers, R.id.add_worker_txt_construction_stage_name));
        // Submitting without the handover notes and worker details is refused.
        workers.findViewById(R.id.add_worker_btn_next).performClick();
        assertEquals("请完善信息之后再提交！", AppDriver.toast());
        ((EditText) workers.findViewById(R.id.add_worker_txt_jiaodi)).setText("先改水管再走电线");
        RecyclerView list = workers.findViewById(R.id.add_worker_recycleview);
        View worker = row(list, 0);
        ((EditText) worker.findViewById(R.id.item_add_worker_txt_worker_name)).setText("李师傅");
        ((EditText) worker.findViewById(R.id.item_add_worker_txt_worker_telphone)).setText("1370000000");
        EditText cost = worker.findViewById(R.id.item_add_worker_txt_worker_cost);
        // Typing goes key by key through the virtual keyboard map, so the field's input rules
        // apply as they would to real typing, which setText would skip.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("385.".toCharArray())) {
            cost.dispatchKeyEvent(key);
        }
        assertEquals("385", cost.getText().toString()); // whole yuan: the point is not taken
        addPhoto(workers, workers.findViewById(R.id.add_worker_pic));
        workers.findViewById(R.id.add_worker_btn_next).performClick();
        // The phone number entered has ten digits and is rejected; the eleven-digit number below
        // is accepted.
        assertEquals("工人手机号码格式不正确！", AppDriver.toast());
        ((EditText) worker.findViewById(R.id.item_add_worker_txt_worker_telphone)).setText("13700000000");
        workers.findViewById(R.id.add_worker_btn_next).performClick();
        AppDriver.waitUntil(workers::isFinishing);
        assertEquals("添加成功！", AppDriver.toast());

        // After the worker form finishes, the app moves on to the stage's construction detail.
        assertEquals(ConstructionDetailActivity.class, AppDriver.openNext(workers).getClass());
        JsonObject stageWorkers = info(providerToken).getAsJsonArray("stageWorkerInfos").get(0).getAsJsonObject();
        // The backend lists the added worker's name under the stage.
        assertEquals("李师傅", stageWorkers.get("workerNames").getAsString());
    }

    @Test
    public void nextStageWaitsForTheCustomersPayment() throws Exception {
        firstInstallmentPaid();
        planCreated();
        String stage = stageStarted(0);
        AppDriver.call("applyConfirm", "token", providerToken, "workStageId", stage);
        AppDriver.call("submitConfirmStatus", "token", customerToken, "workStageId", stage, "status", "1");
        // The first stage has been confirmed but the middle installment is unpaid, so starting the
        // second stage only shows a toast asking the provider to remind the customer to pay.
        Activity detail = openDelivery(PROVIDER, "secret1");
        stageRow(detail, 1, "开工").findViewById(R.id.item_delivery_detail_project_txt_operation).performClick();
        assertEquals("请先提醒客户支付款项！", AppDriver.toast());
    }

    @Test
    public void customerRefusesStageWithExplanation() throws Exception {
        firstInstallmentPaid();
        planCreated();
        String stage = stageStarted(0);
        AppDriver.call("applyConfirm", "token", providerToken, "workStageId", stage);
        // After the provider applies for acceptance, the customer's row for the stage offers 立即验收.
        Activity construction = openStage(openDelivery(CUSTOMER, "secret2"), "立即验收");
        assertEquals("去验收", text(construction, R.id.construction_detail_btn_operation));
        construction.findViewById(R.id.construction_detail_btn_operation).performClick();
        clickInDialog(R.id.cancel_btn); // 验收不通过
        clickInDialog(R.id.ok_btn); // the refusals left: 确定
        final Activity explain = AppDriver.openNext(construction);
        assertEquals("问题说明", text(explain, R.id.tv_explain_title));
        // Committing without a problem description is refused.
        explain.findViewById(R.id.explain_btn_commit).performClick();
        assertEquals("请填写工程问题描述！", AppDriver.toast());
        ((EditText) explain.findViewById(R.id.explain_txt_description)).setText("卫生间水管漏水");
        addPhoto(explain, explain.findViewById(R.id.explain_recyclerview_photo));
        explain.findViewById(R.id.explain_btn_commit).performClick();
        AppDriver.waitUntil(explain::isFinishing);
        assertEquals("提交成功！", AppDriver.toast());
        // A refusal moves the stage to the status checked here, and zhengGai1 carries the reason
        // typed above.
        assertEquals("4", stageField(0, "status"));
        JsonObject reform = AppDriver.call("getStageReformInfo", "token", customerToken, "workStageId", stage)
                .getAsJsonObject("result").getAsJsonObject("zhengGai1");
        assertEquals("卫生间水管漏水", reform.get("refuseReason").getAsString());
    }

    @Test
    public void providerSendsRework() throws Exception {
        firstInstallmentPaid();
        planCreated();
        String stage = stageStarted(0);
        AppDriver.call("applyConfirm", "token", providerToken, "workStageId", stage);
        // The refusal goes straight through the backend, so the provider's screen opens on a stage
        // that waits for rework.
        AppDriver.call("submitRefuseInfo", "token", customerToken, "workStageId", stage, "reason", "卫生间水管漏水",
                "status", "0", "pics", "", "videos", "");
        Activity construction = openStage(openDelivery(PROVIDER, "secret1"), "查看详情");
        assertEquals("立即整改", text(construction, R.id.construction_detail_btn_operation));
        construction.findViewById(R.id.construction_detail_btn_operation).performClick();
        final Activity explain = AppDriver.openNext(construction);
        assertEquals("整改说明", text(explain, R.id.tv_explain_title));
        ((EditText) explain.findViewById(R.id.explain_txt_description)).setText("已更换水管");
        explain.findViewById(R.id.explain_btn_commit).performClick();
        AppDriver.waitUntil(explain::isFinishing);
        assertEquals("提交成功！", AppDriver.toast());
        // A submitted rework moves the stage to the next status, and zhengGai1 stores the
        // provider's instruction.
        assertEquals("5", stageField(0, "status"));
        JsonObject reform = AppDriver.call("getStageReformInfo", "token", providerToken, "workStageId", stage)
                .getAsJsonObject("result").getAsJsonObject("zhengGai1");
        assertEquals("已更换水管", reform.get("instruction").getAsString());
    }

    @Test
    public void customerCancelsRework() throws Exception {
        firstInstallmentPaid();
        planCreated();
        String stage = stageStarted(0);
        AppDriver.call("applyConfirm", "token", providerToken, "workStageId", stage);
        AppDriver.call("submitRefuseInfo", "token", customerToken, "workStageId", stage, "reason", "卫生间水管漏水",
                "status", "0", "pics", "", "videos", "");
        final Activity construction = openStage(openDelivery(CUSTOMER, "secret2"), "查看详情");
        assertEquals("取消整改", text(construction, R.id.construction_detail_btn_operation));
        final RecyclerView steps = ((RefreshRecyclerView) construction.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        // Waits until the list shows both entries, so the screen has loaded the rework before it
        // is cancelled.
        AppDriver.waitUntil(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() == 2); // the stage and its rework
        construction.findViewById(R.id.construction_detail_btn_operation).performClick();
        clickInDialog(R.id.ok_btn); // 取消整改
        waitToast("取消成功！");
        assertTrue(construction.isFinishing());
        // Cancelling the rework gives the stage yet another status, checked here through the
        // provider's view.
        assertEquals("3", stageField(0, "status"));
    }

    @Test
    public void customerPassesStageAndRatesWorkers() throws Exception {
        firstInstallmentPaid();
        planCreated();
        String stage = stageStarted(0);
        AppDriver.call("applyConfirm", "token", providerToken, "workStageId", stage);
        Activity delivery = deliveries(AppDriver.launchAndLogIn(CUSTOMER, "secret2"));
        Activity detail = openFirst(delivery);
        Activity construction = openStage(detail, "立即验收");
        construction.findViewById(R.id.construction_detail_btn_operation).performClick();
        clickInDialog(R.id.ok_btn); // 验收通过
        // Lets the acceptance request finish before the next screen, the evaluation, is taken.
        AppDriver.settle();
        Activity evaluate = AppDriver.openNext(construction);
        assertEquals("操作成功！", AppDriver.toast());
        assertEquals("6", stageField(0, "status"));
        // the customer rates later: back to the list, the stage (no warranty yet) offers 去评价
        evaluate.onBackPressed();
        // returnResult hands the evaluate screen's result to the construction screen, and the back
        // presses then leave each screen in turn so that the list can be opened afresh.
        AppDriver.returnResult(construction, evaluate);
        construction.onBackPressed();
        detail.onBackPressed();
        // Reopened from the list so that the stage row reflects the passed state, which offers
        // 查看详情.
        final Activity passed = openStage(openFirst(delivery), "查看详情");
        AppDriver.waitUntil(() -> "去评价".equals(text(passed, R.id.construction_detail_btn_operation)));
        passed.findViewById(R.id.construction_detail_btn_operation).performClick();
        evaluate = AppDriver.openNext(passed);
        // The evaluate screen lists the worker that stageStarted added.
        View worker = row(recycler(evaluate.getWindow().getDecorView()), 0);
        assertEquals("李师傅", ((TextView) worker.findViewById(R.id.evaluate_worker_name)).getText().toString());
        ((RatingBar) worker.findViewById(R.id.evaluate_rating_bar)).setRating(5);
        ((EditText) worker.findViewById(R.id.evaluate_edit_content)).setText("干活细致");
        addPhoto(evaluate, worker.findViewById(R.id.evaluate_recyclerview_photo));
        evaluate.findViewById(R.id.construction_stage_btn_evaluate).performClick();
        AppDriver.waitUntil(evaluate::isFinishing);
        assertEquals("评价成功！", AppDriver.toast());
        AppDriver.returnResult(passed, evaluate);
        assertTrue(passed.isFinishing());
        JsonObject rating = AppDriver.call("getStageEvaluateList", "token", customerToken, "workStageId", stage)
                .getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("干活细致", rating.get("content").getAsString());
        // The rating must point at the worker record that stageStarted created, found by its name
        // in the stage_worker table.
        assertEquals(AppDriver.records("stage_worker", "workName", "李师傅").get(0).get("id").getAsString(), rating.get("workerId").getAsString());
        // The stored picture name ends in .jpg, matching the file written by addPhoto.
        assertTrue(rating.get("pics").getAsString().endsWith(".jpg"));
    }

    @Test
    public void providerAddsAddOnItem() throws Exception {
        firstInstallmentPaid();
        planCreated();
        stageStarted(0);
        Activity detail = openDelivery(PROVIDER, "secret1");
        // Waits until the first stage offers 填写播报, which shows that it is running, before an
        // add-on is added.
        stageRow(detail, 0, "填写播报");
        detail.findViewById(R.id.delivery_detail_construction_add_extra).performClick();
        final Activity add = AppDriver.openNext(detail);
        assertEquals("水电", text(add, R.id.add_additions_txt_stage_name));
        // Committing the empty form is refused.
        add.findViewById(R.id.add_additions_btn_commit).performClick();
        assertEquals("请完善信息后添加！", AppDriver.toast());
        ((TextView) add.findViewById(R.id.add_additions_txt_description)).setText("加装地暖");
        ((EditText) add.findViewById(R.id.add_additions_txt_cost)).setText("500");
        addPhoto(add, add.findViewById(R.id.add_additions_recyclerview_photo));
        add.findViewById(R.id.add_additions_btn_commit).performClick();
        AppDriver.waitUntil(add::isFinishing);
        assertEquals("添加成功！", AppDriver.toast());
        // The new item is stored with the typed text under "reson" and with status "0".
        JsonObject item = info(providerToken).getAsJsonArray("zengjianList").get(0).getAsJsonObject();
        assertEquals("加装地暖", item.get("reson").getAsString());
        assertEquals("0", item.get("status").getAsString());
    }

    @Test
    public void customerPaysAndAcceptsOneAddOnAndRefusesAnother() throws Exception {
        firstInstallmentPaid();
        planCreated();
        String stage = stageStarted(0);
        // Two add-on items of 500 each are put on the first stage; stageId "1" matches the first
        // stage in planCreated.
        for (String reason : new String[]{"加装地暖", "加装吊顶"}) {
            AppDriver.call("addAdditions", "token", providerToken, "reson", reason, "amount", "500", "pics", "", "videos", "",
                    "stageName", "水电", "stageId", "1", "workStageId", stage);
        }
        Activity detail = openDelivery(CUSTOMER, "secret2");
        stageRow(detail, 0, "查看详情");
        RecyclerView items = detail.findViewById(R.id.delivery_detail_extra_list_recycleview);
        // The extra-item list loads after the screen opens, so the test waits for both rows.
        AppDriver.waitUntil(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2);
        row(items, 0).findViewById(R.id.item_delivery_detail_add_delete_txt_operation).performClick();
        Activity accept = AppDriver.openNext(detail);
        // Row order is not assumed: the reason shown on this screen tells which item was accepted.
        String reason = text(accept, R.id.additions_detail_txt_explain);
        accept.findViewById(R.id.additions_btn_operation_sure).performClick();
        final Activity pay = AppDriver.openNext(accept);
        // The pay screen asks for the item's 500.
        assertEquals("500.0", text(pay, R.id.pay_txt_price));
        Billing.answerPaid(true);
        pay.findViewById(R.id.pay_radio_button_alipay).performClick();
        pay.findViewById(R.id.pay_layout_pay).performClick();
        AppDriver.waitUntil(pay::isFinishing);
        // The pay order is settled by feeding its gateway notify. The pay screen's result is then
        // handed back to the accept screen, which finishes with a success toast.
        AppDriver.payNotify(pendingOsn());
        AppDriver.returnResult(accept, pay);
        AppDriver.waitUntil(accept::isFinishing);
        assertEquals("操作成功！", AppDriver.toast());

        // The other row is the second item, which is opened and refused.
        row(items, 1).findViewById(R.id.item_delivery_detail_add_delete_txt_operation).performClick();
        final Activity refuse = AppDriver.openNext(detail);
        refuse.findViewById(R.id.additions_btn_operation_refuse).performClick();
        AppDriver.waitUntil(refuse::isFinishing);
        JsonObject info = info(customerToken);
        for (int i = 0; i < 2; i++) {
            JsonObject item = info.getAsJsonArray("zengjianList").get(i).getAsJsonObject();
            // The accepted item must end with status "1" and the refused one with "2".
            assertEquals(item.get("reson").getAsString().equals(reason) ? "1" : "2", item.get("status").getAsString());
        }
    }

    // ---- helpers ----

    /** The provider started the plan's stage with one worker (test data); answers its id. */
    private String stageStarted(int index) throws Exception {
        // Reads the stage's id, stageId and stageName from the backend's stage list; index picks
        // the stage in plan order.
        String stage = stageField(index, "id");
        // Starts the stage directly with one worker at 300. The rating test later looks this
        // worker up by name.
        AppDriver.call("AddWorkerInfoAndStageInfo", "token", providerToken, "workStageId", stage, "stageId", stageField(index, "stageId"),
                "stageName", stageField(index, "stageName"), "jiaodi", "交底", "pics", "", "videos", "",
                "workers", "[{\"workName\":\"李师傅\",\"workTelphone\":\"13700000000\",\"workAmount\":\"300\"}]");
        return stage;
    }

    private String stageField(int index, String field) throws Exception {
        // Every call fetches the delivery info again as the provider, so the value reflects all
        // the steps before it.
        return info(providerToken).getAsJsonArray("stageList").get(index).getAsJsonObject().get(field).getAsString();
    }

    /** The first stage's construction detail, opened through the operation the stage offers. */
    private static Activity openStage(Activity detail, String operation) throws Exception {
        // The operation text must match before the click, so the stage is in the expected state
        // when its construction detail opens.
        stageRow(detail, 0, operation).findViewById(R.id.item_delivery_detail_project_txt_operation).performClick();
        return AppDriver.openNext(detail);
    }

    private static void clickInDialog(int id) {
        // Idles first so that the dialog raised by the last click exists when it is looked up,
        // then again so that the button's effects run.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The provider made the construction plan with two stages (test data). */
    private void planCreated() throws Exception {
        // The plan has two stages of 10 days each, with stageIds "1" and "2", for a total duration
        // of 20.
        AppDriver.call("newCreataConstruction", "token", providerToken, "jiaofuId", jiaofuId, "xiaoquName", "阳光小区",
                "address", "北京市东城区", "addressDetail", "3栋201", "area", "120", "contract", "c.jpg", "duration", "20",
                "startTime", "2026-12-20", "endTime", "2027-01-09", "jiaofuWorkStageList",
                "[{\"stageName\":\"水电\",\"stageId\":\"1\",\"duration\":\"10\",\"startTime\":\"2026-12-20\",\"endTime\":\"2026-12-30\"},"
                        + "{\"stageName\":\"泥瓦\",\"stageId\":\"2\",\"duration\":\"10\",\"startTime\":\"2026-12-30\",\"endTime\":\"2027-01-09\"}]");
    }

    /** Logs in and opens the (only) delivery from the list: its detail screen once it has loaded. */
    private static Activity openDelivery(String phone, String password) throws Exception {
        return openFirst(deliveries(AppDriver.launchAndLogIn(phone, password)));
    }

    private static Activity openFirst(Activity delivery) throws Exception {
        // Opens whichever delivery sits in the first row, which is the only one for most tests.
        firstRow(delivery).findViewById(R.id.item_delivery_txt_title).performClick();
        return AppDriver.openNext(delivery);
    }

    /** The stage's row in the delivery detail once it offers the operation. */
    private static View stageRow(Activity detail, final int position, final String operation) throws Exception {
        final RecyclerView stages = detail.findViewById(R.id.delivery_detail_construction_project_list_recycleview);
        // The wait covers three things: the adapter being set, the row existing and the operation
        // text matching. The stage list loads after the screen opens, and its text changes with
        // the stage's state.
        AppDriver.waitUntil(() -> stages.getAdapter() != null && stages.getAdapter().getItemCount() > position
                && operation.equals(((TextView) row(stages, position).findViewById(R.id.item_delivery_detail_project_txt_operation)).getText().toString()));
        return row(stages, position);
    }

    /** The customer paid the first installment by Alipay (test data: the order and the gateway's notify). */
    private void firstInstallmentPaid() throws Exception {
        // Creates an Alipay order and feeds the gateway notify for its out_trade_no, which marks
        // the first installment paid without going through the pay screen.
        String order = AppDriver.call("createAliPayDeliverOrder", "jiaofuId", jiaofuId).get("result").getAsString();
        AppDriver.payNotify(order.replaceAll("^out_trade_no=([^&]*).*$", "$1"));
    }

    /** Picks a picture from the album through the list's add tile; waits until it is uploaded and shown. */
    private static void addPhoto(Activity a, final RecyclerView photos) throws Exception {
        // The add tile is the list's last item, so it sits at position before - 1.
        final int before = photos.getAdapter().getItemCount();
        row(photos, before - 1).findViewById(R.id.item_publish_dynamic_img).performClick();
        ShadowLooper.idleMainLooper();
        // The photo choice in the chooser dialog starts the album pick for a result, which is
        // captured below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // A real 8×8 JPEG is written so that the app has a readable image to upload.
        File file = File.createTempFile("photo", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Hands the file's Uri back as the pick's result, as the album would.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The helper is done once the list holds exactly one more item.
        AppDriver.waitUntil(() -> photos.getAdapter().getItemCount() == before + 1);
    }

    /** Waits for the toast; on a timeout, tells which toast was shown instead. */
    private static void waitToast(String expected) throws Exception {
        try {
            AppDriver.waitUntil(() -> expected.equals(AppDriver.toast()));
        } catch (AssertionError e) {
            assertEquals(expected, AppDriver.toast());
        }
    }

    private JsonObject info(String token) throws Exception {
        // The same delivery is read with either side's token, so each test checks the record as
        // that side sees it.
        return AppDriver.call("newTurnoverInfo", "token", token, "jiaofuId", jiaofuId).getAsJsonObject("result");
    }

    /** Home → Mine → 我的交付: the delivery list. */
    private static Activity deliveries(Activity home) throws Exception {
        RadioGroup tabs = home.findViewById(R.id.group);
        // Clicks the fourth tab of the bottom group, then the delivery entry on that page.
        tabs.getChildAt(3).performClick();
        home.findViewById(R.id.navigation_mine_layout_delivery).performClick();
        Activity delivery = AppDriver.openNext(home);
        assertEquals(DeliveryActivity.class, delivery.getClass());
        return delivery;
    }

    private static View firstRow(Activity delivery) throws Exception {
        final RecyclerView list = recycler(delivery.getWindow().getDecorView());
        // Both counts are checked because the adapter may hold data before any row is laid out,
        // and getChildAt(0) needs a laid-out child.
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /** The list's row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolls and idles so that a holder for the position is laid out.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // reading itemView would then throw.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView recycler(View v) {
        // Searches depth first and returns the first RecyclerView in child order, or null when the
        // tree has none.
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = recycler(g.getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The number of the pay order that waits for the gateway's notify (the gateway knows it). */
    private static String pendingOsn() throws Exception {
        // Takes the first pay order whose status is still "0", so the tests expect only one such
        // order to be waiting at a time.
        return AppDriver.records("payorder", "status", "0").get(0).get("osn").getAsString();
    }

}
