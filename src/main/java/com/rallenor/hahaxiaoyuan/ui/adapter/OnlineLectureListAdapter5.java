/*
 * Binds lecture entries into item_online_lecture4 rows and turns a tap on a row into navigation.
 * Each bind reads the entry at the given position from mDatas and fills in the title and a count
 * label. It then attaches a click listener that picks the target screen from the entry's type and
 * its is_my flag.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.LectureListInfo4;
import com.rallenor.hahaxiaoyuan.ui.activity.LectureDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OtherLectureSeriesActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OwnLectureSeriesActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class OnlineLectureListAdapter5 extends RecyclerBaseAdapter<LectureListInfo4.RowsBean.LecturesBean> {

    public OnlineLectureListAdapter5(Context context) {
        super(context);
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_online_lecture4;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        final LectureListInfo4.RowsBean.LecturesBean bean = mDatas.get(position);

        holder.setText(R.id.tv_name, bean.title)
                .setText(R.id.tv_number, bean.type == 1 ? (bean.number + "人次") : (bean.number + "人订阅"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only types 1 and 2 navigate, and any other type makes the tap do nothing. A
                // single lecture passes its id under "id", while a series passes it under
                // "lecture_id", so the receiving screens read different keys.
                switch (bean.type) {
                    case 1:
                        mContext.startActivity(new Intent(mContext, LectureDetailActivity.class)
                                .putExtra("id", bean.id).putExtra("roomId", bean.room_id));
                        break;
                    case 2:
                        // is_my equal to 1 opens OwnLectureSeriesActivity; any other value opens
                        // OtherLectureSeriesActivity.
                        if (bean.is_my == 1) {
                            mContext.startActivity(new Intent(mContext, OwnLectureSeriesActivity.class)
                                    .putExtra("lecture_id", bean.id).putExtra("roomId", bean.room_id));
                        } else {
                            mContext.startActivity(new Intent(mContext, OtherLectureSeriesActivity.class)
                                    .putExtra("lecture_id", bean.id).putExtra("roomId", bean.room_id));
                        }
                        break;
                }
            }
        });
    }
}
