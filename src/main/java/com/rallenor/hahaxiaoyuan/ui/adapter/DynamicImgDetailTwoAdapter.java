/*
 * Adapter of dynamic detail entries. Each bind loads the entry's min_img URL into a Fresco
 * SimpleDraweeView with animated images auto-playing, and appends the entry's source_name to
 * imgList. Tapping an image opens PhotoWallActivity with the holder position, Tag 1 and imgList as
 * the image list. listDynamic is a separate list reached through its getter and setter.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.json.response.GetDynamicDetailsResponse;
import com.rallenor.hahaxiaoyuan.ui.activity.PhotoWallActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DynamicImgDetailTwoAdapter extends RecyclerBaseAdapter<GetDynamicDetailsResponse.DynDataBean> {
    /**
     * This list is filled only by bindItemViewHolder, one add per bind in bind order, and nothing
     * here clears it. Its contents therefore follow the sequence of binds rather than the adapter
     * data: binding positions 0, 1, 0 yields [a, b, a].
     */
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * This list is independent of the adapter's own data. getItemData and binding never read it.
     */
    public List<GetDynamicDetailsResponse.DynDataBean> listDynamic = new ArrayList<>();

    public DynamicImgDetailTwoAdapter(Context context) {
        super(context);
    }

    public List<GetDynamicDetailsResponse.DynDataBean> getListDynamic() {
        return this.listDynamic;
    }

    /**
     * The setter stores the caller's reference without copying, so later changes to that list show
     * through listDynamic and getListDynamic.
     */
    public void setListDynamic(List<GetDynamicDetailsResponse.DynDataBean> list) {
        this.listDynamic = list;
    }

    @Override
    protected void bindItemViewHolder(final BaseViewHolder baseViewHolder, int position) {
        GetDynamicDetailsResponse.DynDataBean itemData = getItemData(position);
        // source_name goes into the list handed to PhotoWallActivity, while min_img is what the
        // cell itself shows.
        this.imgList.add(itemData.source_name);
        ((SimpleDraweeView) baseViewHolder.findViewById(R.id.image)).setController(Fresco.newDraweeControllerBuilder().setUri(Uri.parse(itemData.min_img)).setAutoPlayAnimations(true).build());
        baseViewHolder.findViewById(R.id.image).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The position is read from the holder at tap time and is used alongside imgList,
            // which keeps growing with each bind.
            bundle.putInt("position", baseViewHolder.getPostion());
            // This adapter always sends Tag as 1.
            bundle.putInt("Tag", 1);
            // The adapter's own imgList instance is put into the Bundle, so it reflects every bind
            // made up to the moment of the tap.
            bundle.putStringArrayList("img", DynamicImgDetailTwoAdapter.this.imgList);
            Intent intent = new Intent(DynamicImgDetailTwoAdapter.this.mContext, PhotoWallActivity.class);
            intent.putExtras(bundle);
            DynamicImgDetailTwoAdapter.this.mContext.startActivity(intent);
        });
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_moments_dynamic_img_two;
    }

    @Override // com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter
    public void initView(BaseViewHolder baseViewHolder) {
        super.initView(baseViewHolder);
    }
}
