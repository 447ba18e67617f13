/*
 * Fills one cell of the photo grid for a forwarded post on its detail screen. Each bind shows the
 * item's min_img thumbnail and appends its source_name to imgList. A tap opens PhotoWallActivity
 * with that list, the holder's position and Tag 1. There is no nine-picture cap and no "+N" count
 * here, so the full-size list is built only from cells as they are bound.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.json.response.GetDynamicDetailsResponse;
import com.rallenor.hahaxiaoyuan.ui.activity.PhotoWallActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @reason:转发的动态详情 图片九宫格适配器
 */

public class DynamicImgTwoDetailForwardAdapter extends RecyclerBaseAdapter<GetDynamicDetailsResponse.GetDynamicModel.DynDataBean> {


    private ArrayList<String> imgList = new ArrayList<>();
    public List<GetDynamicDetailsResponse.GetDynamicModel.DynDataBean> listDynamic = new ArrayList<>();


    public List<GetDynamicDetailsResponse.GetDynamicModel.DynDataBean> getListDynamic() {
        return listDynamic;
    }

    public void setListDynamic(List<GetDynamicDetailsResponse.GetDynamicModel.DynDataBean> listDynamic) {
        this.listDynamic = listDynamic;
    }

    public DynamicImgTwoDetailForwardAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(final BaseViewHolder holder, int position) {
        final GetDynamicDetailsResponse.GetDynamicModel.DynDataBean dynDataBean = getItemData(position);

        // The photo wall list grows by one path per bind, so its order follows the order in which
        // cells were bound, not the order of the data.
        imgList.add(dynDataBean.source_name);

        SimpleDraweeView simpleDraweeView = holder.findViewById(R.id.image);
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(android.net.Uri.parse(dynDataBean.min_img))
                .setAutoPlayAnimations(true)
                .build();
        simpleDraweeView.setController(draweeController);


        // The bundle carries the imgList field as it stands when tapped. The "position" value
        // lines up with an entry in it only when each cell was bound once, in position order.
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
