/*
 * Generic request result carrier. setSuccessData or setFailMessage sets success, flag and either
 * data or message, then returns this for chaining; the other payload field is left untouched.
 */
package app.menu.event;

/**
 * 请求網絡數據
 */

public class RequestJsonDataEvent<T> {

    //Json結果集
    public T data;
    //錯誤信息
    public String message;
    //请求标记
    public int flag;
    public boolean success;

    public RequestJsonDataEvent<T> setSuccessData(int flag, T jsondata) {
        this.success = true;
        this.data = jsondata;
        this.flag = flag;
        return this;
    }

    public RequestJsonDataEvent<T> setFailMessage(int flag, String message) {
        this.success = false;
        this.message = message;
        this.flag = flag;
        return this;
    }
}
