/*
 * Binds PhotoInfo entries into origani_member_item rows, writing each entry's id as text into the
 * choose view. The group id is taken in the constructor and stored.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class OrganiNewMemberAdapter extends RecyclerBaseAdapter<PhotoInfo> {
    public long defaultTime = 0;
    public String defauilPhoto;
    public int defaultCount;
    private int group_id;

    public OrganiNewMemberAdapter(Context context, int group_id) {
        super(context);
        this.group_id = group_id;
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.origani_member_item;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        PhotoInfo sidebar = mDatas.get(position);
        if (null != sidebar) {
            // A null or empty id skips the setText, so the view keeps whatever text it already
            // held.
            if (!TextUtil.isEmpty(sidebar.id)) {
                holder.setText(R.id.choose, sidebar.id);
            }

        }

    }

}
