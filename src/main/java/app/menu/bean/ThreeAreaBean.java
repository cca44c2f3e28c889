/*
 * Adds the province name and code to the fields inherited from AreaBean, so a district item
 * carries its full province, city and district chain.
 */
package app.menu.bean;

/**
 * 区县（第三级区域），接口 AREA_INFO_LIST 的列表项：
 * 在 AreaBean（areaNo、areaName、parentareaNo/parentareaName = 所属城市、selected）之上
 * 多带所属省份 province / provinceNo。
 */
public class ThreeAreaBean extends AreaBean {

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable while the set of fields
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String province;   //所属省份名称
    private String provinceNo; //所属省份编号

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceNo() {
        return provinceNo;
    }

    public void setProvinceNo(String provinceNo) {
        this.provinceNo = provinceNo;
    }
}
