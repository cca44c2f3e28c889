/*
 * Plain row object for the crash log table; each field maps to one column, and status separates
 * reported rows from pending ones.
 */
package app.menu.db;

/**
 * 崩溃日志表（DBHelper.table_crash）的一行：_id、INFO（context）、STATUS（0 未上报，1 已上报）
 */
public class Crash {

    /**
     * Row id from the table; it is 0 until set.
     */
    private int _id;
    private String context; //崩溃信息
    private int status;     //0:未处理 1:已处理

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
