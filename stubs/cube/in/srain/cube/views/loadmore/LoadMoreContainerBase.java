// Stand-in for cube-sdk's LoadMoreContainerBase, written from the app's calls.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.util.LocalDisplay;

/**
 * A LinearLayout around a list view (its child from the layout). When the list is scrolled to its
 * end while more rows exist and nothing is loading, it calls the LoadMoreHandler. More rows are
 * assumed to exist only after the first loadMoreFinish(.., true). After an error nothing loads by
 * itself until the footer is clicked or the next loadMoreFinish.
 */
public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {

    private AbsListView mAbsListView;
    private LoadMoreHandler mLoadMoreHandler;
    private LinearLayout mFooter;
    private TextView mFooterText;
    private boolean mLoading;
    private boolean mHasMore;
    private boolean mEmpty = true;
    private boolean mError;

    public LoadMoreContainerBase(Context context) {
        super(context);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The list view among the children, or null. */
    protected abstract AbsListView retrieveAbsListView();

    protected abstract void addFooterView(View view);

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureListView();
    }

    private AbsListView ensureListView() {
        if (mAbsListView == null) {
            mAbsListView = retrieveAbsListView();
            if (mAbsListView != null) {
                mAbsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                        if (totalCount > 0 && first + visibleCount >= totalCount - 1) {
                            tryToLoadMore(false);
                        }
                    }
                });
            }
        }
        return mAbsListView;
    }

    protected AbsListView getAbsListView() {
        return ensureListView();
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
        ensureListView();
    }

    @Override
    public void useDefaultFooter() {
        if (mFooter != null) {
            return;
        }
        int padding = LocalDisplay.dp2px(12);
        mFooterText = new TextView(getContext());
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setTextColor(Color.GRAY);
        mFooterText.setTextSize(14);
        mFooterText.setPadding(padding, padding, padding, padding);
        mFooter = new LinearLayout(getContext());
        mFooter.addView(mFooterText, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryToLoadMore(true);
            }
        });
        ensureListView();
        addFooterView(mFooter);
        updateFooter(null);
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mLoading = false;
        mError = false;
        mEmpty = emptyResult;
        mHasMore = hasMore;
        updateFooter(null);
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        mLoading = false;
        mError = true;
        updateFooter(TextUtils.isEmpty(errorMessage) ? "加载失败，点击重试" : errorMessage);
    }

    /** Starts loading: from a scroll only when more rows exist and no error is shown. */
    private void tryToLoadMore(boolean byClick) {
        if (mLoading || mLoadMoreHandler == null) {
            return;
        }
        if (byClick ? !(mHasMore || mError) : !(mHasMore && !mError)) {
            return;
        }
        mLoading = true;
        mError = false;
        updateFooter(null);
        mLoadMoreHandler.onLoadMore(this);
    }

    private void updateFooter(String errorMessage) {
        if (mFooterText == null) {
            return;
        }
        String text;
        if (errorMessage != null) {
            text = errorMessage;
        } else if (mLoading) {
            text = "加载中…";
        } else if (mHasMore) {
            text = "点击加载更多";
        } else if (mEmpty) {
            text = "暂无数据";
        } else {
            text = "没有更多了";
        }
        mFooterText.setText(text);
    }
}
