/*
 * Shows the comments under a dynamic post, each with a reply prefix, like, comment and forward
 * counts, and a shortened timestamp. Each tap area reports the row's position to one of three
 * optional listener interfaces, each set through its matching setter. When a listener is null, its
 * taps do nothing beyond the like animation. The adapter never changes is_like or the counts
 * itself, so the caller must update the data and rebind the row to show a new state.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetDynamicCommenListModel;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.view.GoodView;

public class CommentDynamicAdapter extends RecyclerBaseAdapter<GetDynamicCommenListModel> {
    //点赞监听
    private SetLikeListener setLikeListener;
    //评论监听
    private SetCommentListener setCommentListener;
    //转发监听
    private SetForwardListener setForwardListener;

    public CommentDynamicAdapter(Context context) {
        super(context);

    }

    //点赞
    public interface SetLikeListener {
        void setLike(int position);
    }

    //评论
    public interface SetCommentListener {
        void setComment(int position);
    }


    //转发
    public interface SetForwardListener {
        void setForward(int position);
    }

    public void setSetCommentListener(SetCommentListener setCommentListener) {
        this.setCommentListener = setCommentListener;
    }

    public void setForwardListener(SetForwardListener setForwardListener) {
        this.setForwardListener = setForwardListener;
    }

    public void setSetLikeListener(SetLikeListener setLikeListener) {
        this.setLikeListener = setLikeListener;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        if (mDatas!=null) {
            final GetDynamicCommenListModel getDynamicCommenListModel = mDatas.get(position);

            holder.setImageUrl(R.id.dyn_face,getDynamicCommenListModel.user_face);
            holder.setText(R.id.dyn_name,getDynamicCommenListModel.user_realname);
            // A reply_user_id other than "0" turns the text into a reply line. A null
            // reply_user_id throws NullPointerException here.
            if(!getDynamicCommenListModel.reply_user_id.equals("0")){
                String reolyText = "回复 "+getDynamicCommenListModel.reply_user_realname +":"+ getDynamicCommenListModel.text;
                SpannableStringBuilder style = new SpannableStringBuilder(reolyText);
                // The colour starts at index 3, just past the three characters "回复 ", and runs up
                // to and including the first colon. For a reply to "Li" with the text "hi", the
                // string is "回复 Li:hi" and indices 3 to 6 colour "Li:". A colon inside the name
                // ends the span early.
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.praise_item)),3, reolyText.indexOf(":")+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.setText(R.id.dyn_text, style);
            }else holder.setText(R.id.dyn_text,getDynamicCommenListModel.text);


            // One GoodView is created per bound row and is shared by both like click targets
            // below.
            final GoodView mGoodView = new GoodView(mContext);
            SimpleDraweeView img_like= (SimpleDraweeView) holder.findViewById(R.id.img_like);
            // A count of zero or less shows the "点赞" label instead of a number.
            if (getDynamicCommenListModel.count_like > 0) {
                holder.setText(R.id.count_like, getDynamicCommenListModel.count_like + "");
            } else {
                holder.setText(R.id.count_like, "点赞");
            }
            //点赞
            if (1 == getDynamicCommenListModel.is_like) {
                img_like.setImageResource(R.drawable.icon_home_zan);
            } else if (getDynamicCommenListModel.is_like ==0) {
                img_like.setImageResource(R.drawable.icon_home_zan02);
            }

            // count_reply is a string, so both an empty value and "0" fall back to the "评论" label.
            if (!TextUtil.isEmpty(getDynamicCommenListModel.count_reply) && !"0".equals(getDynamicCommenListModel.count_reply)) {
                holder.setText(R.id.count_comment, getDynamicCommenListModel.count_reply);
            } else {
                holder.setText(R.id.count_comment, "评论");
            }

            if (!TextUtil.isEmpty(getDynamicCommenListModel.count_forward) && !"0".equals(getDynamicCommenListModel.count_forward)) {
                holder.setText(R.id.count_forward, getDynamicCommenListModel.count_forward);
            } else {
                holder.setText(R.id.count_forward, "转发");
            }

            // Keeps the text between the first '-' and the last ':', so a value in the form
            // "yyyy-MM-dd HH:mm:ss" shows as "MM-dd HH:mm". A time with no ':' makes substring
            // throw StringIndexOutOfBoundsException.
            holder.setText(R.id.tv_time,getDynamicCommenListModel.time.substring(getDynamicCommenListModel.time.indexOf("-")+1, getDynamicCommenListModel.time.lastIndexOf(":")));


            holder.findViewById(R.id.liner_like).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点赞
                    if (0==getDynamicCommenListModel.is_like){
                        mGoodView.setImage(mContext.getResources().getDrawable(R.drawable.icon_home_zan));
                        mGoodView.show(v);
                    }
                    if (setLikeListener != null) {
                        setLikeListener.setLike(position);
                    }
                }
            });

            // Repeats the like handler above, attached to the icon alone.
            holder.findViewById(R.id.img_like).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点赞
                    if (0==getDynamicCommenListModel.is_like){
                        mGoodView.setImage(mContext.getResources().getDrawable(R.drawable.icon_home_zan));
                        mGoodView.show(v);
                    }
                    if (setLikeListener != null) {
                        setLikeListener.setLike(position);
                    }
                }
            });

            //评论
            holder.findViewById(R.id.liner_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (setCommentListener != null) {
                        setCommentListener.setComment(position);
                    }
                }
            });

            // Reports the position captured when this row was bound.
            holder.findViewById(R.id.comment_forward_liner).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (setForwardListener != null) {
                        setForwardListener.setForward(position);
                    }
                }
            });
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_dynamic_comment;
    }

}
