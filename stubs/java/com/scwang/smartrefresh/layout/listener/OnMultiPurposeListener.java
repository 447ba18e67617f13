// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// told how far the header is pulled and how it springs back.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The library's interface also declares refresh, footer and state callbacks.
 */
public interface OnMultiPurposeListener {
    /** percent is offset / headerHeight; it passes 1 once the pull goes past the header. */
    void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight);

    void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight);
}
