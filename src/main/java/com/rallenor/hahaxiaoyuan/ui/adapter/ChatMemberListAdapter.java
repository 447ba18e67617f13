/*
 * Lists group room members, each with a checkbox, so the user can pick several of them. The ids of
 * picked members are kept in idList. Every bind draws the checkboxes from idList, and every tap
 * updates it, so selections survive row recycling. Rows whose real name is empty are hidden.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetGroupRoomUserInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChatMemberListAdapter extends RecyclerBaseAdapter<GetGroupRoomUserInfo> {

    /**
     * Holds the user_id strings of checked members. It is public so the owning screen can read the
     * selection.
     */
    public ArrayList<String> idList = new ArrayList<>();
    public ArrayList<String> selectList = new ArrayList<>();
    private String checkAddress;
    private String realName;
    private int checkPosition;
    private List<String> newRealList = new ArrayList<>();


    public ChatMemberListAdapter(Context context) {
        super(context);
    }

    public List<String> getNewRealList() {
        return newRealList;
    }

    public void setNewRealList(List<String> newRealList) {
        this.newRealList = newRealList;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;

    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas != null) {
            final GetGroupRoomUserInfo getGroupRoomUserInfo = mDatas.get(position);
            ZLog.d("123哈哈四十", mDatas.size() + "");
            // An empty real name hides the whole row layout. The checkbox and click listener below
            // are still bound for that row.
            if (TextUtil.isEmpty(getGroupRoomUserInfo.realname)) {
                holder.setVisible(R.id.liner_chat, false);
            } else {
                holder.setVisible(R.id.liner_chat, true);
                holder.setImageUrl(R.id.contact_photo, getGroupRoomUserInfo.user_face);
                holder.setText(R.id.tv_city_name, getGroupRoomUserInfo.realname);
            }
            final CheckBox select_contact = (CheckBox) holder.findViewById(R.id.select_contact);
            // The checkbox is set from idList on every bind, because a recycled holder would
            // otherwise show the previous row's check.
            select_contact.setChecked(idList.contains(getGroupRoomUserInfo.user_id));
            final LinearLayout layout = (LinearLayout) holder.findViewById(R.id.liner_chat);
            holder.findViewById(R.id.liner_chat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole row acts as the toggle: the box is flipped first, then read to
                    // decide whether to add or remove. Since the box mirrors idList, an id is
                    // added only when it is absent, and remove drops its first match.
                    select_contact.setChecked(!select_contact.isChecked());
                    if (select_contact.isChecked()) {
                        idList.add(getGroupRoomUserInfo.user_id);
                    } else {
                        idList.remove(getGroupRoomUserInfo.user_id);
                    }
                }
            });

        }

    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_chat_member_list;
    }
}
