/*
 * Binds a flat list of LectureListInfo rows, held by the base adapter in mDatas, into the lecture
 * row layout and routes each tap to a lecture screen by lecture type. Positions map straight onto
 * mDatas with no header offset.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.LectureListInfo;
import com.rallenor.hahaxiaoyuan.ui.activity.LectureDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OtherLectureSeriesActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OwnLectureSeriesActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

/**
 * 在线讲座 列表
 */

public class OnlineLectureListAdapter extends RecyclerBaseAdapter<LectureListInfo.RowsBean> {

    public OnlineLectureListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        // With no data nothing is bound, and a recycled row keeps its old contents.
        if (mDatas==null||mDatas.size()==0)return;
        final LectureListInfo.RowsBean bean = mDatas.get((position));
        // Type 1 shows its count as 人次 and other types as 人订阅; the free tag and the price are
        // shown one at a time depending on whether is_free is 1.
        viewHolder.setImageUrl(R.id.imv_currlculum_head,bean.thum)
                .setVisible(R.id.img_v,bean.is_qua==1)
                .setText(R.id.tv_currlculum_title,bean.title)
                .setText(R.id.tv_currlculum_subcrsibe,bean.type==1?bean.number+"人次":bean.number+"人订阅")
                .setVisible(R.id.tv_free,bean.is_free==1)
                .setVisible(R.id.tv_price,bean.is_free==1?false:true)
                .setText(R.id.tv_price,"￥"+bean.price)
                .setText(R.id.tv_currlculum_chapter,bean.name)
                .itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type 1 opens LectureDetailActivity with id and roomId; type 2 opens the own or
                // other series screen depending on is_my, passing the id as lecture_id; any other
                // type does nothing.
                switch (bean.type){
                    case 1://单次直播
                        mContext.startActivity(new Intent(mContext, LectureDetailActivity.class)
                        .putExtra("id",bean.id).putExtra("roomId",bean.room_id));
                        break;
                    case 2://系列课
                        if (bean.is_my==1){
                            mContext.startActivity(new Intent(mContext, OwnLectureSeriesActivity.class)
                                    .putExtra("lecture_id",bean.id).putExtra("roomId",bean.room_id));
                        }else{
                            mContext.startActivity(new Intent(mContext, OtherLectureSeriesActivity.class)
                                    .putExtra("lecture_id",bean.id).putExtra("roomId",bean.room_id));
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_online_lecture;
    }
}
