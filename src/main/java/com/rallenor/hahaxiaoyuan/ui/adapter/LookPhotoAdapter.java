/*
 * Binds strings into a photo grid, treating the literal "add" as a request for the add-picture
 * icon and an empty string as a failed image.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.net.Uri;

import com.facebook.common.util.UriUtil;
import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class LookPhotoAdapter extends RecyclerBaseAdapter<String> {


    public LookPhotoAdapter(Context context) {
        super(context);
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_photo;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        if (mDatas == null || mDatas.size() == 0) return;
        String info = mDatas.get(position);
        if (info == null) return;
        // The sentinel "add" is checked before emptiness; local drawables are addressed as
        // res-scheme URIs whose path is the resource id turned into a string.
        if("add".equals(info)){
            holder.setImageUrl(R.id.img_photo,new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                    .path(
                            String.valueOf(R.drawable.icon_add_pic))
                    .build());
        }else if(!TextUtil.isEmpty(info)) {
            holder.setImageUrl(R.id.img_photo, info);
        }else{
            holder.setImageUrl(R.id.img_photo,new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                    .path(
                            String.valueOf(R.drawable.icon_news_img_failure))
                    .build());
        }



    }
}
