/*
 * Shows groups, each with its name and member count, and fills a nested vertical list with the
 * group's members through MemberAdapter. A new MemberAdapter and layout manager are made on each
 * bind, so a recycled row is rebuilt for the group it now shows.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.OrganizeInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class AddMemberAdapter extends RecyclerBaseAdapter<OrganizeInfo> {
    public AddMemberAdapter(Context context) {
        super(context);
    }



    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas != null) {
            OrganizeInfo bean = mDatas.get(position);
            // For example, a group named "Class A" with 12 members reads "Class A (12)"; infoList
            // must not be null.
            holder.setText(R.id.tv_name,bean.name+" ("+bean.infoList.size()+")");

            RecyclerView recyclerView=(RecyclerView) holder.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            MemberAdapter memberAdapter=new MemberAdapter(mContext);
            memberAdapter.setDatas(bean.infoList);
            recyclerView.setAdapter(memberAdapter);

        }
    }


    @Override
    protected int createContentView(int viewType) {
        return R.layout.itme_layout_add_member;
    }
}
