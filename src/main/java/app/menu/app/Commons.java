package app.menu.app;

import app.menu.model.OrderInstallExplainBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds app-wide static values: a scan result code and a shared, mutable list of install
 * explanations.
 */
public class Commons {

    public static int SCAN_RESULT_CODE = 8;

    /**服务工单，安装说明列表*/
    public static List<OrderInstallExplainBean> OrderInstallExplainList = new ArrayList<>();


}
