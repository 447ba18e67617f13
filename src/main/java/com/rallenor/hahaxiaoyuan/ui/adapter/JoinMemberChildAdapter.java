/*
 * Binds one organization member per row: the avatar (or a default head when the portrait is
 * empty), name, role and remark, a badge chosen by power level, and either a checkbox or a right
 * arrow depending on the member's isSend flag. Ticking the checkbox flips the member's isCheck and
 * adds or removes its tel in telString. Tapping the row opens JoinHomePageDetailsActivity with the
 * member attached. The isSend and isCheck flags live on the OrganizMember objects themselves, so
 * JoinMemberParentAdapter can set them before this adapter binds.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.common.util.UriUtil;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.OrganizMember;
import com.rallenor.hahaxiaoyuan.ui.activity.JoinHomePageDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员列表设置
 */
public class JoinMemberChildAdapter extends RecyclerBaseAdapter<OrganizMember> {

    /**
     * Only the checkbox click below changes this list; setCheck in the parent adapter changes
     * isCheck without touching it. remove drops only the first equal entry. The parent builds a
     * new child adapter on every bind, so a rebind starts with an empty list.
     */
    public List<String> telString = new ArrayList<>();

    public JoinMemberChildAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(final BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0)
            return;
        final OrganizMember info = mDatas.get(position);
        if (info == null)
            return;
        // An empty portrait falls back to a local-resource scheme URI whose path is the drawable's
        // integer id, so the image loader reads the bundled icon_default_head.
        if (!TextUtil.isEmpty(info.getPortrait()))
            holder.setImageUrl(R.id.item_member_head, info.getPortrait());
        else
            holder.setImageUrl(R.id.item_member_head, new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.drawable.icon_default_head)).build());
        holder.setText(R.id.item_member_realname, info.getRealname());
        holder.setText(R.id.item_member_role, info.getRole_name());
        holder.setText(R.id.item_member_remark, info.remark);
        // Power 3 passes false to setINVisible, while 1 and 2 pass true and set the creator or
        // manager background. Any other value changes nothing, so the row keeps whatever badge the
        // recycled holder last showed.
        if (info.getPower() == 3)
            holder.setINVisible(R.id.item_member_img, false);
        else if (info.getPower() == 1) {
            holder.setINVisible(R.id.item_member_img, true);
            holder.setBackgroundResource(R.id.item_member_img, R.drawable.icon_member_create);
        } else if (info.getPower() == 2) {
            holder.setINVisible(R.id.item_member_img, true);
            holder.setBackgroundResource(R.id.item_member_img, R.drawable.icon_member_manager);
        }
        // In send mode the checkbox replaces the arrow, and its state is set from isCheck on every
        // bind, so a recycled row does not keep another member's tick.
        if (info.isSend) {
            holder.setVisible(R.id.img_right, false);
            holder.setVisible(R.id.checkbox, true);
            if (info.isCheck)
                holder.setChecked(R.id.checkbox, true);
            else
                holder.setChecked(R.id.checkbox, false);
        }else{
            holder.setVisible(R.id.img_right, true);
            holder.setVisible(R.id.checkbox, false);
        }

        holder.setOnClickListener(R.id.checkbox, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model flag is flipped first and then mirrored into telString. The checkbox
                // state is not set here; a later bind reads isCheck to draw it.
                if (info.isCheck)
                    info.isCheck = false;
                else
                    info.isCheck = true;
                if (info.isCheck) {
                    telString.add(info.tel);
                    ZLog.d("add SMS "+info.tel);
                } else {
                    telString.remove(info.tel);
                    ZLog.d("remove SMS "+info.tel);
                }
            }
        });

        // The member travels as a Parcelable extra under the key "key" inside the intent's bundle.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("key", info);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(mContext, JoinHomePageDetailsActivity.class);
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_member_child;
    }

}
