/*
 * Serializable container for four dictionary lists of CurrencyBean entries, one per dictionary
 * kind named ORLM, PSLM, AZLM and BYLM. Each list starts empty, each getter hands back the live
 * list, and each setter swaps in the caller's list reference. CurrencyBean holds one dictionary
 * row: an id, a display name and code, a state, a sort order, audit fields, a memo and a UI
 * selection flag.
 */
package app.menu.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单信息字典表
 */

public class OrderDictionaryInfoBean implements Serializable {

    //订单来源字典表信息
    private List<CurrencyBean> ORLM = new ArrayList<>();
    //运费支付方式字典表信息
    private List<CurrencyBean> PSLM = new ArrayList<>();
    //安装子类型字典表信息
    private List<CurrencyBean> AZLM = new ArrayList<>();
    //不运费子类型字典表信息
    private List<CurrencyBean> BYLM = new ArrayList<>();


    public List<CurrencyBean> getORLM() {
        return ORLM;
    }

    public void setORLM(List<CurrencyBean> ORLM) {
        this.ORLM = ORLM;
    }

    public List<CurrencyBean> getPSLM() {
        return PSLM;
    }

    public void setPSLM(List<CurrencyBean> PSLM) {
        this.PSLM = PSLM;
    }

    public List<CurrencyBean> getAZLM() {
        return AZLM;
    }

    public void setAZLM(List<CurrencyBean> AZLM) {
        this.AZLM = AZLM;
    }

    public List<CurrencyBean> getBYLM() {
        return BYLM;
    }

    public void setBYLM(List<CurrencyBean> BYLM) {
        this.BYLM = BYLM;
    }

    /**
     * Static nested, so instances can be created and serialized without an enclosing
     * OrderDictionaryInfoBean; every field is a primitive or a String, which keeps it
     * Serializable.
     */
    public static class CurrencyBean implements Serializable {

        /**
         * Numeric id, 0 until set, kept separate from the String code.
         */
        private int id;
        private String name;
        private String code;
        private int state;
        /**
         * Sort key for the entry; nothing here sorts the lists, so callers must order by it
         * themselves.
         */
        private int orderby;
        private String dictionaryCode;
        /**
         * Stored as a raw long, like foundtime; this class does not interpret its unit.
         */
        private long updatetime;
        private String updater;
        private long foundtime;
        private String founder;
        private String memo;
        private boolean isSelect; //做子类型选择

        /**
         * Under JavaBeans naming this pair forms a property called select, not isSelect, even
         * though the field is named isSelect; name-based mappers see it that way.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getOrderby() {
            return orderby;
        }

        public void setOrderby(int orderby) {
            this.orderby = orderby;
        }

        public String getDictionaryCode() {
            return dictionaryCode;
        }

        public void setDictionaryCode(String dictionaryCode) {
            this.dictionaryCode = dictionaryCode;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }

        public String getUpdater() {
            return updater;
        }

        public void setUpdater(String updater) {
            this.updater = updater;
        }

        public long getFoundtime() {
            return foundtime;
        }

        public void setFoundtime(long foundtime) {
            this.foundtime = foundtime;
        }

        public String getFounder() {
            return founder;
        }

        public void setFounder(String founder) {
            this.founder = founder;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }
    }
}
