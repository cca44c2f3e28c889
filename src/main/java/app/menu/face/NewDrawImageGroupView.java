/*
 * Same contract as DrawImageGroupView, but keyed on NewChildrenBean: a commit check plus drawing
 * into a ViewGroup.
 */
package app.menu.face;

import android.view.ViewGroup;

import app.menu.bean.NewChildrenBean;

/**
 * 新异常下繪制
 */

public interface NewDrawImageGroupView {
    //全局状态，判断照片栏是否有做填写试操作
    boolean imageGroupCommit(NewChildrenBean exceptionModel);
    void drawImageGroupView(NewChildrenBean exceptionModel, ViewGroup viewGroup);
}
