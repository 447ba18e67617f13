/*
 * Binds campaign entries, typed as GetArticleListBean, into the same row layout as the article
 * list: title, author name, apply time, and a cover picture sized to the screen width and the
 * cover's aspect ratio. The picture view is explicitly shown or hidden on every bind, so its state
 * always matches the current entry.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.json.response.GetArticleListBean;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupUserBeanListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.utils.UIUtil;

import java.util.List;

public class OrganizCampaignAdapter extends RecyclerBaseAdapter<GetArticleListBean> {
    public long defaultTime = 0;
    public String defauilPhoto;
    public int defaultCount;
    List<GetGroupUserBeanListResponseJson> getGroupList;
    public String sectorslist;
    public String group_id;
    public String power;
    public String powerstring;

    public OrganizCampaignAdapter(Context context) {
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

            // Size, image and rounding are set only when a cover URL exists. A row
            // without one hides the picture.
            if (sidebar.coverBean != null && !TextUtil.isEmpty(sidebar.coverBean.source_name)) {
                // Visibility is set back to VISIBLE because a recycled view may have been hidden
                // by the else branch for an earlier row.
                imvOnePic.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.width = UIUtil.getScreenWidth(mContext);
                // The > 0 test guards the division, so a zero or negative cover width leaves the
                // height at MATCH_PARENT. For example, a 720-wide screen with a 1200×900 cover
                // gives 720*900/1200 = 540.
                if (sidebar.coverBean.width > 0) {
                    lp.height = lp.width * sidebar.coverBean.height / sidebar.coverBean.width;
                }
                imvOnePic.setLayoutParams(lp);

                holder.setImageUrl(R.id.imv_one_pic, sidebar.coverBean.source_name);

                RoundingParams roundingParams = new RoundingParams();
                // A radius of 6 on all four corners, paired with a center-cropped bg_702180
                // placeholder, on a hierarchy built fresh for each bind.
                roundingParams.setCornersRadii(6, 6, 6, 6);
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
                GenericDraweeHierarchy hierarchy = builder.build();
                hierarchy.setRoundingParams(roundingParams);
                hierarchy.setPlaceholderImage(R.drawable.bg_702180, ScalingUtils.ScaleType.CENTER_CROP);
                imvOnePic.setHierarchy(hierarchy);
            } else {
                // GONE removes the picture from layout, so the row shrinks to its text lines.
                imvOnePic.setVisibility(View.GONE);
            }

        }

    }
}
