/*
 * Holds the list of account entries allowed to log in during maintenance, each with its
 * credentials and the server prefix to switch to.
 */
package app.menu.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修配置（503 返回的 repairConfig）：维修期间可登录的账号及其要切换的服务器地址
 */
public class RepairConfigBean {

    private List<AccountConf> accountConf;

    public List<AccountConf> getAccountConf() {
        // Built on first read, so callers can loop without a null check. A missing list becomes an
        // empty, modifiable ArrayList kept in this bean.
        if (accountConf == null) {
            accountConf = new ArrayList<AccountConf>();
        }
        return accountConf;
    }

    public static class AccountConf {

        private String account;//手机号
        private String pwd;//验证码
        private String repairPrefix;//切换的服务器地址（末尾多一个字符）

        public String getAccount() {
            return account;
        }

        public String getPwd() {
            return pwd;
        }

        public String getRepairPrefix() {
            return repairPrefix;
        }
    }
}
