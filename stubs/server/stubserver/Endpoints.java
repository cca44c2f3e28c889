// Stand-in for the app's backend: the endpoints the jobs call, answered from Backend's state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The routes of the stand-in, by job. Paths are those of {@code app.menu.request.HttpUrls}.
 */
public final class Endpoints {

    private Endpoints() {
    }

    public static Backend install(Backend b) {
        account(b);
        register(b);
        home(b);
        messages(b);
        orders(b);
        dispatch(b);
        steps(b);
        grab(b);
        signing(b);
        ikea(b);
        payments(b);
        wallet(b);
        settings(b);
        writeOffs(b);
        exceptions(b);
        return b;
    }

    /** Captcha, SMS code and log in. */
    static void account(final Backend b) {
        // 验证码第一步：下发 challenge
        b.publicRoute("/ms-verification/sms/get-verify-code", call -> {
            String challenge = UUID.randomUUID().toString().replace("-", "");
            b.state.getAsJsonObject("challenges").addProperty(challenge, false);
            Map<String, Object> geetest = new LinkedHashMap<>();
            geetest.put("success", 0);
            geetest.put("gt", "stand-in");
            geetest.put("challenge", challenge);
            geetest.put("new_captcha", true);
            return geetest;
        });
        // 验证码第二步：校验页面给出的 validate/seccode，通过后发 jyToken
        b.publicRoute("/ms-verification/sms/sendMessgeVerifyAndroid", call -> {
            String challenge = call.param("geetest_challenge");
            String validate = call.param("geetest_validate");
            String seccode = call.param("geetest_seccode");
            JsonObject challenges = b.state.getAsJsonObject("challenges");
            Map<String, Object> data = new LinkedHashMap<>();
            boolean passed = challenge != null && challenges.has(challenge)
                    && !challenges.get(challenge).getAsBoolean()
                    && validate != null && !validate.isEmpty() && (validate + "|jordan").equals(seccode);
            data.put("success", passed);
            if (passed) {
                challenges.addProperty(challenge, true);
                String jyToken = UUID.randomUUID().toString();
                b.state.getAsJsonObject("jyTokens").addProperty(jyToken, false);
                data.put("jyToken", jyToken);
            }
            return data;
        });
        b.publicRoute("/ms-verification/sms/sendGeetestSms", call -> {
            String jyToken = call.param("jyToken");
            JsonObject tokens = b.state.getAsJsonObject("jyTokens");
            if (jyToken == null || !tokens.has(jyToken) || tokens.get(jyToken).getAsBoolean()) {
                throw new Backend.Failure("请先完成验证");
            }
            tokens.addProperty(jyToken, true);
            JsonObject account = b.state.getAsJsonObject("users").getAsJsonObject(call.param("phone"));
            if ("register".equals(call.param("actionId"))) {
                return registerCode(b, call.param("phone"), account);
            }
            if (account == null) {
                throw new Backend.Failure("该手机号未注册");
            }
            account.addProperty("sentCode", account.get("smsCode").getAsString());
            return true;
        });
        b.publicRoute("/ms-user-info/user/appLogin", call -> {
            JsonObject account = b.state.getAsJsonObject("users").getAsJsonObject(call.param("phone"));
            String core = call.param("core");
            if (account == null || !account.has("sentCode") || !account.get("sentCode").getAsString().equals(core)) {
                throw new Backend.Failure("验证码错误");
            }
            account.remove("sentCode");
            JsonObject client = new JsonObject();
            client.addProperty("token", b.issueToken(call.param("phone")));
            client.add("user", account.get("user"));
            client.add("workerInfo", account.get("workerInfo"));
            client.add("isEquipmentId", account.get("isEquipmentId"));
            return client;
        });
    }

