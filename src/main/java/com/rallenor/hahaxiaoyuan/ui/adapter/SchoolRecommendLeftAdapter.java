/*
 * Shows the left column of a two-column school recommendation list, one title per
 * SchoolRecommenParent, and highlights the row whose index equals curPosition. The caller chooses
 * the row with setCurPosition and must refresh the adapter itself, because the setter does not
 * redraw anything.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.SchoolRecommenParent;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class SchoolRecommendLeftAdapter extends RecyclerBaseAdapter<SchoolRecommenParent> {
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted before
     * anything is picked.
     */
    private int curPosition = 0;

    public SchoolRecommendLeftAdapter(Context context) {
        super(context);
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public int getCurPosition() {
        return curPosition;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0)
            return;

        SchoolRecommenParent info = mDatas.get(position);
        if (info != null) {
            holder.setText(R.id.left_text, info.title);
            // Each branch sets both the marker and the background, so a recycled view never keeps
            // the highlight of the row it showed before.
            if (curPosition == position) {
                holder.setVisible(R.id.left_select, true);
                holder.setBackgroundColor(R.id.re_left_bg, mContext.getResources().getColor(android.R.color.white));
            } else {
                holder.setVisible(R.id.left_select, false);
                holder.setBackgroundColor(R.id.re_left_bg, android.R.color.transparent);
            }

        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_school_recommend_left;
    }
}
