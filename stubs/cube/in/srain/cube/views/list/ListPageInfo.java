// Stand-in for cube-sdk's ListPageInfo, written from the app's calls.
package in.srain.cube.views.list;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a paged list and where paging stands.
 * <p>
 * getPage() is the 0-based index of the page being loaded (callers send getPage() + 1 as the
 * page number): queryFirstPage asks for page 0, queryNextPage for the page after the ones loaded
 * so far; a failed page is asked for again next time. A result for page 0 replaces the rows, a
 * result for a later page is appended, and a result that no page query asked for (a refresh that
 * reloads every row at once) replaces the rows and leaves the page count as it was.
 * <p>
 * hasMore(): with a total, whether fewer rows than the total are loaded; without one, the flag
 * set with setIsHasMore, cleared by an empty or short (less than numPerPage rows) page.
 */
public class ListPageInfo<T> {

    private final int mNumPerPage;
    private final List<T> mDataList = new ArrayList<>();
    private int mPage = 0;
    private int mLoadedPages = 0;
    private boolean mWaitingForPage;
    private boolean mHasMore;

    public ListPageInfo(int numPerPage) {
        this(numPerPage, true);
    }

    public ListPageInfo(int numPerPage, boolean hasMore) {
        mNumPerPage = numPerPage;
        mHasMore = hasMore;
    }

    void prepareFirstPage() {
        mPage = 0;
        mHasMore = true;
        mWaitingForPage = true;
    }

    void prepareNextPage() {
        mPage = mLoadedPages;
        mWaitingForPage = true;
    }

    void prepareRefresh() {
        mWaitingForPage = false;
    }

    /** Takes one result and the total number of rows the server has. */
    public void updateListInfo(List<T> dataList, int total) {
        addResult(dataList);
        mHasMore = mDataList.size() < total;
    }

    /** Takes one result whose total is unknown; see the class comment for hasMore. */
    public void updateListInfo(List<T> dataList) {
        boolean pageQuery = mWaitingForPage;
        addResult(dataList);
        if (dataList == null || dataList.isEmpty() || (pageQuery && dataList.size() < mNumPerPage)) {
            mHasMore = false;
        }
    }

    private void addResult(List<T> dataList) {
        if (!mWaitingForPage || mPage == 0) {
            mDataList.clear();
        }
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        if (mWaitingForPage) {
            mLoadedPages = mPage + 1;
            mWaitingForPage = false;
        }
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public T getItem(int index) {
        return mDataList.get(index);
    }

    public int getListLength() {
        return mDataList.size();
    }

    public int getNumPerPage() {
        return mNumPerPage;
    }

    /** The 0-based index of the page being loaded (or last loaded). */
    public int getPage() {
        return mPage;
    }

    /** Offset of the first row of the current page. */
    public int getStart() {
        return mPage * mNumPerPage;
    }

    public boolean hasMore() {
        return mHasMore;
    }

    public void setIsHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    public boolean isEmpty() {
        return mDataList.isEmpty();
    }
}
