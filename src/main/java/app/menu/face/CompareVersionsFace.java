/*
 * No-argument counterpart of CompareVersionsBFace that carries no result value.
 */
package app.menu.face;

/**
 * 對比版本回調
 */

public interface CompareVersionsFace {
    void handCompareVersionsFace();
}
