/*
 * Binds each organisation group row: a title of the group name with its member count in brackets,
 * and a nested vertical list of the group's members. Each bind builds a fresh
 * EditMemberChildAdapter for that group and passes the row position, so only group 0 shows its
 * members' red marks.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.OrganizMember;
import com.rallenor.hahaxiaoyuan.entity.OrganizMemberArray;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.List;

/**
 * @reason:组织父列表适配器
 */

public class EditMemberParentAdapter extends RecyclerBaseAdapter<OrganizMemberArray> {


    public EditMemberParentAdapter(Context context){
        super(context);

    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {

        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        OrganizMemberArray info = mDatas.get(position);
        if (info == null) {
            return;
        }
        // For a group named A with count 4, the title reads "A(4)". The count comes from the
        // model, not from memberList's size.
        holder.setText(R.id.item_name,info.name+"("+info.count+")");
        List<OrganizMember> memberList =info.memberList;

        RecyclerView recyclerView = holder.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off, the inner list does not scroll apart from the outer one.
        recyclerView.setNestedScrollingEnabled(false);//禁止嵌套滑动
        // A null or empty member list hides the nested list entirely instead of leaving an empty
        // block.
        if(memberList !=null && memberList.size() >0 ){
            EditMemberChildAdapter childAdapter = new EditMemberChildAdapter(mContext,position);
            childAdapter.notifySetDatas(memberList);
            recyclerView.setAdapter(childAdapter);
            recyclerView.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_member_parent;
    }
}
