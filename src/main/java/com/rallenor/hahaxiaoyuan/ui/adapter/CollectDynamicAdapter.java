/*
 * Shows a list of collected dynamic posts, picking each row's layout from the number of images in
 * the post and filling it in bindItemViewHolder. getItemViewType returns a layout resource id, and
 * createContentView passes that id straight back, so the view type and the inflated layout are the
 * same value. A post with one image gets a tappable picture that opens PhotoWallActivity, and a
 * post with more images gets a nested three-column grid. For posts with images, the menu button
 * opens an ActionPopup whose only entry hands the post to the registered OnCollectionMoreListener.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.galsatra.framelib.utlis.TimeUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.CollectDynamicInfo;
import com.rallenor.hahaxiaoyuan.entity.TabEntity;
import com.rallenor.hahaxiaoyuan.ui.activity.PhotoWallActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.view.ActionPopup;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CollectDynamicAdapter extends RecyclerBaseAdapter<CollectDynamicInfo> {


    public CollectDynamicAdapter(Context context) {
        super(context);

    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        CollectDynamicInfo rowsBean = getItemData(position);
        // The menu button and the image views are wired only for posts with at least one image,
        // which matches the layouts that getItemViewType picks for them.
        if (rowsBean.images.size() > 0) {
            RelativeLayout queuemenu = (RelativeLayout) holder.findViewById(R.id.rl_queue_menu);
            queuemenu.setOnClickListener(v -> initActionPopup(queuemenu, rowsBean,position));
            if (rowsBean.images.size() == 1) {
                holder.setImageUrl(R.id.imv_onetype_pic, rowsBean.images.get(0));
                holder.findViewById(R.id.imv_onetype_pic).setOnClickListener((View v) -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position",0);
                    // The cast needs images to be an ArrayList at runtime; any other List type
                    // throws ClassCastException here. Position 0 makes the photo wall open on the
                    // single image.
                    bundle.putStringArrayList("img", (ArrayList<String>) rowsBean.images);
                    Intent intent = new Intent(mContext, PhotoWallActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                });
            } else {
                // A new DynamicImgAdapter is set on every bind, which replaces the grid contents
                // of whichever post this recycled row showed before.
                RefreshRecyclerView recyclerView = (RefreshRecyclerView) holder.findViewById(R.id.img_photo);
                recyclerView.isFooterEnable(false);
                // Three columns means that, for example, five images fill one full row and two
                // cells of a second row.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                recyclerView.isFooterEnable(false);
                DynamicImgAdapter adapter = new DynamicImgAdapter(mContext);
                recyclerView.setAdapter(adapter);
                adapter.addDatas(rowsBean.images);
                recyclerView.notifyMoreFinish(true);
            }
        }
        holder.setText(R.id.tv_head_name, rowsBean.realname)
                .setImageUrl(R.id.sdv_image, rowsBean.portrait)
                .setText(R.id.tv_head_time, TimeUtils.timeFormart(rowsBean.createtime))
                .setText(R.id.tv_nick, rowsBean.desc);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * The popup is rebuilt on every tap and holds one entry, at index 0; the switch below tests
     * that selection index.
     */
    private void initActionPopup(final RelativeLayout queuemenu, final CollectDynamicInfo info, int position) {
        ActionPopup actionPopup = new ActionPopup(mContext);
        List<TabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity(null, R.drawable.icon_photo_adapter_delete, "取消收藏"));
        actionPopup.setData(tabEntities);
        actionPopup.setOnItemSelectorListener((position1, entity) -> {
            switch (position1) {
                case 0:
                    // If no listener has been registered, choosing the entry does nothing.
                    if (onCollectionMoreListener!=null)
                    onCollectionMoreListener.onMoreTooler(info);
                    break;
            }
        });
        actionPopup.showAtDropDownCenter(queuemenu);
    }

    //viewType 即布局资源 id
    @Override
    protected int createContentView(int viewType) {
        return viewType;
    }

    @Override
    public int getItemViewType(int position) {
        // Zero images gives the empty placeholder layout, one image gives the single-picture
        // layout, and two or more give the grid layout.
        int layout = 0;
        CollectDynamicInfo rowsBean = getItemData(position);
        if (rowsBean.images.size() > 0) {
            if (rowsBean.images.size() == 1) {
                layout = R.layout.collect_photo_adatper_one;
            } else {
                layout = R.layout.collect_photo_adatper_two;
            }
        }
        if (layout == 0)
            layout = R.layout.item_friend_circle_null;
        return layout;

    }

    /**
     * Set through setOnCollectionMoreListener and may stay null.
     */
    private OnCollectionMoreListener onCollectionMoreListener;

    public void setOnCollectionMoreListener(OnCollectionMoreListener onCollectionMoreListener) {
        this.onCollectionMoreListener = onCollectionMoreListener;
    }

    public interface OnCollectionMoreListener {
        public void onMoreTooler(CollectDynamicInfo data);

    }
}
