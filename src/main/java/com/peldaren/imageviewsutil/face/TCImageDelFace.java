/*
 * Callback asking the owner to remove the tile whose tag equals this long.
 */
package com.peldaren.imageviewsutil.face;

public interface TCImageDelFace {
    void delImg(long tag);
}
