/*
 * Single no-argument toggle hook; what it toggles is up to the implementer.
 */
package app.menu.face;

/**
 * 跳转回調
 */

public interface MainFace {
    void toggle();
}
