/*
 * Shows each sign-in's avatar, name, update time, content and, when present, its location in an
 * item_signed row.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetActivitySignInListInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class SignedAdapter extends RecyclerBaseAdapter<GetActivitySignInListInfo> {

    public SignedAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0)
            return;
        GetActivitySignInListInfo bean = mDatas.get(position);
        holder.setImageUrl(R.id.signed_face, bean.user_face);
        holder.setText(R.id.signed_name, bean.realname);
        holder.setText(R.id.signed_time, bean.update_time);
        holder.setText(R.id.signed_content, bean.content);
        // Both branches set the location view's visibility, so a row reused from an entry with an
        // address does not keep showing it when the new entry has none.
        if (!TextUtil.isEmpty(bean.address)) {
            holder.setVisible(R.id.signed_location, true);
            holder.setText(R.id.signed_location, bean.address);
        }else
            holder.setVisible(R.id.signed_location, false);

    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_signed;
    }
}
