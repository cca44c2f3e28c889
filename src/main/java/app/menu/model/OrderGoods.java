/*
 * Holds one goods item: a name, a count, a picture reference and three category levels, all
 * Strings with a getter and setter each and no checks.
 */
package app.menu.model;

import java.io.Serializable;

public class OrderGoods implements Serializable {

    private String name;
    /**
     * The count is text: Integer.parseInt(num) throws NumberFormatException for null, empty or
     * non-digit values, so parse inside a check.
     */
    private String num;
    private String picture;
    private String bigClass;
    private String middleClass;
    private String smallClass;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getBigClass() {
        return bigClass;
    }

    public void setBigClass(String bigClass) {
        this.bigClass = bigClass;
    }

    public String getMiddleClass() {
        return middleClass;
    }

    public void setMiddleClass(String middleClass) {
        this.middleClass = middleClass;
    }

    public String getSmallClass() {
        return smallClass;
    }

    public void setSmallClass(String smallClass) {
        this.smallClass = smallClass;
    }
}
