/*
 * Shows member groups: each row has a title of the form "name(count)" and a nested list of that
 * group's members, drawn by a new JoinMemberChildAdapter. setSend stores an adapter-wide flag that
 * is copied onto every member of a group when that group binds. setCheck writes isCheck across all
 * groups at once. Neither setter notifies the list, so rows change only on their next bind.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.OrganizMember;
import com.rallenor.hahaxiaoyuan.entity.OrganizMemberArray;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.List;

public class JoinMemberParentAdapter extends RecyclerBaseAdapter<OrganizMemberArray> {
    /**
     * Holds the child adapter of the most recently bound group only, because every bind replaces
     * it.
     */
    public JoinMemberChildAdapter childAdapter;

    public JoinMemberParentAdapter(Context context) {
        super(context);
    }

    private boolean isSend = false;

    public void setSend(boolean send) {
        isSend = send;
    }

    public void setCheck(boolean check) {
        // The ticks set here are not mirrored into any child adapter's telString.
        for (OrganizMemberArray info : mDatas) {
            if (info != null && info.memberList != null) {
                for (OrganizMember member : info.memberList) {
                    member.isCheck = check;
                }
            }
        }
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0)
            return;
        OrganizMemberArray info = mDatas.get(position);
        if (info == null)
            return;
        holder.setText(R.id.item_name, info.name + "(" + info.count + ")");


        // Every bind gives each member the adapter-wide isSend. Ticks are set by setCheck and by
        // the member's own checkbox, so a rebind keeps them.
        List<OrganizMember> memberList = info.memberList;
        if (memberList != null) {
            for (OrganizMember member : memberList) {
                member.isSend = isSend;
            }
        }

        // The nested list gets a new vertical LinearLayoutManager on each bind, and nested
        // scrolling is turned off so the outer list drives scrolling.
        RecyclerView recyclerView = (RecyclerView) holder.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        // A null or empty member list clears the adapter, so a recycled row does not show a
        // previous group's members.
        if (memberList != null && memberList.size() > 0) {
            childAdapter = new JoinMemberChildAdapter(mContext);
            childAdapter.notifySetDatas(memberList);
            recyclerView.setAdapter(childAdapter);
        } else {
            recyclerView.setAdapter(null);
        }


    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_member_parent;
    }

}
