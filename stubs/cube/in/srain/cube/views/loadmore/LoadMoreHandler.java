// Stand-in for cube-sdk's LoadMoreHandler, written from the app's calls.
package in.srain.cube.views.loadmore;

/**
 * Asked to load the next page; answer with loadMoreFinish or loadMoreError on the container.
 */
public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
