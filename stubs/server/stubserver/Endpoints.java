// Stand-in for the app's backend: the endpoints the jobs call, answered from Backend's state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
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
                if (!userId.equals(order.get("assignWorkerId").getAsString())) {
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
