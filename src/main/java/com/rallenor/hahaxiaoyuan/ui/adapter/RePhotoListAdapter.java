/*
 * Shows a list of image URLs in which the string "urlnull" marks a placeholder cell.
 * getItemViewType returns a layout resource id: item_photo_list for the placeholder and
 * item_photo_llist for anything else. createContentView inflates that id unchanged, and
 * bindItemViewHolder then loads either the URL or a drawable through a res: Uri.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.net.Uri;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

/**
 * 图片列表
 */
public class RePhotoListAdapter extends RecyclerBaseAdapter<String> {

    private boolean isMy;

    public RePhotoListAdapter(Context context, boolean isMy) {
        super(context);
        this.isMy = isMy;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        String wall = getItemData(position);
        if ("urlnull".equals(wall)) {//空的
            // The placeholder loads a local drawable by building a res: Uri whose path is the
            // resource id.
            holder.setImageUrl(R.id.search_badge, new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.icon_home_zan)).build());
        } else if (!TextUtil.isEmpty(wall)) {
            holder.setImageUrl(R.id.search_badge, wall);
        } else {
            holder.setImageUrl(R.id.search_badge, new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.little_gray_shape)).build());
        }

    }

    @Override
    protected int createContentView(int viewType) {
        // The view type is the layout resource id itself
        return viewType;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (!"urlnull".equals(getItemData(position))) {
            ZLog.d("阿木", "聊聊1234");
            viewType = R.layout.item_photo_llist;
        } else {
            ZLog.d("阿木", "聊聊1235");
            viewType = R.layout.item_photo_list;
        }
        return viewType;
    }
}
