/*
 * Shows map search results (AMap PoiItem) with a title and a snippet. An empty value is written as
 * an empty string, so a recycled row drops text left by an earlier item.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class AddressRecycleAdapter extends RecyclerBaseAdapter<PoiItem> {
    public AddressRecycleAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas!=null){
            PoiItem poiItem=mDatas.get(position);
            poiItem.getLatLonPoint();
            String title=poiItem.getTitle();
            String snippet=poiItem.getSnippet();
            // The empty string is set on purpose rather than skipped, so a recycled view clears
            // the title it showed before; the snippet below follows the same rule.
            if(!TextUtil.isEmpty(title)){
                holder.setText(R.id.address_title,title);
            }else{
                holder.setText(R.id.address_title,"");
            }

            if(!TextUtil.isEmpty(snippet)){
                holder.setText(R.id.address_des,snippet);
            }else{
                holder.setText(R.id.address_des,"");
            }
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_poi_address;
    }
}
