/*
 * Holds a two-level verify answer: the outer flag tells whether the request worked, and the nested
 * data tells whether the check passed and carries the token.
 */
package app.menu.event;

/**
 * 二次验证（SEND_MESSGE_VERIFY）的回答：外层 success 表示请求成功，data.success 表示验证码
 * 校验通过，通过时 data.jyToken 是请求短信验证码（SEND_SMS）用的凭证。
 */
public class SendMessgeVerifyBean {

    private boolean success;
    /**
     * Can stay null even when the outer success is true, so check getData() for null before
     * calling its getSuccess().
     */
    private DataBean data;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private boolean success;
        private String jyToken;

        /**
         * The inner flag; read getJyToken() only when this is true.
         */
        public boolean getSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getJyToken() {
            return jyToken;
        }

        public void setJyToken(String jyToken) {
            this.jyToken = jyToken;
        }
    }
}
