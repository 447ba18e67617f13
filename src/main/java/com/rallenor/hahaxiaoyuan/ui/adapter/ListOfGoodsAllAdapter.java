/*
 * Inflates item_list_of_goods_all for every String entry and binds nothing into it. The layout id
 * itself serves as the view type, and createContentView returns it as the layout to inflate.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class ListOfGoodsAllAdapter extends RecyclerBaseAdapter<String> {

    public ListOfGoodsAllAdapter(Context context) {
        super(context);
        this.context = context;
    }
    private Context context;
    private ImageView video;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Stored and returned through setType and getType, but not read by the binding code in this
     * class.
     */
    public int type;
    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    protected int createContentView(int viewType) {
        // Returns the view type unchanged, because getItemViewType already returns a layout
        // resource id.
        return viewType;
    }
    @Override
    public int getItemViewType(int position) {
        return R.layout.item_list_of_goods_all ;
    }
}
