/*
 * Binds lecture entries into cards with a thumbnail, title, view count and VIP badge, and opens
 * the lecture detail screen on tap. The room id given to the constructor is sent along with each
 * lecture id, and after launching, the owning fragment's needRefresh flag is set to true.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.LectureSeriesInfo;
import com.rallenor.hahaxiaoyuan.ui.activity.LectureDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.ui.fragment.HomeLectureFragment;

public class HomeLectueAdapter extends RecyclerBaseAdapter<LectureSeriesInfo> {

    private int roomId;
    private HomeLectureFragment fragment;

    public HomeLectueAdapter(Context context, int roomId, HomeLectureFragment fragment) {
        super(context);
        this.roomId = roomId;
        this.fragment = fragment;
    }

    @Override
    protected void bindItemViewHolder(final BaseViewHolder holder, int position) {
        if (mDatas == null) return;
        final LectureSeriesInfo info = mDatas.get(position);
        if (info == null) return;

        if (!TextUtil.isEmpty(info.thum)) {
            holder.setImageUrl(R.id.img_lecture, info.thum);
        } else {
            // Without a thumbnail, a res: URI whose path is the default_image drawable id is
            // passed to the same image loader.
            holder.setImageUrl(R.id.img_lecture, new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.default_image)).build());
        }
        holder.setText(R.id.item_title, info.title)
                .setText(R.id.item_people, info.number + "人次");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are keyed "id" and "roomId"; roomId is the value fixed at
                // construction.
                mContext.startActivity(new Intent(mContext, LectureDetailActivity.class).putExtra("id", info.id).putExtra("roomId", roomId));
                // Set after the activity is started, on each tap.
                fragment.needRefresh = true;
            }
        });
        // Only is_qua equal to 1 shows the VIP icon; any other value hides it, which also clears
        // an icon left on a recycled row.
        if (info.is_qua == 1) {
            holder.setVisible(R.id.img_vip, true);
        } else {
            holder.setVisible(R.id.img_vip, false);
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_home_lecture;
    }
}
