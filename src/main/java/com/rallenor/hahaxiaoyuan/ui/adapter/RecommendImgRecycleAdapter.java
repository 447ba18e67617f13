/*
 * Shows each recommended person as an avatar, a name cut to four characters and an icon chosen
 * from a gender code.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.json.response.GetDynamicListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class RecommendImgRecycleAdapter extends RecyclerBaseAdapter<GetDynamicListResponseJson.RecommendInfo> {
    public RecommendImgRecycleAdapter(Context context) {
        super(context);
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_recommend_img;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas != null) {
            GetDynamicListResponseJson.RecommendInfo recommendInfo = mDatas.get(position);
            holder.setImageUrl(R.id.contact_photo,recommendInfo.avatar);
            // Names longer than four characters are cut to four characters plus "..", so
            // "Alexander" becomes "Alex..". The name must be non-null.
            if (recommendInfo.name.length() > 4){
                holder.setText(R.id.tv_name,recommendInfo.name.substring(0,4)+"..");
            }else {
                holder.setText(R.id.tv_name,recommendInfo.name);
            }
            // Only "1" and "2" set an icon. For "3" or any other value the image view keeps what
            // it showed before, possibly from a recycled row. The gender must be non-null.
            if (recommendInfo.gender.equals("1")) {
                holder.setImageRescouse(R.id.sex_img, R.mipmap.icon_boy);
            }else if (recommendInfo.gender.equals("2")){
                holder.setImageRescouse(R.id.sex_img, R.mipmap.icon_girl);
            }else if (recommendInfo.gender.equals("3")){

            }
        }

    }
}
