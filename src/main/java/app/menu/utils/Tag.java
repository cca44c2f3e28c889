/*
 * Groups string constants as interface fields, which are implicitly public, static and final. Code
 * compares these values by their exact characters, and a value need not match its constant name.
 * Change a value only together with everything that compares against it.
 */
package app.menu.utils;

public interface Tag {

    String FINISH_ORDER = "finish";//普通打包完成
    String DELIVERY = "delivery";//普通出发
    String SIGN = "sign";//正常签收
    String EXCEPTION = "exception";//普通异常
    String DROPIN = "dropIn";//普通中转
    String ALL_ORDER = "allOrder";
    String IKEA_TRUK_FINISH = "IKEA_truk_finish";//IKEA提交拍照片
    String IKEA_INSTALL_SIGN = "IKEA_install_sign";//IKEA安装师傅订单签收
    String IKEA_TRUK = "IKEA_truk";//IKEA派送
    String IKEA_SIGN = "IKEA_sign";//IKEA签收
    String IKEA_INSTALL_EXCPTION = "IKEA_install_exception";//IKEA安装师傅异常
    String IKEA_EXCPTION = "IKEA_exception";//IKEA自己异常
    String IKEA_GIVEOUT = "IKEA_giveOut";//IKEA中转
    /**
     * The value is spelled differently from the constant name, and code matching on the string
     * needs it exactly as written.
     */
    String IKEA_SAMS_FINISH = "IKEA_SAMS_finsh";//IKEA和SAMS操作打包完成
    String IKEA_SAMS_START = "IKEA_SAMS_start";//IKEA和SAMS开始派送
    String IKEA_SAMS_ARRIVE = "IKEA_SAMS_arrive";//已到达（IKEA和SAMS）
    String IKEA_SAMS_DELIVERY = "IKEA_SAMS_delivery";//已送出（IKEA和SAMS）
    String IKEA_SAMS_EXCEPTION = "IKEA_SAMS_exception";//仓库异常（IKEA和SAMS）
    String IKEA_SAMS_GIVEOUT = "IKEA_SAMS_giveOut";//中转站（IKEA和SAMS）
    String IKEA_INSTALL_FINISH = "IKEA_install_finish";//安装师傅完成
    String IKEA_DROPIN = "IKEA_dropIn";//加工点中转

}
