// Small working replacement of library XRecyclerView (jcodecraeer, API 1.x), written from its callers:
// a RecyclerView that asks its LoadingListener to refresh (refresh(), or pulling down at the top) and to load
// more (scrolled to the last row while load-more is enabled and nothing is loading). It draws no header or
// footer and does not wrap the adapter, so adapter positions are the app's own.
// Test-facing: loadMore() does what reaching the end by scrolling does.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {

    private LoadingListener mLoadingListener;
    private boolean mLoadingMoreEnabled = true;
    private boolean mPullRefreshEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    private float mDownY = -1;
    private boolean mPullArmed;
    private final float mPullDistance;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPullDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        if (!enabled) {
            mLoadingMore = false;
        }
    }

    /** Starts a refresh as a pull would: marks it running and calls onRefresh. */
    public void refresh() {
        if (mPullRefreshEnabled && mLoadingListener != null) {
            mRefreshing = true;
            mLoadingListener.onRefresh();
        }
    }

    /** Ends a refresh; also ends a load-more, so a page load can be closed with this call alone. */
    public void refreshComplete() {
        mRefreshing = false;
        mLoadingMore = false;
    }

    /**
     * Test-facing: what reaching the last row by scrolling does. Calls onLoadMore when load-more is
     * enabled and no refresh or load-more is running; returns whether it did.
     */
    public boolean loadMore() {
        if (mLoadingListener == null || !mLoadingMoreEnabled || mLoadingMore || mRefreshing) {
            return false;
        }
        mLoadingMore = true;
        mLoadingListener.onLoadMore();
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || getAdapter() == null) {
            return;
        }
        int itemCount = getAdapter().getItemCount();
        if (itemCount > 0 && lastVisiblePosition() >= itemCount - 1) {
            loadMore();
        }
    }

    private int lastVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                mPullArmed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY < 0) {
                    mDownY = ev.getRawY();
                }
                if (!canScrollVertically(-1) && ev.getRawY() - mDownY > mPullDistance) {
                    mPullArmed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                mDownY = -1;
                if (mPullArmed && !mRefreshing && !mLoadingMore) {
                    mPullArmed = false;
                    refresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                mPullArmed = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
