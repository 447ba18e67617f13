/*
 * Fills each item_my_publish row from a Tools item and opens a matching sender screen when a row
 * is tapped. Binding shortens the title and content, formats the creation time, and picks a badge
 * style, badge label and colored sign/total counter from the item's column. initView gives every
 * row one click listener that looks up the item at the row's current position and hands its
 * column_id and column to startActivity. startActivity sends columns 1 and 2 to the notice screen,
 * 3 and 4 to the information screen, 5 to the survey screen and 6 to the statistics screen, each
 * with the id under the "id" key.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.TimeUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.Tools;
import com.rallenor.hahaxiaoyuan.ui.activity.SenderInformationActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SenderNoticeActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SenderStatisticsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SenderSurveyActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

/**
 * mDatas and mContext are inherited from RecyclerBaseAdapter, which holds the item list and the
 * context used for colors and for starting activities.
 */
public class ShareFolderDetailsAdapter extends RecyclerBaseAdapter<Tools> {
    public ShareFolderDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // With no data there is no item to index, so binding stops before mDatas.get could throw.
        if (mDatas == null || mDatas.size() == 0)
            return;
        Tools tools = mDatas.get(position);

        String title = tools.title;
        // A null or empty title clears the name view. A title longer than 8 characters keeps its
        // first 8 and gets "..." added, so "ABCDEFGHIJ" becomes "ABCDEFGH...", while an
        // 8-character title is shown whole.
        if (title != null && !TextUtil.isEmpty(title)) {
            if (title.length() > 8)
                holder.setText(R.id.infomation_info_name, title.substring(0, 8) + "...");
            else
                holder.setText(R.id.infomation_info_name, title);
        } else
            holder.setText(R.id.infomation_info_name, "");
        long createtime = tools.createtime;
        // A createtime of 0 counts as unset and blanks the time view instead of formatting it.
        if (createtime != 0) {
            holder.setText(R.id.infomation_info_time, TimeUtils.timeFormart(createtime));
        } else
            holder.setText(R.id.infomation_info_time, "");
        String content = tools.content;
        // Content uses a 6-character limit, so a 7-character text becomes its first 6 characters
        // plus "...".
        if (content != null && !TextUtil.isEmpty(content)) {
            if (content.length() > 6)
                holder.setText(R.id.infomation_info_content, content.substring(0, 6) + "...");
            else
                holder.setText(R.id.infomation_info_content, content);
        } else
            holder.setText(R.id.infomation_info_content, "");
        // Each branch sets the row background, the type label with its background and color, and
        // the counter, all in one color family. Columns 1 and 2 use red, 3 and 4 the accent color,
        // 5 orange and 6 green. A column outside 1 to 6 writes none of these views.
        int column = tools.column;
        if (column == 1) {
            holder.setBackgroundResource(R.id.tools_total_rl, R.drawable.tools_type_notice_sign_textview_bg);
            holder.setText(R.id.tools_infomation_info_type, "单向通知");
            holder.setBackgroundResource(R.id.tools_infomation_info_type, R.drawable.tools_type_notice_sign_textview_bg);
            holder.setTextColor(R.id.tools_infomation_info_type, ContextCompat.getColor(mContext, R.color.red));
            // The counter reads sign_num over total_num, so 3 signed out of 10 shows "3/10".
            holder.setText(R.id.tools_total, tools.sign_num + "/" + tools.total_num).setTextColor(R.id.tools_total, mContext.getResources().getColor(R.color.red));
        } else if (2 == column) {
            holder.setBackgroundResource(R.id.tools_total_rl, R.drawable.tools_type_notice_sign_textview_bg);
            holder.setText(R.id.tools_infomation_info_type, "双向通知");
            holder.setBackgroundResource(R.id.tools_infomation_info_type, R.drawable.tools_type_notice_sign_textview_bg);
            holder.setTextColor(R.id.tools_infomation_info_type, ContextCompat.getColor(mContext, R.color.red));
            holder.setText(R.id.tools_total, tools.sign_num + "/" + tools.total_num).setTextColor(R.id.tools_total, mContext.getResources().getColor(R.color.red));
        } else if (3 == column) {
            holder.setBackgroundResource(R.id.tools_total_rl, R.drawable.tools_type_info_textview_bg);
            holder.setText(R.id.tools_infomation_info_type, "普通资讯");
            holder.setBackgroundResource(R.id.tools_infomation_info_type, R.drawable.tools_type_info_textview_bg);
            holder.setTextColor(R.id.tools_infomation_info_type, ContextCompat.getColor(mContext, R.color.colorAccent));
            holder.setText(R.id.tools_total, tools.sign_num + "/" + tools.total_num).setTextColor(R.id.tools_total, mContext.getResources().getColor(R.color.colorAccent));
        } else if (4 == column) {
            // Column 4 sets its label before the backgrounds, unlike the other branches, but it
            // ends with the same views written.
            holder.setText(R.id.tools_infomation_info_type, "报名资讯");
            holder.setBackgroundResource(R.id.tools_total_rl, R.drawable.tools_type_info_textview_bg);
            holder.setBackgroundResource(R.id.tools_infomation_info_type, R.drawable.tools_type_info_textview_bg);
            holder.setTextColor(R.id.tools_infomation_info_type, ContextCompat.getColor(mContext, R.color.colorAccent));
            holder.setText(R.id.tools_total, tools.sign_num + "/" + tools.total_num).setTextColor(R.id.tools_total, mContext.getResources().getColor(R.color.colorAccent));
        } else if (5 == column) {
            holder.setBackgroundResource(R.id.tools_total_rl, R.drawable.tools_type_research_textview_bg);
            holder.setText(R.id.tools_infomation_info_type, "调研");
            holder.setBackgroundResource(R.id.tools_infomation_info_type, R.drawable.tools_type_research_textview_bg);
            holder.setTextColor(R.id.tools_infomation_info_type, ContextCompat.getColor(mContext, R.color.orange));
            holder.setText(R.id.tools_total, tools.sign_num + "/" + tools.total_num).setTextColor(R.id.tools_total, mContext.getResources().getColor(R.color.orange));
        } else if (6 == column) {
            holder.setBackgroundResource(R.id.tools_total_rl, R.drawable.tools_type_statistical_textview_bg);
            holder.setText(R.id.tools_infomation_info_type, "统计");
            holder.setBackgroundResource(R.id.tools_infomation_info_type, R.drawable.tools_type_statistical_textview_bg);
            holder.setTextColor(R.id.tools_infomation_info_type, ContextCompat.getColor(mContext, R.color.green));
            holder.setText(R.id.tools_total, tools.sign_num + "/" + tools.total_num).setTextColor(R.id.tools_total, mContext.getResources().getColor(R.color.green));
        }

    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_my_publish;
    }

    /**
     * Every case builds a Bundle with the id under "id" and starts the chosen activity from
     * mContext. A column that matches no case falls out of the switch and starts nothing.
     */
    private void startActivity(String id, int column) {
        Intent intent;
        Bundle bundle;

        switch (column) {
            // Cases 1 and 2 fall through to share the notice screen, just as 3 and 4 share the
            // information screen below.
            case 1://通知
            case 2:
                intent = new Intent(mContext, SenderNoticeActivity.class);
                bundle = new Bundle();
                bundle.putString("id", id);
                intent.putExtras(bundle);

                mContext.startActivity(intent);
                break;
            case 3://资讯
            case 4:
                intent = new Intent(mContext, SenderInformationActivity.class);
                bundle = new Bundle();
                bundle.putString("id", id);
                intent.putExtras(bundle);

                mContext.startActivity(intent);
                break;
            case 5://调研
                intent = new Intent(mContext, SenderSurveyActivity.class);
                bundle = new Bundle();
                bundle.putString("id", id);
                intent.putExtras(bundle);

                mContext.startActivity(intent);
                break;
            case 6://统计
                intent = new Intent(mContext, SenderStatisticsActivity.class);
                bundle = new Bundle();
                bundle.putString("id", id);
                intent.putExtras(bundle);

                mContext.startActivity(intent);
                break;
        }
    }

    @Override
    public void initView(final BaseViewHolder holder) {
        super.initView(holder);
        // The listener is attached once per holder, not on each bind, so it must find its item
        // through the holder rather than through a captured position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at tap time, so the item looked up follows the row's
                // current place in the list.
                int layoutPosition = holder.getLayoutPosition();
                Tools tools = mDatas.get(layoutPosition);
                // Appending "" turns column_id into the string that startActivity stores as the
                // "id" extra.
                startActivity(tools.column_id + "", tools.column);
            }
        });
    }
}
