/*
 * Receives the uploaded image URL list, and clicks on a single image together with its index and
 * owning ImageGroup.
 */
package app.menu.face;

import app.menu.view.exception.ImageGroup;

import java.util.List;

/**
 * 图片上传成功排列回调
 */

public interface ImageGroupFace {
    void upLoadFinish(List<String> imgUrlList);

    void imagClick(ImageGroup.MyCubeImageView myCubeImageView, int imgOrder, ImageGroup imageGroup);
}
