/*
 * Serializable row for one order in the grouped order list. Most fields are plain values with
 * getters and setters. RedeployListData.formatData writes years, month, day, orderNum and complete
 * onto the first order of each date group, so only that row carries the date. The volume and
 * weight getters never return null, while cargoPrice and totalMoney can.
 */
package app.menu.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class RedeoloyOrderModel implements Serializable {

    private BigDecimal cargoPrice;
    private int buttonType;//开始搬运| 搬运完成(点击后不能在点击)|订单已完成目前显示未完成
    private int position;//该订单的位置

    public BigDecimal getCargoPrice() {
        return cargoPrice;
    }

    public void setCargoPrice(BigDecimal cargoPrice) {
        this.cargoPrice = cargoPrice;
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public BigDecimal getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(BigDecimal totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * Unlike totalVolume and totalWeight, its getter returns null when unset.
     */
    private BigDecimal totalMoney;
    private String arrangedStartTime;//安排开始时间
    private String orderIds;//多个订单号
    /**
     * Defaults to 1 unless set. formatData overwrites it on each group's first row with the
     * group's count.
     */
    private int orderNum = 1;//同一时间搬运的统一条目的订单的数量
    private int complete;//同一时间的订单是否完成
    /**
     * years, month and day stay 0 on every row except the first of a date group, which formatData
     * fills.
     */
    private int years;
    private int month;
    private int day;
    private boolean checked;//是否选择
    private String workerId;//搬运工id
    private String workerMobile;//搬运工 电话
    private String workerName;//搬运工 姓名
    private BigDecimal totalVolume;//总体积
    private BigDecimal totalWeight;//总重量

    public BigDecimal getTotalVolume() {
        // Returns a new zero instead of null, so callers can add or compare volumes without a null
        // check. The field itself stays null.
        if(totalVolume==null){
            return new BigDecimal(0);
        }
        return totalVolume;
    }

    public void setTotalVolume(BigDecimal totalVolume) {
        this.totalVolume = totalVolume;
    }

    public BigDecimal getTotalWeight() {
        if(totalWeight==null){
            return new BigDecimal(0);
        }
        return totalWeight;
    }

    public void setTotalWeight(BigDecimal totalWeight) {
        this.totalWeight = totalWeight;
    }

    /**
     * getFoudTime and setFoudTime read and write this field despite their different spelling.
     * Field-based serializers such as Gson see the name foundTime.
     */
    private long foundTime;//创建时间

    private String serviceName;//服务名

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public long getFoudTime() {
        return foundTime;
    }

    public void setFoudTime(long foudTime) {
        this.foundTime = foudTime;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getYears() {
        return years;
    }

    public void setYears(int years) {
        this.years = years;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getWorkerMobile() {
        return workerMobile;
    }

    public void setWorkerMobile(String workerMobile) {
        this.workerMobile = workerMobile;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getArrangedStartTime() {
        return arrangedStartTime;
    }

    public void setArrangedStartTime(String arrangedStartTime) {
        this.arrangedStartTime = arrangedStartTime;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
