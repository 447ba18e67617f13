/*
 * Shows followed lecture entries in a list, each row binding the item's icon URL, title and
 * description into item_follow_lecture.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.view.View;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.FollowLectureInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class FollowLectureListAdapter extends RecyclerBaseAdapter<FollowLectureInfo.RowsBean> {
    public FollowLectureListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // A null or empty data list leaves the row unbound.
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        FollowLectureInfo.RowsBean bean = mDatas.get(position);

        // setImageUrl and setText chain one after another, and the chain ends at itemView to
        // attach the click listener.
        holder.setImageUrl(R.id.img_icon, bean.icon).setText(R.id.tv_name, bean.title).setText(R.id.tv_desc, bean.desc).
                itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_follow_lecture;
    }

}
