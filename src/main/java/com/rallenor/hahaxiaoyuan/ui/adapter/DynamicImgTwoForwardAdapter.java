/*
 * Fills one cell of the photo grid for a forwarded post in the post list, showing the item's
 * min_img thumbnail and opening PhotoWallActivity with imgList, the holder's position and Tag 1 on
 * tap. The full picture list comes from setListDynamic, separate from the adapter's own item data.
 * Above nine pictures, imgList is copied from that list once and the ninth cell shows how many
 * more remain. At nine or fewer, each bind appends its own source_name instead.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;
import com.rallenor.hahaxiaoyuan.ui.activity.PhotoWallActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @reason:转发的动态 图片九宫格适配器
 */

public class DynamicImgTwoForwardAdapter extends RecyclerBaseAdapter<GetDynamicListModel.GetDynamicModel.DynDataBean> {


    /**
     * Single path list shared by every cell's tap handler, filled either all at once or one bind
     * at a time.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    public List<GetDynamicListModel.GetDynamicModel.DynDataBean> listDynamic = new ArrayList<>();


    public List<GetDynamicListModel.GetDynamicModel.DynDataBean> getListDynamic() {
        return listDynamic;
    }

    public void setListDynamic(List<GetDynamicListModel.GetDynamicModel.DynDataBean> listDynamic) {
        this.listDynamic = listDynamic;
    }

    public DynamicImgTwoForwardAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(final BaseViewHolder holder, int position) {
        final GetDynamicListModel.GetDynamicModel.DynDataBean dynDataBean = getItemData(position);
        // Example: 15 pictures give 15 paths on the first bind, and position 8 shows "+6". Only a
        // list that is still empty is filled, so later binds add nothing.
        if (getListDynamic().size()>9){
            //图片列表为空时一次性填入全部图片
            if (imgList.size()==0){
                for (int i = 0; i < getListDynamic().size(); i++) {
                    imgList.add(getListDynamic().get(i).source_name);
                }
            }
            //第9张显示剩余图片数量
            if(position==8){
                int img_count = getListDynamic().size() - 9;
                holder.setVisible(R.id.tv_img_count, true);
                holder.setText(R.id.tv_img_count, "+" + img_count);
            }
        }else {
            // For small grids, imgList follows the bind order of the cells.
            imgList.add(dynDataBean.source_name);
        }

        SimpleDraweeView simpleDraweeView = holder.findViewById(R.id.image);
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(android.net.Uri.parse(dynDataBean.min_img))
                .setAutoPlayAnimations(true)
                .build();
        simpleDraweeView.setController(draweeController);


        // The listener reads holder's position and the shared imgList only when the tap happens.
        holder.findViewById(R.id.image).setOnClickListener(view -> {

            Bundle bundle = new Bundle();
            bundle.putInt("position", holder.getPostion());
            bundle.putInt("Tag", 1);
            bundle.putStringArrayList("img", imgList);
            Intent intent = new Intent(mContext, PhotoWallActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);

        });
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_moments_dynamic_img_two;
    }

    @Override
    public void initView(BaseViewHolder holder) {
        super.initView(holder);


    }
}
