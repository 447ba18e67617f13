/*
 * Binds the three annotated view fields of NoticeYiDuActivity by id and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so it must run after setContentView;
 * the two-argument one searches any given view. unbind nulls its target first, so a second call
 * throws IllegalStateException.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

public class NoticeYiDuActivity_ViewBinding implements Unbinder {
    private NoticeYiDuActivity target;

    @UiThread
    public NoticeYiDuActivity_ViewBinding(NoticeYiDuActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeYiDuActivity_ViewBinding(NoticeYiDuActivity target, View source) {
        this.target = target;

        // A missing id, or a view of a different type, throws here with the field name in the
        // message.
        target.researchRecycler = Utils.findRequiredViewAsType(source, R.id.research_recycler_news, "field 'researchRecycler'", RefreshRecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.no_group_layout = Utils.findRequiredViewAsType(source, R.id.no_group_layout, "field 'no_group_layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeYiDuActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.researchRecycler = null;
        target.swipeRefresh = null;
        target.no_group_layout = null;
    }
}
