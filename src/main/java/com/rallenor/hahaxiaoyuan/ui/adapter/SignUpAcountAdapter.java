/*
 * Shows each enrollee's avatar from its URL, real name and sign-up time in an
 * item_sign_up_accoungt row.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetActivityEnrollListInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class SignUpAcountAdapter extends RecyclerBaseAdapter<GetActivityEnrollListInfo> {

    public SignUpAcountAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0)
            return;
        GetActivityEnrollListInfo bean = mDatas.get(position);
        holder.setImageUrl(R.id.signed_face, bean.getUser_face());
        // A name longer than 12 characters keeps its first 12 and gets "...", so a 15-character
        // name shows 12 characters and the dots.
        if(bean.getRealname().length()>12){
            holder.setText(R.id.signed_name, bean.getRealname().substring(0,12)+"...");

        }
        else
            holder.setText(R.id.signed_name, bean.getRealname());
        // create_time is shown as given, with no formatting.
        holder.setText(R.id.tv_sign_time, bean.create_time);
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_sign_up_accoungt;
    }
}
