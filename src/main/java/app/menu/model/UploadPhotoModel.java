/*
 * Carries the single value returned after an upload, the file id, which stays null if the response
 * has none.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * Result of a photo upload: the id of the stored file.
 */
public class UploadPhotoModel implements Serializable {

    private String fileId;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
