// Stand-in for cube-sdk's PagedListDataModel, written from the app's calls.
package in.srain.cube.views.list;

import java.util.List;

/**
 * Loads a paged list: subclasses create mListPageInfo, send the request for the page in
 * doQueryData() and hand the rows back with setRequestResult.
 */
public abstract class PagedListDataModel<T> {

    protected ListPageInfo<T> mListPageInfo;

    public ListPageInfo<T> getListPageInfo() {
        return mListPageInfo;
    }

    /** Loads the first page again (the rows are replaced when it arrives). */
    public void queryFirstPage() {
        mListPageInfo.prepareFirstPage();
        doQueryData();
    }

    /** Loads the page after the pages loaded so far. */
    public void queryNextPage() {
        mListPageInfo.prepareNextPage();
        doQueryData();
    }

    /** Reloads through refreshData(); its result replaces the rows. */
    public void refresh() {
        mListPageInfo.prepareRefresh();
        refreshData();
    }

    /** Sends the request for page mListPageInfo.getPage(). */
    protected abstract void doQueryData();

    /** Reloads the list; by default the first page is loaded again. */
    protected void refreshData() {
        queryFirstPage();
    }

    public void setRequestResult(List<T> dataList, int total) {
        mListPageInfo.updateListInfo(dataList, total);
    }

    public void setRequestResult(List<T> dataList) {
        mListPageInfo.updateListInfo(dataList);
    }
}