    /** Register a new type-5 worker by its own SMS code, the agreement text, and the app's newest version. */
    static void register(final Backend b) {
        b.publicRoute("/ms-user-info/user/appRegister", call -> {
            String phone = call.param("phone");
            JsonObject users = b.state.getAsJsonObject("users");
            JsonObject codes = b.state.getAsJsonObject("registerCodes");
            if (phone == null || users.has(phone)) {
                throw new Backend.Failure("该手机号已注册");
            }
            if (!codes.has(phone) || !codes.get(phone).getAsString().equals(call.param("core"))) {
                throw new Backend.Failure("验证码错误");
            }
            codes.remove(phone);
            JsonObject user = new JsonObject();
            user.addProperty("id", "u" + phone);
            user.addProperty("name", "");
            user.addProperty("userName", phone);
            user.addProperty("phone", phone);
            user.addProperty("userType", "5");
            user.addProperty("isAdmin", 0);
            JsonObject worker = new JsonObject();
            worker.addProperty("auditState", 0);
            worker.addProperty("infoState", 0);
            worker.addProperty("goodReputation", 0);
            worker.addProperty("level", 0);
            JsonObject account = new JsonObject();
            account.addProperty("smsCode", String.format("%06d", new java.util.Random().nextInt(1000000)));
            account.add("user", user);
            account.add("workerInfo", worker);
            account.addProperty("isEquipmentId", "1");
            users.add(phone, account);
            JsonObject client = new JsonObject();
            client.addProperty("token", b.issueToken(phone));
            client.add("user", user);
            client.add("workerInfo", worker);
            client.add("isEquipmentId", account.get("isEquipmentId"));
            return client;
        });
        // 实名认证：姓名、身份证号和三张身份证照记进资料，接着完善资料
        b.route("/ms-user-info/user/confirm-certification", call -> {
            JsonObject mine = serviceArea(b, call);
            for (String key : Arrays.asList("name", "idCard", "idPhotoFront", "idPhotoBack", "idPhotoHold")) {
                if (call.param(key) == null) {
                    throw new Backend.Failure("实名认证信息不全");
                }
                mine.addProperty(key, call.param(key));
            }
            call.user.getAsJsonObject("user").addProperty("name", call.param("name"));
            call.user.getAsJsonObject("workerInfo").addProperty("infoState", 1);
            return "认证成功";
        });
        // 完善资料页的业务类型
        b.route("/ms-order-data/pic-dic/new-get-Djjywty-Type", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.state.getAsJsonArray("businessTypes")) {
                JsonObject type = new JsonObject();
                type.add("code", e.getAsJsonObject().get("value"));
                type.add("name", e.getAsJsonObject().get("content"));
                rows.add(type);
            }
            return rows;
        });
        b.publicRoute("/ms-user-info/version/getVersion", call -> version(b, call));
        b.publicRoute("/ms-user-info/user/get-base-info", call -> {
            Map<String, Object> agreement = new LinkedHashMap<>();
            agreement.put("infomessage", b.state.get("agreement").getAsString());
            return agreement;
        });
    }

    /** The newest version and its APK on this stand-in (the download's address is the one the app called). */
    static Map<String, Object> version(Backend b, Backend.Call call) {
        JsonObject v = b.state.getAsJsonObject("appVersion");
        if (!b.files.containsKey(v.get("apkFile").getAsString())) {
            b.files.put(v.get("apkFile").getAsString(), ("APK " + v.get("version").getAsString()).getBytes());
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("isCompel", v.get("isCompel").getAsInt());
        info.put("version", v.get("version").getAsString());
        info.put("versionCode", v.get("versionCode").getAsString());
        info.put("memo", v.get("memo").getAsString());
        info.put("loadUrl", "http://" + call.headers.get("host") + Backend.DOWNLOAD + "?fileId=" + v.get("apkFile").getAsString());
        return info;
    }

    /** A register SMS code for a phone not yet registered, kept until the phone registers. */
    private static boolean registerCode(Backend b, String phone, JsonObject account) throws Backend.Failure {
        if (account != null) {
            throw new Backend.Failure("该手机号已注册");
        }
        b.state.getAsJsonObject("registerCodes").addProperty(phone, String.format("%06d", new java.util.Random().nextInt(1000000)));
        return true;
    }

    /** Home counts, computed from the caller's orders. */
    static void home(final Backend b) {
        Backend.Route home = call -> {
            String userId = call.user.getAsJsonObject("user").get("id").getAsString();
            int pending = 0, appoints = 0, exceptions = 0, finished = 0, income = 0;
            for (JsonElement e : b.state.getAsJsonArray("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (!userId.equals(order.get("workerId").getAsString())) {
                    continue;
                }
                int state = order.get("orderState").getAsInt();
                if (state == 550) {
                    pending++;
                } else if (state == 570) {
                    appoints++;
                } else if (state == 750) {
                    finished++;
                    income += order.get("income").getAsInt();
                }
                if (order.has("exception")) {
                    exceptions++;
                }
            }
            // 宜家订单：状态 75 为已完成，其余未完成；异常单另计
            for (JsonElement e : b.state.getAsJsonArray("ikeaOrders")) {
                JsonObject order = e.getAsJsonObject();
                if (userId.equals(order.get("workerId").getAsString())) {
                    if (order.get("orderState").getAsString().startsWith("75")) {
                        finished++;
                    } else if ("1".equals(order.get("abnormalIf").getAsString())) {
                        exceptions++;
                    } else {
                        pending++;
                    }
                }
            }
            JsonObject worker = call.user.getAsJsonObject("workerInfo");
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("income", income);
            model.put("goodReputation", worker.get("goodReputation").getAsInt());
            model.put("pendingOrder", pending);
            model.put("level", worker.get("level").getAsBigDecimal());
            model.put("appoints", appoints);
            model.put("exceptions", exceptions);
            model.put("finishCount", finished);
            return model;
        };
        b.route("/ms-order-data/appOrder/home-view", home);
        b.route("/ms-order-ikea/app-search/home-shipment", home);
        b.route("/ms-order-ikea/app-search/home-service", home);
    }

    /** The caller's order lists by state, filter and search; the list's row actions; the detail; hand-overs under way. */
    static void orders(final Backend b) {
        b.route("/ms-dictionary/dictionaryInfoIndependent/businessType", call -> b.state.get("businessTypes"));
        b.route("/ms-order-data/appOrder/app-code-value", call -> b.state.get("screenData"));
        b.route("/ms-order-data/appOrder/order", call -> new Backend.Page(list(b, call, null, true), call));
        b.route("/ms-order-data/appOrder/order-appOutBound", call -> new Backend.Page(list(b, call, 570, true), call));
        b.route("/ms-order-data/appOrder/order-pickUpGoods", call -> new Backend.Page(list(b, call, 600, true), call));
        b.route("/ms-order-data/appOrder/order-houseCall", call -> new Backend.Page(list(b, call, 700, true), call));
        b.route("/ms-order-data/appOrder/order-exception", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : list(b, call, null, true)) {
                if (e.getAsJsonObject().has("exception")) {
                    rows.add(e);
                }
            }
            return new Backend.Page(rows, call);
        });
        b.route("/ms-order-data/appOrder/order-finish", call -> new Backend.Page(list(b, call, 750, false), call));
        // 按订单号、手机号或姓名查找
        b.route("/ms-order-data/appOrder/search-no-phone", call -> {
            String condition = call.param("condition");
            JsonArray rows = new JsonArray();
            for (JsonElement e : list(b, call, null, false)) {
                JsonObject o = e.getAsJsonObject();
                if (condition != null && !condition.isEmpty() && (o.get("orderNo").getAsString().contains(condition)
                        || o.get("consigneePhone").getAsString().contains(condition)
                        || o.get("consigneeName").getAsString().contains(condition))) {
                    rows.add(o);
                }
            }
            return new Backend.Page(rows, call);
        });
        b.route("/ms-order-data/appOrder/order-appTime", call -> {
            JsonObject limit = new JsonObject();
            JsonObject order = order(b, call, "id", call.param("orderId"));
            limit.addProperty("message", order.has("limitMessage") ? order.get("limitMessage").getAsString() : "");
            return limit;
        });
        b.route("/ms-order-data/appOrder/pickGoods", call -> {
            step(order(b, call, "assignWorkerId", call.param("assignId")), 570, 600);
            return "提货成功";
        });
        b.route("/ms-order-data/appOrder/houseCall", call -> {
            step(order(b, call, "assignWorkerId", call.param("assignId")), 600, 700);
            return "上门成功";
        });
        b.route("/ms-order-data/appOrder/appFinAllInfo", call -> orderInfo(b, order(b, call, "id", call.param("orderId"))));
        b.route("/ms-order-data/appOrder/clearingDataListApp", call -> clearing(order(b, call, "id", call.param("orderId"))));
        // 同一网点的其他师傅
        b.route("/ms-branch/branchUser/orderDistrbutions", call -> {
            JsonObject me = call.user.getAsJsonObject("user");
            JsonArray colleagues = new JsonArray();
            for (Map.Entry<String, JsonElement> account : b.state.getAsJsonObject("users").entrySet()) {
                JsonObject user = account.getValue().getAsJsonObject().getAsJsonObject("user");
                if (!user.get("id").equals(me.get("id")) && user.get("branchId").equals(me.get("branchId"))) {
                    JsonObject worker = new JsonObject();
                    worker.add("id", user.get("id"));
                    worker.add("userId", user.get("id"));
                    worker.add("name", user.get("name"));
                    worker.add("phone", user.get("phone"));
                    int unfinished = 0, complete = 0;
                    for (JsonElement e : b.state.getAsJsonArray("orders")) {
                        if (e.getAsJsonObject().get("workerId").equals(user.get("id"))) {
                            unfinished += e.getAsJsonObject().get("orderState").getAsInt() == 750 ? 0 : 1;
                            complete += e.getAsJsonObject().get("orderState").getAsInt() == 750 ? 1 : 0;
                        }
                    }
                    worker.addProperty("unfinishedOrderNum", unfinished);
                    worker.addProperty("orderNumComplete", complete);
                    colleagues.add(worker);
                }
            }
            return colleagues;
        });
        b.route("/ms-order-turn/turn/saveTurn", call -> {
            JsonObject receiver = null;
            for (Map.Entry<String, JsonElement> account : b.state.getAsJsonObject("users").entrySet()) {
                if (account.getValue().getAsJsonObject().getAsJsonObject("user").get("id").getAsString().equals(call.param("masterId"))) {
                    receiver = account.getValue().getAsJsonObject().getAsJsonObject("user");
                }
            }
            JsonArray assignIds = call.body.getAsJsonObject().getAsJsonArray("assignIds");
            if (receiver == null || assignIds == null || assignIds.size() == 0) {
                throw new Backend.Failure(receiver == null ? "请选择师傅" : "请选择订单");
            }
            JsonObject me = call.user.getAsJsonObject("user");
            for (JsonElement assignId : assignIds) {
                JsonObject order = order(b, call, "assignWorkerId", assignId.getAsString());
                JsonObject turn = new JsonObject();
                turn.addProperty("infoId", UUID.randomUUID().toString());
                turn.add("orderId", order.get("id"));
                turn.add("fromUserId", me.get("id"));
                turn.add("toUserId", receiver.get("id"));
                turn.addProperty("state", 0);
                turn.add("receiveName", receiver.get("name"));
                turn.add("receivePhone", receiver.get("phone"));
                turn.add("initiateName", me.get("name"));
                turn.add("initiatePhone", me.get("phone"));
                turn.addProperty("turnMemo", call.param("memo"));
                turn.addProperty("sourceId", call.param("sourceId"));
                turn.addProperty("startTime", System.currentTimeMillis());
                b.state.getAsJsonArray("turns").add(turn);
            }
            return true;
        });
        b.route("/ms-order-turn/turnInfo/findByIngCount", call -> turnsUnderWay(b, call).size());
        b.route("/ms-order-turn/turnInfo/findTurnIngOrder", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : turnsUnderWay(b, call)) {
                JsonObject turn = e.getAsJsonObject();
                JsonObject row = order(b, call, "id", turn.get("orderId").getAsString()).deepCopy();
                row.addProperty("orderId", row.get("id").getAsString());
                row.addProperty("assignId", row.get("assignWorkerId").getAsString());
                row.add("infoId", turn.get("infoId"));
                row.add("receiveName", turn.get("receiveName"));
                row.add("receivePhone", turn.get("receivePhone"));
                row.add("startTime", turn.get("startTime"));
                row.add("state", turn.get("state"));
                rows.add(row);
            }
            return new Backend.Page(rows, call);
        });
        b.route("/ms-order-turn/turn/revocationTurn", call -> {
            for (JsonElement e : turnsUnderWay(b, call)) {
                if (e.getAsJsonObject().get("infoId").getAsString().equals(call.param("infoId"))) {
                    b.state.getAsJsonArray("turns").remove(e);
                    return true;
                }
            }
            throw new Backend.Failure("转交记录不存在");
        });
    }

    /** The branch admin's dispatch: orders arrived, not arrived, reserved and under way, the filter lists, appoint and assign, a worker's orders and their reassignment. */
    static void dispatch(final Backend b) {
        b.route("/ms-dictionary/dictionaryInfoIndependent/serviceType", call -> b.state.get("serviceTypes"));
        b.route("/ms-order-data/appOrder/all-account", call -> counts(b, call));
        // 已到件（pieces=true）与未到件，按到件日期分组
        b.route("/ms-order-data/appOrder/topieces-pieces", call -> {
            Backend.Page page = new Backend.Page(dispatchList(b, call, "true".equals(call.param("pieces")) ? "arrived" : "notArrived"), call);
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("distributionNum", counts(b, call));
            model.put("appDistributions", byDay(page.rows, "opTime"));
            page.data = model;
            return page;
        });
        // 已预约未派工，按预约日期分组
        b.route("/ms-order-data/appOrder/appointListY", call -> {
            Backend.Page page = new Backend.Page(dispatchList(b, call, "reserved"), call);
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("orders", byDay(page.rows, "arrangedStartTime"));
            model.put("distributionNum", counts(b, call));
            model.put("orderNum", counts(b, call));
            page.data = model;
            return page;
        });
        // 服务中：每位师傅每天的一包订单，一包一组
        b.route("/ms-order-data/appOrder/distribution-distributions-y", call -> {
            Backend.Page page = new Backend.Page(packages(b, call, call.param("orderState")), call);
            JsonArray groups = new JsonArray();
            for (JsonElement e : page.rows) {
                JsonObject pkg = e.getAsJsonObject();
                JsonObject group = day(Long.parseLong(pkg.get("arrangedStartTime").getAsString()));
                group.add("orderNum", pkg.get("orderNum"));
                group.add("complete", pkg.get("complete"));
                group.add("order", new JsonArray());
                group.getAsJsonArray("order").add(pkg);
                groups.add(group);
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("orders", groups);
            page.data = model;
            return page;
        });
        b.route("/ms-order-data/appOrder/findByWarker", call -> {
            JsonArray rows = new JsonArray();
            for (String id : String.valueOf(call.param("orderIds")).split(",")) {
                rows.add(branchOrder(b, call, id));
            }
            return rows;
        });
        // 预约派送时间并派给一位师傅
        b.route("/ms-order-data/appOrder/appointappoint-distributionOne-choose", call -> {
            JsonObject worker = worker(b, call, call.param("branchUserId"));
            for (JsonElement id : call.body.getAsJsonObject().getAsJsonArray("ids")) {
                JsonObject order = branchOrder(b, call, id.getAsString());
                appointAt(b, call, order, call.param("timeYT"), call.param("codeYT"));
                step(order, 550, 570);
                assign(order, worker);
            }
            return true;
        });
        // 配送、安装分开预约，各派一位师傅
        b.route("/ms-order-data/appOrder/appointSeparateChoose", call -> {
            JsonObject delivery = worker(b, call, call.param("branchUserIdPS"));
            JsonObject install = worker(b, call, call.param("branchUserIdAZ"));
            for (JsonElement id : call.body.getAsJsonObject().getAsJsonArray("ids")) {
                JsonObject order = branchOrder(b, call, id.getAsString());
                appointAt(b, call, order, call.param("timeAZ"), call.param("codeAZ"));
                order.add("installWorkerId", install.get("id"));
                order.add("installStartTime", order.get("arrangedStartTime"));
                appointAt(b, call, order, call.param("timePS"), call.param("codePS"));
                step(order, 550, 570);
                assign(order, delivery);
            }
            return true;
        });
        // 已预约的订单派给一位师傅
        b.route("/ms-order-data/appOrder/distributionsAndOutbound", call -> {
            JsonObject worker = worker(b, call, call.param("branchUserId"));
            for (JsonElement e : call.body.getAsJsonObject().getAsJsonArray("distributions")) {
                JsonObject order = branchOrder(b, call, e.getAsJsonObject().get("id").getAsString());
                if (order.get("orderState").getAsInt() != 570 || !order.get("workerId").getAsString().isEmpty()) {
                    throw new Backend.Failure("订单状态已变更，请刷新");
                }
                assign(order, worker);
            }
            return true;
        });
        // 重新指派：把一位师傅的这些订单改派给另一位
        b.route("/ms-order-turn/turnInfo/revokeTurnOrder", call -> {
            JsonObject worker = worker(b, call, call.param("masterId"));
            for (JsonElement assignId : call.body.getAsJsonObject().getAsJsonArray("assignIds")) {
                JsonObject order = null;
                for (JsonElement e : b.state.getAsJsonArray("orders")) {
                    JsonObject o = e.getAsJsonObject();
                    if (inBranch(call, o) && (o.get("assignWorkerId").equals(assignId) || o.get("id").equals(assignId))
                            && o.get("workerId").getAsString().equals(call.param("sourceId"))) {
                        order = o;
                    }
                }
                if (order == null) {
                    throw new Backend.Failure("订单状态已变更，请刷新");
                }
                assign(order, worker);
            }
            return true;
        });
    }

    /** The branch's dispatch orders in one of the tabs (arrived, notArrived, reserved, ongoing), narrowed by the filter. */
    private static JsonArray dispatchList(Backend b, Backend.Call call, String tab) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.state.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            String mix = call.param("mixSearch");
            if (inBranch(call, o) && tab.equals(tab(o)) && among(call.param("serviceNo"), o, "serviceNo")
                    && among(call.param("districtNo"), o, "districtNo") && (mix == null || mix.isEmpty()
                    || (o.get("orderNo").getAsString() + o.get("consigneeName").getAsString() + o.get("consigneePhone").getAsString()).contains(mix))) {
                JsonObject row = o.deepCopy();
                long arrived = o.has("arriveTime") ? o.get("arriveTime").getAsLong() : o.get("opTime").getAsLong();
                row.addProperty("operationTime", arrived);
                row.addProperty("orderTime", (arrived + 48 * 3600000L - System.currentTimeMillis()) / 1000);
                row.addProperty("serviceModeName", serviceName(b, o));
                rows.add(row);
            }
        }
        String key = "reserved".equals(tab) ? "arrangedStartTime" : "opTime";
        rows.sort((x, y) -> Long.compare(x.get(key).getAsLong(), y.get(key).getAsLong()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    private static String tab(JsonObject o) {
        int state = o.get("orderState").getAsInt();
        boolean free = o.get("workerId").getAsString().isEmpty();
        return !free ? (state >= 570 && state <= 700 ? "ongoing" : "") : state == 550 ? (o.has("arriveTime") ? "arrived" : "notArrived")
                : state == 570 ? "reserved" : "";
    }

    /** The tab counts of the filtered lists; under way counts the workers' packages. */
    private static Map<String, Object> counts(Backend b, Backend.Call call) throws Backend.Failure {
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("appointAccount", dispatchList(b, call, "arrived").size());
        counts.put("outboundAccout", dispatchList(b, call, "notArrived").size());
        counts.put("sumAppAppoint", dispatchList(b, call, "reserved").size());
        counts.put("sumAppDistr", packages(b, call, "ongoing").size());
        return counts;
    }

    /** The orders a worker serves on one day, one package a row, latest dispatched first (state "ongoing": under way; else that state). */
    private static JsonArray packages(Backend b, Backend.Call call, String state) throws Backend.Failure {
        Map<String, JsonObject> packages = new LinkedHashMap<>();
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : b.state.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (inBranch(call, o) && !o.get("workerId").getAsString().isEmpty()
                    && ("ongoing".equals(state) ? "ongoing".equals(tab(o)) : o.get("orderState").getAsString().equals(state))) {
                orders.add(o);
            }
        }
        orders.sort((x, y) -> Long.compare(x.get("arrangedStartTime").getAsLong(), y.get("arrangedStartTime").getAsLong()));
        for (JsonObject o : orders) {
            String key = DAY.format(Instant.ofEpochMilli(o.get("arrangedStartTime").getAsLong())) + o.get("workerId").getAsString();
            JsonObject pkg = packages.get(key);
            if (pkg == null) {
                JsonObject worker = worker(b, call, o.get("workerId").getAsString());
                pkg = new JsonObject();
                pkg.add("workerId", worker.get("id"));
                pkg.add("workerName", worker.get("name"));
                pkg.add("workerMobile", worker.get("phone"));
                pkg.addProperty("serviceName", serviceName(b, o));
                pkg.addProperty("arrangedStartTime", o.get("arrangedStartTime").getAsString());
                pkg.addProperty("foundTime", 0L);
                pkg.addProperty("orderIds", "");
                pkg.addProperty("orderNum", 0);
                pkg.addProperty("complete", 0);
                pkg.addProperty("totalVolume", BigDecimal.ZERO);
                pkg.addProperty("totalWeight", BigDecimal.ZERO);
                pkg.addProperty("cargoPrice", BigDecimal.ZERO);
                packages.put(key, pkg);
            }
            long found = (o.has("assignTime") ? o.get("assignTime") : o.get("opTime")).getAsLong();
            pkg.addProperty("foundTime", Math.max(found, pkg.get("foundTime").getAsLong()));
            String ids = pkg.get("orderIds").getAsString();
            pkg.addProperty("orderIds", ids.isEmpty() ? o.get("id").getAsString() : ids + "," + o.get("id").getAsString());
            pkg.addProperty("orderNum", pkg.get("orderNum").getAsInt() + 1);
            pkg.addProperty("complete", pkg.get("complete").getAsInt() + (o.get("orderState").getAsInt() == 750 ? 1 : 0));
            for (String sum : new String[]{"totalVolume", "totalWeight", "cargoPrice"}) {
                pkg.addProperty(sum, pkg.get(sum).getAsBigDecimal().add(o.get(sum).getAsBigDecimal()));
            }
        }
        List<JsonObject> rows = new ArrayList<>(packages.values());
        rows.sort((x, y) -> Long.compare(y.get("foundTime").getAsLong(), x.get("foundTime").getAsLong()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** Rows grouped by the day of a time field, in their order: {years, month, day, orderNum, order}. */
    private static JsonArray byDay(JsonArray rows, String field) {
        JsonArray groups = new JsonArray();
        JsonObject group = null;
        for (JsonElement e : rows) {
            JsonObject day = day(e.getAsJsonObject().get(field).getAsLong());
            if (group == null || !group.get("day").equals(day.get("day")) || !group.get("month").equals(day.get("month"))) {
                group = day;
                group.addProperty("orderNum", 0);
                group.add("order", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("order").add(e);
            group.addProperty("orderNum", group.getAsJsonArray("order").size());
        }
        return groups;
    }

    private static JsonObject day(long time) {
        LocalDate date = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
        JsonObject day = new JsonObject();
        day.addProperty("years", date.getYear());
        day.addProperty("month", date.getMonthValue());
        day.addProperty("day", date.getDayOfMonth());
        return day;
    }

    private static String serviceName(Backend b, JsonObject o) {
        for (JsonElement e : b.state.getAsJsonArray("serviceTypes")) {
            if (e.getAsJsonObject().get("value").getAsString().equals(o.get("serviceNo").getAsString())) {
                return e.getAsJsonObject().get("text").getAsString();
            }
        }
        return "";
    }

    /** Whether the caller is a branch admin and the order is one of the branch's dispatch orders. */
    private static boolean inBranch(Backend.Call call, JsonObject o) {
        JsonObject me = call.user.getAsJsonObject("user");
        return me.get("isAdmin").getAsInt() == 1 && o.has("branchId") && o.get("branchId").equals(me.get("branchId"));
    }

    private static JsonObject branchOrder(Backend b, Backend.Call call, String id) throws Backend.Failure {
        for (JsonElement e : b.state.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id) && inBranch(call, e.getAsJsonObject())) {
                return e.getAsJsonObject();
            }
        }
        throw new Backend.Failure("订单不存在");
    }

    /** A worker of the caller's branch by id. */
    private static JsonObject worker(Backend b, Backend.Call call, String id) throws Backend.Failure {
        for (Map.Entry<String, JsonElement> account : b.state.getAsJsonObject("users").entrySet()) {
            JsonObject user = account.getValue().getAsJsonObject().getAsJsonObject("user");
            if (user.get("id").getAsString().equals(id) && user.get("branchId").equals(call.user.getAsJsonObject("user").get("branchId"))) {
                return user;
            }
        }
        throw new Backend.Failure("请选择师傅");
    }

    /** Appoints the order for a day ("yyyy-MM-dd") and slot code, as the appointment route does. */
    private static void appointAt(Backend b, Backend.Call call, JsonObject order, String day, String code) throws Backend.Failure {
        Backend.Call at = new Backend.Call(call.path);
        at.user = call.user;
        at.params.put("code", code == null ? "" : code);
        at.params.put("cause", call.param("cause"));
        if (day != null) {
            at.params.put("time", day);
        }
        appoint(b, at, order);
    }

    private static void assign(JsonObject order, JsonObject worker) {
        order.add("workerId", worker.get("id"));
        order.addProperty("assignTime", System.currentTimeMillis());
    }

    /** The detail's field steps: arrival by scan, appointment slots, appoint and reschedule, the reasons for a late one. */
    static void steps(final Backend b) {
        b.route("/ms-order-data/appOrder/arrive", call -> {
            order(b, call, "orderNo", call.param("orderNo")).addProperty("arriveTime", System.currentTimeMillis());
            return true;
        });
        b.route("/ms-order-data/appOrder/timeSlotConfigures", call -> b.state.get("timeSlots"));
        b.route("/ms-dictionary/dictionaryInfoIndependent/appointTimeoutWhy", call -> b.state.get("causes"));
        b.route("/ms-order-data/appOrder/appointappoint", call -> {
            JsonObject order = order(b, call, "id", call.param("id"));
            appoint(b, call, order);
            step(order, 550, 570);
            return true;
        });
        b.route("/ms-order-data/appOrder/appointappointTwo", call -> {
            appoint(b, call, order(b, call, "id", call.param("id")));
            return true;
        });
    }

    /** The self-registered worker's audit state, the grab and bidding lists, bids and favourites, the push client id. */
    static void grab(final Backend b) {
        // 发货宝订单的竞价部分，没有则为 null
        java.util.function.Function<String, JsonObject> bidding = orderId -> {
            for (JsonElement e : b.state.getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("bidding") && o.get("id").getAsString().equals(orderId)) {
                    return o.getAsJsonObject("bidding");
                }
            }
            return null;
        };
        b.route("/ms-message-api/message/updateUserPushClientId", call -> {
            call.user.addProperty("pushClientId", call.param("pushClientId"));
            call.user.addProperty("equipmentId", call.param("equipmentId"));
            return true;
        });
        // state 0/1/2：一口价、竞价、代收代付的待抢订单；3：我报过价、仍在竞价中的订单
        b.route("/ms-fahuobao-order/bidding/bidding-list", call -> {
            String me = call.user.getAsJsonObject("user").get("id").getAsString();
            String state = call.param("state");
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.state.getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.has("bidding")) {
                    continue;
                }
                JsonObject offer = o.getAsJsonObject("bidding");
                String mine = null;
                BigDecimal sum = BigDecimal.ZERO;
                for (JsonElement q : offer.getAsJsonArray("quotes")) {
                    sum = sum.add(q.getAsJsonObject().get("money").getAsBigDecimal());
                    if (me.equals(q.getAsJsonObject().get("userId").getAsString())) {
                        mine = q.getAsJsonObject().get("money").getAsString();
                    }
                }
                if ("3".equals(state) ? mine == null || offer.get("kind").getAsInt() != 1 : !offer.get("kind").getAsString().equals(state)) {
                    continue;
                }
                JsonObject row = offer.deepCopy();
                row.remove("quotes");
                row.remove("favourites");
                row.add("orderId", o.get("id"));
                row.add("orderSource", o.get("orderSource"));
                row.addProperty("orderSign", offer.getAsJsonArray("favourites").contains(call.user.getAsJsonObject("user").get("id")) ? 1 : 0);
                int n = offer.getAsJsonArray("quotes").size();
                row.addProperty("biddersSum", String.valueOf(n));
                row.addProperty("averagePrice", n == 0 ? "0" : sum.divide(BigDecimal.valueOf(n), 2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
                row.addProperty("biddingPrice", mine);
                row.add("consigneProvince", o.get("province"));
                row.add("consigneCity", o.get("city"));
                row.add("consigneDistrict", o.get("district"));
                row.add("consigneStreet", o.get("street"));
                row.add("consigneAddress", o.get("consigneeAddress"));
                row.add("imgAddress", new JsonArray());
                rows.add(row);
            }
            return new Backend.Page(rows, call);
        });
        // 报价：同一师傅再报价即改价
        b.route("/ms-fahuobao-order/bidding/quoted-price", call -> {
            JsonObject order = bidding.apply(call.param("orderId"));
            if (order == null) {
                throw new Backend.Failure("订单不存在");
            }
            BigDecimal money;
            try {
                money = new BigDecimal(call.param("money"));
            } catch (RuntimeException notANumber) {
                throw new Backend.Failure("请输入正确的报价");
            }
            if (order.get("kind").getAsInt() != 1 || money.signum() <= 0) {
                throw new Backend.Failure(money.signum() <= 0 ? "请输入正确的报价" : "该订单不能竞价");
            }
            JsonElement me = call.user.getAsJsonObject("user").get("id");
            JsonArray quotes = order.getAsJsonArray("quotes");
            for (JsonElement q : quotes) {
                if (q.getAsJsonObject().get("userId").equals(me)) {
                    quotes.remove(q);
                    break;
                }
            }
            JsonObject quote = new JsonObject();
            quote.add("userId", me);
            quote.addProperty("money", money);
            quote.addProperty("foundtime", System.currentTimeMillis());
            quotes.add(quote);
            return true;
        });
        b.route("/ms-fahuobao-order/bidding/collection", call -> {
            JsonObject order = bidding.apply(call.param("orderId"));
            if (order == null) {
                throw new Backend.Failure("订单不存在");
            }
            JsonArray favourites = order.getAsJsonArray("favourites");
            JsonElement me = call.user.getAsJsonObject("user").get("id");
            if ("1".equals(call.param("state")) && !favourites.contains(me)) {
                favourites.add(me);
            } else if ("0".equals(call.param("state"))) {
                favourites.remove(me);
            }
            return true;
        });
    }

    /** Photos up, signing an order off, and the checks before it. */
    static void signing(final Backend b) {
        b.route("/zuul/ms-mongodb/file/photo/upload", call -> {
            String fileId = call.param("photo");
            if (fileId == null) {
                throw new Backend.Failure("没有收到图片");
            }
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("fileId", fileId);
            photo.put("imgUrl", Backend.DOWNLOAD + "?fileId=" + fileId);
            return photo;
        });
        // 签收前校验：订单上记着的不能签收原因
        b.route("/ms-order-data/appOrder/sign-verify", call -> {
            JsonObject order = order(b, call, "assignWorkerId", call.param("assignId"));
            Map<String, Object> verify = new LinkedHashMap<>();
            verify.put("result", !order.has("signBlock"));
            verify.put("cause", order.has("signBlock") ? order.get("signBlock").getAsString() : "");
            return verify;
        });
        b.route("/ms-order-data/appOrder/appOrderSign", call -> {
            JsonObject order = order(b, call, "assignWorkerId", call.param("assignId"));
            JsonArray finished = call.body.getAsJsonObject().getAsJsonArray("imgId");
            JsonArray signed = call.body.getAsJsonObject().getAsJsonArray("signimgid");
            if (finished == null || finished.size() == 0 || signed == null || signed.size() == 0) {
                throw new Backend.Failure("请上传完成照片和签收照片");
            }
            for (JsonElement id : finished) {
                if (id.isJsonNull() || !b.files.containsKey(id.getAsString())) {
                    throw new Backend.Failure("图片不存在");
                }
            }
            step(order, 700, 750);
            JsonObject sign = new JsonObject();
            sign.addProperty("id", UUID.randomUUID().toString());
            sign.add("orderId", order.get("id"));
            sign.addProperty("imgFinished", join(finished));
            sign.addProperty("imgSign", join(signed));
            sign.addProperty("founder", call.user.getAsJsonObject("user").get("name").getAsString());
            sign.addProperty("foundtime", System.currentTimeMillis());
            JsonArray signs = new JsonArray();
            signs.add(sign);
            order.add("sign", signs);
            order.addProperty("comment", call.param("comment"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("Message", "签收成功");
            return result;
        });
    }

    /** IKEA delivery, install and SAM'S return orders: lists by state, search, detail, steps, signs and exceptions. */
    static void ikea(final Backend b) {
        String p = "/ms-order-ikea";
        // 列表的 orderState 查询值对应订单上 "状态|类别" 的状态（1 配送，2 安装，3 山姆退货）
        Map<String, String> codes = new LinkedHashMap<>();
        codes.put("distribution30", "40|1");
        codes.put("distribution35", "45|1");
        codes.put("distribution75", "75|1");
        codes.put("install15", "25|2");
        codes.put("install35", "35|2");
        codes.put("install40", "40|2");
        codes.put("install75", "75|2");
        codes.put("sams110", "15|3");
        codes.put("sams120", "20|3");
        codes.put("sams130", "25|3");
        codes.put("sams140", "30|3");
        codes.put("sams150", "75|3");
        for (String kind : Arrays.asList("distribution", "install", "sams")) {
            String path = "sams".equals(kind) ? p + "/app/return-goods-sams/return-goods-list" : p + "/" + kind + "/order-list";
            b.route(path, call -> {
                String code = call.param("orderState");
                JsonArray rows = new JsonArray();
                for (JsonObject o : ikeaOrders(b, call)) {
                    boolean abnormal = "1".equals(o.get("abnormalIf").getAsString()) && !o.get("orderState").getAsString().startsWith("75");
                    if (kind.equals(o.get("kind").getAsString()) && ("abnormal".equals(code) ? abnormal
                            : !abnormal && o.get("orderState").getAsString().equals(codes.get(kind + code)))) {
                        rows.add(o);
                    }
                }
                return new Backend.Page(rows, call);
            });
        }
        // 按订单号、手机号或收货人查找
        b.route(p + "/app-search/condition-list", call -> {
            String condition = call.param("condition");
            JsonArray rows = new JsonArray();
            for (JsonObject o : ikeaOrders(b, call)) {
                if (condition != null && !condition.isEmpty() && (o.get("orderNumber").getAsString().contains(condition)
                        || o.get("mobilePhone").getAsString().contains(condition) || o.get("name").getAsString().contains(condition))) {
                    rows.add(o);
                }
            }
            return new Backend.Page(rows, call);
        });
        b.route(p + "/distribution/order-detail", call -> ikeaOrder(b, call, "orderId", "distribution", "sams"));
        b.route(p + "/install/order-detail", call -> ikeaOrder(b, call, "orderId", "install"));
        b.route(p + "/install/out-decide", call -> {
            JsonObject o = ikeaOrder(b, call, "orderId", "install");
            Map<String, Object> decide = new LinkedHashMap<>();
            decide.put("message", o.has("outHint") ? o.get("outHint").getAsString() : "");
            return decide;
        });
        b.route(p + "/install/out", call -> ikeaStep(b, call, "install", "25|2", "35|2"));
        b.route(p + "/install/start-service", call -> ikeaStep(b, call, "install", "35|2", "40|2"));
        b.route(p + "/app/return-goods-sams/return-goods-depart", call -> ikeaStep(b, call, "sams", "15|3", "20|3"));
        b.route(p + "/app/return-goods-sams/return-goods-start", call -> ikeaStep(b, call, "sams", "20|3", "25|3"));
        b.route(p + "/app/return-goods-sams/return-goods-delivery", call -> ikeaStep(b, call, "sams", "25|3", "30|3"));
        b.route(p + "/distribution/determine-sign", call -> {
            JsonObject o = ikeaOrder(b, call, "orderId", "distribution");
            String photos = ikeaPhotos(b, call, "imgSign");
            ikeaStep(o, "45|1", "75|1");
            o.addProperty("singName", call.user.getAsJsonObject("user").get("name").getAsString());
            o.addProperty("singTime", String.valueOf(System.currentTimeMillis()));
            o.addProperty("singPicture", photos);
            o.addProperty("signMemo", call.param("memo"));
            o.addProperty("cancelOrderNo", call.param("cancelOrderNo"));
            return true;
        });
        b.route(p + "/install/determine-sign", call -> {
            JsonObject o = ikeaOrder(b, call, "ikeaServiceId", "install");
            String photos = ikeaPhotos(b, call, "imgSign");
            ikeaStep(o, "40|2", "75|2");
            JsonObject sign = new JsonObject();
            sign.addProperty("id", UUID.randomUUID().toString());
            sign.add("ikeaServiceId", o.get("id"));
            sign.addProperty("imgSign", photos);
            sign.add("founder", call.user.getAsJsonObject("user").get("name"));
            sign.addProperty("foundtime", System.currentTimeMillis());
            sign.addProperty("memo", call.param("memo"));
            sign.addProperty("cancelOrderNo", call.param("cancelOrderNo"));
            o.add("ikeaServiceOrderSign", sign);
            return true;
        });
        // 配送异常、山姆提货失败：门头照和描述记在订单上，订单转入异常
        for (String kind : Arrays.asList("distribution", "sams")) {
            b.route(p + ("sams".equals(kind) ? "/app/abnormal/sams-pickup" : "/app/abnormal/distribution-sign"), call -> {
                JsonObject o = ikeaOrder(b, call, "orderId", kind);
                JsonObject abnormal = new JsonObject();
                abnormal.addProperty("doorplatePicture", ikeaPhotos(b, call, "doorplatePicture"));
                abnormal.addProperty("abnormalName", "sams".equals(kind) ? "提货失败" : "配送异常");
                abnormal.addProperty("abnormalCause", "sams".equals(kind) ? "无法提货" : "无法送达");
                abnormal.addProperty("abnormalDescribe", call.param("abnormalDescribe"));
                ikeaAbnormal(o, "ikeaAbnormalShipmentService", abnormal);
                return true;
            });
        }
        b.route("/ms-dictionary/dictionaryInfoIndependent/ikea-failedService", call -> b.state.get("ikeaFailCauses"));
        b.route("/ms-dictionary/dictionaryInfoIndependent/ikea-incompleteService", call -> b.state.get("ikeaIncompleteCauses"));
        // 安装失败（开始服务前）、安装未完成（签收前）：原因取自对应字典
        for (String[] report : new String[][]{{"install-start", "ikeaFailCauses", "35|2", "服务失败"}, {"install-sign", "ikeaIncompleteCauses", "40|2", "服务未完成"}}) {
            b.route(p + "/app/abnormal/" + report[0], call -> {
                JsonObject o = ikeaOrder(b, call, "orderId", "install");
                JsonObject cause = null;
                for (JsonElement e : b.state.getAsJsonArray(report[1])) {
                    if (e.getAsJsonObject().get("value").getAsString().equals(call.param("abnormalCauseType"))) {
                        cause = e.getAsJsonObject();
                    }
                }
                if (cause == null) {
                    throw new Backend.Failure("请选择原因");
                }
                if (!report[2].equals(o.get("orderState").getAsString())) {
                    throw new Backend.Failure("订单状态已变更，请刷新");
                }
                JsonObject abnormal = new JsonObject();
                abnormal.addProperty("abnormalName", report[3]);
                abnormal.add("abnormalCauseType", cause.get("value"));
                abnormal.add("abnormalCause", cause.get("text"));
                abnormal.addProperty("abnormalDescribe", call.param("abnormalDescribe"));
                ikeaAbnormal(o, "ikeaAbnormalShipmentServiceList", abnormal);
                return true;
            });
        }
    }

    /** The caller's IKEA orders, newest first. */
    private static List<JsonObject> ikeaOrders(Backend b, Backend.Call call) {
        String userId = call.user.getAsJsonObject("user").get("id").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.state.getAsJsonArray("ikeaOrders")) {
            if (userId.equals(e.getAsJsonObject().get("workerId").getAsString())) {
                rows.add(e.getAsJsonObject());
            }
        }
        rows.sort((x, y) -> Long.compare(y.get("opTime").getAsLong(), x.get("opTime").getAsLong()));
        return rows;
    }

    /** The caller's IKEA order of one of the kinds, by the id the request names under the field (or as its raw body). */
    private static JsonObject ikeaOrder(Backend b, Backend.Call call, String field, String... kinds) throws Backend.Failure {
        String id = call.param(field) != null ? call.param(field) : call.param("body");
        for (JsonObject o : ikeaOrders(b, call)) {
            if (o.get("id").getAsString().equals(id) && Arrays.asList(kinds).contains(o.get("kind").getAsString())) {
                return o;
            }
        }
        throw new Backend.Failure("订单不存在");
    }

    private static Object ikeaStep(Backend b, Backend.Call call, String kind, String from, String to) throws Backend.Failure {
        ikeaStep(ikeaOrder(b, call, "orderId", kind), from, to);
        return true;
    }

    /** Moves an IKEA order on, or fails when it is no longer in the first state or is under an exception. */
    private static void ikeaStep(JsonObject o, String from, String to) throws Backend.Failure {
        if (!from.equals(o.get("orderState").getAsString()) || "1".equals(o.get("abnormalIf").getAsString())) {
            throw new Backend.Failure("订单状态已变更，请刷新");
        }
        o.addProperty("orderState", to);
        o.addProperty("opTime", System.currentTimeMillis());
    }

    /** The uploaded photos a sign or report names (comma-separated file ids); at least one, each uploaded. */
    private static String ikeaPhotos(Backend b, Backend.Call call, String field) throws Backend.Failure {
        String ids = call.param(field);
        if (ids == null || ids.isEmpty() || !b.files.keySet().containsAll(Arrays.asList(ids.split(",")))) {
            throw new Backend.Failure("请上传照片");
        }
        return ids;
    }

    /** Puts an unfinished order under an exception: it leaves its state's list for the exception list. */
    private static void ikeaAbnormal(JsonObject o, String field, JsonObject abnormal) throws Backend.Failure {
        if ("1".equals(o.get("abnormalIf").getAsString()) || o.get("orderState").getAsString().startsWith("75")) {
            throw new Backend.Failure("订单状态已变更，请刷新");
        }
        abnormal.addProperty("foundtime", System.currentTimeMillis());
        o.addProperty("abnormalIf", "1");
        o.add(field, abnormal);
        o.addProperty("opTime", System.currentTimeMillis());
    }

    /** Extra fees on an order and cash on delivery by the payment code. */
    static void payments(final Backend b) {
        b.route("/ms-dictionary/dictionary/getDictionaryInfoLists", call -> b.state.get("feeTypes"));
        b.route("/ms-order-data/orderCost/superadditionFee", call -> {
            JsonObject order = order(b, call, "id", call.param("orderId"));
            JsonObject type = null;
            for (Map.Entry<String, JsonElement> group : b.state.getAsJsonObject("feeTypes").entrySet()) {
                for (JsonElement e : group.getValue().getAsJsonArray()) {
                    if (e.getAsJsonObject().get("code").getAsString().equals(call.param("costNo"))) {
                        type = e.getAsJsonObject();
                    }
                }
            }
            BigDecimal money;
            try {
                money = new BigDecimal(call.param("recountMoney"));
            } catch (RuntimeException notANumber) {
                throw new Backend.Failure("追加金额不正确");
            }
            if (type == null || money.signum() <= 0) {
                throw new Backend.Failure(type == null ? "费用类目不存在" : "追加金额不正确");
            }
            JsonObject cost = new JsonObject();
            cost.add("costName", type.get("name"));
            cost.addProperty("recountMoney", money);
            cost.addProperty("memo", call.param("memo"));
            cost.addProperty("voucherNo", call.param("voucherNo"));
            if (!order.has("costList")) {
                order.add("costList", new JsonArray());
            }
            order.getAsJsonArray("costList").add(cost);
            return "追加成功";
        });
        // 代收货款：给出付款码，付款后（payer 在服务端标记 paid）查询结果为 "2"
        b.route("/ms-order-data/appOrder/findPay", call -> {
            JsonObject order = order(b, call, "id", call.param("orderId"));
            if (!order.has("collectionMoney")) {
                throw new Backend.Failure("该订单无需代收");
            }
            String payType = call.param("payType");
            order.addProperty("payType", payType);
            Map<String, Object> code = new LinkedHashMap<>();
            code.put("money", order.get("collectionMoney").getAsBigDecimal());
            code.put("img", "<p>" + ("weChatPay".equals(payType) ? "微信" : "支付宝") + "扫码付款</p><p>pay://"
                    + payType + "/" + order.get("orderNo").getAsString() + "</p>");
            return code;
        });
        b.route("/ms-order-data/appOrder/findPayBack", call -> {
            JsonObject order = order(b, call, "id", call.param("orderId"));
            Map<String, Object> paid = new LinkedHashMap<>();
            paid.put("bool", order.has("paid") && order.get("paid").getAsBoolean() ? "2" : "1");
            return paid;
        });
    }

    /** Platform write-offs before signing: the orders to check, and a report when one fails. */
    static void writeOffs(final Backend b) {
        b.route("/ms-wlb/wlbTip/tmsCheck", call -> {
            JsonObject order = order(b, call, "id", call.param("orderId"));
            Map<String, Object> check = new LinkedHashMap<>();
            check.put("ISTMSCHECK", order.has("tmsData"));
            check.put("MSG", order.has("tmsData") ? "" : "无需核销");
            check.put("TMSDATA", order.has("tmsData") ? order.get("tmsData") : new JsonObject());
            return check;
        });
        // 京东：订单是否已在京东核销；没有则给出师傅京东账号的标识，交给京东核销页
        b.route("/ms-wlb/jdCheck/JDCheckHX", call -> {
            JsonObject order = order(b, call, "id", call.param("orderId"));
            Map<String, Object> checked = new LinkedHashMap<>();
            checked.put("success", order.has("jdChecked"));
            return checked;
        });
        b.route("/ms-wlb/jdUser/JDUserEncryption", call -> {
            JsonObject user = call.user.getAsJsonObject("user");
            Map<String, Object> jd = new LinkedHashMap<>();
            jd.put("apIn", "jd_" + user.get("userName").getAsString());
            jd.put("appType", "2");
            jd.put("noEncode", "1");
            jd.put("userId", user.get("id").getAsString());
            jd.put("wangUser", user.get("name").getAsString());
            jd.put("wangUserPhone", user.get("phone").getAsString());
            return jd;
        });
        b.route("/ms-order-data/verificationSheet/getOrderVerifiy", call -> {
            JsonObject order = order(b, call, "id", call.param("orderId"));
            JsonArray trades = new JsonArray();
            if (order.has("tmsData")) {
                for (Map.Entry<String, JsonElement> kind : order.getAsJsonObject("tmsData").entrySet()) {
                    for (JsonElement code : kind.getValue().getAsJsonArray()) {
                        JsonObject trade = new JsonObject();
                        trade.add("tradeCode", code);
                        trades.add(trade);
                    }
                }
            }
            Map<String, Object> failed = new LinkedHashMap<>();
            failed.put("hint", "请选择核销失败的原因并上传凭证照片");
            failed.put("VeerType", b.state.get("verifyExceptionTypes"));
            failed.put("orderVerifiyList", trades);
            return failed;
        });
        b.route("/ms-order-data/verificationSheet/insertOrderVerifiyAbnormal", call -> {
            JsonObject order = order(b, call, "id", call.param("orderId"));
            String oucher = call.param("oucher");
            if (oucher == null || oucher.isEmpty() || !b.files.keySet().containsAll(Arrays.asList(oucher.split(",")))) {
                throw new Backend.Failure("请上传凭证照片");
            }
            JsonObject report = new JsonObject();
            report.addProperty("code", call.param("code"));
            report.addProperty("oucher", oucher);
            report.addProperty("foundtime", System.currentTimeMillis());
            if (!order.has("verifyReports")) {
                order.add("verifyReports", new JsonArray());
            }
            order.getAsJsonArray("verifyReports").add(report);
            return order.getAsJsonArray("verifyReports").size();
        });
    }

    /** Exception flows: those I raised (state "1"), my to-dos ("2"), and the finished ones I took part in ("3"). */
    static void exceptions(final Backend b) {
        b.route("/ms-work-order/appWorkFlow/searchProcessByState", call -> {
            String me = call.user.getAsJsonObject("user").get("id").getAsString();
            String state = call.param("state");
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.state.getAsJsonArray("exceptionFlows")) {
                JsonObject flow = e.getAsJsonObject();
                boolean finished = flow.get("finished").getAsBoolean();
                boolean mine = "1".equals(state) ? !finished && me.equals(flow.get("initiatorId").getAsString())
                        : "2".equals(state) ? !finished && me.equals(flow.get("assigneeId").getAsString())
                        : finished && (me.equals(flow.get("initiatorId").getAsString()) || me.equals(flow.get("assigneeId").getAsString()));
                if (mine) {
                    rows.add(flowRow(b, flow));
                }
            }
            return new Backend.Page(rows, call);
        });
        // 网点管理员的任务：1 待我处理，2 网点内他人处理中，3 已完结
        b.route("/ms-work-order/appWorkFlow/searchTasksByState", call -> {
            JsonObject me = call.user.getAsJsonObject("user");
            String state = call.param("state");
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.state.getAsJsonArray("exceptionFlows")) {
                JsonObject flow = e.getAsJsonObject();
                boolean finished = flow.get("finished").getAsBoolean();
                boolean mine = me.get("id").equals(flow.get("assigneeId"));
                boolean branch = me.get("branchId").equals(user(b, flow.get("initiatorId").getAsString()).get("branchId"));
                if ("1".equals(state) ? !finished && mine : "2".equals(state) ? !finished && !mine && branch : finished && branch) {
                    rows.add(flowRow(b, flow));
                }
            }
            return new Backend.Page(rows, call);
        });
        b.route("/ms-work-order/workFlowException/getExceptionTypeByOrderId", call -> {
            order(b, call, "id", call.param("orderId"));
            return b.state.get("exceptionTypes");
        });
        // 发起时按流程编码取表单，处理任务时按任务所处的环节取表单
        b.route("/ms-work-order/workFlowException/searchForm", call -> {
            String taskId = call.param("taskId");
            String key = taskId == null || taskId.isEmpty() ? call.param("processCode") : task(b, call, taskId).get("taskKey").getAsString();
            JsonObject form = new JsonObject();
            form.add("children", b.state.getAsJsonObject("exceptionForms").get(key));
            return form;
        });
        b.route("/ms-work-order/workFlowException/startProcess", call -> {
            JsonObject order = order(b, call, "id", call.param("orderId"));
            JsonObject type = null;
            for (JsonElement e : b.state.getAsJsonArray("exceptionTypes")) {
                if (e.getAsJsonObject().get("code").getAsString().equals(call.param("exception_code"))) {
                    type = e.getAsJsonObject();
                }
            }
            if (type == null) {
                throw new Backend.Failure("异常类型不存在");
            }
            JsonObject me = call.user.getAsJsonObject("user");
            JsonArray flows = b.state.getAsJsonArray("exceptionFlows");
            JsonObject flow = new JsonObject();
            flow.addProperty("flowId", "f" + (flows.size() + 1));
            flow.add("orderId", order.get("id"));
            flow.addProperty("taskId", "t-f" + (flows.size() + 1));
            flow.add("taskKey", type.get("taskKey"));
            flow.addProperty("abnormalSerialNo", String.format("YC%s%03d", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), flows.size() + 1));
            flow.add("abnormalType", type.get("name"));
            flow.add("initiatorId", me.get("id"));
            // 交给本网点的管理员处理
            for (Map.Entry<String, JsonElement> account : b.state.getAsJsonObject("users").entrySet()) {
                JsonObject user = account.getValue().getAsJsonObject().getAsJsonObject("user");
                if (user.get("branchId").equals(me.get("branchId")) && user.get("isAdmin").getAsInt() == 1) {
                    flow.add("assigneeId", user.get("id"));
                }
            }
            flow.addProperty("finished", false);
            flow.add("records", new JsonArray());
            record(b, call, flow, type.get("processId").getAsString());
            flows.add(flow);
            order.addProperty("exception", true);
            order.add("abnormalType", type.get("code"));
            return flows.size();
        });
        b.route("/ms-work-order/workFlowException/claimAndCompleteTask", call -> {
            JsonObject flow = task(b, call, call.param("taskId"));
            record(b, call, flow, flow.get("taskKey").getAsString());
            flow.addProperty("finished", true);
            flow.addProperty("taskId", "");
            return true;
        });
        b.route("/ms-work-order/workFlow/transfer-assignee", call -> {
            JsonObject flow = task(b, call, call.param("taskId"));
            JsonObject to = user(b, call.param("userId"));
            flow.add("assigneeId", to.get("id"));
            JsonObject label = new JsonObject();
            label.addProperty("type", "Label");
            label.addProperty("subject", "转派给");
            label.add("defaultValue", to.get("name"));
            JsonArray children = new JsonArray();
            children.add(label);
            flow.getAsJsonArray("records").add(dealt(call, children));
            return true;
        });
        b.route("/ms-work-order/appWorkFlow/getOrderDataExceptionInfo", call -> {
            for (JsonElement e : b.state.getAsJsonArray("exceptionFlows")) {
                if (e.getAsJsonObject().get("abnormalSerialNo").getAsString().equals(call.param("abnormalSerialNo"))) {
                    JsonArray records = e.getAsJsonObject().getAsJsonArray("records");
                    JsonArray newestFirst = new JsonArray();
                    for (int i = records.size() - 1; i >= 0; i--) {
                        newestFirst.add(records.get(i));
                    }
                    return newestFirst;
                }
            }
            throw new Backend.Failure("异常单不存在");
        });
        b.route("/ms-follow-up/followUp/getFollowUpList", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.state.getAsJsonArray("followUps")) {
                if (e.getAsJsonObject().get("objectId").getAsString().equals(call.param("objectId"))
                        && e.getAsJsonObject().get("objectType").getAsString().equals(call.param("objectType"))) {
                    rows.add(e);
                }
            }
            return new Backend.Page(rows, call);
        });
        b.route("/ms-follow-up/followUp/saveFollowUp", call -> {
            JsonObject me = call.user.getAsJsonObject("user");
            JsonObject followUp = new JsonObject();
            followUp.addProperty("id", UUID.randomUUID().toString());
            followUp.addProperty("objectId", call.param("objectId"));
            followUp.addProperty("objectType", call.param("objectType"));
            followUp.addProperty("followContent", call.param("followContent"));
            followUp.add("founder", me.get("id"));
            followUp.add("founderName", me.get("name"));
            followUp.addProperty("foundtime", System.currentTimeMillis());
            b.state.getAsJsonArray("followUps").add(followUp);
            return true;
        });
        b.route("/ms-fee-abnormal/repairOut/findbyRepairList", call -> b.state.get("repairItems"));
        // 起步价标准以内按起步价，超出按单价计
        b.route("/ms-fee-abnormal/repairOut/findByPrice", call -> {
            for (JsonElement e : b.state.getAsJsonArray("repairItems")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("serviceProjectName").getAsString().equals(call.param("servicePJC"))) {
                    int num = Integer.parseInt(call.param("serviceNUM"));
                    int price = num <= item.get("minStandard").getAsInt() ? item.get("minPrice").getAsInt() : num * item.get("unitPrice").getAsInt();
                    return String.valueOf(price);
                }
            }
            throw new Backend.Failure("请选择维修项目");
        });
        // 本网点师傅发起的转单，state 为空时不分审核状态
        b.route("/ms-order-turn/turnInfo/turn-list", call -> {
            JsonObject me = call.user.getAsJsonObject("user");
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.state.getAsJsonArray("turns")) {
                JsonObject turn = e.getAsJsonObject();
                String state = call.param("state");
                if (me.get("branchId").equals(user(b, turn.get("fromUserId").getAsString()).get("branchId"))
                        && (state == null || state.isEmpty() || state.equals(turn.get("state").getAsString()))) {
                    JsonObject row = orderById(b, turn.get("orderId").getAsString()).deepCopy();
                    row.add("state", turn.get("state"));
                    rows.add(row);
                }
            }
            return new Backend.Page(rows, call);
        });
    }

    /** A row of the exception lists: the order with the flow's fields. */
    private static JsonObject flowRow(Backend b, JsonObject flow) {
        JsonObject row = orderById(b, flow.get("orderId").getAsString()).deepCopy();
        for (Map.Entry<String, JsonElement> field : flow.entrySet()) {
            if (!field.getKey().equals("records")) {
                row.add(field.getKey(), field.getValue());
            }
        }
        return row;
    }

    /** The open flow whose current task this is, when the caller is its assignee. */
    private static JsonObject task(Backend b, Backend.Call call, String taskId) throws Backend.Failure {
        for (JsonElement e : b.state.getAsJsonArray("exceptionFlows")) {
            JsonObject flow = e.getAsJsonObject();
            if (!flow.get("finished").getAsBoolean() && flow.get("taskId").getAsString().equals(taskId)
                    && flow.get("assigneeId").equals(call.user.getAsJsonObject("user").get("id"))) {
                return flow;
            }
        }
        throw new Backend.Failure("任务已处理或不存在");
    }

    /** Adds the caller's answers to the flow's records, each shown under its field's subject and with the option's name. */
    private static void record(Backend b, Backend.Call call, JsonObject flow, String formKey) {
        Map<String, JsonObject> fields = new LinkedHashMap<>();
        fields(b.state.getAsJsonObject("exceptionForms").getAsJsonArray(formKey), fields);
        JsonArray children = new JsonArray();
        for (JsonElement e : call.body.getAsJsonObject().getAsJsonArray("answers")) {
            JsonObject field = fields.get(e.getAsJsonObject().get("itemId").getAsString());
            String answer = e.getAsJsonObject().get("answer").getAsString();
            if (field.has("items")) {
                for (JsonElement item : field.getAsJsonArray("items")) {
                    if (item.getAsJsonObject().get("id").getAsString().equals(answer)) {
                        answer = item.getAsJsonObject().get("name").getAsString();
                    }
                }
            }
            JsonObject shown = new JsonObject();
            shown.addProperty("type", "ImageGroup".equals(field.get("type").getAsString()) ? "ImageGroup" : "Label");
            shown.add("subject", field.get("subject"));
            shown.addProperty("defaultValue", answer);
            children.add(shown);
        }
        flow.getAsJsonArray("records").add(dealt(call, children));
    }

    private static void fields(JsonArray form, Map<String, JsonObject> into) {
        for (JsonElement e : form) {
            into.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
            if (e.getAsJsonObject().has("items")) {
                for (JsonElement item : e.getAsJsonObject().getAsJsonArray("items")) {
                    if (item.getAsJsonObject().has("children")) {
                        fields(item.getAsJsonObject().getAsJsonArray("children"), into);
                    }
                }
            }
        }
    }

    /** One handling record by the caller, now. */
    private static JsonObject dealt(Backend.Call call, JsonArray children) {
        JsonObject record = new JsonObject();
        record.add("dealUserName", call.user.getAsJsonObject("user").get("name"));
        record.addProperty("dealTime", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").format(java.time.LocalDateTime.now()));
        record.addProperty("userType", "2");
        record.add("children", children);
        return record;
    }

    private static JsonObject user(Backend b, String id) throws Backend.Failure {
        for (Map.Entry<String, JsonElement> account : b.state.getAsJsonObject("users").entrySet()) {
            if (account.getValue().getAsJsonObject().getAsJsonObject("user").get("id").getAsString().equals(id)) {
                return account.getValue().getAsJsonObject().getAsJsonObject("user");
            }
        }
        throw new Backend.Failure("用户不存在");
    }

    private static JsonObject orderById(Backend b, String id) {
        for (JsonElement o : b.state.getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("id").getAsString().equals(id)) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }

    private static String join(JsonArray ids) {
        List<String> parts = new ArrayList<>();
        ids.forEach(id -> parts.add(id.getAsString()));
        return String.join(",", parts);
    }

    /** Adds the appointment the body asks for (day "yyyy-M-d" and slot code) to the order's list. */
    private static void appoint(Backend b, Backend.Call call, JsonObject order) throws Backend.Failure {
        JsonObject slot = null;
        for (JsonElement e : b.state.getAsJsonArray("timeSlots")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(call.param("code"))) {
                slot = e.getAsJsonObject();
            }
        }
        if (slot == null || call.param("time") == null) {
            throw new Backend.Failure("请选择预约时间");
        }
        LocalDate day = LocalDate.parse(call.param("time"), DateTimeFormatter.ofPattern("yyyy-M-d"));
        JsonObject appointment = new JsonObject();
        appointment.addProperty("id", UUID.randomUUID().toString());
        appointment.add("orderId", order.get("id"));
        appointment.add("serviceMode", order.get("serviceMode"));
        appointment.addProperty("cause", call.param("cause"));
        appointment.addProperty("founder", call.user.getAsJsonObject("user").get("name").getAsString());
        appointment.addProperty("arrangedStartTime", at(day, slot.get("beginTime").getAsString()));
        appointment.addProperty("arrangedEndTime", at(day, slot.get("endTime").getAsString()));
        appointment.addProperty("foundtime", System.currentTimeMillis());
        if (!order.has("appointmentList")) {
            order.add("appointmentList", new JsonArray());
        }
        order.getAsJsonArray("appointmentList").add(appointment);
        order.add("arrangedStartTime", appointment.get("arrangedStartTime"));
    }

    private static long at(LocalDate day, String hourMinute) {
        return day.atTime(LocalTime.parse(hourMinute)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The caller's orders in a state (all states with null), narrowed by the list's filter fields, newest first. */
    private static JsonArray list(Backend b, Backend.Call call, Integer state, boolean filtered) {
        String userId = call.user.getAsJsonObject("user").get("id").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.state.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!userId.equals(o.get("workerId").getAsString())
                    || (state != null && o.get("orderState").getAsInt() != state)
                    || (filtered && !matches(o, call))) {
                continue;
            }
            rows.add(o);
        }
        rows.sort((x, y) -> Long.compare(y.get("opTime").getAsLong(), x.get("opTime").getAsLong()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** Business type, allotment and on-site dates (yyyy-MM-dd, inclusive), service types and exception types. */
    private static boolean matches(JsonObject o, Backend.Call call) {
        return among(call.param("businessType"), o, "businessNo")
                && among(call.param("serviceNos"), o, "serviceNo")
                && among(call.param("ordertypes"), o, "abnormalType")
                && within(o.get("opTime").getAsLong(), call.param("distributeStart"), call.param("distributeEnd"))
                && within(o.get("arrangedStartTime").getAsLong(), call.param("onDoorStart"), call.param("onDoorEnd"));
    }

    private static boolean among(String csv, JsonObject o, String field) {
        return csv == null || csv.isEmpty() || (o.has(field) && Arrays.asList(csv.split(",")).contains(o.get(field).getAsString()));
    }

    private static boolean within(long time, String from, String to) {
        String day = DAY.format(Instant.ofEpochMilli(time));
        return (from == null || from.isEmpty() || day.compareTo(from) >= 0) && (to == null || to.isEmpty() || day.compareTo(to) <= 0);
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneId.systemDefault());

    /** The caller's order (for a branch admin, also one of the branch's dispatch orders) whose field has the value. */
    private static JsonObject order(Backend b, Backend.Call call, String field, String value) throws Backend.Failure {
        String userId = call.user.getAsJsonObject("user").get("id").getAsString();
        for (JsonElement e : b.state.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(field).getAsString().equals(value) && (userId.equals(o.get("workerId").getAsString()) || inBranch(call, o))) {
                return o;
            }
        }
        throw new Backend.Failure("订单不存在");
    }

    /** Moves the order from one state to the next, or fails when it is no longer in the first. */
    private static void step(JsonObject order, int from, int to) throws Backend.Failure {
        if (order.get("orderState").getAsInt() != from) {
            throw new Backend.Failure("订单状态已变更，请刷新");
        }
        order.addProperty("orderState", to);
        order.addProperty("opTime", System.currentTimeMillis());
    }

    /** 种子里的照片（逗号分隔的文件 id），详情要看时像上传的一样放进文件里 */
    private static void seededPhotos(Backend b, String fileIds) {
        for (String fileId : fileIds.split(",")) {
            JsonElement seeded = b.state.getAsJsonObject("seedPhotos").get(fileId);
            if (seeded != null) {
                b.files.putIfAbsent(fileId, java.util.Base64.getDecoder().decode(seeded.getAsString()));
            }
        }
    }

    /** The order's settlement lines (PrepaidAmount): the worker's service fee. */
    private static JsonArray clearing(JsonObject order) {
        JsonObject income = new JsonObject();
        income.addProperty("costName", "服务费");
        income.add("money", order.get("income"));
        JsonArray costs = new JsonArray();
        costs.add(income);
        return costs;
    }

    /** The detail of an order as OrderInfoModel: the order, its appointment, and the hand-over under way. */
    static JsonObject orderInfo(Backend b, JsonObject order) {
        JsonObject data = new JsonObject();
        data.add("orderData", order);
        data.add("deliveryTime", order.get("arrangedStartTime"));
        JsonObject info = new JsonObject();
        info.add("orderData", data);
        info.add("assignWorkerId", order.get("assignWorkerId"));
        info.add("appointmentList", order.has("appointmentList") ? order.get("appointmentList") : new JsonArray());
        info.add("verifiyList", order.has("verifiyList") ? order.get("verifiyList") : new JsonArray());
        info.add("goodsList", order.get("goodsList"));
        info.add("sign", order.has("sign") ? order.get("sign") : new JsonArray());
        for (JsonElement sign : order.has("sign") ? order.getAsJsonArray("sign") : new JsonArray()) {
            seededPhotos(b, sign.getAsJsonObject().get("imgFinished").getAsString() + "," + sign.getAsJsonObject().get("imgSign").getAsString());
        }
        info.add("costList", order.has("costList") ? order.get("costList") : new JsonArray());
        info.add("prepaidAmount", clearing(order));
        for (JsonElement e : b.state.getAsJsonArray("turns")) {
            JsonObject turn = e.getAsJsonObject();
            if (turn.get("orderId").getAsString().equals(order.get("id").getAsString()) && turn.get("state").getAsInt() == 0) {
                JsonObject ing = new JsonObject();
                ing.add("id", turn.get("infoId"));
                ing.add("receiveName", turn.get("receiveName"));
                ing.add("receivePhone", turn.get("receivePhone"));
                ing.add("initiateName", turn.get("initiateName"));
                ing.add("initiatePhone", turn.get("initiatePhone"));
                ing.add("turnMemo", turn.get("turnMemo"));
                ing.addProperty("sumCount", 1);
                ing.add("sumVolume", order.get("totalVolume"));
                ing.add("sumWeight", order.get("totalWeight"));
                ing.add("foundtime", turn.get("startTime"));
                ing.add("state", turn.get("state"));
                info.add("orderTurnInfoIng", ing);
            }
        }
        return info;
    }

    /** Hand-overs the caller started that wait for the colleague (state 0; 1 accepted, 2 refused). */
    private static JsonArray turnsUnderWay(Backend b, Backend.Call call) {
        String userId = call.user.getAsJsonObject("user").get("id").getAsString();
        JsonArray turns = new JsonArray();
        for (JsonElement e : b.state.getAsJsonArray("turns")) {
            JsonObject turn = e.getAsJsonObject();
            if (userId.equals(turn.get("fromUserId").getAsString()) && turn.get("state").getAsInt() == 0) {
                turns.add(turn);
            }
        }
        return turns;
    }

    /** The caller's wallet: pay password set by SMS, checked before card changes; its balance; bank cards and bank types. */
    static void wallet(final Backend b) {
        b.route("/ms-user-info/wallet/wallet-validation", call -> {
            JsonObject wallet = wallet(b, call);
            Map<String, Object> check = new LinkedHashMap<>();
            check.put("isPassword", wallet.has("payPassword") ? 1 : 0);
            check.put("isBank", wallet.getAsJsonArray("cards").size() > 0 ? 1 : 0);
            return check;
        });
        b.route("/ms-verification/sms/sendSMS", call -> {
            if (!call.user.getAsJsonObject("user").get("phone").getAsString().equals(call.param("phone"))) {
                throw new Backend.Failure("手机号不正确");
            }
            wallet(b, call).add("sentCode", call.user.get("smsCode"));
            return true;
        });
        b.route("/ms-user-info/wallet/check-verification-code", call -> {
            JsonObject wallet = wallet(b, call);
            if (!wallet.has("sentCode") || !wallet.get("sentCode").getAsString().equals(call.param("code"))) {
                throw new Backend.Failure("验证码错误");
            }
            wallet.remove("sentCode");
            String key = UUID.randomUUID().toString();
            wallet.addProperty("resetKey", key);
            Map<String, Object> checked = new LinkedHashMap<>();
            checked.put("key", key);
            return checked;
        });
        b.route("/ms-user-info/wallet/reset-password", call -> {
            JsonObject wallet = wallet(b, call);
            String password = call.param("newPassword");
            if (!wallet.has("resetKey") || !wallet.get("resetKey").getAsString().equals(call.param("code"))) {
                throw new Backend.Failure("验证已失效，请重新获取验证码");
            }
            if (password == null || !password.matches("\\d{6}")) {
                throw new Backend.Failure("钱包密码须为6位数字");
            }
            wallet.remove("resetKey");
            wallet.addProperty("payPassword", password);
            return "设置成功";
        });
        // 密码对了，才允许接下来的一次加卡或删卡
        b.route("/ms-user-info/wallet/wallet-password-validation", call -> {
            JsonObject wallet = wallet(b, call);
            if (!wallet.has("payPassword")) {
                throw new Backend.Failure("请先设置钱包密码");
            }
            boolean right = wallet.get("payPassword").getAsString().equals(call.param("password"));
            wallet.addProperty("verified", right);
            if (!right) {
                throw new Backend.Failure("钱包密码错误");
            }
            return true;
        });
        b.route("/ms-user-info/wallet/wallet-info", call -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("balance", wallet(b, call).get("balance").getAsString());
            return info;
        });
        b.route("/ms-dictionary/dictionaryInfoIndependent/walletBankXiaoer", call -> b.state.get("bankTypes"));
        b.route("/ms-user-info/wallet/walletBanksList", call -> wallet(b, call).get("cards"));
        b.route("/ms-user-info/wallet/wallet-banks-add", call -> {
            JsonObject wallet = verified(b, call);
            String cardNo = call.param("cardNo");
            String bank = null;
            for (JsonElement e : b.state.getAsJsonArray("bankTypes")) {
                if (e.getAsJsonObject().get("value").getAsString().equals(call.param("bankTypeCode"))) {
                    bank = e.getAsJsonObject().get("text").getAsString();
                }
            }
            if (cardNo == null || !cardNo.matches("\\d{12,19}") || bank == null) {
                throw new Backend.Failure(bank == null ? "请选择银行类型" : "卡号不正确");
            }
            JsonArray cards = wallet.getAsJsonArray("cards");
            JsonObject card = new JsonObject();
            card.addProperty("id", "bc" + UUID.randomUUID().toString().substring(0, 8));
            card.addProperty("cardNo", cardNo);
            card.addProperty("bankTypeCode", call.param("bankTypeCode"));
            card.addProperty("isDefault", cards.size() == 0 ? 1 : 0);
            card.addProperty("founder", "储蓄卡");
            cards.add(card);
            return "添加成功";
        });
        b.route("/ms-user-info/wallet/default-bank", call -> {
            JsonObject chosen = card(wallet(b, call), call.param("bankId"));
            for (JsonElement e : wallet(b, call).getAsJsonArray("cards")) {
                e.getAsJsonObject().addProperty("isDefault", e == chosen ? 1 : 0);
            }
            return "设置成功";
        });
        b.route("/ms-user-info/wallet/wallet-banks-delete", call -> {
            JsonObject wallet = verified(b, call);
            wallet.getAsJsonArray("cards").remove(card(wallet, call.param("id")));
            return "删除成功";
        });
    }

    /** The caller's wallet (password, balance, cards), made empty the first time. */
    private static JsonObject wallet(Backend b, Backend.Call call) {
        String userId = call.user.getAsJsonObject("user").get("id").getAsString();
        JsonObject wallets = b.state.getAsJsonObject("wallet");
        if (!wallets.has(userId)) {
            JsonObject wallet = new JsonObject();
            wallet.addProperty("balance", "0.00");
            wallet.add("cards", new JsonArray());
            wallets.add(userId, wallet);
        }
        return wallets.getAsJsonObject(userId);
    }

    /** The caller's wallet once its pay password was just checked; the check is used up. */
    private static JsonObject verified(Backend b, Backend.Call call) throws Backend.Failure {
        JsonObject wallet = wallet(b, call);
        boolean verified = wallet.has("verified") && wallet.get("verified").getAsBoolean();
        wallet.remove("verified");
        if (!verified) {
            throw new Backend.Failure("请先验证钱包密码");
        }
        return wallet;
    }

    private static JsonObject card(JsonObject wallet, String id) throws Backend.Failure {
        for (JsonElement e : wallet.getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Backend.Failure("银行卡不存在");
    }

    /** My account beyond the wallet: profile and service area, settlements, complaints and appeals, the push switch. */
    static void settings(final Backend b) {
        b.route("/ms-address/address/findByParentNo", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.state.getAsJsonArray("areas")) {
                if (e.getAsJsonObject().get("parentareaNo").getAsString().equals(call.param("parentNo"))) {
                    rows.add(e);
                }
            }
            return rows;
        });
        // 城市下的区县，已在服务区域里的打勾
        b.route("/ms-address/address/get-areaInfoList", call -> {
            JsonObject city = null;
            for (JsonElement e : b.state.getAsJsonArray("areas")) {
                if (e.getAsJsonObject().get("areaType").getAsInt() == 2
                        && e.getAsJsonObject().get("areaName").getAsString().equals(call.param("name"))) {
                    city = e.getAsJsonObject();
                }
            }
            if (city == null) {
                throw new Backend.Failure("城市不存在");
            }
            JsonObject province = area(b, "areaNo", city.get("parentareaNo").getAsString());
            JsonObject mine = serviceArea(b, call);
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.state.getAsJsonArray("areas")) {
                if (e.getAsJsonObject().get("parentareaNo").equals(city.get("areaNo"))) {
                    JsonObject district = e.getAsJsonObject().deepCopy();
                    district.add("province", province.get("areaName"));
                    district.add("provinceNo", province.get("areaNo"));
                    district.addProperty("selected", mine.getAsJsonArray("districtNo").contains(district.get("areaNo")));
                    rows.add(district);
                }
            }
            return rows;
        });
        b.route("/ms-user-info/user/worker-info", call -> {
            JsonObject info = call.user.getAsJsonObject("workerInfo").deepCopy();
            JsonObject mine = serviceArea(b, call);
            if (mine.has("cityNo")) {
                info.add("province", area(b, "areaNo", mine.get("provinceNo").getAsString()).get("areaName"));
                info.add("city", area(b, "areaNo", mine.get("cityNo").getAsString()).get("areaName"));
                List<String> names = new ArrayList<>();
                for (JsonElement no : mine.getAsJsonArray("districtNo")) {
                    names.add(area(b, "areaNo", no.getAsString()).get("areaName").getAsString());
                }
                info.addProperty("districtName", String.join("、", names));
            }
            return info;
        });
        b.route("/ms-user-info/user/insertBasicData", call -> {
            JsonObject city = area(b, "areaNo", call.param("cityNo"));
            JsonArray districts = call.body.getAsJsonObject().getAsJsonArray("districtNo");
            if (districts == null || districts.size() == 0) {
                throw new Backend.Failure("请选择服务区域");
            }
            for (JsonElement no : districts) {
                if (!area(b, "areaNo", no.getAsString()).get("parentareaNo").equals(city.get("areaNo"))) {
                    throw new Backend.Failure("服务区域不在所选城市");
                }
            }
            JsonObject mine = serviceArea(b, call);
            for (String key : Arrays.asList("provinceNo", "cityNo", "districtNo", "headPhoto", "businessCodes")) {
                if (call.body.getAsJsonObject().has(key)) {
                    mine.add(key, call.body.getAsJsonObject().get(key));
                }
            }
            // 完善资料（带头像）提交后等平台审核
            if (call.body.getAsJsonObject().has("headPhoto")) {
                call.user.getAsJsonObject("workerInfo").addProperty("infoState", 2);
                call.user.getAsJsonObject("workerInfo").addProperty("auditState", 0);
                call.user.getAsJsonObject("workerInfo").addProperty("submitTime", System.currentTimeMillis());
            }
            return "保存成功";
        });
        // 订单结算流水：按月（queryTime yyyy-MM），新的在前
        Backend.Route flow = call -> {
            String userId = call.user.getAsJsonObject("user").get("id").getAsString();
            DateTimeFormatter month = DateTimeFormatter.ofPattern("yyyy-MM").withZone(ZoneId.systemDefault());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.state.getAsJsonArray("settlements")) {
                JsonObject row = e.getAsJsonObject();
                if (userId.equals(row.get("userId").getAsString()) && month.format(Instant.ofEpochMilli(
                        row.get("foundTime").getAsLong())).equals(call.param("queryTime"))) {
                    rows.add(row);
                }
            }
            rows.sort((x, y) -> Long.compare(y.get("foundTime").getAsLong(), x.get("foundTime").getAsLong()));
            JsonArray all = new JsonArray();
            rows.forEach(all::add);
            return new Backend.Page(all, call);
        };
        b.route("/ms-order-data/appOrder/findByClearingData", flow);
        b.route("/ms-order-data/appOrder/findListClearnigDirect", flow);
        // 推送开关，按推送 id 记在服务端
        b.route("/ms-message-api/message/on-off", call -> {
            String onOff = call.param("OnOff");
            if (!"0".equals(onOff) && !"1".equals(onOff)) {
                throw new Backend.Failure("参数错误");
            }
            JsonObject push = new JsonObject();
            push.addProperty("onOff", Integer.parseInt(onOff));
            push.addProperty("pushId", call.param("pushId"));
            b.state.getAsJsonObject("pushSwitches").add(call.user.getAsJsonObject("user").get("id").getAsString(), push);
            return true;
        });
        // 违规：待处理 1、审核中 2、已处理 3
        b.route("/ms-order-quality-control/complainPunish/getByComplainInfoCount", call -> {
            int[] counts = new int[4];
            for (JsonObject c : complaints(b, call)) {
                counts[c.get("state").getAsInt()]++;
            }
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("pendingCount", counts[1]);
            count.put("auditCount", counts[2]);
            count.put("alreadyCount", counts[3]);
            return count;
        });
        b.route("/ms-order-quality-control/complainPunish/complainPunishList", call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject c : complaints(b, call)) {
                if (c.get("state").getAsString().equals(call.param("type"))) {
                    rows.add(c);
                }
            }
            return new Backend.Page(rows, call);
        });
        b.route("/ms-order-quality-control/change-complain/complain-detail", call -> {
            JsonObject c = complaint(b, call, call.param("id"));
            seededPhotos(b, c.get("complainVoucher").getAsString());
            JsonObject info = new JsonObject();
            info.add("code", c.get("complainCode"));
            info.add("orderNo", c.get("orderNo"));
            info.add("name", c.get("complainTypeName"));
            info.add("department", c.get("department"));
            info.add("money", c.get("complainMoney"));
            info.add("memo", c.get("memo"));
            info.add("founderName", c.get("complainName"));
            info.add("violationTime", c.get("complainTime"));
            info.add("updatetime", c.get("complainTime"));
            info.add("complainVoucher", c.get("complainVoucher"));
            JsonObject detail = new JsonObject();
            detail.add("deadLine", c.get("deadLine"));
            detail.add("complainInfo", info);
            detail.add("complainPunish", c.get("appeal"));
            return detail;
        });
        b.route("/ms-dictionary/dictionaryInfoIndependent/complainReasonType", call -> b.state.get("complainReasons"));
        // 申诉：待处理的违规转为审核中
        b.route("/ms-order-quality-control/complainPunish/complainPunish", call -> {
            JsonObject c = complaint(b, call, call.param("id"));
            String remark = call.param("punishRemark");
            JsonObject reason = null;
            for (JsonElement e : b.state.getAsJsonArray("complainReasons")) {
                if (e.getAsJsonObject().get("value").getAsString().equals(call.param("punishReason"))) {
                    reason = e.getAsJsonObject();
                }
            }
            if (c.get("state").getAsInt() != 1) {
                throw new Backend.Failure("该违规已申诉");
            }
            if (reason == null || remark == null || remark.length() < 10) {
                throw new Backend.Failure(reason == null ? "请选择申诉原因" : "内容不少于10字");
            }
            long now = System.currentTimeMillis();
            JsonObject appeal = new JsonObject();
            appeal.add("complainTypeName", reason.get("text"));
            appeal.addProperty("founderTime", now);
            appeal.addProperty("punishRemark", remark);
            appeal.addProperty("punishVoucher", call.param("punishVoucher"));
            appeal.addProperty("resultName", "审核中");
            c.add("appeal", appeal);
            c.addProperty("state", 2);
            c.addProperty("shenSuId", "ss" + c.get("id").getAsString());
            c.addProperty("punishTime", now);
            return "申诉已提交";
        });
    }

    /** The caller's service area and profile data, made empty the first time. */
    private static JsonObject serviceArea(Backend b, Backend.Call call) {
        String userId = call.user.getAsJsonObject("user").get("id").getAsString();
        JsonObject all = b.state.getAsJsonObject("profiles");
        if (!all.has(userId)) {
            JsonObject mine = new JsonObject();
            mine.add("districtNo", new JsonArray());
            all.add(userId, mine);
        }
        return all.getAsJsonObject(userId);
    }

    /** The caller's complaints. */
    private static List<JsonObject> complaints(Backend b, Backend.Call call) {
        String userId = call.user.getAsJsonObject("user").get("id").getAsString();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : b.state.getAsJsonArray("complaints")) {
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }

    /** The caller's complaint by its id or, once appealed, its appeal's id. */
    private static JsonObject complaint(Backend b, Backend.Call call, String id) throws Backend.Failure {
        for (JsonObject c : complaints(b, call)) {
            if (c.get("id").getAsString().equals(id) || (c.has("shenSuId") && c.get("shenSuId").getAsString().equals(id))) {
                return c;
            }
        }
        throw new Backend.Failure("违规记录不存在");
    }

    private static JsonObject area(Backend b, String field, String value) throws Backend.Failure {
        for (JsonElement e : b.state.getAsJsonArray("areas")) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new Backend.Failure("地区不存在");
    }

    /** Order-helper messages of the caller: list, mark read, delete. */
    static void messages(final Backend b) {
        b.route("/ms-message-api/message/find-message", call -> {
            String userId = call.user.getAsJsonObject("user").get("id").getAsString();
            JsonArray mine = new JsonArray();
            for (JsonElement e : b.state.getAsJsonArray("messages")) {
                if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) {
                    mine.add(e);
                }
            }
            return mine;
        });
        b.route("/ms-message-api/message/read", call -> {
            message(b, call).addProperty("state", 2);
            return true;
        });
        b.route("/ms-message-api/message/deleteMessage", call -> {
            b.state.getAsJsonArray("messages").remove(message(b, call));
            return true;
        });
    }

    private static JsonObject message(Backend b, Backend.Call call) throws Backend.Failure {
        String userId = call.user.getAsJsonObject("user").get("id").getAsString();
        for (JsonElement e : b.state.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("id").getAsString().equals(call.param("messageId")) && userId.equals(m.get("userId").getAsString())) {
                return m;
            }
        }
        throw new Backend.Failure("消息不存在");
    }
}
