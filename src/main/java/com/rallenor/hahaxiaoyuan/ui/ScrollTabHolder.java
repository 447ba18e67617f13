/*
 * Receives scroll-height adjustments and list scroll events tagged with their page position.
 */
package com.rallenor.hahaxiaoyuan.ui;

import android.widget.AbsListView;

public interface ScrollTabHolder {
    
    void adjustScroll(int scrollHeight);
    
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount, int pagePosition);
    
}
