/*
 * Lists members, each with a check image, and lets any number of them be toggled. Each tap flips
 * isSelect on the MeberAllInfo object in the data list and rebinds, so the selection state lives
 * on those objects and not in the adapter.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.view.View;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.MeberAllInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class PublishSelectObjectTopAdapter extends RecyclerBaseAdapter<MeberAllInfo> {
    public PublishSelectObjectTopAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        if (mDatas!=null){
            final MeberAllInfo info=mDatas.get(position);
            holder.setText(R.id.tv_name,info.realname);
            if (info.isSelect){
                holder.setImageView(R.id.iv_select_icon,R.drawable.register_identity_selected);
            }else {
                holder.setImageView(R.id.iv_select_icon,R.drawable.register_identity_normal);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectView(info);
                }
            });
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_publish_select_object_top;
    }

    /**
     * Multi-select toggle: unlike the label adapter, the other rows keep their state.
     */
    private void setSelectView(MeberAllInfo info){
        if (info.isSelect){
            info.isSelect=false;
        }else {
            info.isSelect=true;
        }
        notifyDataSetChanged();
    }
}
