/*
 * Turns backend code strings for an order into display text, icons and flags. Each method is a
 * standalone switch over one code family: business type, service type with its service mode, order
 * source, numeric order state, and pipe-delimited state keys such as "40|1". The tag method turns
 * those keys into tag strings, which isInstall then reads, so the two must be kept in step.
 * isInstallRepair likewise shares its service and mode codes with getService. No state is held,
 * and unmatched codes mostly yield an empty string rather than an error.
 */
package app.menu.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import app.menu.R;

public class FormatOrderInfo {
    public FormatOrderInfo() {
    }

    /**
     * A null code gives "--". Any non-null code outside BSTE01–BSTE05, including an empty one,
     * falls through a switch with no default and returns the empty initial value, so callers can
     * get two different "unknown" results.
     */
    public static String getBusiness(String businessNo) {
        String str = "";
        if (businessNo == null) {
            str = "--";
        } else {
            switch (businessNo) {
                case "BSTE01":
                    str = "灯具";
                    break;
                case "BSTE02":
                    str = "家具";
                    break;
                case "BSTE03":
                    str = "地板";
                    break;
                case "BSTE04":
                    str = "建材";
                    break;
                case "BSTE05":
                    str = "窗帘";
                    break;
            }
        }
        return str;
    }

    //业务类型
    //SETE01	按服务模式，默认配装
    //SETE02	配送
    //SETE03	配送
    //SETE04	按服务模式，默认配装
    //SETE05	配送
    //SETE06	安装
    //SETE07	按服务模式+搬楼，默认配装+搬楼
    //SETE08	测量
    //SETE09	配送+搬楼
    //SETE10	维修
    //SETE11	配送+搬楼


    //CZSETE01  配装
    //CZSETE02  配送
    //CZSETE03  安装
    public static String getService(String serviceNo, String serviceMode) {
        String str = "";
        // The isEmpty guard keeps the String switch below from throwing NullPointerException on a
        // null code. serviceMode needs no guard because each check calls equals on the constant,
        // so a null mode simply fails every comparison.
        if (TextUtils.isEmpty(serviceNo)) {
            str = "";
        } else {
            switch (serviceNo) {
                // SETE01 and SETE04 pick their label from serviceMode, and any other or missing
                // mode falls back to the CZSETE01 label. For example, ("SETE04", "CZSETE03") gives
                // "安装", while ("SETE04", null) gives "配装".
                case "SETE01":
                    if ("CZSETE01".equals(serviceMode)) {
                        str = "配装";
                    } else if ("CZSETE02".equals(serviceMode)) {
                        str = "配送";
                    } else if ("CZSETE03".equals(serviceMode)) {
                        str = "安装";
                    } else {
                        str = "配装";
                    }
                    break;
                case "SETE02":
                    str = "配送";
                    break;
                case "SETE03":
                    str = "配送";
                    break;
                case "SETE04":
                    if ("CZSETE01".equals(serviceMode)) {
                        str = "配装";
                    } else if ("CZSETE02".equals(serviceMode)) {
                        str = "配送";
                    } else if ("CZSETE03".equals(serviceMode)) {
                        str = "安装";
                    } else {
                        str = "配装";
                    }
                    break;
                case "SETE05":
                    str = "配送";
                    break;
                case "SETE06":
                    str = "安装";
                    break;
                // SETE12 falls through to SETE07, so both take the mode-dependent label with "+搬楼"
                // appended, again defaulting to the CZSETE01 form.
                case "SETE12":
                case "SETE07":
                    if ("CZSETE01".equals(serviceMode)) {
                        str = "配装+搬楼";//服务模式CZSETE01是配装+搬楼，
                    } else if ("CZSETE02".equals(serviceMode)) {
                        str = "配送+搬楼";//服务模式CZSETE02是配送+搬楼，
                    } else if ("CZSETE03".equals(serviceMode)) {
                        str = "安装+搬楼";//服务模式CZSETE03是安装+搬楼，
                    } else {
                        str = "配装+搬楼";
                    }
                    break;
                case "SETE08":
                    str = "测量";
                    break;
                case "SETE09":
                    str = "配送+搬楼";
                    break;
                case "SETE10":
                    str = "维修";
                    break;
                // SETE13 yields the same label as SETE10, and isInstallRepair also treats the two
                // alike.
                case "SETE13":
                    str = "维修";
                    break;
                case "SETE11":
                    str = "配送+搬楼";
                    break;
                // Unlisted service codes return an empty label, the same result as a missing code.
                default:
                    break;
            }
        }
        return str;
    }

