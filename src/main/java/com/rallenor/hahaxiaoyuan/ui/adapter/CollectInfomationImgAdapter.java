/*
 * Shows image URLs as grid cells, each bound through setImageUrl. initView sizes every cell to a
 * third of the screen width minus 2dp and lets its height wrap the image, so three cells fill a
 * row.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.galsatra.framelib.utlis.ViewUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class CollectInfomationImgAdapter extends RecyclerBaseAdapter<String> {

    private String column_id;

    public CollectInfomationImgAdapter(Context context, String column_id) {
        super(context);
        this.column_id= column_id;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        final String wall = getItemData(position);
        holder.setImageUrl(R.id.image, wall);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_moments_dynamic_img;
    }

    @Override
    public void initView(BaseViewHolder holder) {
        super.initView(holder);
        // The cast requires the holder to sit in a RecyclerView driven by a GridLayoutManager, as
        // CollectInformationAdapter sets up.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // For example, on a 1080px-wide screen where 2dp is 6px, each cell is (1080 − 6) / 3 =
        // 358px wide.
        layoutParams.width = (ViewUtils.getScreenWidth() - ViewUtils.dip2px(mContext, 2.0F)) / 3;
        holder.itemView.setLayoutParams(layoutParams);
    }
}
