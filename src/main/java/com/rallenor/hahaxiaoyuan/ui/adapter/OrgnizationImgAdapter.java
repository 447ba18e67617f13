/*
 * Binds recommended groups into cells that are each sized to one fifth of the width left after
 * subtracting 40 from UIUtil.getScreenWidth. An entry with a group_logo loads it through a Fresco
 * controller and shows group_name. An entry with an empty logo shows the bundled
 * icon_orgnizationmore image and the "更多" label instead. The public type field is not read here.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetGroupRecommendTypeListBean;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.utils.UIUtil;

public class OrgnizationImgAdapter extends RecyclerBaseAdapter<GetGroupRecommendTypeListBean.RecommendListBean> {
    public int type;

    public OrgnizationImgAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (null == mDatas || mDatas.size() == 0) return;
        GetGroupRecommendTypeListBean.RecommendListBean recommendListBean = mDatas.get(position);
        RelativeLayout rl_orgnization = (RelativeLayout) holder.findViewById(R.id.rl_orgnization);
        SimpleDraweeView image = (SimpleDraweeView) holder.findViewById(R.id.image);
        // New params replace the cell's params on every bind. The height is MATCH_PARENT and the
        // width is then overwritten: a width of 1080 gives (1080 - 40) / 5 = 208, and integer
        // division drops remainders, so 1082 also gives 208.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = (UIUtil.getScreenWidth(mContext) - 40) / 5;
        rl_orgnization.setLayoutParams(layoutParams);

        if (!TextUtil.isEmpty(recommendListBean.group_logo)) {
            // setAutoPlayAnimations makes animated images, such as GIF logos, start playing once
            // loaded.
            DraweeController draweeController = Fresco.newDraweeControllerBuilder().
                    setUri(Uri.parse(recommendListBean.group_logo))
                    .setAutoPlayAnimations(true)
                    .build();

            image.setController(draweeController);
            holder.setText(R.id.tv_name, recommendListBean.group_name);
        } else {
            // A res URI whose path is the resource id is how Fresco loads a local drawable or
            // mipmap.
            image.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.icon_orgnizationmore)).build());
            holder.setText(R.id.tv_name, "更多");
        }


    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_orgnaziton_adapter;
    }
}
