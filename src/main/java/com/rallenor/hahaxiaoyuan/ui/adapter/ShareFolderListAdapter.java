/*
 * Shows each ShareFolder's name and formatted creation time in an item_share_folder row. Tapping a
 * row opens ShareFolderDetailsActivity with the folder's id as "file_id" and its name as
 * "fileName".
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galsatra.framelib.utlis.TimeUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.ShareFolder;
import com.rallenor.hahaxiaoyuan.ui.activity.ShareFolderDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class ShareFolderListAdapter extends RecyclerBaseAdapter<ShareFolder> {
    public ShareFolderListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (null == mDatas || mDatas.size() == 0)
            return;
        final ShareFolder info = mDatas.get(position);
        // A null entry leaves the row unbound and without a new click listener.
        if (info == null)
            return;
        holder.setText(R.id.item_name,info.name)
                .setText(R.id.item_time, TimeUtils.timeFormart(info.createtime));
        // A new listener is set on every bind so that it captures the info of the item now shown
        // in this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShareFolderDetailsActivity.class);
                intent.putExtra("file_id",info.id);
                intent.putExtra("fileName",info.name);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_share_folder;
    }
}
