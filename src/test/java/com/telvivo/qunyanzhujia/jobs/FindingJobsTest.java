/*
 * Robolectric tests that drive the app's job-finding screens end to end: choosing a city, the home
 * feed, coach and referee category lists, search, a provider's home page, paid questions, bookings
 * and listening in. Each test seeds providers, questions and orders straight through
 * AppDriver.call backend requests. It then logs in through the UI and follows each screen to the
 * next one with AppDriver.openNext, checking list rows with the row, text, count and click
 * helpers. The helpers and tests share app-wide state held in the AccountUtil and
 * MyLocationManager singletons and in the flag set by Billing.answerPaid. row must scroll and lay
 * a list out before a holder can be read, and clicks are followed by idling the main looper so
 * posted work has run before the next check.
 */
package com.telvivo.qunyanzhujia.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.AppDriver;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.activity.ChooseCityActivity;
import com.telvivo.qunyanzhujia.activity.PayActivity;
import com.telvivo.qunyanzhujia.activity.PersonalHomeActivity;
import com.telvivo.qunyanzhujia.activity.ShopActivity;
import com.telvivo.qunyanzhujia.entity.CityListBean;
import com.telvivo.qunyanzhujia.fragment.SideHearFragment;
import com.telvivo.stub.pay.Billing;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.base.lib.utils.FileUtils;
import com.telvivo.qunyanzhujia.util.MediaPlayerUtil;
import com.telvivo.qunyanzhujia.util.MyLocationManager;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: city, home feed, coach and referee categories, search, provider home, paid
 * questions, bookings, one-click booking, listening in, my questions, my bookings.
 */
@RunWith(RobolectricTestRunner.class)
public class FindingJobsTest {

    /**
     * Runs before every test, so each test's register, call and payNotify requests have a backend
     * to reach.
     */
    @Before
    public void backend() throws Exception {
        AppDriver.startBackend();
    }

