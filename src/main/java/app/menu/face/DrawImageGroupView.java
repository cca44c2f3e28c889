/*
 * Lets a caller ask whether an ExceptionModel's image group is committed, and draw that group into
 * a ViewGroup.
 */
package app.menu.face;

import android.view.ViewGroup;

import app.menu.model.ExceptionModel;

/**
 * 繪制
 */

public interface DrawImageGroupView {
    //全局状态，判断照片栏是否有做填写试操作
    boolean imageGroupCommit(ExceptionModel exceptionModel);
    void drawImageGroupView(ExceptionModel exceptionModel, ViewGroup viewGroup);
}