    /**
     * Only ORSE01–ORSE04 have labels. ORSE05 and ORSE06, which setItemIconImg does map to icons,
     * return an empty string here, as do empty and unknown codes.
     */
    public static String getorderSource(String orderSource) {
        String str = "";
        if (TextUtils.isEmpty(orderSource)) {
            str = "";
        } else {
            switch (orderSource) {
                case "ORSE01":
                    str = "天猫";
                    break;
                case "ORSE02":
                    str = "京东";
                    break;
                case "ORSE03":
                    str = "淘宝";
                    break;
                case "ORSE04":
                    str = "唯品会";
                    break;
                default:
                    break;
            }
        }
        return str;
    }

    /**
     * 服务订单来源更换图片的ic
     *
     * @param iv
     * @param orderSource
     */
    public static void setItemIconImg(ImageView iv, String orderSource) {
        // Empty, null and unrecognised sources all end on the same fallback icon, so the view
        // receives an image on every path; iv itself must be non-null. ORSE06 reuses the ORSE02
        // icon.
        if (!TextUtils.isEmpty(orderSource)) {
            switch (orderSource) {
                case "ORSE01":
                    iv.setImageResource(R.mipmap.order_tianmao);
                    break;
                case "ORSE02":
                    iv.setImageResource(R.mipmap.jingdong);
                    break;
                case "ORSE03":
                    iv.setImageResource(R.mipmap.taobao);
                    break;
                case "ORSE04":
                    iv.setImageResource(R.mipmap.weipinghui);
                    break;
                case "ORSE05":
                    iv.setImageResource(R.mipmap.icon_jujia);
                    break;
                case "ORSE06":
                    iv.setImageResource(R.mipmap.jingdong);
                    break;
                default:
                    iv.setImageResource(R.mipmap.order_peian);
                    break;
            }
        } else {
            iv.setImageResource(R.mipmap.order_peian);
        }
    }

    /**
     * 服务订单状态类型
     *
     * @param orderSate
     * @return
     */
    public static String getorderSate(String orderSate) {
        String str = "";
        if (TextUtils.isEmpty(orderSate)) {
            str = "";
        } else {
            // Codes are compared as strings, so "550" matches but " 550" or "0550" does not. Every
            // negative code from -550 to -800 collapses to one terminated label and "-99" marks
            // cancellation. "800" is listed yet returns an empty string, like any unknown code.
            // Two-character labels carry two spaces between their characters, whereas
            // getorderSateNoSpace returns the same mapping without them.
            switch (orderSate) {
                case "100":
                    str = "入  库";
                    break;
                case "150":
                    str = "出  库";
                    break;
                case "200":
                    str = "到  件";
                    break;
                case "-550":
                case "-570":
                case "-600":
                case "-700":
                case "-800":
                    str = "服务终止";
                    break;
                case "550":
                    str = "预约派工";
                    break;
                case "570":
                    str = "提  货";
                    break;
                case "600":
                    str = "上  门";
                    break;
                case "700":
                    str = "签  收";
                    break;
                case "750":
                    str = "已完成";
                    break;
                case "800":
                    break;
                case "-99":
                    str = "订单取消";
                    break;

                default:

                    break;
            }
        }
        return str;
    }

    /**
     * Uses the same code-to-label table as getorderSate, but with the inner spacing removed; for
     * example, "570" gives "提货" rather than "提  货".
     */
    public static String getorderSateNoSpace(String orderSate) {
        String str = "";
        if (TextUtils.isEmpty(orderSate)) {
            str = "";
        } else {
            switch (orderSate) {
                case "100":
                    str = "入库";
                    break;
                case "150":
                    str = "出库";
                    break;
                case "200":
                    str = "到件";
                    break;
                case "-550":
                case "-570":
                case "-600":
                case "-700":
                case "-800":
                    str = "服务终止";
                    break;
                case "550":
                    str = "预约派工";
                    break;
                case "570":
                    str = "提货";
                    break;
                case "600":
                    str = "上门";
                    break;
                case "700":
                    str = "签收";
                    break;
                case "750":
                    str = "已完成";
                    break;
                case "800":
                    break;
                case "-99":
                    str = "订单取消";
                    break;

                default:

                    break;
            }
        }
        return str;
    }

    /**
     * 安装订单的中的状态
     *
     * @return
     */
    public static String getOrderInfoState(String orderSate) {
        String str = "";
        if (TextUtils.isEmpty(orderSate)) {
            str = "";
        } else {
            // Each positive code here returns the past-tense label of the stage one step earlier
            // in getorderSate. For example, "150" gives "已入库" where getorderSate gives "出  库", and
            // "570" gives "已预约派工" where it gives "提  货". So "100" has no earlier stage and returns
            // empty, while "750", the negative codes and "-99" keep the same labels as there.
            switch (orderSate) {
                case "100":
                    break;
                case "150":
                    str = "已入库";
                    break;
                case "200":
                    str = "已出库";
                    break;

                case "-550":
                case "-570":
                case "-600":
                case "-700":
                case "-800":
                    str = "服务终止";
                    break;
                case "550":
                    str = "已到件";
                    break;
                case "570":
                    str = "已预约派工";
                    break;
                case "600":
                    str = "已提货";
                    break;
                case "700":
                    str = "已上门";
                    break;
                case "750":
                    str = "已完成";
                    break;
                case "800":

                    break;
                case "-99":
                    str = "订单取消";
                    break;
                default:
                    break;
            }
        }
        return str;
    }

