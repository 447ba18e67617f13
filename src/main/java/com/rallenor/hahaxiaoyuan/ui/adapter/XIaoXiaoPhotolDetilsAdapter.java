/*
 * Shows activity cover pictures as full-width rows with Fresco, loading each item's source_name
 * URL into the row's image.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetActivityDefaultCoverListInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.utils.UIUtil;

public class XIaoXiaoPhotolDetilsAdapter extends RecyclerBaseAdapter<GetActivityDefaultCoverListInfo> {
    public XIaoXiaoPhotolDetilsAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0)
            return;

        GetActivityDefaultCoverListInfo getActivityDefaultCoverListInfo = mDatas.get(position);

        // A null entry leaves the row as it was last bound.
        if (getActivityDefaultCoverListInfo != null) {
            SimpleDraweeView img = (SimpleDraweeView) holder.findViewById(R.id.imv_xiaoxiao);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Height is three fifths of the screen width with integer arithmetic. For example, a
            // 1080 px wide screen gives 1080 * 3 / 5 = 648 px. Multiplying first keeps the ratio
            // from truncating to zero.
            layoutParams.height = UIUtil.getScreenWidth(mContext) * 3 / 5;
            layoutParams.width = UIUtil.getScreenWidth(mContext);
            img.setLayoutParams(layoutParams);
            img.setImageURI(getActivityDefaultCoverListInfo.source_name);


        }

    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_xiaoxiao;
    }
}
