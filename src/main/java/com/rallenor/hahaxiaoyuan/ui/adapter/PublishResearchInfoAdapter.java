/*
 * Shows the saved questions of a survey read-only: each row prints a 1-based number, the title and
 * the stored maximum choice count, and nests a PublishResearchInfoItemAdapter over that question's
 * options.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.ResearchItem;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class PublishResearchInfoAdapter extends RecyclerBaseAdapter<ResearchItem> {
    public PublishResearchInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if(mDatas!=null){
            ResearchItem researchItem = mDatas.get(position);
            // Numbering is 1-based, so position 0 prints "1."; count is concatenated exactly as
            // stored.
            holder.setText(R.id.tv_number_title, (position + 1)+"."+researchItem.title+"(最多选"+researchItem.count+"项)");
            RecyclerView recyclerView = (RecyclerView) holder.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // A new layout manager and option adapter are created on each bind, so a recycled row
            // always shows the options of its current question.
            PublishResearchInfoItemAdapter publishResearchInfoItemAdapter =new PublishResearchInfoItemAdapter(mContext);
            publishResearchInfoItemAdapter.setDatas(researchItem.optionInfoList);
            recyclerView.setAdapter(publishResearchInfoItemAdapter);
        }


    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_publish_research_question_info;
    }
}
