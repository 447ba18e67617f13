/*
 * Shows organization messages and opens the matching detail screen when a row is tapped.
 * bindItemViewHolder takes the OrganizMsgInfo at the row's position in mDatas. It fills title,
 * formatted createtime and type_name into the item_my_apply layout, and shows or hides
 * item_notice_time by is_read. It then restyles the mine_fragment_count text and the
 * imv_currlculum_head_one background by type_id and type. A second chain on the same type_id
 * starts an activity with item_id, picking the target by type for 4 and 5 and by add_status for 6
 * and 7, so a new type_id needs a branch in both chains.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.galsatra.framelib.utlis.TimeUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.OrganizMsgInfo;
import com.rallenor.hahaxiaoyuan.ui.activity.InfoApplyDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.InfoCommonDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OrganizResearchDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ResearchMsgH5DetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SingleNoticeDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.StatisticsDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.StatisticsMsgDetailsH5Activity;
import com.rallenor.hahaxiaoyuan.ui.activity.TwoWayNoticeDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class OrganizMsgListAdapter extends RecyclerBaseAdapter<OrganizMsgInfo> {


    public OrganizMsgListAdapter(Context context) {
        super(context);
    }

    /**
     * Returns early on a null or empty list. info is final so the click listener created below can
     * read it when tapped. A null entry binds nothing, so the recycled row keeps the text and
     * listener from whatever item it last showed.
     */
    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        final OrganizMsgInfo info = mDatas.get(position);
        if (null != info) {
            holder.setText(R.id.id_index_gallery_item_image, info.title);
            // mine_fragment_count gets type_name here, but every branch of the type_id chain below
            // overwrites it. For a type_id outside 4–7, type_name stays, with whatever background
            // and color the view last had.
            holder.setText(R.id.mine_fragment_school, TimeUtils.timeFormart(info.createtime));
            holder.setText(R.id.mine_fragment_count, info.type_name);

            // Only is_read == 1 hides item_notice_time. Every other value, such as 0 or 2, shows
            // it.
            if (info.is_read == 1) {
                holder.setVisible(R.id.item_notice_time, false);
            } else {
                holder.setVisible(R.id.item_notice_time, true);
            }

            // Each branch chains setText, setBackgroundResource and setTextColor on the same view,
            // because each holder setter returns the holder. For type_id 4, type == 1 picks the
            // first label, red text and the u1f4a2 background. Any other type, not just 2, picks
            // the second label.
            if (info.type_id == 4) {
                if (info.type == 1) {
                    holder.setText(R.id.mine_fragment_count, "单向通知")
                            .setBackgroundResource(R.id.mine_fragment_count, R.drawable.u1f4a2)
                            .setTextColor(R.id.mine_fragment_count, ContextCompat.getColor(mContext, R.color.red));
                    holder.setBackgroundResource(R.id.imv_currlculum_head_one, R.drawable.jpush_richpush_btn_selector);
                } else {
                    holder.setText(R.id.mine_fragment_count, "双向通知")
                            .setBackgroundResource(R.id.mine_fragment_count, R.drawable.u1f4a2)
                            .setTextColor(R.id.mine_fragment_count, ContextCompat.getColor(mContext, R.color.red));
                    holder.setBackgroundResource(R.id.imv_currlculum_head_one, R.drawable.jpush_ic_richpush_actionbar_back);
                }
            } else if (info.type_id == 5) {
                if (info.type == 1) {
                    holder.setText(R.id.mine_fragment_count, "普通资讯")
                            .setBackgroundResource(R.id.mine_fragment_count, R.drawable.u1f494)
                            .setTextColor(R.id.mine_fragment_count, ContextCompat.getColor(mContext, R.color.yellow_web));
                    holder.setBackgroundResource(R.id.imv_currlculum_head_one, R.drawable.join_bg);
                } else {
                    holder.setText(R.id.mine_fragment_count, "报名活动")
                            .setBackgroundResource(R.id.mine_fragment_count, R.drawable.u1f4a1)
                            .setTextColor(R.id.mine_fragment_count, ContextCompat.getColor(mContext, R.color.colorAccent));
                    holder.setBackgroundResource(R.id.imv_currlculum_head_one, R.drawable.input_money_shape);
                }
            } else if (info.type_id == 6) {
                holder.setText(R.id.mine_fragment_count, "调研")
                        .setBackgroundResource(R.id.mine_fragment_count, R.drawable.u1f4a3)
                        .setTextColor(R.id.mine_fragment_count, ContextCompat.getColor(mContext, R.color.orange));
                holder.setBackgroundResource(R.id.imv_currlculum_head_one, R.drawable.jpush_ic_richpush_actionbar_divider);
            } else if (info.type_id == 7) {
                holder.setText(R.id.mine_fragment_count, "统计")
                        .setBackgroundResource(R.id.mine_fragment_count, R.drawable.default_image)
                        .setTextColor(R.id.mine_fragment_count, ContextCompat.getColor(mContext, R.color.green_web));
                holder.setBackgroundResource(R.id.imv_currlculum_head_one, R.drawable.jpush_richpush_progressbar);
            }

            // A new listener replaces the old one on every bind, so a recycled row always routes
            // by the item it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For 4 and 5 the routing mirrors the styling split on type. Notices pass
                    // item_id as "notice_key" and information items pass it as "info_key". Any
                    // type_id outside 4–7 makes the tap do nothing.
                    if (info.type_id == 4) {
                        if (info.type == 1) {
                            Intent intent = new Intent(mContext, SingleNoticeDetailsActivity.class);
                            intent.putExtra("notice_key", info.item_id);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, TwoWayNoticeDetailsActivity.class);
                            intent.putExtra("notice_key", info.item_id);
                            mContext.startActivity(intent);
                        }
                    } else if (info.type_id == 5) {
                        if (info.type == 1) {
                            Intent intent = new Intent(mContext, InfoCommonDetailsActivity.class);
                            intent.putExtra("info_key", info.item_id);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, InfoApplyDetailsActivity.class);
                            intent.putExtra("info_key", info.item_id);
                            mContext.startActivity(intent);
                        }
                    } else if (info.type_id == 6) {
                        // add_status 1 opens the H5 page with extra "id". Any other value opens
                        // the native page, which takes "info_key" here and "count_id" for statistics.
                        if (info.add_status == 1) {
                            Intent intent = new Intent(mContext, ResearchMsgH5DetailsActivity.class);
                            intent.putExtra("id", info.item_id);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, OrganizResearchDetailsActivity.class);
                            intent.putExtra("info_key", info.item_id);
                            mContext.startActivity(intent);
                        }
                    } else if (info.type_id == 7) {
                        // Statistics uses the same add_status split as research and never looks at
                        // type.
                        if (info.add_status == 1) {
                            Intent intent = new Intent(mContext, StatisticsMsgDetailsH5Activity.class);
                            intent.putExtra("id", info.item_id);
                            mContext.startActivity(intent);

                        } else {
                            Intent intent = new Intent(mContext, StatisticsDetailsActivity.class);
                            intent.putExtra("count_id", info.item_id);
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        }
    }


    /**
     * viewType is ignored, so every row inflates item_my_apply.
     */
    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_my_apply;
    }
}
