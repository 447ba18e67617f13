/*
 * Scroll callbacks with empty defaults, so implementers override only what they need.
 */
package com.rallenor.hahaxiaoyuan.ui;

/**
 * 滑动监听
 */
public interface RecyclerScrollListener {
    default void adjustScroll(int scrollHeight,int barHeight) {}
    default void Scrolled(int dx,int dy) {}

}
