/*
 * Lists collected works in the item_works layout and opens a work's detail screen when its row is
 * tapped. bindItemViewHolder fills in the name and time for each position, while initView sets up
 * the tap handler, which reads the same mDatas list at click time.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.TimeUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.MyCollection;
import com.rallenor.hahaxiaoyuan.ui.activity.ContestsWorksDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class WorksRecycleViewAdapter extends RecyclerBaseAdapter<MyCollection> {

    public WorksRecycleViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0) return;

        MyCollection myCollection = mDatas.get(position);

        String name = myCollection.name;
        // Writing an empty string instead of skipping the call clears text left over from a
        // recycled row.
        if (!TextUtil.isEmpty(name)) {
            holder.setText(R.id.works_name, myCollection.name);
        } else {
            holder.setText(R.id.works_name, "");
        }

        // A createtime of zero or less is treated as unset and shows nothing.
        if (myCollection.createtime > 0) {
            holder.setText(R.id.works_time, TimeUtils.timeFormart(myCollection.createtime));
        } else {
            holder.setText(R.id.works_time, "");
        }

    }

    @Override
    public void initView(final BaseViewHolder holder) {
        super.initView(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so a recycled holder opens the item
                // it currently shows.
                int position = holder.getLayoutPosition();

                MyCollection myCollection = mDatas.get(position);
                Intent intent = new Intent(mContext, ContestsWorksDetailsActivity.class);
                intent.putExtra("id", myCollection.news_id);
                mContext.startActivity(intent);

            }
        });
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_works;
    }
}
