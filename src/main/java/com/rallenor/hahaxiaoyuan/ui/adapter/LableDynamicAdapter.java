/*
 * Shows user labels as short text chips, shortening long labels and recolouring the label equal to
 * the stored selection string.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetUserLabelListModel;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class LableDynamicAdapter extends RecyclerBaseAdapter<GetUserLabelListModel> {

    /**
     * The label text to highlight; while it is null, no row is recoloured.
     */
    private String setSelectColor;

    public String getSetSelectColor() {
        return setSelectColor;
    }

    public void setSetSelectColor(String setSelectColor) {
        this.setSelectColor = setSelectColor;
    }

    public LableDynamicAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        final GetUserLabelListModel getUserLabelListModel = getItemData(position);
        // Labels longer than four characters show their first three plus "..": "abcdef" becomes
        // "abc..", while a four-character label is shown whole.
        if (getUserLabelListModel.label.length() > 4) {
            holder.setText(R.id.text_lable, getUserLabelListModel.label.substring(0, 3) + "..");
        } else {
            holder.setText(R.id.text_lable, getUserLabelListModel.label);
        }
        // Only the matching label gets toolbarbg_3. Other rows get no colour call, so a recycled
        // row keeps the colour it last had.
        if (getSetSelectColor() != null) {
            if (getSetSelectColor().equals(getUserLabelListModel.label)) {
                holder.setTextColor(R.id.text_lable, mContext.getResources().getColor(R.color.toolbarbg_3));

            }
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.textview_lable;
    }

    @Override
    public void initView(BaseViewHolder holder) {
        super.initView(holder);

    }

}
