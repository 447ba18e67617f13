/*
 * Shows the comments on a post in one shared layout. Each row gets the commenter's portrait, name
 * and formatted time, and its content is rendered through CommentsTextView.setContentSpan.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galsatra.framelib.utlis.TimeUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.CommentInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.view.CommentsTextView;

public class CommentAdapter extends RecyclerBaseAdapter<CommentInfo> {
    private CommentsTextView textView;

    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // When mDatas is null nothing is bound; otherwise the row is read from mDatas by position.
        if (mDatas!=null) {
            CommentInfo commentInfo = mDatas.get(position);
            holder.setImageUrl(R.id.item_img, commentInfo.portrait)
                    .setText(R.id.tv_realname, commentInfo.realname)
                    .setText(R.id.tv_createtime, TimeUtils.timeFormart(commentInfo.createtime));
             // The field holds only the comment view of the row bound most recently.
             textView = (CommentsTextView) holder.findViewById(R.id.tv_commentmembers);
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no further long-click handling
                    // runs for this view.
                    return true;
                }
            });
            textView.setContentSpan(commentInfo.content);
        }

    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_layout_comment;
    }
}
