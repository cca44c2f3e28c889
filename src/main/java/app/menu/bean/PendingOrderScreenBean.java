/*
 * Holds two lists of selectable filter options, service types and abnormal types. Each entry
 * carries an id, a value, a display name and a selected flag. Both lists start empty, and every
 * class here is Serializable, so the whole filter set can be passed as one object.
 */
package app.menu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛选待维修订单类型
 */
public class PendingOrderScreenBean implements Serializable {

    /**
     * The getters return these live lists, so adding to or clearing them changes the bean; a
     * setter swaps in the given list, which may be null.
     */
    private List<CurrencyBean> serviceType = new ArrayList<>();
    private List<CurrencyBean> abnormalType = new ArrayList<>();

    public List<CurrencyBean> getServiceType() {
        return serviceType;
    }

    public void setServiceType(List<CurrencyBean> serviceType) {
        this.serviceType = serviceType;
    }

    public List<CurrencyBean> getAbnormalType() {
        return abnormalType;
    }

    public void setAbnormalType(List<CurrencyBean> abnormalType) {
        this.abnormalType = abnormalType;
    }

    public static class CurrencyBean implements Serializable{
        private String id;
        private String appValue;
        private String appName;
        /**
         * Starts false. Because the accessors are named isSelect/setSelect, bean tools see the
         * property as select rather than isSelect.
         */
        private boolean isSelect = false;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAppValue() {
            return appValue;
        }

        public void setAppValue(String appValue) {
            this.appValue = appValue;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }
    }
}
