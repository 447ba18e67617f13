/*
 * Lists lecture types by title and shows item_img only on the row whose index equals pos.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.LectureTypeInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class LectureTypeAdapter extends RecyclerBaseAdapter<LectureTypeInfo> {
    public LectureTypeAdapter(Context context) {
        super(context);
    }

    /**
     * Defaults to the first row. setPosition only stores the index without notifying, so the mark
     * moves on the next bind.
     */
    public int pos = 0;

    public void setPosition(int p) {
        this.pos = p;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null)
            return;
        LectureTypeInfo info = mDatas.get(position);
        if (info == null)
            return;
        holder.setText(R.id.item_tv, info.title);
        // Both branches set visibility, so a recycled row loses an earlier mark.
        if (position == pos)
            holder.setVisible(R.id.item_img, true);
        else
            holder.setVisible(R.id.item_img, false);
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_lecture_type;
    }
}
