/*
 * Shows one row per LookPhotoListBean: its time label above a nested three-column grid of that
 * group's photos. The photolist and tag given to the constructor are handed unchanged to each
 * nested LookPhotolDetilsAdapter, which uses them when a photo is tapped.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.LookPhotoBean;
import com.rallenor.hahaxiaoyuan.entity.LookPhotoListBean;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;

public class LookPhotoListAdapter extends RecyclerBaseAdapter<LookPhotoListBean> {

    private String tag;
    private ArrayList<LookPhotoBean> photolist=new ArrayList<>();
    public LookPhotoListAdapter(Context context, ArrayList<LookPhotoBean> photolist, String tag) {
        super(context);
        this.photolist=photolist;
        this.tag=tag;
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_photo_list;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        if (mDatas == null || mDatas.size() == 0) return;
        LookPhotoListBean info = mDatas.get(position);
        if(info ==null) return;

        holder.setText(R.id.tv_photo_time,info.time);

        // A new GridLayoutManager and child adapter are made on every bind instead of being
        // reused, and the group's items are added only after the adapter is attached to the grid.
        RecyclerView gridview = (RecyclerView)holder. findViewById(R.id.gridview);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,3);
        gridview.setLayoutManager(gridLayoutManager);
        LookPhotolDetilsAdapter adapter=new LookPhotolDetilsAdapter(mContext,photolist,tag);
        gridview.setAdapter(adapter);
        adapter.addDatas(info.bean);

    }
}
