/*
 * Single-method callback that receives a page View and its float position.
 */
package app.menu.view.cardtransformer;

import android.view.View;

public interface OnPageTransformerListener {
    void onPageTransformerListener(View view, float position);
}
