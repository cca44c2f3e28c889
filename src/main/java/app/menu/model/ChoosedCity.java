/*
 * Records a chosen province and city, each as a name plus a number string, together with a list of
 * ThreeAreaBean district entries.
 */
package app.menu.model;

import app.menu.bean.ThreeAreaBean;
import java.io.Serializable;
import java.util.List;

public class ChoosedCity implements Serializable {

    private String province;
    private String provinceNo;
    private String city;
    private String cityNo;
    /**
     * The list is stored and returned by reference and is null until set. The names and numbers
     * are not checked against each other here.
     */
    private List<ThreeAreaBean> district;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityNo() {
        return cityNo;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
    }

    public List<ThreeAreaBean> getDistrict() {
        return district;
    }

    public void setDistrict(List<ThreeAreaBean> district) {
        this.district = district;
    }
}
