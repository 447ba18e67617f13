/*
 * Shows an organization's members grouped by sector, with one row per sector and a nested member
 * list that the user expands or collapses. Each bind builds a fresh OrganiMemberMoreAdapter from
 * the row's info list and wires up its item clicks. The power value given by the caller decides
 * what a member tap does. "1" and "2" open MemberSetActivity with the group list, the power
 * options and the sector list, and any other value opens the member's FriendInfoActivity.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupUserBeanListResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.activity.FriendInfoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MemberSetActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.io.Serializable;
import java.util.List;

public class OrganiMemberAdapter extends RecyclerBaseAdapter<GetGroupUserBeanListResponseJson> {
    public long defaultTime = 0;
    public String defauilPhoto;
    public int defaultCount;

    /**
     * The full group list from the caller is forwarded to MemberSetActivity as a Serializable
     * extra, so the runtime list object must implement Serializable or the cast throws.
     */
    List<GetGroupUserBeanListResponseJson> getGroupList;
    public String sectorslist;
    public String group_id;
    /**
     * The current user's power code in this group, compared against "1" and "2" in the member
     * click handler.
     */
    public String power;
    /**
     * Sent onward under the key "prowlist", not "powerstring".
     */
    public String powerstring;

    public OrganiMemberAdapter(Context context, List<GetGroupUserBeanListResponseJson> getGroupList, String group_id, String power,String powerstring,String sectorslist) {
        super(context);
        this.getGroupList = getGroupList;
        this.group_id = group_id;
        this.power = power;
        this.powerstring=powerstring;
        this.sectorslist=sectorslist;
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.fragment_attention_organiz_member_item;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        final GetGroupUserBeanListResponseJson sidebar = mDatas.get(position);
        if (null != sidebar) {
            // The header is written only when sectors is non-empty; for example, sectors "Design"
            // with mem_num 4 shows "Design(4)". Otherwise the text view is left as it was.
            if (!TextUtil.isEmpty(sidebar.sectors)) {
                holder.setText(R.id.left_admin, sidebar.sectors + "(" + sidebar.mem_num + ")");
            }
            // view1 is visible only on the first row.
            if (position == 0) {
                holder.findViewById(R.id.view1).setVisibility(View.VISIBLE);
            } else {
                holder.findViewById(R.id.view1).setVisibility(View.GONE);
            }

            BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.con_org_spread);
            BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.con_org_fewer);

            // Every bind resets the nested list to collapsed, so a recycled row never carries over
            // an expanded state from another sector.
            holder.findViewById(R.id.left_join_recycle).setVisibility(View.GONE);
            holder.setOnClickListener(R.id.left_manger_ly, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header toggles on the list's current visibility, not on a stored flag.
                    // con_org_spread goes with the expanded state and con_org_fewer with the
                    // collapsed one.
                    if (holder.findViewById(R.id.left_join_recycle).getVisibility() == View.VISIBLE) {
                        holder.findViewById(R.id.left_join_recycle).setVisibility(View.GONE);
                        holder.findViewById(R.id.left_manger_iv).setBackgroundResource(R.mipmap.con_org_fewer);
                    } else {

                        holder.findViewById(R.id.left_join_recycle).setVisibility(View.VISIBLE);
                        holder.findViewById(R.id.left_manger_iv).setBackgroundResource(R.mipmap.con_org_spread);
                    }

                }
            });
            RecyclerView recyclerView = ((RecyclerView) holder.findViewById(R.id.left_join_recycle));
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            // A new layout manager and a new adapter are created on every bind, and the adapter is
            // filled with this sector's info list.
            OrganiMemberMoreAdapter organiMemberMoreAdapter =new OrganiMemberMoreAdapter(mContext, sidebar.sectors);
            recyclerView.setAdapter(organiMemberMoreAdapter);
            organiMemberMoreAdapter.addDatas(sidebar.info);
            organiMemberMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder viewHolder, int position, View itemView, Object item) {
                    if ("1".equals(power)) {//这个状态是创始人 为了获取权限状态
                        Intent intent = new Intent(mContext, MemberSetActivity.class);
                        intent.putExtra("list", (Serializable) getGroupList);
                        intent.putExtra("groupuserbean", sidebar.info.get(position));

                        intent.putExtra("prowlist", powerstring);
                        intent.putExtra("sectorslist", sectorslist);
                        intent.putExtra("group_id", group_id + "");
                        intent.putExtra("name", sidebar.info.get(position).user_realname);
                        intent.putExtra("face", sidebar.info.get(position).user_face);
                        intent.putExtra("username", sidebar.info.get(position).username);
                        intent.putExtra("mem_user_id", sidebar.info.get(position).user_id);
                        // When the founder taps their own entry, power "2" is added. For other
                        // members no power extra is sent.
                        if (UserInfoManager.getInstance().getUserInfo().user_id.equals(sidebar.info.get(position).user_id)) {
                            intent.putExtra("power", "2");
                        }
                        mContext.startActivity(intent);

                    } else if ("2".equals(power)) {//这个状态是管理员
                        // An admin can open settings for any member except one whose power is "1",
                        // and tapping such a member does nothing. The member's own power code is
                        // forwarded.
                        if (!"1".equals(sidebar.info.get(position).power)) {
                            Intent intent = new Intent(mContext, MemberSetActivity.class);
                            intent.putExtra("list", (Serializable) getGroupList);
                            intent.putExtra("groupuserbean", sidebar.info.get(position));
                            intent.putExtra("prowlist", powerstring);
                            intent.putExtra("sectorslist", sectorslist);
                            intent.putExtra("group_id", group_id + "");
                            intent.putExtra("mem_user_id", sidebar.info.get(position).user_id);
                            intent.putExtra("name", sidebar.info.get(position).user_realname);
                            intent.putExtra("face", sidebar.info.get(position).user_face);
                            intent.putExtra("username", sidebar.info.get(position).username);
                            intent.putExtra("power", sidebar.info.get(position).power);
                            mContext.startActivity(intent);

                        }
                    } else {//其他状态直接查看好友资料
                        // Only the member's user id is passed, under "fuser_id".
                        Intent intent = new Intent(mContext, FriendInfoActivity.class);
                        intent.putExtra("fuser_id", sidebar.info.get(position).user_id);
                        mContext.startActivity(intent);
                    }
                }
            });
        }

    }
}
