/*
 * Same shape as MyItemClick: the clicked item view plus its position.
 */
package app.menu.face;

import android.view.View;

/**
 * recycleview 的item点击回调
 */

public interface OnRecycleViewClickListener {
    public void onItemClick(View view,int position);
}
