/*
 * Binds each GetUserGroupListModel in mDatas to an item_statistics_recipient row, showing its
 * title and its number followed by a fixed suffix.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetUserGroupListModel;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class StatisticsRecipientAdapter extends RecyclerBaseAdapter<GetUserGroupListModel> {
	public StatisticsRecipientAdapter(Context context) {
		super(context);
	}

	@Override
	protected int createContentView(int viewType) {
		return R.layout.item_statistics_recipient;
	}

	@Override
	protected void bindItemViewHolder(BaseViewHolder holder, int position) {
		// A null list or a null entry leaves the row showing whatever its recycled holder last
		// displayed.
		if(mDatas != null){
			GetUserGroupListModel info = mDatas.get(position);
			if(info != null){
				holder.setText(R.id.tv_name,info.title);
				holder.setText(R.id.tv_number,info.number+"人");
			}
		}

	}
}
