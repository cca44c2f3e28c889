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
        home(b);
        messages(b);
        orders(b);
        steps(b);
        signing(b);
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
        b.route("/ms-order-data/appOrder/clearingDataListApp", call -> {
            JsonObject order = order(b, call, "id", call.param("orderId"));
            JsonObject income = new JsonObject();
            income.addProperty("costName", "服务费");
            income.add("money", order.get("income"));
            JsonArray costs = new JsonArray();
            costs.add(income);
            return costs;
        });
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
                    JsonObject row = null;
                    for (JsonElement o : b.state.getAsJsonArray("orders")) {
                        if (o.getAsJsonObject().get("id").equals(flow.get("orderId"))) {
                            row = o.getAsJsonObject().deepCopy();
                        }
                    }
                    for (Map.Entry<String, JsonElement> field : flow.entrySet()) {
                        row.add(field.getKey(), field.getValue());
                    }
                    row.add("id", flow.get("flowId"));
                    rows.add(row);
                }
            }
            return new Backend.Page(rows, call);
        });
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

    /** The caller's order whose field has the value. */
    private static JsonObject order(Backend b, Backend.Call call, String field, String value) throws Backend.Failure {
        String userId = call.user.getAsJsonObject("user").get("id").getAsString();
        for (JsonElement e : b.state.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(field).getAsString().equals(value) && userId.equals(o.get("workerId").getAsString())) {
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
        info.add("costList", order.has("costList") ? order.get("costList") : new JsonArray());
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

    /** The caller's wallet: pay password set by SMS, checked before card changes; bank cards and bank types. */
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
            // 种子里的凭证照片，详情要看时像上传的一样放进文件里
            for (String fileId : c.get("complainVoucher").getAsString().split(",")) {
                JsonElement seeded = b.state.getAsJsonObject("seedPhotos").get(fileId);
                if (seeded != null) {
                    b.files.putIfAbsent(fileId, java.util.Base64.getDecoder().decode(seeded.getAsString()));
                }
            }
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
