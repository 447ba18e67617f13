/*
 * Binds MessageInfo entries into item_my_apply rows, showing the message content as the title and
 * type_name as its status label.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.MessageInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class MyApplyAdapter extends RecyclerBaseAdapter<MessageInfo> {

    public MyApplyAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas != null) {
            MessageInfo messageInfo = mDatas.get(position);
            // Null entries are skipped, so the row keeps whatever text its views already held.
            if (messageInfo != null) {
                holder.setText(R.id.item_apply_title, messageInfo.content);
                holder.setText(R.id.item_apply_status, messageInfo.type_name);
            }
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_my_apply;
    }
}
