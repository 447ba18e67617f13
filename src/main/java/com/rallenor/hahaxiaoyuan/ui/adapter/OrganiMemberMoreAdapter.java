/*
 * Binds one sector's members into origani_member_item rows, showing the real name, role, face
 * image and a badge for power codes "1" and "2". OrganiMemberAdapter creates and fills one of
 * these adapters for each sector row.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupUserBeanResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class OrganiMemberMoreAdapter extends RecyclerBaseAdapter<GetGroupUserBeanResponseJson> {
    public long defaultTime = 0;
    public String defauilPhoto;
    public int defaultCount;
    private String sectors;


    public OrganiMemberMoreAdapter(Context context, String sectors) {
        super(context);
        this.sectors = sectors;
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.origani_member_item;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        final GetGroupUserBeanResponseJson sidebar = mDatas.get(position);
        if (null != sidebar) {
            // The role is written only together with the name, so a member without a real name
            // gets neither text set in this bind.
            if (!TextUtil.isEmpty(sidebar.user_realname)) {
                holder.setText(R.id.tv_omi_name, sidebar.user_realname);
                holder.setText(R.id.tv_omi_position, sidebar.role);
            }
            if (!"".equals(sidebar.user_face) || sidebar.user_face != null) {
                holder.setImageUrl(R.id.sv_omi_face, sidebar.user_face);
            }
            // Power "1" labels the badge "创始人" (founder) and "2" labels it "管理员" (administrator).
            // Every other value, null included, hides the badge, so a recycled row never keeps a
            // badge from an earlier member.
            if ("1".equals(sidebar.power)) {
                holder.setVisible(R.id.tv_omi_admin,true);
                holder.setText(R.id.tv_omi_admin, "创始人");
            }else if ("2".equals(sidebar.power)) {
                holder.setVisible(R.id.tv_omi_admin,true);
                holder.setText(R.id.tv_omi_admin, "管理员");
            }else {
                holder.setVisible(R.id.tv_omi_admin,false);
            }

        }
    }




}
