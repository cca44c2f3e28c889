package app.menu.model;

import java.io.Serializable;

/**
 * 订单跟进
 */

public class OrderFollowUp implements Serializable {
}
