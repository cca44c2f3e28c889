/*
 * Holds one repair service project record: name, code, state, creator, updater, id, prices and
 * creation time.
 */
package app.menu.model;

//维修记录列表
public class RepairListModel {

    private String serviceProjectName;//维修项目名称
    private String serviceProjectCode;//维修项目编号
    private String state;//状态
    private String founder;//创建人
    private String updater;//修改人
    private String id;//主键
    private Integer unitPrice;//单价

    /**
     * The Integer getters turn a missing value into 0, so callers that unbox get 0 rather than a
     * NullPointerException. The same holds for minStandard and minPrice below.
     */
    public Integer getUnitPrice() {
        return unitPrice==null?0:unitPrice;
    }

    public void setUnitPrice(Integer unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Integer getMinStandard() {
        return minStandard==null?0:minStandard;
    }

    public void setMinStandard(Integer minStandard) {
        this.minStandard = minStandard;
    }

    public Integer getMinPrice() {
        return minPrice==null?0:minPrice;
    }

    public void setMinPrice(Integer minPrice) {
        this.minPrice = minPrice;
    }

    private Integer minStandard;//起步价标准
    private Integer minPrice;//起步价

    /**
     * Boxed, so an absent value stays null in the object; getFoundtime reports it as 0L.
     */
    private Long foundtime;

    public Long getFoundtime() {
        return foundtime==null?0L:foundtime;
    }

    public void setFoundtime(Long foundtime) {
        this.foundtime = foundtime;
    }

    /**
     * The String getters, unlike the numeric ones, return null when the value is missing.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceProjectCode() {
        return serviceProjectCode;
    }

    public void setServiceProjectCode(String serviceProjectCode) {
        this.serviceProjectCode = serviceProjectCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFounder() {
        return founder;
    }

    public void setFounder(String founder) {
        this.founder = founder;
    }

    public String getUpdater() {
        return updater;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    public String getServiceProjectName() {
        return serviceProjectName;
    }

    public void setServiceProjectName(String serviceProjectName) {
        this.serviceProjectName = serviceProjectName;
    }
}
