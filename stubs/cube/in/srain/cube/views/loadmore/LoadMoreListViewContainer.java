// Stand-in for cube-sdk's LoadMoreListViewContainer, written from the app's calls.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * LoadMoreContainerBase for a ListView child; the footer is a ListView footer view.
 */
public class LoadMoreListViewContainer extends LoadMoreContainerBase {

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected AbsListView retrieveAbsListView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
        }
        return null;
    }

    @Override
    protected void addFooterView(View view) {
        ListView listView = (ListView) getAbsListView();
        if (listView != null) {
            listView.addFooterView(view, null, false);
        }
    }
}
