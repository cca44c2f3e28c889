package app.menu.model;

import java.io.Serializable;

/**
 * 账单列表条目
 */

public class BillListInfo implements Serializable {
}
