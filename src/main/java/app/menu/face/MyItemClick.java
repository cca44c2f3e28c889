/*
 * Item click callback that passes the clicked view and its position.
 */
package app.menu.face;

import android.view.View;

public interface MyItemClick {
    void ItemClick(View itemView, int position);
}
