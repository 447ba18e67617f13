/*
 * Fills one cell of a post's photo grid. Each bind loads the item's min_img thumbnail into the
 * image view and sets a tap that opens PhotoWallActivity with the shared imgList of source_name
 * paths and the tapped holder's position. The caller supplies the full picture list separately
 * through setListDynamic. When that list holds more than nine entries, imgList is filled from it
 * in one pass and the ninth cell shows a "+N" count of the pictures beyond nine. Otherwise imgList
 * grows by one path for each bound cell.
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
 * @reason:朋友圈动态 图片九宫格适配器
 */

public class DynamicImgTwoAdapter extends RecyclerBaseAdapter<GetDynamicListModel.DynDataBean> {


    /**
     * Paths handed to the photo wall; every cell shares this one field, so each tap sends the same
     * list object.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    public List<GetDynamicListModel.DynDataBean> listDynamic = new ArrayList<>();


    public List<GetDynamicListModel.DynDataBean> getListDynamic() {
        return listDynamic;
    }

    public void setListDynamic(List<GetDynamicListModel.DynDataBean> listDynamic) {
        this.listDynamic = listDynamic;
    }

    public DynamicImgTwoAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(final BaseViewHolder holder, int position) {
        final GetDynamicListModel.DynDataBean dynDataBean = getItemData(position);
        // Example: with 12 pictures in listDynamic, the first bind copies all 12 paths into
        // imgList, and the cell at position 8 shows "+3".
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
            // With nine or fewer pictures, the list is built from the bound items themselves, one
            // path per bind, in the order cells were bound.
            imgList.add(dynDataBean.source_name);
        }

        SimpleDraweeView simpleDraweeView = holder.findViewById(R.id.image);
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(android.net.Uri.parse(dynDataBean.min_img))
                .setAutoPlayAnimations(true)
                .build();
        simpleDraweeView.setController(draweeController);


        // The tap reads imgList when it fires, not when the cell was bound, so it sees every path
        // that later binds added.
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
