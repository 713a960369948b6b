/*
 * Serves the app's API calls from an in-memory Store. Each ENDPOINTS line names a method, an
 * operation, a table and options, and the constructor indexes them. call() resolves the session
 * token to the caller and refuses callers who are not logged in unless the line says pub. It then
 * runs the generic operation or a hand-written rule and wraps the outcome as code, msg and result.
 * Wallet and coupon payments complete at once; WeChat and Alipay orders complete on payNotify, and
 * completion moves on the state of what was paid for.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the stand-in for the app's backend (see BackendServer): one entry per APIService method
 * (the path is the method's name), saying what it does with which table. Ops:
 * <ul>
 * <li>insert T: stores the posted fields (plus the caller as user_id); list T / seed T: the records
 * matching the filters, newest first / in seed order, paged by page and pageSize; count T; get T,
 * update T, delete T: the record picked by #key (default #id); toggle T: adds or removes the
 * caller's record pointing at the posted keys; due: what the caller has to pay for a thing; pay:
 * a pay order by the wallet, a coupon, WeChat or Alipay (the last option); rule: its own code below.</li>
 * <li>Options: pub (no login needed), mine (the caller's records only), self (the caller's user
 * record), k:f (posted k is field f; a filter on lists; "|@me" gives the caller when k is not
 * sent), k~f (f contains k), f=v (a constant: set on insert/update, a filter on lists; for toggle:
 * on when posted f is v), f?v (update only when f is v; "|" separates choices), #k:f (pick by f).
 * Values: @me (the caller's id), @phone (the caller's phone), @role (the caller's role_id; no filter when none).</li>
 * </ul>
 */
final class Api {

    private static final String[] ENDPOINTS = {
            // account: register, login, codes, passwords, profile
            "sendMobile                   rule    sms               pub",
            "checkSendCode                rule    sms               pub",
            "register                     rule    user              pub",
            "login                        rule    user              pub",
            "findPassword                 rule    user              pub",
            "appBindPhone                 rule    user              pub",
            "appweixin_login              rule    user              pub",
            "bindOpenId                   update  user              self openId:appOpenId",
            "appLogout                    rule    session",
            "editPassword                 rule    user",
            "checkPayPass                 rule    user",
            "setPayPass                   rule    user",
            "cancelAccount                rule    cancel_request    pub",
            "centerInfo                   get     user              self",
            "basicInfo                    get     user              self",
            "getUserInfo                  get     user              #other_user_id:id|@me",
            "editInfo                     update  user              self",
            "openCloseSm                  update  user              self is_open_sm:isOpenSm",
            "bindPushToken                update  user              self",
            "idCardCheck                  rule    user",
            "idCardCheck_cashout          rule    user",
            "getAuthenticationInfo        rule    user",
            "editAppointAndQuestion       update  user              self apponit_price:appoint_price pro_id:pro_id_server city_id:city_id_server area_id:area_id_server",
            // operator data
            "app_address                  seed    province          pub",
            "cityList                     rule    city              pub",
            "getCity                      rule    city              pub",
            "localCity                    rule    user_city",
            "delUserCity                  delete  user_city         mine #city_id",
            "bannerList                   rule    banner            pub",
            "CheckVersion                 rule    version           pub",
            "labelList                    seed    label             pub",
            "demandTypeList               seed    type              pub",
            "findLabelByTypeList          seed    role_label        pub role_id:role_id|@role",
            "needsType                    seed    needs_type        pub",
            "payType                      seed    pay_type          pub",
            "FinalPayType                 seed    final_pay_type    pub",
            "newTurnoverStageName         seed    turnover_stap     pub",
            "turnoverStageName            rule    turnover_stap",
            "vipPackageList               rule    vip",
            "ysList                       seed    ys                pub",
            "uploadImgToken               rule    upload            pub",
            "uploadVideoToken             rule    upload            pub",
            "uploadAudioToken             rule    upload            pub",
            // providers, follows, cases
            "search                       rule    user              pub",
            "logiciansList                rule    user              pub",
            "follow                       toggle  follow            other_user_id type=1",
            "followList                   rule    follow",
            "mediaList                    list    answer            other_user_id:user_id",
            "addCase                      insert  case",
            "caseList                     list    case              other_user_id:user_id|@me",
            "caseInfo                     get     case",
            "updateCase                   update  case              mine",
            "deleteCase                   delete  case              mine",
            "addApplicationCheck          rule    user",
            "addApplication               rule    user",
            "cancelApplication            rule    user",
            // addresses, shop, goods, orders
            "addAddress                   insert  address",
            "addressList                  list    address           mine",
            "deleteAddress                delete  address           mine",
            "userShopInfo                 get     shop              #user_id|@me",
            "editShop                     rule    shop",
            "shopInfo                     get     shop",
            "addGoods                     insert  goods             status=1",
            "goodsList                    list    goods             mine type:status",
            "goodsInfo                    get     goods",
            "editGoods                    rule    goods",
            "addGoodsOrder                rule    goods_order",
            "orderList                    rule    goods_order",
            "orderInfo                    rule    goods_order",
            "reminder                     rule    goods_order",
            "sendGoods                    update  goods_order       #osn seller_id?@me status?1 status=2",
            "submitGoods                  rule    goods_order",
            "evaluateGoods                rule    goods_order",
            // payments and coupons
            "wechatPay                    due     payorder",
            "createBalanceOrder           pay     payorder          wallet",
            "createWxOrder                pay     payorder          wechat",
            "createAlipayOrder            pay     payorder          alipay",
            "createPayNewWithWeChat       pay     payorder          wechat",
            "createPayNewWithAlipay       pay     payorder          alipay",
            "createCouponOrder            pay     payorder          coupon",
            "createBalancePayDeliverOrder pay     jiaofu            pub wallet",
            "createWXPayDeliverOrder      pay     jiaofu            pub wechat",
            "createAliPayDeliverOrder     pay     jiaofu            pub alipay",
            "couponList                   list    coupon            mine",
            "payCouponList                list    coupon            mine isAble=1",
            "setVip                       rule    payorder",
            "backBond                     rule    user",
            // wallet
            "newMyMoney                   rule    user",
            "cashFreezeMoney              rule    user",
            "freezeMoney                  rule    user",
            "addCash                      rule    money_log",
            "addCash_Ali                  rule    money_log",
            "withdrawTotalMoney           rule    money_log",
            "newCashOutList               list    money_log         mine kind=cash",
            "newMoneyDetail               list    money_log         mine",
            "preApplyMoneyDetail          list    freeze_log        mine",
            "newPayCostList               list    money_log         mine kind=pay",
            "newYongjinList               list    money_log         mine kind=yongjin",
            "newShopAmountList            list    money_log         mine kind=shop",
            "newMoneyList                 list    money_log         mine kind=invite",
            "moneyList                    list    money_log         mine type:kind",
            "test                         list    money_log         mine",
            "bankList                     rule    bankcard",
            "bindBank                     insert  bankcard          bank_num:bank_account",
            // demands: booking, pushing, grabbing
            "appointDemand                rule    demand",
            "addDemand                    rule    demand",
            "checkDemand                  rule    demand",
            "myApponitList                list    demand            mine source=appoint",
            "myDemandList                 list    demand            mine source=push",
            "demandList                   rule    grab",
            "demandInfo                   rule    demand",
            "grabDemand                   due     demand",
            "operateDemand                rule    grab",
            "newOperateDemand             rule    grab              pub",
            "addAppeal                    rule    grab",
            "getCommisson                 rule    grab",
            "addDetail                    rule    grab",
            "sitDemand                    due     demand",
            "FangdanList                  list    demand            userId:user_id source=push",
            "FangdanYList                 list    demand            mine source=push",
            "QiandanList                  list    jiaofu            userId:user_id",
            "QiandanYList                 list    jiaofu            mine",
            "getAmount                    rule    money_log         pub",
            "invitationListOne            list    user              parent_id=@me",
            "invitationListTwo            rule    user",
            "shareInfo                    rule    share",
            "addZhuangxiu                 insert  zhuangxiu",
            // questions, answers, referee bookings
            "addQuestion                  rule    question",
            "appointCaipan                rule    appoint",
            "questionList                 rule    question",
            "questionInfo                 get     question",
            "replyQuestion                rule    answer",
            "questionSitListOpen          rule    answer",
            "sitAnswer                    due     answer",
            "caipanList                   rule    appoint",
            // square, headlines, messages
            "insertArticle                insert  article",
            "articleList                  rule    article",
            "articleDetails               get     article",
            "articleDetailsComment        seed    comment           id:articleId",
            "articleComment               insert  comment",
            "articleCommentDel            delete  comment           mine",
            "articleDel                   delete  article           mine",
            "articleGood                  toggle  good              article_id is_good=1",
            "articleCollect               toggle  collect           article_id status=0",
            "collectDynamicList           rule    collect",
            "headlinenewsList             seed    headlinenews      title~title",
            "headlinenewsDetails          get     headlinenews      #headlinenews_id:id",
            "headlinenewsDetailsComment   seed    comment           headlinenews_id:headlinenewsId",
            "headlinenewsComment          insert  comment",
            "headlinenewsGood             toggle  good              headlinenews_id is_good=1",
            "headlinenewsCollect          toggle  collect           headlinenews_id status=0",
            "headlineNewsCollect          toggle  collect           headlinenews_id status=0",
            "collectHeadLineList          rule    collect",
            "news                         rule    message",
            "goodNewsList                 rule    good",
            "commentNewsList              rule    comment",
            "goodNewsRead                 rule    good",
            "commentNewsRead              rule    comment",
            "systemMessageNewList         rule    message",
            "turnoverStageNewList         list    message           mine kind=confirm",
            "turnoverRepairNewList        list    message           mine kind=repair",
            "readTurnoverStageNews        update  message           mine isRead=1",
            // delivery, first version (turnover)
            "createTurnover               rule    turnover",
            "createNewTurnover            rule    turnover",
            "newTurnoverList              rule    turnover",
            "createStage                  rule    turnover_list",
            "createChangeStage            rule    turnover_list",
            "turnoverDetails              rule    turnover",
            "turnoverCheck                due     turnover",
            "turnoverFinalPay             due     turnover",
            "changeTurnoverCheck          rule    turnover_lists",
            "changeTurnoverChecks         due     turnover",
            "createConstruction           rule    construction_stage",
            "turnoverStageConfirm         update  construction_stage status?1|5|6 status=2",
            "turnoverStagePass            rule    construction_stage",
            "turnoverStageNotPass         update  construction_stage status?2 status=3",
            "turnoverStageEval            update  construction_stage status?4 status=7",
            "setStageRepairTime           update  turnover          #turnoverId:id",
            "createBroadcast              insert  broadcast",
            "broadcastList                list    broadcast         id:constructionStageId",
            "broadcastReply               insert  broadcast_reply   id:broadcast_id",
            "broadcastDel                 delete  broadcast         mine",
            "createRepair                 rule    repair",
            "repairList                   rule    repair",
            "sureRepair                   rule    repair",
            "turnoverRepairConfirm        update  repair            status?2|6 status=3",
            "turnoverRepairPass           update  repair            status?3|7 status=4",
            "turnoverRepairNotPass        update  repair            status?3|7 status=5",
            "createRepairBroadcast        insert  repair_broadcast",
            "repairBroadcastList          list    repair_broadcast  id:constructionStageId",
            "repairBroadcastReply         insert  broadcast_reply   id:repair_broadcast_id",
            "repairBroadcastDel           delete  repair_broadcast  mine",
            // delivery, second version (jiaofu and its work stages)
            "submitSignOrderInfo          rule    jiaofu            pub",
            "newTurnoverInfo              rule    jiaofu            pub",
            "newZhiBaoInfo                rule    jiaofu            pub",
            "newCreataConstruction        rule    jiaofu            pub",
            "setNewStageRepairTime        rule    jiaofu            pub",
            "IsAddStageAmount             rule    work_stage        pub",
            "AddWorkerInfoAndStageInfo    rule    work_stage",
            "getConstructionStageInfo     rule    work_stage        pub",
            "getConstructionStageInfoWorker rule  work_stage",
            "applyConfirm                 update  work_stage        pub #workStageId:id status?2|5 status=3",
            "submitConfirmStatus          rule    work_stage        pub",
            "submitRefuseInfo             rule    reform            pub",
            "submitReformInfo             rule    reform            pub",
            "customerCancelZhenggai       rule    reform            pub",
            "getStageReformInfo           rule    reform            pub",
            "commitEvaluateInfo           rule    evaluate          pub",
            "getStageEvaluateList         list    evaluate          pub workStageId",
            "addAdditions                 rule    zengjian          pub",
            "customerOperationAdditions   update  zengjian          pub #zengjianId:id status?0",
            "workerGetConstructionList    list    stage_worker      pub workTelphone=@phone",
            "workerSureConstructionStage  update  stage_worker      pub #stageWorkerId:id amountSure=1",
            "getPreSureNum                count   stage_worker      pub workTelphone=@phone amountSure=0",
            "isWorker                     count   stage_worker      pub workTelphone=@phone",
            "isMaterials                  count   materials         pub telPhone=@phone",
            "getMaterialsNeedsList        list    materials         pub telPhone=@phone",
            "getPreSureMaterialsNum       count   materials         pub telPhone=@phone isSure=0",
            "supperSureMaterialsNeedsInfo update  materials         pub #cailiaoId:id isSure=1",
            "submitSureMaterialsFinalPay  rule    materials         pub",
            // a stage's material needs: set by the provider's back office, no APIService method
            "addMaterialsNeeds            insert  materials         isSure=0 amountSure=0",
    };
    private static final Set<String> COMMON = new HashSet<String>(java.util.Arrays.asList(
            "device_id", "channel", "version", "signature", "token", "page", "pageSize"));
    /** User fields that only their own rules change, never a posted profile update. */
    private static final Set<String> PROTECTED = new HashSet<String>(java.util.Arrays.asList("password", "pay_pass",
            "money", "freeze_money", "bond_money", "role", "is_vip", "is_bond", "is_coach", "is_referee", "telphone",
            "invitation_code", "parent_id", "name", "card"));
    private static final String NOT_LOGGED_IN = "用户未登录";

