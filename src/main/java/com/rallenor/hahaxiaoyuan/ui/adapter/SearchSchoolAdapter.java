/*
 * Lists school search results, one line per SchoolInfo, showing only its title.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.SchoolInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class SearchSchoolAdapter extends RecyclerBaseAdapter<SchoolInfo> {
    public SearchSchoolAdapter(Context context) {
        super(context);
    }
    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if(mDatas == null || mDatas.size() == 0)
            return;

        SchoolInfo info = mDatas.get(position);
        // A null item or an empty title leaves the row untouched, so a recycled view keeps the
        // text it showed before.
        if(info != null && !TextUtil.isEmpty(info.title)){
            holder.setText(R.id.item_search_school, info.title);
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_search_school;
    }
}
