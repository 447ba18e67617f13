/*
 * Callback invoked when a list should load more items.
 */
package com.rallenor.hahaxiaoyuan.view.listener;

/**
 * Description: 加载更多滚动监听器
 */
public interface OnRecyclerLoadMoreListener {
    void onLoadMore();
}
