/*
 * Shows a list of GetMarketingWorksTwoBean entries, picking a layout for each item from how many
 * images it has. getItemViewType returns a layout resource id itself: item_contest_one_ for
 * exactly one image, item_contest_three otherwise. createContentView passes that viewType straight
 * through as the layout to inflate, so the two methods must stay in step. bindItemViewHolder then
 * fills only the view ids that exist in the chosen layout.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetMarketingWorksTwoBean;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class ContestThreeAdapter extends RecyclerBaseAdapter<GetMarketingWorksTwoBean>{
    public ContestThreeAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {

        if (mDatas != null && mDatas.size() !=0){
            GetMarketingWorksTwoBean showBean = mDatas.get(position);
            ZLog.d("经济数据",showBean.is_top);
            ZLog.d("经济数据",showBean.img.size() +"");
            // A one-image item was given item_contest_one_ by getItemViewType, so only the _one
            // view ids are set here.
            if (showBean.img.size() == 1){

                holder.setImageUrl(R.id.img_one,showBean.img.get(0).url);
                holder.setText(R.id.tv_title_one,showBean.title);
                holder.setText(R.id.tv_name_one,showBean.name);


            }else if (showBean.img.size() > 1){

                // Two or more images: the three-image block is shown and the one-image block
                // hidden. Image slots fill in order, so an item with exactly two images leaves the
                // third slot unset.
                holder.setVisible(R.id.rl_showthree,true);
                holder.setVisible(R.id.rl_showone,false);
                holder.setImageUrl(R.id.imv_currlculum_head_one,showBean.img.get(0).url);
                holder.setImageUrl(R.id.imv_currlculum_head_two,showBean.img.get(1).url);
                if (showBean.img.size() > 2){
                    holder.setImageUrl(R.id.imv_currlculum_head_three,showBean.img.get(2).url);
                }
                holder.setText(R.id.tv_currlculum_title_three,showBean.title);
                holder.setText(R.id.tv_cityname_three,showBean.market);
                holder.setText(R.id.name_tv,showBean.name);

                // Only the string "1" in is_top shows the img_v marker. The else branch hides it
                // so a recycled row does not keep a marker from an earlier item.
                if ("1".equals(showBean.is_top)){
                    holder.setVisible(R.id.img_v,true);
                }else {
                    holder.setVisible(R.id.img_v,false);
                }

            }else {
                // Zero images also maps to item_contest_three, because the size is not 1, and its
                // three-image block is hidden here.
                holder.setVisible(R.id.rl_showthree,false);
            }

        }
    }

    @Override
    protected int createContentView(int viewType) {
        // viewType is already a layout id produced by getItemViewType.
        return viewType;
    }

    @Override
    public int getItemViewType(int position) {
        GetMarketingWorksTwoBean showBean = mDatas.get(position);
        return showBean.img.size() ==1 ? R.layout.item_contest_one_:R.layout.item_contest_three;
    }
}
