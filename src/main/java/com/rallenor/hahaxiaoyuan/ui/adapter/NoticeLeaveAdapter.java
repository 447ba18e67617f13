/*
 * Binds AlreadyList entries into item_notice_leave rows, filling in avatar, name, update time and
 * content for each person. The list itself and the holder helpers come from RecyclerBaseAdapter.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.AlreadyList;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class NoticeLeaveAdapter extends RecyclerBaseAdapter<AlreadyList> {

    public NoticeLeaveAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Nothing is bound while the inherited list is null or empty.
        if(null != mDatas && mDatas.size() != 0){
            AlreadyList bean = mDatas.get(position);
            holder.setImageUrl(R.id.signed_face, bean.user_face);
            holder.setText(R.id.signed_name,bean.realname);

            // update_time is shown exactly as received, with no formatting.
            holder.setText(R.id.tv_sign_time,bean.update_time);

            holder.setText(R.id.tv_cotnent,bean.content);
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_notice_leave;
    }

}
