/*
 * Maps raw order codes from the back end to Chinese display labels for product line, service mode,
 * order status, delivery status and a composite status key. Each method is a stateless static
 * switch over string keys, and the methods don't call one another. Most return an empty string for
 * an empty or unknown code, while getBusiness returns "--" for null.
 */
package com.kf5.sdk.im.utils;

import android.text.TextUtils;

public class KF5FormatOrderInfo {

    /**
     * 格式化产品线
     * (BSTE01) => 灯具
     (BSTE02) => 家具
     (BSTE03) => 地板
     (BSTE04) => 建材
     (BSTE05) => 窗帘


     */
    public static String getBusiness(String business){
        // Null gives "--". An unrecognised code, including an empty string, falls through to the
        // default and gives an empty string.
        String bus = "";
        if (business ==null){
            bus = "--";
            return  bus;
        }
        switch (business){
            case "BSTE01":
                bus = "灯具";
                break;
            case "BSTE02":
                bus = "家具";
                break;
            case "BSTE03":
                bus = "地板";
                break;
            case "BSTE04":
                bus = "建材";
                break;
            case "BSTE05":
                bus = "窗帘";
                break;
            default:
                break;

        }
        return bus;
    }

    /**
     * 服务模式
     */
    public static String getService(String serviceModeId,String service) {
            String serviceMode = "";
            // Null or empty mode ids return an empty string before the switch, which would throw
            // on a null string.
            if (TextUtils.isEmpty(serviceModeId)) {
                return serviceMode;
            }
            switch (serviceModeId) {
                // For SETE01 the second argument picks 配装, 配送 or 安装 from CZSETE01, CZSETE02 or
                // CZSETE03. Any other value, including null, falls back to 配装.
                case "SETE01":
                    if ("CZSETE01".equals(service)) {
                        serviceMode = "配装";
                    } else if ("CZSETE02".equals(service)) {
                        serviceMode = "配送";
                    } else if ("CZSETE03".equals(service)) {
                        serviceMode = "安装";
                    }else {
                        serviceMode = "配装";
                    }
                    break;
                case "SETE02":
                    serviceMode = "配送";
                    break;
                case "SETE03":
                    serviceMode = "配送";
                    break;
                // SETE04 uses the same sub-mapping on the second argument as SETE01.
                case "SETE04":
                    if ("CZSETE01".equals(service)) {
                        serviceMode = "配装";
                    } else if ("CZSETE02".equals(service)) {
                        serviceMode = "配送";
                    } else if ("CZSETE03".equals(service)) {
                        serviceMode = "安装";
                    }else {
                        serviceMode = "配装";
                    }
                    break;
                case "SETE05":
                    serviceMode = "配送";
                    break;
                case "SETE06":
                    serviceMode = "安装";
                    break;
                // SETE07 and SETE12 share one branch that appends +搬楼 to the sub-mapped label, so
                // SETE12 with CZSETE03 gives 安装+搬楼.
                case "SETE07":
                case "SETE12":
                    if ("CZSETE01".equals(service)) {
                        serviceMode = "配装+搬楼";
                    } else if ("CZSETE02".equals(service)) {
                        serviceMode = "配送+搬楼";
                    } else if ("CZSETE03".equals(service)) {
                        serviceMode = "安装+搬楼";
                    }else {
                        serviceMode = "配装+搬楼";
                    }
                    break;
                case "SETE08":
                    serviceMode = "测量";
                    break;
                case "SETE09":
                    serviceMode = "配送+搬楼";
                    break;
                case "SETE10":
                    serviceMode = "维修";
                    break;
                case "SETE13":
                    serviceMode = "维修";
                    break;
                case "SETE11":
                    serviceMode = "配送+搬楼";
                    break;
                // Unmatched mode ids leave the label empty.
                default:
                    break;
            }

            return serviceMode;
    }
    /**
     * @param orderState 订单主状态
     * @return String
     * @Title: getorderSate
     * @Description: 根据主状态获取订单状态
     */
    public static String getorderSate(String orderState) {
        String stateOne = "";
        if (TextUtils.isEmpty(orderState)) {
            return stateOne;
        }
        // Codes ascend with the order's stages from 100 to 750. Code 800 and any unlisted code
        // give an empty string.
        switch (orderState) {
            case "100":
                stateOne = "入库";
                break;
            case "150":
                stateOne = "出库";
                break;
            case "200":
                stateOne = "到件";
                break;
            case "550":
                stateOne = "预约派工";
                break;
            case "570":
                stateOne = "提货";
                break;
            case "600":
                stateOne = "上门";
                break;
            case "700":
                stateOne = "签收";
                break;
            case "750":
                stateOne = "已完成";
                break;
            case "800":
                break;
            default:
                break;
        }
        return stateOne;
    }

    /**
     * @param orderState 订单主状态
     * @return String
     * @Title: getOrderInfoState
     * @Description: 获取配送状态
     */
    public static String getOrderInfoState(String orderState) {
        String statusOne = "";
        if (TextUtils.isEmpty(orderState)) {
            return statusOne;
        }
        // Each code maps to the past-tense label of the stage before it in getorderSate. For
        // example, 150, which getorderSate shows as 出库, appears here as 已入库. Codes 100 and 800
        // give an empty string.
        switch (orderState) {
            case "150":
                statusOne = "已入库";
                break;
            case "200":
                statusOne = "已出库";
                break;
            case "550":
                statusOne = "已到件";
                break;
            case "570":
                statusOne = "已预约派工";
                break;
            case "600":
                statusOne = "已提货";
                break;
            case "700":
                statusOne = "已上门";
                break;
            case "750":
                statusOne = "已完成";
                break;
            case "100":
                break;
            case "800":
                break;
            default:
                break;
        }
        return statusOne;
    }

    public static String ikeaOrderFormat(String orderFormat) {
        String orderStat = "";
        // orderFormat must be non-null, because switching on a null String throws
        // NullPointerException. Keys are two numbers joined by |, and several keys share one
        // label: 45|1 and 40|2 both give 待签收. Unknown keys give an empty string.
        switch (orderFormat) {
            case "40|1":
                orderStat = "待装车";
                break;
            case "45|1":
            case "40|2":
                orderStat = "待签收";
                break;
            case "25|2":
            case "15|3":
                orderStat = "待出发";
                break;
            case "35|2":
            case "20|3":
                orderStat = "待开始";
                break;
            case "25|3":
                orderStat = "待提货";
                break;
            case "30|3":
                orderStat = "待送达";
                break;
            case "75|1":
            case "75|2":
            case "75|3":
                orderStat = "已完成";
                break;
            default:
                break;
        }
        return orderStat;
    }

}
