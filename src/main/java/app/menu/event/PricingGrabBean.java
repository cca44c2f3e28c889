/*
 * Models one row of the fixed-price grab list with every value held as a string. Each field starts
 * non-null, so a freshly built placeholder row can be shown and parsed before any data arrives. A
 * setter can still store null over a default.
 */
package app.menu.event;

/**
 * 一口价抢单列表的一行。PricingGrabListData 在首次返回前先放 20 个空的占位行，
 * 列表会对 number 做 Integer.parseInt，所以各字段都有非空的默认值。
 */
public class PricingGrabBean {

    /**
     * Empty-string defaults mean a placeholder row's text getters never return null unless a
     * setter stored one.
     */
    private String businessType = ""; // 业务类型
    private String serviceType = ""; // 服务类型
    private String city = "";
    private String district = "";
    /**
     * Numeric strings default to "0" so parsing works on placeholder rows: Integer.parseInt("0")
     * gives 0, while Integer.parseInt(null) throws NumberFormatException.
     */
    private String hour = "0"; // 距截止的小时
    private String minute = "0"; // 距截止的分钟
    /**
     * Parsed with Integer.parseInt, so a server value like "3" is fine but "3.0" throws
     * NumberFormatException.
     */
    private String number = "0"; // 报价人数
    /**
     * May carry decimals, so parse it with Double or BigDecimal rather than Integer.parseInt.
     */
    private String price = "0"; // 均价
    private String orderSource = ""; // 订单来源

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }
}
