/*
 * Shows each image URL string in the list as a row, loading it into contact_photo of the
 * item_dynamic_img layout.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class ImgRecycleDynamicAdapter extends RecyclerBaseAdapter<String> {
    public ImgRecycleDynamicAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null) return;
        String img = mDatas.get(position);
        // The string is passed as it is; this class differs from ImgRecycleAdapter only in its
        // layout.
        holder.setImageUrl(R.id.contact_photo,img);

    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_dynamic_img;
    }


}
