/*
 * Binds LectureListInfo4 titles from mDatas into a selectable list, drawing the row at
 * checkPosition as selected and every other row as plain.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.LectureListInfo4;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

/**
 * 在线讲座 列表
 */

public class OnlineLectureListAdapter4 extends RecyclerBaseAdapter<LectureListInfo4.RowsBean> {

    /**
     * Index of the highlighted row, starting at 0 so the first row is selected; a new value shows
     * only after the affected rows are bound again.
     */
    public int checkPosition = 0;

    public OnlineLectureListAdapter4(Context context) {
        super(context);
    }

    private void setCheckPosition(int position){
        checkPosition = position;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        if (mDatas==null||mDatas.size()==0)return;
        final LectureListInfo4.RowsBean bean = mDatas.get((position));

        // The selected row shows the view_select marker and accent text on the colorBg background;
        // other rows hide the marker and use dark text on white.
        viewHolder.setVisible(R.id.view_select,position == checkPosition)
                .setText(R.id.tv_name,bean.title)
                .setTextColor(R.id.tv_name,position == checkPosition?mContext.getResources().getColor(R.color.colorAccent):mContext.getResources().getColor(R.color.colorTextContentDark))
                .setBackgroundColor(R.id.tv_name,position == checkPosition?mContext.getResources().getColor(R.color.colorBg):mContext.getResources().getColor(R.color.white));
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_online_lecture3;
    }
}
