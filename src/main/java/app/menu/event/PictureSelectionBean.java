/*
 * Tracks one picture through upload: the local path it came from, the compressed file to send, the
 * id returned after upload, and a done flag.
 */
package app.menu.event;

import java.io.File;

/**
 * One picture chosen for upload: local path, compressed file and the uploaded file id.
 */
public class PictureSelectionBean {

    private String id;
    private String imgPath; // 本地路径
    private File file; // 压缩后的文件
    private String imgUrl; // 上传后的fileId
    /**
     * Defaults to false for a new instance. Only setComplete marks the picture as done, so check
     * this flag before trusting imgUrl.
     */
    private boolean complete; // 是否上传完成

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
