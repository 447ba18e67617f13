/*
 * Renders the left column of group types as title rows and paints the row whose index equals the
 * static ManagementAreaActivity.currentItem as selected. The selection is read only when a row is
 * bound, so after currentItem changes the adapter must be refreshed for the highlight to move.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.json.response.PrecinctGroupTypeListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.ManagementAreaActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class ManagementLeftAdapter extends RecyclerBaseAdapter<PrecinctGroupTypeListResponseJson> {

    public ManagementLeftAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        final PrecinctGroupTypeListResponseJson photoListBean = mDatas.get(position);
        if (photoListBean != null) {


            TextView textView = holder.findViewById(R.id.photo_name);
            textView.setText(photoListBean.title);


            RelativeLayout re_listview = holder.findViewById(R.id.re_listview);

            // Both branches set the background and the text colour, so a recycled row never keeps
            // the selected look from its previous position. With currentItem 2, only the third row
            // gets the white background and accent text.
            if (position == ManagementAreaActivity.currentItem) {
                re_listview.setBackgroundResource(R.color.white);
                textView.setTextColor(mContext.getResources().getColor(R.color.colorAccent_2));
            } else {
                re_listview.setBackgroundResource(R.color.colorBg);
                textView.setTextColor(Color.GRAY);

            }



        }


    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_management_left_list;
    }
}
