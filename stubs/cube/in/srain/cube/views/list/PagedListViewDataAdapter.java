// Stand-in for cube-sdk's PagedListViewDataAdapter, written from the app's calls.
package in.srain.cube.views.list;

/**
 * Adapter over the rows of a ListPageInfo.
 */
public class PagedListViewDataAdapter<ItemDataType> extends ListViewDataAdapterBase<ItemDataType> {

    private ListPageInfo<ItemDataType> mListPageInfo;

    public void setListPageInfo(ListPageInfo<ItemDataType> listPageInfo) {
        mListPageInfo = listPageInfo;
    }

    public ListPageInfo<ItemDataType> getListPageInfo() {
        return mListPageInfo;
    }

    @Override
    public int getCount() {
        return mListPageInfo == null ? 0 : mListPageInfo.getListLength();
    }

    @Override
    public ItemDataType getItem(int position) {
        return mListPageInfo.getItem(position);
    }
}
