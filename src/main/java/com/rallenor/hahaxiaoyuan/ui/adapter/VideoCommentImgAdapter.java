/*
 * Shows a comment's image URLs as a grid. Tapping any image opens PhotoWallActivity with the
 * tapped position and the whole URL list, so the viewer can page through all the images.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.activity.PhotoWallActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentImgAdapter extends RecyclerBaseAdapter<String> {


    private List<String> bigList;


    public VideoCommentImgAdapter(Context context) {
        super(context);
    }

    public void setBigList(List<String> bigList) {
        this.bigList = bigList;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Each item is a single image URL that is loaded straight into the row's image view.
        String wall = getItemData(position);
    
  
        holder.setImageUrl(R.id.image, wall);


    }

    @Override
    protected int createContentView(int viewType) {

        return R.layout.item_comment_video_img;
    }


    @Override
    public void initView(final BaseViewHolder holder) {
        super.initView(holder);
        // The item count is read once, when the holder is created, and is not updated afterwards.
        final int position = getItemCount();


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position >= 0) {
                    Bundle bd = new Bundle();
                    // The holder's position at click time chooses which image the viewer opens
                    // first.
                    bd.putInt("position", holder.getPostion());
                    // The cast needs the data list to be an ArrayList, because putStringArrayList
                    // only accepts that type.
                    bd.putStringArrayList("img", (ArrayList<String>) mDatas);
                    Intent intent = new Intent(mContext, PhotoWallActivity.class);
                    intent.putExtras(bd);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
