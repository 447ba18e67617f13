/*
 * Binds LectureListInfo3 rows from mDatas into the same lecture row layout used for
 * LectureListInfo rows, and routes each tap to a lecture screen by lecture type. Positions map
 * straight onto mDatas with no header row, and an empty list binds nothing.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.LectureListInfo3;
import com.rallenor.hahaxiaoyuan.ui.activity.LectureDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OtherLectureSeriesActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OwnLectureSeriesActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

/**
 * 在线讲座 列表
 */

public class OnlineLectureListAdapter3 extends RecyclerBaseAdapter<LectureListInfo3.RowsBean> {

    public OnlineLectureListAdapter3(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        // With no data the recycled row is left as it was.
        if (mDatas==null||mDatas.size()==0)return;
        final LectureListInfo3.RowsBean bean = mDatas.get((position));
        // The count label reads 人次 for type 1 and 人订阅 otherwise; is_free 1 shows the free tag and
        // hides the price, any other value does the reverse, and the price text is set even while
        // hidden.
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

                // Type 1 goes to LectureDetailActivity with id and roomId; type 2 goes to
                // OwnLectureSeriesActivity when is_my is 1, or to OtherLectureSeriesActivity
                // otherwise, with the id under lecture_id; other types leave the tap unhandled.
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
        // Shares item_online_lecture with the other lecture lists, so every view id bound above
        // must exist in that layout.
        return R.layout.item_online_lecture;
    }
}
