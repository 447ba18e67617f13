/*
 * Lists per-person statistics details, one row per StaisticsDetailInfo showing realname, and under
 * it one inflated line per question and answer pair from titleBeanList, added to the row's
 * ly_content container.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.StaisticsDetailInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.List;

public class SenderStaisticsDetailAdapter extends RecyclerBaseAdapter<StaisticsDetailInfo> {
    public SenderStaisticsDetailAdapter(Context context) {
        super(context);
    }
    /**
     * Holds the container of the row being bound. bindItemViewHolder sets it just before calling
     * setQuestion, which reads it, so those two steps must stay in that order.
     */
    private LinearLayout ly_content;

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if(mDatas != null)
        {
            StaisticsDetailInfo info = mDatas.get(position);
            holder.setText(R.id.tv_realname,info.realname);
            ly_content = (LinearLayout) holder.findViewById(R.id.ly_content);
            setQuestion(info.titleBeanList);
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_layout_sender_detail;
    }
    private void setQuestion(List<StaisticsDetailInfo.TitleBean> data)
    {
        // Old lines are removed first because the row view may be recycled; a null or empty list
        // then leaves the container empty.
        ly_content.removeAllViews();
        if(null == data || data.size() == 0)return;
        for (StaisticsDetailInfo.TitleBean  info : data)
        {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_sender_detail_item,null);
            BaseViewHolder holder = new BaseViewHolder(mContext,view);
            try{
                // Each line reads as the question, a colon, then the answer. If setting the text
                // fails, the error is logged and the line is still added.
                holder.setText(R.id.tv_context,info.question+":"+info.answer);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            ly_content.addView(view);
        }
    }
}
