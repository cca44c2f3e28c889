/*
 * Delivers a version-comparison result as a single boolean named isB.
 */
package app.menu.face;

/**
 * 對比版本回調
 */

public interface CompareVersionsBFace {
    void handCompareVersionsBFace(boolean isB);
}
