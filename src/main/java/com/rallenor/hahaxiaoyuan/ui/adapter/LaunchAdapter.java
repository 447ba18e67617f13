/*
 * Lists activity entries with a cover image, title, publish time and a sign-up count written as
 * already/limit.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetActivityListInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class LaunchAdapter extends RecyclerBaseAdapter<GetActivityListInfo> {
    public LaunchAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0)
            return;
        GetActivityListInfo bean = mDatas.get(position);
        // Without a cover, the loaded image is cleared before the default background is set, so a
        // recycled row does not keep another entry's cover over it.
        if(bean.coverBean!=null){
            holder.setImageUrl(R.id.img_campaign,bean.coverBean.source_name);
        }else{
            ((ImageView) holder.findViewById(R.id.img_campaign)).setImageDrawable(null);
            holder.findViewById(R.id.img_campaign).setBackgroundResource(R.mipmap.img_act_cover);
        }
        holder.setText(R.id.tv_campagin_title,bean.title);
        holder.setText(R.id.tv_campagin_time,"发布时间："+bean.create_time);
        // For example, already_mem 12 and limit_mem 30 show "报名：12/30".
        holder.setText(R.id.tv_campagin_num,"报名："+bean.already_mem+"/"+bean.limit_mem);

    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_launch;
    }
}
