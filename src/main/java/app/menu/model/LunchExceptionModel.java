/*
 * Three plain Strings with getters, setters and no checks; each stays null when the response omits
 * its key, and since the object goes through an Intent extra, any field added must be
 * Serializable.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * 可发起的异常类型（LUNCH_EXCEPTION），经 Intent 的 "lunchModel" 传给异常填写页。
 */
public class LunchExceptionModel implements Serializable {

    private String code; // 异常类型编码
    private String name; // 异常类型名称
    private String processId; // 流程id

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }
}
