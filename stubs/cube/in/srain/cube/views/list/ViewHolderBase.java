// Stand-in for cube-sdk's ViewHolderBase, written from the app's calls.
package in.srain.cube.views.list;

import android.view.LayoutInflater;
import android.view.View;

/**
 * The view of one list row: createView once per row view, then setItemData and showData each
 * time the row shows an item.
 */
public abstract class ViewHolderBase<ItemDataType> {

    protected int mLastPosition = -1;
    protected View mCurrentView;

    public abstract View createView(LayoutInflater layoutInflater);

    public abstract void showData(int position, ItemDataType itemData);

    /** Records the row's position and view; subclasses may look up their child views here. */
    public void setItemData(int position, View view) {
        mLastPosition = position;
        mCurrentView = view;
    }
}
