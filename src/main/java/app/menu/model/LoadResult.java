/*
 * Generic response holder with getters only, so its private fields can only be filled by
 * reflection-based deserialization, and each field name, including the underscored ones, must
 * match its JSON key exactly.
 */
package app.menu.model;

/**
 * 服务器统一返回结构：{success, data, error_message, message, count, nextPageExists, token, error_param}
 * 业务失败也是 HTTP 200，success=false，错误信息在 error_message 中。
 */
public class LoadResult<T> {

    private boolean success;//是否成功
    private T data;//返回数据
    private String error_message;//失败时提示给用户的信息
    private String message;//列表事件中带出的信息
    private int count;//分页列表的总条数
    /**
     * Text, not boolean: Boolean.parseBoolean returns true only for "true" ignoring case, and
     * false for null, "false" or anything else.
     */
    private String nextPageExists;//是否还有下一页 "true"/"false"
    private String token;//不为空时替换本地保存的 token
    private AppVersionInfo error_param;//不为空时表示有新版本

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getError_message() {
        return error_message;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public String getNextPageExists() {
        return nextPageExists;
    }

    public String getToken() {
        return token;
    }

    public AppVersionInfo getError_param() {
        return error_param;
    }
}
