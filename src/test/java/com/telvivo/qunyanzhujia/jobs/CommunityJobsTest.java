/*
 * Robolectric tests that drive the app's community, shop and order screens end to end against a
 * backend started through AppDriver before every test. Each test first seeds data with direct
 * backend calls using the two users' tokens. It then launches the app logged in as ME and walks
 * the screens by clicking views, opening each next activity with AppDriver.openNext and polling
 * with AppDriver.waitUntil until a list row or text appears. The helpers at the end find lists,
 * rows and texts by searching the view tree for exact visible text. The very tall screen qualifier
 * lets a RecyclerView lay out many rows at once, because rows are found only among its attached
 * children.
 */
package com.telvivo.qunyanzhujia.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telvivo.qunyanzhujia.AppDriver;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.fragment.ChooseCityFragment;
import com.telvivo.qunyanzhujia.fragment.FamousSpecialistFragment;
import com.telvivo.qunyanzhujia.fragment.HasPutAwayFragment;
import com.telvivo.qunyanzhujia.fragment.HasSoldOutFragment;
import com.telvivo.qunyanzhujia.fragment.HeadLineFragment;
import com.telvivo.qunyanzhujia.fragment.MyCollectionDynamicFragment;
import com.telvivo.qunyanzhujia.fragment.MyOrderAllFragment;
import com.telvivo.qunyanzhujia.fragment.MyOrderNoEvaluateFragment;
import com.telvivo.qunyanzhujia.fragment.MyOrderNoPayFragment;
import com.telvivo.qunyanzhujia.fragment.MyOrderNoShipmentFragment;
import com.telvivo.qunyanzhujia.fragment.MyOrderShippedFragment;
import com.telvivo.qunyanzhujia.fragment.NavigationFindFragment;
import com.telvivo.qunyanzhujia.fragment.NavigationHomeFragment;
import com.telvivo.qunyanzhujia.fragment.SquareFragment;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.stub.pay.Billing;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: square posts, publishing, headlines, specialists, my posts and follows, messages,
 * buying goods, addresses, my orders, my shop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h6000dp")
public class CommunityJobsTest {

    /**
     * Phone numbers that serve as login names. ME is the user who logs in through the UI. OTHER
     * acts only through backend calls, and its nick name "Other" is the text that several tests
     * match in rows.
     */
    private static final String ME = "13800000011";
    private static final String OTHER = "13800000022";
    /**
     * Both tokens are filled by backend() before each test, so a test may use them straight away
     * in its seeding calls.
     */
    private String myToken;
    private String otherToken;

    /**
     * Starts the backend before any call that needs it, then registers both users. Billing is set
     * to answer "not paid", so a test that needs a successful payment must switch it on itself.
     * The nick name given to OTHER is what rows show as its author.
     */
    @Before
    public void backend() throws Exception {
        AppDriver.startBackend();
        Billing.answerPaid(false);
        myToken = AppDriver.register(ME, "secret1");
        otherToken = AppDriver.register(OTHER, "secret2");
        AppDriver.call("editInfo", "token", otherToken, "nick_name", "Other");
    }