    private final Store db;
    private final Map<String, String[]> endpoints = new HashMap<String, String[]>();
    /** Last code texted to each phone; a code is good for one use. */
    private final Map<String, String> codes = new HashMap<String, String>();
    /** Phones that passed checkSendCode and may now set a new login password. */
    private final Set<String> verified = new HashSet<String>();
    private final Set<String> uploadTokens = new HashSet<String>();
    private final SecureRandom random = new SecureRandom();

    Api(Store db) {
        this.db = db;
        for (String line : ENDPOINTS) {
            String[] e = line.trim().split("\\s+");
            endpoints.put(e[0], e);
            db.all(e[2]);
        }
        for (String t : new String[]{"user", "session", "sit", "message", "construction_stage", "turnover_lists"}) {
            db.all(t);
        }
    }

    boolean has(String method) {
        return endpoints.containsKey(method);
    }

    /** A token the upload endpoint accepts (issued by the upload-token methods). */
    synchronized boolean uploadAllowed(String token) {
        return token != null && uploadTokens.contains(token);
    }

    /** The last code texted to the phone (what the phone's inbox shows), or null. */
    synchronized String issuedCode(String phone) {
        return codes.get(phone);
    }

    /** Runs one call and answers the envelope {code, msg, result} that ApiResponseBody parses. */
    synchronized JsonObject call(String method, Map<String, String> params, String base) {
        JsonObject env = new JsonObject();
        Req q = new Req(method, params, base);
        try {
            String[] e = endpoints.get(method);
            if (e == null) {
                throw new Fail(404, "接口不存在");
            }
            String token = q.s("token");
            if (token != null) {
                JsonObject session = db.first("session", "token", token);
                if (session == null) {
                    throw new Fail(401, NOT_LOGGED_IN);
                }
                q.me = db.byId("user", Store.str(session, "user_id"));
            }
            if (q.me == null && !has(e, "pub")) {
                throw new Fail(401, NOT_LOGGED_IN);
            }
            JsonElement result = run(e, q);
            env.addProperty("code", 200);
            env.addProperty("msg", "成功");
            java.lang.reflect.Type type = Shaper.resultType(method);
            env.add("result", type == Object.class ? JsonNull.INSTANCE : new Shaper(db, q.me, this, q.base).shape(result, type, 0));
        } catch (Fail f) {
            env.addProperty("code", f.code);
            env.addProperty("msg", f.getMessage());
            env.add("result", JsonNull.INSTANCE);
        } catch (NumberFormatException | IllegalStateException | com.google.gson.JsonParseException e) {
            env.addProperty("code", 400);
            env.addProperty("msg", "参数格式不正确");
            env.add("result", JsonNull.INSTANCE);
        }
        return env;
    }

    // ---- the generic ops ----

