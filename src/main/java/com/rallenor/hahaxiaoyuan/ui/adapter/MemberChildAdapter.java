/*
 * Binds the members of one organisation group inside a nested list: avatar, real name, role,
 * remark, a badge by power level and, in send mode, a checkbox. Send mode is read from each
 * member's isSend flag, which MemberParentAdapter sets before it hands the list over. Ticking a
 * checkbox flips the member's isCheck and keeps telString, the phone numbers of members ticked
 * through this adapter, in step.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.OrganizMember;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MemberChildAdapter extends RecyclerBaseAdapter<OrganizMember> {

    /**
     * Filled only by checkbox clicks on this instance. If two ticked members share a number it is
     * held twice, and remove drops one occurrence.
     */
    public List<String> telString = new ArrayList<>();
    /**
     * Index of the parent group row this adapter was created for.
     */
    private int curPosition = 0;

    public MemberChildAdapter(Context context, int position) {
        super(context);
        curPosition = position;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (null != mDatas && 0 != mDatas.size()) {
            final OrganizMember info = mDatas.get(position);
            if (null != info) {

                // Members without a portrait get the default head drawable through a res: URI
                // built from its resource id.
                if (!TextUtil.isEmpty(info.getPortrait())) {
                    holder.setImageUrl(R.id.item_member_head, info.getPortrait());
                }else {
                    holder.setImageUrl(R.id.item_member_head, new Uri.Builder()
                            .scheme("res")
                            .path(String.valueOf(R.drawable.icon_default_head))
                            .build());
                }
                holder.setText(R.id.item_member_realname, info.getRealname());
                holder.setText(R.id.item_member_role, info.getRole_name());
                holder.setText(R.id.item_member_remark, info.remark);
                // Power 3 hides the badge, 1 shows it with the create drawable, and 2 shows it
                // with the manager drawable.
                if(info.getPower() == 3){
                    holder.setINVisible(R.id.item_member_img, false);
                }else if (info.getPower() == 1){
                    holder.setINVisible(R.id.item_member_img, true);
                    holder.setBackgroundResource(R.id.item_member_img, R.drawable.icon_member_create);
                }else if (info.getPower() == 2){
                    holder.setINVisible(R.id.item_member_img, true);
                    holder.setBackgroundResource(R.id.item_member_img, R.drawable.icon_member_manager);
                }
                // In send mode the checkbox replaces the right arrow and is set from isCheck, so a
                // recycled row shows the right tick.
                if (info.isSend) {
                    holder.setVisible(R.id.img_right, false);
                    holder.setVisible(R.id.checkbox, true);
                    if (info.isCheck) {
                        holder.setChecked(R.id.checkbox, true);
                    } else {
                        holder.setChecked(R.id.checkbox, false);
                    }
                } else {
                    holder.setVisible(R.id.img_right, true);
                    holder.setVisible(R.id.checkbox, false);
                }
                holder.setOnClickListener(R.id.checkbox, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The model is flipped first and telString follows the new value. Because
                        // bind sets the checkbox from isCheck, the view and the model still agree
                        // after a rebind.
                        info.isCheck = !info.isCheck;
                        if (info.isCheck) {
                            telString.add(info.tel);
                            ZLog.d("add SMS " + info.tel);
                        } else {
                            telString.remove(info.tel);
                            ZLog.d("remove SMS " + info.tel);
                        }
                        // Logs the whole current list after each change.
                        for (String tel : telString) {
                            ZLog.d("tel", "tel=" + tel);
                        }
                    }
                });
                if(curPosition == 0){
                    holder.setVisible(R.id.item_red, false);
                } else {
                    holder.setVisible(R.id.item_red, false);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_member_child;
    }
}
