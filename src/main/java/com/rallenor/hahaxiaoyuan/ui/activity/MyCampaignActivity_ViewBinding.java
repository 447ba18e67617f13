/*
 * Binds the views of MyCampaignActivity and wires its two clickable rows. One constructor finds
 * each view in a root view and casts it into the activity's fields. Both rows send clicks to the
 * activity's onViewClicked, and each clickable row is also kept in a field here. unbind() later
 * clears the activity fields and detaches those listeners, and it may be called only once per
 * binding.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsatra.framelib.view.ZNViewPager;
import com.rallenor.hahaxiaoyuan.R;

public class MyCampaignActivity_ViewBinding implements Unbinder {
    private MyCampaignActivity target;

    /**
     * Holds the launch row so that unbind() can remove its click listener.
     */
    private View view2131624254;
    private View view2131624257;

    @UiThread
    public MyCampaignActivity_ViewBinding(MyCampaignActivity target) {
        // Uses the window's decor view as the search root, so every id must exist somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCampaignActivity_ViewBinding(final MyCampaignActivity target, View source) {
        this.target = target;

        View view;
        target.tvMyLaunch = Utils.findRequiredViewAsType(source, R.id.tv_my_Launch, "field 'tvMyLaunch'", TextView.class);
        target.lineLaunch = Utils.findRequiredView(source, R.id.line_Launch, "field 'lineLaunch'");
        // A required lookup for a view that is both stored in a field and given a click handler,
        // so the message passed here names both.
        view = Utils.findRequiredView(source, R.id.liner_Launch, "field 'linerLaunch' and method 'onViewClicked'");
        target.linerLaunch = Utils.castView(view, R.id.liner_Launch, "field 'linerLaunch'", LinearLayout.class);
        view2131624254 = view;
        // The debouncing listener drops repeated taps that arrive in quick succession before
        // calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMyParticipate = Utils.findRequiredViewAsType(source, R.id.tv_my_participate, "field 'tvMyParticipate'", TextView.class);
        target.lineParticipate = Utils.findRequiredView(source, R.id.line_participate, "field 'lineParticipate'");
        view = Utils.findRequiredView(source, R.id.liner_participate, "field 'linerParticipate' and method 'onViewClicked'");
        target.linerParticipate = Utils.castView(view, R.id.liner_participate, "field 'linerParticipate'", LinearLayout.class);
        view2131624257 = view;
        // Shares onViewClicked with the launch row, so the activity must tell the two rows apart
        // by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ZNViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCampaignActivity target = this.target;
        // A second unbind() call fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMyLaunch = null;
        target.lineLaunch = null;
        target.linerLaunch = null;
        target.tvMyParticipate = null;
        target.lineParticipate = null;
        target.linerParticipate = null;
        target.view_pager = null;

        // Detaching the listeners stops the anonymous listeners, which keep a reference to the
        // activity, from outliving the binding.
        view2131624254.setOnClickListener(null);
        view2131624254 = null;
        view2131624257.setOnClickListener(null);
        view2131624257 = null;
    }
}
