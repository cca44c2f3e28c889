// Stand-in for cube-sdk's LoadMoreContainer, written from the app's calls.
package in.srain.cube.views.loadmore;

/**
 * A list container that asks its LoadMoreHandler for more rows when the list reaches its end.
 */
public interface LoadMoreContainer {

    void setLoadMoreHandler(LoadMoreHandler handler);

    /** Adds the built-in footer that shows the loading state. */
    void useDefaultFooter();

    /**
     * A load (of any page) finished.
     *
     * @param emptyResult whether the list has no rows at all
     * @param hasMore     whether more rows can be loaded
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    /** A load failed; the footer shows the message and a click on it tries again. */
    void loadMoreError(int errorCode, String errorMessage);
}