    private JsonElement run(String[] e, Req q) {
        String op = e[1];
        String table = e[2];
        if (op.equals("rule")) {
            return rule(q);
        }
        if (op.equals("due")) {
            return toPay(q, me(q));
        }
        if (op.equals("pay")) {
            return pay(q, q.me, e[e.length - 1]);
        }
        if (op.equals("list") || op.equals("seed") || op.equals("count")) {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject r : db.all(table)) {
                if (matches(r, e, q)) {
                    found.add(r);
                }
            }
            if (op.equals("count")) {
                return new JsonPrimitive(found.size());
            }
            if (op.equals("list")) {
                Collections.reverse(found);
            }
            return page(found, q);
        }
        if (op.equals("insert")) {
            JsonObject r = posted(e, q, null);
            if (q.me != null) {
                r.addProperty("user_id", id(q.me));
            }
            return db.insert(table, r);
        }
        if (op.equals("toggle")) {
            List<Object> key = new ArrayList<Object>(java.util.Arrays.asList("user_id", id(me(q))));
            boolean on = false;
            for (int i = 3; i < e.length; i++) {
                String[] kv = e[i].split("=");
                if (kv.length == 2) {
                    on = kv[1].equals(q.s(kv[0]));
                } else {
                    key.add(e[i]);
                    key.add(need(q, e[i]));
                }
            }
            JsonObject old = db.first(table, key.toArray());
            if (on && old == null) {
                JsonObject r = new JsonObject();
                for (int i = 0; i < key.size(); i += 2) {
                    r.addProperty((String) key.get(i), String.valueOf(key.get(i + 1)));
                }
                db.insert(table, r);
            } else if (!on && old != null) {
                db.delete(old);
            }
            return null;
        }
        JsonObject r = pick(e, q, table);
        if (op.equals("delete")) {
            db.delete(r);
            return null;
        }
        if (op.equals("update")) {
            for (int i = 3; i < e.length; i++) {
                int at = e[i].indexOf('?');
                if (at > 0) {
                    String now = Store.str(r, e[i].substring(0, at));
                    boolean ok = false;
                    for (String v : e[i].substring(at + 1).split("\\|")) {
                        ok |= value(v, q).equals(now);
                    }
                    if (!ok) {
                        throw new Fail("当前状态不能进行此操作");
                    }
                }
            }
            posted(e, q, r);
            return null;
        }
        return r;
    }

    /** Whether the record passes the entry's filters for this call. */
    private boolean matches(JsonObject r, String[] e, Req q) {
        for (int i = 3; i < e.length; i++) {
            String o = e[i];
            if (o.equals("mine")) {
                if (q.me == null || !id(q.me).equals(Store.str(r, "user_id"))) {
                    return false;
                }
            } else if (o.contains("~")) {
                String want = q.s(o.substring(0, o.indexOf('~')));
                String have = Store.str(r, o.substring(o.indexOf('~') + 1));
                if (want != null && (have == null || !have.contains(want))) {
                    return false;
                }
            } else if (o.contains("=")) {
                if (!value(o.substring(o.indexOf('=') + 1), q).equals(Store.str(r, o.substring(0, o.indexOf('='))))) {
                    return false;
                }
            } else if (!o.equals("pub")) {
                String[] kf = o.split("[:|]");
                String want = q.s(kf[0]);
                if (want == null && kf.length > 2) {
                    want = value(kf[2], q);
                }
                if (want != null && !want.equals(Store.str(r, kf.length > 1 ? kf[1] : kf[0]))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The posted fields (common ones left out, k:f renamed) plus the constants, into r or a new record. */
    private JsonObject posted(String[] e, Req q, JsonObject r) {
        JsonObject out = r != null ? r : new JsonObject();
        Map<String, String> names = new HashMap<String, String>();
        Set<String> skip = new HashSet<String>(COMMON);
        skip.add("id");
        for (int i = 3; i < e.length; i++) {
            if (e[i].startsWith("#")) {
                skip.add(e[i].substring(1).split("[:|]")[0]);
            } else if (e[i].contains(":") && !e[i].contains("?")) {
                names.put(e[i].split(":")[0], e[i].split("[:|]")[1]);
            }
        }
        if ("user".equals(Store.str(out, "_t"))) {
            skip.addAll(PROTECTED);
        }
        for (Map.Entry<String, String> p : q.p.entrySet()) {
            if (!skip.contains(p.getKey()) || names.containsKey(p.getKey())) {
                String name = names.containsKey(p.getKey()) ? names.get(p.getKey()) : p.getKey();
                out.addProperty(name, p.getValue());
            }
        }
        for (int i = 3; i < e.length; i++) {
            int at = e[i].indexOf('=');
            if (at > 0 && e[i].indexOf('?') < 0) {
                out.addProperty(e[i].substring(0, at), value(e[i].substring(at + 1), q));
            }
        }
        return out;
    }

    /** The record an entry works on: the caller (self), or the one whose #key field is the posted value. */
    private JsonObject pick(String[] e, Req q, String table) {
        if (has(e, "self")) {
            return me(q);
        }
        String[] kf = {"id", "id", null};
        for (int i = 3; i < e.length; i++) {
            if (e[i].startsWith("#")) {
                String[] s = e[i].substring(1).split("\\|");
                String[] k = s[0].split(":");
                kf = new String[]{k[0], k.length > 1 ? k[1] : k[0], s.length > 1 ? value(s[1], q) : null};
            }
        }
        JsonObject r = db.first(table, kf[1], kf[2] != null && q.s(kf[0]) == null ? kf[2] : need(q, kf[0]));
        if (r == null) {
            throw new Fail(table.equals("shop") ? "该用户暂未开通店铺" : "记录不存在");
        }
        if (has(e, "mine") && !id(me(q)).equals(Store.str(r, "user_id"))) {
            throw new Fail("无权操作");
        }
        return r;
    }

    private String value(String v, Req q) {
        if (v.equals("@me")) {
            return q.me == null ? "" : id(q.me);
        }
        if (v.equals("@phone")) {
            return q.me == null ? "" : Store.str(q.me, "telphone");
        }
        if (v.equals("@role")) {
            return q.me == null ? null : Store.str(q.me, "role_id");
        }
        return v;
    }

    /** One page of the list (page from 1, pageSize default 10); the whole list when no page is sent. */
    private static JsonArray page(List<JsonObject> found, Req q) {
        JsonArray out = new JsonArray();
        int page = q.i("page", 0);
        int size = q.i("pageSize", 10);
        for (int i = 0; i < found.size(); i++) {
            if (page <= 0 || (i >= (page - 1) * size && i < page * size)) {
                out.add(found.get(i));
            }
        }
        return out;
    }

    /** The list newest first, one page of it. */
    private static JsonArray newest(List<JsonObject> found, Req q) {
        Collections.reverse(found);
        return page(found, q);
    }

    private static boolean has(String[] e, String option) {
        for (int i = 3; i < e.length; i++) {
            if (e[i].equals(option)) {
                return true;
            }
        }
        return false;
    }

    // ---- computed fields that no naming rule gives ----

    /** The record as the screens see it, with the fields computed for the caller (a copy when changed). */
    JsonObject view(JsonObject r, JsonObject me) {
        String table = Store.str(r, "_t");
        String myId = me == null ? "" : id(me);
        JsonObject v = copy(r);
        if ("user".equals(table)) {
            String uid = id(r);
            v.addProperty("nickName", String.valueOf(r.get("nick_name")).equals(String.valueOf(r.get("telphone"))));
            v.addProperty("isSetPayPass", r.has("pay_pass") ? 1 : 0);
            v.addProperty("follow_num", db.where("follow", "user_id", uid).size());
            v.addProperty("fans_num", db.where("follow", "other_user_id", uid).size());
            v.addProperty("is_follow", db.first("follow", "user_id", myId, "other_user_id", uid) == null ? "0" : "1");
            v.addProperty("goods_num", db.where("goods", "user_id", uid, "status", "1").size());
            v.addProperty("question_num", db.where("question", "user_id", uid).size());
            v.addProperty("answer_num", db.where("answer", "user_id", uid).size());
            v.addProperty("appoint_num", count("appoint", "b_user_ids", uid));
            v.addProperty("isNews", unread(uid) > 0 ? "1" : "0");
            JsonObject shop = db.first("shop", "user_id", uid);
            v.addProperty("shop_id", shop == null ? "" : id(shop));
            set(v, "userId", uid, "telphont", Store.str(r, "telphone"), "isHighPartner", "0", "isMidPartner", "0",
                    "fangdanNum", db.where("demand", "user_id", uid, "source", "push").size(),
                    "qiandanNum", db.where("jiaofu", "user_id", uid).size());
            StringBuilder labels = new StringBuilder();
            for (String l : String.valueOf(Store.str(r, "label_ids")).split(",")) {
                JsonObject label = db.byId("role_label", l.trim());
                labels.append(label == null ? "" : (labels.length() > 0 ? "," : "") + Store.str(label, "name"));
            }
            v.addProperty("label", labels.toString());
            for (String level : new String[]{"pro", "city", "area"}) {
                for (String suffix : new String[]{"", "_server"}) {
                    v.addProperty(level + "_name" + suffix, region(Store.str(r, level + "_id" + suffix)));
                }
            }
        } else if ("article".equals(table)) {
            v.addProperty("goodsNum", db.where("good", "article_id", id(r)).size());
            JsonObject shop = db.first("shop", "user_id", Store.str(r, "user_id"));
            v.addProperty("refShopId", shop == null ? "" : id(shop));
            v.add("commentList", firstComments("articleId", r));
        } else if ("headlinenews".equals(table)) {
            v.add("commentList", firstComments("headlinenewsId", r));
        } else if ("goods".equals(table)) {
            v.addProperty("is_self", myId.equals(Store.str(r, "user_id")) ? "1" : "0");
        } else if ("shop".equals(table)) {
            JsonArray goods = new JsonArray();
            for (JsonObject g : db.where("goods", "shop_id", id(r), "status", "1")) {
                goods.add(g);
            }
            v.add("goods_list", goods);
        } else if ("question".equals(table)) {
            v.addProperty("is_answer", myId.equals(Store.str(r, "user_id")) ? "1" : "2");
            v.addProperty("sit_on_num", db.where("sit", "question_id", id(r), "status", "1").size());
            v.addProperty("user_num", count("user", "id", Store.str(r, "b_user_ids")));
            v.add("answerList", list(db.where("answer", "question_id", id(r))));
            v.add("mediaList", list(Collections.singletonList(r)));
        } else if ("answer".equals(table)) {
            JsonObject question = db.byId("question", Store.str(r, "question_id"));
            boolean paid = db.first("sit", "answer_id", id(r), "user_id", myId, "status", "1") != null;
            boolean own = myId.equals(Store.str(r, "user_id")) || myId.equals(Store.str(question, "user_id"));
            v.addProperty("is_pay", paid || own ? "0" : "1");
            v.addProperty("answer_id", id(r));
            v.addProperty("b_user_id", Store.str(r, "user_id"));
            v.addProperty("title", Store.str(question, "title"));
            v.addProperty("question_userid", Store.str(question, "user_id"));
            JsonObject asker = db.byId("user", Store.str(question, "user_id"));
            v.addProperty("q_nick_name", Store.str(asker, "nick_name"));
            v.addProperty("q_head_img", Store.str(asker, "head_img"));
            JsonObject answerer = db.byId("user", Store.str(r, "user_id"));
            v.addProperty("sit_price", Store.str(answerer, "sit_price"));
            v.addProperty("sit_on_num", db.where("sit", "answer_id", id(r), "status", "1").size());
            v.add("mediaList", list(Collections.singletonList(r)));
        } else if ("appoint".equals(table)) {
            JsonArray users = new JsonArray();
            for (String uid : String.valueOf(Store.str(r, "b_user_ids")).split(",")) {
                JsonObject u = db.byId("user", uid.trim());
                if (u != null) {
                    JsonObject a = copy(u);
                    a.addProperty("price", Store.str(u, "appoint_price"));
                    users.add(a);
                }
            }
            v.add("apponitUsers", users);
            v.addProperty("is_self", myId.equals(Store.str(r, "user_id")) ? "1" : "0");
            v.addProperty("payStatus", Store.str(r, "status"));
        } else if ("money_log".equals(table)) {
            v.addProperty("log_note", Store.str(r, "title"));
            v.addProperty("money_type", Store.str(r, "income"));
            v.addProperty("my_money", Store.str(r, "walletBalance"));
            v.addProperty("money", Store.str(r, "fee"));
        } else if ("bankcard".equals(table)) {
            JsonObject bank = db.byId("bank", Store.str(r, "bank_id") != null ? Store.str(r, "bank_id") : Store.str(r, "bankId"));
            v.addProperty("name", bank == null ? "银行卡" : Store.str(bank, "name"));
            v.addProperty("logo", Store.str(bank, "logo"));
        } else if ("demand".equals(table)) {
            set(v, "fangdanTime", Store.str(r, "add_time"), "xiaoquName", Store.str(r, "community_name"),
                    "typeId", Store.str(r, "type_id"), "userId", Store.str(r, "user_id"));
        } else if ("jiaofu".equals(table)) {
            set(v, "qiandanTime", Store.str(r, "add_time"), "xiaoquName", Store.str(r, "addressDetail"),
                    "userId", Store.str(r, "user_id"), "qiandanstatus", statusDes(r), "type_name", Store.str(r, "needTypeName"));
        } else if ("stage_worker".equals(table)) {
            JsonObject s = db.byId("work_stage", Store.str(r, "workStageId"));
            JsonObject j = db.byId("jiaofu", Store.str(s, "jiaofu_id"));
            set(v, "address", Store.str(j, "address"), "addressDetail", Store.str(j, "addressDetail"),
                    "stageId", Store.str(s, "stageId"), "stageWorkerId", id(r), "workId", id(r));
        } else if ("goods_order".equals(table)) {
            v.addProperty("shopName", Store.str(db.byId("shop", Store.str(r, "shop_id")), "name"));
        }
        return v;
    }

    // ---- the rules ----

    private JsonElement rule(Req q) {
        String m = q.name;
        JsonObject me = q.me;
        if (m.equals("sendMobile")) {
            String phone = phone(need(q, "phone"));
            boolean known = db.first("user", "telphone", phone) != null;
            if ("0".equals(q.s("type")) && known) {
                throw new Fail("该手机号已注册");
            }
            if ("3".equals(q.s("type")) && !known) {
                throw new Fail("该手机号未注册");
            }
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            codes.put(phone, code);
            // The code only goes to standard output and is kept for issuedCode; no text message is
            // sent, unlike the app's backend, which texts it to the phone.
            System.out.println("[backend] SMS to " + phone + ": 您的验证码是" + code);
            return null;
        }
        if (m.equals("checkSendCode")) {
            String phone = need(q, "mobile");
            useCode(phone, q.s("mobile_verify"));
            verified.add(phone);
            return null;
        }
        if (m.equals("register")) {
            String phone = phone(need(q, "mobile"));
            if (db.first("user", "telphone", phone) != null) {
                throw new Fail("该手机号已注册");
            }
            JsonObject inviter = null;
            if (q.s("code") != null && (inviter = db.first("user", "invitation_code", q.s("code"))) == null) {
                throw new Fail("邀请码不存在");
            }
            String password = password(need(q, "password"));
            useCode(phone, q.s("mobile_verify"));
            newUser(phone, password, inviter);
            return null;
        }
        if (m.equals("login")) {
            JsonObject u = db.first("user", "telphone", need(q, "phone"));
            if (u == null) {
                throw new Fail("该手机号未注册");
            }
            if (!password(need(q, "password")).equals(Store.str(u, "password"))) {
                throw new Fail("密码错误");
            }
            return session(u);
        }
        if (m.equals("findPassword")) {
            String phone = need(q, "phone");
            JsonObject u = db.first("user", "telphone", phone);
            if (u == null || !verified.remove(phone)) {
                throw new Fail("请先验证手机号");
            }
            u.addProperty("password", password(need(q, "password")));
            return null;
        }
        if (m.equals("appBindPhone")) {
            String phone = phone(need(q, "mobile"));
            useCode(phone, q.s("mobile_verify"));
            JsonObject u = db.first("user", "telphone", phone);
            if (u == null) {
                newUser(phone, password(need(q, "password")), q.s("code") == null ? null
                        : db.first("user", "invitation_code", q.s("code")));
            }
            return null;
        }
        if (m.equals("appweixin_login")) {
            JsonObject u = db.first("user", "appOpenId", need(q, "appOpenid"));
            if (u == null) {
                throw new Fail("该微信还未绑定手机号");
            }
            return session(u);
        }
        if (m.equals("appLogout")) {
            db.delete(db.first("session", "token", q.s("token")));
            return null;
        }
        if (m.equals("editPassword")) {
            if (!password(need(q, "old_pass")).equals(Store.str(me, "password"))) {
                throw new Fail("原密码错误");
            }
            me.addProperty("password", password(need(q, "new_pass")));
            return null;
        }
        if (m.equals("checkPayPass")) {
            String newPass = q.s("pay_pass_new");
            if (!me.has("pay_pass")) {
                if (newPass != null) {
                    throw new Fail("您还未设置支付密码");
                }
                return new JsonPrimitive("0");
            }
            boolean ok = password(need(q, "pay_pass")).equals(Store.str(me, "pay_pass"));
            if (ok && newPass == null) {
                me.addProperty("_payOk", System.currentTimeMillis());
            }
            if (newPass != null) {
                if (!ok) {
                    throw new Fail("原支付密码错误");
                }
                me.addProperty("pay_pass", password(newPass));
            }
            return new JsonPrimitive(ok ? "1" : "2");
        }
        if (m.equals("setPayPass")) {
            useCode(Store.str(me, "telphone"), q.s("mobile_verify"));
            String pass = password(need(q, "pay_pass_new"));
            if (!pass.matches("\\d{6}")) {
                throw new Fail("支付密码必须为6位数字");
            }
            me.addProperty("pay_pass", pass);
            return null;
        }
        if (m.equals("cancelAccount")) {
            db.insert("cancel_request", obj("user_id", me == null ? null : id(me), "status", "0"));
            return null;
        }
        if (m.equals("getAuthenticationInfo")) {
            if (Store.str(me, "card") == null) {
                throw new Fail("您还未实名认证");
            }
            return me;
        }
        if (m.equals("idCardCheck") || m.equals("idCardCheck_cashout")) {
            String card = need(q, m.equals("idCardCheck") ? "cardNo" : "card");
            if (!card.matches("\\d{17}[\\dXx]")) {
                throw new Fail("身份证号码格式不正确");
            }
            if (m.equals("idCardCheck_cashout")) {
                set(me, "name", need(q, "name"), "card", card);
            }
            return null;
        }
        if (m.equals("cityList")) {
            JsonArray mine = new JsonArray();
            for (JsonObject c : db.where("user_city", "user_id", me == null ? "" : id(me))) {
                mine.add(obj("id", Store.str(c, "city_id"), "name", region(Store.str(c, "city_id"))));
            }
            JsonArray cities = new JsonArray();
            for (JsonObject c : db.all("city")) {
                if (q.s("name") == null || Store.str(c, "name").contains(q.s("name"))) {
                    cities.add(c);
                }
            }
            JsonObject out = new JsonObject();
            out.add("cityList", cities);
            out.add("userCityList", mine);
            return out;
        }
        if (m.equals("getCity")) {
            JsonObject c = db.byId("city", need(q, "city_id"));
            return obj("is_open", c == null ? "0" : Store.str(c, "is_open"));
        }
        if (m.equals("localCity")) {
            String city = need(q, "city_id");
            if (db.first("user_city", "user_id", id(me), "city_id", city) == null) {
                db.insert("user_city", obj("user_id", id(me), "city_id", city));
            }
            return null;
        }
        if (m.equals("bannerList")) {
            JsonArray banners = new JsonArray();
            for (JsonObject b : db.all("banner")) {
                if (!b.has("city_id") || Store.str(b, "city_id").equals(q.s("city_id"))) {
                    banners.add(b);
                }
            }
            JsonObject out = obj("role", me == null ? "0" : Store.str(me, "role"),
                    "is_grab", me != null && "1".equals(Store.str(me, "role")) ? "1" : "0");
            out.add("bannerList", banners);
            return out;
        }
        if (m.equals("CheckVersion")) {
            JsonObject v = db.first("version", "appId", q.s("appId") == null ? "2" : q.s("appId"));
            if (v == null) {
                throw new Fail("没有该应用的版本信息");
            }
            JsonObject out = copy(v);
            out.addProperty("newVersion", newer(Store.str(v, "appVersion"), String.valueOf(q.s("appVersion"))));
            return out;
        }
        if (m.equals("turnoverStageName")) {
            JsonArray names = new JsonArray();
            for (JsonObject s : db.all("turnover_stap")) {
                names.add(Store.str(s, "value"));
            }
            return names;
        }
        if (m.equals("vipPackageList")) {
            JsonObject out = new JsonObject();
            out.add("vipList", list(db.where("vip", "kind", "vip")));
            out.add("bondList", list(db.where("vip", "kind", "bond")));
            return out;
        }
        if (m.startsWith("upload") && m.endsWith("Token")) {
            String secret = UUID.randomUUID().toString().replace("-", "");
            String policy = "{\"scope\":\"app\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            String token = "local:" + secret + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            uploadTokens.add(token);
            return obj("token", token, "audioPath", q.base);
        }
        if (m.equals("search") || m.equals("logiciansList")) {
            List<JsonObject> found = new ArrayList<JsonObject>();
            String type = q.s("type");
            String word = q.s("search_word") != null ? q.s("search_word") : q.s("nick_name");
            String city = "0".equals(q.s("city_id")) ? null : q.s("city_id");
            for (JsonObject u : db.where("user", "role", "1")) {
                String cityOf = Store.str(u, "city_id_server");
                if (("1".equals(type) && !"1".equals(Store.str(u, "is_referee")))
                        || ("2".equals(type) && !"1".equals(Store.str(u, "is_coach")))
                        // the six referee category screens all send roleId 1: the provider role, not a category
                        || (q.s("roleId") != null && !q.s("roleId").equals(Store.str(u, "1".equals(type) ? "role" : "role_id")))
                        || (q.i("labelId", 0) != 0 && !("," + Store.str(u, "label_ids") + ",").contains("," + q.s("labelId") + ","))
                        || (word != null && !String.valueOf(Store.str(u, "nick_name")).contains(word))
                        || (city != null && cityOf != null && !city.equals(cityOf))) {
                    continue;
                }
                found.add(u);
            }
            return page(found, q);
        }
        if (m.equals("followList")) {
            boolean fans = "1".equals(q.s("type"));
            List<JsonObject> users = new ArrayList<JsonObject>();
            for (JsonObject f : db.where("follow", fans ? "other_user_id" : "user_id", id(me))) {
                users.add(db.byId("user", Store.str(f, fans ? "user_id" : "other_user_id")));
            }
            return newest(users, q);
        }
        if (m.equals("addApplicationCheck")) {
            if ("1".equals(Store.str(me, "is_coach")) && "1".equals(Store.str(me, "is_referee"))) {
                throw new Fail("您已是服务方，无需再次申请");
            }
            return null;
        }
        if (m.equals("addApplication")) {
            String type = need(q, "type");
            String flag = type.equals("1") ? "is_referee" : "is_coach";
            if ("1".equals(Store.str(me, flag))) {
                throw new Fail("您已申请过该角色");
            }
            if (q.s("role_id") == null && !"1".equals(Store.str(me, "role"))) {
                throw new Fail("请先完善入驻资料");
            }
            JsonObject application = db.insert("application", posted(endpoints.get(m), q, null));
            application.addProperty("user_id", id(me));
            application.addProperty("status", "1");
            JsonObject role = db.byId("label", q.s("role_id"));
            set(me, flag, "1", "role", "1");
            if (q.s("role_id") != null) {
                set(me, "role_id", q.s("role_id"), "role_name", Store.str(role, "name"), "label_ids", q.s("label"),
                        "user_name", q.s("user_name"), "id_card", q.s("id_card"), "company_name", q.s("company_name"),
                        "license_code", q.s("license_code"), "pro_id_server", q.s("pro_id"),
                        "city_id_server", q.s("city_id"), "area_id_server", q.s("area_id"),
                        "question_price", q.s("question_price"), "appoint_price", q.s("appoint_price"),
                        "sit_price", q.s("sit_price"), "is_question", "1", "is_appoint", "1");
            }
            if (db.first("shop", "user_id", id(me)) == null) {
                db.insert("shop", obj("user_id", id(me), "name", Store.str(me, "nick_name"), "pic", Store.str(me, "head_img")));
            }
            return null;
        }
        if (m.equals("cancelApplication")) {
            String type = need(q, "type");
            if (!"1".equals(type)) {
                me.addProperty("is_coach", "0");
            }
            if (!"0".equals(type)) {
                me.addProperty("is_referee", "0");
            }
            if (!"1".equals(Store.str(me, "is_coach")) && !"1".equals(Store.str(me, "is_referee"))) {
                me.addProperty("role", "0");
            }
            return null;
        }
        if (m.equals("editShop")) {
            JsonObject shop = db.first("shop", "user_id", id(me));
            if (shop == null) {
                shop = db.insert("shop", obj("user_id", id(me)));
            }
            shop.addProperty("name", need(q, "name"));
            return null;
        }
        if (m.equals("editGoods")) {
            JsonObject goods = own("goods", need(q, "id"), me);
            posted(endpoints.get(m), q, goods);
            goods.addProperty("status", "1".equals(q.s("is_open")) ? "1" : "3");
            return null;
        }
        if (m.equals("addGoodsOrder")) {
            JsonObject goods = rec("goods", need(q, "goods_id"));
            JsonObject address = own("address", need(q, "address_id"), me);
            if (!"1".equals(Store.str(goods, "status"))) {
                throw new Fail("该商品已下架");
            }
            if (id(me).equals(Store.str(goods, "user_id"))) {
                throw new Fail("不能购买自己的商品");
            }
            return db.insert("goods_order", obj("user_id", id(me), "seller_id", Store.str(goods, "user_id"),
                    "goods_id", id(goods), "shop_id", Store.str(goods, "shop_id"), "osn", osn(), "status", "0",
                    "goods_price", Store.str(goods, "price"), "link_name", Store.str(address, "link_name"),
                    "link_tel", Store.str(address, "link_tel"),
                    "address", Store.str(address, "address_pca") + Store.str(address, "address")));
        }
        if (m.equals("orderList")) {
            int type = q.i("type", 0);
            boolean seller = "1".equals(Store.str(me, "role"));
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject o : db.where("goods_order", seller ? "seller_id" : "user_id", id(me))) {
                if (type == 0 || String.valueOf(type - 1).equals(Store.str(o, "status"))) {
                    found.add(o);
                }
            }
            return newest(found, q);
        }
        if (m.equals("orderInfo")) {
            return order(q, me, "id");
        }
        if (m.equals("reminder")) {
            JsonObject o = order(q, me, "osn");
            notify(Store.str(o, "seller_id"), "system", "买家提醒您尽快发货，订单号" + Store.str(o, "osn"), o);
            return null;
        }
        if (m.equals("submitGoods")) {
            JsonObject o = order(q, me, "osn");
            step(o, "status", "2", "3");
            money(Store.str(o, "seller_id"), Store.num(o, "pay_money"), "shop", "店铺收入", "订单" + Store.str(o, "osn"));
            return null;
        }
        if (m.equals("evaluateGoods")) {
            JsonObject o = order(q, me, "id");
            step(o, "status", "3", "4");
            set(o, "score", q.s("score"), "content", q.s("content"), "pic", q.s("pic"));
            return null;
        }
        if (m.equals("setVip")) {
            double total = 0;
            for (String packId : need(q, "package_id").split(",")) {
                JsonObject pack = rec("vip", packId.trim());
                if ("bond".equals(Store.str(pack, "kind")) && "1".equals(Store.str(me, "is_bond"))) {
                    throw new Fail("您已购买过保证金套餐");
                }
                total += Store.num(pack, "money");
            }
            JsonObject po = db.insert("payorder", obj("user_id", id(me), "osn", osn(), "type", "11",
                    "target", q.s("package_id"), "money", fmt(total), "status", "0"));
            return obj("osn", Store.str(po, "osn"));
        }
        if (m.equals("backBond")) {
            double amount = Double.parseDouble(need(q, "money"));
            if (amount <= 0 || amount > Store.num(me, "bond_money")) {
                throw new Fail("退还金额超过保证金");
            }
            me.addProperty("bond_money", fmt(Store.num(me, "bond_money") - amount));
            if (Store.num(me, "bond_money") <= 0) {
                me.addProperty("is_bond", "0");
            }
            money(id(me), amount, "wallet", "退还保证金", "保证金退回钱包");
            return null;
        }
        if (m.equals("newMyMoney")) {
            JsonObject out = obj("walletAmount", fmt(Store.num(me, "money")), "money", fmt(Store.num(me, "money")),
                    "applyAmount", fmt(Store.num(me, "freeze_money")));
            for (String[] k : new String[][]{{"yjAmount", "yongjin"}, {"inviteAmount", "invite"},
                    {"shopAmount", "shop"}, {"pay_money", "pay"}}) {
                double sum = 0;
                for (JsonObject l : db.where("money_log", "user_id", id(me), "kind", k[1])) {
                    sum += Store.num(l, "fee");
                }
                out.addProperty(k[0], fmt(sum));
            }
            out.addProperty("cashAmount", fmt(Store.num(me, "money")));
            out.addProperty("yj_money", Store.str(out, "yjAmount"));
            out.addProperty("yq_money", Store.str(out, "inviteAmount"));
            out.addProperty("sr_money", Store.str(out, "shopAmount"));
            return out;
        }
        if (m.equals("cashFreezeMoney")) {
            return new JsonPrimitive(fmt(Store.num(me, "freeze_money")));
        }
        if (m.equals("freezeMoney")) {
            double amount = Double.parseDouble(need(q, "money"));
            return new JsonPrimitive(fmt(Math.min(amount, Store.num(me, "money"))));
        }
        if (m.equals("addCash") || m.equals("addCash_Ali")) {
            double amount = Double.parseDouble(need(q, "money"));
            if (amount <= 0) {
                throw new Fail("请输入正确的提现金额");
            }
            if (m.equals("addCash_Ali")) {
                need(q, "alipay_account");
                need(q, "alipay_realname");
            } else {
                if (db.first("bankcard", "user_id", id(me), "bank_id", need(q, "bank_id")) == null) {
                    throw new Fail("请先绑定该银行的银行卡");
                }
            }
            money(id(me), -amount, "cash", "提现", m.equals("addCash_Ali") ? "提现到支付宝" : "提现到银行卡");
            me.addProperty("freeze_money", fmt(Store.num(me, "freeze_money") + amount));
            db.insert("freeze_log", obj("user_id", id(me), "title", "提现审核中", "description",
                    "提现待审核", "fee", fmt(amount), "income", "0", "walletBalance", Store.str(me, "money")));
            return null;
        }
        if (m.equals("withdrawTotalMoney")) {
            double sum = 0;
            for (JsonObject l : db.where("money_log", "user_id", id(me), "kind", "cash")) {
                sum += Store.num(l, "fee");
            }
            return obj("total", fmt(sum));
        }
        if (m.equals("bankList")) {
            if (q.s("page") != null) {
                List<JsonObject> cards = new ArrayList<JsonObject>();
                for (JsonObject card : db.where("bankcard", "user_id", id(me))) {
                    JsonObject bank = db.byId("bank", Store.str(card, "bank_id"));
                    cards.add(set(copy(card), "name", Store.str(bank, "name"), "logo", Store.str(bank, "logo")));
                }
                return newest(cards, q);
            }
            JsonArray banks = new JsonArray();
            for (JsonObject bank : db.all("bank")) {
                JsonObject card = db.first("bankcard", "user_id", id(me), "bank_id", id(bank));
                JsonObject v = copy(bank);
                v.addProperty("bank_account", card == null ? "" : Store.str(card, "bank_account"));
                banks.add(v);
            }
            return banks;
        }
        if (m.equals("appointDemand") || m.equals("addDemand")) {
            useCode(Store.str(me, "telphone"), q.s("mobile_code"));
            List<JsonObject> forms = new ArrayList<JsonObject>();
            if (m.equals("addDemand")) {
                for (JsonElement d : new JsonParser().parse(need(q, "list")).getAsJsonArray()) {
                    // the push form sends style, house type and time as names and as codes (*_id); the details read codes
                    for (String k : new String[]{"manner", "house_model", "renovation_time"}) {
                        d.getAsJsonObject().add(k, d.getAsJsonObject().get(k + "_id"));
                    }
                    forms.add(d.getAsJsonObject());
                }
            } else {
                forms.add(posted(endpoints.get(m), q, null));
            }
            for (JsonObject d : forms) {
                d.remove("mobile_code");
                JsonObject type = db.byId("type", Store.str(d, "type_id"));
                set(d, "user_id", id(me), "source", m.equals("addDemand") ? "push" : "appoint", "status", "0",
                        "audit_status", "1", "type_name", Store.str(type, "name"), "no", osn(),
                        "address", Store.str(d, "address_pca") + (d.has("address") ? Store.str(d, "address") : ""),
                        "b_recomend_name", d.has("b_recomend_name") ? Store.str(d, "b_recomend_name") : Store.str(me, "nick_name"),
                        "b_recomend_phone", d.has("b_recomend_phone") ? Store.str(d, "b_recomend_phone") : Store.str(me, "telphone"));
                d.addProperty("b_recomend_address", Store.str(d, "address"));
                db.insert("demand", d);
            }
            return null;
        }
        if (m.equals("checkDemand")) {
            if (db.first("demand", "b_recomend_phone", need(q, "b_recomend_phone")) != null) {
                throw new Fail("该客户已被推荐过");
            }
            return null;
        }
        if (m.equals("demandList")) {
            List<JsonObject> found = new ArrayList<JsonObject>();
            if ("1".equals(q.s("type"))) {
                for (JsonObject g : db.where("grab", "user_id", id(me))) {
                    if (q.s("status") == null || q.s("status").equals(Store.str(g, "user_status"))) {
                        found.add(demandOf(g));
                    }
                }
            } else {
                String city = "0".equals(q.s("city_id")) ? null : q.s("city_id");
                for (JsonObject d : db.where("demand", "audit_status", "1")) {
                    if (!id(me).equals(Store.str(d, "user_id")) && (city == null || city.equals(Store.str(d, "city_id")))) {
                        found.add(d);
                    }
                }
            }
            return newest(found, q);
        }
        if (m.equals("demandInfo")) {
            JsonObject d = rec("demand", need(q, "id"));
            JsonObject g = db.first("grab", "demand_id", id(d), "user_id", id(me));
            JsonObject out = g == null ? copy(d) : demandOf(g);
            out.addProperty("is_self", String.valueOf(id(me).equals(Store.str(d, "user_id"))));
            if (g == null || Integer.parseInt(Store.str(g, "user_status")) < 2) {
                out.remove("link_tel");
                out.addProperty("b_recomend_phone", "");
            } else {
                out.addProperty("real_tel", Store.str(d, "b_recomend_phone"));
            }
            JsonArray media = new JsonArray();
            if (d.has("demand_voice") && !Store.str(d, "demand_voice").isEmpty()) {
                media.add(obj("id", id(d), "mediaUrl", Store.str(d, "demand_voice")));
            }
            out.add("media_url", media);
            JsonObject turnover = db.first("turnover", "demand_id", id(d));
            out.addProperty("turnoverId", turnover == null ? "" : id(turnover));
            out.addProperty("is_be_recommend", "push".equals(Store.str(d, "source")));
            return out;
        }
        if (m.equals("operateDemand") || m.equals("newOperateDemand")) {
            JsonObject g;
            if (m.equals("newOperateDemand")) {
                g = db.first("grab", "demand_id", need(q, "demandId"), "user_status", "3");
                if (g == null) {
                    throw new Fail("当前状态不能签单");
                }
            } else {
                g = grab(q, me);
            }
            JsonObject d = rec("demand", Store.str(g, "demand_id"));
            boolean ok = !"0".equals(q.s("is_ok"));
            if ("1".equals(q.s("type"))) {
                step(g, "user_status", "2", ok ? "3" : "4");
                d.addProperty("status", ok ? "3" : "4");
            } else {
                step(g, "user_status", "3", ok ? "5" : "6");
                d.addProperty("status", ok ? "5" : "6");
                if (ok) {
                    for (JsonObject other : db.where("grab", "demand_id", id(d))) {
                        if (other != g) {
                            other.addProperty("user_status", "99");
                        }
                    }
                }
            }
            g.addProperty("reason", q.s("reason"));
            JsonObject grabber = db.byId("user", Store.str(g, "user_id"));
            return obj("is_vip", Store.str(grabber, "is_vip"));
        }
        if (m.equals("addAppeal")) {
            JsonObject g = grab(q, me);
            if (!"4".equals(Store.str(g, "user_status"))) {
                throw new Fail("当前状态不能申诉");
            }
            set(g, "appeal_status", "0", "appeal_reason", need(q, "appeal_reason"));
            return null;
        }
        if (m.equals("getCommisson")) {
            double sign = Double.parseDouble(need(q, "sign_money"));
            return obj("commission_price", fmt(sign * Double.parseDouble(setting("commission_rate"))));
        }
        if (m.equals("addDetail")) {
            JsonObject g = grab(q, me);
            step(g, "user_status", "5", "7");
            posted(endpoints.get(m), q, g);
            return null;
        }
        if (m.equals("getAmount")) {
            double sum = 0;
            for (JsonObject l : db.where("money_log", "user_id", me == null ? "" : id(me), "kind", "invite")) {
                sum += Store.num(l, "fee");
            }
            return obj("amount", fmt(sum));
        }
        if (m.equals("invitationListTwo")) {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject u : db.where("user", "parent_id", id(me))) {
                found.addAll(db.where("user", "parent_id", id(u)));
            }
            return page(found, q);
        }
        if (m.equals("shareInfo")) {
            String type = q.s("type");
            return obj("url", q.base + "share?type=" + type + "&id=" + q.s("id")
                    + "&code=" + Store.str(me, "invitation_code"),
                    "title", Store.str(me, "nick_name") + "邀请您加入", "text", "家装服务，一站找齐");
        }
        if (m.equals("addQuestion") || m.equals("appointCaipan")) {
            double price = 0;
            for (String uid : need(q, "b_user_ids").split(",")) {
                JsonObject u = rec("user", uid.trim());
                price += Store.num(u, m.equals("addQuestion") ? "question_price" : "appoint_price");
            }
            JsonObject r = posted(endpoints.get(m), q, null);
            set(r, "user_id", id(me), "status", "0", "pay_money", fmt(price));
            return db.insert(m.equals("addQuestion") ? "question" : "appoint", r);
        }
        if (m.equals("questionList")) {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject r : db.all("question")) {
                if (id(me).equals(Store.str(r, "user_id"))
                        || (("," + Store.str(r, "b_user_ids") + ",").contains("," + id(me) + ",") && !"0".equals(Store.str(r, "status")))) {
                    found.add(r);
                }
            }
            return newest(found, q);
        }
        if (m.equals("replyQuestion")) {
            JsonObject question = rec("question", need(q, "question_id"));
            boolean asker = id(me).equals(Store.str(question, "user_id"));
            if (!asker && !("," + Store.str(question, "b_user_ids") + ",").contains("," + id(me) + ",")) {
                throw new Fail("您不是该问题的答主");
            }
            if ("0".equals(Store.str(question, "status"))) {
                throw new Fail("该问题还未支付");
            }
            JsonObject r = db.insert("answer", obj("user_id", id(me), "question_id", id(question), "type", q.s("type"),
                    "to_id", q.s("to_id"), "contents", q.s("contents"), "media_url", q.s("media_url")));
            if (!asker && "1".equals(Store.str(question, "status"))) {
                question.addProperty("status", "2");
                money(id(me), Store.num(question, "pay_money"), "wallet", "答题收入", Store.str(question, "title"));
            }
            return r;
        }
        if (m.equals("questionSitListOpen")) {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject a : db.all("answer")) {
                JsonObject question = db.byId("question", Store.str(a, "question_id"));
                String title = q.s("title");
                if ("1".equals(Store.str(question, "is_open")) && !id(question).equals("")
                        && !Store.str(question, "user_id").equals(Store.str(a, "user_id"))
                        && (title == null || Store.str(question, "title").contains(title))) {
                    JsonObject v = copy(a);
                    v.addProperty("id", id(question));
                    v.addProperty("sitPrice", Store.str(db.byId("user", Store.str(a, "user_id")), "sit_price"));
                    v.addProperty("sitOnNum", db.where("sit", "answer_id", id(a), "status", "1").size());
                    v.addProperty("title", Store.str(question, "title"));
                    found.add(v);
                }
            }
            return newest(found, q);
        }
        if (m.equals("caipanList")) {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject r : db.all("appoint")) {
                if (id(me).equals(Store.str(r, "user_id")) || ("," + Store.str(r, "b_user_ids") + ",").contains("," + id(me) + ",")) {
                    found.add(r);
                }
            }
            return newest(found, q);
        }
        if (m.equals("articleList")) {
            List<JsonObject> found = new ArrayList<JsonObject>();
            int before = q.i("id", Integer.MAX_VALUE);
            for (JsonObject a : db.all("article")) {
                if (Integer.parseInt(id(a)) < before && (!"1".equals(q.s("isMy")) || id(me).equals(Store.str(a, "user_id")))
                        && (q.s("content") == null || String.valueOf(Store.str(a, "content")).contains(q.s("content")))) {
                    found.add(a);
                }
            }
            Collections.reverse(found);
            return list(found.subList(0, Math.min(q.i("pageSize", 10), found.size())));
        }
        if (m.equals("collectDynamicList") || m.equals("collectHeadLineList")) {
            String key = m.equals("collectDynamicList") ? "article" : "headlinenews";
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject c : db.where("collect", "user_id", id(me))) {
                JsonObject target = db.byId(key, Store.str(c, key + "_id"));
                if (target != null) {
                    found.add(target);
                }
            }
            return newest(found, q);
        }
        if (m.equals("goodNewsRead") || m.equals("commentNewsRead")) {
            // with an id, that record; without, all on the caller's articles up to the time sent
            String time = q.s("id") == null ? need(q, "time") : null;
            for (JsonObject r : db.all(m.equals("goodNewsRead") ? "good" : "comment")) {
                JsonObject a = db.byId("article", Store.str(r, "article_id") != null ? Store.str(r, "article_id") : Store.str(r, "articleId"));
                if (time == null ? id(r).equals(q.s("id")) : a != null && id(me).equals(Store.str(a, "user_id"))
                        && !id(me).equals(Store.str(r, "user_id")) && Store.str(r, "add_time").compareTo(time) <= 0) {
                    r.addProperty("is_read", "1");
                }
            }
            return null;
        }
        if (m.equals("goodNewsList") || m.equals("commentNewsList")) {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject r : db.all(m.equals("goodNewsList") ? "good" : "comment")) {
                JsonObject article = db.byId("article", Store.str(r, "article_id") != null
                        ? Store.str(r, "article_id") : Store.str(r, "articleId"));
                String read = r.has("is_read") ? Store.str(r, "is_read") : "0";
                if (article != null && id(me).equals(Store.str(article, "user_id")) && !id(me).equals(Store.str(r, "user_id"))
                        && (q.s("is_read") == null || q.s("is_read").equals(read))) {
                    JsonObject v = copy(r);
                    set(v, "articleId", id(article), "articleContent", Store.str(article, "content"));
                    found.add(v);
                }
            }
            return newest(found, q);
        }
        if (m.equals("news")) {
            String uid = id(me);
            return obj("systemNum", db.where("message", "user_id", uid, "kind", "system", "isRead", "0").size(),
                    "comfirmNum", db.where("message", "user_id", uid, "kind", "confirm", "isRead", "0").size(),
                    "repairNum", db.where("message", "user_id", uid, "kind", "repair", "isRead", "0").size(),
                    "goodNum", unreadOn("good", uid), "commentNum", unreadOn("comment", uid));
        }
        if (m.equals("systemMessageNewList")) {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject r : db.where("message", "kind", "system")) {
                if (!r.has("user_id") || id(me).equals(Store.str(r, "user_id"))) {
                    found.add(r);
                }
            }
            return newest(found, q);
        }
        return delivery(q, me);
    }

    /** The rules of the two delivery versions, repairs and the workers' and suppliers' lists. */
    private JsonElement delivery(Req q, JsonObject me) {
        String m = q.name;
        if (m.equals("createTurnover") || m.equals("createNewTurnover")) {
            JsonObject t = obj("user_id", id(me), "status", "1");
            if (m.equals("createTurnover")) {
                JsonObject g = rec("grab", need(q, "demand_grab_sheet_id"));
                if (!id(me).equals(Store.str(g, "user_id"))) {
                    throw new Fail("无权操作");
                }
                JsonObject d = rec("demand", Store.str(g, "demand_id"));
                set(t, "demand_id", id(d), "grab_id", id(g), "customer_phone", Store.str(d, "b_recomend_phone"));
                d.addProperty("status", "7");
            } else {
                posted(endpoints.get(m), q, t);
                t.addProperty("customer_phone", need(q, "telphone"));
            }
            db.insert("turnover", t);
            return obj("turnover_id", id(t));
        }
        if (m.equals("newTurnoverList")) {
            List<JsonObject> found = new ArrayList<JsonObject>();
            String phone = Store.str(me, "telphone");
            for (JsonObject t : db.all("turnover")) {
                if (id(me).equals(Store.str(t, "user_id")) || phone.equals(Store.str(t, "customer_phone"))) {
                    JsonObject v = copy(t);
                    JsonObject d = db.byId("demand", Store.str(t, "demand_id"));
                    set(v, "is_v2", "0", "user_status", Store.str(t, "status"));
                    for (Map.Entry<String, JsonElement> f : turnoverDemand(t, me).entrySet()) {
                        v.add(f.getKey(), f.getValue());
                    }
                    found.add(v);
                }
            }
            for (JsonObject j : db.all("jiaofu")) {
                if (id(me).equals(Store.str(j, "user_id")) || phone.equals(Store.str(j, "telphone"))) {
                    JsonObject v = copy(j);
                    set(v, "is_v2", "1", "is_service", id(me).equals(Store.str(j, "user_id")) ? "1" : "0",
                            "user_status", Store.str(j, "status"), "b_recomend_address", Store.str(j, "addressDetail"), "custom_nick_name", Store.str(j, "name"), "b_recomend_name", Store.str(j, "name"),
                            "custom_telphone", Store.str(j, "telphone"), "userStatusDes", statusDes(j));
                    found.add(v);
                }
            }
            return newest(found, q);
        }
        if (m.equals("createStage") || m.equals("createChangeStage")) {
            JsonObject t = own("turnover", q.s("turnover_id") != null ? q.s("turnover_id") : q.s("turnoverId"), me);
            boolean change = m.equals("createChangeStage");
            if (!change) {
                step(t, "status", "1", "2");
                JsonObject header = posted(endpoints.get(m), q, null);
                header.remove("list");
                set(header, "turnover_id", id(t), "allPrice", q.s("all_price"), "allDays", q.s("all_days"));
                db.insert("turnover_list", header);
            }
            for (JsonElement row : new JsonParser().parse(need(q, "list")).getAsJsonArray()) {
                JsonObject s = row.getAsJsonObject();
                set(s, "turnover_id", id(t), "change", change ? "1" : "0", "status", "1",
                        "stageName", Store.str(s, "stage_name"), "timeStart", Store.str(s, "time_start") + " 00:00:00",
                        "timeEnd", Store.str(s, "time_end") + " 00:00:00");
                db.insert("turnover_lists", s);
            }
            return null;
        }
        if (m.equals("turnoverDetails")) {
            JsonObject t = rec("turnover", need(q, "id"));
            JsonObject out = new JsonObject();
            out.add("turnover", t);
            out.add("demand", turnoverDemand(t, me));
            out.add("turnoverList", db.first("turnover_list", "turnover_id", id(t)) == null ? new JsonObject()
                    : db.first("turnover_list", "turnover_id", id(t)));
            out.add("turnoverLists", list(db.where("turnover_lists", "turnover_id", id(t), "change", "0")));
            out.add("changeTurnoverLists", list(db.where("turnover_lists", "turnover_id", id(t), "change", "1")));
            out.add("constructionStage", list(db.where("construction_stage", "turnover_id", id(t), "changeType", "0")));
            out.add("changeConstructionStage", list(db.where("construction_stage", "turnover_id", id(t), "changeType", "1")));
            for (String[] k : new String[][]{{"turnoverListOrderFirst", "7"}, {"turnoverListOrderFinal", "8"}}) {
                JsonObject po = db.first("payorder", "type", k[1], "target", Store.str(db.first("turnover_list", "turnover_id", id(t)), "id"));
                out.add(k[0], po == null ? obj("status", "0") : po);
            }
            return out;
        }
        if (m.equals("createConstruction")) {
            // turnoverListId is the construction list's id; the stage is the list's row of that name
            // (changeType 1 the plan, 2 the change list), or the reworked stage's row
            JsonObject t = own("turnover", Store.str(rec("turnover_list", need(q, "turnoverListId")), "turnover_id"), me);
            JsonObject parent = db.byId("construction_stage", q.s("selfId"));
            boolean change = parent != null ? "1".equals(Store.str(parent, "changeType")) : "2".equals(q.s("changeType"));
            JsonObject row = parent != null ? rec("turnover_lists", Store.str(parent, "rowId"))
                    : db.first("turnover_lists", "turnover_id", id(t), "change", change ? "1" : "0", "stageName", q.s("stageName"));
            if (row == null) {
                throw new Fail("记录不存在");
            }
            JsonObject s = posted(endpoints.get(m), q, null);
            set(s, "user_id", id(me), "turnover_id", id(t), "status", "1", "price", Store.str(row, "price"),
                    "time", Store.now(), "year", Store.now().substring(0, 4), "changeType", change ? "1" : "0",
                    "rowId", id(row), "stageName", Store.str(row, "stageName"));
            if (parent != null) {
                step(parent, "status", "3", "5");
                s.addProperty("selfId", id(parent));
            }
            db.insert("construction_stage", s);
            if ("4".equals(Store.str(t, "status"))) {
                t.addProperty("status", "5");
            }
            return null;
        }
        if (m.equals("turnoverStagePass")) {
            JsonObject s = rec("construction_stage", need(q, "id"));
            step(s, "status", "2", "4");
            JsonObject parent = db.byId("construction_stage", Store.str(s, "selfId"));
            if (parent != null) {
                parent.addProperty("status", "6");
            }
            JsonObject t = rec("turnover", Store.str(s, "turnover_id"));
            boolean all = true;
            for (JsonObject row : db.where("turnover_lists", "turnover_id", id(t), "change", "0")) {
                all &= db.first("construction_stage", "rowId", id(row), "status", "4") != null
                        || db.first("construction_stage", "rowId", id(row), "status", "7") != null;
            }
            t.addProperty("status", all ? "6" : "4");
            return null;
        }
        if (m.equals("changeTurnoverCheck")) {
            JsonObject row = rec("turnover_lists", need(q, "id"));
            row.addProperty("status", "1".equals(q.s("isSure")) ? "2" : "4");
            return null;
        }
        if (m.equals("createRepair")) {
            JsonObject r = posted(endpoints.get(m), q, null);
            JsonObject stage = db.byId("construction_stage", q.s("constructionStageId"));
            JsonObject ws = db.byId("work_stage", q.s("constructionStageId"));
            JsonObject t = db.byId("turnover", q.s("turnoverListId"));
            String provider = stage != null ? Store.str(stage, "user_id") : ws != null
                    ? Store.str(db.byId("jiaofu", Store.str(ws, "jiaofu_id")), "user_id") : Store.str(t, "user_id");
            set(r, "user_id", id(me), "provider_id", provider, "status", "1",
                    "turnoverStageName", stage != null ? Store.str(stage, "stageName") : Store.str(ws, "stageName"),
                    "turnoverTitle", Store.str(db.first("turnover_list", "turnover_id", Store.str(t, "id")), "title"));
            JsonObject parent = db.byId("repair", q.s("selfId"));
            if (parent != null) {
                step(parent, "status", "5", "6");
                r.addProperty("status", "2");
                r.addProperty("user_id", Store.str(parent, "user_id"));
            }
            db.insert("repair", r);
            notify(provider, "repair", "您有新的报修", r);
            return null;
        }
        if (m.equals("repairList")) {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject r : db.all("repair")) {
                boolean service = id(me).equals(Store.str(r, "provider_id"));
                if ((service || id(me).equals(Store.str(r, "user_id"))) && !r.has("selfId")) {
                    JsonObject v = copy(r);
                    v.addProperty("isService", service ? "1" : "0");
                    v.add("repairSelf", list(db.where("repair", "selfId", id(r))));
                    found.add(v);
                }
            }
            return newest(found, q);
        }
        if (m.equals("sureRepair")) {
            JsonObject r = rec("repair", need(q, "id"));
            step(r, "status", "1", "1".equals(q.s("isSure")) ? "2" : "8");
            return null;
        }
        if (m.equals("submitSignOrderInfo")) {
            JsonObject j = posted(endpoints.get(m), q, null);
            JsonObject d = db.byId("demand", q.s("demandId"));
            JsonObject g = d == null ? null : db.first("grab", "demand_id", id(d), "user_status", "5");
            String provider = g != null ? Store.str(g, "user_id") : me != null ? id(me) : null;
            if (provider == null) {
                throw new Fail(401, NOT_LOGGED_IN);
            }
            JsonObject needs = db.first("needs_type", "key", String.valueOf(q.s("needsType")));
            JsonObject payType = db.first("pay_type", "key", String.valueOf(q.s("payType")));
            if (needs == null || payType == null) {
                throw new Fail("请完善信息后保存！");
            }
            set(j, "user_id", provider, "status", "1001", "needTypeName", Store.str(needs, "value"),
                    "paymentType", q.s("payType"), "paymentTypeName", Store.str(payType, "value"),
                    "sheji", Store.str(needs, "sheji"));
            db.insert("jiaofu", j);
            if (g != null) {
                g.addProperty("user_status", "10");
                d.addProperty("status", "8");
            }
            return list(db.all("pay_type"));
        }
        if (m.equals("newTurnoverInfo")) {
            return jiaofuInfo(rec("jiaofu", need(q, "jiaofuId")), me);
        }
        if (m.equals("newZhiBaoInfo")) {
            JsonObject j = rec("jiaofu", need(q, "jiaofuId"));
            return obj("jiaofuId", id(j), "startTime", Store.str(j, "zhibaoStart"), "outEndTime", Store.str(j, "outEndTime"),
                    "coverEndTime", Store.str(j, "coverEndTime"), "zhibaojin", fmt(Store.num(j, "amount") * 0.03));
        }
        if (m.equals("newCreataConstruction")) {
            JsonObject j = rec("jiaofu", need(q, "jiaofuId"));
            step(j, "status", "2001", "3001");
            posted(endpoints.get(m), q, j);
            j.remove("jiaofuWorkStageList");
            for (JsonElement row : new JsonParser().parse(need(q, "jiaofuWorkStageList")).getAsJsonArray()) {
                JsonObject s = row.getAsJsonObject();
                set(s, "jiaofu_id", id(j), "status", "1");
                db.insert("work_stage", s);
            }
            return null;
        }
        if (m.equals("setNewStageRepairTime")) {
            // the first version's screen sends its turnover's id as jiaofuId: a turnover of the caller awaiting it
            JsonObject t = me == null ? null : db.first("turnover", "id", q.s("jiaofuId"), "user_id", id(me), "status", "7");
            if (t != null) {
                set(t, "outTime", q.s("outTime"), "coverTime", q.s("coverTime"), "status", "8");
                return null;
            }
            JsonObject j = rec("jiaofu", q.s("jiaofuId") != null ? q.s("jiaofuId") : need(q, "turnoverId"));
            set(j, "zhibaoStart", Store.now().substring(0, 10), "outEndTime", years(q.s("outTime")),
                    "coverEndTime", years(q.s("coverTime")), "status", "5001");
            return null;
        }
        if (m.equals("IsAddStageAmount")) {
            JsonObject j = rec("jiaofu", need(q, "jiaofuId"));
            if (needPay(j) > 0) {
                throw new Fail("请先提醒客户支付款项！");
            }
            return new JsonPrimitive("ok");
        }
        if (m.equals("AddWorkerInfoAndStageInfo")) {
            JsonObject s = rec("work_stage", need(q, "workStageId"));
            step(s, "status", "1", "2");
            set(s, "jiaodi", q.s("jiaodi"), "pics", q.s("pics"), "videos", q.s("videos"), "createTime", Store.now());
            for (JsonElement w : new JsonParser().parse(need(q, "workers")).getAsJsonArray()) {
                JsonObject worker = w.getAsJsonObject();
                set(worker, "work_stage_id", id(s), "workStageId", id(s), "amountSure", "0", "stageName", Store.str(s, "stageName"));
                db.insert("stage_worker", worker);
            }
            return new JsonPrimitive("ok");
        }
        if (m.equals("getConstructionStageInfo") || m.equals("getConstructionStageInfoWorker")) {
            JsonObject s = copy(rec("work_stage", need(q, "workStageId")));
            s.addProperty("workStageId", id(s));
            // an accepted stage is repaired under its delivery's running warranty; before that it is rated
            JsonObject j = db.byId("jiaofu", Store.str(s, "jiaofu_id"));
            String today = Store.now().substring(0, 10);
            s.addProperty("canRepair", "6".equals(Store.str(s, "status")) && j.has("zhibaoStart")
                    && (today.compareTo(Store.str(j, "outEndTime")) <= 0 || today.compareTo(Store.str(j, "coverEndTime")) <= 0));
            // the worker's own call answers his own row only
            s.add("jiaofuStageDetailWorkerList", list(m.endsWith("Worker") ? db.where("stage_worker", "workStageId", id(s),
                    "workTelphone", Store.str(me, "telphone")) : db.where("stage_worker", "workStageId", id(s))));
            for (String kind : new String[]{"zhucai", "ruanzhuang", "dingzhi", "jiaju", "jiadian"}) {
                s.add(kind + "List", list(db.where("materials", "workStageId", id(s), "kind", kind)));
            }
            JsonObject mine = me == null ? null : db.first("stage_worker", "workStageId", id(s), "workTelphone", Store.str(me, "telphone"));
            if (mine != null) {
                set(s, "workName", Store.str(mine, "workName"), "workTelphone", Store.str(mine, "workTelphone"),
                        "workAmount", Store.str(mine, "workAmount"), "workId", id(mine));
            }
            return s;
        }
        if (m.equals("submitConfirmStatus")) {
            JsonObject s = rec("work_stage", need(q, "workStageId"));
            step(s, "status", "3", "1".equals(q.s("status")) ? "6" : "4");
            JsonObject j = rec("jiaofu", Store.str(s, "jiaofu_id"));
            if (db.where("work_stage", "jiaofu_id", id(j), "status", "6").size() == db.where("work_stage", "jiaofu_id", id(j)).size()) {
                j.addProperty("status", "4001");
            }
            notify(Store.str(j, "user_id"), "confirm", Store.str(s, "stageName") + ("1".equals(q.s("status")) ? "验收通过" : "验收未通过"), s);
            return new JsonPrimitive("ok");
        }
        if (m.equals("submitRefuseInfo") || m.equals("submitReformInfo")) {
            JsonObject s = rec("work_stage", need(q, "workStageId"));
            boolean refuse = m.equals("submitRefuseInfo");
            step(s, "status", refuse ? "3" : "4", refuse ? "4" : "5");
            JsonObject r = db.first("reform", "workStageId", id(s), "open", "1");
            if (refuse) {
                r = db.insert("reform", posted(endpoints.get(m), q, null));
                set(r, "open", "1", "refuseReason", q.s("reason"), "customerTime", Store.now(), "workStageId", id(s));
            } else if (r != null) {
                set(r, "instruction", q.s("instruction"), "servicePics", q.s("pics"), "serviceVideos", q.s("videos"),
                        "serviceTime", Store.now(), "open", "0");
            }
            return new JsonPrimitive("ok");
        }
        if (m.equals("customerCancelZhenggai")) {
            JsonObject r = rec("reform", need(q, "id"));
            JsonObject s = rec("work_stage", Store.str(r, "workStageId"));
            step(s, "status", "4", "3");
            r.addProperty("open", "0");
            return new JsonPrimitive("ok");
        }
        if (m.equals("getStageReformInfo")) {
            JsonObject out = new JsonObject();
            List<JsonObject> reforms = db.where("reform", "workStageId", need(q, "workStageId"));
            for (int i = 0; i < 3; i++) {
                // no rework there: null, as the screen tells the reworks apart by it
                out.add("zhengGai" + (i + 1), i < reforms.size() ? reforms.get(i) : JsonNull.INSTANCE);
            }
            return out;
        }
        if (m.equals("commitEvaluateInfo")) {
            for (JsonElement e : new JsonParser().parse(need(q, "evals")).getAsJsonArray()) {
                db.insert("evaluate", e.getAsJsonObject());
            }
            return new JsonPrimitive("ok");
        }
        if (m.equals("addAdditions")) {
            JsonObject z = posted(endpoints.get(m), q, null);
            JsonObject s = rec("work_stage", need(q, "workStageId"));
            set(z, "jiaofu_id", Store.str(s, "jiaofu_id"), "status", "0", "createTime", Store.now());
            db.insert("zengjian", z);
            return new JsonPrimitive("ok");
        }
        if (m.equals("submitSureMaterialsFinalPay")) {
            for (String mid : need(q, "ids").split(",")) {
                rec("materials", mid.trim()).addProperty("amountSure", "2");
            }
            return null;
        }
        throw new Fail("接口暂未开放");
    }

    // ---- payments ----

    /** What the caller has to pay before the thing asked for (grab fee, listening, stages...). */
    private JsonElement toPay(Req q, JsonObject me) {
        String m = q.name;
        double amount;
        boolean paid = false;
        if (m.equals("grabDemand")) {
            JsonObject d = rec("demand", need(q, "id"));
            if (id(me).equals(Store.str(d, "user_id"))) {
                throw new Fail("不能抢自己发布的需求");
            }
            if (!"1".equals(Store.str(me, "role"))) {
                throw new Fail("您还不是服务方，不能抢单");
            }
            if (!"0".equals(Store.str(d, "status")) && !"1".equals(Store.str(d, "status"))) {
                throw new Fail("该需求抢单已结束");
            }
            if (db.first("grab", "demand_id", id(d), "user_id", id(me)) != null) {
                throw new Fail("您已抢过该单");
            }
            boolean vip = "1".equals(Store.str(me, "is_vip"));
            db.insert("grab", obj("demand_id", id(d), "user_id", id(me), "user_status", vip ? "2" : "1"));
            d.addProperty("status", "1");
            amount = Double.parseDouble(setting("grab_fee"));
            paid = vip;
        } else if (m.equals("sitAnswer") || m.equals("sitDemand")) {
            boolean answer = m.equals("sitAnswer");
            JsonObject target = rec(answer ? "answer" : "demand", need(q, answer ? "answer_id" : "demand_id"));
            JsonObject sit = db.first("sit", answer ? "answer_id" : "demand_id", id(target), "user_id", id(me));
            JsonObject owner = db.byId("user", Store.str(target, "user_id"));
            amount = answer ? Store.num(owner, "sit_price") : Double.parseDouble(setting("voice_fee"));
            paid = sit != null && "1".equals(Store.str(sit, "status")) || id(me).equals(Store.str(target, "user_id"))
                    || answer && id(me).equals(Store.str(db.byId("question", Store.str(target, "question_id")), "user_id"));
        } else if (m.equals("wechatPay")) {
            amount = Double.parseDouble(need(q, "pay_money"));
        } else {
            boolean change = m.equals("changeTurnoverChecks");
            JsonObject t = rec("turnover", change ? Store.str(rec("turnover_lists", need(q, "id")), "turnover_id") : need(q, "id"));
            List<JsonObject> rows = change ? db.where("turnover_lists", "id", q.s("id")) : db.where("turnover_lists", "turnover_id", id(t), "change", "0");
            amount = 0;
            for (JsonObject row : rows) {
                amount += Store.num(row, "price");
            }
            if (m.equals("turnoverCheck")) {
                step(t, "status", "2|3", "3");
                amount = rows.isEmpty() ? 0 : Store.num(rows.get(0), "price");
            } else if (m.equals("turnoverFinalPay")) {
                amount -= rows.isEmpty() ? 0 : Store.num(rows.get(0), "price");
            }
            String type = m.equals("turnoverCheck") ? "7" : m.equals("turnoverFinalPay") ? "8" : "9";
            // the checkout pays the construction list (its header's id) or one change row
            String target = change ? q.s("id") : Store.str(db.first("turnover_list", "turnover_id", id(t)), "id");
            JsonObject po = db.first("payorder", "type", type, "target", target);
            paid = po != null && "1".equals(Store.str(po, "status"));
        }
        double wallet = Store.num(me, "money");
        // the listening screens read is_pay as "still to pay"
        boolean listen = m.equals("sitAnswer") || m.equals("sitDemand");
        return obj("is_pay", paid != listen ? "1" : "0", "is_vip", Store.str(me, "is_vip"), "money", fmt(amount),
                "is_need_wechat_pay", wallet > 0 && wallet < amount ? "1" : "0",
                "wechat_money", fmt(Math.max(0, amount - wallet)));
    }

    /** Creates the pay order; the wallet and coupons pay at once, WeChat/Alipay when their notify comes. */
    private JsonElement pay(Req q, JsonObject me, String channel) {
        boolean deliver = q.name.endsWith("DeliverOrder");
        JsonObject po = q.s("osn") == null ? null : db.first("payorder", "osn", q.s("osn"), "status", "0");
        boolean pending = po != null;
        po = pending ? po : obj("osn", osn(), "status", "0");
        po.addProperty("channel", channel);
        double amount;
        if (deliver) {
            JsonObject j = rec("jiaofu", need(q, "jiaofuId"));
            boolean item = "true".equals(q.s("isPayZengJian"));
            amount = item ? zengjian(j, q.s("zengjianId")) : needPay(j);
            if (amount <= 0) {
                throw new Fail("当前没有需要支付的款项");
            }
            if (me == null) {
                me = db.first("user", "telphone", Store.str(j, "telphone"));
            }
            set(po, "type", "deliver", "target", id(j), "stage", item ? "4" : String.valueOf(needStage(j)), "zengjianId", q.s("zengjianId"));
        } else if (pending) {
            amount = Store.num(po, "money");
        } else {
            amount = Double.parseDouble(need(q, "pay_money"));
            set(po, "type", need(q, "type"), "target", q.s("id") != null ? q.s("id") : q.s("osn"), "media_id", q.s("media_id"));
        }
        if (me == null) {
            throw new Fail(401, NOT_LOGGED_IN);
        }
        set(po, "user_id", id(me), "money", fmt(amount));
        if (channel.equals("coupon")) {
            // a use takes its count (num, one a person asked or booked) from the free uses of its kind
            JsonObject coupon = own("coupon", need(q, "coupon_id"), me);
            String kind = "5".equals(Store.str(po, "type")) ? "free_appoint_num" : "free_question_num";
            String other = kind.equals("free_appoint_num") ? "free_question_num" : "free_appoint_num";
            int left = (int) Store.num(coupon, kind) - (q.s("num") == null ? 1 : Integer.parseInt(q.s("num")));
            if (!"1".equals(Store.str(coupon, "isAble")) || left < 0) {
                throw new Fail("该优惠券不可用");
            }
            coupon.addProperty(kind, String.valueOf(left));
            if (left == 0 && Store.num(coupon, other) == 0) {
                coupon.addProperty("isAble", "0");
            }
        } else if (channel.equals("wallet")) {
            if (System.currentTimeMillis() - Store.num(me, "_payOk") > 5 * 60 * 1000) {
                throw new Fail("请先输入支付密码");
            }
            money(id(me), -amount, "pay", "余额支付", "订单" + Store.str(po, "osn"));
            me.remove("_payOk");
        }
        if (!pending) {
            db.insert("payorder", po);
        }
        if (channel.equals("wallet") || channel.equals("coupon")) {
            complete(po);
            return po;
        }
        if (channel.equals("wechat")) {
            // The appid is a fixed value and the sign is just the order number, unlike a WeChat
            // Pay prepay, whose sign is a signature over the parameters. The order is paid only
            // when payNotify is called with its number.
            return obj("appid", "local", "partnerid", "local", "prepayid", Store.str(po, "osn"), "noncestr",
                    UUID.randomUUID().toString().replace("-", ""), "timestamp", System.currentTimeMillis() / 1000,
                    "package", "Sign=WXPay", "sign", Store.str(po, "osn"));
        }
        // Only the order number and amount are sent, without the app id and signature an Alipay
        // order string carries. Payment again completes only on payNotify.
        return new JsonPrimitive("out_trade_no=" + Store.str(po, "osn") + "&total_amount=" + fmt(amount));
    }

    /** The payment gateway's notify: the pending pay order with this number is paid. */
    synchronized void payNotify(String osn) {
        JsonObject po = db.first("payorder", "osn", osn);
        if (po != null && "0".equals(Store.str(po, "status"))) {
            complete(po);
        }
    }

    /** What a paid order unlocks, by the checkout's createOrderType. */
    private void complete(JsonObject po) {
        po.addProperty("status", "1");
        po.addProperty("pay_time", Store.now());
        String uid = Store.str(po, "user_id");
        String target = Store.str(po, "target");
        String type = Store.str(po, "type");
        if (type.equals("1") || type.equals("2")) {
            JsonObject g = db.first("grab", "demand_id", target, "user_id", uid);
            if (g != null) {
                step(g, "user_status", type.equals("1") ? "1" : "7", type.equals("1") ? "2" : "8");
            }
        } else if (type.equals("3") || type.equals("4")) {
            db.insert("sit", obj("user_id", uid, type.equals("3") ? "demand_id" : "answer_id", target, "status", "1",
                    "question_id", type.equals("4") ? Store.str(db.byId("answer", target), "question_id") : null));
            if (type.equals("4")) {
                money(Store.str(db.byId("answer", target), "user_id"), Store.num(po, "money"), "wallet", "旁听收入", "旁听付费");
            }
        } else if (type.equals("5") || type.equals("6")) {
            JsonObject r = db.byId(type.equals("5") ? "appoint" : "question", target);
            if (r != null && "0".equals(Store.str(r, "status"))) {
                r.addProperty("status", "1");
            }
        } else if (type.equals("7") || type.equals("8")) {
            JsonObject t = db.byId("turnover", Store.str(db.byId("turnover_list", target), "turnover_id"));
            if (t != null) {
                t.addProperty("status", type.equals("7") ? "4" : "7");
                money(Store.str(t, "user_id"), Store.num(po, "money"), "shop", "交付款", "交付单" + target);
            }
        } else if (type.equals("9")) {
            JsonObject row = db.byId("turnover_lists", target);
            if (row != null && "2".equals(Store.str(row, "status"))) {
                row.addProperty("status", "3");
            }
        } else if (type.equals("10")) {
            JsonObject o = db.byId("goods_order", target);
            if (o != null) {
                set(o, "status", "1", "pay_money", Store.str(po, "money"), "pay_time", Store.now(),
                        "pay_type", Store.str(po, "channel").equals("wallet") ? "0" : "1");
            }
        } else if (type.equals("11")) {
            for (String packId : target.split(",")) {
                JsonObject pack = db.byId("vip", packId.trim());
                JsonObject u = db.byId("user", uid);
                if ("bond".equals(Store.str(pack, "kind"))) {
                    set(u, "is_bond", "1", "bond_money", fmt(Store.num(u, "bond_money") + Store.num(pack, "realMoney")));
                } else {
                    set(u, "is_vip", "1", "level", Store.str(pack, "name"));
                }
            }
        } else if (type.equals("deliver")) {
            JsonObject j = db.byId("jiaofu", target);
            j.addProperty("paid" + Store.str(po, "stage"), "1");
            if ("1001".equals(Store.str(j, "status"))) {
                j.addProperty("status", "2001");
                j.addProperty("firstPayType", Store.str(po, "channel"));
                j.addProperty("firstPayOrderno", Store.str(po, "osn"));
            }
            JsonObject z = db.byId("zengjian", Store.str(po, "zengjianId"));
            if (z != null) {
                z.addProperty("paid", "1");
            }
            money(Store.str(j, "user_id"), Store.num(po, "money"), "shop", "交付款", "交付单" + target);
        }
    }

    // ---- the second-version delivery's payment plan ----

    /** The share of the signed amount due at each of the three installments, by payment type. */
    private double[] plan(JsonObject j) {
        JsonObject type = db.first("pay_type", "key", Store.str(j, "paymentType"));
        String[] parts = String.valueOf(Store.str(type, "ratios")).split(",");
        double[] out = new double[3];
        for (int i = 0; i < 3 && i < parts.length; i++) {
            out[i] = Double.parseDouble(parts[i].trim());
        }
        return out;
    }

    /** The installment due now (1 first, 2 middle, 3 final), 0 when nothing is due. */
    private int needStage(JsonObject j) {
        int stages = db.where("work_stage", "jiaofu_id", id(j)).size();
        int passed = db.where("work_stage", "jiaofu_id", id(j), "status", "6").size();
        double[] plan = plan(j);
        for (int i = 1; i <= 3; i++) {
            boolean due = i == 1 || (i == 2 && stages > 0 && passed * 2 >= stages) || (i == 3 && stages > 0 && passed == stages);
            if (due && plan[i - 1] > 0 && !j.has("paid" + i)) {
                return i;
            }
        }
        return 0;
    }

    private double needPay(JsonObject j) {
        int stage = needStage(j);
        return stage == 0 ? 0 : Store.num(j, "amount") * plan(j)[stage - 1];
    }

    private double zengjian(JsonObject j, String id) {
        JsonObject z = db.byId("zengjian", id);
        return z != null && id(j).equals(Store.str(z, "jiaofu_id")) && !"2".equals(Store.str(z, "status")) && !z.has("paid")
                ? Store.num(z, "amount") : 0;
    }

    private JsonObject jiaofuInfo(JsonObject j, JsonObject me) {
        JsonObject out = new JsonObject();
        JsonObject base = copy(j);
        double[] plan = plan(j);
        JsonObject provider = db.byId("user", Store.str(j, "user_id"));
        set(base, "firstAmount", fmt(Store.num(j, "amount") * plan[0]), "statusDes", statusDes(j),
                "serviceName", Store.str(provider, "nick_name"), "serviceTelphone", Store.str(provider, "telphone"),
                "allTime", Store.str(j, "duration"), "area", Store.str(j, "area"));
        out.add("qiandanDetail", base);
        out.addProperty("isCustomer", me != null && Store.str(me, "telphone").equals(Store.str(j, "telphone")));
        out.addProperty("isSheJi", "1".equals(Store.str(j, "sheji")));
        out.addProperty("jiaofuId", id(j));
        List<JsonObject> stages = db.where("work_stage", "jiaofu_id", id(j));
        out.add("stageList", list(stages));
        int current = 0;
        while (current < stages.size() - 1 && "6".equals(Store.str(stages.get(current), "status"))) {
            current++;
        }
        JsonObject all = obj("currentNode", current);
        all.add("stageNodes", list(stages));
        out.add("allStageInfo", all);
        int need = needStage(j);
        out.add("needPayInfo", obj("needPay", need > 0, "needPayStage", need, "stageAmount", fmt(needPay(j)),
                "stageRatio", need == 0 ? "0" : Math.round(plan[need - 1] * 100) + "%", "extraAmount", "0"));
        String[] names = {"firstPay", "secondPay", "thirdPay"};
        for (int i = 0; i < 3; i++) {
            JsonObject po = db.first("payorder", "type", "deliver", "target", id(j), "stage", String.valueOf(i + 1), "status", "1");
            out.add(names[i], obj("needPay", false, "needPayStage", i + 1, "stageAmount", fmt(Store.num(j, "amount") * plan[i]),
                    "stageRatio", Math.round(plan[i] * 100) + "%", "payType", po == null ? "" : Store.str(po, "channel"),
                    "payOrderno", po == null ? "" : Store.str(po, "osn")));
        }
        JsonArray workers = new JsonArray();
        for (JsonObject s : stages) {
            StringBuilder sb = new StringBuilder();
            for (JsonObject w : db.where("stage_worker", "workStageId", id(s))) {
                sb.append(sb.length() > 0 ? "," : "").append(Store.str(w, "workName"));
            }
            workers.add(obj("stageName", Store.str(s, "stageName"), "workerNames", sb.toString()));
        }
        out.add("stageWorkerInfos", workers);
        out.add("zengjianList", list(db.where("zengjian", "jiaofu_id", id(j))));
        return out;
    }

    /** A first-version delivery's demand as the caller sees it; is_service "0" is the provider's view. */
    private JsonObject turnoverDemand(JsonObject t, JsonObject me) {
        JsonObject d = db.byId("demand", Store.str(t, "demand_id"));
        JsonObject client = db.first("user", "telphone", Store.str(t, "customer_phone"));
        String name = client == null ? Store.str(d, "b_recomend_name") : Store.str(client, "nick_name");
        JsonObject v = d == null ? new JsonObject() : copy(d);
        set(v, "is_service", id(me).equals(Store.str(t, "user_id")) ? "0" : "1", "area", d == null ? Store.str(t, "area") : Store.str(d, "area"),
                "type_name", d == null ? "" : Store.str(d, "type_name"),
                "b_recomend_address", d == null ? Store.str(t, "address") : Store.str(d, "address"),
                "custom_nick_name", name, "b_recomend_name", name, "custom_telphone", Store.str(t, "customer_phone"));
        return v;
    }

    private static String statusDes(JsonObject j) {
        String s = Store.str(j, "status");
        return "1001".equals(s) ? "待客户支付首期款" : "2001".equals(s) ? "待创建施工清单" : "3001".equals(s) ? "施工中"
                : "4001".equals(s) ? "待设置保修时间" : "已完成";
    }

    // ---- helpers ----

    private JsonObject newUser(String phone, String password, JsonObject inviter) {
        String code;
        do {
            code = Integer.toString(100000 + random.nextInt(900000), 36).toUpperCase(Locale.ROOT);
        } while (db.first("user", "invitation_code", code) != null);
        return db.insert("user", obj("telphone", phone, "password", password, "nick_name", phone, "head_img", "",
                "role", "0", "is_vip", "0", "is_coach", "0", "is_referee", "0", "is_bond", "0", "isOpenSm", "1",
                "money", "0.00", "freeze_money", "0.00", "bond_money", "0.00", "score", "5.0", "level", "普通会员",
                "invitation_code", code, "parent_id", inviter == null ? null : id(inviter), "isPartner", "0", "isAgent", "0"));
    }

    /** A new session for the user: its token goes back with the user's data. */
    private JsonObject session(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        db.insert("session", obj("token", token, "user_id", id(u)));
        JsonObject out = copy(u);
        out.addProperty("token", token);
        return out;
    }

    /** A code texted to the phone by sendMobile; each code works once. */
    private void useCode(String phone, String code) {
        if (code == null) {
            throw new Fail("验证码不能为空");
        }
        if (!code.equals(codes.get(phone))) {
            throw new Fail("验证码错误");
        }
        codes.remove(phone);
    }

    /** The app sends passwords Base64-encoded (with the encoder's line break). */
    private static String password(String sent) {
        try {
            return new String(Base64.getMimeDecoder().decode(sent), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Fail("密码格式不正确");
        }
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号!");
        }
        return phone;
    }

    /** Adds (or, negative, takes) money from the user's wallet and writes the money log. */
    private void money(String uid, double amount, String kind, String title, String description) {
        JsonObject u = db.byId("user", uid);
        if (u == null || amount == 0) {
            return;
        }
        double balance = Store.num(u, "money") + amount;
        if (balance < 0) {
            throw new Fail("余额不足");
        }
        u.addProperty("money", fmt(balance));
        db.insert("money_log", obj("user_id", uid, "kind", kind, "title", title, "description", description,
                "fee", fmt(Math.abs(amount)), "income", amount > 0 ? "1" : "0", "walletBalance", fmt(balance)));
    }

    private void notify(String uid, String kind, String title, JsonObject about) {
        if (uid != null) {
            db.insert("message", obj("user_id", uid, "kind", kind, "title", title, "isRead", "0", "status", "0",
                    "type", Store.str(about, "_t"), "about_id", id(about), "jiaofuId", Store.str(about, "jiaofu_id"),
                    "con", Store.str(about, "con"), "stage_name", Store.str(about, "turnoverStageName")));
        }
    }

    /** The first page of a post's or headline's comments; the comment list call answers the others. */
    private JsonArray firstComments(String key, JsonObject r) {
        List<JsonObject> found = db.where("comment", key, id(r));
        return list(found.subList(0, Math.min(10, found.size())));
    }

    private int unread(String uid) {
        return db.where("message", "user_id", uid, "isRead", "0").size() + unreadOn("good", uid) + unreadOn("comment", uid);
    }

    /** Likes or comments by others on the user's articles that the user has not read. */
    private int unreadOn(String table, String uid) {
        int n = 0;
        for (JsonObject r : db.all(table)) {
            JsonObject a = db.byId("article", Store.str(r, "article_id") != null ? Store.str(r, "article_id") : Store.str(r, "articleId"));
            n += a != null && uid.equals(Store.str(a, "user_id")) && !uid.equals(Store.str(r, "user_id")) && !r.has("is_read") ? 1 : 0;
        }
        return n;
    }

    private JsonObject order(Req q, JsonObject me, String key) {
        JsonObject o = db.first("goods_order", key, need(q, key));
        if (o == null || (!id(me).equals(Store.str(o, "user_id")) && !id(me).equals(Store.str(o, "seller_id")))) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    private JsonObject grab(Req q, JsonObject me) {
        JsonObject g = db.first("grab", "demand_id", need(q, "demand_id"), "user_id", id(me));
        if (g == null) {
            throw new Fail("您没有抢该单");
        }
        return g;
    }

    /** The demand as its grabber sees it: the demand's fields with the grab's own state. */
    private JsonObject demandOf(JsonObject g) {
        JsonObject out = copy(db.byId("demand", Store.str(g, "demand_id")));
        for (Map.Entry<String, JsonElement> f : g.entrySet()) {
            if (!f.getKey().equals("id") && !f.getKey().equals("user_id") && !f.getKey().equals("add_time")) {
                out.add(f.getKey(), f.getValue());
            }
        }
        out.addProperty("demand_grab_sheet_id", id(g));
        return out;
    }

    /** Moves a state field on, failing when it is not in one of the states it may move from. */
    private static void step(JsonObject r, String field, String from, String to) {
        if (!("|" + from + "|").contains("|" + Store.str(r, field) + "|")) {
            throw new Fail("当前状态不能进行此操作");
        }
        r.addProperty(field, to);
    }

    private JsonObject rec(String table, String id) {
        JsonObject r = db.byId(table, id);
        if (r == null) {
            throw new Fail("记录不存在");
        }
        return r;
    }

    private JsonObject own(String table, String id, JsonObject me) {
        JsonObject r = rec(table, id);
        if (!id(me).equals(Store.str(r, "user_id"))) {
            throw new Fail("无权操作");
        }
        return r;
    }

    private String setting(String name) {
        return Store.str(db.first("setting", "name", name), "value");
    }

    /** The name of a province, city or area id in the region tree. */
    private String region(String rid) {
        if (rid == null) {
            return "";
        }
        for (JsonObject p : db.all("province")) {
            if (rid.equals(Store.str(p, "pid"))) {
                return Store.str(p, "pname");
            }
            for (JsonElement c : p.getAsJsonArray("cityList")) {
                if (rid.equals(Store.str(c.getAsJsonObject(), "cid"))) {
                    return Store.str(c.getAsJsonObject(), "cname");
                }
                for (JsonElement a : c.getAsJsonObject().getAsJsonArray("areaList")) {
                    if (rid.equals(Store.str(a.getAsJsonObject(), "id"))) {
                        return Store.str(a.getAsJsonObject(), "name");
                    }
                }
            }
        }
        return "";
    }

    /** How many records have one of the comma-separated values in the field (a comma list itself). */
    private int count(String table, String field, String values) {
        int n = 0;
        for (JsonObject r : db.all(table)) {
            for (String v : String.valueOf(Store.str(r, field)).split(",")) {
                n += ("," + values + ",").contains("," + v.trim() + ",") ? 1 : 0;
            }
        }
        return n;
    }

    private static boolean newer(String latest, String have) {
        String[] a = latest.split("\\.");
        String[] b = have.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String years(String n) {
        int y = n == null ? 0 : parse(n);
        return (Integer.parseInt(Store.now().substring(0, 4)) + y) + Store.now().substring(4, 10);
    }

    private String osn() {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date())
                + String.format(Locale.ROOT, "%04d", random.nextInt(10000));
    }

    private static String fmt(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private static String id(JsonObject r) {
        return Store.str(r, "id");
    }

    private static JsonObject me(Req q) {
        if (q.me == null) {
            throw new Fail(401, NOT_LOGGED_IN);
        }
        return q.me;
    }

    private static String need(Req q, String key) {
        String v = q.s(key);
        if (v == null) {
            throw new Fail("参数不完整：" + key);
        }
        return v;
    }

    private static JsonArray list(List<JsonObject> records) {
        JsonArray out = new JsonArray();
        for (JsonObject r : records) {
            out.add(r);
        }
        return out;
    }

    private static JsonObject copy(JsonObject r) {
        JsonObject out = new JsonObject();
        if (r != null) {
            for (Map.Entry<String, JsonElement> f : r.entrySet()) {
                out.add(f.getKey(), f.getValue());
            }
        }
        return out;
    }

    private static JsonObject obj(Object... kv) {
        return set(new JsonObject(), kv);
    }

    private static JsonObject set(JsonObject r, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) {
                r.remove((String) kv[i]);
            } else if (v instanceof Boolean) {
                r.addProperty((String) kv[i], (Boolean) v);
            } else if (v instanceof Number) {
                r.addProperty((String) kv[i], (Number) v);
            } else {
                r.addProperty((String) kv[i], String.valueOf(v));
            }
        }
        return r;
    }

    /** One call: its method, posted fields and the caller (null when not logged in). */
    static final class Req {
        final String name;
        final Map<String, String> p;
        final String base;
        JsonObject me;

        Req(String name, Map<String, String> p, String base) {
            this.name = name;
            this.p = p;
            this.base = base;
        }

        /** The posted value; null when missing, empty or "null". */
        String s(String key) {
            String v = p.get(key);
            return v == null || v.trim().isEmpty() || v.trim().equals("null") ? null : v.trim();
        }

        int i(String key, int dflt) {
            try {
                return s(key) == null ? dflt : (int) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    /** A failed call: its code and the message the screen shows. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(String msg) {
            this(400, msg);
        }

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
