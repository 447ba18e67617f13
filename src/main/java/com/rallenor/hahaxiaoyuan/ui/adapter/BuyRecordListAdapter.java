/*
 * Shows purchase records as rows with a thumbnail, title, name, payment time and price, and opens
 * the bought content when a row is tapped. The owning BuyRecordListFragment's type field decides
 * which screen opens. It is read when the row is tapped, not when the row is bound, so a change to
 * the type affects rows already on screen.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.BuyRecordMsgInfo;
import com.rallenor.hahaxiaoyuan.ui.activity.OtherLectureSeriesActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PlayVideoActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.ui.fragment.BuyRecordListFragment;
import com.rallenor.hahaxiaoyuan.utils.TimeUtils;

public class BuyRecordListAdapter extends RecyclerBaseAdapter<BuyRecordMsgInfo.RowsBean> {
    /**
     * Kept so the click handler can read fragment.type. The adapter has to be created with the
     * fragment it belongs to.
     */
    private BuyRecordListFragment fragment;

    public BuyRecordListAdapter(Context context, BuyRecordListFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Returns early when the list is unset or empty, so get(position) is only reached when
        // there is data.
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        final BuyRecordMsgInfo.RowsBean bean = mDatas.get(position);
        // Each setter returns the holder, which lets the chain end on its itemView to attach the
        // row click listener. The price is shown with a yuan sign in front, and paytime is
        // formatted by TimeUtils.getStrTime.
        holder.setImageUrl(R.id.img_icon, bean.thum)
                .setText(R.id.tv_name, bean.title)
                .setText(R.id.tv_desc, bean.name)
                .setText(R.id.tv_time, TimeUtils.getStrTime(bean.paytime))
                .setText(R.id.tv_price, "￥" + bean.price)
                .itemView
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 opens a single lecture video by course_id. Type 2 opens a lecture
                        // series by item_id and room_id. Any other type makes the tap do nothing.
                        switch (fragment.type) {
                            case 1:
                                // An is_open of 2 shows a toast and returns before any activity
                                // starts. Case 2 applies the same check with its own message.
                                if (bean.is_open == 2) {
                                    ToastUtils.getInstance().show("该讲座已被删除或者不存在");
                                    return;
                                }
                                mContext.startActivity(new Intent(mContext, PlayVideoActivity.class)
                                        .putExtra("course_id", bean.course_id));
                                break;
                            case 2:
                                if (bean.is_open == 2) {
                                    ToastUtils.getInstance().show("该系列讲座已被删除或者不存在");
                                    return;
                                }
                                mContext.startActivity(new Intent(mContext, OtherLectureSeriesActivity.class)
                                        .putExtra("lecture_id", bean.item_id)
                                        .putExtra("roomId", bean.room_id));
                                break;
                        }
                    }
                });

    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_buy_record;
    }
}
