/*
 * Shows collected information articles, binding each row's title, author name and formatted
 * creation time. The layout for each row is picked from its image count. As in the other collect
 * lists, getItemViewType returns a layout resource id that createContentView inflates unchanged.
 * Rows with two or more images host a nested three-column CollectInfomationImgAdapter built on
 * every bind, while a single image goes to one picture view.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsatra.framelib.utlis.TimeUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.json.response.InformationResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class CollectInformationAdapter extends RecyclerBaseAdapter<InformationResponseJson.DataBean.RowsBean> {

    public CollectInformationAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        InformationResponseJson.DataBean.RowsBean rowsBean = getItemData(position);
        if (rowsBean != null) {
            if (rowsBean.imageslist.size() > 0) {
                if (rowsBean.imageslist.size() == 1)
                    holder.setImageUrl(R.id.imv_onefour_pic, rowsBean.imageslist.get(0));
                else {
                    RecyclerView recyclerView = (RecyclerView) holder.findViewById(R.id.img_photo);
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    CollectInfomationImgAdapter adapter = new CollectInfomationImgAdapter(mContext,rowsBean.news_id);
                    recyclerView.setAdapter(adapter);
                    adapter.addDatas(rowsBean.imageslist);
                }
            } else {
                ((RecyclerView) holder.findViewById(R.id.img_photo)).setAdapter(null);
            }

            // createtime must be a decimal number string; any other value makes Long.parseLong
            // throw NumberFormatException.
            holder.setText(R.id.tv_nick, rowsBean.title).setText(R.id.tv_information_name, rowsBean.realname).setText(R.id.tv_infromation_time, TimeUtils.initTime(Long.parseLong(rowsBean.createtime)));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    //viewType 即布局资源 id
    @Override
    protected int createContentView(int viewType) {
        return viewType;
    }

    @Override
    public int getItemViewType(int position) {
        // layout stays 0 only for a null row, which then falls back to the placeholder layout.
        int layout = 0;
        InformationResponseJson.DataBean.RowsBean rowsBean = getItemData(position);
        if (rowsBean != null) {
            if ( rowsBean.imageslist.size() > 0) {
                // One image gives the single-picture layout. Zero images and several images share
                // the grid layout, which is why bindItemViewHolder can always find img_photo to
                // clear in the zero case.
                if (rowsBean.imageslist.size() == 1)
                    layout = R.layout.fragment_photo_adatper_four;
                else
                    layout = R.layout.fragment_photo_adatper_three;
            }else {
                layout = R.layout.fragment_photo_adatper_three;
            }

        }
        if (layout==0){
            layout = R.layout.item_friend_circle_null;
        }
        return layout;


    }


}
