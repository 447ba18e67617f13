/*
 * Shows followed organizations from UserFollowBean: title, group_intro, a member count and a head
 * image, in item_organization_concern. infoList is a public list that starts empty and is separate
 * from the mDatas list the rows are bound from.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.UserFollowBean;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrganizationConcernAdapter extends RecyclerBaseAdapter<UserFollowBean> {
    public List<UserFollowBean> infoList = new ArrayList<>();

    public OrganizationConcernAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null)
            return;
        UserFollowBean bean = mDatas.get(position);
        holder.setText(R.id.mine_fragment_user_name, bean.title);
        holder.setText(R.id.mine_fragment_school, bean.group_intro);
        // The count is shown with the "个成员" suffix, so group_num 8 becomes "8个成员".
        holder.setText(R.id.mine_fragment_count, bean.group_num + "个成员");
        holder.setImageUrl(R.id.fragment_mine_photo, bean.head_image);
    }

    @Override
    protected int createContentView(int viewType) {

        return R.layout.item_organization_concern;
    }
}
