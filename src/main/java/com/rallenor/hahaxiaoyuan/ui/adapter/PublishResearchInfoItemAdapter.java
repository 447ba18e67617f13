/*
 * Shows one question's options read-only, each as its name and image; tapping an image that has a
 * file opens PhotoWallActivity showing just that one url.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.ResearchItem;
import com.rallenor.hahaxiaoyuan.ui.activity.PhotoWallActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;

public class PublishResearchInfoItemAdapter extends RecyclerBaseAdapter<ResearchItem.OptionInfo> {
   public PublishResearchInfoItemAdapter(Context context) {
      super(context);
   }

   @Override
   protected void bindItemViewHolder(BaseViewHolder holder, int position) {
      if(mDatas!=null){
         final ResearchItem.OptionInfo  info =mDatas.get(position);
         holder.setText(R.id.et_name, info.name);
         // Options with no fileInfo still get an image call, with an empty url, instead of
         // skipping it.
         if (info.fileInfo!=null){
            holder.setImageUrl(R.id.item_img, info.fileInfo.url);
         } else {
            holder.setImageUrl(R.id.item_img, "");
         }
         holder.setOnClickListener(R.id.item_img, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Options without a file ignore taps, so the url lookups below never see a null
               // fileInfo.
               if (info.fileInfo == null) {
                  return;
               }
               ArrayList<String> imgList=new ArrayList<String>();
               imgList.add(info.fileInfo.url);
               Bundle bundle=new Bundle();
               // The list holds one url, so the starting index passed under "position" is always
               // 0.
               bundle.putInt("position",0);
               bundle.putStringArrayList("img",imgList);
               Intent intent=new Intent(mContext, PhotoWallActivity.class);
               intent.putExtras(bundle);
               mContext.startActivity(intent);
            }
         });
      }
   }

   @Override
   protected int createContentView(int viewType) {
      return R.layout.item_publish_research_options_info;
   }
}
