// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// the header view shown above the content while it is pulled.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The library's RefreshHeader declares many more methods than getView.
 */
public interface RefreshHeader {
    View getView();
}
