/*
 * Lists a course's detail entries by title, colouring the entry at currentPosition with the accent
 * colour and every other entry with the dark content colour.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.CourseDetailInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class PlayerListAdapter extends RecyclerBaseAdapter<CourseDetailInfo.RowsBean.DetailBean> {

    /**
     * Written from outside; rows change colour only when they are bound again. The default 0
     * highlights the first entry.
     */
    public int currentPosition = 0;

    public PlayerListAdapter(Context context) {
        super(context);
    }



    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        CourseDetailInfo.RowsBean.DetailBean detailBean = mDatas.get(position);
        // The current row's title is in the accent colour.
        holder.setText(R.id.tv_name, detailBean.title)
                .setTextColor(R.id.tv_name, mContext.getResources().getColor(position == currentPosition ? R.color.colorAccent : R.color.colorTextContentDark));
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_video_player;
    }


}
