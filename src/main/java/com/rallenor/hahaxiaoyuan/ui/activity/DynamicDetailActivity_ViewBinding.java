/*
 * Binds the views of DynamicDetailActivity's layout to the activity's fields and sends clicks on
 * ten of those views to the activity's single onViewClicked method. The constructor looks up each
 * view by id under a root view, casts it to the field's type and stores it on the activity. For
 * each clickable view it also keeps its own untyped reference, so that unbind can later remove the
 * listener. The binding has to be created after the activity's content view is in place, and
 * unbind may run only once: a second call throws.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.view.CommentsTextView;
import com.rallenor.hahaxiaoyuan.view.ExpandTextView;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

/**
 * Implementing Unbinder lets the activity keep this object and release every binding with one
 * unbind call.
 */
public class DynamicDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null, and that is how a repeated
     * call is detected.
     */
    private DynamicDetailActivity target;
    /**
     * These ten fields keep the views that got click listeners, so unbind can still reach them
     * after the activity's own fields are cleared.
     */
    private View bgView;
    private View dimissTv;
    private View sendTv;
    private View imgLike;
    private View linerComment;
    private View inputEt;
    /**
     * linerForwardTwo, linerForward, linerCollect and linerLike have no matching field on the
     * activity, so these four fields are the only references the code keeps to them.
     */
    private View linerForwardTwo;
    private View linerForward;
    private View linerCollect;
    private View linerLike;

    @UiThread
    public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
        // Searches from the window's decor view, so every view in the window is reachable. A
        // lookup made before setContentView finds nothing and fails for the first required id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view and casts it in one call. The string argument is
        // used only in the error message.
        target.dynFace = Utils.findRequiredViewAsType(source, R.id.dyn_face, "field 'dynFace'", SimpleDraweeView.class);
        target.dynName = Utils.findRequiredViewAsType(source, R.id.dyn_name, "field 'dynName'", TextView.class);
        target.moreImg = Utils.findRequiredViewAsType(source, R.id.more_img, "field 'moreImg'", LinearLayout.class);
        target.nameLiner = Utils.findRequiredViewAsType(source, R.id.name_liner, "field 'nameLiner'", LinearLayout.class);
        target.comment_liner = Utils.findRequiredViewAsType(source, R.id.comment_liner, "field 'comment_liner'", LinearLayout.class);
        target.liner_tv = Utils.findRequiredViewAsType(source, R.id.liner_tv, "field 'liner_tv'", RelativeLayout.class);
        // bg_view is stored as a plain View with no cast. The local variable view is reused for
        // every clickable lookup that follows.
        View view = Utils.findRequiredView(source, R.id.bg_view, "field 'bg_view' and method 'onViewClicked'");
        target.bg_view = view;
        this.bgView = view;
        // The debouncing listener drops any further debounced click until the main thread posts
        // its re-enable. A fast double tap, even across two different bound views, therefore
        // reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All ten listeners call the same method with the clicked view, so the activity
                // has to tell the sources apart by the view's id.
                target.onViewClicked(p0);
            }
        });
        target.dynTime = Utils.findRequiredViewAsType(source, R.id.dyn_time, "field 'dynTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dimiss_tv, "field 'dimiss_tv' and method 'onViewClicked'");
        // The find and the cast are separate steps here because the untyped view is also needed
        // for the private field and the listener.
        target.dimiss_tv = Utils.castView(view, R.id.dimiss_tv, "field 'dimiss_tv'", TextView.class);
        this.dimissTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_tv, "field 'send_tv' and method 'onViewClicked'");
        target.send_tv = Utils.castView(view, R.id.send_tv, "field 'send_tv'", TextView.class);
        this.sendTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.content_et = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'content_et'", EditText.class);
        target.commonFriendCount = Utils.findRequiredViewAsType(source, R.id.common_friend_count, "field 'commonFriendCount'", TextView.class);
        target.rlHeadTop = Utils.findRequiredViewAsType(source, R.id.rl_head_top, "field 'rlHeadTop'", RelativeLayout.class);
        target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
        target.dynText = Utils.findRequiredViewAsType(source, R.id.dyn_text, "field 'dynText'", ExpandTextView.class);
        target.imvLocation = Utils.findRequiredViewAsType(source, R.id.imv_location, "field 'imvLocation'", ImageView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.addressLiner = Utils.findRequiredViewAsType(source, R.id.address_liner, "field 'addressLiner'", LinearLayout.class);
        target.countLook = Utils.findRequiredViewAsType(source, R.id.count_look, "field 'countLook'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_like, "field 'imgLike' and method 'onViewClicked'");
        // The activity's imgLike field gets the SimpleDraweeView-typed reference, while this
        // class's imgLike field keeps the same view as a plain View for unbind.
        target.imgLike = Utils.castView(view, R.id.img_like, "field 'imgLike'", SimpleDraweeView.class);
        this.imgLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.countLike = Utils.findRequiredViewAsType(source, R.id.count_like, "field 'countLike'", TextView.class);
        target.imgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'imgComment'", SimpleDraweeView.class);
        target.countComment = Utils.findRequiredViewAsType(source, R.id.count_comment, "field 'countComment'", TextView.class);
        target.imgForward = Utils.findRequiredViewAsType(source, R.id.img_forward, "field 'imgForward'", SimpleDraweeView.class);
        target.img_like_two = Utils.findRequiredViewAsType(source, R.id.img_like_two, "field 'img_like_two'", SimpleDraweeView.class);
        target.countForward = Utils.findRequiredViewAsType(source, R.id.count_forward, "field 'countForward'", TextView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.llGoodmembers = Utils.findRequiredViewAsType(source, R.id.ll_goodmembers, "field 'llGoodmembers'", LinearLayout.class);
        // viewPop, like the line_view fields, is bound as a plain View without a type check.
        target.viewPop = Utils.findRequiredView(source, R.id.view_pop, "field 'viewPop'");
        target.tvCommentmembers = Utils.findRequiredViewAsType(source, R.id.tv_commentmembers, "field 'tvCommentmembers'", CommentsTextView.class);

        // allCommet is bound to R.id.tv_commet and liner_commet to R.id.all_commet. Which view
        // ends up in a field depends on the id passed here, not on the field name.
        target.allCommet = Utils.findRequiredViewAsType(source, R.id.tv_commet, "field 'allCommet'", TextView.class);
        target.liner_commet = Utils.findRequiredViewAsType(source, R.id.all_commet, "field 'liner_commet'", LinearLayout.class);
        target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
        target.lineView1 = Utils.findRequiredView(source, R.id.line_view_1, "field 'lineView1'");
        target.horizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.horizontal_recyclerview, "field 'horizontalRecyclerview'", RecyclerView.class);
        target.linerZan = Utils.findRequiredViewAsType(source, R.id.liner_zan, "field 'linerZan'", LinearLayout.class);
        target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
        target.img_more = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'img_more'", ImageView.class);
        target.img_title_back = Utils.findRequiredViewAsType(source, R.id.img_title_back, "field 'img_title_back'", ImageView.class);
        target.re_title = Utils.findRequiredViewAsType(source, R.id.re_title, "field 're_title'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rlayout_top = Utils.findRequiredViewAsType(source, R.id.rlayout_top, "field 'rlayout_top'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.liner_comment, "field 'linerComment' and method 'onViewClicked'");
        target.linerComment = Utils.castView(view, R.id.liner_comment, "field 'linerComment'", LinearLayout.class);
        this.linerComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lineViewOne = Utils.findRequiredView(source, R.id.line_view_one, "field 'lineViewOne'");
        // input_et is bound as a TextView and takes clicks. The editable text field is content_et,
        // bound earlier.
        view = Utils.findRequiredView(source, R.id.input_et, "field 'input_et' and method 'onViewClicked'");
        target.input_et = Utils.castView(view, R.id.input_et, "field 'input_et'", TextView.class);
        this.inputEt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // RefreshRecyclerView must be the class declared in the layout for this id, or a subclass
        // of it; otherwise the cast fails during binding.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
        target.lineView2 = Utils.findRequiredView(source, R.id.line_view_2, "field 'lineView2'");
        target.imgCommentTwo = Utils.findRequiredViewAsType(source, R.id.img_comment_two, "field 'imgCommentTwo'", SimpleDraweeView.class);
        target.imgForwardTwo = Utils.findRequiredViewAsType(source, R.id.img_forward_two, "field 'imgForwardTwo'", SimpleDraweeView.class);
        target.nest_scrollview = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'nest_scrollview'", NestedScrollView.class);
        // The description names only the method because no activity field receives this view. It
        // is kept solely in linerForwardTwo so its listener can be cleared.
        view = Utils.findRequiredView(source, R.id.liner_forward_two, "method 'onViewClicked'");
        linerForwardTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.liner_forward, "method 'onViewClicked'");
        linerForward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.liner_collect, "method 'onViewClicked'");
        linerCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // linerLike is the last clickable view bound; together with the six earlier clickable
        // lookups it makes ten listeners, each matched by one field that unbind clears.
        view = Utils.findRequiredView(source, R.id.liner_like, "method 'onViewClicked'");
        linerLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled before anything else, so from
        // this point any later call sees null.
        DynamicDetailActivity target = this.target;
        // Calling unbind twice throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields removes the activity's references to the view hierarchy. Activity
        // code that reads these fields after unbind gets null.
        target.dynFace = null;
        target.dynName = null;
        target.moreImg = null;
        target.nameLiner = null;
        target.comment_liner = null;
        target.liner_tv = null;
        target.bg_view = null;
        target.dynTime = null;
        target.dimiss_tv = null;
        target.send_tv = null;
        target.content_et = null;
        target.commonFriendCount = null;
        target.rlHeadTop = null;
        target.rl_top = null;
        target.dynText = null;
        target.imvLocation = null;
        target.address = null;
        target.addressLiner = null;
        target.countLook = null;
        target.imgLike = null;
        target.countLike = null;
        target.imgComment = null;
        target.countComment = null;
        target.imgForward = null;
        target.img_like_two = null;
        target.countForward = null;
        target.tv_empty = null;
        target.llGoodmembers = null;
        target.viewPop = null;
        target.tvCommentmembers = null;

        target.allCommet = null;
        target.liner_commet = null;
        target.llTwo = null;
        target.lineView1 = null;
        target.horizontalRecyclerview = null;
        target.linerZan = null;
        target.lineView = null;
        target.img_more = null;
        target.img_title_back = null;
        target.re_title = null;
        target.tv_title = null;
        target.rlayout_top = null;
        target.linerComment = null;
        target.lineViewOne = null;
        target.input_et = null;
        target.recyclerView = null;
        target.lineView2 = null;
        target.imgCommentTwo = null;
        target.imgForwardTwo = null;
        target.nest_scrollview = null;

        // Each anonymous listener captured the final target parameter, so a view would keep the
        // activity reachable until its listener is replaced with null. These calls cannot hit
        // null: the constructor either stored every one of these views or threw before returning.
        bgView.setOnClickListener(null);
        bgView = null;
        dimissTv.setOnClickListener(null);
        dimissTv = null;
        sendTv.setOnClickListener(null);
        sendTv = null;
        imgLike.setOnClickListener(null);
        imgLike = null;
        linerComment.setOnClickListener(null);
        linerComment = null;
        inputEt.setOnClickListener(null);
        inputEt = null;
        linerForwardTwo.setOnClickListener(null);
        linerForwardTwo = null;
        linerForward.setOnClickListener(null);
        linerForward = null;
        linerCollect.setOnClickListener(null);
        linerCollect = null;
        // After this final listener is cleared, neither this object nor any bound view refers to
        // the activity.
        linerLike.setOnClickListener(null);
        linerLike = null;
    }
}
