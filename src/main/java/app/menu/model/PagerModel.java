/*
 * Getters only, so fields come from deserialization; datas is null and count is 0 when their keys
 * are absent.
 */
package app.menu.model;

/**
 * 分页数据：{count, datas}
 */
public class PagerModel<T> {

    private int count;//总条数
    private T datas;//当前页数据

    public int getCount() {
        return count;
    }

    public T getDatas() {
        return datas;
    }
}
