/*
 * getItemViewType picks each post's row layout from its image count, and createContentView hands
 * that id back unchanged for inflating. Binding then fills either the single image view or a
 * nested three-column image grid, plus title, author and time.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galsatra.framelib.utlis.TimeUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.json.response.SquareRmdResoponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

/**
 * 推荐列表：布局按图片数选择，viewType 即布局资源 id
 */
public class SquareRmdAdapter extends RecyclerBaseAdapter<SquareRmdResoponseJson.DataBean.NewsListBean.RowsBean> {

    public SquareRmdAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        SquareRmdResoponseJson.DataBean.NewsListBean.RowsBean rowsBean = getItemData(position);
        if (rowsBean != null) {
            // Exactly one image uses the one-picture layout and zero or several use the grid, the
            // same split getItemViewType makes, so the ids looked up here exist in the inflated
            // row.
            if (rowsBean.images.size() == 1) {
                holder.setImageUrl(R.id.imv_onefour_pic, rowsBean.images.get(0));
            } else {
                RecyclerView recyclerView = (RecyclerView) holder.findViewById(R.id.img_photo);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                CollectInfomationImgAdapter adapter = new CollectInfomationImgAdapter(mContext, rowsBean.id);
                recyclerView.setAdapter(adapter);
                adapter.addDatas(rowsBean.images);
            }
            // createtime must be a decimal string, because Long.parseLong throws
            // NumberFormatException on anything else.
            holder.setText(R.id.tv_nick, rowsBean.title).setText(R.id.tv_information_name, rowsBean.realname).setText(R.id.tv_infromation_time, TimeUtils.initTime(Long.parseLong(rowsBean.createtime)));
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return viewType;
    }

    @Override
    public int getItemViewType(int position) {
        SquareRmdResoponseJson.DataBean.NewsListBean.RowsBean rowsBean = getItemData(position);
        if (rowsBean == null) {
            // getItemData gives null only for a position out of range, so this placeholder layout
            // is a guard and not a normal row.
            return R.layout.item_friend_circle_null;
        }
        return rowsBean.images.size() == 1 ? R.layout.fragment_photo_adatper_four : R.layout.fragment_photo_adatper_three;
    }
}
