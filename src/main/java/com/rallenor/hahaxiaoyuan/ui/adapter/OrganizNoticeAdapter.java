/*
 * Lists notices from MessageInfo items in the item_organiz_notice layout, showing title,
 * createtime formatted by TimeUtils.timeFormart, type_name, and a tip view for unread items. A tap
 * opens the single or two-way notice detail screen, passing item_id as "notice_key".
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galsatra.framelib.utlis.TimeUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.MessageInfo;
import com.rallenor.hahaxiaoyuan.ui.activity.SingleNoticeDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.TwoWayNoticeDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class OrganizNoticeAdapter extends RecyclerBaseAdapter<MessageInfo> {


    public OrganizNoticeAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        // Only a null list is checked here. A null entry returns before the listener is set, so
        // the row keeps the listener from its previous item.
        if (mDatas == null) return;
        final MessageInfo info = mDatas.get(position);
        if (null == info) return;
        holder.setText(R.id.item_notice_title, info.title);
        holder.setText(R.id.item_notice_time, TimeUtils.timeFormart(info.createtime));
        holder.setText(R.id.item_notice_status, info.type_name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type 1 opens SingleNoticeDetailsActivity and type 2 opens
                // TwoWayNoticeDetailsActivity. Any other type leaves the tap without effect.
                if (info.type == 1) {
                    Intent intent = new Intent(mContext, SingleNoticeDetailsActivity.class);
                    intent.putExtra("notice_key", info.item_id);
                    mContext.startActivity(intent);
                } else if (info.type == 2) {
                    Intent intent = new Intent(mContext, TwoWayNoticeDetailsActivity.class);
                    intent.putExtra("notice_key", info.item_id);
                    mContext.startActivity(intent);
                }
            }
        });

        if (info.type == 1) {

        } else if (info.type == 2) {
        }
        // item_tip shows only when is_read == 0. This is the reverse test from the message list
        // adapter, which hides its marker only for is_read == 1.
        if (info.is_read == 0) {
            holder.setVisible(R.id.item_tip, true);
        } else {
            holder.setVisible(R.id.item_tip, false);
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_organiz_notice;
    }
}