    @Test
    public void chooseCity() throws Exception {
        // No provider is registered, so the feed holds only its two fixed rows: row 0 carries the
        // city label and row 1 the banners (see homeFeed).
        AppDriver.register("13800000012", "secret1");
        final Activity home = AppDriver.launchAndLogIn("13800000012", "secret1");
        RecyclerView feed = ((RefreshRecyclerView) home.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        count(feed, 2);
        click(feed, 0, R.id.item_navi_head_txt_city);
        // openNext returns the activity the tap just started, here the city chooser.
        final Activity choose = AppDriver.openNext(home);
        assertEquals(ChooseCityActivity.class, choose.getClass());
        final RecyclerView cities = choose.findViewById(R.id.choose_city_recyclerview);
        // Seven rows, with row 0 the header that later holds the recent-city list; cityRow
        // therefore searches from row 1.
        count(cities, 7);
        // the search lists the matching cities from the first character on
        EditText search = choose.findViewById(R.id.choose_city_txt_search);
        // One character is enough to switch to the separate search list.
        search.setText("宁");
        RecyclerView found = choose.findViewById(R.id.choose_city_search_recyclerview);
        assertTrue(found.isShown());
        count(found, 1);
        assertEquals("宁波市", text(row(found, 0), R.id.choose_city_txt_city_name));
        // Clearing the word goes back to the full list before its rows are tapped.
        search.setText("");

        // The row index is looked up by name in the adapter's data, so a change in list order does
        // not break the tap.
        click(cities, cityRow(cities, "宁波市"), R.id.choose_city_txt_city_name);
        // 宁波市 is listed but not open, so the chooser shows a toast and must stay open.
        AppDriver.waitUntil(() -> "该城市暂未开通".equals(AppDriver.toast()));
        assertTrue(!choose.isFinishing());

        click(cities, cityRow(cities, "杭州市"), R.id.choose_city_txt_city_name);
        AppDriver.waitUntil(choose::isFinishing);
        // The chosen name is stored in MyLocationManager under the key "NavigationHomeFragment",
        // which the test reads directly.
        assertEquals("杭州市", MyLocationManager.getInstance().getLocation("NavigationHomeFragment"));
        AppDriver.comeBack(home);
        // Polled rather than asserted at once, because the home applies the new city only after it
        // has resumed and reloaded.
        AppDriver.waitUntil(() -> AccountUtil.getInstance().getCityId() == 330100);
        AppDriver.waitUntil(() -> "杭州市".equals(text(row(feed, 0), R.id.item_navi_head_txt_city)));

        // the recent city shows in the chooser's header and can be deleted
        click(feed, 0, R.id.item_navi_head_txt_city);
        Activity again = AppDriver.openNext(home);
        final RecyclerView cities2 = again.findViewById(R.id.choose_city_recyclerview);
        count(cities2, 7);
        // The recent cities form a list nested inside the chooser's header row, not rows of the
        // main list.
        final RecyclerView recent = row(cities2, 0).findViewById(R.id.choose_city_user_city_recyclerview);
        assertEquals("杭州市", text(row(recent, 0), R.id.item_my_label_txt));
        click(recent, 0, R.id.item_my_label_img_delete);
        count(recent, 0);
        // The delete reaches the backend as well: cityList for this user's token then returns an
        // empty userCityList.
        assertEquals(0, AppDriver.call("cityList", "token", AccountUtil.getInstance().getToken())
                .getAsJsonObject("result").getAsJsonArray("userCityList").size());
    }

    @Test
    public void homeFeed() throws Exception {
        // Two Shanghai providers (city 310100) and one in Beijing (110100); only the first id is
        // kept, to check the intent extra later.
        String near = provider("13800000131", "上海设计师", "2", "50", "1", "310100");
        provider("13800000132", "上海工长", "2", "51", "", "310100");
        provider("13800000133", "北京设计师", "2", "50", "1", "110100");
        AppDriver.register("13800000013", "secret1");
        // Setting the city and the lock before launchAndLogIn means the home's first load already
        // uses 上海市.
        MyLocationManager.getInstance().setChosenCity("上海市");
        MyLocationManager.getInstance().setChangeLock(true);
        Activity home = AppDriver.launchAndLogIn("13800000013", "secret1");
        final RecyclerView feed = ((RefreshRecyclerView) home.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        // More than the two fixed rows means at least one provider card has arrived.
        AppDriver.waitUntil(() -> feed.getAdapter().getItemCount() > 2);
        assertEquals("上海市", text(row(feed, 0), R.id.item_navi_head_txt_city));
        android.support.v4.view.ViewPager banners = row(feed, 1).findViewById(R.id.view_pager);
        assertTrue(banners.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        // Provider cards start at row 2. The expected list leaves out 北京设计师, so the feed shows
        // only providers in the chosen city.
        for (int i = 2; i < feed.getAdapter().getItemCount(); i++) {
            names.add(text(row(feed, i), R.id.item_common_answer_txt_user_name));
        }
        assertEquals(Arrays.asList("上海设计师", "上海工长"), names);
        click(feed, 2, R.id.item_common_answer_txt_user_name);
        Activity personal = AppDriver.openNext(home);
        assertEquals(PersonalHomeActivity.class, personal.getClass());
        // The personal home is opened with key_id equal to the user id that provider() returned
        // for 上海设计师.
        assertEquals(Integer.parseInt(near), personal.getIntent().getIntExtra("key_id", 0));
    }

    @Test
    @Config(qualifiers = "xxhdpi") // a phone's 360dp width, with text measured as drawn
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void coachCategories() throws Exception {
        // Parallel arrays: the category entry heads[i] must list the provider registered in role
        // roles[i], so both arrays need the same length and order.
        int[] heads = {R.id.item_coach_head_txt_decoration_company, R.id.item_coach_head_txt_designer,
                R.id.item_coach_head_txt_section_chief, R.id.item_coach_head_txt_project_supervision,
                R.id.item_coach_head_txt_materials, R.id.item_coach_head_txt_broker, R.id.item_coach_head_txt_furniture,
                R.id.item_coach_head_txt_house_appliance, R.id.item_coach_head_txt_house_keeping,
                R.id.item_coach_head_txt_geomancy, R.id.item_coach_head_txt_environmental_protection,
                R.id.item_coach_head_txt_soft_decoration, R.id.item_coach_head_txt_budget,
                R.id.item_coach_head_txt_get_house, R.id.item_coach_head_txt_contract, R.id.item_coach_head_txt_maintain,
                R.id.item_coach_head_txt_diy};
        int[] roles = {57, 50, 51, 52, 53, 54, 55, 56, 58, 59, 60, 61, 62, 63, 64, 65, 66};
        for (int r : roles) {
            // Builds 11-digit phones such as 13900000057. Only the role-50 coach gets label "1";
            // the others get no label.
            provider("139000000" + r, "教练" + r, "2", String.valueOf(r), r == 50 ? "1" : "", "110100");
        }
        // A second designer with label "2", so role 50 lists two providers and the label filter
        // has something to remove.
        provider("13900000067", "教练50b", "2", "50", "2", "110100");
        Activity coach = fromHomeFeed("13800000014", R.id.item_navi_home_txt_coach);
        RecyclerView coaches = ((RefreshRecyclerView) coach.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        // The coach list shows its header plus a first page of ten providers.
        // labelAfterLoadingMoreShowsOnlyItsProviders shows that the next page loads only when the
        // list is scrolled to its end.
        count(coaches, 11);
        View head = row(coaches, 0);
        // The header's more entry is tapped once, outside the loop, before the same head view
        // serves every category tap.
        head.findViewById(R.id.item_coach_head_txt_more).performClick();
        for (int i = 0; i < heads.length; i++) {
            head.findViewById(heads[i]).performClick();
            Activity category = AppDriver.openNext(coach);
            RecyclerView list = ((RefreshRecyclerView) category.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
            // Each category list is header plus its providers: two rows for a single-provider
            // role, three for role 50, which has 教练50 and 教练50b.
            int expected = roles[i] == 50 ? 3 : 2;
            count(list, expected);
            // Row 1 is the first provider after the header; for role 50 it is 教练50, registered
            // before 教练50b.
            assertEquals("教练" + roles[i], text(row(list, 1), R.id.item_common_answer_txt_user_name));
            if (roles[i] == 50) {
                // the label filter: 北欧 leaves the designer who has that label
                RecyclerView labels = row(list, 0).findViewById(R.id.item_coach_common_head_type_content_recyclerview);
                // The label row at index 1 must read 北欧 before it is tapped.
                assertEquals("北欧", text(row(labels, 1), R.id.item_coach_common_head_check_box_type_content));
                click(labels, 1, R.id.item_coach_common_head_check_box_type_content);
                count(list, 2);
                // After the filter only 教练50b remains below the header, giving two rows.
                assertEquals("教练50b", text(row(list, 1), R.id.item_common_answer_txt_user_name));
                // the picked label reads white on its red, the others dark on grey; no check mark, one line
                labels = row(list, 0).findViewById(R.id.item_coach_common_head_type_content_recyclerview);
                CheckBox on = row(labels, 1).findViewById(R.id.item_coach_common_head_check_box_type_content);
                CheckBox off = row(labels, 0).findViewById(R.id.item_coach_common_head_check_box_type_content);
                // The checked label must show no check-box button drawable.
                assertTrue(on.isChecked() && on.getButtonDrawable() == null);
                // fill reads the background for the current state, so these compare the checked
                // label's text with its own fill and the two states' fills with each other.
                assertNotEquals(on.getCurrentTextColor(), fill(on));
                assertNotEquals(fill(off), fill(on));
                assertEquals("现代简约", off.getText().toString());
                // With native graphics at xxhdpi the text is really measured, so one line with no
                // ellipsis means 现代简约 fits the label's width.
                assertEquals(1, off.getLineCount());
                assertEquals(0, off.getLayout().getEllipsisCount(0));
            }
        }
    }

    @Test
    public void labelAfterLoadingMoreShowsOnlyItsProviders() throws Exception {
        // Eleven furniture providers (role 55), phones 13900000110 to 13900000120; only 家具20 has
        // label "22".
        for (int i = 10; i <= 20; i++) {
            provider("139000001" + i, "家具" + i, "2", "55", i == 20 ? "22" : "", "110100");
        }
        Activity coach = fromHomeFeed("13800000140", R.id.item_navi_home_txt_coach);
        RecyclerView coaches = ((RefreshRecyclerView) coach.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        count(coaches, 11);
        View head = row(coaches, 0);
        head.findViewById(R.id.item_coach_head_txt_more).performClick();
        head.findViewById(R.id.item_coach_head_txt_furniture).performClick();
        Activity category = AppDriver.openNext(coach);
        RecyclerView list = ((RefreshRecyclerView) category.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        // The first page fills eleven rows: header plus ten providers.
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() >= 11);
        row(list, list.getAdapter().getItemCount() - 1); // scrolling to the end loads page 2
        // The eleventh provider arrives on page 2, so header plus eleven gives twelve rows.
        count(list, 12);
        // the label 上门服务 searches again from page 1: only its provider is listed
        RecyclerView labels = row(list, 0).findViewById(R.id.item_coach_common_head_type_content_recyclerview);
        click(labels, 0, R.id.item_coach_common_head_check_box_type_content);
        // Two rows prove the label search replaced the list from page 1 rather than adding to the
        // twelve rows already loaded.
        count(list, 2);
        assertEquals("家具20", text(row(list, 1), R.id.item_common_answer_txt_user_name));
    }

    @Test
    public void refereeCategories() throws Exception {
        // referees sign up in a role of their own (工程监理, 软装); all six category screens list both
        provider("13900000101", "裁判甲", "1", "52", "", "110100");
        provider("13900000102", "裁判乙", "1", "61", "", "110100");
        provider("13900000103", "教练丙", "2", "50", "", "110100");
        Activity judgment = fromHomeFeed("13800000015", R.id.item_navi_home_txt_judgment);
        RecyclerView referees = ((RefreshRecyclerView) judgment.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        // Header plus both referees: the coach is left out.
        count(referees, 3);
        assertEquals("裁判甲", text(row(referees, 1), R.id.item_common_answer_txt_user_name));
        View head = row(referees, 0);
        // The same head view serves all six entries; each tap opens a new category screen from the
        // referee list.
        for (int id : new int[]{R.id.item_judgment_head_txt_house_decoration, R.id.item_judgment_head_txt_work_house_decoration,
                R.id.item_judgment_head_txt_furniture, R.id.item_judgment_head_txt_soft_decoration,
                R.id.item_judgment_head_txt_house_keeping, R.id.item_judgment_head_txt_building_materials}) {
            head.findViewById(id).performClick();
            Activity category = AppDriver.openNext(judgment);
            RecyclerView list = ((RefreshRecyclerView) category.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
            // Every category lists both referees whatever their role, with 裁判乙 second at row 2.
            count(list, 3);
            assertEquals("裁判乙", text(row(list, 2), R.id.item_common_answer_txt_user_name));
        }
    }

    @Test
    public void searchProviders() throws Exception {
        provider("13900000161", "王设计", "2", "50", "", "110100");
        provider("13900000162", "李工长", "2", "51", "", "110100");
        provider("13900000163", "王监理", "1", "52", "", "110100");
        AppDriver.register("13800000016", "secret1");
        Activity home = AppDriver.launchAndLogIn("13800000016", "secret1");
        RecyclerView feed = ((RefreshRecyclerView) home.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        // Two fixed rows plus the three providers.
        count(feed, 5);
        click(feed, 0, R.id.item_navi_home_txt_search);
        Activity search = AppDriver.openNext(home);
        // The search results have no header row, so matches start at row 0.
        RecyclerView found = ((RefreshRecyclerView) search.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        ((EditText) search.findViewById(R.id.search_txt_word)).setText("王");
        search.findViewById(R.id.search_txt_search).performClick();
        // 王 matches a coach and a referee alike; 李工长 is left out.
        count(found, 2);
        assertEquals("王设计", text(row(found, 0), R.id.item_common_answer_txt_user_name));
        assertEquals("王监理", text(row(found, 1), R.id.item_common_answer_txt_user_name));
        click(found, 1, R.id.item_common_answer_txt_user_name);
        assertEquals(PersonalHomeActivity.class, AppDriver.openNext(search).getClass());
    }

    @Test
    public void newSearchWordAfterLoadMoreShowsOnlyItsRows() throws Exception {
        for (int i = 10; i <= 20; i++) {
            // Eleven names containing 王, phones 13900016010 to 13900016020, plus one 李 provider
            // that must not match.
            provider("139000160" + i, "王设计" + i, "2", "50", "", "110100");
        }
        provider("13900016030", "李工长", "2", "51", "", "110100");
        AppDriver.register("13800000016", "secret1");
        Activity home = AppDriver.launchAndLogIn("13800000016", "secret1");
        RecyclerView feed = ((RefreshRecyclerView) home.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        // Only waits for the feed to have loaded, since this test does not depend on how many
        // cards it shows.
        AppDriver.waitUntil(() -> feed.getAdapter().getItemCount() > 0);
        click(feed, 0, R.id.item_navi_home_txt_search);
        Activity search = AppDriver.openNext(home);
        RecyclerView found = ((RefreshRecyclerView) search.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        ((EditText) search.findViewById(R.id.search_txt_word)).setText("王");
        search.findViewById(R.id.search_txt_search).performClick();
        // A first page of ten results, with no header row.
        count(found, 10);
        // Scrolling to row 9, the last one, loads page 2 with the eleventh match.
        row(found, 9); // the end of the first page loads the second
        count(found, 11);
        ((EditText) search.findViewById(R.id.search_txt_word)).setText("李");
        search.findViewById(R.id.search_txt_search).performClick();
        // One row means the new word started again from page 1 instead of appending to the eleven
        // rows of 王.
        count(found, 1);
        assertEquals("李工长", text(row(found, 0), R.id.item_common_answer_txt_user_name));
    }

    @Test
    public void providerHomeFollowAndShop() throws Exception {
        // Labels "1,5" give this coach two labels.
        String coach = provider("13900000171", "张教练", "2", "50", "1,5", "110100");
        // Gives the coach one paid, open question answered by voice, which becomes the second row
        // of its personal home.
        answered(coach, "13900000171", "13900000172");
        // Logs in as the coach through the backend to get its token; the password argument is
        // passed as it stands.
        String coachToken = AppDriver.call("login", "phone", "13900000171", "password", "c2VjcmV0MQ==", "type", "1")
                .getAsJsonObject("result").get("token").getAsString();
        // The coach's shop id is fetched by the nested userShopInfo call before addGoods runs.
        AppDriver.call("addGoods", "token", coachToken, "name", "防水涂料", "price", "80", "pic", "goods.jpg", "shop_id",
                AppDriver.call("userShopInfo", "token", coachToken).getAsJsonObject("result").get("id").getAsString());
        AppDriver.register("13800000017", "secret1");
        Activity home = AppDriver.launchAndLogIn("13800000017", "secret1");
        RecyclerView feed = ((RefreshRecyclerView) home.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        // Two fixed rows plus the one coach card; the asker created by answered() is not a
        // provider and adds no card.
        count(feed, 3);
        click(feed, 2, R.id.item_common_answer_txt_user_name);
        Activity personal = AppDriver.openNext(home);
        RecyclerView page = ((RefreshRecyclerView) personal.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        // Header plus the answered question.
        count(page, 2);
        assertEquals("张教练", text(row(page, 0), R.id.item_personal_home_head_txt_user_name));
        // "10" comes from the question_price that provider() sends.
        assertEquals("10", text(personal.findViewById(R.id.personal_home_layout_quiz), R.id.personal_home_txt_quiz_price));

        // Follow is a toggle on the same view: the first tap follows, the second unfollows, and
        // followList on the backend is checked after each.
        click(page, 0, R.id.item_personal_home_head_txt_focus);
        AppDriver.waitUntil(() -> "关注成功".equals(AppDriver.toast()));
        String me = AccountUtil.getInstance().getToken();
        assertEquals(1, AppDriver.call("followList", "token", me).getAsJsonArray("result").size());
        click(page, 0, R.id.item_personal_home_head_txt_focus);
        AppDriver.waitUntil(() -> "取消关注".equals(AppDriver.toast()));
        assertEquals(0, AppDriver.call("followList", "token", me).getAsJsonArray("result").size());

        // listening to the answer is paid first: the checkout opens, and again after backing out unpaid
        assertEquals("¥1元旁听", text(row(page, 1), R.id.item_personal_home_voice_txt_price));
        // Twice, so that backing out of an unpaid checkout does not unlock the answer: the next
        // tap must open the checkout again.
        for (int tap = 0; tap < 2; tap++) {
            click(page, 1, R.id.item_personal_home_voice_layout_voice);
            Activity pay = AppDriver.openNext(personal);
            assertEquals(PayActivity.class, pay.getClass());
            pay.onBackPressed();
            // Delivers the checkout's result back to the personal home, as closing it would.
            AppDriver.returnResult(personal, pay);
        }

        // The shop entry shows once the coach has goods.
        assertTrue(row(page, 0).findViewById(R.id.item_personal_home_layout_more_shop).isShown());
        click(page, 0, R.id.item_personal_home_layout_more_shop);
        // getNextStartedActivity reads the started intent without launching ShopActivity.
        Intent shop = shadowOf(personal).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        click(page, 0, R.id.item_personal_home_head_share);
        // Share opens a dialog rather than a new activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myBookingsAndRefereeBookings() throws Exception {
        String referee = provider("13900000231", "赵裁判", "1", "52", "", "110100");
        String me = AppDriver.register("13800000023", "secret1");
        // sendMobile must come before appointDemand: the demand carries the code the backend
        // issued to this phone, read with BackendServer.issuedCode.
        AppDriver.call("sendMobile", "token", me, "phone", "13800000023", "type", "1");
        AppDriver.call("appointDemand", "token", me, "pro_id", "110000", "city_id", "110100", "area_id", "110105",
                "area", "90", "address_pca", "北京市北京市朝阳区", "community_name", "阳光小区", "type_id", "1",
                "demand_context", "三居室全包", "role_id", "50", "manner", "1", "house_model", "三室",
                "renovation_time", "2025-05", "budget", "20万", "mobile_code", BackendServer.issuedCode("13800000023"));
        // A referee booking naming the referee's user id in b_user_ids.
        AppDriver.call("appointCaipan", "token", me, "title", "验收纠纷", "context", "墙面开裂", "b_user_ids", referee);
        Activity home = AppDriver.launchAndLogIn("13800000023", "secret1");

        // The booking entries are found on the home activity directly, without switching tabs
        // first.
        home.findViewById(R.id.navigation_mine_layout_booking).performClick();
        Activity bookings = AppDriver.openNext(home);
        RecyclerView list = ((RefreshRecyclerView) bookings.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        count(list, 1);
        // The demand's row shows its type as 全包 and its text unchanged.
        assertEquals("全包", text(row(list, 0), R.id.item_my_booking_txt_type));
        assertEquals("三居室全包", text(row(list, 0), R.id.item_my_booking_txt_content));

        home.findViewById(R.id.navigation_mine_layout_booking_coach).performClick();
        Activity referees = AppDriver.openNext(home);
        RecyclerView appoints = ((RefreshRecyclerView) referees.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        // The referee bookings list on its own screen, one row with the title and content sent
        // above.
        count(appoints, 1);
        assertEquals("验收纠纷", text(row(appoints, 0), R.id.booking_coach_txt_title));
        assertEquals("墙面开裂", text(row(appoints, 0), R.id.booking_coach_txt_content));
    }

    @Test
    public void myQuestionsReply() throws Exception {
        String coach = provider("13900000221", "钱教练", "2", "50", "", "110100");
        String asker = AppDriver.register("13800000022", "secret1");
        // An open question addressed to the coach; its id is kept to ask the backend for answers
        // later.
        String question = AppDriver.call("addQuestion", "token", asker, "b_user_ids", coach, "title", "水电怎么走",
                "context", "开槽还是走顶", "is_open", "1").getAsJsonObject("result").get("id").getAsString();
        String osn = AppDriver.call("createWxOrder", "token", asker, "type", "6", "id", question, "pay_money", "10")
                .getAsJsonObject("result").get("prepayid").getAsString();
        // Notifying the order's prepayid marks the question paid, as the gateway's callback would.
        AppDriver.payNotify(osn);
        Activity home = AppDriver.launchAndLogIn("13900000221", "secret1");
        // Switches to the tab at index 3, whose navigation_mine views are used next.
        tab(home, R.id.group, 3);

        home.findViewById(R.id.navigation_mine_layout_quiz).performClick();
        Activity quiz = AppDriver.openNext(home);
        RecyclerView questions = ((RefreshRecyclerView) quiz.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        count(questions, 1);
        assertEquals("水电怎么走", text(row(questions, 0), R.id.item_my_quiz_txt_title));
        assertEquals("待回复", text(row(questions, 0), R.id.item_my_quiz_txt_reply_status));
        // Id 0 makes click tap the row itself.
        click(questions, 0, 0);
        Activity detail = AppDriver.openNext(quiz);
        RecyclerView answers = ((RefreshRecyclerView) detail.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        count(answers, 1);
        assertEquals("水电怎么走", text(row(answers, 0), R.id.item_my_quiz_detail_txt_title));

        detail.findViewById(R.id.my_quiz_detail_btn_commit).performClick();
        // An empty reply is refused with a toast and posts nothing.
        assertEquals("请输入回复内容", AppDriver.toast());
        ((EditText) detail.findViewById(R.id.my_quiz_detail_txt_reply)).setText("建议走顶，检修方便");
        detail.findViewById(R.id.my_quiz_detail_btn_commit).performClick();
        // The reply appears as a second row under the question.
        count(answers, 2);
        assertEquals("建议走顶，检修方便", text(row(answers, 1), R.id.item_my_quiz_detail_txt_content));
        // The answer is stored on the backend: questionInfo, asked with the asker's token, lists
        // one answer.
        assertEquals(1, AppDriver.call("questionInfo", "token", asker, "id", question)
                .getAsJsonObject("result").getAsJsonArray("answer_list").size());

        // the asker, logged in after the coach logs out, sees the question answered in its row
        home.findViewById(R.id.navigation_mine_img_setting).performClick();
        Activity setting = AppDriver.openNext(home);
        setting.findViewById(R.id.setting_btn_login_out).performClick();
        // Waits for the account to log out before using the screen that follows the settings
        // screen as the login screen.
        AppDriver.waitUntil(() -> !AccountUtil.getInstance().hasLogin());
        // Logs the asker in on the screen the logout opened, returning the new home.
        Activity askerHome = AppDriver.logIn(AppDriver.openNext(setting), "13800000022", "secret1");
        tab(askerHome, R.id.group, 3);
        askerHome.findViewById(R.id.navigation_mine_layout_quiz).performClick();
        RecyclerView mine = ((RefreshRecyclerView) AppDriver.openNext(askerHome).findViewById(R.id.rrv_refresh_recycleview))
                .getRecyclerView();
        count(mine, 1);
        // The reply status must be visible, not only set, and must read 已答复.
        assertTrue(row(mine, 0).findViewById(R.id.item_my_quiz_txt_reply_status).isShown());
        assertEquals("已答复", text(row(mine, 0), R.id.item_my_quiz_txt_reply_status));
    }

    @Test
    public void listenInPayThenPlay() throws Exception {
        String coach = provider("13900000211", "孙教练", "2", "50", "", "110100");
        // Leaves one paid, open, voice-answered question, the 瓷砖怎么选 row checked below.
        answered(coach, "13900000211", "13900000212");
        AppDriver.register("13800000021", "secret1");
        Activity home = AppDriver.launchAndLogIn("13800000021", "secret1");

        // Tab 1, then the find screen's radio button 3, bring up SideHearFragment, whose list
        // holds open answered questions.
        tab(home, R.id.group, 1);
        tab(home, R.id.navigation_find_radio_group, 3);
        RecyclerView open = ((RefreshRecyclerView) AppDriver.fragment(home, SideHearFragment.class).getView()
                .findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        count(open, 1);
        assertEquals("瓷砖怎么选", text(row(open, 0), R.id.item_side_hear_txt_title));
        click(open, 0, 0);
        Activity detail = AppDriver.openNext(home);
        RecyclerView answers = ((RefreshRecyclerView) detail.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        // Question row plus one answer row.
        count(answers, 2);
        assertEquals("¥1元旁听", text(row(answers, 1), R.id.item_side_hear_detail_txt_sit_price));

        click(answers, 1, R.id.item_side_hear_detail_layout_voice);
        // settle lets the tap's work finish before the checkout is looked up.
        AppDriver.settle();
        Activity pay = AppDriver.openNext(detail);
        ((RadioButton) pay.findViewById(R.id.pay_radio_button_we_chat)).setChecked(true);
        pay.findViewById(R.id.pay_layout_pay).performClick();
        // With the gateway not answering paid, a tap must end in some toast other than the
        // leftover login toast, and the checkout stays open.
        AppDriver.waitUntil(() -> AppDriver.toast() != null && !"登录成功".equals(AppDriver.toast()));
        assertTrue(!pay.isFinishing());
        // Pays for real this time; pay also sends the gateway's notify.
        pay(pay);
        AppDriver.returnResult(detail, pay);
        // After payment the answer's label changes from the price to 点击播放.
        AppDriver.waitUntil(() -> "点击播放".equals(text(row(answers, 1), R.id.item_side_hear_detail_txt_sit_price)));
        // the device can play the answer's voice (5 s long)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("audio/answer.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        click(answers, 1, R.id.item_side_hear_detail_layout_voice);
        // MediaPlayerUtil is a singleton whose status reads "play" while the clip plays.
        assertEquals("play", MediaPlayerUtil.getInstance().getStatus());
        assertEquals("正在播放", text(row(answers, 1), R.id.item_side_hear_detail_txt_sit_price));
    }

    @Test
    public void providerCannotAskOrBook() throws Exception {
        provider("13900000173", "郑教练", "2", "50", "", "110100");
        provider("13900000174", "冯教练", "2", "51", "", "110100");
        // Logs in as a provider, since provider() registered this phone with the same password.
        Activity home = AppDriver.launchAndLogIn("13900000174", "secret1");
        RecyclerView feed = ((RefreshRecyclerView) home.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        // Two fixed rows plus both provider cards; row 2 opens a personal home.
        count(feed, 4);
        click(feed, 2, R.id.item_common_answer_txt_user_name);
        Activity personal = AppDriver.openNext(home);
        count(((RefreshRecyclerView) personal.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView(), 2);
        personal.findViewById(R.id.personal_home_layout_quiz).performClick();
        // A provider is refused on both buttons with a toast and no form opens.
        assertEquals("您已是服务方，不能提问", AppDriver.toast());
        personal.findViewById(R.id.personal_home_layout_appoint).performClick();
        assertEquals("您已是服务方，不能预约", AppDriver.toast());
    }

    @Test
    public void askPaidQuestion() throws Exception {
        String coach = provider("13900000181", "周教练", "2", "50", "", "110100");
        AppDriver.register("13800000018", "secret1");
        Activity home = AppDriver.launchAndLogIn("13800000018", "secret1");
        // Asks the only coach through its quiz button and pays; payFrom expects exactly three feed
        // rows.
        payFrom(home, R.id.personal_home_layout_quiz, "地暖要不要做", "100平，预算有限");

        // The quiz list opens from the home activity directly, without switching tabs first.
        home.findViewById(R.id.navigation_mine_layout_quiz).performClick();
        Activity quiz = AppDriver.openNext(home);
        RecyclerView questions = ((RefreshRecyclerView) quiz.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        count(questions, 1);
        assertEquals("地暖要不要做", text(row(questions, 0), R.id.item_my_quiz_txt_title));
        assertEquals("待回复", text(row(questions, 0), R.id.item_my_quiz_txt_reply_status));
        String coachToken = AppDriver.call("login", "phone", "13900000181", "password", "c2VjcmV0MQ==", "type", "1")
                .getAsJsonObject("result").get("token").getAsString();
        // The question reached the coach: questionList with the coach's token holds one entry.
        assertEquals(1, AppDriver.call("questionList", "token", coachToken).getAsJsonArray("result").size());
    }

    @Test
    public void askFromTheCoachListChoosingAnswerers() throws Exception {
        String coach = provider("13900000182", "陈教练", "2", "50", "", "110100");
        AppDriver.register("13800000118", "secret1");
        Activity home = AppDriver.launchAndLogIn("13800000118", "secret1");
        RecyclerView feed = ((RefreshRecyclerView) home.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        // Two fixed rows plus the one coach card; the coach entry sits in row 1.
        count(feed, 3);
        click(feed, 1, R.id.item_navi_home_txt_coach);
        Activity coachList = AppDriver.openNext(home);
        RecyclerView coaches = ((RefreshRecyclerView) coachList.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        // Header plus the single coach; the header holds the fast-quiz entry.
        count(coaches, 2);
        row(coaches, 0).findViewById(R.id.item_coach_head_fast_quiz).performClick();
        Activity fastQuiz = AppDriver.openNext(coachList);
        ((EditText) fastQuiz.findViewById(R.id.fast_quiz_txt_title)).setText("吊顶用什么材料");
        ((EditText) fastQuiz.findViewById(R.id.fast_quiz_txt_demand_description)).setText("卫生间");
        // 公开问题 stays off: the question is private
        fastQuiz.findViewById(R.id.fast_quiz_btn_choose_answer).performClick();
        Activity choose = AppDriver.openNext(fastQuiz);
        RecyclerView answerers = ((RefreshRecyclerView) choose.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        // The answerer chooser lists the one coach.
        count(answerers, 1);
        AppDriver.tapMenuItem(choose, R.id.action_chose);
        // The menu action with nothing checked only shows a toast.
        assertEquals("请选择答人", AppDriver.toast());
        click(answerers, 0, R.id.item_choose_check_box);
        AppDriver.tapMenuItem(choose, R.id.action_chose);
        Activity chosen = AppDriver.openNext(choose);
        chosen.findViewById(R.id.chosen_answer_layout_pay).performClick();
        // Paying from the chosen screen finishes it and starts the checkout.
        AppDriver.waitUntil(chosen::isFinishing);
        Activity pay = AppDriver.openNext(chosen);
        assertEquals(PayActivity.class, pay.getClass());
        // Results pass back in order, chosen to choose and then choose to fastQuiz, after which
        // the quiz form closes too.
        AppDriver.returnResult(choose, chosen);
        AppDriver.returnResult(fastQuiz, choose);
        assertTrue(fastQuiz.isFinishing());
        pay(pay);
        // The first question listed for the current user is the one just paid for.
        JsonObject question = AppDriver.call("questionList", "token", AccountUtil.getInstance().getToken())
                .getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("吊顶用什么材料", question.get("title").getAsString());
        // answered, it is still not listed in 旁听
        String coachToken = AppDriver.call("login", "phone", "13900000182", "password", "c2VjcmV0MQ==", "type", "1")
                .getAsJsonObject("result").get("token").getAsString();
        // A voice reply makes the question answered, yet it must not show in 旁听 because it was
        // asked as private.
        AppDriver.call("replyQuestion", "token", coachToken, "question_id", question.get("id").getAsString(), "type", "1",
                "contents", "石膏板", "media_url", "audio/answer.mp3");
        tab(home, R.id.group, 1);
        tab(home, R.id.navigation_find_radio_group, 3);
        AppDriver.settle();
        // Zero rows: the private question stays out of the listen-in list.
        count(((RefreshRecyclerView) AppDriver.fragment(home, SideHearFragment.class).getView()
                .findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView(), 0);
    }

    @Test
    public void bookReferee() throws Exception {
        // A referee (type "1") in role 57.
        provider("13900000191", "吴裁判", "1", "57", "", "110100");
        AppDriver.register("13800000019", "secret1");
        Activity home = AppDriver.launchAndLogIn("13800000019", "secret1");
        // Books through the referee's appoint button; payFrom fills and pays the same form used
        // for questions.
        payFrom(home, R.id.personal_home_layout_appoint, "瓷砖空鼓", "请来现场看看");

        home.findViewById(R.id.navigation_mine_layout_booking_coach).performClick();
        Activity referees = AppDriver.openNext(home);
        RecyclerView appoints = ((RefreshRecyclerView) referees.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        count(appoints, 1);
        assertEquals("瓷砖空鼓", text(row(appoints, 0), R.id.booking_coach_txt_title));
        // The backend reports the booking as paid once the checkout and its notify have gone
        // through.
        assertEquals("1", AppDriver.call("caipanList", "token", AccountUtil.getInstance().getToken())
                .getAsJsonArray("result").get(0).getAsJsonObject().get("payStatus").getAsString());
    }

    @Test
    public void oneClickBooking() throws Exception {
        String token = AppDriver.register("13800000020", "secret1");
        Activity home = AppDriver.launchAndLogIn("13800000020", "secret1");
        RecyclerView feed = ((RefreshRecyclerView) home.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        // Two fixed rows; the one-click booking entry is in row 1.
        count(feed, 2);
        click(feed, 1, R.id.item_navi_home_img_fast_booking);
        Activity form = AppDriver.openNext(home);
        // Lets the form finish its posted setup before its fields are filled.
        ShadowLooper.idleMainLooper();
        ((EditText) form.findViewById(R.id.booking_order_txt_community_name)).setText("阳光小区");
        ((EditText) form.findViewById(R.id.booking_order_txt_area)).setText("90");
        ((EditText) form.findViewById(R.id.booking_order_txt_description)).setText("三居室全包");
        ((EditText) form.findViewById(R.id.booking_order_txt_budget)).setText("20万");
        form.findViewById(R.id.booking_order_btn_sure).performClick();
        // Text alone is not enough: the pickers are still unset, so the form shows this toast.
        assertEquals("请输入完整内容1", AppDriver.toast());

        // Each picker is opened and confirmed with the value it shows first; the looper is idled
        // before each so the previous picker has closed.
        for (int picker : new int[]{R.id.booking_order_layout_address, R.id.booking_order_layout_demand_type,
                R.id.booking_order_layout_style, R.id.booking_order_layout_house_type,
                R.id.booking_order_layout_decoration_date}) {
            ShadowLooper.idleMainLooper();
            form.findViewById(picker).performClick();
            form.findViewById(R.id.picker_view_txt_sure).performClick();
        }
        ShadowLooper.idleMainLooper();
        // Confirming the demand-type picker's first value shows 全包.
        assertEquals("全包", ((TextView) form.findViewById(R.id.booking_order_txt_demand_type)).getText().toString());
        form.findViewById(R.id.booking_order_layout_service_type).performClick();
        ShadowLooper.idleMainLooper();
        // The service labels open in a dialog; its first label is checked and confirmed.
        android.app.Dialog labels = ShadowDialog.getLatestDialog();
        RecyclerView labelList = labels.findViewById(R.id.dialog_common_service_label_recyclerview);
        click(labelList, 0, R.id.dialog_item_common_service_label_check_box);
        labels.findViewById(R.id.dialog_common_service_label_txt_sure).performClick();
        // Granted before the recorder is tapped, so the recorder opens its popup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        form.findViewById(R.id.booking_order_img_recorder).performClick();
        View record = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_common_record_txt_record);
        // A press on the popup's record view starts recording.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // what the microphone recorded
        Files.write(Paths.get(FileUtils.RECORDER_PATH), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        // The release comes 100 ms after the press and ends the recording.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.booking_order_txt_get_verification_code).performClick();
        AppDriver.waitUntil(() -> "验证码已发送".equals(AppDriver.toast()));
        ((EditText) form.findViewById(R.id.booking_order_txt_verification_code)).setText(BackendServer.issuedCode("13800000020"));
        // The submit tap is repeated inside waitUntil, so a tap made before the form has all its
        // values is simply tried again until the toast changes.
        AppDriver.waitUntil(() -> {
            form.findViewById(R.id.booking_order_btn_sure).performClick();
            ShadowLooper.idleMainLooper();
            return !"请输入完整内容1".equals(AppDriver.toast());
        });
        AppDriver.waitUntil(form::isFinishing);
        assertEquals("预约成功", AppDriver.toast());
        // The backend stored the demand with the typed description and the picked type.
        JsonObject demand = AppDriver.call("myApponitList", "token", token).getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("三居室全包", demand.get("demand_context").getAsString());
        assertEquals("全包", demand.get("type_name").getAsString());
    }

    /**
     * From the home's only provider card to its home, asks or books (the button), fills the form
     * (first without a title), and pays by WeChat.
     */
    /** A new customer logs in and taps the home feed's entry with this id; the screen it opens. */
    private static Activity fromHomeFeed(String phone, int entry) throws Exception {
        // A fresh customer account logs in through the UI.
        AppDriver.register(phone, "secret1");
        Activity home = AppDriver.launchAndLogIn(phone, "secret1");
        RecyclerView feed = ((RefreshRecyclerView) home.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        // Waits for more than the two fixed rows, so provider cards have loaded before the entry
        // in row 1 is tapped.
        AppDriver.waitUntil(() -> feed.getAdapter().getItemCount() > 2);
        click(feed, 1, entry);
        return AppDriver.openNext(home);
    }

    /**
     * Expects exactly one provider card in the feed, at row 2. button is the personal home's quiz
     * or appoint entry; both open the same quiz form, which is submitted first without a title,
     * then with one, and paid by WeChat on the checkout that follows.
     */
    private static void payFrom(Activity home, int button, String title, String content) throws Exception {
        RecyclerView feed = ((RefreshRecyclerView) home.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        count(feed, 3);
        click(feed, 2, R.id.item_common_answer_txt_user_name);
        Activity personal = AppDriver.openNext(home);
        RecyclerView page = ((RefreshRecyclerView) personal.findViewById(R.id.rrv_refresh_recycleview)).getRecyclerView();
        // The personal home must have finished loading its header and question rows before the
        // button is used.
        count(page, 2);
        personal.findViewById(button).performClick();
        Activity fastQuiz = AppDriver.openNext(personal);
        ((EditText) fastQuiz.findViewById(R.id.fast_quiz_txt_demand_description)).setText(content);
        fastQuiz.findViewById(R.id.fast_quiz_btn_choose_answer).performClick();
        // With only the description filled the form refuses with this toast and stays open.
        assertEquals("请输入完整信息", AppDriver.toast());
        ((EditText) fastQuiz.findViewById(R.id.fast_quiz_txt_title)).setText(title);
        fastQuiz.findViewById(R.id.fast_quiz_btn_choose_answer).performClick();
        // The form closes once it is valid, and the activity it started is the checkout.
        AppDriver.waitUntil(fastQuiz::isFinishing);
        pay(AppDriver.openNext(fastQuiz));
    }

    /** Pays on the checkout by WeChat (the gateway answers paid) and the gateway's notify arrives. */
    private static void pay(Activity pay) throws Exception {
        ((RadioButton) pay.findViewById(R.id.pay_radio_button_we_chat)).setChecked(true);
        // Makes the billing stub report success; the finally puts false back even when the wait
        // fails, so later checkouts stay unpaid unless asked.
        Billing.answerPaid(true);
        try {
            pay.findViewById(R.id.pay_layout_pay).performClick();
            AppDriver.waitUntil(pay::isFinishing);
        } finally {
            Billing.answerPaid(false);
        }
        assertEquals("付款成功", AppDriver.toast());
        // Sends the gateway's notify for the order still marked pending, after the checkout has
        // reported success.
        AppDriver.payNotify(pendingOsn());
    }

    // ---- helpers ----

    private static void tab(Activity activity, int group, int index) {
        ((RadioGroup) activity.findViewById(group)).getChildAt(index).performClick();
        // Idles after the tap so the newly shown tab's content exists before the caller looks up
        // its views.
        ShadowLooper.idleMainLooper();
    }

    /** The number of the pay order that waits for the gateway's notify (the gateway knows it). */
    private static String pendingOsn() throws Exception {
        // Takes the first payorder record with status "0". Callers rely on exactly one such order
        // existing after a checkout; with several, the first the backend returns wins.
        return AppDriver.records("payorder", "status", "0").get(0).get("osn").getAsString();
    }

    /**
     * A provider signed up as the app does: type 1 referee (else coach), in a role of labelList
     * (50 设计师 … 66 DIY), with labels, in the city; answers its id.
     */
    private static String provider(String phone, String nick, String type, String roleId, String labels, String city)
            throws Exception {
        // Every provider registers with the password secret1, so tests can log in as one later.
        String token = AppDriver.register(phone, "secret1");
        AppDriver.call("editInfo", "token", token, "nick_name", nick);
        // pro_id is the city's first two digits plus "0000", so 310100 gives 310000 and 110100
        // gives 110000. area_id reuses the city id. The prices 10, 20 and 1 are the ones the
        // screens show.
        AppDriver.call("addApplication", "token", token, "type", type, "role_id", roleId, "label", labels,
                "user_name", nick, "pro_id", city.substring(0, 2) + "0000", "city_id", city, "area_id", city,
                "question_price", "10", "appoint_price", "20", "sit_price", "1");
        // The id is read by logging in, since register returns a token.
        return userId(phone);
    }

    /** A paid, open question of another user that the provider answered by voice. */
    private static void answered(String providerId, String providerPhone, String askerPhone) throws Exception {
        // The asker is a new customer whose token sends the question and its order.
        String asker = AppDriver.register(askerPhone, "secret1");
        String question = AppDriver.call("addQuestion", "token", asker, "b_user_ids", providerId, "title", "瓷砖怎么选",
                "context", "客厅八十平", "is_open", "1").getAsJsonObject("result").get("id").getAsString();
        // The prepayid is passed to payNotify, marking the question paid before the provider
        // answers it.
        AppDriver.payNotify(AppDriver.call("createWxOrder", "token", asker, "type", "6", "id", question, "pay_money", "10")
                .getAsJsonObject("result").get("prepayid").getAsString());
        String token = AppDriver.call("login", "phone", providerPhone, "password", "c2VjcmV0MQ==", "type", "1")
                .getAsJsonObject("result").get("token").getAsString();
        // The reply is a voice answer at audio/answer.mp3, the path listenInPayThenPlay registers
        // with the shadow media player.
        AppDriver.call("replyQuestion", "token", token, "question_id", question, "type", "1",
                "contents", "选全瓷的", "media_url", "audio/answer.mp3");
    }

    /** Waits until the list shows that many rows (headers included). */
    private static void count(RecyclerView list, int rows) throws Exception {
        // Polls until the count matches exactly, so the test also fails when there are more rows
        // than expected.
        try {
            AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == rows);
        } catch (AssertionError e) {
            // A timeout is rethrown with the current row count and the latest toast, which usually
            // shows why the list did not fill.
            throw new AssertionError("rows: " + list.getAdapter().getItemCount() + " toast: " + AppDriver.toast());
        }
    }

    private static String userId(String phone) throws Exception {
        // Logs in again to read the user's id from the login result.
        return AppDriver.call("login", "phone", phone, "password", "c2VjcmV0MQ==", "type", "1")
                .getAsJsonObject("result").get("id").getAsString();
    }

    private static int cityRow(RecyclerView list, String name) {
        // Reads the adapter's data instead of the views, so rows need not be laid out. The cast
        // requires the list to use BaseAdapter.
        List<?> data = ((com.telvivo.base.lib.base.BaseAdapter<?>) list.getAdapter()).getData();
        // Starts at 1 to skip the header row; each item from there must be a CityListBean. In
        // chooseCity it gives the index of 宁波市 and of 杭州市.
        for (int i = 1; i < data.size(); i++) {
            if (name.equals(((CityListBean) data.get(i)).getName())) {
                return i;
            }
        }
        // A missing name fails the test instead of returning an index that clicks the wrong row.
        throw new AssertionError("no row " + name);
    }

    /** The row at the position, scrolled into view and laid out. */
    private static View row(RecyclerView list, int position) {
        // Scrolling to the last row of a paged list is what makes it load the next page (see the
        // searches and label tests).
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        // An exact 1080 by 1920 measure and layout makes the list bind the rows around the scroll
        // position; without it the holder below stays null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A row outside the laid-out window has no holder, so the test fails here instead of on a
        // null view later.
        if (holder == null) {
            throw new AssertionError("row " + position + " not shown");
        }
        return holder.itemView;
    }

    private static void click(RecyclerView list, int position, int id) {
        View v = row(list, position);
        (id == 0 ? v : v.findViewById(id)).performClick();
        // Idled so work the click posted, such as starting an activity, has run before the caller
        // checks it.
        ShadowLooper.idleMainLooper();
    }

    /** The colour of the label's background in its current state. */
    private static int fill(View label) {
        // getCurrent picks the drawable for the view's current state, so a checked and an
        // unchecked label can differ. The cast requires that drawable to be a GradientDrawable,
        // and the colour read is its colour list's default.
        return ((GradientDrawable) label.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    private static String text(View parent, int id) {
        // The view must be a TextView; its text is returned as a plain String for comparison.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

}
