/*
 * Binds LectureListInfo2 rows from mDatas into cards showing portrait, title, follower count,
 * cover picture and description, plus a follow button. Following is not changed here: the button
 * hands the row to the owning OnlineLectureActivity2, so the constructor takes that activity
 * instead of a plain Context.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.view.View;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.LectureListInfo2;
import com.rallenor.hahaxiaoyuan.ui.activity.OnlineLectureActivity2;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

/**
 * 在线讲座 列表
 */

public class OnlineLectureListAdapter2 extends RecyclerBaseAdapter<LectureListInfo2.RowsBean> {

    /**
     * Kept as the concrete activity type so the follow button can call setChangeFollow on it.
     */
    private OnlineLectureActivity2 activity2;

    public OnlineLectureListAdapter2(OnlineLectureActivity2 context) {
        super(context);
        this.activity2 = context;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        // Empty or missing data binds nothing.
        if (mDatas==null||mDatas.size()==0)return;
        final LectureListInfo2.RowsBean bean = mDatas.get((position));
        // The follow button is hidden on rows whose is_my is 1; its label, text colour and
        // background all switch on is_follow.
        viewHolder.setImageUrl(R.id.img_head,bean.portrait)
                .setText(R.id.tv_name,bean.title)
                .setText(R.id.tv_number,bean.count_follow+"人关注")
                .setVisible(R.id.tv_follow,bean.is_my!=1)
                .setText(R.id.tv_follow,bean.is_follow==1?"已关注":"关注")
                .setTextColor(R.id.tv_follow,bean.is_follow==1?mContext.getResources().getColor(R.color.colorTextContent):mContext.getResources().getColor(R.color.white))
                .setBackgroundResource(R.id.tv_follow,bean.is_follow==1?R.drawable.gray_shape:R.drawable.blue_shape3)
                .setImageUrl(R.id.img_icon, bean.picture_ground)
                .setText(R.id.tv_desc,bean.desc)
                .setOnClickListener(R.id.tv_follow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row position and id, with -1 when the row is already followed
                        // and 1 otherwise, so is_follow 1 sends -1.
                        activity2.setChangeFollow(position,bean.id,bean.is_follow==1?-1:1);
                    }
                })
                .itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_online_lecture2;
    }
}
