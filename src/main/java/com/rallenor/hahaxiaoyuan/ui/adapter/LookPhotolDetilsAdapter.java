/*
 * Binds LookPhotoBean items as image cells. On a tap it opens OrganizationPhotoWallActivity with
 * the tapped item, its position, the constructor's photolist and tag, and the URLs collected while
 * binding. Passing LookPhotoListBean and LookPhotoBean through putSerializable requires both to be
 * Serializable.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.LookPhotoBean;
import com.rallenor.hahaxiaoyuan.entity.LookPhotoListBean;
import com.rallenor.hahaxiaoyuan.ui.activity.OrganizationPhotoWallActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;

public class LookPhotolDetilsAdapter extends RecyclerBaseAdapter<LookPhotoBean> {

    private String tag;

    LookPhotoBean info;
    /**
     * Appended on each bind and never cleared here, so it holds URLs in the order rows were bound,
     * with repeats when a row is bound again.
     */
    private ArrayList<String> imgList = new ArrayList<>();
  private ArrayList<LookPhotoBean> photolist=new ArrayList<>();
    public LookPhotolDetilsAdapter(Context context, ArrayList<LookPhotoBean> photolist,String tag) {
        super(context);
        this.photolist=photolist;
        this.tag=tag;
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_organiz_photo;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        if (mDatas == null || mDatas.size() == 0) return;
         info = mDatas.get(position);
        if (info == null) return;
        imgList.add(info.img_url);

        holder.setImageUrl(R.id.img_photo, info.img_url);

        holder.findViewById(R.id.img_photo).setOnClickListener(view -> {

            // Wrapping photolist and imgList in one bean lets the wall receive both lists through
            // the single "ALL" extra.
            LookPhotoListBean lookPhotoListBean = new LookPhotoListBean();
            lookPhotoListBean.bean = photolist;
            lookPhotoListBean.imglist = imgList;
            Bundle bundle = new Bundle();


            bundle.putInt("position", holder.getPostion());
            bundle.putInt("Tag", 1);
            bundle.putString("TAGS", tag);
            bundle.putSerializable("ALL",  lookPhotoListBean);
            // The item is read again at tap time through holder.getPostion() rather than from the
            // shared info field, which holds whichever row was bound last.
            bundle.putSerializable("BEAN", mDatas.get(holder.getPostion()));
            Intent intent = new Intent(mContext, OrganizationPhotoWallActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });
    }
}
