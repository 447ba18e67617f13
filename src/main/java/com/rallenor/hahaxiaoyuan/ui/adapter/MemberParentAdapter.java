/*
 * Shows organisation groups, each as a header with its name and count above a nested list of its
 * members served by a new MemberChildAdapter on every bind. Send mode and ticks are stored on the
 * OrganizMember objects themselves. setSend keeps the flag here and bind copies it to the members,
 * while setCheck writes isCheck on every member of every group directly. Neither setter notifies
 * the adapter, so the caller must refresh it for the change to show.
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

public class MemberParentAdapter extends RecyclerBaseAdapter<OrganizMemberArray> {


    public MemberParentAdapter(Context context) {
        super(context);
    }


    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        if (null != mDatas && 0 != mDatas.size()) {
            OrganizMemberArray info = mDatas.get(position);
            if (null != info) {
                // The count comes from the model's count field, not from the list size, so name
                // "Office" and count 5 give "Office(5)".
                holder.setText(R.id.item_name, info.name + "(" + info.count + ")");
                List<OrganizMember> memberList = info.memberList;
                if (null != memberList) {
                    // Every bind gives all members of the group the adapter-wide isSend, so
                    // setSend takes effect on the next bind. Ticks are set by setCheck and by the
                    // member's own checkbox, so a rebind keeps them.
                    for (OrganizMember member : memberList){
                        member.isSend = isSend;
                    }
                }
                RecyclerView recyclerView = holder.findViewById(R.id.recycler);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // Scrolling is left to the outer list, so the inner member list does not take
                // nested scroll gestures itself.
                recyclerView.setNestedScrollingEnabled(false);
                if(null != memberList && 0 < memberList.size()){
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new child adapter on every bind means its telString starts empty each time
                    // this group row is rebound.
                    childAdapter = new MemberChildAdapter(mContext, position);
                    childAdapter.notifySetDatas(memberList);
                    recyclerView.setAdapter(childAdapter);
                }else {
                    recyclerView.setVisibility(View.GONE);
                }

            }
        }
    }
    /**
     * Holds the child adapter of the group row bound most recently, not that of any particular
     * group.
     */
    public MemberChildAdapter childAdapter;
    private boolean isSend = false;
    public void setSend(boolean send) {
        isSend = send;
    }
    public void setCheck(boolean check) {
        // Null groups and groups without a member list are skipped.
        for (OrganizMemberArray info : mDatas) {
            if (null != info && null != info.memberList) {
                for (OrganizMember member : info.memberList) {
                    member.isCheck = check;
                }
            }
        }
    }
    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_member_parent;
    }
}
