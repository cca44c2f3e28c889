/*
 * Single no-argument del hook; the implementer must already know which photo is meant.
 */
package app.menu.face;

/**
 * 刪除照片的回調
 */

public interface DelFace {
    void del();
}
