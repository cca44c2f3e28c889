/*
 * Unlike most models here it is not Serializable, so writing it with Java serialization throws
 * NotSerializableException; choosed is a primitive that starts false and changes only through
 * setChoosed.
 */
package app.menu.model;

/**
 * 完善资料页的业务类型（接口 SERVER_TYPE）：code 编号、name 名称、fileId 图标文件 id；
 * choosed 为界面上是否勾选
 */
public class PerfectInfoServiceType {

    private String code;
    private String name;
    private String fileId;
    private boolean choosed;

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

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
