/*
 * Plain pair of strings. goodNum is text, so the quantity must be parsed before any arithmetic.
 */
package app.menu.event;

/**
 * 异常里的一件异常商品：名称与数量。
 */
public class AbnormalGoodsBean {

    private String goodName;
    private String goodNum;

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }
}
