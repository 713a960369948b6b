/*
 * Exercises the app's construction, delivery, repair and supplier screens end to end under
 * Robolectric, against a backend that AppDriver starts afresh before every test. Each test first
 * puts the backend into the needed state through direct API calls made as the other party, then
 * logs one user in and clicks through real screens. Finally it checks toasts, on-screen text or
 * the backend's own answer. The private helpers split into backend steps, which fill the instance
 * fields provider, customer and jiaofuId and must run in the order their data needs, and screen
 * steps, which locate views by id and text and poll until they appear. The static home holds
 * whichever user's home screen was opened last, so later screen steps follow that login.
 */
package com.telvivo.qunyanzhujia.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telvivo.qunyanzhujia.AppDriver;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.stub.pay.Billing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: supplier final payments, construction broadcasts, warranty, repairs, the v1
 * delivery, the workers' and suppliers' lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstructionJobsTest {

    /**
     * Phone numbers serve as login names; WORKER is also the phone given to the second worker in
     * startedStage, which is how that user ends up on the stage's worker list.
     */
    private static final String PROVIDER = "13800000461";
    private static final String CUSTOMER = "13800000462";
    private static final String WORKER = "13800000463";
    private static final String SUPPLIER = "13800000464";

    /**
     * Tokens returned by AppDriver.register, passed as the "token" argument of backend calls so
     * each call acts as that user; set only by users().
     */
    private String provider;
    private String customer;
    /**
     * Id of the second-version delivery that startedStage creates; underWarranty and the repair
     * tests read it, so they need startedStage to have run first.
     */
    private String jiaofuId;
    /** The home of the user who logged in last. */
    private static Activity home;

    /**
     * Runs before every test, so each test starts from a fresh backend with no users or orders.
     */
    @Before
    public void backend() throws Exception {
        AppDriver.startBackend();
        // The payment stub answers "not paid" unless a test changes it;
        // customerConfirmsAndPaysFirstInstallment relies on this to see a first attempt that does
        // not finish the pay screen.
        Billing.answerPaid(false);
    }

    /**
     * The stage is staffed by 张师傅 at 600 and 李师傅 (phone WORKER) at 800, so the worker's detail row
     * must show 李师傅 and 800元.
     */
    @Test
    public void workerConfirmsStage() throws Exception {
        users();
        String worker = AppDriver.register(WORKER, "secret1");
        AppDriver.call("createBroadcast", "token", provider, "constructionStageId", startedStage("瓦工"), "title", "瓦工进场",
                "content", "今天铺砖", "picUrl", "", "videoUrl", "");
        // This local variable hides the static home, so helpers that read the static field do not
        // see this login.
        Activity home = AppDriver.launchAndLogIn(WORKER, "secret1");
        final TextView badge = mine(home).findViewById(R.id.tv_pre_sure_num);
        // The badge is filled in asynchronously after the Mine tab loads, so the test polls before
        // reading its count of one pending broadcast.
        AppDriver.waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        home.findViewById(R.id.navigation_mine_layout_my_construction).performClick();
        Activity list = AppDriver.openNext(home);
        final RecyclerView rows = recycler(list.findViewById(R.id.rrv_refresh_recycleview));
        // The list loads from the backend, so the row at position 0 is null until the adapter
        // binds it.
        AppDriver.waitUntil(() -> row(rows, 0) != null);
        View row = row(rows, 0);
        assertEquals("瓦工", text(row, R.id.item_my_construction_stage_name));
        assertEquals("待确认", text(row, R.id.item_my_construction_status));
        row.performClick();
        final Activity detail = AppDriver.openNext(list);
        final RecyclerView stage = recycler(detail.findViewById(R.id.rrv_refresh_recycleview));
        // Waits for row 0 to show 瓦工, not just to exist, before its worker name and cost are read.
        AppDriver.waitUntil(() -> row(stage, 0) != null && "瓦工".equals(text(row(stage, 0), R.id.construction_detail_txt_construction_stage_name)));
        assertEquals("李师傅", text(row(stage, 0), R.id.construction_detail_txt_construction_worker_name));
        assertEquals("800元", text(row(stage, 0), R.id.construction_detail_txt_construction_worker_cost));
        // The reply link sits inside the row of the broadcast titled 瓦工进场, so rowOf climbs from
        // the title to that row first.
        rowOf(waitFor(detail, R.id.item_construction_stage_detail_content_txt_title, "瓦工进场"))
                .findViewById(R.id.item_construction_stage_detail_content_txt_reply).performClick();
        // The reply box is laid out for an open keyboard, so the keyboard is simulated before text
        // is typed into it.
        keyboardOpens(detail);
        ((TextView) detail.findViewById(R.id.construction_detail_txt_reply_content)).setText("收到");
        waitFor(detail, R.id.construction_detail_btn_reply_commit, null).performClick();
        waitFor(detail, R.id.item_my_repairs_detail_content_reply_txt_content, "收到");
        // Confirming the stage is what clears the pending badge; the backend count is checked
        // afterwards to prove the confirmation reached it.
        detail.findViewById(R.id.construction_detail_btn_operation).performClick();
        AppDriver.waitUntil(() -> "确认成功！".equals(AppDriver.toast()));
        AppDriver.waitUntil(() -> "已确认".equals(text(row(stage, 0), R.id.construction_detail_txt_status)));
        assertEquals(0, AppDriver.call("getPreSureNum", "token", worker).get("result").getAsInt());
    }

    /**
     * Only the customer is registered, without any stage role, so both role checks must refuse.
     */
    @Test
    public void neitherWorkerNorSupplier() throws Exception {
        AppDriver.register(CUSTOMER, "secret1");
        Activity home = AppDriver.launchAndLogIn(CUSTOMER, "secret1");
        mine(home);
        // Lets the Mine tab's pending work finish, so the toasts below come from the role checks
        // and can be read without polling.
        AppDriver.settle();
        home.findViewById(R.id.navigation_mine_layout_my_construction).performClick();
        assertEquals("您不是工人，没有施工列表", AppDriver.toast());
        home.findViewById(R.id.navigation_mine_layout_supplier).performClick();
        assertEquals("您不是材料商！", AppDriver.toast());
    }

    @Test
    public void supplierConfirmsNeed() throws Exception {
        users();
        String supplier = AppDriver.register(SUPPLIER, "secret1");
        // Creates the need for supplier SUPPLIER with material type 瓷砖 at address 幸福小区 plus 1号,
        // which the list row shows as 幸福小区1号.
        materials(startedStage("瓦工"));
        Activity home = AppDriver.launchAndLogIn(SUPPLIER, "secret1");
        final TextView badge = mine(home).findViewById(R.id.tv_pre_sure_materials_num);
        AppDriver.waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        home.findViewById(R.id.navigation_mine_layout_supplier).performClick();
        Activity list = AppDriver.openNext(home);
        View row = rowOf(waitFor(list, R.id.item_my_construction_materials_name, "瓷砖"));
        assertEquals("待确认", text(row, R.id.item_my_construction_status));
        assertEquals("幸福小区1号", text(row, R.id.item_my_construction_address));
        row.performClick();
        final Activity need = AppDriver.openNext(list);
        assertEquals("待确认", text(need.getWindow().getDecorView(), R.id.materials_info_txt_status));
        need.findViewById(R.id.materials_btn_operation_sure).performClick();
        // The need screen closes itself after a successful confirmation, so finishing is the
        // signal the request completed.
        AppDriver.waitUntil(() -> need.isFinishing());
        assertEquals("确认成功！", AppDriver.toast());
        assertEquals(0, AppDriver.call("getPreSureMaterialsNum", "token", supplier).get("result").getAsInt());
    }

    @Test
    public void confirmSupplierFinalPayments() throws Exception {
        users();
        String stage = startedStage("瓦工");
        materials(stage);
        accepted(stage);
        Activity detail = constructionDetail(PROVIDER, "查看详情");
        // The fold toggle decides whether the materials section is shown; its text is read only
        // after settle so it reflects the loaded state.
        TextView fold = waitFor(detail, R.id.tv_change_visiable, null);
        AppDriver.settle();
        // Clicked only while it reads 展开, because clicking an already expanded section would hide
        // the 确认尾款 link searched for next.
        if ("展开".equals(fold.getText().toString())) {
            fold.performClick();
        }
        waitFor(detail, R.id.tv_materials_money_status, "确认尾款").performClick();
        final Activity list = AppDriver.openNext(detail);
        list.findViewById(R.id.final_payment_btn_operation).performClick();
        // With nothing ticked the screen refuses before any request is sent.
        assertEquals("您没有确认选择条目！", AppDriver.toast());
        waitFor(list, R.id.item_construction_stage_ckb_ispay, null).performClick();
        list.findViewById(R.id.final_payment_btn_operation).performClick();
        AppDriver.waitUntil(() -> list.isFinishing());
        assertEquals("确认成功！", AppDriver.toast());
        // The backend's first zhucai entry must now carry amountSure 2 after the single ticked
        // item was confirmed.
        JsonObject info = AppDriver.call("getConstructionStageInfo", "token", provider, "workStageId", stage);
        assertEquals(2, info.getAsJsonObject("result").getAsJsonArray("zhucaiList").get(0).getAsJsonObject()
                .get("amountSure").getAsInt());
    }

    /**
     * Two deliveries exist here: a first-version one from turnoverAwaitingWarranty and a
     * second-version one from startedStage; each version has its own warranty screen and its own
     * validation order.
     */
    @Test
    public void warrantyOfBothDeliveryVersions() throws Exception {
        users();
        turnoverAwaitingWarranty();
        accepted(startedStage("水电"));
        Activity list = deliveries(PROVIDER);
        // The first row of the list opens the second-version delivery, whose operation button
        // leads to the warranty setting.
        Activity delivery = delivery(list);
        waitFor(delivery, R.id.delivery_detail_btn_operation, null).performClick();
        final Activity setting = AppDriver.openNext(delivery);
        // An empty form is refused, the outer warranty being checked first on this screen.
        setting.findViewById(R.id.setting_repair_date_btn_commit).performClick();
        assertEquals("请填写外部工程保修时间!", AppDriver.toast());
        ((TextView) setting.findViewById(R.id.etwaibu)).setText("2");
        ((TextView) setting.findViewById(R.id.etyinbi)).setText("5");
        setting.findViewById(R.id.setting_repair_date_btn_commit).performClick();
        AppDriver.waitUntil(() -> setting.isFinishing());
        assertEquals("提交成功", AppDriver.toast());
        // The warranty period starts on the day it is set, so the expected text is built from
        // today's date in the device's default format.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        TextView outer = waitFor(delivery(list), R.id.tv_waibu_zhibaoqi, null);
        AppDriver.waitUntil(() -> outer.getText().toString().startsWith(today + " 到 "));
        // With today as Y-MM-DD, 2 years entered in etwaibu must show as "Y-MM-DD 到 (Y+2)-MM-DD":
        // the year is the first four characters plus 2, the rest is copied unchanged.
        assertEquals(today + " 到 " + (Integer.parseInt(today.substring(0, 4)) + 2) + today.substring(4), outer.getText().toString());
        // The first-version delivery is the row still marked 待完善; the same row view is clicked
        // again at the end to reopen it.
        View first = rowOf(waitFor(list, R.id.item_delivery_txt_status, "待完善"));
        first.performClick();
        Activity old = AppDriver.openNext(list);
        waitFor(old, R.id.delivery_detail_btn, "设置保修时间").performClick();
        final Activity oldSetting = AppDriver.openNext(old);
        ((TextView) oldSetting.findViewById(R.id.etwaibu)).setText("2");
        oldSetting.findViewById(R.id.setting_repair_date_btn_commit).performClick();
        // Here only the outer period is filled, so this screen's refusal names the hidden-works
        // period instead.
        assertEquals("请填写隐蔽工程保修时间!", AppDriver.toast());
        ((TextView) oldSetting.findViewById(R.id.etyinbi)).setText("5");
        oldSetting.findViewById(R.id.setting_repair_date_btn_commit).performClick();
        AppDriver.waitUntil(() -> oldSetting.isFinishing());
        assertEquals("提交成功", AppDriver.toast());
        first.performClick();
        // Once its warranty is set, the first-version delivery shows 交付完成.
        waitFor(AppDriver.openNext(list), R.id.delivery_detail_txt_status2, "交付完成");
    }

    @Test
    public void constructionBroadcasts() throws Exception {
        users();
        String stage = startedStage("水电");
        Activity detail = constructionDetail(PROVIDER, "填写播报");
        waitFor(detail, R.id.construction_detail_txt_look_bobao, null).performClick();
        final Activity list = AppDriver.openNext(detail);
        list.findViewById(R.id.broadcast_detail_txt_add_bobao).performClick();
        // Title alone is refused below; a picture is then picked before the description completes
        // the form.
        final Activity report = AppDriver.openNext(list);
        ((TextView) report.findViewById(R.id.create_report_txt_title)).setText("水电开工");
        report.findViewById(R.id.create_report_btn_commit).performClick();
        assertEquals("播报内容不完整", AppDriver.toast());
        ((TextView) report.findViewById(R.id.create_report_txt_description)).setText("今天布管");
        pickPicture(report, waitFor(report, R.id.item_publish_dynamic_img, null));
        final RecyclerView photos = report.findViewById(R.id.create_report_recyclerview_photo);
        // One picked picture gives two items in the picker's list, while the saved broadcast's row
        // later shows one, so the extra item belongs only to the picker list.
        AppDriver.waitUntil(() -> photos.getAdapter().getItemCount() == 2);
        report.findViewById(R.id.create_report_btn_commit).performClick();
        AppDriver.waitUntil(() -> report.isFinishing());
        assertEquals("创建成功！", AppDriver.toast());
        // Hands the closed report's result back to the broadcast list, which it needs before the
        // new broadcast appears.
        AppDriver.returnResult(list, report);
        View row = rowOf(waitFor(list, R.id.item_construction_stage_detail_content_txt_title, "水电开工"));
        assertEquals("今天布管", text(row, R.id.item_construction_stage_detail_content_txt_content));
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.item_construction_stage_detail_content_photot_recyclerview))
                .getAdapter().getItemCount());
        row.findViewById(R.id.item_construction_stage_detail_content_txt_reply).performClick();
        keyboardOpens(list);
        waitFor(list, R.id.broadcast_detail_btn_reply_commit, null).performClick();
        // An empty reply is refused with a toast before any request.
        assertEquals("请输入回复内容", AppDriver.toast());
        ((TextView) list.findViewById(R.id.broadcast_detail_txt_reply_content)).setText("收到");
        list.findViewById(R.id.broadcast_detail_btn_reply_commit).performClick();
        waitFor(list, R.id.item_my_repairs_detail_content_reply_txt_content, "收到");
        assertEquals("回复成功", AppDriver.toast());
        waitFor(list, R.id.item_construction_stage_detail_content_txt_delete, null).performClick();
        AppDriver.waitUntil(() -> "删除成功".equals(AppDriver.toast()));
        // Polls until no visible title 水电开工 remains, since the row disappears only after the list
        // reloads.
        AppDriver.waitUntil(() -> find(list.getWindow().getDecorView(), R.id.item_construction_stage_detail_content_txt_title, "水电开工") == null);
        // The backend's own list for the stage must be empty, proving the delete reached it and
        // not only the screen.
        assertEquals(0, AppDriver.call("broadcastList", "token", provider, "id", stage).getAsJsonArray("result").size());
    }

    @Test
    public void customerReportsRepairAndFailsIt() throws Exception {
        users();
        // The stage is accepted and the warranty running, which is what offers 发起报修 to the
        // customer.
        underWarranty(startedStage("水电"));
        // Also sets the static home to the customer's home, which repairDetail uses further down.
        Activity detail = constructionDetail(CUSTOMER, "查看详情");
        waitFor(detail, R.id.construction_detail_btn_operation, "发起报修").performClick();
        final Activity create = AppDriver.openNext(detail);
        create.findViewById(R.id.create_repair_btn_publish).performClick();
        assertEquals("请输入完整信息", AppDriver.toast());
        ((TextView) create.findViewById(R.id.create_repair_txt_content)).setText("卫生间漏水");
        pickPicture(create, waitFor(create, R.id.item_publish_dynamic_img, null));
        final RecyclerView photos = create.findViewById(R.id.create_repair_recyclerview_photo);
        AppDriver.waitUntil(() -> photos.getAdapter().getItemCount() == 2);
        create.findViewById(R.id.create_repair_btn_publish).performClick();
        AppDriver.waitUntil(() -> "创建成功".equals(AppDriver.toast()));
        // After a successful creation the app opens the customer's repair list on its own.
        Activity repairs = AppDriver.openNext(create);
        View row = rowOf(waitFor(repairs, R.id.item_my_repairs_txt_content, "卫生间漏水"));
        assertEquals("水电", text(row, R.id.item_my_repairs_txt_title));
        assertEquals("待服务方确认", text(row, R.id.item_my_repairs_txt_status));
        // The provider's side of the flow is driven through the backend: confirm the repair with
        // isSure 1, then submit it for acceptance, which makes it 待验收 for the customer.
        String repair = repairs(provider).get(0).getAsJsonObject().get("id").getAsString();
        AppDriver.call("sureRepair", "token", provider, "id", repair, "isSure", "1");
        AppDriver.call("turnoverRepairConfirm", "token", provider, "id", repair);
        final Activity judge = repairDetail(home, "待验收");
        waitFor(judge, R.id.my_repairs_detail_btn_operation, "验收").performClick();
        ShadowLooper.idleMainLooper();
        // In the acceptance dialog the cancel button is the one pressed, and the backend then
        // reports status 5.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        AppDriver.waitUntil(() -> judge.isFinishing());
        assertEquals("提交成功", AppDriver.toast());
        assertEquals("5", repairs(customer).get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void providerConfirmsReworksAndBroadcasts() throws Exception {
        users();
        String stage = startedStage("水电");
        underWarranty(stage);
        // The repair is created by the customer through the backend, tied to jiaofuId and the
        // stage that startedStage produced.
        AppDriver.call("createRepair", "token", customer, "turnoverListId", jiaofuId, "constructionStageId", stage,
                "con", "墙面开裂", "pic", "", "video", "");
        String repair = repairs(provider).get(0).getAsJsonObject().get("id").getAsString();
        // Assigned to the static field because repairDetail is given home and each of its calls
        // reopens the repairs list from it.
        home = AppDriver.launchAndLogIn(PROVIDER, "secret1");
        mine(home);
        final Activity sure = repairDetail(home, "待确认");
        waitFor(sure, R.id.my_repairs_detail_btn_operation, "确认报修").performClick();
        ShadowLooper.idleMainLooper();
        // The ok button of the dialog confirms the repair, after which the detail screen closes.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        AppDriver.waitUntil(() -> sure.isFinishing());
        final Activity done = repairDetail(home, "报修中");
        waitFor(done, R.id.my_repairs_detail_btn_operation, "提交验收").performClick();
        AppDriver.waitUntil(() -> done.isFinishing());
        assertEquals("提交成功", AppDriver.toast());
        // The customer's rejection is sent through the backend, moving the repair to 待整改 on the
        // provider's list.
        AppDriver.call("turnoverRepairNotPass", "token", customer, "id", repair);
        Activity rework = repairDetail(home, "待整改");
        waitFor(rework, R.id.my_repairs_detail_btn_operation, "立即整改").performClick();
        final Activity create = AppDriver.openNext(rework);
        ((TextView) create.findViewById(R.id.create_repair_txt_content)).setText("重新修补");
        create.findViewById(R.id.create_repair_btn_publish).performClick();
        AppDriver.waitUntil(() -> "创建成功".equals(AppDriver.toast()));
        // The rework is recorded under the original repair: its status becomes 6 and its
        // repairSelf list holds the new content.
        JsonObject parent = repairs(provider).get(0).getAsJsonObject();
        assertEquals("6", parent.get("status").getAsString());
        assertEquals("重新修补", parent.getAsJsonArray("repairSelf").get(0).getAsJsonObject().get("con").getAsString());
        final Activity detail = repairDetail(home, "整改中");
        waitFor(detail, R.id.my_repairs_detail_head_txt_create_report, null).performClick();
        final Activity report = AppDriver.openNext(detail);
        ((TextView) report.findViewById(R.id.create_report_txt_title)).setText("整改进度");
        ((TextView) report.findViewById(R.id.create_report_txt_description)).setText("已重新刷漆");
        report.findViewById(R.id.create_report_btn_commit).performClick();
        AppDriver.waitUntil(() -> report.isFinishing());
        // Passes the closed report's result back so the detail screen lists the new report.
        AppDriver.returnResult(detail, report);
        View row = rowOf(waitFor(detail, R.id.item_my_repair_detail_content_txt_title, "整改进度"));
        row.findViewById(R.id.item_my_repair_detail_content_txt_reply).performClick();
        waitFor(detail, R.id.my_repairs_detail_btn_reply_commit, null).performClick();
        assertEquals("请输入回复内容", AppDriver.toast());
        ((TextView) detail.findViewById(R.id.my_repairs_detail_txt_reply_content)).setText("好的");
        detail.findViewById(R.id.my_repairs_detail_btn_reply_commit).performClick();
        waitFor(detail, R.id.item_my_repairs_detail_content_reply_txt_content, "好的");
        waitFor(detail, R.id.item_my_repair_detail_content_txt_delete, null).performClick();
        AppDriver.waitUntil(() -> "删除成功".equals(AppDriver.toast()));
        // The repair's broadcast list must be empty once the only report is deleted.
        assertEquals(0, AppDriver.call("repairBroadcastList", "token", provider, "id", repair).getAsJsonArray("result").size());
    }

    @Test
    public void providerCreatesConstructionList() throws Exception {
        users();
        // A bare first-version delivery with no construction list, so the delivery screen offers
        // 创建施工清单.
        String turnover = AppDriver.call("createNewTurnover", "token", provider, "nick_name", "王先生", "telphone", CUSTOMER,
                "address", "幸福小区2号", "area", "90").getAsJsonObject("result").get("turnover_id").getAsString();
        Activity delivery = delivery(deliveries(PROVIDER));
        waitFor(delivery, R.id.delivery_detail_btn, "创建施工清单").performClick();
        final Activity create = AppDriver.openNext(delivery);
        RecyclerView rows = create.findViewById(R.id.create_construction_list_recycleview);
        // Row 0 is the header with the totals and row 1 the first stage; the test waits for both
        // to be bound.
        AppDriver.waitUntil(() -> row(rows, 1) != null);
        View head = row(rows, 0);
        View stage = row(rows, 1);
        // Focusing a stage's pay share before a total price is entered is refused with a toast.
        stage.findViewById(R.id.item_create_construction_list_content_txt_pay_proportion).requestFocus();
        assertEquals("请先输入总价", AppDriver.toast());
        ((TextView) head.findViewById(R.id.item_create_construction_list_head_txt_title)).setText("三居室施工");
        ((TextView) head.findViewById(R.id.item_create_construction_list_head_txt_total_price)).setText("20000");
        ((TextView) head.findViewById(R.id.item_create_construction_list_head_txt_total_project_time)).setText("30");
        head.findViewById(R.id.item_create_construction_list_head_txt_date).performClick();
        pickDate(create);
        // Fetched again after the date pick, so later lookups use the view currently bound at
        // position 1.
        stage = row(rows, 1);
        stage.findViewById(R.id.item_create_construction_list_content_txt_stage).performClick();
        ShadowLooper.idleMainLooper();
        // The stage picker appears as a popup window, found through the application's shadow once
        // the looper has shown it.
        PopupWindow stages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(stages.getContentView(), R.id.popup_create_construction_list_txt, "水电").performClick();
        TextView percent = stage.findViewById(R.id.item_create_construction_list_content_txt_pay_proportion);
        percent.requestFocus();
        percent.setText("150");
        // 150 lies outside the 0 to 100 range, so entering it triggers a toast.
        assertEquals("请输入0-100之间的数字", AppDriver.toast());
        percent.setText("60");
        TextView days = stage.findViewById(R.id.item_create_construction_list_content_txt_project_time);
        days.requestFocus();
        days.setText("40");
        // 40 days exceed the 30-day total entered in the header, so entering it triggers a toast.
        assertEquals("各阶段工期不能大于总工期", AppDriver.toast());
        days.setText("10");
        stage.findViewById(R.id.item_create_construction_list_content_txt_date).performClick();
        pickDate(create);
        create.findViewById(R.id.create_construction_list_btn_delivery).performClick();
        // A single stage at 60 percent sums to 60, below the required 100, so delivery is refused.
        assertEquals("付款比例总和需要达到100%", AppDriver.toast());
        ((TextView) row(rows, 1).findViewById(R.id.item_create_construction_list_content_txt_pay_proportion)).setText("100");
        create.findViewById(R.id.create_construction_list_btn_delivery).performClick();
        AppDriver.waitUntil(() -> create.isFinishing());
        assertEquals("创建成功", AppDriver.toast());
        JsonObject detail = AppDriver.call("turnoverDetails", "token", provider, "id", turnover).getAsJsonObject("result");
        // With one stage at 100 percent of a 20000 total, both the list's total and the stage's
        // price are stored as 20000.
        assertEquals("20000", detail.getAsJsonObject("turnoverList").get("allPrice").getAsString());
        JsonObject row = detail.getAsJsonArray("turnoverLists").get(0).getAsJsonObject();
        assertEquals("水电", row.get("stageName").getAsString());
        assertEquals("20000", row.get("price").getAsString());
    }

    @Test
    public void providerAddsChangeList() throws Exception {
        users();
        // A delivery with a construction list already made, which is what offers the change-form
        // link.
        String turnover = turnoverWithList();
        Activity delivery = delivery(deliveries(PROVIDER));
        waitFor(delivery, R.id.delivery_detail_construction_add_change_form, null).performClick();
        final Activity change = AppDriver.openNext(delivery);
        RecyclerView rows = change.findViewById(R.id.add_change_list_content_recyclerView);
        AppDriver.waitUntil(() -> row(rows, 1) != null);
        change.findViewById(R.id.add_change_list_btn_post).performClick();
        // Posting before any picture or row is filled is refused.
        assertEquals("内容输入不完整", AppDriver.toast());
        pickPicture(change, waitFor(change, R.id.item_publish_dynamic_img, null));
        // The picture belongs to the header row at position 0, not to the stage rows.
        final RecyclerView photos = row(rows, 0).findViewById(R.id.item_add_change_list_photo_recyclerview);
        AppDriver.waitUntil(() -> photos.getAdapter().getItemCount() == 2);
        changeRow(change, rows);
        change.findViewById(R.id.add_change_list_btn_post).performClick();
        ShadowLooper.idleMainLooper();
        // Posting asks for confirmation in a dialog; its ok button sends the change list.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        AppDriver.waitUntil(() -> change.isFinishing());
        assertEquals("创建成功", AppDriver.toast());
        JsonObject row = AppDriver.call("turnoverDetails", "token", provider, "id", turnover).getAsJsonObject("result")
                .getAsJsonArray("changeTurnoverLists").get(0).getAsJsonObject();
        assertEquals("木工", row.get("stageName").getAsString());
        assertEquals("3000", row.get("price").getAsString());
    }

    /** The change list's first row: 木工, 3000, 5 days from the picked date. */
    private static void changeRow(Activity change, RecyclerView rows) throws Exception {
        // Each field is looked up through row(rows, 1) again, so every step acts on the view
        // currently bound at that position.
        row(rows, 1).findViewById(R.id.item_add_change_list_content_txt_stage).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow stages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The stage is picked from the same popup list the construction list uses, by its visible
        // text.
        find(stages.getContentView(), R.id.popup_create_construction_list_txt, "木工").performClick();
        ((TextView) row(rows, 1).findViewById(R.id.item_add_change_list_content_txt_stage_price)).setText("3000");
        ((TextView) row(rows, 1).findViewById(R.id.item_add_change_list_content_txt_project_time)).setText("5");
        row(rows, 1).findViewById(R.id.item_add_change_list_content_txt_date).performClick();
        pickDate(change);
    }

    /**
     * Adding a row rebinds the list; the header's photo list must still hold the picked picture
     * plus its extra item afterwards.
     */
    @Test
    public void changeListKeepsItsPictureWhenARowIsAdded() throws Exception {
        users();
        turnoverWithList();
        Activity delivery = delivery(deliveries(PROVIDER));
        waitFor(delivery, R.id.delivery_detail_construction_add_change_form, null).performClick();
        final Activity change = AppDriver.openNext(delivery);
        final RecyclerView rows = change.findViewById(R.id.add_change_list_content_recyclerView);
        AppDriver.waitUntil(() -> row(rows, 1) != null);
        pickPicture(change, waitFor(change, R.id.item_publish_dynamic_img, null));
        final RecyclerView photos = row(rows, 0).findViewById(R.id.item_add_change_list_photo_recyclerview);
        AppDriver.waitUntil(() -> photos.getAdapter().getItemCount() == 2);
        changeRow(change, rows);
        row(rows, 1).findViewById(R.id.item_add_change_list_layout_add).performClick();
        // Header, one filled row and the new row make three items.
        AppDriver.waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        RecyclerView shown = row(rows, 0).findViewById(R.id.item_add_change_list_photo_recyclerview);
        assertEquals(2, shown.getAdapter().getItemCount());
    }

    @Test
    public void customerConfirmsChangeList() throws Exception {
        users();
        String turnover = turnoverWithList();
        // The change list is created through the backend with one 木工 row, so the customer sees it
        // waiting for 审核.
        AppDriver.call("createChangeStage", "token", provider, "turnoverId", turnover, "changeTableUrl", "",
                "list", "[{\"stage_name\":\"木工\",\"price\":\"3000\",\"days\":\"5\","
                        + "\"time_start\":\"2026-03-12\",\"time_end\":\"2026-03-17\"}]");
        Activity audit = delivery(deliveries(CUSTOMER));
        waitFor(audit, R.id.item_delivery_detail_change_txt_status, "审核").performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // After approval the same status link turns to 支付.
        waitFor(audit, R.id.item_delivery_detail_change_txt_status, "支付");
        assertEquals("提交成功", AppDriver.toast());
    }

    @Test
    public void customerConfirmsAndPaysFirstInstallment() throws Exception {
        users();
        turnoverWithList();
        Activity delivery = delivery(deliveries(CUSTOMER));
        waitFor(delivery, R.id.delivery_detail_btn, "确认交付").performClick();
        // Waits for the dialog that asks for a payment method, since the click first goes through
        // a backend request.
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title, "请选择付款方式") != null);
        // This dialog's cancel button leads to the pay screen opened next.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        final Activity pay = AppDriver.openNext(delivery);
        // The price text carries a currency sign, unit and decimals, e.g. "¥20000.00" becomes
        // "20000" once these are removed.
        assertEquals("20000", ((TextView) pay.findViewById(R.id.pay_txt_price)).getText().toString().replace("¥", "").replace("元", "").replace(".00", ""));
        pay.findViewById(R.id.pay_layout_pay).performClick();
        // Paying without a method chosen is refused with a toast.
        assertEquals("请选择支付方式", AppDriver.toast());
        pay.findViewById(R.id.pay_radio_button_we_chat).performClick();
        pay.findViewById(R.id.pay_layout_pay).performClick();
        AppDriver.settle();
        // With the stub still answering "not paid", the pay screen must stay open.
        assertEquals(false, pay.isFinishing());
        // Switched to "paid" only now, so the next attempt finishes the screen and shows the
        // success toast.
        Billing.answerPaid(true);
        pay.findViewById(R.id.pay_layout_pay).performClick();
        AppDriver.waitUntil(() -> pay.isFinishing());
        assertEquals("付款成功", AppDriver.toast());
    }

    @Test
    public void providerBuildsStageAndAsksAcceptance() throws Exception {
        users();
        String turnover = turnoverWithList();
        // The first installment must be paid before the provider can add a built stage.
        turnoverPaidFirst(turnover);
        Activity list = deliveries(PROVIDER);
        Activity delivery = delivery(list);
        waitFor(delivery, R.id.delivery_detail_txt_practical_construction_add_stage, null).performClick();
        final Activity create = AppDriver.openNext(delivery);
        create.findViewById(R.id.create_construction_stage_btn_publish).performClick();
        assertEquals("请输入完整信息", AppDriver.toast());
        ((TextView) create.findViewById(R.id.create_construction_stage_txt_content)).setText("水电管线已布好");
        create.findViewById(R.id.create_construction_stage_btn_publish).performClick();
        AppDriver.waitUntil(() -> create.isFinishing());
        assertEquals("创建成功", AppDriver.toast());
        // The delivery is reopened from the list, so the new stage's status link is shown.
        Activity again = delivery(list);
        waitFor(again, R.id.item_delivery_detail_construction_txt_status, "提交阶段验收").performClick();
        AppDriver.waitUntil(() -> "提交成功".equals(AppDriver.toast()));
        JsonObject stage = AppDriver.call("turnoverDetails", "token", provider, "id", turnover).getAsJsonObject("result")
                .getAsJsonArray("constructionStage").get(0).getAsJsonObject();
        assertEquals("水电管线已布好", stage.get("description").getAsString());
        // After asking for acceptance, the backend reports the stage's status as 2.
        assertEquals("2", stage.get("status").getAsString());
    }

    @Test
    public void customerAcceptsAndRatesStage() throws Exception {
        users();
        String turnover = turnoverWithList();
        // Builds the stage and asks for its acceptance through the backend, so the customer sees
        // 验收此阶段.
        stageToAccept(turnoverPaidFirst(turnover), turnover);
        Activity delivery = delivery(deliveries(CUSTOMER));
        waitFor(delivery, R.id.item_delivery_detail_construction_txt_status, "验收此阶段").performClick();
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.ok_btn, "通过") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        AppDriver.waitUntil(() -> "验收通过".equals(AppDriver.toast()));
        // Passing the stage opens the rating screen.
        final Activity rate = AppDriver.openNext(delivery);
        rate.findViewById(R.id.construction_stage_evaluate_btn_commit).performClick();
        assertEquals("请输入评价内容", AppDriver.toast());
        ((TextView) rate.findViewById(R.id.construction_stage_evaluate_txt_comment)).setText("师傅很认真");
        rate.findViewById(R.id.construction_stage_evaluate_radio_button_one).performClick();
        rate.findViewById(R.id.construction_stage_evaluate_btn_commit).performClick();
        AppDriver.waitUntil(() -> "提交成功".equals(AppDriver.toast()));
        JsonObject stage = AppDriver.call("turnoverDetails", "token", provider, "id", turnover).getAsJsonObject("result")
                .getAsJsonArray("constructionStage").get(0).getAsJsonObject();
        // After rating, the backend reports status 7 and stores the comment as evaluateCon.
        assertEquals("7", stage.get("status").getAsString());
        assertEquals("师傅很认真", stage.get("evaluateCon").getAsString());
    }

    // ---- test data: the other side's steps through the backend ----

    private void users() throws Exception {
        // Both accounts use the same password that the later launchAndLogIn calls use.
        provider = AppDriver.register(PROVIDER, "secret1");
        customer = AppDriver.register(CUSTOMER, "secret1");
    }

    /** A second-version delivery, first installment paid, with one stage started with a worker. */
    private String startedStage(String stageName) throws Exception {
        // Runs the second-version flow in order: sign the order, take the delivery's id, let the
        // customer pay, plan one stage, then staff it.
        AppDriver.call("submitSignOrderInfo", "token", provider, "name", "王先生", "addressDetail", "幸福小区1号",
                "area", "100", "telphone", CUSTOMER, "amount", "10000", "needsType", "1", "payType", "1");
        // Takes the first entry of the provider's delivery list; each test's fresh backend holds
        // only the one just signed.
        jiaofuId = AppDriver.call("newTurnoverList", "token", provider).getAsJsonArray("result")
                .get(0).getAsJsonObject().get("id").getAsString();
        // The prepayid returned for the customer's order is what payNotify needs to mark it paid.
        String osn = AppDriver.call("createWXPayDeliverOrder", "token", customer, "jiaofuId", jiaofuId)
                .getAsJsonObject("result").get("prepayid").getAsString();
        AppDriver.payNotify(osn);
        AppDriver.call("newCreataConstruction", "token", provider, "jiaofuId", jiaofuId, "duration", "30",
                "jiaofuWorkStageList", "[{\"stageName\":\"" + stageName + "\",\"stageId\":2,\"startTime\":\"2026-03-01\",\"endTime\":\"2026-03-20\"}]");
        // The planned stage's work-stage id is read back from the delivery's stage list, since the
        // creation call does not return it.
        JsonArray stages = AppDriver.call("newTurnoverInfo", "token", provider, "jiaofuId", jiaofuId)
                .getAsJsonObject("result").getAsJsonArray("stageList");
        String workStageId = stages.get(0).getAsJsonObject().get("id").getAsString();
        // Two workers are added, the second with phone WORKER and amount 800, which
        // workerConfirmsStage checks on screen.
        AppDriver.call("AddWorkerInfoAndStageInfo", "token", provider, "workStageId", workStageId, "stageId", "2",
                "stageName", stageName, "jiaodi", "交底", "workers",
                "[{\"workName\":\"张师傅\",\"workTelphone\":\"13800000465\",\"workAmount\":\"600\"},{\"workName\":\"李师傅\",\"workTelphone\":\"" + WORKER + "\",\"workAmount\":\"800\"}]");
        return workStageId;
    }

    /** The provider asks for the stage's acceptance and the customer passes it. */
    private void accepted(String workStageId) throws Exception {
        // Order matters: the customer can pass the stage only after the provider has asked for
        // acceptance.
        AppDriver.call("applyConfirm", "token", provider, "workStageId", workStageId);
        AppDriver.call("submitConfirmStatus", "token", customer, "workStageId", workStageId, "status", "1");
    }

    /** The stage accepted and the delivery's warranty set (the warranty screens send this) and running. */
    private void underWarranty(String workStageId) throws Exception {
        accepted(workStageId);
        // Uses jiaofuId, so startedStage must have run; the periods 2 and 5 match what the
        // warranty screens are given in warrantyOfBothDeliveryVersions.
        AppDriver.call("setNewStageRepairTime", "token", provider, "jiaofuId", jiaofuId, "outTime", "2", "coverTime", "5");
    }

    /** A material need of the stage, as the provider's back office sets it for the supplier. */
    private void materials(String workStageId) throws Exception {
        // The supplier's phone is given as both contact fields, which is what lets the SUPPLIER
        // account see and confirm this need.
        AppDriver.call("addMaterialsNeeds", "token", provider, "workStageId", workStageId, "kind", "zhucai",
                "name", "好建材", "cailiaoName", "好建材", "telPhone", SUPPLIER, "cailiaoTelphone", SUPPLIER,
                "cailiaoType2Name", "瓷砖", "amount", "2000", "workAmount", "2000", "weikuanPercent", "0.3",
                "address", "幸福小区", "addressDetail", "1号");
    }

    /** The provider's or customer's way to a stage: Mine → deliveries → the delivery → the stage's operation. */
    private static Activity constructionDetail(String phone, String operation) throws Exception {
        // Logs in as phone and sets the static home, so later helpers that read home act as this
        // user.
        Activity delivery = delivery(deliveries(phone));
        waitFor(delivery, R.id.item_delivery_detail_project_txt_operation, operation).performClick();
        return AppDriver.openNext(delivery);
    }

    /** Mine → my deliveries. */
    private static Activity deliveries(String phone) throws Exception {
        // Every call logs in again, replacing the static home with this user's home screen.
        home = AppDriver.launchAndLogIn(phone, "secret1");
        mine(home).findViewById(R.id.navigation_mine_layout_delivery).performClick();
        return AppDriver.openNext(home);
    }

    /** The first delivery of the list. */
    private static Activity delivery(Activity list) throws Exception {
        // The first visible delivery title is clicked; the list's order decides which delivery
        // opens when several exist.
        waitFor(list, R.id.item_delivery_txt_title, null).performClick();
        return AppDriver.openNext(list);
    }

    /** Picks a picture from the album through the add button's menu, as the user does. */
    private static void pickPicture(Activity a, View add) throws Exception {
        // The add button opens a choice dialog; the looper runs so that dialog exists before its
        // album entry is clicked.
        add.performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        ShadowLooper.idleMainLooper();
        // A real 4 by 4 JPEG is written to a temp file so the app can decode what it receives as
        // the chosen picture.
        File picture = File.createTempFile("picture", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Takes the album request the app started and answers it as the album would, with
        // RESULT_OK and the file's Uri.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** The caller's repairs, as My repairs lists them. */
    private static JsonArray repairs(String token) throws Exception {
        // Only the first page of the list is read, enough for the one repair each test creates.
        return AppDriver.call("repairList", "token", token, "page", "1").getAsJsonArray("result");
    }

    /** Mine → My repairs → the first repair, once the list shows it with the status. */
    private static Activity repairDetail(Activity home, String status) throws Exception {
        // Each call opens the list anew from home, so the status shown reflects the backend's
        // current state.
        home.findViewById(R.id.navigation_mine_layout_repairs).performClick();
        Activity list = AppDriver.openNext(home);
        waitFor(list, R.id.item_my_repairs_txt_status, status);
        // Opens the row that shows the wanted status, not merely the first row.
        rowOf(waitFor(list, R.id.item_my_repairs_txt_status, status)).performClick();
        return AppDriver.openNext(list);
    }

    /** A first-version delivery of the provider for the customer, its construction list made. */
    private String turnoverWithList() throws Exception {
        // Creates the delivery, then a list with the single stage 水电 at 100 percent of the 20000
        // total, 10 of 30 days.
        String turnover = AppDriver.call("createNewTurnover", "token", provider, "nick_name", "王先生", "telphone", CUSTOMER,
                "address", "幸福小区2号", "area", "90").getAsJsonObject("result").get("turnover_id").getAsString();
        AppDriver.call("createStage", "token", provider, "turnover_id", turnover, "title", "三居室施工", "content", "",
                "all_price", "20000", "all_days", "30", "all_time_start", "2026-03-01", "all_time_end", "2026-03-31",
                "list", "[{\"stage_name\":\"水电\",\"percent\":\"100\",\"price\":\"20000\",\"days\":\"10\","
                        + "\"time_start\":\"2026-03-01\",\"time_end\":\"2026-03-11\"}]");
        return turnover;
    }

    /** A first-version delivery built, accepted and paid in full: its warranty is to be set. */
    private String turnoverAwaitingWarranty() throws Exception {
        // Steps in order: list made, first installment paid, stage built and submitted, stage
        // passed, final payment requested and paid.
        String turnover = turnoverWithList();
        String list = turnoverPaidFirst(turnover);
        String stage = stageToAccept(list, turnover);
        AppDriver.call("turnoverStagePass", "token", customer, "id", stage);
        AppDriver.call("turnoverFinalPay", "token", customer, "id", turnover);
        // The final payment is paid under type 8 with amount 0, passed as the backend expects
        // them.
        payByWechat("8", list, "0");
        return turnover;
    }

    /** The customer confirms the construction list and pays the first installment; answers the list's id. */
    private String turnoverPaidFirst(String turnover) throws Exception {
        // The customer's check comes first; the list id is read afterwards from the provider's
        // view of the delivery.
        AppDriver.call("turnoverCheck", "token", customer, "id", turnover);
        String list = AppDriver.call("turnoverDetails", "token", provider, "id", turnover).getAsJsonObject("result")
                .getAsJsonObject("turnoverList").get("id").getAsString();
        // The first installment is the full 20000 under type 7.
        payByWechat("7", list, "20000");
        return list;
    }

    /** The provider builds the plan's stage 水电 and asks for its acceptance; answers the stage's id. */
    private String stageToAccept(String list, String turnover) throws Exception {
        AppDriver.call("createConstruction", "token", provider, "turnoverListId", list, "stageName", "水电",
                "description", "开工", "picUrl", "", "videoUrl", "", "changeType", "1", "selfId", "0");
        // The first stage of the delivery's constructionStage array is the one just created, since
        // this delivery has no other.
        String stage = AppDriver.call("turnoverDetails", "token", provider, "id", turnover).getAsJsonObject("result")
                .getAsJsonArray("constructionStage").get(0).getAsJsonObject().get("id").getAsString();
        AppDriver.call("turnoverStageConfirm", "token", provider, "id", stage);
        return stage;
    }

    /** The customer pays the order by WeChat and the gateway notifies it paid. */
    private void payByWechat(String type, String id, String money) throws Exception {
        // The prepayid of the created WeChat order is handed to payNotify, which marks the order
        // paid.
        AppDriver.payNotify(AppDriver.call("createWxOrder", "token", customer, "type", type, "id", id, "pay_money", money)
                .getAsJsonObject("result").get("prepayid").getAsString());
    }

    /** Takes the date the date picker shows (today). */
    private static void pickDate(Activity a) throws Exception {
        // Runs the looper so the picker is shown before its confirm button is searched, and again
        // afterwards so the picked date is applied.
        ShadowLooper.idleMainLooper();
        waitFor(a, R.id.picker_view_time_txt_sure, null).performClick();
        ShadowLooper.idleMainLooper();
    }

    // ---- screens ----

    /** Switches the home to the Mine tab and answers the home's root view. */
    private static View mine(Activity home) {
        // The fourth button of the tab group is taken as the Mine tab.
        RadioGroup tabs = home.findViewById(R.id.group);
        tabs.getChildAt(3).performClick();
        // Returns the whole window's root, so callers can find views of any tab.
        return home.getWindow().getDecorView();
    }

    /**
     * The soft keyboard that the screen asked for opens, as on a phone: the window's visible part
     * shrinks by its height and the screen lays out again.
     */
    private static void keyboardOpens(Activity a) {
        // Fails the test unless the screen has actually asked for the soft keyboard.
        assertTrue(shadowOf((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        View decor = a.getWindow().getDecorView();
        // Layout is dispatched once at the full height and once after the display is shortened, so
        // a listener sees both heights.
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(decor.getResources().getDisplayMetrics().heightPixels - 250);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    /** The first shown view with the id (and the text, if given), once the screen shows it. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T waitFor(final Activity a, final int id, final String text) throws Exception {
        // A one-element array carries the found view out of the lambda, which may only capture
        // effectively final variables.
        final View[] found = new View[1];
        // The search repeats on every poll, so a view that appears, moves or is rebound later is
        // still found.
        AppDriver.waitUntil(() -> (found[0] = find(a.getWindow().getDecorView(), id, text)) != null);
        return (T) found[0];
    }

    /**
     * Depth-first search in child order that skips any view not VISIBLE together with its whole
     * subtree; with text given, only a TextView whose text matches exactly qualifies.
     */
    private static View find(View v, int id, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id && (text == null || v instanceof TextView && text.equals(((TextView) v).getText().toString()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), id, text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The list row that holds the view. */
    private static View rowOf(View v) {
        // Climbs until the parent is a RecyclerView; the view must lie inside one, or the walk
        // reaches a non-View parent and the cast fails.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Depth-first search returning the first RecyclerView at or under v, or null when there is
     * none; used where the list sits inside a refresh wrapper.
     */
    private static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The row at the position once the list shows it (null while it does not). */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null while the position is not laid out, so
        // callers poll on this.
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /**
     * Assumes the id exists under row and belongs to a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
