/*
 * List adapter for MenuItem rows: it inflates item_popu_menu and puts each item's text into
 * tv_menu_text, taking the item from RecyclerBaseAdapter's mDatas by position.
 */
package com.rallenor.hahaxiaoyuan.dialog.pop;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

/**
 * Rows of a menu list: each MenuItem's text.
 */
public class PopuMenuAdapter extends RecyclerBaseAdapter<MenuItem> {

    public PopuMenuAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        holder.setText(R.id.tv_menu_text, mDatas.get(position).getText());
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_popu_menu;
    }
}
