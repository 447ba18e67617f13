/*
 * Binds article entries into item_fragment_organiz_campaign rows, setting title, author name and
 * apply time as text. When an entry has a cover source, it also sets a cover picture. The picture
 * gets the screen width, a height derived from the cover's aspect ratio, and a Fresco hierarchy
 * with rounded corners and a placeholder.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.json.response.GetArticleListBean;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.utils.UIUtil;

public class OrganizArticleAdapter extends RecyclerBaseAdapter<GetArticleListBean> {


    public OrganizArticleAdapter(Context context) {
        super(context);
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_fragment_organiz_campaign;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        final GetArticleListBean sidebar = mDatas.get(position);
        if (null != sidebar) {
            holder.setText(R.id.dyn_title, sidebar.title);
            holder.setText(R.id.dyn_name, sidebar.user_name);
            holder.setText(R.id.dyn_time, sidebar.apply_time);
            final SimpleDraweeView imvOnePic = (SimpleDraweeView) holder.findViewById(R.id.imv_one_pic);

            // Without a cover, or with an empty source_name, this bind changes none of the
            // picture's size, image or hierarchy.
            if (sidebar.coverBean != null && !TextUtil.isEmpty(sidebar.coverBean.source_name)) {
                // MATCH_PARENT is only the starting value. The width is replaced by the screen
                // width just below, and the height stays MATCH_PARENT only when the cover width is
                // 0.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.width = UIUtil.getScreenWidth(mContext);
                if (sidebar.coverBean.width != 0) {
                    // Integer scaling keeps the cover's aspect ratio: a 1080-pixel screen with an
                    // 800×600 cover gives 1080*600/800 = 810. Multiplying before dividing means
                    // the result is truncated only once.
                    lp.height = lp.width * sidebar.coverBean.height / sidebar.coverBean.width;
                }
                imvOnePic.setLayoutParams(lp);

                holder.setImageUrl(R.id.imv_one_pic, sidebar.coverBean.source_name);

                RoundingParams roundingParams = new RoundingParams();
                // The same radius of 6 is applied to all four corners.
                roundingParams.setCornersRadii(6, 6, 6, 6);
                // A fresh hierarchy is built on each bind and replaces the view's current one,
                // with bg_702180 shown center-cropped as the placeholder.
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
                GenericDraweeHierarchy hierarchy = builder.build();
                hierarchy.setRoundingParams(roundingParams);
                hierarchy.setPlaceholderImage(R.drawable.bg_702180, ScalingUtils.ScaleType.CENTER_CROP);
                imvOnePic.setHierarchy(hierarchy);
            }

        }

    }
}
