/*
 * Gathers app-wide values: paging defaults of page 1 and 20 rows per page, the hotfix identifiers,
 * and two mutable statics, a login flag starting false and a repair configuration starting null,
 * that every caller shares.
 */
package app.menu.constant;

import app.menu.event.RepairConfigBean;

/**
 * 常量类
 */

public class Constant {
    /*默认开始页码*/
    public static final int DEFAULT_PAGE_NUM = 1;
    /*默认每页记录数*/
    public static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * 修复bug appId、appRSA、appSecret
     */
    public static final String HOTFIX_APP_ID = "YOUR_HOTFIX_APP_ID";
    public static final String HOTFIX_APP_RSA = "YOUR_HOTFIX_APP_RSA";
    public static final String HOTFIX_APP_SECRET = "YOUR_HOTFIX_APP_SECRET";

    /*是否登录客服客诉系统*/
    public static boolean isLoginKF5 = false;

    /*返修配送类型和处理方式列表*/
    public static RepairConfigBean repairConfigBean = null;
}
