/*
 * Abstract fragment that is itself a ScrollTabHolder and keeps a second holder, set from outside,
 * in a protected field for subclasses.
 */
package com.rallenor.hahaxiaoyuan.ui;

import android.support.v4.app.Fragment;

/**
 * 滚动Fragment
 */
public abstract class ScrollTabHolderFragment extends Fragment implements ScrollTabHolder {
    
    protected ScrollTabHolder mScrollTabHolder;
    
    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        mScrollTabHolder = scrollTabHolder;
    }
    
}
