/*
 * Shows one entry per row: avatar, real name, content text and a formatted creation time.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.galsatra.framelib.utlis.TimeUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.json.response.PhotoNewMesJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class PhotoNewMesAdapter extends RecyclerBaseAdapter<PhotoNewMesJson.DataBean.NewListsBean> {
    public PhotoNewMesAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        PhotoNewMesJson.DataBean.NewListsBean bean = getItemData(position);
        // A null item leaves the row's views as they were last bound.
        if (bean != null){
            holder.setImageUrl(R.id.sdv_image, bean.portrait);
            holder.setText(R.id.tv_realname, bean.realname);
            holder.setText(R.id.tv_content, bean.content);
            // createtime arrives as a string; Long.parseLong throws NumberFormatException if it is
            // empty or not numeric.
            holder.setText(R.id.tv_createtime, TimeUtils.initTime(Long.parseLong(bean.createtime)));
        }
    }
    @Override
    protected int createContentView(int viewType) {
        return R.layout.adapter_photonew_layout;
    }
}
