/*
 * Lists information rows and picks a layout for each row from its image count. One image gets a
 * single-picture layout, several get a nested three-column grid run by AboutInfomationImgAdapter,
 * and none gets the grid layout with its adapter cleared. getItemViewType returns the layout
 * resource id itself, and createContentView hands it back as the layout to inflate, so both
 * methods must follow the same count rules. Tapping a row opens the browser activity on the row's
 * page, built from the row id and the current token.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsatra.framelib.utlis.TimeUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.json.response.InformationResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.activity.ZooerBrowserActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class AboutInformationAdapter extends RecyclerBaseAdapter<InformationResponseJson.DataBean.RowsBean> {
    public AboutInformationAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        final InformationResponseJson.DataBean.RowsBean bean = getItemData(position);
        if (bean != null) {
            int count = 0;
            // imageslist is read without a null check, so each row must carry a list, which may be
            // empty; an empty list takes the else branch below.
            if (bean.imageslist.size() > 0) {
                count = bean.imageslist.size();
                if (count == 1) {
                    holder.setImageUrl(R.id.imv_onefour_pic,bean.imageslist.get(0));
                } else {
                    RecyclerView recy = (RecyclerView) holder.findViewById(R.id.img_photo);
                    recy.setLayoutManager(new GridLayoutManager(mContext, 3));
                    // A new inner adapter is made on every bind, so a recycled row never shows
                    // images from the row it held before; the row id makes grid taps open this
                    // row's page.
                    AboutInfomationImgAdapter adapter = new AboutInfomationImgAdapter(mContext, bean.id);
                    recy.setAdapter(adapter);
                    adapter.addDatas(bean.imageslist);
                }
            } else {
                RecyclerView recy = (RecyclerView) holder.findViewById(R.id.img_photo);
                // Clearing the adapter removes any grid left in this recycled view by an earlier
                // row that had images.
                recy.setAdapter(null);
            }
            holder.setText(R.id.tv_nick, bean.title);
            holder.setText(R.id.tv_information_name, bean.realname);
            // createtime is a numeric string of the time; Long.parseLong throws
            // NumberFormatException if it is empty or not a number.
            holder.setText(R.id.tv_infromation_time, TimeUtils.initTime(Long.parseLong(bean.createtime)));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ZooerBrowserActivity.class);
                    intent.putExtra("com.zooernet.mall.activity.showTitle", true)
                            .putExtra("com.zooernet.amll.activity.title", "")
                            .putExtra("com.zooernet.mall.BROWSER_URL", QXApp.api_host_debug + "/wap/apph5/news_dasai.html?id=" + bean.id + "&token=" + UserInfoManager.getInstance().getToken());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    protected int createContentView(int viewType) {
        // The view type is already a layout resource id, chosen in getItemViewType.
        return viewType;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 means no row data was found; Android resource ids are never 0, so this value can only
        // lead to the placeholder layout below.
        int viewtype= 0;
        final InformationResponseJson.DataBean.RowsBean bean = getItemData(position);
        if (bean != null) {
            int count = 0;
            if (bean.imageslist.size() > 0) {
                count = bean.imageslist.size();
                // For example, 1 image gives fragment_photo_adatper_four, while 3 images or none
                // give fragment_photo_adatper_three.
                if (count == 1) {
                    viewtype=R.layout.fragment_photo_adatper_four;
                } else {
                    viewtype=R.layout.fragment_photo_adatper_three;
                }
            }else{
                viewtype=R.layout.fragment_photo_adatper_three;
            }
        }

        if (viewtype==0)
            viewtype=R.layout.item_friend_circle_null;

        return viewtype;
    }
}
