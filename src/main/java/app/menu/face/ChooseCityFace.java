/*
 * Delivers the picked city as one ChoosedCity object.
 */
package app.menu.face;

import app.menu.model.ChoosedCity;

/**
 * 選擇城市
 */

public interface ChooseCityFace {
    void choosedAddress(ChoosedCity city);
}
