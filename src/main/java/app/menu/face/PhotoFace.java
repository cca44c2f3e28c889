/*
 * Two no-argument callbacks, takePhoto and cellPhoto, one per photo action.
 */
package app.menu.face;

/**
 * 拍照
 */

public interface PhotoFace {
    void takePhoto();
    void cellPhoto();
}
