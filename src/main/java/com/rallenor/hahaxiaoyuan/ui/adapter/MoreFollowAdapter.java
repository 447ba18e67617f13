/*
 * Binds GetUserGroupListModel entries into item_more_follow rows showing a group's title, member
 * count, head image and, when present, its intro. A join button is shown only when is_group_people
 * equals "0". Tapping it opens AddOrganizTwoActivity through the adapter's mContext, with the
 * group's id and group_code as extras.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetUserGroupListModel;
import com.rallenor.hahaxiaoyuan.ui.activity.AddOrganizTwoActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MoreFollowAdapter extends RecyclerBaseAdapter<GetUserGroupListModel> {
    public List<GetUserGroupListModel> infoList = new ArrayList<>();

    public MoreFollowAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas != null) {
            final GetUserGroupListModel bean = mDatas.get(position);
            holder.setText(R.id.mine_fragment_title, bean.title);
            holder.setText(R.id.group_num,bean.group_num+ "人");
            // An empty intro hides the intro view, and the else branch also resets visibility on
            // recycled rows. A null intro is not equal to "", so it takes the visible branch.
            if (!"".equals(bean.group_intro)) {
                holder.setText(R.id.mine_fragment_group_intro, bean.group_intro);
                holder.setVisible(R.id.mine_fragment_group_intro, true);
            } else {
                holder.setVisible(R.id.mine_fragment_group_intro, false);
            }
            holder.setImageUrl(R.id.fragment_mine_photo, bean.head_image);
            // Any value other than "0", including null, hides the join button.
            if ("0".equals(bean.is_group_people)) {
                holder.setVisible(R.id.tv_shenqingjiaru, true);
            }else {
                holder.setVisible(R.id.tv_shenqingjiaru, false);
            }
            // The listener is re-attached on every bind, so it captures this row's bean rather
            // than the bean of a row the holder showed earlier.
            holder.setOnClickListener(R.id.tv_shenqingjiaru, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddOrganizTwoActivity.class);
                    intent.putExtra("group_id", bean.id);
                    intent.putExtra("group_code", bean.group_code);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_more_follow;
    }

}
