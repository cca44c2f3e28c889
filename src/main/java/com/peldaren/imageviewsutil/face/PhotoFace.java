/*
 * Ways to get a photo: camera capture (takePhoto) or gallery pick (cellPhoto).
 */
package com.peldaren.imageviewsutil.face;

public interface PhotoFace {
    void takePhoto();
    void cellPhoto();
}
