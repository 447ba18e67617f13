/*
 * Shows material-library images at full screen width, each with a height scaled from its string
 * img_width and img_height fields to keep the image's aspect ratio.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetMarketingWorksBean;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.utils.UIUtil;

/**
 * 素材库
 */
public class LibraryTypeAdapter extends RecyclerBaseAdapter<GetMarketingWorksBean> {
    public LibraryTypeAdapter(Context context) {
        super(context);
    }


    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0)
            return;
        GetMarketingWorksBean bean = mDatas.get(position);
        SimpleDraweeView imv_currlculum_head= (SimpleDraweeView) holder.findViewById(R.id.imv_currlculum_head);
        // The MATCH_PARENT values are replaced by explicit pixel sizes on the next lines.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int width = UIUtil.getScreenWidth(mContext);
        lp.width=width;
        // Integer math, multiplying first: a screen width of 1080 with img_width 750 and
        // img_height 1000 gives 1080*1000/750 = 1440 pixels high.
        lp.height=width*Integer.parseInt(bean.img_height)/Integer.parseInt(bean.img_width);
        imv_currlculum_head.setLayoutParams(lp);
        imv_currlculum_head.setImageURI(bean.img);

    }




    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_librarytype;
    }
}