    /**
     * Keys have the form number|digit and are the same twelve keys the tag method below
     * recognises, so together the two methods give a label and a tag for one state. Several keys
     * share a label: "45|1" and "40|2" both give "待签收", and all three "75|…" keys give "已完成".
     */
    public static String ikeaOrderFormat(String orderState) {
        String str;
        // There is no empty check, so orderState must be non-null, because a switch on a null
        // String throws NullPointerException. Unknown keys return an empty string.
        switch (orderState) {
            case "40|1":
                str = "待装车";
                break;
            case "45|1":
                str = "待签收";
                break;
            case "40|2":
                str = "待签收";
                break;
            case "15|3":
                str = "待出发";
                break;
            case "20|3":
                str = "待开始";
                break;
            case "25|3":
                str = "待提货";
                break;
            case "30|3":
                str = "待送达";
                break;
            case "35|2":
                str = "待开始";
                break;
            case "25|2":
                str = "待出发";
                break;
            case "75|1":
            case "75|2":
            case "75|3":
                str = "已完成";
                break;
            default:
                str = "";
                break;
        }
        return str;
    }

    public static String getIkeaTag(String orderState) {
        String str;
        // Unlike the labels, every key maps to its own tag, so "75|1", "75|2" and "75|3" stay
        // distinct. The digit after the pipe lines up with the tag family: the four keys ending in
        // 2 produce exactly the tags that isInstall treats as install, and those ending in 1 or 3
        // give false there. Null input throws here as in the method above.
        switch (orderState) {
            case "40|1":
                str = "IKEA_truk";
                break;
            case "45|1":
                str = "IKEA_sign";
                break;
            case "40|2":
                str = "IKEA_install_sign";
                break;
            case "15|3":
                str = "IKEA_SAMS_giveOut";
                break;
            case "20|3":
                str = "IKEA_SAMS_start";
                break;
            case "25|3":
                str = "IKEA_SAMS_delivery";
                break;
            case "30|3":
                str = "IKEA_SAMS_arrive";
                break;
            case "35|2":
                str = "IKEA_dropIn";
                break;
            case "25|2":
                str = "IKEA_giveOut";
                break;
            case "75|1":
                str = "IKEA_truk_finish";
                break;
            case "75|2":
                str = "IKEA_install_finish";
                break;
            case "75|3":
                str = "IKEA_SAMS_finsh";
                break;
            default:
                str = "";
                break;
        }
        return str;
    }

    public static boolean isInstall(String orderTag) {
        boolean install;
        // Returns true only for the five listed install tags, one of which, the
        // "…_install_exception" tag, is not produced by the tag method above. The cases listed
        // before default change nothing, since they and any other tag reach the same false branch.
        // A null tag throws NullPointerException.
        switch (orderTag) {
            case "IKEA_dropIn":
            case "IKEA_giveOut":
            case "IKEA_install_sign":
            case "IKEA_install_exception":
            case "IKEA_install_finish":
                install = true;
                break;
            case "IKEA_SAMS_giveOut":
            case "IKEA_SAMS_start":
            case "IKEA_SAMS_arrive":
            case "IKEA_SAMS_delivery":
            case "IKEA_sign":
            case "IKEA_truk":
            default:
                install = false;
                break;

        }
        return install;
    }

    public static boolean isInstallRepair(String serviceNo, String serviceMode) {
        boolean install;
        // Returns true for SETE06, SETE10 or SETE13, and for SETE01 or SETE04 only when the mode
        // is CZSETE03, matching the codes for which getService returns "安装" or "维修". SETE07 and
        // SETE12 with CZSETE03 return false here even though getService labels them "安装+搬楼".
        // serviceNo must be non-null, unlike in getService, which guards it.
        switch (serviceNo) {
            case "SETE01":
                if ("CZSETE03".equals(serviceMode)) {
                    install = true;
                } else {
                    install = false;
                }

                break;
            case "SETE04":
                if ("CZSETE03".equals(serviceMode)) {
                    install = true;
                } else {
                    install = false;
                }
                break;
            case "SETE10":
            case "SETE13":
            case "SETE06":
                install = true;
                break;
            default:
                install = false;
                break;


        }
        return install;
    }
}
