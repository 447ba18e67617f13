/*
 * Grid adapter of image URL strings. Each cell loads its URL into R.id.image. A tap opens
 * PhotoWallActivity with the tapped position and the whole URL list in a Bundle. initView sizes
 * each cell to a third of the screen width, after subtracting 2dp, with wrap-content height.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.galsatra.framelib.utlis.ViewUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.activity.PhotoWallActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;

public class DynamicImgAdapter extends RecyclerBaseAdapter<String> {
    public DynamicImgAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(final BaseViewHolder baseViewHolder, int position) {
        baseViewHolder.setImageUrl(R.id.image, getItemData(position));
        baseViewHolder.findViewById(R.id.image).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The holder's getPostion is read when the tap happens, rather than using the
            // bind-time position parameter.
            bundle.putInt("position", baseViewHolder.getPostion());
            // putStringArrayList needs an ArrayList, so mDatas must be one; any other List
            // implementation throws ClassCastException here.
            bundle.putStringArrayList("img", (ArrayList) DynamicImgAdapter.this.mDatas);
            Intent intent = new Intent(DynamicImgAdapter.this.mContext, PhotoWallActivity.class);
            intent.putExtras(bundle);
            DynamicImgAdapter.this.mContext.startActivity(intent);
        });
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_moments_dynamic_img;
    }

    @Override // com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter
    public void initView(BaseViewHolder baseViewHolder) {
        super.initView(baseViewHolder);
        // The cast requires the RecyclerView to use a GridLayoutManager; other layout managers
        // supply different LayoutParams types.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) baseViewHolder.itemView.getLayoutParams();
        // A height of -2 is LayoutParams.WRAP_CONTENT, so the image decides the height.
        layoutParams.height = -2;
        // If dip2px returns 6 on a 1080-pixel screen, the width is (1080 - 6) / 3 = 358 pixels
        // after integer division.
        layoutParams.width = (ViewUtils.getScreenWidth() - ViewUtils.dip2px(this.mContext, 2.0f)) / 3;
        // This margin is a raw pixel count, not dp.
        layoutParams.rightMargin = 10;
        baseViewHolder.itemView.setLayoutParams(layoutParams);
        getItemCount();
    }
}
