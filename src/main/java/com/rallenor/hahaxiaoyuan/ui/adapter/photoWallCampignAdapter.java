/*
 * Shows photo-wall entries as images sized from each cover's dimensions, loading the cover's
 * source_name URL into the row.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetActivityPictureListInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.utils.UIUtil;

public class photoWallCampignAdapter extends RecyclerBaseAdapter<GetActivityPictureListInfo> {
    public photoWallCampignAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        GetActivityPictureListInfo bean = mDatas.get(position);
        SimpleDraweeView img = (SimpleDraweeView) holder.findViewById(R.id.img_photo_wall);
        WindowManager wm = ((Activity) img.getContext()).getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams para = img.getLayoutParams();
        // Width is set on every bind, but height only when the cover width is positive. A
        // zero-width cover therefore keeps the height from the layout or from the item this
        // recycled view showed before.
        para.width = UIUtil.getScreenWidth(mContext) - 30;
        // keep the cover's aspect ratio, shown at half height
        if (bean.coverBean.width > 0) {
            // For example, a 1050 px row and an 800 x 600 cover give 1050 * 600 / 800 = 787, then
            // / 2 = 393 px. Integer division truncates at each step.
            para.height = ((para.width) * (bean.coverBean.height) / (bean.coverBean.width) / 2);
        }
        ZLog.d("生理上来说", para.width + "---" + para.height);
        img.setLayoutParams(para);
        holder.setImageUrl(R.id.img_photo_wall, bean.coverBean.source_name);

    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_photo_wall_campign;
    }

}