    /**
     * Likes and collects another user's square post, then opens it and checks commenting, replying
     * and deleting a comment. The comment count ends at 12: 1 seeded comment plus 10 more, plus
     * the test's comment and its reply, minus the deleted comment.
     */
    @Test
    public void squarePostLikeCollectCommentAndDelete() throws Exception {
        // Type "0" is the post type used throughout these tests for plain square posts.
        AppDriver.call("insertArticle", "token", otherToken, "content", "Our new kitchen", "type", "0");
        // Takes the first entry of OTHER's article list as the new post; this only works while
        // that post is listed first.
        String post = AppDriver.call("articleList", "token", otherToken).getAsJsonArray("result").get(0)
                .getAsJsonObject().get("id").getAsString();
        // Passing nickName gives this comment a named author, which a reply to it later shows as
        // the replied-to user.
        AppDriver.call("articleComment", "token", otherToken, "articleId", post, "commentContent", "Tiles from Foshan",
                "nickName", "Other");
        // Ten more comments, "Comment 2" to "Comment 11", so the detail list must load all 11
        // before the test waits for the last one.
        for (int i = 2; i <= 11; i++) {
            AppDriver.call("articleComment", "token", otherToken, "articleId", post, "commentContent", "Comment " + i);
        }
        Activity home = AppDriver.launchAndLogIn(ME, "secret1");
        // Index 1 of the bottom radio group is the tab that shows SquareFragment.
        tab(home, R.id.group, 1);
        final RecyclerView list = list(AppDriver.fragment(home, SquareFragment.class).getView());
        // The row is looked up without waiting, so the post must already be on screen once login
        // has finished.
        View row = row(list, "Our new kitchen");
        assertNotNull(row);
        row.findViewById(R.id.item_square_txt_zan).performClick();
        // The like goes through the backend first, so the test polls until the like view is
        // selected rather than checking right after the click.
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(list, "Our new kitchen").findViewById(R.id.item_square_txt_zan).isSelected();
            }
        });
        // The like view's text is the like count, which goes from 0 to 1 with ME's like.
        assertEquals("1", ((TextView) row(list, "Our new kitchen").findViewById(R.id.item_square_txt_zan)).getText().toString());
        row(list, "Our new kitchen").findViewById(R.id.item_square_txt_comment_collect).performClick();
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(list, "Our new kitchen").findViewById(R.id.item_square_txt_comment_collect).isSelected();
            }
        });

        // Clicking the row itself, not its like or collect views, opens the post detail as the
        // next activity.
        row(list, "Our new kitchen").performClick();
        Activity detail = AppDriver.openNext(home);
        RecyclerView comments = list(detail.getWindow().getDecorView());
        // Waiting for the last of the 11 comments makes sure the whole first batch is shown before
        // a new comment is added.
        waitFor(comments, "Comment 11");
        // Committing with an empty field must only raise the empty-input toast and post nothing.
        detail.findViewById(R.id.article_detail_btn_commit).performClick();
        assertEquals("请输入内容！", AppDriver.toast());
        ((EditText) detail.findViewById(R.id.article_detail_txt_content)).setText("Looks great");
        detail.findViewById(R.id.article_detail_btn_commit).performClick();
        waitFor(comments, "Looks great");
        // Clicking another user's comment makes the next commit a reply to that comment.
        row(comments, "Tiles from Foshan").performClick();
        ((EditText) detail.findViewById(R.id.article_detail_txt_content)).setText("Which brand?");
        detail.findViewById(R.id.article_detail_btn_commit).performClick();
        waitFor(comments, "Which brand?");
        // The reply row's second user field shows the replied-to author, the nick name given with
        // the first comment.
        assertEquals("Other", ((TextView) row(comments, "Which brand?").findViewById(R.id.item_article_detail_txt_user2)).getText().toString());

        // Clicking one's own comment opens a confirm dialog. The looper is idled so the dialog
        // exists before its OK button is clicked.
        row(comments, "Looks great").performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // Waiting for the count label rather than for the row to vanish makes sure the list has
        // reloaded after the delete.
        waitFor(comments, "评论(12)");
        assertEquals("删除成功", AppDriver.toast());
        assertNull(row(comments, "Looks great"));
    }

    /**
     * After a reply, a plain commit must be a new comment again, not another reply to the earlier
     * target.
     */
    @Test
    public void commentAfterReplyIsNoReply() throws Exception {
        AppDriver.call("insertArticle", "token", otherToken, "content", "Our new kitchen", "type", "0");
        String post = AppDriver.call("articleList", "token", otherToken).getAsJsonArray("result").get(0)
                .getAsJsonObject().get("id").getAsString();
        AppDriver.call("articleComment", "token", otherToken, "articleId", post, "commentContent", "Tiles from Foshan",
                "nickName", "Other");
        Activity home = AppDriver.launchAndLogIn(ME, "secret1");
        tab(home, R.id.group, 1);
        RecyclerView list = list(AppDriver.fragment(home, SquareFragment.class).getView());
        waitFor(list, "Our new kitchen");
        row(list, "Our new kitchen").performClick();
        Activity detail = AppDriver.openNext(home);
        RecyclerView comments = list(detail.getWindow().getDecorView());
        waitFor(comments, "Tiles from Foshan");
        // Selecting this comment as the reply target applies only to the next commit.
        row(comments, "Tiles from Foshan").performClick();
        ((EditText) detail.findViewById(R.id.article_detail_txt_content)).setText("Which brand?");
        detail.findViewById(R.id.article_detail_btn_commit).performClick();
        waitFor(comments, "Which brand?");
        ((EditText) detail.findViewById(R.id.article_detail_txt_content)).setText("Thanks all");
        detail.findViewById(R.id.article_detail_btn_commit).performClick();
        waitFor(comments, "Thanks all");
        // The stored comment has no commentId field, which shows the reply target was cleared
        // after the first commit.
        assertFalse(AppDriver.records("comment", "commentContent", "Thanks all").get(0).has("commentId"));
        // The reply label is hidden for a plain comment, just as the record lacks commentId.
        assertEquals(View.GONE, row(comments, "Thanks all").findViewById(R.id.item_article_detail_txt_reply).getVisibility());
    }

    /**
     * Publishes a post with nine pictures and one linked goods item, then finds it on the square
     * after a refresh and under Mine's own posts.
     */
    @Test
    public void publishPostWithPictureAndGoods() throws Exception {
        // ME becomes a provider so the publish screen can list ME's goods.
        provider(myToken);
        // This addGoods call passes no shop_id, unlike the goods added in sellerGoods.
        AppDriver.call("addGoods", "token", myToken, "name", "Oak table", "price", "99", "pic", "oak.jpg");
        Activity home = AppDriver.launchAndLogIn(ME, "secret1");
        tab(home, R.id.group, 1);
        SquareFragment square = AppDriver.fragment(home, SquareFragment.class);
        square.getView().findViewById(R.id.img_square_publish).performClick();
        final Activity publish = AppDriver.openNext(home);
        // Publishing with no content must stop with the empty-content toast and leave the screen
        // open.
        publish.findViewById(R.id.publish_dynamic_btn_publish).performClick();
        assertEquals("请输入发布内容！", AppDriver.toast());

        final RecyclerView photos = (RecyclerView) publish.findViewById(R.id.publish_dynamic_recyclerview_photo);
        // Each addPhoto call clicks the add tile at the end of the photo list. After nine pictures
        // the adapter holds 10 items: the pictures at positions 0 to 8 and the tile at 9.
        for (int i = 1; i <= 9; i++) {
            addPhoto(publish, photos, "sofa" + i + ".jpg");
        }
        // The tile at position 9 may be off screen, so the list is scrolled and laid out before
        // its view holder is asked for.
        photos.scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        photos.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.item_publish_dynamic_img).performClick();
        // A tenth picture is refused with the nine-picture limit toast.
        assertEquals("最多允许添加9张图片！", AppDriver.toast());
        ((EditText) publish.findViewById(R.id.publish_dynamic_txt_content)).setText("My living room");
        ((CompoundButton) publish.findViewById(R.id.publish_dynamic_switch)).setChecked(true);
        RecyclerView goods = (RecyclerView) publish.findViewById(R.id.publish_dynamic_recyclerview_shop);
        waitFor(goods, "Oak table");
        row(goods, "Oak table").findViewById(R.id.item_publish_shop_check_box).performClick();
        publish.findViewById(R.id.publish_dynamic_btn_publish).performClick();
        // The publish activity finishes once the backend accepts the post. Waiting for that keeps
        // the success toast check from racing the request.
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return publish.isFinishing();
            }
        });
        assertEquals("发布成功！", AppDriver.toast());

        // The square's list is taken before the refresh so the same RecyclerView is polled
        // afterwards. The new post shows only after pullToRefresh.
        RecyclerView list = list(square.getView());
        pullToRefresh(square.getView());
        waitFor(list, "My living room");
        View row = row(list, "My living room");
        assertNotNull(text(row, "Oak table"));
        // The row's own photo list holds all nine pictures, with no add tile.
        assertEquals(9, ((RecyclerView) row.findViewById(R.id.item_square_photo_recyclerview)).getAdapter().getItemCount());

        // Tab 3 is Mine, whose publish entry opens the list of ME's own posts.
        tab(home, R.id.group, 3);
        home.findViewById(R.id.navigation_mine_layout_publish).performClick();
        Activity mine = AppDriver.openNext(home);
        waitFor(list(mine.getWindow().getDecorView()), "My living room");
    }

    /**
     * Filters headlines by a search word, likes one, then in its detail collects it and comments.
     * The comment lands beyond the first page: the 10 seeded comments fill it, and the 11th is
     * shown only after the "more" click.
     */
    @Test
    public void headlinesSearchLikeCollectComment() throws Exception {
        for (int i = 1; i <= 10; i++) { // on the tile headline (seed id 3): its first page is full
            AppDriver.call("headlinenewsComment", "token", otherToken, "headlinenewsId", "3", "commentContent", "Comment " + i);
        }
        Activity home = AppDriver.launchAndLogIn(ME, "secret1");
        tab(home, R.id.group, 1);
        // Index 2 of the find screen's inner radio group shows HeadLineFragment.
        tab(home, R.id.navigation_find_radio_group, 2);
        final RecyclerView list = list(AppDriver.fragment(home, HeadLineFragment.class).getView());
        // Both titles come from the backend's seed data; this one must disappear under the search
        // word.
        waitFor(list, "小户型收纳设计的三个思路");
        ((EditText) AppDriver.fragment(home, NavigationFindFragment.class).getView().findViewById(R.id.item_navi_home_txt_search)).setText("瓷砖");
        AppDriver.fragment(home, NavigationFindFragment.class).getView().findViewById(R.id.item_navi_home_img_search).performClick();
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Checking both that the non-matching headline is gone and that the matching one
                // is shown tells a finished search from a list that is still unchanged.
                return row(list, "小户型收纳设计的三个思路") == null && row(list, "验收瓷砖铺贴：空鼓与平整度") != null;
            }
        });
        row(list, "验收瓷砖铺贴：空鼓与平整度").findViewById(R.id.item_headline_content_txt_zan).performClick();
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(list, "验收瓷砖铺贴：空鼓与平整度").findViewById(R.id.item_headline_content_txt_zan).isSelected();
            }
        });

        row(list, "验收瓷砖铺贴：空鼓与平整度").performClick();
        Activity detail = AppDriver.openNext(home);
        final TextView collect = (TextView) detail.findViewById(R.id.head_line_detail_txt_collect);
        waitForText(detail.findViewById(R.id.head_line_detail_txt_title), "验收瓷砖铺贴：空鼓与平整度");
        // The like made in the list must also show as selected in the detail, which loads its own
        // state.
        assertTrue(detail.findViewById(R.id.head_line_detail_txt_zan).isSelected());
        collect.performClick();
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The collect view is both selected and showing count "1", as ME is the first to
                // collect this headline.
                return collect.isSelected() && "1".equals(collect.getText().toString());
            }
        });
        detail.findViewById(R.id.head_line_detail_btn_commit).performClick();
        assertEquals("请输入评论内容", AppDriver.toast());
        ((EditText) detail.findViewById(R.id.head_line_detail_txt_comment)).setText("Useful, thanks");
        detail.findViewById(R.id.head_line_detail_btn_commit).performClick();
        // The count goes from 10 to 11. The new comment is checked missing from the list first,
        // then shown after the "more" click loads the next page.
        waitForText(detail.findViewById(R.id.head_line_detail_txt_comment_num), "11");
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.head_line_detail_recyclerview_comment);
        assertNull(row(comments, "Useful, thanks"));
        detail.findViewById(R.id.head_line_detail_layout_comment_more).performClick();
        waitFor(comments, "Useful, thanks");
    }

    /**
     * Three specialists are seeded: Other and Zhao in city 330100, Sun in city 110100. After
     * picking a city on the home screen, the specialist list shows only those in that city, and a
     * search narrows it by name.
     */
    @Test
    public void famousSpecialistsByNameOpenHome() throws Exception {
        // Type "0" with role_id "50" is the same application that provider() sends; here it also
        // sets the city.
        AppDriver.call("addApplication", "token", otherToken, "type", "0", "role_id", "50", "city_id", "330100");
        String third = AppDriver.register("13800000033", "secret3");
        AppDriver.call("editInfo", "token", third, "nick_name", "Zhao");
        AppDriver.call("addApplication", "token", third, "type", "0", "role_id", "50", "city_id", "330100");
        String fourth = AppDriver.register("13800000055", "secret5");
        AppDriver.call("editInfo", "token", fourth, "nick_name", "Sun");
        AppDriver.call("addApplication", "token", fourth, "type", "0", "role_id", "50", "city_id", "110100");
        Activity home = AppDriver.launchAndLogIn(ME, "secret1");
        final RecyclerView header = list(AppDriver.fragment(home, NavigationHomeFragment.class).getView());
        // The city view sits in the home list's header row, so the test waits until that row is
        // laid out.
        AppDriver.waitUntil(() -> header.findViewById(R.id.item_navi_head_txt_city) != null);
        header.findViewById(R.id.item_navi_head_txt_city).performClick();
        Activity cities = AppDriver.openNext(home);
        RecyclerView cityList = (RecyclerView) AppDriver.fragment(cities, ChooseCityFragment.class).getView().findViewById(R.id.choose_city_recyclerview);
        waitFor(cityList, "杭州市");
        row(cityList, "杭州市").performClick();
        // The city screen finishes itself after a pick; comeBack then resumes home so it can pick
        // up the change.
        AppDriver.waitUntil(cities::isFinishing);
        AppDriver.comeBack(home);
        // The test checks that choosing the city on the list sets the account's city id to 330100,
        // the city of Other and Zhao.
        AppDriver.waitUntil(() -> AccountUtil.getInstance().getCityId() == 330100);
        tab(home, R.id.group, 1);
        tab(home, R.id.navigation_find_radio_group, 1);
        final RecyclerView list = list(AppDriver.fragment(home, FamousSpecialistFragment.class).getView());
        // A refresh is needed so the specialist list loads again with the new city.
        pullToRefresh(AppDriver.fragment(home, FamousSpecialistFragment.class).getView());
        // Sun is in the other city, so Sun must be missing while Zhao is listed.
        AppDriver.waitUntil(() -> row(list, "Sun") == null && row(list, "Zhao") != null);
        assertNotNull(row(list, "Other"));
        ((EditText) AppDriver.fragment(home, NavigationFindFragment.class).getView().findViewById(R.id.item_navi_home_txt_search)).setText("Oth");
        AppDriver.fragment(home, NavigationFindFragment.class).getView().findViewById(R.id.item_navi_home_img_search).performClick();
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(list, "Zhao") == null && row(list, "Other") != null;
            }
        });
        // Clicking the name text, not the whole row, opens the specialist's personal home.
        text(row(list, "Other"), "Other").performClick();
        Activity personal = AppDriver.openNext(home);
        assertEquals("PersonalHomeActivity", personal.getClass().getSimpleName());
        waitFor(list(personal.getWindow().getDecorView()), "Other");
    }

    /**
     * Covers Mine's entries: deleting one's own post, removing a collected post, opening a
     * followed user and opening a fan.
     */
    @Test
    public void myPostsCollectionsFollowsFans() throws Exception {
        // Both users are made providers. The followed user Other must open a personal home, while
        // the fan Chen, who is not a provider, gets a toast.
        provider(myToken);
        provider(otherToken);
        AppDriver.call("insertArticle", "token", myToken, "content", "Mine one", "type", "0");
        AppDriver.call("insertArticle", "token", myToken, "content", "Mine two", "type", "0");
        AppDriver.call("insertArticle", "token", otherToken, "content", "Other's balcony", "type", "0");
        String post = AppDriver.call("articleList", "token", otherToken).getAsJsonArray("result").get(0)
                .getAsJsonObject().get("id").getAsString();
        // Status "0" is the value that collects the post for ME.
        AppDriver.call("articleCollect", "token", myToken, "article_id", post, "status", "0");
        // The follow call needs the numeric user id, which userId gets by logging in as that user.
        AppDriver.call("follow", "token", myToken, "other_user_id", userId(OTHER, "secret2"), "type", "1");
        String customer = AppDriver.register("13800000044", "secret4");
        AppDriver.call("editInfo", "token", customer, "nick_name", "Chen");
        // Chen follows ME, which makes Chen appear in ME's fans list.
        AppDriver.call("follow", "token", customer, "other_user_id", userId(ME, "secret1"), "type", "1");
        Activity home = AppDriver.launchAndLogIn(ME, "secret1");
        tab(home, R.id.group, 3);

        home.findViewById(R.id.navigation_mine_layout_publish).performClick();
        Activity posts = AppDriver.openNext(home);
        final RecyclerView mine = list(posts.getWindow().getDecorView());
        waitFor(mine, "Mine one");
        // In ME's own post list the row's operation view deletes the post. The row vanishing and
        // the toast both confirm it.
        row(mine, "Mine one").findViewById(R.id.item_my_publish_txt_operation).performClick();
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(mine, "Mine one") == null;
            }
        });
        assertEquals("删除成功！", AppDriver.toast());
        assertNotNull(row(mine, "Mine two"));

        home.findViewById(R.id.navigation_mine_layout_collection).performClick();
        Activity collections = AppDriver.openNext(home);
        final RecyclerView collected = list(AppDriver.fragment(collections, MyCollectionDynamicFragment.class).getView());
        waitFor(collected, "Other's balcony");
        // In the collection list the same operation view removes the collection instead.
        row(collected, "Other's balcony").findViewById(R.id.item_my_publish_txt_operation).performClick();
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(collected, "Other's balcony") == null;
            }
        });
        assertEquals("已取消收藏", AppDriver.toast());

        home.findViewById(R.id.navigation_mine_layout_focus).performClick();
        Activity follows = AppDriver.openNext(home);
        RecyclerView followed = list(follows.getWindow().getDecorView());
        waitFor(followed, "Other");
        row(followed, "Other").performClick();
        assertEquals("PersonalHomeActivity", AppDriver.openNext(follows).getClass().getSimpleName());

        // The fans entry must be visible on Mine for this provider user.
        assertEquals(View.VISIBLE, home.findViewById(R.id.navigation_mine_layout_fans).getVisibility());
        home.findViewById(R.id.navigation_mine_layout_fans).performClick();
        Activity fans = AppDriver.openNext(home);
        RecyclerView fanList = list(fans.getWindow().getDecorView());
        waitFor(fanList, "Chen");
        row(fanList, "Chen").performClick();
        // Chen registered without a provider application, so opening Chen shows the "not a
        // provider" toast instead of a personal home.
        assertEquals("当前用户不是服务方", AppDriver.toast());
    }

    /**
     * Other likes and comments on ME's post. The message screen then shows one of each, and
     * opening a comment or reading all likes clears it from the unread lists.
     */
    @Test
    public void messagesCommentReadOpensPostAndSystem() throws Exception {
        AppDriver.call("insertArticle", "token", myToken, "content", "My hallway", "type", "0");
        String post = AppDriver.call("articleList", "token", myToken).getAsJsonArray("result").get(0)
                .getAsJsonObject().get("id").getAsString();
        // is_good "1" is the value that likes the post.
        AppDriver.call("articleGood", "token", otherToken, "article_id", post, "is_good", "1");
        AppDriver.call("articleComment", "token", otherToken, "articleId", post, "commentContent", "Nice lamp",
                "nickName", "Other");
        Activity home = AppDriver.launchAndLogIn(ME, "secret1");
        tab(home, R.id.group, 3);
        home.findViewById(R.id.navigation_txt_message).performClick();
        Activity messages = AppDriver.openNext(home);
        // Waiting on the comment count first makes sure the counts have loaded before the like
        // count is read without waiting.
        waitForText(messages.findViewById(R.id.message_txt_comment_num), "1");
        assertEquals("1", ((TextView) messages.findViewById(R.id.message_txt_zan_num)).getText().toString());

        messages.findViewById(R.id.message_layout_comment).performClick();
        Activity comments = AppDriver.openNext(messages);
        final RecyclerView unread = list(comments.getWindow().getDecorView());
        waitFor(unread, "Nice lamp");
        // Opening the comment opens the post it belongs to and marks the comment read. The unread
        // list, polled after the post shows, must then drop it.
        row(unread, "Nice lamp").performClick();
        Activity postDetail = AppDriver.openNext(comments);
        waitFor(list(postDetail.getWindow().getDecorView()), "My hallway");
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(unread, "Nice lamp") == null;
            }
        });

        messages.findViewById(R.id.message_layout_zan).performClick();
        Activity likes = AppDriver.openNext(messages);
        final RecyclerView liked = list(likes.getWindow().getDecorView());
        waitFor(liked, "My hallway");
        // Read-all empties the likes list. The post's row vanishing is the proof.
        likes.findViewById(R.id.message_zan_comment_txt_read_all).performClick();
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(liked, "My hallway") == null;
            }
        });

        messages.findViewById(R.id.message_layout_system_message).performClick();
        Activity system = AppDriver.openNext(messages);
        // This welcome text is a system message that the backend gives a new account.
        waitFor(list(system.getWindow().getDecorView()), "欢迎使用，预约服务、发布需求请先完善资料");
    }

    /**
     * ME buys Other's goods from a square post: deletes the saved address, adds a new one, has one
     * payment cancelled, then pays. The order list then shows the order as paid.
     */
    @Test
    public void buyGoodsWithNewAddressAndPay() throws Exception {
        // sellerGoods makes Other a seller and returns the new goods id.
        String goods = sellerGoods("Walnut chair", "120");
        // Type "3" with goodsIds gives the post the access-shop link the test clicks.
        AppDriver.call("insertArticle", "token", otherToken, "content", "New chairs in stock", "goodsIds", goods, "type", "3");
        // The seeded address makes the order screen start filled in with Li Lei.
        AppDriver.call("addAddress", "token", myToken, "link_name", "Li Lei", "link_tel", "13900000000",
                "address", "1 Old Road", "address_pca", "北京市北京市东城区", "pro_id", "1", "city_id", "1", "area_id", "1");
        Activity home = AppDriver.launchAndLogIn(ME, "secret1");
        tab(home, R.id.group, 1);
        RecyclerView square = list(AppDriver.fragment(home, SquareFragment.class).getView());
        waitFor(square, "New chairs in stock");
        row(square, "New chairs in stock").findViewById(R.id.item_square_txt_access_shop).performClick();
        Activity shop = AppDriver.openNext(home);
        RecyclerView goodsList = list(shop.getWindow().getDecorView());
        waitFor(goodsList, "Walnut chair");
        row(goodsList, "Walnut chair").performClick();
        Activity detail = AppDriver.openNext(shop);
        waitForText(detail.findViewById(R.id.shop_detail_txt_goods_name), "Walnut chair");
        detail.findViewById(R.id.shop_detail_txt_buy).performClick();
        final Activity order = AppDriver.openNext(detail);
        waitForText(order.findViewById(R.id.order_detail_txt_user_name), "Li Lei");

        // addresses: delete the old one, then the order has none
        order.findViewById(R.id.order_detail_layout_receipt_address).performClick();
        Activity addresses = AppDriver.openNext(order);
        final RecyclerView addressList = list(addresses.getWindow().getDecorView());
        waitFor(addressList, "Li Lei");
        row(addressList, "Li Lei").findViewById(R.id.item_address_list_txt_delete).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(addressList, "Li Lei") == null;
            }
        });
        // The address list is finished by hand. comeBack then resumes the order screen so it
        // reloads and finds no address left.
        addresses.finish();
        AppDriver.comeBack(order);
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return order.findViewById(R.id.order_detail_layout_no_address).getVisibility() == View.VISIBLE;
            }
        });
        // Buying without an address must stop at the choose-address toast.
        order.findViewById(R.id.order_detail_layout_buy).performClick();
        assertEquals("请选择收货地址", AppDriver.toast());

        // a new address: a short phone first
        order.findViewById(R.id.order_detail_layout_no_address).performClick();
        final Activity form = AppDriver.openNext(order);
        ((EditText) form.findViewById(R.id.receipt_address_txt_user_name)).setText("Han Meimei");
        ((EditText) form.findViewById(R.id.receipt_address_txt_telephone)).setText("1390000");
        ((EditText) form.findViewById(R.id.receipt_address_txt_detail_address)).setText("8 New Street");
        // A 7-digit phone number is refused with the phone-number toast; the 11-digit one below is
        // accepted.
        form.findViewById(R.id.receipt_address_btn_save).performClick();
        assertEquals("请输入正确手机号码", AppDriver.toast());
        ((EditText) form.findViewById(R.id.receipt_address_txt_telephone)).setText("13900000001");
        // The looper is idled so the screen is ready before the region picker opens.
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.receipt_address_txt_address).performClick();
        // The picker is confirmed with whatever it shows first. The chosen region is then read
        // back rather than assumed.
        form.findViewById(R.id.picker_view_txt_sure).performClick();
        String region = ((TextView) form.findViewById(R.id.receipt_address_txt_address)).getText().toString();
        form.findViewById(R.id.receipt_address_btn_save).performClick();
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
        // The form finishes with a result, and returnResult hands it to the order screen.
        AppDriver.returnResult(order, form);
        AppDriver.comeBack(order);
        waitForText(order.findViewById(R.id.order_detail_txt_user_name), "Han Meimei");
        // The order's address line joins the picked region and the street with nothing between
        // them. For example, the region text followed by "8 New Street".
        assertEquals(region + "8 New Street", ((TextView) order.findViewById(R.id.order_detail_txt_detail_address)).getText().toString());

        // order and pay: unpaid first, then paid
        order.findViewById(R.id.order_detail_layout_buy).performClick();
        // settle lets the order request finish so the pay screen has been started before openNext
        // looks for it.
        AppDriver.settle();
        final Activity pay = AppDriver.openNext(order);
        pay.findViewById(R.id.pay_radio_button_we_chat).performClick();
        // Billing still answers "not paid" here, so the pay screen must show the cancelled toast
        // and stay open.
        pay.findViewById(R.id.pay_layout_pay).performClick();
        waitToast("支付已取消");
        assertTrue(!pay.isFinishing());
        // From now on Billing answers "paid", so the second attempt succeeds and the pay screen
        // finishes.
        Billing.answerPaid(true);
        pay.findViewById(R.id.pay_layout_pay).performClick();
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.isFinishing();
            }
        });
        assertEquals("付款成功", AppDriver.toast());
        AppDriver.returnResult(order, pay);
        Activity tips = AppDriver.openNext(order);
        tips.findViewById(R.id.tv_to_my_orderlist).performClick();
        // Sends the payment notice for the one pending pay order before the order list is opened
        // and waited on, so the row shows the paid state with the remind-shipping action.
        AppDriver.payNotify(pendingOsn());
        Activity orders = AppDriver.openNext(tips);
        RecyclerView all = list(AppDriver.fragment(orders, MyOrderAllFragment.class).getView());
        waitFor(all, "Walnut chair");
        assertNotNull(text(row(all, "Walnut chair"), "提醒发货"));
    }

    /**
     * Follows one order through the My orders tabs: pay it, remind the seller, have it shipped,
     * confirm receipt and rate it with a picture. Tabs 1 to 4 each hold one state, and tab 0 lists
     * all orders.
     */
    @Test
    public void myOrdersPayRemindReceiveRate() throws Exception {
        String goods = sellerGoods("Walnut chair", "120");
        AppDriver.call("addAddress", "token", myToken, "link_name", "Li Lei", "link_tel", "13900000000",
                "address", "1 Old Road", "address_pca", "北京市北京市东城区", "pro_id", "1", "city_id", "1", "area_id", "1");
        String address = AppDriver.call("addressList", "token", myToken).getAsJsonArray("result").get(0)
                .getAsJsonObject().get("id").getAsString();
        // The order is made directly on the backend, so the UI first sees it as unpaid on tab 1.
        AppDriver.call("addGoodsOrder", "token", myToken, "address_id", address, "goods_id", goods);
        Activity home = AppDriver.launchAndLogIn(ME, "secret1");
        tab(home, R.id.group, 3);

        // unpaid: pay from the detail, then remind the seller
        final Activity detail = orderDetail(home, 1, MyOrderNoPayFragment.class, "立即支付");
        detail.findViewById(R.id.my_order_detail_txt_operation).performClick();
        final Activity pay = AppDriver.openNext(detail);
        // This test turns on the paid answer before paying, so no cancelled attempt comes first.
        Billing.answerPaid(true);
        pay.findViewById(R.id.pay_radio_button_we_chat).performClick();
        pay.findViewById(R.id.pay_layout_pay).performClick();
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.isFinishing();
            }
        });
        // The notice comes before the result is handed back, so the reloaded detail shows the
        // remind action.
        AppDriver.payNotify(pendingOsn());
        AppDriver.returnResult(detail, pay);
        waitForText(detail.findViewById(R.id.my_order_detail_txt_operation), "提醒发货");
        detail.findViewById(R.id.my_order_detail_txt_operation).performClick();
        waitToast("提醒发货成功");
        // Opens My orders again to check the order is now on the not-shipped tab, tab 2.
        orderDetail(home, 2, MyOrderNoShipmentFragment.class, "提醒发货");

        // the seller ships; the buyer confirms receipt and rates with a picture
        String osn = AppDriver.call("orderList", "token", myToken, "type", "0").getAsJsonArray("result").get(0)
                .getAsJsonObject().get("osn").getAsString();
        AppDriver.call("sendGoods", "token", otherToken, "osn", osn);
        RecyclerView shipped = orders(home, 3, MyOrderShippedFragment.class, "确认收货");
        // Receipt is confirmed from the list row's operation view, not from the detail screen.
        row(shipped, "确认收货").findViewById(R.id.item_my_order_txt_operation).performClick();
        waitToast("确认收货成功");
        final Activity unrated = orderDetail(home, 4, MyOrderNoEvaluateFragment.class, "评价");
        unrated.findViewById(R.id.my_order_detail_txt_operation).performClick();
        final Activity rate = AppDriver.openNext(unrated);
        ((RatingBar) rate.findViewById(R.id.my_order_evaluate_rating_bar)).setRating(5);
        ((EditText) rate.findViewById(R.id.my_order_evaluate_txt_content)).setText("Sturdy and well made");
        // The rating picture goes through the same add-tile path as the publish screen.
        addPhoto(rate, (RecyclerView) rate.findViewById(R.id.my_order_evaluate_recyclerview_photo), "chair.jpg");
        rate.findViewById(R.id.my_order_evaluate_btn_commit).performClick();
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rate.isFinishing();
            }
        });
        assertEquals("评价成功", AppDriver.toast());
        // After rating, the all-orders tab shows the order as closed.
        orderDetail(home, 0, MyOrderAllFragment.class, "交易关闭");
        JsonObject order = AppDriver.records("goods_order", "osn", osn).get(0);
        assertEquals("Sturdy and well made", order.get("content").getAsString());
        // Only the picture's ending is checked, since its stored name is chosen by the backend.
        assertTrue(order.get("pic").getAsString().endsWith(".jpg"));
    }

    /**
     * ME is the seller here. Other's order is created and paid entirely on the backend, and ME
     * ships it from the not-shipped tab.
     */
    @Test
    public void sellerShipsPaidOrder() throws Exception {
        provider(myToken);
        String shop = AppDriver.call("userShopInfo", "token", myToken).getAsJsonObject("result").get("id").getAsString();
        AppDriver.call("addGoods", "token", myToken, "shop_id", shop, "name", "Walnut chair", "price", "120",
                "pic", "goods.jpg", "context", "Solid wood");
        String goods = AppDriver.call("goodsList", "token", myToken, "type", "1").getAsJsonArray("result").get(0)
                .getAsJsonObject().get("id").getAsString();
        AppDriver.call("addAddress", "token", otherToken, "link_name", "Li Lei", "link_tel", "13900000000",
                "address", "1 Old Road", "address_pca", "北京市北京市东城区", "pro_id", "1", "city_id", "1", "area_id", "1");
        String address = AppDriver.call("addressList", "token", otherToken).getAsJsonArray("result").get(0)
                .getAsJsonObject().get("id").getAsString();
        AppDriver.call("addGoodsOrder", "token", otherToken, "address_id", address, "goods_id", goods);
        JsonObject order = AppDriver.records("goods_order", "goods_id", goods).get(0);
        // Type "10" with the order id and amount creates the pay order that pendingOsn then finds
        // waiting.
        AppDriver.call("createWxOrder", "token", otherToken, "type", "10", "id", order.get("id").getAsString(),
                "pay_money", "120");
        AppDriver.payNotify(pendingOsn());
        Activity home = AppDriver.launchAndLogIn(ME, "secret1");
        tab(home, R.id.group, 3);
        Activity detail = orderDetail(home, 2, MyOrderNoShipmentFragment.class, "发货");
        detail.findViewById(R.id.my_order_detail_txt_operation).performClick();
        waitToast("发货成功");
        // After shipping, the operation text changes to the awaiting-receipt label and the stored
        // status becomes "2".
        waitForText(detail.findViewById(R.id.my_order_detail_txt_operation), "待收货");
        assertEquals("2", AppDriver.records("goods_order", "goods_id", goods).get(0).get("status").getAsString());
    }

    /**
     * Runs the provider's shop: rename it, add a goods item, open it as its owner, then change its
     * price and take it off the shelf.
     */
    @Test
    public void myShopNameGoodsAndShelf() throws Exception {
        provider(myToken);
        Activity home = AppDriver.launchAndLogIn(ME, "secret1");
        tab(home, R.id.group, 3);
        // The shop entry on Mine must be visible for ME as a provider.
        assertEquals(View.VISIBLE, home.findViewById(R.id.navigation_mine_layout_shop).getVisibility());
        home.findViewById(R.id.navigation_mine_layout_shop).performClick();
        final Activity shop = AppDriver.openNext(home);

        shop.findViewById(R.id.my_shop_txt_edit).performClick();
        final Activity edit = AppDriver.openNext(shop);
        ((EditText) edit.findViewById(R.id.my_shop_shop_edit_txt_name)).setText("");
        edit.findViewById(R.id.my_shop_shop_edit_btn_save).performClick();
        assertEquals("请输入店铺名称", AppDriver.toast());
        ((EditText) edit.findViewById(R.id.my_shop_shop_edit_txt_name)).setText("Wood Works");
        edit.findViewById(R.id.my_shop_shop_edit_btn_save).performClick();
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        assertEquals("修改成功", AppDriver.toast());
        AppDriver.comeBack(shop);
        waitForText(shop.findViewById(R.id.my_shop_txt_name), "Wood Works");

        shop.findViewById(R.id.my_shop_add_new_shopping).performClick();
        final Activity add = AppDriver.openNext(shop);
        ((TextView) add.findViewById(R.id.add_goods_txt_name)).setText("Pine shelf");
        ((TextView) add.findViewById(R.id.add_goods_txt_price)).setText("45");
        ((EditText) add.findViewById(R.id.add_goods_txt_description)).setText("Three boards");
        // Submitting with name, price and description but no type and no picture gives the
        // incomplete-info toast.
        add.findViewById(R.id.add_goods_btn_submit).performClick();
        assertEquals("请输入完整信息", AppDriver.toast());
        add.findViewById(R.id.add_goods_layout_goods_type).performClick();
        // The type picker is confirmed with its first shown value.
        add.findViewById(R.id.picker_view_txt_sure).performClick();
        addPhoto(add, (RecyclerView) add.findViewById(R.id.add_goods_recyclerview_photo), "shelf.jpg");
        add.findViewById(R.id.add_goods_btn_submit).performClick();
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        assertEquals("商品发布成功", AppDriver.toast());
        AppDriver.comeBack(shop);
        RecyclerView onShelf = list(AppDriver.fragment(shop, HasPutAwayFragment.class).getView());
        waitFor(onShelf, "Pine shelf");
        row(onShelf, "Pine shelf").performClick();
        Activity own = AppDriver.openNext(shop);
        waitForText(own.findViewById(R.id.shop_detail_txt_goods_name), "Pine shelf");
        // The owner's own goods detail must not show the buy area.
        assertFalse(own.findViewById(R.id.shop_detail_layout_buy).isShown());

        // The stored picture is kept so the test can later check that editing the price left it
        // unchanged.
        String picture = AppDriver.records("goods", "name", "Pine shelf").get(0).get("pic").getAsString();
        row(onShelf, "Pine shelf").findViewById(R.id.item_shop_shop_edit).performClick();
        final Activity goods = AppDriver.openNext(shop);
        waitForText(goods.findViewById(R.id.my_goods_edit_txt_price), "45");
        ((TextView) goods.findViewById(R.id.my_goods_edit_txt_price)).setText("50");
        // Taking the goods off the shelf asks for confirmation, so the dialog's OK is clicked once
        // the looper has run.
        goods.findViewById(R.id.my_goods_edit_layout_sold_out).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return goods.isFinishing();
            }
        });
        assertEquals("操作成功", AppDriver.toast());
        AppDriver.comeBack(shop);
        // Copied into a final variable so the anonymous Callable below can read it.
        final RecyclerView shelf = onShelf;
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(shelf, "Pine shelf") == null;
            }
        });
        // Index 2 of the shop's radio group shows HasSoldOutFragment, the off-shelf list.
        tab(shop, R.id.my_shop_radio_group, 2);
        RecyclerView offShelf = list(AppDriver.fragment(shop, HasSoldOutFragment.class).getView());
        waitFor(offShelf, "Pine shelf");
        assertNotNull(text(row(offShelf, "Pine shelf"), "50"));
        // Editing only the price must keep the same picture on the goods record.
        assertEquals(picture, AppDriver.records("goods", "name", "Pine shelf").get(0).get("pic").getAsString());
    }

    /**
     * Sets Billing back to "not paid" after every test, as backend() does before one, so a paid
     * answer set in a test does not stay on.
     */
    @After
    public void unpaid() {
        Billing.answerPaid(false);
    }

    // ---- helpers

    /** The other user becomes a seller (a provider with a shop) with one goods item on the shelf; answers its id. */
    private String sellerGoods(String name, String price) throws Exception {
        // Other becomes a provider, which opens its shop. The shop id is then read back for the
        // goods call.
        provider(otherToken);
        String shop = AppDriver.call("userShopInfo", "token", otherToken).getAsJsonObject("result").get("id").getAsString();
        AppDriver.call("addGoods", "token", otherToken, "shop_id", shop, "name", name, "price", price,
                "pic", "goods.jpg", "context", "Solid wood");
        // The first entry of Other's goods list with type "1" is taken as the new goods. That
        // holds while it is Other's only goods item.
        return AppDriver.call("goodsList", "token", otherToken, "type", "1").getAsJsonArray("result").get(0)
                .getAsJsonObject().get("id").getAsString();
    }

    /** Waits for the toast; on a timeout, tells which toast was shown instead. */
    private static void waitToast(final String expected) throws Exception {
        // If waitUntil gives up with an AssertionError, the catch compares again so the failure
        // names the toast that was actually shown.
        try {
            AppDriver.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return expected.equals(AppDriver.toast());
                }
            });
        } catch (AssertionError e) {
            assertEquals(expected, AppDriver.toast());
        }
    }

    /** The number of the pay order still waiting for its payment. */
    private static String pendingOsn() throws Exception {
        // Takes the first pay order with status "0". Callers rely on exactly one payment being
        // pending when they call it.
        return AppDriver.records("payorder", "status", "0").get(0).get("osn").getAsString();
    }

    /**
     * Opens My orders from Mine on the tab, waits for the order's row with the action text and opens its
     * detail; answers the detail once it shows that action.
     */
    private static Activity orderDetail(Activity home, int tab, Class<? extends Fragment> page, String action)
            throws Exception {
        // A RecyclerView's context is the activity that holds it, so the detail is opened from the
        // My orders activity, not from home.
        RecyclerView list = orders(home, tab, page, action);
        row(list, action).performClick();
        Activity detail = AppDriver.openNext((Activity) list.getContext());
        waitForText(detail.findViewById(R.id.my_order_detail_txt_operation), action);
        return detail;
    }

    /** Opens My orders from Mine on the tab; answers its list once the order's row shows the action text. */
    private static RecyclerView orders(Activity home, int tab, Class<? extends Fragment> page, String action)
            throws Exception {
        // Each call opens a new My orders activity from Mine, so the tab content is loaded fresh.
        home.findViewById(R.id.navigation_mine_layout_order).performClick();
        Activity orders = AppDriver.openNext(home);
        tab(orders, R.id.my_order_radio_group, tab);
        RecyclerView list = list(AppDriver.fragment(orders, page).getView());
        waitFor(list, action);
        return list;
    }

    /** The user's id, as the login answers it. */
    private static String userId(String phone, String password) throws Exception {
        // The login call takes the password Base64-encoded, with type "1". The id is read from its
        // result.
        String base64 = java.util.Base64.getEncoder().encodeToString(password.getBytes("UTF-8"));
        return AppDriver.call("login", "phone", phone, "password", base64, "type", "1").getAsJsonObject("result")
                .get("id").getAsString();
    }

    /** Makes the user a provider (a designer) through the backend, which also opens the user's shop. */
    private static void provider(String token) throws Exception {
        // Applies as type "0" with role_id "50", the same values the specialist test uses, for a
        // fixed user name and region.
        AppDriver.call("addApplication", "token", token, "type", "0", "role_id", "50", "user_name", "Wang",
                "pro_id", "1", "city_id", "1", "area_id", "1");
    }

    /** Picks the picture in the album (an outside app) through the photo list's add tile; waits until it shows. */
    private static void addPhoto(Activity a, final RecyclerView photos, String name) throws Exception {
        // The add tile is always the last item, so its position is the item count minus one. For
        // example, with 3 pictures shown the tile is at position 3.
        final int before = photos.getAdapter().getItemCount();
        photos.scrollToPosition(before - 1);
        ShadowLooper.idleMainLooper();
        // Idling the looper first lets the scroll lay out the tile. Idling again after the click
        // lets the picture dialog appear.
        photos.findViewHolderForAdapterPosition(before - 1).itemView.findViewById(R.id.item_publish_dynamic_img).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        // The album is another app, so its intent is taken from the shadow and answered with
        // RESULT_OK and a file Uri.
        Intent album = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(name))));
        // Done once the adapter holds one more item than before the pick.
        AppDriver.waitUntil(() -> photos.getAdapter().getItemCount() == before + 1);
    }

    /** A small picture file as the gallery would hand it over. */
    private static File picture(String name) throws Exception {
        // A 4 by 4 bitmap compressed to a real JPEG file in the app's cache directory, so code
        // that decodes the picked file gets valid image data.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /** What pulling the list down does: the refresh layout tells its listener. */
    private static void pullToRefresh(View root) throws Exception {
        // The list's direct parent must be a SwipeRefreshLayout, or the cast fails.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list(root).getParent();
        // The layout keeps its refresh listener in a private field named mListener, which is read
        // by reflection and called directly. This skips the pull gesture and the spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }


    /**
     * Clicks the radio group's child at that index and idles the looper so the tab switch takes
     * effect. The index counts every child of the group, not only its buttons.
     */
    private static void tab(Activity activity, int group, int index) {
        RadioGroup radios = (RadioGroup) activity.findViewById(group);
        radios.getChildAt(index).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** The first RecyclerView under the view. */
    private static RecyclerView list(View root) {
        // Searches depth first in child order and returns the first RecyclerView found, including
        // the root itself, or null when there is none.
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows the text, or null. */
    private static View row(RecyclerView list, String text) {
        // Looks only at the list's attached child views, so rows that were never laid out are not
        // found. The view returned is the whole row, a direct child of the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The text view under the view that shows exactly the text, or null. */
    private static TextView text(View root, String text) {
        // Matches the whole text exactly, so "Oth" does not find "Other". The search is depth
        // first and may return the root itself.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls until a row showing the exact text is attached to the list.
     */
    private static void waitFor(final RecyclerView list, final String text) throws Exception {
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(list, text) != null;
            }
        });
    }

    /**
     * Polls until any view under the root, or the root itself, shows exactly the text.
     */
    private static void waitForText(final View root, final String text) throws Exception {
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(root, text) != null;
            }
        });
    }
}
