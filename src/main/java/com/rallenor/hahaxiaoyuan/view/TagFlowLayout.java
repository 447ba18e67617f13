/*
 * Rebuilds its children from a TagAdapter each time setAdapter is called, and forwards taps on any
 * tag to one OnTagClickListener with that tag's adapter position; FlowLayout arranges the rows.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.rallenor.hahaxiaoyuan.ui.adapter.TagAdapter;

/**
 * A FlowLayout filled from a TagAdapter, one tag view per item, reporting taps on a tag.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Old tag views are removed first, so calling setAdapter again replaces the tags rather
        // than appending to them; the adapter must not be null.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            if (tagView == null) continue;
            // The position is the adapter index, so after a null view is skipped the remaining
            // tags still report their own item index, not their child index.
            final int position = i;
            tagView.setOnClickListener(v -> {
                // The listener is read at tap time, so it may be set before or after setAdapter.
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            addView(tagView);
        }
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
