/*
 * Reports finished uploads with the group name, the image URL list and the owning ExceptionModel.
 */
package app.menu.face;

import app.menu.model.ExceptionModel;

import java.util.List;

/**
 * 图片上传完成
 */

public interface ImgUplodFinishFace {
    void imgUploadFinish(String groudName, List<String> imgUrlList, ExceptionModel exceptionModel);
}
