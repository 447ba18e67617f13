/*
 * Binds one member row inside an organisation group: avatar, real name, role and remark, a badge
 * chosen by power level, and a red mark shown only when the row belongs to the first group. The
 * group index arrives through the constructor from EditMemberParentAdapter, which builds one
 * instance per group. Tapping the row opens MemberDetailsActivity with the member passed as a
 * Parcelable under "member_key".
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.OrganizMember;
import com.rallenor.hahaxiaoyuan.ui.activity.MemberDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

/**
 * @reason:组织子列表适配器
 */

public class EditMemberChildAdapter extends RecyclerBaseAdapter<OrganizMember> {


    /**
     * Index of the parent group this child list sits in; only the value 0 turns the red mark on.
     */
    private int curPosition =0;


    public EditMemberChildAdapter(Context context, int position){
        super(context);
        curPosition = position;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {

        // A null or empty list, or a null member, leaves the row as the recycled view last had it.
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        final OrganizMember info = mDatas.get(position);
        if (info == null) {
            return;
        }

        if (!TextUtil.isEmpty(info.getPortrait())) {
            holder.setImageUrl(R.id.item_member_head, info.getPortrait());
        } else {
            // An empty portrait falls back to the bundled default head, addressed as a res: URI
            // built from the drawable's resource id.
            holder.setImageUrl(R.id.item_member_head, new
                    Uri.Builder().scheme("res").path(String.valueOf(R.drawable.icon_default_head)).build());
        }

        holder.setText(R.id.item_member_realname,info.getRealname());
        holder.setText(R.id.item_member_role,info.getRole_name());
        holder.setText(R.id.item_member_remark,info.remark);
        // Power 3 hides the badge, 1 shows the creator icon and 2 the manager icon. Any other
        // value leaves the badge as the recycled view last had it.
        if (info.getPower() == 3) {
            holder.setINVisible(R.id.item_member_img, false);
        } else {
            if (info.getPower() == 1) {
                holder.setINVisible(R.id.item_member_img, true);
                holder.setBackgroundResource(R.id.item_member_img,R.drawable.icon_member_create);
            } else if (info.getPower() == 2) {
                holder.setINVisible(R.id.item_member_img, true);
                holder.setBackgroundResource(R.id.item_member_img,R.drawable.icon_member_manager);
            }
        }
        //仅第一组显示红色标记
        if(curPosition ==0){
            holder.setVisible(R.id.item_red,true);
        }else {
            holder.setVisible(R.id.item_red,false);
        }

        //子列表Item 点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("member_key",info);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(mContext, MemberDetailsActivity.class);
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_member_child;
    }
}
