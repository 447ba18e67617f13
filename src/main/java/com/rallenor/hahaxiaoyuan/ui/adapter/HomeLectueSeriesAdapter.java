/*
 * Binds lecture series into cards showing a thumbnail, title, subscriber count, price and VIP
 * badge, and on tap opens one of two series screens, chosen by whether the series belongs to the
 * current user. Both screens receive the adapter's roomId and the series id under lecture_id.
 * After launching, the owning fragment's needRefresh flag is set to true.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.LectureSeriesInfo;
import com.rallenor.hahaxiaoyuan.ui.activity.OtherLectureSeriesActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OwnLectureSeriesActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.ui.fragment.HomeLectureSeriesFragment;

public class HomeLectueSeriesAdapter extends RecyclerBaseAdapter<LectureSeriesInfo> {

    private int roomId;
    private HomeLectureSeriesFragment fragment;

    /**
     * The click listener reads this field when tapped rather than when bound, so rows already on
     * screen use the new id without rebinding.
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public HomeLectueSeriesAdapter(Context context, int roomId, HomeLectureSeriesFragment fragment) {
        super(context);
        this.roomId = roomId;
        this.fragment = fragment;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null) return;
        final LectureSeriesInfo info = mDatas.get(position);
        // A null entry leaves the row with whatever a previous bind put in it, including its click
        // listener.
        if (info != null) {
            // A missing thumbnail falls back to a res: URI whose path is the default_image
            // drawable id.
            if (!TextUtil.isEmpty(info.thum))
                holder.setImageUrl(R.id.img_lecture, info.thum);
            else {
                holder.setImageUrl(R.id.img_lecture, new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.default_image)).build());
            }
            // The count and price are concatenated as they are, e.g. number 8 and price 9.9 give
            // 8人订阅 and ￥9.9.
            holder.setText(R.id.item_title, info.title)
                    .setText(R.id.item_number, info.number + "人订阅")
                    .setText(R.id.item_price, "￥" + info.price);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // is_my equal to 1 opens OwnLectureSeriesActivity; any other value, including
                    // 0, opens OtherLectureSeriesActivity.
                    if (info.is_my == 1) {
                        Intent intent = new Intent(mContext, OwnLectureSeriesActivity.class);
                        intent.putExtra("roomId", roomId);
                        intent.putExtra("lecture_id", info.id);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, OtherLectureSeriesActivity.class);
                        intent.putExtra("roomId", roomId);
                        intent.putExtra("lecture_id", info.id);
                        mContext.startActivity(intent);
                    }
                    // Set on every tap, whichever screen was opened.
                    fragment.needRefresh = true;
                }
            });
            // Only is_qua equal to 1 shows the VIP icon; other values hide it so recycled rows do
            // not keep it.
            if (info.is_qua == 1) {
                holder.setVisible(R.id.img_vip, true);
            } else {
                holder.setVisible(R.id.img_vip, false);
            }
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_home_lecture_series;
    }
}
