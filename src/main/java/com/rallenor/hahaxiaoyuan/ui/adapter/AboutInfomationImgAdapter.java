/*
 * Shows each image URL of one item as a cell in a grid, and a tap on any cell opens the same web
 * page. The page address is built from the id given to the constructor plus the current user's
 * token, so every cell of one adapter leads to the same item. initView sizes each cell to a third
 * of the screen width, which needs the hosting RecyclerView to use a GridLayoutManager.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.galsatra.framelib.utlis.ViewUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.activity.ZooerBrowserActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class AboutInfomationImgAdapter extends RecyclerBaseAdapter<String> {
    /**
     * Id put into the page URL on every tap; set once in the constructor and never changed.
     */
    private String column_id;
    public AboutInfomationImgAdapter(Context context, String column_id) {
        super(context);
        this.column_id = column_id;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        // The item data is the image URL string itself, passed straight to the image view.
        final String bean = getItemData(position);
        holder.setImageUrl(R.id.image, bean);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ZooerBrowserActivity.class);
                // The token is read when the user taps, not when the row is bound, so the URL
                // carries whatever token is current at that moment.
                intent.putExtra("com.zooernet.mall.activity.showTitle", true)
                        .putExtra("com.zooernet.amll.activity.title", "")
                        .putExtra("com.zooernet.mall.BROWSER_URL", QXApp.api_host_debug + "/wap/apph5/news_dasai.html?id="+column_id+"&token="+ UserInfoManager.getInstance().getToken());
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_moments_dynamic_img;
    }

    @Override
    public void initView(BaseViewHolder holder) {
        super.initView(holder);
        // The cast needs the RecyclerView to use a GridLayoutManager; under another layout manager
        // it throws ClassCastException.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        lp.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        // Screen width minus 2dp converted to pixels, split three ways; e.g. a 1080px screen at
        // density 3 gives (1080 - 6) / 3 = 358px per cell.
        lp.width=((ViewUtils.getScreenWidth()-ViewUtils.dip2px(mContext,2))/3);
        holder.itemView.setLayoutParams(lp);
    }
}
